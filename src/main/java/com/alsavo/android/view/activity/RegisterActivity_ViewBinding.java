/*
 * Wires RegisterActivity's input fields and code button to views looked up by id, and routes
 * clicks on the code and register buttons to the activity's onClick. The one-argument constructor
 * uses the window's decor view as the search root, and each lookup throws if its id is absent.
 * unbind undoes this once: it clears the fields, detaches both click listeners, then lets the
 * superclass unbind.
 */
package com.alsavo.android.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.android.R;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners; the register button has no
   * matching field on the activity, so registerBtnView is its only reference here.
   */
  private View codeBtnView;

  private View registerBtnView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.pwET = Utils.findRequiredViewAsType(source, R.id.pw_et, "field 'pwET'", EditText.class);
    target.pwConET = Utils.findRequiredViewAsType(source, R.id.pw_v_et, "field 'pwConET'", EditText.class);
    target.phoneET = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneET'", EditText.class);
    target.codeET = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeET'", EditText.class);
    // The code button is looked up once and serves as both the codeBtn field and a click source.
    view = Utils.findRequiredView(source, R.id.code_btn, "field 'codeBtn' and method 'onClick'");
    target.codeBtn = Utils.castView(view, R.id.code_btn, "field 'codeBtn'", Button.class);
    codeBtnView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding the view to onClick,
    // where the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'onClick'");
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwET = null;
    target.pwConET = null;
    target.phoneET = null;
    target.codeET = null;
    target.codeBtn = null;

    // Removing the listeners stops the buttons from holding references to the activity after
    // unbinding.
    codeBtnView.setOnClickListener(null);
    codeBtnView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;

    super.unbind();
  }
}
