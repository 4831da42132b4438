/*
 * Wires UserInfoActivity's views once its layout exists. The constructor stores the name field and
 * sex label in the activity's fields. It then attaches debounced click listeners to the sex row
 * and the save button, and both forward to the activity's single onClick, which must tell them
 * apart by view id. unbind undoes all of this and may run only once.
 */
package com.alsavo.android.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.android.R;

public class UserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserInfoActivity target;

  private View view2131231038;

  private View view2131231010;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.nameET = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameET'", EditText.class);
    target.sexTV = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sex_layout, "method 'onClick'");
    view2131231038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onClick'");
    view2131231010 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind fails here rather than reaching the listener fields that the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameET = null;
    target.sexTV = null;

    // Listeners are detached before the references are dropped, so the views stop holding the
    // activity through the anonymous listener classes.
    view2131231038.setOnClickListener(null);
    view2131231038 = null;
    view2131231010.setOnClickListener(null);
    view2131231010 = null;

    super.unbind();
  }
}
