/*
 * Butter Knife binding for FoodActivity. After the base binding runs, it finds ten views under the
 * root and stores them in FoodActivity's fields, and it sends clicks on collect_btn and send_btn
 * to onViewClick. The two clickable views are kept in fields so unbind can remove their listeners
 * after clearing the view fields.
 */
package com.alsavo.android.view.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.android.R;

public class FoodActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FoodActivity target;

  /**
   * Holds the collect button so unbind can detach its listener.
   */
  private View view2131230813;

  /**
   * Holds the send button, which has no field in FoodActivity, so unbind can detach its listener.
   */
  private View view2131231036;

  @UiThread
  public FoodActivity_ViewBinding(FoodActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoodActivity_ViewBinding(final FoodActivity target, View source) {
    super(target, source);

    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
    target.cover_image = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'cover_image'", ImageView.class);
    View view;
    // The collect button is looked up once and used for both the field, after a checked cast to
    // Button, and the click listener.
    view = Utils.findRequiredView(source, R.id.collect_btn, "field 'collectBtn' and method 'onViewClick'");
    target.collectBtn = Utils.castView(view, R.id.collect_btn, "field 'collectBtn'", Button.class);
    view2131230813 = view;
    // Butter Knife's debouncing listener ignores a further click until the first one has been
    // handled, so a quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTV'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.desc_view, "field 'descView'", TextView.class);
    target.materialView = Utils.findRequiredViewAsType(source, R.id.material_view, "field 'materialView'", RecyclerView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", RecyclerView.class);
    target.relationLayout = Utils.findRequiredViewAsType(source, R.id.relation_layout, "field 'relationLayout'", LinearLayout.class);
    target.relationView = Utils.findRequiredViewAsType(source, R.id.relation_view, "field 'relationView'", RecyclerView.class);
    // Only the listener is bound here; the view is looked up as a plain View.
    view = Utils.findRequiredView(source, R.id.send_btn, "method 'onViewClick'");
    view2131231036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FoodActivity target = this.target;
    // A second unbind throws because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.cover_image = null;
    target.collectBtn = null;
    target.nameTV = null;
    target.recyclerView = null;
    target.descView = null;
    target.materialView = null;
    target.stepView = null;
    target.relationLayout = null;
    target.relationView = null;

    view2131230813.setOnClickListener(null);
    view2131230813 = null;
    view2131231036.setOnClickListener(null);
    view2131231036 = null;

    super.unbind();
  }
}
