/*
 * Binds MomentDetailActivity's list and sends taps on its comment button to onViewClick, on top
 * of the parent's navigation-bar views.
 */
package com.alsavo.android.view.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.android.R;

public class MomentDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MomentDetailActivity target;
    /**
     * The comment button isn't a field of the activity, so it is kept here for unbind to detach
     * its listener.
     */
    private View commentBtnView;

    @UiThread
    public MomentDetailActivity_ViewBinding(MomentDetailActivity target) {
        // Uses the window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MomentDetailActivity_ViewBinding(final MomentDetailActivity target, View source) {
        super(target, source);
        this.target = target;
        // Throws if recycler_view is missing from the layout or isn't a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.comment_btn, "method 'onViewClick'");
        commentBtnView = view;
        // The debouncing listener ignores repeat taps until the main thread has handled the first,
        // so a quick double tap acts only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MomentDetailActivity target = this.target;
        // A second unbind throws, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        // Detaching drops the listener's reference to the activity.
        commentBtnView.setOnClickListener(null);
        commentBtnView = null;
        super.unbind();
    }
}
