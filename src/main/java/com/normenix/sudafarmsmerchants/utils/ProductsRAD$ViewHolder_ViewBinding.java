/*
 * Binds a ProductsRAD.ViewHolder's five view fields to views found in its item view, and later
 * clears them. The constructor does all the lookups, and unbind() reverses them once, after which
 * the binding holds no target.
 */
package com.normenix.sudafarmsmerchants.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normenix.sudafarmsmerchants.R;

public class ProductsRAD$ViewHolder_ViewBinding implements Unbinder {
  private ProductsRAD.ViewHolder target;

  public ProductsRAD$ViewHolder_ViewBinding(ProductsRAD.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the id inside source and casts it to the given class. If the view is
    // missing or has another type, ButterKnife throws, and the quoted field text appears in the
    // error.
    target.mProductCard = Utils.findRequiredViewAsType(source, R.id.product_card, "field 'mProductCard'", CardView.class);
    target.mProductImage = Utils.findRequiredViewAsType(source, R.id.productImage, "field 'mProductImage'", ImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'mProductName'", TextView.class);
    target.mProductPrice = Utils.findRequiredViewAsType(source, R.id.productPrice, "field 'mProductPrice'", TextView.class);
    target.mProductQuantity = Utils.findRequiredViewAsType(source, R.id.productQuantity, "field 'mProductQuantity'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductsRAD.ViewHolder target = this.target;
    // The target is set to null on the first call, so a second unbind() call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductCard = null;
    target.mProductImage = null;
    target.mProductName = null;
    target.mProductPrice = null;
    target.mProductQuantity = null;
  }
}
