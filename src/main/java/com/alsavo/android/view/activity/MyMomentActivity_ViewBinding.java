/*
 * Binds MyMomentActivity's tab layout and view pager on top of the parent's navigation-bar views;
 * it has no click bindings.
 */
package com.alsavo.android.view.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.alsavo.android.R;

public class MyMomentActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared by unbind, so a second unbind then throws.
     */
    private MyMomentActivity target;

    @UiThread
    public MyMomentActivity_ViewBinding(MyMomentActivity target) {
        // Uses the window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyMomentActivity_ViewBinding(MyMomentActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup throws if its id is missing from the layout or has another view type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyMomentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so any later unbind fails at the check above.
        this.target = null;
        target.tabLayout = null;
        target.viewPager = null;
        // Parent bindings are cleared after this class's fields.
        super.unbind();
    }
}
