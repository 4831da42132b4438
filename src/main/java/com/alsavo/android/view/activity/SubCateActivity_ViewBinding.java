/*
 * Binds SubCateActivity's title, category radio group, refresh layout and list by id into its
 * fields, and sends back-button clicks to onViewClicked; unbind reverses both. The back button
 * view is kept in view2131230770 only so unbind can remove its listener. The category radio
 * buttons are not bound here, because the activity creates them itself and handles their clicks in
 * its own onClick.
 */
package com.alsavo.android.view.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SubCateActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SubCateActivity target;

  private View view2131230770;

  @UiThread
  public SubCateActivity_ViewBinding(SubCateActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // for the required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubCateActivity_ViewBinding(final SubCateActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    view2131230770 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on back calls finish
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubCateActivity target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.radioGroup = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    view2131230770.setOnClickListener(null);
    view2131230770 = null;

    // The base binding is cleared after this class's fields and listener.
    super.unbind();
  }
}
