/*
 * Checks the OrdersDetails screen for order 31 against a MockWebServer given a fixed sequence of
 * replies per test, the details reply first. open() starts the activity as a row click would,
 * waits for the first request and for the progress bar to go INVISIBLE, and consumes that request
 * with takeRequest, so later takeRequest calls in a test see only the status updates. Status 1 in
 * the details reply shows confirm and cancel; confirm sends newStatusID 2 and cancel 6. Success
 * finishes the screen and starts MyOrders, while a refusal or a 500 keeps it open with a toast.
 */
package com.normenix.sudafarmsmerchants.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.TestSupport;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** One order's details, confirm / cancel while unconfirmed, and its product picture. */
@RunWith(RobolectricTestRunner.class)
public class OrdersDetailsTest {

    /**
     * statusID is the only field that varies; tests pass 1 for the unconfirmed case and 2
     * otherwise, and prodectID 9 is the product the picture opens.
     */
    private static String details(int statusID) {
        return "{\"orderNo\":\"ORD-31\",\"statusID\":" + statusID + ",\"statusName\":\"غير مؤكدة\","
                + "\"orderDate\":\"2024-05-01\",\"optionalMessage\":\"قبل الظهر\",\"prodectID\":9,"
                + "\"productName\":\"طماطم\",\"price\":\"150\",\"imagePath\":\"uploads/t.jpg\","
                + "\"productQuantity\":\"3\",\"totalPrice\":\"450\"}";
    }

    /** Opens order 31 as a row click does, and waits until its details request is answered. */
    private OrdersDetails open(MockWebServer server) throws Exception {
        // The same OrderID extra that a MyOrders row click puts on its intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrdersDetails.class).putExtra("OrderID", 31);
        OrdersDetails screen = Robolectric.buildActivity(OrdersDetails.class, intent).setup().get();
        // Both conditions are needed: the request count shows the call went out, and the INVISIBLE
        // progress bar shows the reply, success or 500, was handled.
        TestSupport.waitUntil(() -> server.getRequestCount() == 1
                && screen.findViewById(R.id.orderDetails_progressbar).getVisibility() == View.INVISIBLE);
        // takeRequest removes the first recorded request, so the details call is consumed here.
        Map<String, String> sent = TestSupport.form(server.takeRequest());
        assertEquals("getOrderDetails", sent.get("operation"));
        assertEquals("31", sent.get("OrderID"));
        assertEquals("7", sent.get("UserID"));
        assertEquals("sara@example.com", sent.get("UserEmail"));
        return screen;
    }

