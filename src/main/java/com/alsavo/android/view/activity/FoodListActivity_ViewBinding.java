/*
 * Butter Knife binding for FoodListActivity. After the base binding runs, it finds refresh_layout
 * and recycler_view under the root view and stores them in FoodListActivity's fields. unbind
 * clears both before calling the base unbind.
 */
package com.alsavo.android.view.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.alsavo.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FoodListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FoodListActivity target;

  @UiThread
  public FoodListActivity_ViewBinding(FoodListActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoodListActivity_ViewBinding(FoodListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FoodListActivity target = this.target;
    // A second unbind throws because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
