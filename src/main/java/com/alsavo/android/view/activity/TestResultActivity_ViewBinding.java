/*
 * Binds TestResultActivity's six view fields from a view tree and sends clicks on the look and
 * send views to target.onClick. The two click views are stored so that unbind can remove their
 * listeners after clearing the fields. unbind then calls the parent's unbind, and it throws if
 * called again.
 */
package com.alsavo.android.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.android.R;

public class TestResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TestResultActivity target;

  /**
   * These two fields keep the clicked views only so that unbind can detach their listeners.
   */
  private View view2131230914;

  private View view2131231037;

  @UiThread
  public TestResultActivity_ViewBinding(TestResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestResultActivity_ViewBinding(final TestResultActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails with the quoted field name if the id is missing or has another type.
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTV'", TextView.class);
    target.subjectTV = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subjectTV'", TextView.class);
    target.durationTV = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'durationTV'", TextView.class);
    target.scoreTV = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTV'", TextView.class);
    target.descTV = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTV'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    // look_layout and send_layout get only click listeners; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.look_layout, "method 'onClick'");
    view2131230914 = view;
    // DebouncingOnClickListener drops rapid repeat clicks and passes each accepted click to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_layout, "method 'onClick'");
    view2131231037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TestResultActivity target = this.target;
    // Nulling target before the cleanup makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTV = null;
    target.subjectTV = null;
    target.durationTV = null;
    target.scoreTV = null;
    target.descTV = null;
    target.contentLayout = null;

    // Clearing each listener drops its anonymous class's reference to the activity.
    view2131230914.setOnClickListener(null);
    view2131230914 = null;
    view2131231037.setOnClickListener(null);
    view2131231037 = null;

    super.unbind();
  }
}
