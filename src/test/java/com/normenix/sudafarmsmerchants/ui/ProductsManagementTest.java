/*
 * Robolectric tests for the merchant's products screen. A MockWebServer from TestSupport answers
 * the product request, and each test stores a signed-in user before the screen opens. The first
 * two tests open the screen through HomePage's navigation menu, so the intent HomePage builds is
 * the one used. They check the fields sent, the text on each card, the empty label, and the intent
 * a card click starts. The last test opens the screen directly, replies with HTTP 500, and checks
 * that a connection error is not shown as an empty list.
 */
package com.normenix.sudafarmsmerchants.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.TestSupport;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The signed-in merchant's products as cards, the empty label, a card opening its details. */
@RunWith(RobolectricTestRunner.class)
public class ProductsManagementTest {

    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** Opens the products list from HomePage's menu, as the merchant does. */
    private ProductsManagement openFromMenu() {
        // setup() takes HomePage through create, start and resume, so its navigation view and menu
        // exist before the item is fired.
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_products, 0);
        // getNextStartedActivity pops the recorded intent, so a second call would not see it
        // again.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductsManagement.class.getName(), next.getComponent().getClassName());
        // The screen is built from HomePage's own intent, so any extras HomePage put on it reach
        // ProductsManagement.
        return Robolectric.buildActivity(ProductsManagement.class, next).setup().get();
    }

    /**
     * Reads the text of one TextView inside a single card, so each card's fields can be compared
     * on their own.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMerchantsProductsAsCardsAndACardOpensItsDetails() throws Exception {
        // User id 7 and this email are what the product request is expected to carry at the
        // asserts below.
        TestSupport.storeUser(7, "سارة", "sara@example.com", "+24991");
        // The two products differ on purpose: the second has an empty imagePath, so a card with no
        // image must still be bound.
        server = TestSupport.server(TestSupport.reply("["
                + "{\"prodectID\":3,\"productName\":\"طماطم\",\"price\":\"120\",\"quantity\":\"50\",\"unit_name\":\"كيلو\",\"imagePath\":\"t.jpg\"},"
                + "{\"prodectID\":9,\"productName\":\"قمح\",\"price\":\"900\",\"quantity\":\"4\",\"unit_name\":\"طن\",\"imagePath\":\"\"}]"));

        ProductsManagement screen = openFromMenu();
        RecyclerView list = screen.findViewById(R.id.products_recyclerView);
        // The request runs in the background, so the test polls until both cards are laid out
        // before reading anything.
        TestSupport.waitUntil(() -> list.getChildCount() == 2);

        // takeRequest returns the first request the server received, and TestSupport.form gives
        // its fields by name.
        Map<String, String> sent = TestSupport.form(server.takeRequest());
        assertEquals("getUserProduct", sent.get("operation"));
        assertEquals("7", sent.get("UserID"));
        assertEquals("sara@example.com", sent.get("UserEmail"));

        View second = list.getChildAt(1);
        assertEquals("طماطم", text(list.getChildAt(0), R.id.productName));
        assertEquals("قمح", text(second, R.id.productName));
        // Price "900" is shown with a suffix, giving "900 ج". Quantity "4" is joined to unit_name
        // with a space, giving "4 طن".
        assertEquals("900 ج", text(second, R.id.productPrice));
        assertEquals("4 طن", text(second, R.id.productQuantity));
        // When products arrive, the empty label must be INVISIBLE, not GONE and not VISIBLE.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.isEmpty).getVisibility());

        second.performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetails.class.getName(), details.getComponent().getClassName());
        // The card passes its prodectID (9) as the int extra "ProductID". The default of 0 makes a
        // missing extra fail.
        assertEquals(9, details.getIntExtra("ProductID", 0));
    }

    @Test
    public void noProductsShowsTheEmptyLabel() throws Exception {
        TestSupport.storeUser(7, "سارة", "sara@example.com", "+24991");
        // An empty JSON array is the server's reply for a merchant with no products.
        server = TestSupport.server(TestSupport.reply("[]"));

        ProductsManagement screen = openFromMenu();
        TestSupport.waitUntil(() -> screen.findViewById(R.id.isEmpty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.products_recyclerView)).getChildCount());
    }

    @Test
    public void serverErrorShowsTheConnectionErrorNotTheEmptyLabel() throws Exception {
        TestSupport.storeUser(7, "سارة", "sara@example.com", "+24991");
        server = TestSupport.server(new MockResponse().setResponseCode(500).setBody("server error"));

        // Built directly instead of through the menu. The request still goes out because a user
        // was stored just above.
        ProductsManagement screen = Robolectric.buildActivity(ProductsManagement.class).setup().get();
        String error = screen.getString(R.string.conaction_eroo_message);
        TestSupport.waitUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        // A failed request must leave the empty label hidden, so an error is never shown as "no
        // products".
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.isEmpty).getVisibility());
    }
}
