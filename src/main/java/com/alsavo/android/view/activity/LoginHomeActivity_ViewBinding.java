/*
 * Sends taps on LoginHomeActivity's login and register buttons to onViewClicked, on top of the
 * parent's navigation-bar views.
 */
package com.alsavo.android.view.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.android.R;

public class LoginHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LoginHomeActivity target;
    /**
     * The two buttons aren't fields of the activity, so they are kept here for unbind to detach
     * their listeners.
     */
    private View loginBtnView;
    private View registerBtnView;

    @UiThread
    public LoginHomeActivity_ViewBinding(LoginHomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginHomeActivity_ViewBinding(final LoginHomeActivity target, View source) {
        super(target, source);
        this.target = target;
        // The description string appears in the error thrown when login_btn is missing from the
        // layout.
        View view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
        loginBtnView = view;
        // Each button gets its own debouncing listener. Both call onViewClicked, which tells them
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // view is reused for the second button; the first button is already saved in loginBtnView.
        view = Utils.findRequiredView(source, R.id.register_btn, "method 'onViewClicked'");
        registerBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, since target was cleared by the first. No activity fields were
        // bound, so only the listeners need clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
        registerBtnView.setOnClickListener(null);
        registerBtnView = null;
        super.unbind();
    }
}
