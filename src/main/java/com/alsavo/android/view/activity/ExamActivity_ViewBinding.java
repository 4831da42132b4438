/*
 * Connects ExamActivity's annotated fields and its click handler to the views of its layout. The
 * constructor finds each required view by id and casts it to the field's type. For the four answer
 * options, the hand-in area and the summary area it also attaches debouncing listeners that
 * forward the click to ExamActivity.onClick, which branches on the view id. These six views are
 * kept in fields so unbind can detach their listeners after clearing the activity's fields, and
 * unbind may run only once.
 */
package com.alsavo.android.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.android.R;
import com.alsavo.android.view.view.AnswerView;

public class ExamActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and set to null by unbind, which uses the null value to detect a
     * second call.
     */
    private ExamActivity target;

    private View view2131230859;

    private View view2131231033;

    private View view2131231089;

    private View view2131230871;

    private View view2131231037;

    private View view2131231102;

    @UiThread
    public ExamActivity_ViewBinding(ExamActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamActivity_ViewBinding(final ExamActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTV'", TextView.class);
        target.questIV = Utils.findRequiredViewAsType(source, R.id.quest_iv, "field 'questIV'", ImageView.class);
        // Each option is both a field and a click target, so it is fetched as a View, cast to
        // AnswerView for the field and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.first_item, "field 'firstItem' and method 'onClick'");
        target.firstItem = Utils.castView(view, R.id.first_item, "field 'firstItem'", AnswerView.class);
        view2131230859 = view;
        // Every forwarded click arrives at the same onClick, which tells the options apart by
        // their view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.second_item, "field 'secondItem' and method 'onClick'");
        target.secondItem = Utils.castView(view, R.id.second_item, "field 'secondItem'", AnswerView.class);
        view2131231033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.third_item, "field 'thirdItem' and method 'onClick'");
        target.thirdItem = Utils.castView(view, R.id.third_item, "field 'thirdItem'", AnswerView.class);
        view2131231089 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forth_item, "field 'forthItem' and method 'onClick'");
        target.forthItem = Utils.castView(view, R.id.forth_item, "field 'forthItem'", AnswerView.class);
        view2131230871 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The counter and tally views are plain fields with no listener.
        target.numTV = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTV'", TextView.class);
        target.rightTV = Utils.findRequiredViewAsType(source, R.id.question_right_tv, "field 'rightTV'", TextView.class);
        target.wrongTV = Utils.findRequiredViewAsType(source, R.id.wrong_tv, "field 'wrongTV'", TextView.class);
        // send_layout and total_layout have no field on the activity; only their listeners are
        // set, so just the View is kept.
        view = Utils.findRequiredView(source, R.id.send_layout, "method 'onClick'");
        view2131231037 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.total_layout, "method 'onClick'");
        view2131231102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ExamActivity target = this.target;
        // A second unbind throws instead of acting on fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTV = null;
        target.questIV = null;
        target.firstItem = null;
        target.secondItem = null;
        target.thirdItem = null;
        target.forthItem = null;
        target.numTV = null;
        target.rightTV = null;
        target.wrongTV = null;

        // Each of the six stored views loses its listener so it no longer refers to the activity.
        view2131230859.setOnClickListener(null);
        view2131230859 = null;
        view2131231033.setOnClickListener(null);
        view2131231033 = null;
        view2131231089.setOnClickListener(null);
        view2131231089 = null;
        view2131230871.setOnClickListener(null);
        view2131230871 = null;
        view2131231037.setOnClickListener(null);
        view2131231037 = null;
        view2131231102.setOnClickListener(null);
        view2131231102 = null;

        // The base class clears its own bindings last, after this class's fields and listeners.
        super.unbind();
    }
}
