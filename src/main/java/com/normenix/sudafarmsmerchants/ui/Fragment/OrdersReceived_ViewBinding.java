/*
 * Binds an OrdersReceived fragment to its inflated layout. The constructor finds three views by id
 * and writes them into the fragment's fields, and unbind clears both the target and those fields.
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

public class OrdersReceived_ViewBinding implements Unbinder {
  private OrdersReceived target;

  @UiThread
  public OrdersReceived_ViewBinding(OrdersReceived target, View source) {
    this.target = target;

    // Throws if the id is missing from the view tree or the view has another type, so the layout
    // must keep matching ids and types.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.OR_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.OR_progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mIsEmpty = Utils.findRequiredViewAsType(source, R.id.OR_isEmpty, "field 'mIsEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersReceived target = this.target;
    // unbind works only once; a later call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mIsEmpty = null;
  }
}
