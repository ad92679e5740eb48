/*
 * Runs the home screen. onCreate first checks the stored user and sends a signed-out user to
 * SignIn. It then binds the views, wires the drawer toggle to the toolbar and shows the user's
 * name in the drawer header. Each handled menu item starts its screen, or a browser view for
 * privacy, and then closes the drawer. Back closes an open drawer before it leaves the screen.
 */
package com.normenix.sudafarmsmerchants.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.utils.Constants;
import com.normenix.sudafarmsmerchants.utils.UserData;
import com.normenix.sudafarmsmerchants.views.MyTextViewArb;

/**
 * Home screen: a drawer whose header shows the user's name and whose menu opens the app's screens.
 */
public class HomePage extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.tv_user_name)
    MyTextViewArb myTextViewArb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page);
        // This runs before the views are bound. When the check fails and the activity finishes,
        // onCreate still goes on through the binding and setup below.
        checkUserLogin();
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState sets the toolbar icon to match whether the drawer is open or closed right now.
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        myTextViewArb.setText(UserData.USER_NAME);
    }

    private void checkUserLogin() {
        // Any one of these sends the user to SignIn: stored data that fails to load, an id of 0,
        // or a null email or name.
        if (!UserData.getInstance(this).loadData() || UserData.USER_ID == 0 || UserData.USER_EMAIL == null || UserData.USER_NAME == null) {
            // CLEAR_TOP removes any activities above an existing SignIn in the task. finish() then
            // drops this screen as well.
            startActivity(new Intent(this, SignIn.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            this.finish();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_products:
                startActivity(new Intent(this, ProductsManagement.class));
                break;
            case R.id.nav_add_product:
                startActivity(new Intent(this, AddProduct.class));
                break;
            case R.id.nav_orders:
                startActivity(new Intent(this, MyOrders.class));
                break;
            case R.id.nav_account:
                startActivity(new Intent(this, AccountSetting.class));
                break;
            case R.id.nav_privacy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PRIVACY_URI)));
                break;
        }
        // This runs for every item, including ids the switch does not handle. Returning true marks
        // the item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back first closes an open drawer. Only when the drawer is closed does the screen handle back
     * as usual.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
