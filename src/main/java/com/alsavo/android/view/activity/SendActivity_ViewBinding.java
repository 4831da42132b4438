/*
 * Binds SendActivity's four views (cover image, recipe name, text field and picked-image view) by
 * id into its fields, and sets them back to null on unbind. It registers no click handlers;
 * SendActivity attaches its own listeners in initListener.
 */
package com.alsavo.android.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alsavo.android.R;

public class SendActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SendActivity target;

  @UiThread
  public SendActivity_ViewBinding(SendActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendActivity_ViewBinding(SendActivity target, View source) {
    super(target, source);

    this.target = target;

    target.coverImageView = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverImageView'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTV'", TextView.class);
    target.contentET = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentET'", EditText.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SendActivity target = this.target;
    // A second unbind throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverImageView = null;
    target.nameTV = null;
    target.contentET = null;
    target.imageView = null;

    super.unbind();
  }
}
