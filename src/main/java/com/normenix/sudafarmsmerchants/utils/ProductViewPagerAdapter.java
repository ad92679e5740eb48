/*
 * Supplies a two-page pager for a product: page 0 is a ProductDescription fragment and page 1 a
 * ProductComments fragment, each titled by the matching entry of Title. Both fragments are created
 * once in the constructor, and each getItem call returns one of them. Positions other than 0 and 1
 * throw ArrayIndexOutOfBoundsException.
 */
package com.normenix.sudafarmsmerchants.utils;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.normenix.sudafarmsmerchants.ui.Fragment.ProductComments;
import com.normenix.sudafarmsmerchants.ui.Fragment.ProductDescription;

public class ProductViewPagerAdapter extends FragmentPagerAdapter {
    private final String Title[] = new String[]{"تفاصيل المنتج", "التعليقات"};
    private Fragment[] fragment = new Fragment[Title.length];

    public ProductViewPagerAdapter(FragmentManager fm) {
        super(fm);
        fragment[0] = new ProductDescription();
        fragment[1] = new ProductComments();
    }

    @Override
    public Fragment getItem(int position) {
        Log.v("Title - getItem = ", String.valueOf(position));
        return fragment[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Log.v("Title - getPageTitle = ", Title[position]);
        return Title[position];
    }

    @Override
    public int getCount() {
        return fragment.length;
    }

}