    private static String text(OrdersDetails screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAnUnconfirmedOrderWhoseConfirmOrCancelReturnsToMyOrders() throws Exception {
        // One pass per button, with the status each must send at the matching index.
        int[] buttons = {R.id.id_confirm_order, R.id.id_cancel_order};
        String[] newStatus = {"2", "6"};
        for (int i = 0; i < buttons.length; i++) {
            // User and server are rebuilt per pass, since each pass finishes its screen and shuts
            // its server down.
            TestSupport.storeUser(7, "سارة", "sara@example.com", "+249912345678");
            // Replies in request order: details with statusID 1, then 1 for the update, which
            // counts as success.
            MockWebServer server = TestSupport.server(TestSupport.reply(details(1)), TestSupport.reply("1"));
            try {
                OrdersDetails screen = open(server);
                assertEquals("غير مؤكدة", text(screen, R.id.order_state));
                assertEquals("ORD-31", text(screen, R.id.order_number));
                assertEquals("2024-05-01", text(screen, R.id.order_date));
                assertEquals("قبل الظهر", text(screen, R.id.notes_on_order));
                assertEquals("طماطم", text(screen, R.id.product_name_id));
                assertEquals("150", text(screen, R.id.product_price_id));
                assertEquals("3", text(screen, R.id.product_QTY));
                assertEquals("450", text(screen, R.id.total_order_price));
                assertEquals(View.VISIBLE, screen.findViewById(R.id.id_confirm_order).getVisibility());
                assertEquals(View.VISIBLE, screen.findViewById(R.id.id_cancel_order).getVisibility());

                screen.findViewById(buttons[i]).performClick();
                // Success finishes the screen, so waiting on that also waits for the update reply.
                TestSupport.waitUntil(screen::isFinishing);
                // The update is the next request after the details call consumed in open().
                Map<String, String> sent = TestSupport.form(server.takeRequest());
                assertEquals("UpdateOrderStatus", sent.get("operation"));
                assertEquals("31", sent.get("orderID"));
                assertEquals(newStatus[i], sent.get("newStatusID"));
                assertEquals("7", sent.get("UserID"));
                assertEquals(MyOrders.class.getName(),
                        shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            } finally {
                server.shutdown();
            }
        }
    }

    @Test
    public void tappingThePictureOpensItsProduct() throws Exception {
        TestSupport.storeUser(7, "سارة", "sara@example.com", "+249912345678");
        MockWebServer server = TestSupport.server(TestSupport.reply(details(2)));
        try {
            OrdersDetails screen = open(server);
            screen.findViewById(R.id.product_image_id).performClick();
            // Runs anything the click posted to the main looper before the started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(ProductDetails.class.getName(), next.getComponent().getClassName());
            // ProductID comes from the details reply's prodectID field, 9.
            assertEquals(9, next.getIntExtra("ProductID", 0));
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void otherStatusHidesTheButtons() throws Exception {
        TestSupport.storeUser(7, "سارة", "sara@example.com", "+249912345678");
        // Status 2 is not the unconfirmed status, so only the details reply is queued and no
        // update is expected.
        MockWebServer server = TestSupport.server(TestSupport.reply(details(2)));
        try {
            OrdersDetails screen = open(server);
            assertEquals("ORD-31", text(screen, R.id.order_number));
            assertEquals(View.GONE, screen.findViewById(R.id.id_confirm_order).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.id_cancel_order).getVisibility());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void refusedOrFailedChangeStaysOnTheOrderAndWarns() throws Exception {
        TestSupport.storeUser(7, "سارة", "sara@example.com", "+249912345678");
        // Details, then a refusal (0) for confirm, then a 500 for cancel.
        MockWebServer server = TestSupport.server(TestSupport.reply(details(1)), TestSupport.reply("0"),
                new MockResponse().setResponseCode(500));
        try {
            OrdersDetails screen = open(server);
            String refused = screen.getString(R.string.message_filer_update_update_status);
            screen.findViewById(R.id.id_confirm_order).performClick();
            // A reply of 0 gives the message_filer_update_update_status toast, not the connection
            // error.
            TestSupport.waitUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()));

            String error = screen.getString(R.string.conaction_eroo_message);
            screen.findViewById(R.id.id_cancel_order).performClick();
            // The 500 gives the connection error toast instead.
            TestSupport.waitUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
            // Requests are taken in order: confirm's 2, then cancel's 6.
            assertEquals("2", TestSupport.form(server.takeRequest()).get("newStatusID"));
            assertEquals("6", TestSupport.form(server.takeRequest()).get("newStatusID"));
            // Neither failure finishes the screen or starts another activity.
            assertFalse(screen.isFinishing());
            assertNull(shadowOf(screen).getNextStartedActivity());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void serverErrorOnDetailsShowsTheConnectionError() throws Exception {
        TestSupport.storeUser(7, "سارة", "sara@example.com", "+249912345678");
        // The details request itself fails; open() still returns once the progress bar is
        // INVISIBLE.
        MockWebServer server = TestSupport.server(new MockResponse().setResponseCode(500));
        try {
            OrdersDetails screen = open(server);
            assertEquals(screen.getString(R.string.conaction_eroo_message), ShadowToast.getTextOfLatestToast());
            // With no details loaded, the confirm button stays GONE.
            assertEquals(View.GONE, screen.findViewById(R.id.id_confirm_order).getVisibility());
        } finally {
            server.shutdown();
        }
    }
}
