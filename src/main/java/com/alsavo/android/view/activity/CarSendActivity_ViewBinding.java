/*
 * Adds CarSendActivity's content field to the navigation-bar bindings of its parent class and
 * clears it on unbind before the parent clears its own fields. No click listener is bound here,
 * because the activity declares no @OnClick method.
 */
package com.alsavo.android.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.alsavo.android.R;

public class CarSendActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CarSendActivity target;

    @UiThread
    public CarSendActivity_ViewBinding(CarSendActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public CarSendActivity_ViewBinding(CarSendActivity target, View source) {
        super(target, source);
        this.target = target;
        // Throws with "field 'contentET'" in the message if activity_car_send lacks content_et.
        target.contentET = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentET'", EditText.class);
    }

    @Override
    public void unbind() {
        CarSendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail at the check above.
        this.target = null;
        target.contentET = null;
        super.unbind();
    }
}
