/*
 * Binds CategoryActivity's two RecyclerViews, the category list and the subcategory grid, on top
 * of the parent's navigation-bar views. It has no click bindings, because both panes handle taps
 * through their adapters' listeners. unbind clears the two views and then calls the parent's
 * unbind.
 */
package com.alsavo.android.view.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.alsavo.android.R;

public class CategoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CategoryActivity target;

    @UiThread
    public CategoryActivity_ViewBinding(CategoryActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
        super(target, source);
        this.target = target;
        // Throws with the quoted field name if cate_view or item_view is missing or is not a
        // RecyclerView.
        target.cateRecycler = Utils.findRequiredViewAsType(source, R.id.cate_view, "field 'cateRecycler'", RecyclerView.class);
        target.itemRecycler = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itemRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CategoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail at the check above.
        this.target = null;
        target.cateRecycler = null;
        target.itemRecycler = null;
        super.unbind();
    }
}
