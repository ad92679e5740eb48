/*
 * Assigns the RecyclerView, progress bar and empty-state text of a ProductsManagement layout to
 * the activity's fields by id, failing if any is missing or of the wrong type. None of these views
 * gets a click listener, so unbind only clears the three fields, and it throws if it has already
 * run.
 */
package com.normenix.sudafarmsmerchants.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normenix.sudafarmsmerchants.R;

public class ProductsManagement_ViewBinding implements Unbinder {
  private ProductsManagement target;

  public ProductsManagement_ViewBinding(ProductsManagement target) {
    // Uses the decor view as the lookup root, which requires setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  public ProductsManagement_ViewBinding(ProductsManagement target, View source) {
    this.target = target;

    target.mProductsRecyclerView = Utils.findRequiredViewAsType(source, R.id.products_recyclerView, "field 'mProductsRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.products_progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mIsEmpty = Utils.findRequiredViewAsType(source, R.id.isEmpty, "field 'mIsEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductsManagement target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind fail fast.
    this.target = null;

    target.mProductsRecyclerView = null;
    target.mProgressBar = null;
    target.mIsEmpty = null;
  }
}
