/*
 * Connects AddProduct's view fields to the views in its window. The one-argument constructor uses
 * the decor view as the root, and the two-argument one looks up each id and assigns it to the
 * matching field. Each lookup is required and typed, so a missing id or a wrong view class fails
 * at bind time with the quoted field name in the message.
 */
package com.normenix.sudafarmsmerchants.ui;

import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normenix.sudafarmsmerchants.R;
import com.google.android.material.textfield.TextInputLayout;

public class AddProduct_ViewBinding implements Unbinder {
  private AddProduct target;

  public AddProduct_ViewBinding(AddProduct target) {
    // The decor view covers the whole window, so views anywhere in the layout, the toolbar
    // included, are found.
    this(target, target.getWindow().getDecorView());
  }

  public AddProduct_ViewBinding(AddProduct target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.addProduct_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImageRecyclerView = Utils.findRequiredViewAsType(source, R.id.image_recyclerView, "field 'mImageRecyclerView'", RecyclerView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextInputLayout.class);
    target.mProductPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mProductPrice'", TextInputLayout.class);
    target.mProductQuantity = Utils.findRequiredViewAsType(source, R.id.product_quantity, "field 'mProductQuantity'", TextInputLayout.class);
    target.mProductMinimumQuantity = Utils.findRequiredViewAsType(source, R.id.product_minimumQuantity, "field 'mProductMinimumQuantity'", TextInputLayout.class);
    target.mProductDescription = Utils.findRequiredViewAsType(source, R.id.product_description, "field 'mProductDescription'", TextInputLayout.class);
    target.mDelliveryLocation = Utils.findRequiredViewAsType(source, R.id.delivery_location, "field 'mDelliveryLocation'", TextInputLayout.class);
    target.mCategorySpinner = Utils.findRequiredViewAsType(source, R.id.spinner_category, "field 'mCategorySpinner'", Spinner.class);
    target.mUnitSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_measruing_unit, "field 'mUnitSpinner'", Spinner.class);
  }

  /**
   * Clears the target first, then every bound field, so views aren't held after unbinding.
   */
  @Override
  public void unbind() {
    AddProduct target = this.target;
    // Because target is nulled below, a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mImageRecyclerView = null;
    target.mProductName = null;
    target.mProductPrice = null;
    target.mProductQuantity = null;
    target.mProductMinimumQuantity = null;
    target.mProductDescription = null;
    target.mDelliveryLocation = null;
    target.mCategorySpinner = null;
    target.mUnitSpinner = null;
  }
}
