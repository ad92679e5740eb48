/*
 * Supplies six order-status tabs to a ViewPager. Title and fragment are parallel arrays, so the
 * title at index i labels the fragment at index i. The fragments are created once in the
 * constructor, and getItem returns the same instances for every call.
 */
package com.normenix.sudafarmsmerchants.utils;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.normenix.sudafarmsmerchants.ui.Fragment.AllOrders;
import com.normenix.sudafarmsmerchants.ui.Fragment.OrdersCanceled;
import com.normenix.sudafarmsmerchants.ui.Fragment.OrdersConfirmed;
import com.normenix.sudafarmsmerchants.ui.Fragment.OrdersReceived;
import com.normenix.sudafarmsmerchants.ui.Fragment.OrdersUnconfirmed;
import com.normenix.sudafarmsmerchants.ui.Fragment.OrdersWaitingDelivery;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final String[] Title = new String[]{"ملغي", "مستلمة", "انتظار التسليم", "موكدة", "غير موكدة", "جميع الطلبيات"};


    /**
     * Sized from Title so the two arrays always have the same length, which getCount relies on.
     */
    private Fragment[] fragment = new Fragment[Title.length];

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
        // The order of these assignments must match the order of Title, or tabs get the wrong
        // labels.
        fragment[0] = new OrdersCanceled();
        fragment[1] = new OrdersReceived();
        fragment[2] = new OrdersWaitingDelivery();
        fragment[3] = new OrdersConfirmed();
        fragment[4] = new OrdersUnconfirmed();
        fragment[5] = new AllOrders();
    }

    @Override
    public Fragment getItem(int position) {
        Log.v("Title - getItem = ",String.valueOf(position));
        // Any position outside 0 to 5 throws ArrayIndexOutOfBoundsException.
        return fragment[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Log.v("Title - getPageTitle = ",Title[position]);
        return Title[position];
    }

    @Override
    public int getCount() {
        return fragment.length;
    }
}
