/*
 * Binds an OrdersCanceled fragment to its layout. The constructor finds the list, the progress bar
 * and the empty-state text by id and stores them in the fragment's fields, and unbind sets them
 * back to null.
 */
package com.normenix.sudafarmsmerchants.ui.Fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normenix.sudafarmsmerchants.R;

public class OrdersCanceled_ViewBinding implements Unbinder {
  private OrdersCanceled target;

  @UiThread
  public OrdersCanceled_ViewBinding(OrdersCanceled target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or has another type, so the layout must keep these
    // ids and types.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.OC_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.OC_progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mIsEmpty = Utils.findRequiredViewAsType(source, R.id.OC_isEmpty, "field 'mIsEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersCanceled target = this.target;
    // A second unbind finds target already cleared and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mIsEmpty = null;
  }
}
