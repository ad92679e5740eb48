/*
 * Opens ProductDetails for product 5 against a MockWebServer whose dispatcher answers by operation
 * and logs every request's fields to sent, then exercises its comments list. The test waits on the
 * RecyclerView's child count after each round trip and reads rows by position. It posts a comment
 * with surrounding spaces and expects it trimmed, sent with the stored user, and appended from the
 * addComment reply. It then taps send on the now-empty input and expects only a toast and no
 * second request.
 */
package com.normenix.sudafarmsmerchants.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.TestSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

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
import org.robolectric.shadows.ShadowToast;

/** A product's comments listed, a new one posted and appended, an empty one refused. */
@RunWith(RobolectricTestRunner.class)
public class ProductCommentsTest {

    /**
     * Assigned inside the test before any screen opens; stop() shuts it down afterwards.
     */
    private MockWebServer server;
    /** The fields of every request the server got, in order. */
    private final List<Map<String, String>> sent = new CopyOnWriteArrayList<>();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private List<Map<String, String>> sent(String operation) {
        // Filters the shared log in arrival order, so get(0) is the first request with that
        // operation.
        return sent.stream().filter(fields -> operation.equals(fields.get("operation"))).collect(Collectors.toList());
    }

    @Test
    public void listsTheCommentsAppendsAPostedOneAndRefusesAnEmptyOne() throws Exception {
        TestSupport.storeUser(7, "سارة", "sara@example.com", "+24991");
        server = TestSupport.server();
        Map<String, String> replies = new HashMap<>();
        replies.put("getProductDetails", "{\"productName\":\"طماطم\",\"images\":\"a.jpg\"}");
        // The second comment has no commentDateTime, so only its text is asserted.
        replies.put("getProductComments", "[{\"commenterName\":\"أحمد علي\",\"comment\":\"منتج ممتاز\","
                + "\"commentDateTime\":\"2024-05-02 10:00\"},{\"commenterName\":\"منى\",\"comment\":\"متى؟\"}]");
        // A success reply carries the new comment, which the list is expected to show as its third
        // row.
        replies.put("addComment", "{\"state\":\"success\",\"comment\":{\"commenterName\":\"سارة\","
                + "\"comment\":\"التوصيل غدا\",\"commentDateTime\":\"2024-05-03 12:00\"}}");
        // The two pages ask on creation, in either order: answer by operation.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    Map<String, String> fields = TestSupport.form(request);
                    sent.add(fields);
                    return TestSupport.reply(replies.get(fields.get("operation")));
                } catch (Exception e) {
                    // A request whose form cannot be parsed gets 400 instead of an exception on
                    // the server thread.
                    return new MockResponse().setResponseCode(400);
                }
            }
        });

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProductDetails.class).putExtra("ProductID", 5);
        ProductDetails screen = Robolectric.buildActivity(ProductDetails.class, open).setup().get();
        RecyclerView comments = screen.findViewById(R.id.comments_recycler);
        // Two children means the comments reply has been bound and laid out.
        TestSupport.waitUntil(() -> comments.getChildCount() == 2);
        // The comments request carries the ProductID extra as a string.
        assertEquals("5", sent("getProductComments").get(0).get("ProductID"));
        assertEquals("أحمد علي", text(comments.getChildAt(0), R.id.commenter_name));
        assertEquals("منتج ممتاز", text(comments.getChildAt(0), R.id.comment));
        assertEquals("2024-05-02 10:00", text(comments.getChildAt(0), R.id.comment_date_time));
        assertEquals("متى؟", text(comments.getChildAt(1), R.id.comment));

        EditText input = screen.findViewById(R.id.comment_input);
        // The surrounding spaces must be trimmed: the sent Comment and the appended row both equal
        // the inner text.
        input.setText(" التوصيل غدا ");
        screen.findViewById(R.id.fab_addComment).performClick();
        // Waits for the appended third row.
        TestSupport.waitUntil(() -> comments.getChildCount() == 3);
        Map<String, String> add = sent("addComment").get(0);
        assertEquals("7", add.get("UserID"));
        assertEquals("sara@example.com", add.get("UserEmail"));
        assertEquals("5", add.get("ProductID"));
        assertEquals("التوصيل غدا", add.get("Comment"));
        assertEquals("التوصيل غدا", text(comments.getChildAt(2), R.id.comment));
        // The input is cleared after a successful post, which makes the next tap an empty
        // submission.
        assertEquals("", input.getText().toString());

        // The input is empty again: tapping send only warns.
        screen.findViewById(R.id.fab_addComment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Compared as a literal text, not through a string resource.
        assertEquals("تاكد من كتابة التعليق بشكل صحيح", ShadowToast.getTextOfLatestToast());
        // Gives any request from the second tap time to arrive before checking that addComment was
        // still sent only once.
        Thread.sleep(200);
        assertEquals(1, sent("addComment").size());
    }
}
