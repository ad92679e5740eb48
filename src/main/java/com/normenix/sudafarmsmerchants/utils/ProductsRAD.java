/*
 * Shows a list of seller products in a RecyclerView, one card per SellerProductsResult, with name,
 * price, quantity and an image. Tapping a card opens ProductDetails for that product. setProducts
 * must supply a list before the RecyclerView asks for the count, because getItemCount reads
 * products directly and a null list throws a NullPointerException. The price and quantity fields
 * are shared scratch strings that each bind overwrites.
 */
package com.normenix.sudafarmsmerchants.utils;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.modile.SellerProductsResult;
import com.normenix.sudafarmsmerchants.ui.ProductDetails;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProductsRAD extends RecyclerView.Adapter<ProductsRAD.ViewHolder> {
    Context context;
    ArrayList<SellerProductsResult> products;
    String price;
    String quantity;

    public void setProducts(ArrayList<SellerProductsResult> products) {
        this.products = products;
    }

    public ProductsRAD(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself; parent is
        // passed only for layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.itme_products, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The price gets a space and a fixed suffix appended, so a price of 25 is shown as 25
        // followed by the suffix.
        price= products.get(position).getPrice()+" ج";
        // Quantity and unit are joined by a space; for example, 3 and "kg" give "3 kg".
        quantity = products.get(position).getQuantity()+" "+products.get(position).getUnit_name();
        holder.mProductName.setText(products.get(position).getProductName());
        holder.mProductPrice.setText(price);
        holder.mProductQuantity.setText(quantity);
        // The image address is a fixed base address with the item's image path appended. Picasso
        // loads it asynchronously into the holder's image view.
        Picasso.with(this.context).load("http://merchant-api.example/StoreApi/"+products.get(position).getImagePath()).into(holder.mProductImage);


    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    //==============================================================================================
    //=====================================[ ViewHolder CLASS ]=====================================
    //==============================================================================================

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_card)
        CardView mProductCard;
        @BindView(R.id.productImage)
        ImageView mProductImage;
        @BindView(R.id.productName)
        TextView mProductName;
        @BindView(R.id.productPrice)
        TextView mProductPrice;
        @BindView(R.id.productQuantity)
        TextView mProductQuantity;

        public ViewHolder(View view) {
            super(view);

            // Binding must come before the listener is set, because mProductCard is null until
            // ButterKnife fills it.
            ButterKnife.bind(this, view);

            mProductCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent productDetails = new Intent(context, ProductDetails.class);
                    // The position is read when the click happens, not when the item was bound, so
                    // the id belongs to the item shown at that moment.
                    productDetails.putExtra(Constants.PRODUCT_ID, products.get(getAdapterPosition()).getProdectID());
                    context.startActivity(productDetails);
                }
            });
        }
    }
}
