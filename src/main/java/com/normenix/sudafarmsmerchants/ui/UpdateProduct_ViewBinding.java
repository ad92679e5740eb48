/*
 * Finds the six text input layouts of the update-product form by id and stores them in
 * UpdateProduct's fields. unbind() sets those fields and its own activity reference to null. Each
 * lookup is given the expected TextInputLayout class and a label that names the field being
 * filled.
 */
package com.normenix.sudafarmsmerchants.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normenix.sudafarmsmerchants.R;
import com.google.android.material.textfield.TextInputLayout;

public class UpdateProduct_ViewBinding implements Unbinder {
  private UpdateProduct target;

  @UiThread
  public UpdateProduct_ViewBinding(UpdateProduct target) {
    // Searches the activity's whole window, so its layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateProduct_ViewBinding(UpdateProduct target, View source) {
    // The activity is kept so that unbind() can later clear the same fields it filled.
    this.target = target;

    target.mProductName = Utils.findRequiredViewAsType(source, R.id.update_product_name, "field 'mProductName'", TextInputLayout.class);
    target.mProductPrice = Utils.findRequiredViewAsType(source, R.id.update_product_price, "field 'mProductPrice'", TextInputLayout.class);
    target.mProductQuantity = Utils.findRequiredViewAsType(source, R.id.update_product_quantity, "field 'mProductQuantity'", TextInputLayout.class);
    target.mProductMinimumQuantity = Utils.findRequiredViewAsType(source, R.id.update_product_minimumQuantity, "field 'mProductMinimumQuantity'", TextInputLayout.class);
    target.mProductDescription = Utils.findRequiredViewAsType(source, R.id.update_product_description, "field 'mProductDescription'", TextInputLayout.class);
    target.mDelliveryLocation = Utils.findRequiredViewAsType(source, R.id.update_delivery_location, "field 'mDelliveryLocation'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateProduct target = this.target;
    // A second unbind() throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductName = null;
    target.mProductPrice = null;
    target.mProductQuantity = null;
    target.mProductMinimumQuantity = null;
    target.mProductDescription = null;
    target.mDelliveryLocation = null;
  }
}
