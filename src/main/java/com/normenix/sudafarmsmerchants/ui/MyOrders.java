/*
 * Shows the signed-in merchant's orders in a ViewPager backed by ViewPagerAdapter, with an
 * action-bar up arrow that acts as back. onCreate first checks the stored login and sends the user
 * to SignIn when it is incomplete, then binds the views, sets up the action bar and attaches the
 * adapter.
 */
package com.normenix.sudafarmsmerchants.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.utils.UserData;
import com.normenix.sudafarmsmerchants.utils.ViewPagerAdapter;

public class MyOrders extends AppCompatActivity {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    ViewPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_orders);

        checkUserLogin();

        ButterKnife.bind(this);
        setupActionBar();

        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // ViewPager clamps an index past the last page to the last page, so with fewer than six
        // pages this shows the final one.
        mViewPager.setCurrentItem(5);
    }

    /**
     * Same test as AddProduct's, inverted: only a failed load, a zero id or a null email or name
     * redirects to SignIn.
     */
    private void checkUserLogin() {
        if (!UserData.getInstance(this).loadData() || UserData.USER_ID == 0
                || UserData.USER_EMAIL == null || UserData.USER_NAME == null) {
            Intent intent = new Intent(this, SignIn.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * getSupportActionBar is null when the theme gives no action bar, so the up arrow is set only
     * when one exists.
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar!=null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Returning true marks the up navigation as handled once the back press has run.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
