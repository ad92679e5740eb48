/*
 * Drives the MyOrders screen under Robolectric against a MockWebServer whose dispatcher, Api,
 * answers each form request by its operation and StatusID and records the parsed fields. Tests
 * seed replies in Api.bodies or Api.codes, open the activity, switch ViewPager pages by index,
 * then wait on list and child counts before reading rows, because answers reach the views only
 * after a round trip. The page index ties STATUS, LIST and EMPTY together, with the all-orders
 * list as the extra last page. Api.gate lets a test hold every reply until after the activity is
 * destroyed.
 */
package com.normenix.sudafarmsmerchants.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.TestSupport;
import com.normenix.sudafarmsmerchants.ui.Fragment.AllOrders;
import com.normenix.sudafarmsmerchants.utils.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The order list pages of MyOrders, and confirm / cancel in the unconfirmed list. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    /** Pages left to right with the StatusID each requests and its list and empty label. */
    private static final int[] STATUS = {6, 5, 4, 2, 1};
    /**
     * Indexed by page: entries 0 to 4 pair with STATUS, so page 4 shows StatusID 1 in
     * UnconfirmedOrders_recyclerView, and entry 5 is the all-orders page, which sends no StatusID.
     */
    private static final int[] LIST = {R.id.OC_recyclerView, R.id.OR_recyclerView, R.id.OWD_recyclerView,
            R.id.ConfirmedOrders_recyclerView, R.id.UnconfirmedOrders_recyclerView, R.id.allOrders_recyclerView};
    /**
     * Same indexing as LIST, so EMPTY[page] is the label that page shows when its list comes back
     * empty.
     */
    private static final int[] EMPTY = {R.id.OC_isEmpty, R.id.OR_isEmpty, R.id.OWD_isEmpty,
            R.id.ConfirmedOrders_isEmpty, R.id.UnconfirmedOrders_isEmpty, R.id.allOrders_isEmpty};
    /**
     * STATUS[4] is 1, the status the unconfirmed list asks for, and LIST[4] is that list.
     */
    private static final int UNCONFIRMED_PAGE = 4;

    /** Answers by operation (and StatusID), "[]" when no answer is set, and records each request's fields. */
    private static class Api extends Dispatcher {
        /**
         * Reply body per key, written by the test thread and read on server threads, hence the
         * concurrent collections.
         */
        final Map<String, String> bodies = new ConcurrentHashMap<>();
        /**
         * HTTP status per key; keys without an entry answer 200.
         */
        final Map<String, Integer> codes = new ConcurrentHashMap<>();
        /**
         * Fields are appended only after the gate opens, so the size counts released requests, not
         * merely received ones.
         */
        final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
        /** Replies wait until this opens. */
        volatile CountDownLatch gate = new CountDownLatch(0);

        @Override
        public MockResponse dispatch(RecordedRequest request) {
            Map<String, String> fields;
            try {
                fields = TestSupport.form(request);
                // Blocks this server thread until the test counts the gate down; the default latch
                // of zero lets every request through at once.
                gate.await();
            } catch (Exception e) {
                // The override declares no checked exceptions, so a failure while parsing the form
                // or waiting is rethrown unchecked.
                throw new IllegalStateException(e);
            }
            requests.add(fields);
            // Key is the operation plus the StatusID when present: a status request for 1 maps to
            // getOrdersByStatusID1, while an operation without StatusID keys on its name alone.
            String key = fields.get("operation") + (fields.containsKey("StatusID") ? fields.get("StatusID") : "");
            // Unset keys reply with an empty JSON array and status 200, so any page without seeded
            // data gets an empty list.
            return TestSupport.reply(bodies.getOrDefault(key, "[]")).setResponseCode(codes.getOrDefault(key, 200));
        }

        /**
         * Requests with the given operation, in the order they were released through the gate, so
         * get(0) is the earliest.
         */
        List<Map<String, String>> sent(String operation) {
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> fields : requests) {
                if (operation.equals(fields.get("operation"))) found.add(fields);
            }
            return found;
        }
    }

    /**
     * JUnit builds a new test instance per test method, so each test starts with an empty Api.
     */
    private final Api api = new Api();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Stores user 7 before any screen opens; the tests expect UserID 7 and the stored email in
        // the requests they check.
        TestSupport.storeUser(7, "سارة", "sara@example.com", "+249912345678");
        server = TestSupport.server();
        server.setDispatcher(api);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static String row(int id, String no, String state) {
        // Builds one order as JSON; orderDate ends in the last digit of id, so row(12, ...) ends
        // in 02 and row(6, ...) in 06, which the tests match against.
        return "{\"orderID\":" + id + ",\"orderNo\":\"" + no + "\",\"orderStatus\":\"" + state
                + "\",\"orderDate\":\"2024-05-0" + id % 10 + "\",\"quantity\":\"3\",\"totalPrice\":\"450\"}";
    }

    private MyOrders open() {
        // setup() runs create, start, resume and makes the activity visible, so the pager and its
        // first page exist on return.
        return Robolectric.buildActivity(MyOrders.class).setup().get();
    }

    private static ViewPager pager(MyOrders orders) {
        return orders.findViewById(R.id.view_pager);
    }

    /** Waits until the list shows the given number of rows and returns it. */
    private static RecyclerView rows(MyOrders orders, int listId, int count) throws Exception {
        // Both counts must match: the adapter count shows the reply was applied, and the child
        // count shows the rows were laid out, which row(list, position) needs to find a view
        // holder.
        TestSupport.waitUntil(() -> {
            // Looked up on every check because the page, and so its list, may not exist yet.
            RecyclerView list = orders.findViewById(listId);
            return list != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count;
        });
        return orders.findViewById(listId);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that has not been laid out,
        // so call this only after rows() has waited.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Every text shown in a row. */
    private static List<String> texts(View view, List<String> into) {
        // Depth first, parent before children; Buttons and other TextView subclasses are collected
        // as well.
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    @Test
    public void opensOnAllOrdersWhoseRowOpensItsDetails() throws Exception {
        // Row 11 unconfirmed and row 12 confirmed; the assertions read the second row.
        api.bodies.put("getAllOrders", "[" + row(11, "ORD-11", "غير مؤكدة") + "," + row(12, "ORD-12", "مؤكدة") + "]");
        MyOrders orders = open();
        ViewPager pager = pager(orders);
        // The pager opens on the AllOrders page, so no setCurrentItem call precedes the first
        // wait.
        assertTrue(((ViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof AllOrders);

        RecyclerView list = rows(orders, R.id.allOrders_recyclerView, 2);
        Map<String, String> sent = api.sent("getAllOrders").get(0);
        assertEquals("7", sent.get("UserID"));
        assertEquals("sara@example.com", sent.get("UserEmail"));
        View second = row(list, 1);
        assertEquals("مؤكدة", text(second, R.id.order_state));
        assertEquals("ORD-12", text(second, R.id.order_no));
        // The trailing 2 comes from orderID 12 through row().
        assertEquals("2024-05-02", text(second, R.id.order_date));
        assertEquals("3", text(second, R.id.product_quantity));
        assertEquals("450", text(second, R.id.total_price));

        // Clicking the row must start OrdersDetails with that row's orderID, 12, as the OrderID
        // extra.
        second.performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrdersDetails.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("OrderID", 0));
    }

    @Test
    public void eachStatusPageRequestsItsStatusAndListsItsRows() throws Exception {
        for (int status : STATUS) {
            // Each status gets one row whose id is the status itself, so page 2 (StatusID 4)
            // expects ORD-4, s4 and a date ending in 4.
            api.bodies.put("getOrdersByStatusID" + status, "[" + row(status, "ORD-" + status, "s" + status) + "]");
        }
        MyOrders orders = open();
        for (int page = 0; page < STATUS.length; page++) {
            // false skips the smooth scroll, so the page switch takes effect at once.
            pager(orders).setCurrentItem(page, false);
            // Texts are gathered over the whole row, so the same check works for every page's row
            // layout without naming its view ids.
            List<String> shown = texts(row(rows(orders, LIST[page], 1), 0), new ArrayList<>());
            assertTrue(shown + " on page " + page, shown.contains("ORD-" + STATUS[page]));
            assertTrue(shown.contains("s" + STATUS[page]));
            assertTrue(shown.contains("2024-05-0" + STATUS[page]));
        }
        // Every recorded status request, from all five pages, must carry the stored user's id and
        // email.
        for (Map<String, String> sent : api.sent("getOrdersByStatusID")) {
            assertEquals("7", sent.get("UserID"));
            assertEquals("sara@example.com", sent.get("UserEmail"));
        }
    }

    @Test
    public void confirmAndCancelSendTheRowsOrderAndRemoveIt() throws Exception {
        // Two unconfirmed rows for the StatusID 1 page; a reply of 1 to UpdateOrderStatus counts
        // as success.
        api.bodies.put("getOrdersByStatusID1", "[" + row(21, "ORD-21", "غير مؤكدة") + "," + row(22, "ORD-22", "غير مؤكدة") + "]");
        api.bodies.put("UpdateOrderStatus", "1");
        MyOrders orders = open();
        pager(orders).setCurrentItem(UNCONFIRMED_PAGE, false);
        RecyclerView list = rows(orders, R.id.UnconfirmedOrders_recyclerView, 2);

        // Confirm on row 1 (ORD-22) must send newStatusID 2 for order 22 and, on success, drop
        // that row, leaving one.
        row(list, 1).findViewById(R.id.confirm_order).performClick();
        rows(orders, R.id.UnconfirmedOrders_recyclerView, 1);
        Map<String, String> sent = api.sent("UpdateOrderStatus").get(0);
        assertEquals("22", sent.get("orderID"));
        assertEquals("2", sent.get("newStatusID"));
        assertEquals("7", sent.get("UserID"));
        assertEquals("sara@example.com", sent.get("UserEmail"));
        assertEquals(orders.getString(R.string.message_success_update_status), ShadowToast.getTextOfLatestToast());
        // The remaining row, now at position 0, is ORD-21.
        assertEquals("ORD-21", text(row(list, 0), R.id.confirm_order_no));

        // Cancel on that row sends newStatusID 6, the same status as the first STATUS page, and
        // leaves the list empty.
        row(list, 0).findViewById(R.id.cancel_order).performClick();
        rows(orders, R.id.UnconfirmedOrders_recyclerView, 0);
        // Index 1 is the second UpdateOrderStatus request, the cancel.
        sent = api.sent("UpdateOrderStatus").get(1);
        assertEquals("21", sent.get("orderID"));
        assertEquals("6", sent.get("newStatusID"));
        assertEquals(orders.getString(R.string.message_success_cancel_order), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedStatusChangeKeepsTheRowAndWarns() throws Exception {
        api.bodies.put("getOrdersByStatusID1", "[" + row(21, "ORD-21", "غير مؤكدة") + "," + row(22, "ORD-22", "غير مؤكدة") + "]");
        // A reply of 0 is a refusal, so both rows must stay.
        api.bodies.put("UpdateOrderStatus", "0");
        MyOrders orders = open();
        pager(orders).setCurrentItem(UNCONFIRMED_PAGE, false);
        RecyclerView list = rows(orders, R.id.UnconfirmedOrders_recyclerView, 2);

        String confirmRefused = orders.getString(R.string.message_filer_update_update_status);
        row(list, 0).findViewById(R.id.confirm_order).performClick();
        // Waits for the refusal toast first, so the row count is checked after the reply was
        // handled rather than before it arrived.
        TestSupport.waitUntil(() -> confirmRefused.equals(ShadowToast.getTextOfLatestToast()));
        rows(orders, R.id.UnconfirmedOrders_recyclerView, 2);

        String cancelRefused = orders.getString(R.string.message_filer_update_cancel_order);
        row(list, 1).findViewById(R.id.cancel_order).performClick();
        TestSupport.waitUntil(() -> cancelRefused.equals(ShadowToast.getTextOfLatestToast()));
        rows(orders, R.id.UnconfirmedOrders_recyclerView, 2);
        // Exactly one request per tap.
        assertEquals(2, api.sent("UpdateOrderStatus").size());
    }

    @Test
    public void everyPageShowsItsEmptyLabelForAnEmptyList() throws Exception {
        MyOrders orders = open();
        // Starts on page 5, the all-orders page the pager opens on, and walks down to page 0;
        // every list gets the default empty reply.
        for (int page = LIST.length - 1; page >= 0; page--) {
            pager(orders).setCurrentItem(page, false);
            int empty = EMPTY[page];
            // empty is copied to a local so the lambda captures an effectively final value.
            TestSupport.waitUntil(() -> orders.findViewById(empty).getVisibility() == View.VISIBLE);
            // A visible label must go with no rows drawn.
            assertEquals(0, ((RecyclerView) orders.findViewById(LIST[page])).getChildCount());
        }
    }

    @Test
    public void serverErrorShowsTheConnectionErrorNotTheEmptyLabel() throws Exception {
        // Only getAllOrders fails; the status pages still get empty 200 replies.
        api.codes.put("getAllOrders", 500);
        MyOrders orders = open();
        String error = orders.getString(R.string.conaction_eroo_message);
        TestSupport.waitUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        // A failed load must leave the empty label hidden and the progress bar stopped, both
        // INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, orders.findViewById(R.id.allOrders_isEmpty).getVisibility());
        assertEquals(View.INVISIBLE, orders.findViewById(R.id.allOrders_progressbar).getVisibility());
    }

    /**
     * A 1000dp screen height leaves room for all three rows to be laid out, which the child count
     * in rows(..., 3) requires.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void eachStatusReplyRemovesTheRowItsOwnTapWasOn() throws Exception {
        // Three unconfirmed rows: ORD-21, ORD-22 and ORD-23.
        api.bodies.put("getOrdersByStatusID1", "[" + row(21, "ORD-21", "غير مؤكدة") + "," + row(22, "ORD-22", "غير مؤكدة")
                + "," + row(23, "ORD-23", "غير مؤكدة") + "]");
        api.bodies.put("UpdateOrderStatus", "1");
        MyOrders orders = open();
        pager(orders).setCurrentItem(UNCONFIRMED_PAGE, false);
        RecyclerView list = rows(orders, R.id.UnconfirmedOrders_recyclerView, 3);

        // Both taps are made before either reply is handled.
        row(list, 0).findViewById(R.id.confirm_order).performClick();
        // Each reply must remove the order its own tap was on: once ORD-21 is gone, position 1
        // holds ORD-23, so removing by position alone would leave ORD-22 instead of ORD-23.
        row(list, 1).findViewById(R.id.cancel_order).performClick();
        rows(orders, R.id.UnconfirmedOrders_recyclerView, 1);
        // Only ORD-23 survives.
        assertEquals("ORD-23", text(row(list, 0), R.id.confirm_order_no));
    }

    @Test
    public void repliesArrivingAfterTheScreenIsGoneAreDropped() throws Exception {
        // Every load fails, so any reply reaching the destroyed screen takes the error path.
        api.codes.put("getAllOrders", 500);
        for (int status : STATUS) api.codes.put("getOrdersByStatusID" + status, 500);
        // A closed gate holds all replies on the server threads.
        api.gate = new CountDownLatch(1);
        ActivityController<MyOrders> screen = Robolectric.buildActivity(MyOrders.class).setup();
        // An offscreen limit of six keeps every page alive, so all six lists send their request
        // before the screen is torn down.
        pager(screen.get()).setOffscreenPageLimit(LIST.length);
        // Destroyed while every request is still held at the gate.
        screen.pause().stop().destroy();

        // Releasing the gate lets each held request be recorded and answered with 500.
        api.gate.countDown();
        // Six requests: getAllOrders plus one per entry in STATUS.
        TestSupport.waitUntil(() -> api.requests.size() == LIST.length);
        // Gives the failed replies time to reach the app's callbacks before the main looper runs
        // them.
        Thread.sleep(300);
        // Runs whatever the replies posted to the main thread; the test passes if that handling
        // throws nothing after destroy.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
