/*
 * Binds CarTestActivity's subject label and start button on top of the parent's navigation-bar
 * views. A debouncing listener sends taps on start_btn to the activity's onClick override. unbind
 * detaches that listener, clears the label and then calls the parent's unbind.
 */
package com.alsavo.android.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.android.R;

public class CarTestActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CarTestActivity target;
    private View startBtnView;

    @UiThread
    public CarTestActivity_ViewBinding(CarTestActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public CarTestActivity_ViewBinding(final CarTestActivity target, View source) {
        super(target, source);
        this.target = target;
        target.subjectTV = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subjectTV'", TextView.class);
        // The quoted text shows in the exception if start_btn is missing from the layout.
        View view = Utils.findRequiredView(source, R.id.start_btn, "method 'onClick'");
        startBtnView = view;
        // Debouncing ignores rapid repeat taps, so one press opens ExamActivity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CarTestActivity target = this.target;
        // A repeated unbind throws here because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.subjectTV = null;
        // Detaching the listener drops the button's reference to the activity.
        startBtnView.setOnClickListener(null);
        startBtnView = null;
        super.unbind();
    }
}
