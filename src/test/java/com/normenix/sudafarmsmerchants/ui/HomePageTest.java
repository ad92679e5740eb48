/*
 * Builds HomePage with a stored user and checks the name in the drawer header. For each of four
 * menu items, it opens the drawer, performs the item and checks that the matching screen was
 * started. The privacy item must instead start a VIEW intent on Constants.PRIVACY_URI.
 */
package com.normenix.sudafarmsmerchants.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.TestSupport;
import com.normenix.sudafarmsmerchants.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home drawer shows the user's name and its menu opens the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Test
    public void drawerShowsTheNameAndEachItemOpensItsScreen() throws Exception {
        TestSupport.storeUser(7, "Amna", "amna@example.com", "+249912345678");
        // The user is stored before the activity is built, so checkUserLogin passes.
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        assertEquals("Amna", ((TextView) home.findViewById(R.id.tv_user_name)).getText().toString());

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        NavigationView navigation = home.findViewById(R.id.nav_view);
        // items and screens are parallel arrays: items[i] must open screens[i].
        int[] items = {R.id.nav_products, R.id.nav_add_product, R.id.nav_orders, R.id.nav_account};
        Class<?>[] screens = {ProductsManagement.class, AddProduct.class, MyOrders.class, AccountSetting.class};
        for (int i = 0; i < items.length; i++) {
            // The drawer is reopened each time because a selection closes it; false skips the
            // animation.
            drawer.openDrawer(GravityCompat.START, false);
            navigation.getMenu().performIdentifierAction(items[i], 0);
            // getNextStartedActivity takes the intent off the queue, so each pass sees only its
            // own start.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        drawer.openDrawer(GravityCompat.START, false);
        navigation.getMenu().performIdentifierAction(R.id.nav_privacy, 0);
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Constants.PRIVACY_URI, privacy.getDataString());
    }
}
