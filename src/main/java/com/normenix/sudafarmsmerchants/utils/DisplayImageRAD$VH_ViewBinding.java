/*
 * Wires DisplayImageRAD.VH to its row: the constructor looks up the itme_image view and stores it
 * in the holder's imageView field, and unbind clears that field again.
 */
package com.normenix.sudafarmsmerchants.utils;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normenix.sudafarmsmerchants.R;

public class DisplayImageRAD$VH_ViewBinding implements Unbinder {
  private DisplayImageRAD.VH target;

  public DisplayImageRAD$VH_ViewBinding(DisplayImageRAD.VH target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.itme_image, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    DisplayImageRAD.VH target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
