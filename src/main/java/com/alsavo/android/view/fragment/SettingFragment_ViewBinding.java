/*
 * Connects SettingFragment to its layout with Butter Knife. The constructor finds the three
 * labelled views and six clickable views in source and assigns the fields. It routes every click
 * to onMyOnclick, which tells the views apart by id. Each clickable view is kept in its own field
 * so unbind can detach its listener; unbind then releases the fragment and may run only once per
 * binding.
 */
package com.alsavo.android.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.android.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private SettingFragment target;

  private View view2131230913;

  private View view2131231119;

  private View view2131230804;

  private View view2131230855;

  private View view2131230785;

  private View view2131230801;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing id or a view of the wrong type throws at bind time with a
    // message naming the field.
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTV'", TextView.class);
    // login_btn is both the loginBtn field and a click source, so it is found once and then cast
    // to Button.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onMyOnclick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    view2131230913 = view;
    // The debouncing listener drops further clicks on any debounced view until a task posted after
    // the first click has run, so a quick double tap calls onMyOnclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyOnclick(p0);
      }
    });
    target.cacheTV = Utils.findRequiredViewAsType(source, R.id.cache_tv, "field 'cacheTV'", TextView.class);
    // The five layout rows have no field in the fragment; only the listener and this view
    // reference, kept for unbind, are stored.
    view = Utils.findRequiredView(source, R.id.user_layout, "method 'onMyOnclick'");
    view2131231119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_layout, "method 'onMyOnclick'");
    view2131230804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_layout, "method 'onMyOnclick'");
    view2131230855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cache_layout, "method 'onMyOnclick'");
    view2131230785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_layout, "method 'onMyOnclick'");
    view2131230801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyOnclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTV = null;
    target.loginBtn = null;
    target.cacheTV = null;

    // Each listener is removed so the views no longer point back to the fragment before the
    // references are dropped.
    view2131230913.setOnClickListener(null);
    view2131230913 = null;
    view2131231119.setOnClickListener(null);
    view2131231119 = null;
    view2131230804.setOnClickListener(null);
    view2131230804 = null;
    view2131230855.setOnClickListener(null);
    view2131230855 = null;
    view2131230785.setOnClickListener(null);
    view2131230785 = null;
    view2131230801.setOnClickListener(null);
    view2131230801 = null;
  }
}
