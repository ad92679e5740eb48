/*
 * Shows a list of in-memory bitmaps in a RecyclerView, one item_add_image row per bitmap. Each
 * holder binds its ImageView through ButterKnife when it is created, and onBindViewHolder puts the
 * bitmap at that position into it.
 */
package com.normenix.sudafarmsmerchants.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.sudafarmsmerchants.R;

import java.util.ArrayList;

public class DisplayImageRAD extends RecyclerView.Adapter<DisplayImageRAD.VH> {
/**
 * Held by reference. Entries the caller adds or removes appear only after the RecyclerView is told
 * of the change, because this adapter makes no notify calls itself.
 */
private ArrayList<Bitmap> bitmaps;
private Context context;

    public DisplayImageRAD(ArrayList<Bitmap> bitmaps, Context context) {
        this.bitmaps = bitmaps;
        this.context = context;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_image, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.imageView.setImageBitmap(bitmaps.get(position));
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.itme_image)
        ImageView imageView;
        public VH(View itemView) {
            super(itemView);
            // This fills imageView from the row before any bind uses it; without it
            // onBindViewHolder would call setImageBitmap on null.
            ButterKnife.bind(this,itemView);
        }
    }
}
