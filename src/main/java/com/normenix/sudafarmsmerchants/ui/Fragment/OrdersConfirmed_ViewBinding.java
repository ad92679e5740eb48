/*
 * Connects an OrdersConfirmed fragment to its inflated layout. The constructor looks up the
 * recycler view, the progress bar and the empty-state text by id and assigns them to the
 * fragment's fields, and unbind clears them again.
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

public class OrdersConfirmed_ViewBinding implements Unbinder {
  private OrdersConfirmed target;

  @UiThread
  public OrdersConfirmed_ViewBinding(OrdersConfirmed target, View source) {
    this.target = target;

    // Throws when a view with the id is absent or of another type, so renaming or retyping a view
    // in the layout must be matched here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ConfirmedOrders_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.ConfirmedOrders_progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mIsEmpty = Utils.findRequiredViewAsType(source, R.id.ConfirmedOrders_isEmpty, "field 'mIsEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersConfirmed target = this.target;
    // Guards against a second unbind: the cleared target makes it throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mIsEmpty = null;
  }
}
