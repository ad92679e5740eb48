/*
 * Lists a product's comments in a RecyclerView, one itme_comment row per ProductCommentsResult,
 * showing the commenter's name, the comment text and its date-time. Rows are inflated from the
 * context passed at construction, and ButterKnife fills their text views in the holder
 * constructor. onBindViewHolder then copies the three fields of the entry at that position.
 */
package com.normenix.sudafarmsmerchants.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.modile.ProductCommentsResult;

import java.util.ArrayList;

public class ProductsCommentsRAD extends RecyclerView.Adapter<ProductsCommentsRAD.ViewHolder> {
    private Context context;
    /**
     * Held by reference and never copied or replaced here. getItemCount reads its size on each
     * call, so an empty list shows no rows, and the caller must notify the adapter after changing
     * the list.
     */
    private ArrayList<ProductCommentsResult> productComments;

    public ProductsCommentsRAD(Context context, ArrayList<ProductCommentsResult> productComments) {
        this.context = context;
        this.productComments = productComments;
    }

    @NonNull
    @Override
    public ProductsCommentsRAD.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.itme_comment, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductsCommentsRAD.ViewHolder holder, int position) {
        holder.mCommenterName.setText(productComments.get(position).getCommenterName());
        holder.mComment.setText(productComments.get(position).getComment());
        holder.mCommentDateTime.setText(productComments.get(position).getCommentDateTime());
    }

    @Override
    public int getItemCount() {
        return productComments.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.commenter_name)
        TextView mCommenterName;
        @BindView(R.id.comment)
        TextView mComment;
   @BindView(R.id.comment_date_time)
        TextView mCommentDateTime;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
