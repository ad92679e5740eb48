/*
 * Lists orders awaiting confirmation. Each itme_orders_unconfirmed card shows the same five order
 * fields as OrdersRAD, plus confirm and cancel buttons. A tap on the card opens OrdersDetails for
 * that order. The buttons instead pass the row position and order id to the AdapterCallback given
 * at construction, and the caller does the confirming or cancelling. All three listeners find
 * their row at click time in the shared ordersData list, which the caller can read and replace
 * through the getter and setter.
 */
package com.normenix.sudafarmsmerchants.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.sudafarmsmerchants.Interface.AdapterCallback;
import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.modile.OrdersResult;
import com.normenix.sudafarmsmerchants.ui.OrdersDetails;

import java.util.ArrayList;

public class OrdersUnconfirmedRAD extends RecyclerView.Adapter<OrdersUnconfirmedRAD.ViewHolder> {
    private Context context;
    private ArrayList<OrdersResult> ordersData;
    /**
     * May be null; the button listeners then only log an error and do nothing else.
     */
    private AdapterCallback callback;


public OrdersUnconfirmedRAD(Context context, ArrayList<OrdersResult> ordersData,AdapterCallback callback) {
        this.callback = callback;
        this.context = context;
        this.ordersData = ordersData;
        }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it alter which order
     * each row and each click resolves to.
     */
    public ArrayList<OrdersResult> getOrdersData() {
        return ordersData;
    }

    /**
     * Replacing the list does not notify the RecyclerView; the caller must do that before the row
     * count and rows match the new data.
     */
    public void setOrdersData(ArrayList<OrdersResult> ordersData) {
        this.ordersData = ordersData;
    }


    @NonNull
@Override
public OrdersUnconfirmedRAD.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.itme_orders_unconfirmed, parent, false);
        return new ViewHolder(v);
        }

@Override
public void onBindViewHolder(@NonNull OrdersUnconfirmedRAD.ViewHolder holder, int position) {
        holder.mOrderState.setText(ordersData.get(position).getOrderStatus());
        holder.mOrderNo.setText(ordersData.get(position).getOrderNo());
        holder.mOrderDate.setText(ordersData.get(position).getOrderDate());
        holder.mOrderQuantity.setText(ordersData.get(position).getQuantity());
        holder.mOrderTotlePrice.setText(ordersData.get(position).getTotalPrice());
        }

@Override
public int getItemCount() { return ordersData.size(); }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.confirm_Order_CardView)
        CardView mCardView;
        @BindView(R.id.confirm_order_state)
        TextView mOrderState;
        @BindView(R.id.confirm_order_no)
        TextView mOrderNo;
        @BindView(R.id.confirm_order_date)
        TextView mOrderDate;
        @BindView(R.id.confirm_product_quantity)
        TextView mOrderQuantity;
        @BindView(R.id.confirm_total_price)
        TextView mOrderTotlePrice;

        @BindView(R.id.cancel_order)
        Button mCancelOrder;
        @BindView(R.id.confirm_order)
        Button mConfirmOrder;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row already removed from the list has no position any more.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Intent intent = new Intent(context, OrdersDetails.class);
                    intent.putExtra(Constants.ORDER_ID, ordersData.get(getAdapterPosition()).getOrderID());
                    context.startActivity(intent);
                }
            });

            mConfirmOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without this check a click during removal would call ordersData.get(-1) and
                    // throw IndexOutOfBoundsException.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (callback != null) {
                        // Example: confirming the second card calls onConfirmationOrder(1,
                        // ordersData.get(1).getOrderID()). Both arguments come from
                        // getAdapterPosition, read twice within one click.
                        callback.onConfirmationOrder(getAdapterPosition(),ordersData.get(getAdapterPosition()).getOrderID());
                    }else {
                        Log.e("callback" , "is null");
                    }
                }
            });

            mCancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (callback != null) {
                        // This mirrors the confirm path: onCancelOrder receives the current
                        // position and that row's order id, so the caller can act on the order and
                        // update the matching row.
                        callback.onCancelOrder(getAdapterPosition(),ordersData.get(getAdapterPosition()).getOrderID());


                    }else {
                        Log.e("callback" , "is null");
                    }
                }
            });
        }
    }
}
