/*
 * Binds the three views of OrdersUnconfirmed from an inflated layout and clears them again. The
 * constructor looks up each id in the source view with a type check and assigns the fragment's
 * package-private fields. unbind nulls those fields and can succeed only once.
 */
package com.normenix.sudafarmsmerchants.ui.Fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normenix.sudafarmsmerchants.R;

public class OrdersUnconfirmed_ViewBinding implements Unbinder {
  private OrdersUnconfirmed target;

  public OrdersUnconfirmed_ViewBinding(OrdersUnconfirmed target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing from the layout or the
    // view is of another type. The quoted field name appears in that message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.UnconfirmedOrders_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.UnconfirmedOrders_progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mIsEmpty = Utils.findRequiredViewAsType(source, R.id.UnconfirmedOrders_isEmpty, "field 'mIsEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    OrdersUnconfirmed target = this.target;
    // A second unbind throws, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mIsEmpty = null;
  }
}
