/*
 * Binds the three views of OrdersWaitingDelivery by id from the inflated layout and clears them
 * again. The constructor assigns the fragment's package-private fields with a type check. unbind
 * nulls them and refuses a second call.
 */
package com.normenix.sudafarmsmerchants.ui.Fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normenix.sudafarmsmerchants.R;

public class OrdersWaitingDelivery_ViewBinding implements Unbinder {
  private OrdersWaitingDelivery target;

  public OrdersWaitingDelivery_ViewBinding(OrdersWaitingDelivery target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.OWD_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.OWD_progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mIsEmpty = Utils.findRequiredViewAsType(source, R.id.OWD_isEmpty, "field 'mIsEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    OrdersWaitingDelivery target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mIsEmpty = null;
  }
}
