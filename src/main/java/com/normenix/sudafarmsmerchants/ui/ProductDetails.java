/*
 * Shows a product screen as a swipeable ViewPager filled by ProductViewPagerAdapter, after the
 * same stored-login check the other screens use. The adapter is built on the support fragment
 * manager, so its pages are fragments owned by this activity.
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
import com.normenix.sudafarmsmerchants.utils.ProductViewPagerAdapter;
import com.normenix.sudafarmsmerchants.utils.UserData;

public class ProductDetails extends AppCompatActivity {

    @BindView(R.id.product_ViewPager)
    ViewPager mViewPager;
    ProductViewPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_details);
        checkUserLogin();
        ButterKnife.bind(this);
        setupActionBar();
        // The adapter is created after binding, because mViewPager is null until ButterKnife.bind
        // has run.
        pagerAdapter = new ProductViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

    }

    /**
     * Sends the user to SignIn with CLEAR_TOP and finishes when the stored login fails to load or
     * lacks an id, email or name; unlike OrdersDetails, it keeps no copy of the user id or email.
     */
    private void checkUserLogin() {
        if (!UserData.getInstance(this).loadData() || UserData.USER_ID == 0 || UserData.USER_EMAIL == null || UserData.USER_NAME == null) {
            startActivity(new Intent(this, SignIn.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            this.finish();
        }
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
