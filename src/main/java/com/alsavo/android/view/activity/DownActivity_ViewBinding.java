/*
 * Binds DownActivity's address text and sends taps on its download button to onViewClicked, on
 * top of the parent's navigation-bar views.
 */
package com.alsavo.android.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.android.R;

public class DownActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DownActivity target;
    /**
     * The button isn't a field of the activity, so it is kept here for unbind to detach its
     * listener.
     */
    private View downBtnView;

    @UiThread
    public DownActivity_ViewBinding(DownActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DownActivity_ViewBinding(final DownActivity target, View source) {
        super(target, source);
        this.target = target;
        target.urlTV = Utils.findRequiredViewAsType(source, R.id.url_tv, "field 'urlTV'", TextView.class);
        // The string names the target in the error thrown when down_btn is missing from the
        // layout.
        View view = Utils.findRequiredView(source, R.id.down_btn, "method 'onViewClicked'");
        downBtnView = view;
        // The debouncing listener ignores repeat taps until the main thread has handled the first,
        // so a quick double tap opens the address only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DownActivity target = this.target;
        // A second unbind throws, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.urlTV = null;
        // Detaching the listener drops its reference to the activity.
        downBtnView.setOnClickListener(null);
        downBtnView = null;
        super.unbind();
    }
}
