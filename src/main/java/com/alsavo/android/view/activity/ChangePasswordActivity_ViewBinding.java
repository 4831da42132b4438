/*
 * Connects ChangePasswordActivity's annotated fields and its click handler to the views of its
 * layout. The constructor looks up each required view by id, casts it to the field's type and
 * stores it on the activity. It also attaches debouncing listeners that forward clicks on the code
 * and change buttons to onClick. unbind reverses all of this and may run only once per binding.
 */
package com.alsavo.android.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.android.R;

public class ChangePasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ChangePasswordActivity target;

    private View view2131230810;

    private View view2131230803;

    @UiThread
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        // With no explicit root, views are searched from the window's decor view, so the
        // activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.pwET = Utils.findRequiredViewAsType(source, R.id.pw_et, "field 'pwET'", EditText.class);
        target.pwConET = Utils.findRequiredViewAsType(source, R.id.pw_v_et, "field 'pwConET'", EditText.class);
        target.phoneET = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneET'", EditText.class);
        target.codeET = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeET'", EditText.class);
        // code_btn is both a field and a click target, so it is fetched once as a plain View, cast
        // for the field and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.code_btn, "field 'codeBtn' and method 'onClick'");
        target.codeBtn = Utils.castView(view, R.id.code_btn, "field 'codeBtn'", Button.class);
        view2131230810 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // change_btn has no field on the activity, so only its View is kept, for removing the
        // listener later.
        view = Utils.findRequiredView(source, R.id.change_btn, "method 'onClick'");
        view2131230803 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pwET = null;
        target.pwConET = null;
        target.phoneET = null;
        target.codeET = null;
        target.codeBtn = null;

        // Listeners are removed so the buttons no longer refer to the activity after unbinding.
        view2131230810.setOnClickListener(null);
        view2131230810 = null;
        view2131230803.setOnClickListener(null);
        view2131230803 = null;

        super.unbind();
    }
}
