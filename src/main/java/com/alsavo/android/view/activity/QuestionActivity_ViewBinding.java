/*
 * Connects QuestionActivity to its layout. The constructor finds each view by id under the source
 * view, casts it to the field's type and stores it on the activity. For the ids the activity
 * handles, it also attaches a click listener that forwards to target.onClick. Clickable views are
 * kept in fields here so that unbind can detach their listeners. unbind clears every field and
 * listener, may run only once, and finishes with the base binding's unbind.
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

public class QuestionActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private QuestionActivity target;

  /**
   * These fields hold the clickable views only so unbind can remove their listeners.
   * collect_layout and total_layout have no activity field, so these are their only references.
   */
  private View view2131230859;

  private View view2131231033;

  private View view2131231089;

  private View view2131230871;

  private View view2131230778;

  private View view2131230779;

  private View view2131230815;

  private View view2131231102;

  @UiThread
  public QuestionActivity_ViewBinding(QuestionActivity target) {
    // Binds against the window's decor view, so the whole activity view tree is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionActivity_ViewBinding(final QuestionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted text names the field in that error.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentView'", LinearLayout.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTV'", TextView.class);
    target.questIV = Utils.findRequiredViewAsType(source, R.id.quest_iv, "field 'questIV'", ImageView.class);
    // Option views are both fields and click targets, so each is found once, cast for the field,
    // kept for unbind, then given a listener.
    view = Utils.findRequiredView(source, R.id.first_item, "field 'firstItem' and method 'onClick'");
    target.firstItem = Utils.castView(view, R.id.first_item, "field 'firstItem'", AnswerView.class);
    view2131230859 = view;
    // The debouncing listener filters rapid repeat clicks and passes the rest to onClick, where
    // the view id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_item, "field 'secondItem' and method 'onClick'");
    target.secondItem = Utils.castView(view, R.id.second_item, "field 'secondItem'", AnswerView.class);
    view2131231033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_item, "field 'thirdItem' and method 'onClick'");
    target.thirdItem = Utils.castView(view, R.id.third_item, "field 'thirdItem'", AnswerView.class);
    view2131231089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forth_item, "field 'forthItem' and method 'onClick'");
    target.forthItem = Utils.castView(view, R.id.forth_item, "field 'forthItem'", AnswerView.class);
    view2131230871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.answerLayout = Utils.findRequiredViewAsType(source, R.id.answer_layout, "field 'answerLayout'", LinearLayout.class);
    target.answerNoTv = Utils.findRequiredViewAsType(source, R.id.answer_no_tv, "field 'answerNoTv'", TextView.class);
    target.answerTv = Utils.findRequiredViewAsType(source, R.id.answer_tv, "field 'answerTv'", TextView.class);
    target.numTV = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTV'", TextView.class);
    target.rightTV = Utils.findRequiredViewAsType(source, R.id.question_right_tv, "field 'rightTV'", TextView.class);
    target.wrongTV = Utils.findRequiredViewAsType(source, R.id.wrong_tv, "field 'wrongTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.btn_back, "field 'backBtn'", ImageView.class);
    view2131230778 = view;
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
    target.collectIV = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collectIV'", ImageView.class);
    // collect_layout only needs a click listener, so it is found but never cast or stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.collect_layout, "method 'onClick'");
    view2131230815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.total_layout, "method 'onClick'");
    view2131231102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * target is read and nulled first so a repeat call throws, and fields and listeners are cleared
   * before the base binding releases its own.
   */
  @Override
  public void unbind() {
    QuestionActivity target = this.target;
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
    target.rightTV = null;
    target.wrongTV = null;
    target.backBtn = null;
    target.goBtn = null;
    target.collectIV = null;

    // Removing the listeners drops the anonymous listener objects, which hold the activity.
    view2131230859.setOnClickListener(null);
    view2131230859 = null;
    view2131231033.setOnClickListener(null);
    view2131231033 = null;
    view2131231089.setOnClickListener(null);
    view2131231089 = null;
    view2131230871.setOnClickListener(null);
    view2131230871 = null;
    view2131230778.setOnClickListener(null);
    view2131230778 = null;
    view2131230779.setOnClickListener(null);
    view2131230779 = null;
    view2131230815.setOnClickListener(null);
    view2131230815 = null;
    view2131231102.setOnClickListener(null);
    view2131231102 = null;

    super.unbind();
  }
}
