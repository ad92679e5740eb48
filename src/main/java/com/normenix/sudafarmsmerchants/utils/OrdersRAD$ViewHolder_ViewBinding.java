/*
 * Connects OrdersRAD.ViewHolder to the itme_orders row: the constructor finds the card and the
 * five text views by id and assigns them to the holder's fields, and unbind sets every one of
 * those fields back to null. Each lookup fails if its id is missing or names a view of another
 * type. The target reference is dropped before the fields are cleared, so a repeated unbind throws
 * IllegalStateException.
 */
package com.normenix.sudafarmsmerchants.utils;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normenix.sudafarmsmerchants.R;

public class OrdersRAD$ViewHolder_ViewBinding implements Unbinder {
  private OrdersRAD.ViewHolder target;

  public OrdersRAD$ViewHolder_ViewBinding(OrdersRAD.ViewHolder target, View source) {
    this.target = target;

    target.mCardView = Utils.findRequiredViewAsType(source, R.id.allOrder_CardView, "field 'mCardView'", CardView.class);
    target.mOrderState = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'mOrderState'", TextView.class);
    target.mOrderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'mOrderNo'", TextView.class);
    target.mOrderDate = Utils.findRequiredViewAsType(source, R.id.order_date, "field 'mOrderDate'", TextView.class);
    target.mOrderQuantity = Utils.findRequiredViewAsType(source, R.id.product_quantity, "field 'mOrderQuantity'", TextView.class);
    target.mOrderTotlePrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mOrderTotlePrice'", TextView.class);
  }

  @Override
  public void unbind() {
    OrdersRAD.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardView = null;
    target.mOrderState = null;
    target.mOrderNo = null;
    target.mOrderDate = null;
    target.mOrderQuantity = null;
    target.mOrderTotlePrice = null;
  }
}
