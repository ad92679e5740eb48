/*
 * Connects the views of an OrdersDetails layout to the activity's fields and sends clicks on the
 * product image, confirm button and cancel button to the matching handler methods. The constructor
 * looks up each view by id and fails if a required view is missing or of the wrong type. It also
 * keeps references to the three clickable views. unbind reverses all of this once and throws if
 * called again.
 */
package com.normenix.sudafarmsmerchants.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normenix.sudafarmsmerchants.R;

public class OrdersDetails_ViewBinding implements Unbinder {
    private OrdersDetails target;

    /**
     * Kept only so unbind can remove the click listeners that the constructor installed.
     */
    private View cancelOrderView;
    private View productImageView;
    private View confirmOrderView;

    public OrdersDetails_ViewBinding(OrdersDetails target) {
        // Uses the window's decor view as the search root, so this works only after the activity
        // has called setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public OrdersDetails_ViewBinding(final OrdersDetails target, View source) {
        this.target = target;

        View view;
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.orderDetails_progressbar, "field 'mProgressBar'", ProgressBar.class);
        target.mOrderState = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'mOrderState'", TextView.class);
        target.mOrderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'mOrderNumber'", TextView.class);
        target.mOrderDate = Utils.findRequiredViewAsType(source, R.id.order_date, "field 'mOrderDate'", TextView.class);
        target.mNotesOnOrder = Utils.findRequiredViewAsType(source, R.id.notes_on_order, "field 'mNotesOnOrder'", TextView.class);
        target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name_id, "field 'mProductName'", TextView.class);
        target.mProductPrice = Utils.findRequiredViewAsType(source, R.id.product_price_id, "field 'mProductPrice'", TextView.class);
        // The image view both fills a field and gets a listener, so it is found once as a plain
        // View and then cast, rather than looked up twice.
        view = Utils.findRequiredView(source, R.id.product_image_id, "field 'mProductImage' and method 'getProductDetails'");
        target.mProductImage = Utils.castView(view, R.id.product_image_id, "field 'mProductImage'", ImageView.class);
        productImageView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getProductDetails();
            }
        });
        target.mProductQTY = Utils.findRequiredViewAsType(source, R.id.product_QTY, "field 'mProductQTY'", TextView.class);
        target.mTotalOrderPrice = Utils.findRequiredViewAsType(source, R.id.total_order_price, "field 'mTotalOrderPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_confirm_order, "field 'mConfirmOrder' and method 'confirmOrder'");
        target.mConfirmOrder = Utils.castView(view, R.id.id_confirm_order, "field 'mConfirmOrder'", Button.class);
        confirmOrderView = view;
        // Debouncing matters most here, because each accepted tap on confirm or cancel sends a
        // status-update request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.confirmOrder();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_cancel_order, "field 'mCancelOrder' and method 'cancelOrder'");
        target.mCancelOrder = Utils.castView(view, R.id.id_cancel_order, "field 'mCancelOrder'", Button.class);
        cancelOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.cancelOrder();
            }
        });
    }

    @Override
    public void unbind() {
        OrdersDetails target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of silently
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.mOrderState = null;
        target.mOrderNumber = null;
        target.mOrderDate = null;
        target.mNotesOnOrder = null;
        target.mProductName = null;
        target.mProductPrice = null;
        target.mProductImage = null;
        target.mProductQTY = null;
        target.mTotalOrderPrice = null;
        target.mConfirmOrder = null;
        target.mCancelOrder = null;

        // Listeners are removed so the views no longer call back into the activity after unbind.
        productImageView.setOnClickListener(null);
        productImageView = null;
        confirmOrderView.setOnClickListener(null);
        confirmOrderView = null;
        cancelOrderView.setOnClickListener(null);
        cancelOrderView = null;
    }
}
