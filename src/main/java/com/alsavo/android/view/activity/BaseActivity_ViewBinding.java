/*
 * Binds BaseActivity's six navigation-bar views by id for ButterKnife and clears them again; every
 * subclass binding calls this constructor first and this unbind last. findRequiredViewAsType
 * throws with the quoted field name if an id is missing or has the wrong view type, so
 * activity_base must contain all six.
 */
package com.alsavo.android.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsavo.android.R;

public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target) {
        // Uses the window's decor view as the root for the search, so it covers activity_base
        // together with the inflated subclass layout.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        this.target = target;
        target.backIV = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backIV'", ImageView.class);
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleTV'", TextView.class);
        target.rightIV = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightIV'", ImageView.class);
        target.leftTV = Utils.findRequiredViewAsType(source, R.id.left_tv, "field 'leftTV'", TextView.class);
        target.rightTV = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTV'", TextView.class);
        target.naviView = Utils.findRequiredViewAsType(source, R.id.navi_view, "field 'naviView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second call fail at the check above.
        this.target = null;
        target.backIV = null;
        target.titleTV = null;
        target.rightIV = null;
        target.leftTV = null;
        target.rightTV = null;
        target.naviView = null;
    }
}
