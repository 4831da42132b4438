/*
 * Wires GoodsActivity's recyclerView field to the layout's view, and clears it again on unbind.
 */
package com.alsavo.android.view.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.alsavo.android.R;

public class GoodsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GoodsActivity target;

  @UiThread
  public GoodsActivity_ViewBinding(GoodsActivity target) {
    // With no root given, the activity window's decor view is searched for the bound view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsActivity_ViewBinding(GoodsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails with an exception if the layout lacks recycler_view or that view is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodsActivity target = this.target;
    // Clearing target on the first call makes a second unbind fail fast instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
