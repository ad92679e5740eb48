/*
 * Finds the ViewPager in a ProductDetails layout by id and assigns it to the activity's field;
 * unbind clears that field once and throws if called again.
 */
package com.normenix.sudafarmsmerchants.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normenix.sudafarmsmerchants.R;

public class ProductDetails_ViewBinding implements Unbinder {
  private ProductDetails target;

  public ProductDetails_ViewBinding(ProductDetails target) {
    // Searches from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetails_ViewBinding(ProductDetails target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.product_ViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ProductDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
