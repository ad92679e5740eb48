/*
 * Lists orders as cards, one itme_orders row per OrdersResult, showing status, number, date,
 * quantity and total price. Tapping a card opens OrdersDetails with that order's id passed under
 * the Constants.ORDER_ID key. The orders list is shared by the adapter and its holders' click
 * listeners, so replacing it through setOrdersData changes both what is drawn and which order a
 * tap refers to.
 */
package com.normenix.sudafarmsmerchants.utils;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.modile.OrdersResult;
import com.normenix.sudafarmsmerchants.ui.OrdersDetails;

import java.util.ArrayList;

public class OrdersRAD extends RecyclerView.Adapter<OrdersRAD.ViewHolder> {
    private Context context;
    private ArrayList<OrdersResult> ordersData;

    public OrdersRAD(Context context, ArrayList<OrdersResult> ordersData) {
        this.context = context;
        this.ordersData = ordersData;

    }

    /**
     * This only swaps the reference. The caller must still notify the adapter, or the RecyclerView
     * keeps laying out rows counted from the old list.
     */
    public void setOrdersData(ArrayList<OrdersResult> ordersData) {
        this.ordersData = ordersData;
    }

    @NonNull
    @Override
    public OrdersRAD.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.itme_orders, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull OrdersRAD.ViewHolder holder, int position) {
        holder.mOrderState.setText(ordersData.get(position).getOrderStatus());
        holder.mOrderNo.setText(ordersData.get(position).getOrderNo());
        holder.mOrderDate.setText(ordersData.get(position).getOrderDate());
        // setText takes these values as they are. If a getter returned an int, setText would treat
        // it as a string resource id rather than as a number.
        holder.mOrderQuantity.setText(ordersData.get(position).getQuantity());
        holder.mOrderTotlePrice.setText(ordersData.get(position).getTotalPrice());
    }

    @Override
    public int getItemCount() {
        return ordersData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.allOrder_CardView)
        CardView mCardView;
        @BindView(R.id.order_state)
        TextView mOrderState;
        @BindView(R.id.order_no)
        TextView mOrderNo;
        @BindView(R.id.order_date)
        TextView mOrderDate;
        @BindView(R.id.product_quantity)
        TextView mOrderQuantity;
        @BindView(R.id.total_price)
        TextView mOrderTotlePrice;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener reads getAdapterPosition at click time instead of capturing a position,
            // so a recycled holder opens the order it currently shows.
            mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, OrdersDetails.class);
                    // Example: a tap on the third card reads position 2 and puts
                    // ordersData.get(2).getOrderID() into the intent.
                    intent.putExtra(Constants.ORDER_ID, ordersData.get(getAdapterPosition()).getOrderID());
                    context.startActivity(intent);
                }
            });
        }
    }
}
