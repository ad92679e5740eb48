/*
 * Covers ProductDetails, the UpdateProduct form launched from it, and deletion, against a
 * MockWebServer set up per test by serve(). The dispatcher records each request's fields under its
 * operation name and answers from a reply map, returning 500 for operations without one and
 * holding every reply while gate is closed. openLoaded() stores user 7, merges extra operation and
 * reply pairs over default details and empty comments, opens product 5 and waits until its name is
 * shown. The update and delete tests follow the started intents from screen to screen and inspect
 * the fields last sent for each operation.
 */
package com.normenix.sudafarmsmerchants.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.daimajia.slider.library.SliderLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.TestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A product's details and slides, its update and its deletion. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest {

    private static final String DESCRIPTION = "طماطم طازجة من المزرعة مباشرة";
    /**
     * Three comma-separated images, so the slider gets three slides; quantity 50 and minimum 5 are
     * the values the update form must prefill.
     */
    private static final String DETAILS = "{\"productName\":\"طماطم\",\"price\":\"120\",\"quantity\":\"50\","
            + "\"minimum_quantity\":\"5\",\"unit_name\":\"كيلو\",\"category\":\"خضروات\",\"description\":\"" + DESCRIPTION
            + "\",\"deliveryLocation\":\"الخرطوم\",\"productDate\":\"2024-05-01\",\"images\":\"a.jpg,b.jpg,c.jpg\"}";

    private MockWebServer server;
    /** The fields of each request the server got, by operation. */
    private final Map<String, Map<String, String>> sent = new ConcurrentHashMap<>();
    /** Replies wait until this opens. */
    private CountDownLatch gate = new CountDownLatch(0);

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** Answers each operation with its reply, or a 500 if it has none, whatever order the pages ask in. */
    private void serve(Map<String, String> replies) throws Exception {
        server = TestSupport.server();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    Map<String, String> fields = TestSupport.form(request);
                    // Keyed by operation, so a repeated operation keeps only its latest fields;
                    // recorded before the wait, so sent counts requests even while the gate is
                    // closed.
                    sent.put(fields.get("operation"), fields);
                    // The field is read per request, so a test that replaces gate before serve()
                    // makes every reply wait for its countDown.
                    gate.await();
                    String reply = replies.get(fields.get("operation"));
                    // An operation with no reply gets 500, so serving an empty map makes every
                    // load fail.
                    return reply == null ? new MockResponse().setResponseCode(500) : TestSupport.reply(reply);
                } catch (Exception e) {
                    // Parse failures answer 400.
                    return new MockResponse().setResponseCode(400);
                }
            }
        });
    }

    private ProductDetails openLoaded(String... moreReplies) throws Exception {
        TestSupport.storeUser(7, "سارة", "sara@example.com", "+24991");
        Map<String, String> replies = new HashMap<>();
        replies.put("getProductDetails", DETAILS);
        replies.put("getProductComments", "[]");
        // Arguments come as operation and reply pairs: openLoaded("deleteProduct", "1") adds one
        // entry, and a pair for getProductDetails replaces the default details.
        for (int i = 0; i < moreReplies.length; i += 2) {
            replies.put(moreReplies[i], moreReplies[i + 1]);
        }
        serve(replies);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProductDetails.class).putExtra("ProductID", 5);
        ProductDetails screen = Robolectric.buildActivity(ProductDetails.class, open).setup().get();
        // The product name appearing shows the details reply was handled; nothing here waits for
        // the comments reply.
        TestSupport.waitUntil(() -> "طماطم".equals(text(screen, R.id.id_product_name)));
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String field(Activity screen, int id) {
        // The update form's inputs are TextInputLayouts, so the text is read from their inner
        // EditText.
        return ((TextInputLayout) screen.findViewById(id)).getEditText().getText().toString();
    }

    @Test
    public void showsTheProductsFieldsAndOneSlidePerImage() throws Exception {
        ProductDetails screen = openLoaded();

        assertEquals("5", sent.get("getProductDetails").get("ProductID"));
        // The price is shown with a fixed suffix, and each quantity as the number, a space and the
        // unit_name value.
        assertEquals("120 ج", text(screen, R.id.id_product_price));
        assertEquals("50 كيلو", text(screen, R.id.id_product_quantity));
        assertEquals("5 كيلو", text(screen, R.id.id_product_minimumQuantity));
        assertEquals("2024-05-01", text(screen, R.id.id_product_date));
        assertEquals("خضروات", text(screen, R.id.id_product_category));
        assertEquals("الخرطوم", text(screen, R.id.id_delivery_location));
        assertEquals(DESCRIPTION, text(screen, R.id.id_product_description));

        SliderLayout slider = screen.findViewById(R.id.imageProduct_slider);
        List<String> slides = new ArrayList<>();
        // Four reads over three images: the fourth wraps back to the first, so the slider must
        // hold exactly the three images in order.
        for (int i = 0; i < 4; i++) {
            slides.add(slider.getCurrentSlider().getUrl());
            slider.moveNextPosition(false);
        }
        // Each slide URL is the image name appended to this base.
        String at = "http://images.example/api/";
        assertEquals(Arrays.asList(at + "a.jpg", at + "b.jpg", at + "c.jpg", at + "a.jpg"), slides);
    }

    /** Opens UpdateProduct through the details' update button. */
    private static UpdateProduct openUpdate(ProductDetails details) {
        details.findViewById(R.id.update_product).performClick();
        // The update button starts UpdateProduct, and that intent builds the form as is, so
        // whatever extras ProductDetails put on it reach the form.
        Intent open = shadowOf(details).getNextStartedActivity();
        assertEquals(UpdateProduct.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(UpdateProduct.class, open).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextInputLayout) screen.findViewById(id)).getEditText().setText(text);
    }

    @Test
    public void updateOpensThePrefilledFormAndSendsTheChanges() throws Exception {
        // updateProduct answers 1, taken as success.
        UpdateProduct screen = openUpdate(openLoaded("updateProduct", "1"));
        assertEquals("طماطم", field(screen, R.id.update_product_name));
        assertEquals("120", field(screen, R.id.update_product_price));
        assertEquals("50", field(screen, R.id.update_product_quantity));
        assertEquals("5", field(screen, R.id.update_product_minimumQuantity));
        assertEquals(DESCRIPTION, field(screen, R.id.update_product_description));
        assertEquals("الخرطوم", field(screen, R.id.update_delivery_location));

        // Only the price changes; every other sent field must equal its prefilled value.
        type(screen, R.id.update_product_price, "150");
        screen.findViewById(R.id.btn_update_product).performClick();
        // Success finishes the form.
        TestSupport.waitUntil(screen::isFinishing);

        Map<String, String> update = sent.get("updateProduct");
        assertEquals("7", update.get("UserID"));
        assertEquals("sara@example.com", update.get("UserEmail"));
        assertEquals("5", update.get("ProductID"));
        assertEquals("طماطم", update.get("ProductName"));
        assertEquals("150", update.get("Price"));
        assertEquals("50", update.get("Quantity"));
        assertEquals("5", update.get("MinimumQuantity"));
        assertEquals(DESCRIPTION, update.get("Description"));
        assertEquals("الخرطوم", update.get("DeliveryLocation"));
        // After updating, the form opens ProductDetails again for product 5.
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetails.class.getName(), back.getComponent().getClassName());
        assertEquals(5, back.getIntExtra("ProductID", 0));
    }

    @Test
    public void updateRefusesAMinimumAboveTheQuantity() throws Exception {
        UpdateProduct screen = openUpdate(openLoaded());
        // 60 is above the quantity of 50, which the form must reject without a request.
        type(screen, R.id.update_product_minimumQuantity, "60");
        screen.findViewById(R.id.btn_update_product).performClick();
        // Runs the click's main-thread work before the field error is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(screen.getString(R.string.error_writ_productMinimumQuantity_tow),
                ((TextInputLayout) screen.findViewById(R.id.update_product_minimumQuantity)).getError().toString());
        // Waits in case a request went out anyway, then checks none reached the server.
        Thread.sleep(200);
        assertNull(sent.get("updateProduct"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void deleteAsksFirstThenSendsAndOpensTheProductsList() throws Exception {
        ProductDetails screen = openLoaded("deleteProduct", "1");
        // Delete first shows a confirmation dialog; nothing is sent until its positive button is
        // pressed.
        screen.findViewById(R.id.delete_product).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(sent.get("deleteProduct"));

        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(screen::isFinishing);

        Map<String, String> delete = sent.get("deleteProduct");
        assertEquals("7", delete.get("UserID"));
        assertEquals("sara@example.com", delete.get("UserEmail"));
        assertEquals("5", delete.get("ProductID"));
        // After deleting, the screen finishes and opens ProductsManagement.
        assertEquals(ProductsManagement.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aProductWithoutImagesShowsItsDetails() throws Exception {
        // Details with only a name and price and no images key; the screen must still fill in the
        // price.
        ProductDetails screen = openLoaded("getProductDetails", "{\"productName\":\"طماطم\",\"price\":\"120\"}");
        assertEquals("120 ج", text(screen, R.id.id_product_price));
    }

    @Test
    public void withoutAStoredUserOpensSignInAndLoadsNoProduct() throws Exception {
        // With no stored user the screen must open SignIn; the empty reply map would answer any
        // request with 500.
        TestSupport.resetUser();
        serve(new HashMap<>());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProductDetails.class).putExtra("ProductID", 5);
        ProductDetails screen = Robolectric.buildActivity(ProductDetails.class, open).setup().get();
        assertEquals(SignIn.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Waits, then checks the details request was never made.
        Thread.sleep(200);
        assertNull(sent.get("getProductDetails"));
    }

    /** Both pages (details and comments) get their replies only after the screen is gone. */
    @Test
    public void repliesArrivingAfterTheScreenIsGoneAreDropped() throws Exception {
        TestSupport.storeUser(7, "سارة", "sara@example.com", "+24991");
        // The closed gate is set before serve(), so both page requests are held.
        gate = new CountDownLatch(1);
        serve(new HashMap<>());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProductDetails.class).putExtra("ProductID", 5);
        // Created and destroyed while both requests still wait at the gate.
        Robolectric.buildActivity(ProductDetails.class, open).setup().pause().stop().destroy();

        gate.countDown();
        // Two keys means both operations reached the dispatcher.
        TestSupport.waitUntil(() -> sent.size() == 2);
        // Lets the 500 replies reach the app before the main looper runs their callbacks; the test
        // passes if none of that throws.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
