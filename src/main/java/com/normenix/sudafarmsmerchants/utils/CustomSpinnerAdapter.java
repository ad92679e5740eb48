/*
 * Feeds a spinner from a list of strings in which index 0 acts as a hint: that entry cannot be
 * picked from the drop-down and is drawn in a muted colour, while later entries are drawn as
 * normal choices. getDropDownView builds the rows of the open list. getView builds the closed
 * selection, and its look is chosen by the typeSpinner string fixed at construction.
 */
package com.normenix.sudafarmsmerchants.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.normenix.sudafarmsmerchants.R;

import java.util.List;

public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    /**
     * The list is held by reference, not copied. Its first element is treated as the hint, and an
     * empty list gives a spinner with no rows.
     */
    private List<String > list;
    private Context context;
    private String typeSpinner;

    public CustomSpinnerAdapter(List<String> list, Context context, String typeSpinner) {
        this.list = list;
        this.context = context;
        this.typeSpinner = typeSpinner;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only the first row is disabled, so the hint is shown but cannot be selected from the
        // drop-down.
        return position != 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new TextView is built on every call and convertView is ignored, so no row is recycled.
        TextView tv = new TextView(context);
        tv.setPadding(16, 16, 16, 16);
        tv.setTextSize(18);
        tv.setText(list.get(position));
        if (position == 0) {
            // Set the hint text color gray
            tv.setTextColor(Color.parseColor("#FF736E6E"));
        } else {
            tv.setTextColor(Color.parseColor("#000000"));
        }
        return tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv =new TextView(context);
        tv.setPadding(17,17,17,17);
        tv.setTextSize(15);

        // With TYPR_CUSTOM_SPINNER the closed view gets a city icon in its right drawable slot and
        // white text for real choices. With TYPR_NORMAL_SPINNER it gets plain black text. Any
        // other type string leaves the TextView without text.
        if (typeSpinner.equals(Constants.TYPR_CUSTOM_SPINNER)) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_location_city_black_24dp, 0);
            tv.setCompoundDrawablePadding(12);
            tv.setText(list.get(position));

            if (position == 0) {
                // Set the hint text color gray
                tv.setTextColor(Color.parseColor("#f6dcd7d7"));
            } else {
                tv.setTextColor(Color.parseColor("#ffffff"));
            }
        }else if (typeSpinner.equals(Constants.TYPR_NORMAL_SPINNER)){
            tv.setText(list.get(position));
            if (position == 0) {
                // Set the hint text color gray
                tv.setTextColor(Color.parseColor("#FF746F6F"));
            } else {
                tv.setTextColor(Color.parseColor("#000000"));
            }
        }
        return tv;
    }
}
