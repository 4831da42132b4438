/*
 * Binds a SubjectFragment's views to its fields and sends clicks on twelve views to its one
 * onMyOnclick handler. The constructor looks up each view by id in the given root. It assigns nine
 * typed views to the target's fields. It wraps each clickable view in a debouncing listener and
 * keeps that view in a field of its own. unbind reverses both steps and may run only once per
 * binding.
 */
package com.alsavo.android.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SubjectFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private SubjectFragment target;

  /**
   * The twelve view fields hold the click targets only so unbind can detach their listeners later;
   * nothing else reads them.
   */
  private View view2131230936;

  private View view2131230979;

  private View view2131231051;

  private View view2131230815;

  private View view2131231128;

  private View view2131230759;

  private View view2131231098;

  private View view2131230984;

  private View view2131231076;

  private View view2131230989;

  private View view2131231037;

  private View view2131231097;

  @UiThread
  public SubjectFragment_ViewBinding(final SubjectFragment target, View source) {
    this.target = target;

    // One local is reused for each click view: it is looked up, stored in its field and then given
    // a listener.
    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and the quoted description appears in the error message.
    target.totalTV = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'totalTV'", TextView.class);
    target.questRightTV = Utils.findRequiredViewAsType(source, R.id.question_right_tv, "field 'questRightTV'", TextView.class);
    target.wrongTV = Utils.findRequiredViewAsType(source, R.id.wrong_tv, "field 'wrongTV'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.placeTV = Utils.findRequiredViewAsType(source, R.id.place_tv, "field 'placeTV'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.scoreTV = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTV'", TextView.class);
    target.passTV = Utils.findRequiredViewAsType(source, R.id.pass_tv, "field 'passTV'", TextView.class);
    target.avrageTV = Utils.findRequiredViewAsType(source, R.id.avrage_tv, "field 'avrageTV'", TextView.class);
    // All twelve listeners call the same onMyOnclick with the clicked View, so the fragment has to
    // tell them apart by that view. The debouncing listener suppresses rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.not_done_layout, "method 'onMyOnclick'");
    view2131230936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMyOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.qiang_layout, "method 'onMyOnclick'");
    view2131230979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMyOnclick(clicked);
      }
    });
    // sort_btn and test_btn are wired exactly like the layout rows, with the same handler and the
    // same debouncing.
    view = Utils.findRequiredView(source, R.id.sort_btn, "method 'onMyOnclick'");
    view2131231051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMyOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_layout, "method 'onMyOnclick'");
    view2131230815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMyOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wrong_layout, "method 'onMyOnclick'");
    view2131231128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMyOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.alread_layout, "method 'onMyOnclick'");
    view2131230759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMyOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tongji_layout, "method 'onMyOnclick'");
    view2131231098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMyOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rand_layout, "method 'onMyOnclick'");
    view2131230984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMyOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.test_btn, "method 'onMyOnclick'");
    view2131231076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMyOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_layout, "method 'onMyOnclick'");
    view2131230989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMyOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_layout, "method 'onMyOnclick'");
    view2131231037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMyOnclick(clicked);
      }
    });
    // toast_layout is the last click binding; unbind clears the views in this same order.
    view = Utils.findRequiredView(source, R.id.toast_layout, "method 'onMyOnclick'");
    view2131231097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMyOnclick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the fields are reset, so any later call fails at the check
    // above.
    this.target = null;

    // Nulling the fragment's view fields lets the view tree be released while the fragment object
    // itself lives on.
    target.totalTV = null;
    target.questRightTV = null;
    target.wrongTV = null;
    target.contentLayout = null;
    target.placeTV = null;
    target.refreshLayout = null;
    target.scoreTV = null;
    target.passTV = null;
    target.avrageTV = null;

    // Each listener captures target, so removing it breaks the view-to-fragment reference before
    // the stored view is dropped.
    view2131230936.setOnClickListener(null);
    view2131230936 = null;
    view2131230979.setOnClickListener(null);
    view2131230979 = null;
    view2131231051.setOnClickListener(null);
    view2131231051 = null;
    view2131230815.setOnClickListener(null);
    view2131230815 = null;
    view2131231128.setOnClickListener(null);
    view2131231128 = null;
    view2131230759.setOnClickListener(null);
    view2131230759 = null;
    view2131231098.setOnClickListener(null);
    view2131231098 = null;
    view2131230984.setOnClickListener(null);
    view2131230984 = null;
    view2131231076.setOnClickListener(null);
    view2131231076 = null;
    view2131230989.setOnClickListener(null);
    view2131230989 = null;
    view2131231037.setOnClickListener(null);
    view2131231037 = null;
    view2131231097.setOnClickListener(null);
    view2131231097 = null;
  }
}
