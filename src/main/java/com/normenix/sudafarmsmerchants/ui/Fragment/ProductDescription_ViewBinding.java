/*
 * Connects ProductDescription's annotated fields to its inflated layout. The constructor looks up
 * each view by ID in the given root, checks its type, stores it on the target, and then loads the
 * four dialog strings from resources. unbind reverses the view assignments and can be called only
 * once per binding.
 */
package com.normenix.sudafarmsmerchants.ui.Fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normenix.sudafarmsmerchants.R;
import com.daimajia.slider.library.SliderLayout;

/**
 * findRequiredViewAsType throws when an ID is missing from the layout or the view has a different
 * type, and the field name appears in the message. A layout change that drops one of these views
 * therefore fails at bind time instead of later.
 */
public class ProductDescription_ViewBinding implements Unbinder {
  private ProductDescription target;

  public ProductDescription_ViewBinding(ProductDescription target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.ProductDetails_progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mImagesSliderLayout = Utils.findRequiredViewAsType(source, R.id.imageProduct_slider, "field 'mImagesSliderLayout'", SliderLayout.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.id_product_name, "field 'mProductName'", TextView.class);
    target.mProductPrice = Utils.findRequiredViewAsType(source, R.id.id_product_price, "field 'mProductPrice'", TextView.class);
    target.mProductDate = Utils.findRequiredViewAsType(source, R.id.id_product_date, "field 'mProductDate'", TextView.class);
    target.mProductQuantity = Utils.findRequiredViewAsType(source, R.id.id_product_quantity, "field 'mProductQuantity'", TextView.class);
    target.mProductMinimumQuantity = Utils.findRequiredViewAsType(source, R.id.id_product_minimumQuantity, "field 'mProductMinimumQuantity'", TextView.class);
    target.mProductCategory = Utils.findRequiredViewAsType(source, R.id.id_product_category, "field 'mProductCategory'", TextView.class);
    target.mDeliveryLocation = Utils.findRequiredViewAsType(source, R.id.id_delivery_location, "field 'mDeliveryLocation'", TextView.class);
    target.mProductDescriptione = Utils.findRequiredViewAsType(source, R.id.id_product_description, "field 'mProductDescriptione'", TextView.class);
    target.mBtnDeleteProduct = Utils.findRequiredViewAsType(source, R.id.delete_product, "field 'mBtnDeleteProduct'", Button.class);
    target.mBtnUpdateProduct = Utils.findRequiredViewAsType(source, R.id.update_product, "field 'mBtnUpdateProduct'", Button.class);
    // The strings come from the resources of the root view's context, so they follow that
    // context's current configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.buttonOkTitle = res.getString(R.string.button_ok);
    target.buttonCancelTitle = res.getString(R.string.button_cancel);
    target.deleteProductTitle = res.getString(R.string.delete_product_title);
    target.deleteProductMessage = res.getString(R.string.delete_product_message);
  }

  @Override
  public void unbind() {
    ProductDescription target = this.target;
    // The target reference is cleared before the fields, so a second unbind call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the four strings stay on the target.
    target.mProgressBar = null;
    target.mImagesSliderLayout = null;
    target.mProductName = null;
    target.mProductPrice = null;
    target.mProductDate = null;
    target.mProductQuantity = null;
    target.mProductMinimumQuantity = null;
    target.mProductCategory = null;
    target.mDeliveryLocation = null;
    target.mProductDescriptione = null;
    target.mBtnDeleteProduct = null;
    target.mBtnUpdateProduct = null;
  }
}
