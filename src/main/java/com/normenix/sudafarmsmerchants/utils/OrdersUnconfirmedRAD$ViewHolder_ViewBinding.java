/*
 * Connects OrdersUnconfirmedRAD.ViewHolder to the itme_orders_unconfirmed row: the constructor
 * looks up the card, five text views and the confirm and cancel buttons by id and stores them in
 * the holder, and unbind nulls all eight fields. Each lookup fails if its id is missing or has
 * another view type. unbind drops its target first, so it can run only once.
 */
package com.normenix.sudafarmsmerchants.utils;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normenix.sudafarmsmerchants.R;

public class OrdersUnconfirmedRAD$ViewHolder_ViewBinding implements Unbinder {
  private OrdersUnconfirmedRAD.ViewHolder target;

  public OrdersUnconfirmedRAD$ViewHolder_ViewBinding(OrdersUnconfirmedRAD.ViewHolder target,
      View source) {
    this.target = target;

    target.mCardView = Utils.findRequiredViewAsType(source, R.id.confirm_Order_CardView, "field 'mCardView'", CardView.class);
    target.mOrderState = Utils.findRequiredViewAsType(source, R.id.confirm_order_state, "field 'mOrderState'", TextView.class);
    target.mOrderNo = Utils.findRequiredViewAsType(source, R.id.confirm_order_no, "field 'mOrderNo'", TextView.class);
    target.mOrderDate = Utils.findRequiredViewAsType(source, R.id.confirm_order_date, "field 'mOrderDate'", TextView.class);
    target.mOrderQuantity = Utils.findRequiredViewAsType(source, R.id.confirm_product_quantity, "field 'mOrderQuantity'", TextView.class);
    target.mOrderTotlePrice = Utils.findRequiredViewAsType(source, R.id.confirm_total_price, "field 'mOrderTotlePrice'", TextView.class);
    // Both buttons must be found here before the holder constructor attaches its click listeners,
    // which call mConfirmOrder and mCancelOrder directly.
    target.mConfirmOrder = Utils.findRequiredViewAsType(source, R.id.confirm_order, "field 'mConfirmOrder'", Button.class);
    target.mCancelOrder = Utils.findRequiredViewAsType(source, R.id.cancel_order, "field 'mCancelOrder'", Button.class);
  }

  @Override
  public void unbind() {
    OrdersUnconfirmedRAD.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardView = null;
    target.mOrderState = null;
    target.mOrderNo = null;
    target.mOrderDate = null;
    target.mOrderQuantity = null;
    target.mOrderTotlePrice = null;
    target.mConfirmOrder = null;
    target.mCancelOrder = null;
  }
}
