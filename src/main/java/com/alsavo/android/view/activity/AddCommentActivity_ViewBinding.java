/*
 * Connects AddCommentActivity's comment field and comment button for ButterKnife, on top of the
 * title-bar views bound by BaseActivity_ViewBinding. The constructor finds the EditText and sends
 * button clicks to onViewClick. unbind undoes this and then lets the parent clear its own fields.
 */
package com.alsavo.android.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.android.R;

public class AddCommentActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddCommentActivity target;
    private View commentBtnView;

    @UiThread
    public AddCommentActivity_ViewBinding(AddCommentActivity target) {
        // With no explicit root view, the search covers the window's whole decor view.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public AddCommentActivity_ViewBinding(final AddCommentActivity target, View source) {
        super(target, source);
        this.target = target;
        target.commentET = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'commentET'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.comment_btn, "method 'onViewClick'");
        commentBtnView = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap starts only one
        // comment save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddCommentActivity target = this.target;
        // A second unbind call throws here instead of repeating the teardown.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.commentET = null;
        // Removing the listener means the button no longer holds a reference to the activity after
        // unbind.
        commentBtnView.setOnClickListener(null);
        commentBtnView = null;
        super.unbind();
    }
}
