/*
 * Binds MainActivity's five bottom tabs on top of the parent's navigation-bar views and sends
 * taps on each of them to onViewClicked.
 */
package com.alsavo.android.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.android.R;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared by unbind, so a second unbind then throws.
     */
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup throws if its id is missing from the layout or if the view isn't a TextView.
        target.foodTab = Utils.findRequiredViewAsType(source, R.id.food_tab, "field 'foodTab'", TextView.class);
        target.carTab = Utils.findRequiredViewAsType(source, R.id.car_tab, "field 'carTab'", TextView.class);
        target.squareTab = Utils.findRequiredViewAsType(source, R.id.square_tab, "field 'squareTab'", TextView.class);
        target.signTab = Utils.findRequiredViewAsType(source, R.id.sign_tab, "field 'signTab'", TextView.class);
        target.settingTab = Utils.findRequiredViewAsType(source, R.id.setting_tab, "field 'settingTab'", TextView.class);
        // One debouncing listener serves all five tabs. onViewClicked finds which tab was tapped
        // by its position in the tabs list, and repeat taps are ignored until the main thread has
        // handled the first.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        // The listener is attached after all five fields are set, through those fields rather than
        // separate view members.
        target.foodTab.setOnClickListener(listener);
        target.carTab.setOnClickListener(listener);
        target.squareTab.setOnClickListener(listener);
        target.signTab.setOnClickListener(listener);
        target.settingTab.setOnClickListener(listener);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Listeners are detached before the fields are nulled, because detaching reads those
        // fields.
        target.foodTab.setOnClickListener(null);
        target.carTab.setOnClickListener(null);
        target.squareTab.setOnClickListener(null);
        target.signTab.setOnClickListener(null);
        target.settingTab.setOnClickListener(null);
        target.foodTab = null;
        target.carTab = null;
        target.squareTab = null;
        target.signTab = null;
        target.settingTab = null;
        // Parent bindings are cleared last.
        super.unbind();
    }
}
