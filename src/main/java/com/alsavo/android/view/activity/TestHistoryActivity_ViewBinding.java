/*
 * Connects TestHistoryActivity's fields to their views in a view tree and sends clicks on the
 * back, forward and question-list views to target.onClick. Each click view is kept in a field so
 * that unbind can remove its listener. unbind clears the target's view fields, detaches those
 * listeners and then calls the parent's unbind; a second call to unbind throws.
 */
package com.alsavo.android.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.android.R;
import com.alsavo.android.view.view.AnswerView;

public class TestHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TestHistoryActivity target;

  /**
   * The three View fields keep the clickable views only so that unbind can set their listeners to
   * null.
   */
  private View view2131230778;

  private View view2131230779;

  private View view2131231102;

  @UiThread
  public TestHistoryActivity_ViewBinding(TestHistoryActivity target) {
    // Binding against the window's decor view lets an activity be bound without passing a root
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestHistoryActivity_ViewBinding(final TestHistoryActivity target, View source) {
    // The parent binding runs first, and this class then fills in the fields declared by
    // TestHistoryActivity.
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails with the quoted field name if the id is missing from
    // the layout or has another view type.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentView'", LinearLayout.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTV'", TextView.class);
    target.questIV = Utils.findRequiredViewAsType(source, R.id.quest_iv, "field 'questIV'", ImageView.class);
    target.firstItem = Utils.findRequiredViewAsType(source, R.id.first_item, "field 'firstItem'", AnswerView.class);
    target.secondItem = Utils.findRequiredViewAsType(source, R.id.second_item, "field 'secondItem'", AnswerView.class);
    target.thirdItem = Utils.findRequiredViewAsType(source, R.id.third_item, "field 'thirdItem'", AnswerView.class);
    target.forthItem = Utils.findRequiredViewAsType(source, R.id.forth_item, "field 'forthItem'", AnswerView.class);
    target.answerLayout = Utils.findRequiredViewAsType(source, R.id.answer_layout, "field 'answerLayout'", LinearLayout.class);
    target.answerNoTv = Utils.findRequiredViewAsType(source, R.id.answer_no_tv, "field 'answerNoTv'", TextView.class);
    target.answerTv = Utils.findRequiredViewAsType(source, R.id.answer_tv, "field 'answerTv'", TextView.class);
    target.numTV = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTV'", TextView.class);
    // btn_back is both stored in backBtn and given a click listener, so one lookup serves both
    // uses; btn_go below works the same way.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.btn_back, "field 'backBtn'", ImageView.class);
    view2131230778 = view;
    // DebouncingOnClickListener drops rapid repeat clicks and passes each accepted click to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go, "field 'goBtn' and method 'onClick'");
    target.goBtn = Utils.castView(view, R.id.btn_go, "field 'goBtn'", ImageView.class);
    view2131230779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // total_layout gets only a click listener and is stored in no activity field.
    view = Utils.findRequiredView(source, R.id.total_layout, "method 'onClick'");
    view2131231102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TestHistoryActivity target = this.target;
    // Setting target to null before clearing makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.titleTV = null;
    target.questIV = null;
    target.firstItem = null;
    target.secondItem = null;
    target.thirdItem = null;
    target.forthItem = null;
    target.answerLayout = null;
    target.answerNoTv = null;
    target.answerTv = null;
    target.numTV = null;
    target.backBtn = null;
    target.goBtn = null;

    // Removing each listener drops the anonymous class's reference to the activity.
    view2131230778.setOnClickListener(null);
    view2131230778 = null;
    view2131230779.setOnClickListener(null);
    view2131230779 = null;
    view2131231102.setOnClickListener(null);
    view2131231102 = null;

    // The parent unbind runs last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
