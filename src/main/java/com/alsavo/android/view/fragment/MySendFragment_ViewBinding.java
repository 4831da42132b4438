/*
 * Binds a fragment's recycler_view and refresh_layout views from the root view passed in, and sets
 * both fields back to null on unbind.
 */
package com.alsavo.android.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsavo.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MySendFragment_ViewBinding implements Unbinder {
  private MySendFragment target;

  @UiThread
  public MySendFragment_ViewBinding(MySendFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another view type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so calling unbind again fails at the check above.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
