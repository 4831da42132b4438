/*
 * Binds a fragment's tab layout and view pager from its root view and nulls them on unbind. Unlike
 * the activity bindings, it has no parent binding and no constructor that finds its own root.
 */
package com.alsavo.android.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsavo.android.R;

public class CarFirstFragment_ViewBinding implements Unbinder {
  private CarFirstFragment target;

  @UiThread
  public CarFirstFragment_ViewBinding(CarFirstFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from the view or has another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarFirstFragment target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
