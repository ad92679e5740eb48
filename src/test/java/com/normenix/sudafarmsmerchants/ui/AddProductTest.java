/*
 * Drives the add-product screen through Robolectric against a MockWebServer. Helpers type into
 * TextInputLayouts and pick pictures by answering the started ACTION_GET_CONTENT intent with file
 * Uris. Another helper splits the multipart body into named parts so each field and file can be
 * compared. One test goes from the home drawer through the storage permission to a successful
 * send. One checks the five-picture limit and a failure reply, and one checks that each form rule
 * stops the request.
 */
package com.normenix.sudafarmsmerchants.ui;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.TestSupport;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A product with its unit, category and gallery pictures sent as one multipart "addProduct". */
@RunWith(RobolectricTestRunner.class)
public class AddProductTest {

    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    /**
     * Non-ASCII text checks that the text parts reach the server as intact UTF-8. The form-check
     * test later sends a shorter text, which is refused.
     */
    private static final String DESCRIPTION = "طماطم طازجة من المزرعة مباشرة";

    /**
     * TemporaryFolder holds the picture files and removes them after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MockWebServer server;

    /**
     * Each test creates its own server, and this shuts it down after the test whether it passed or
     * failed.
     */
    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextInputLayout) screen.findViewById(id)).getEditText().setText(text);
    }

    /**
     * Returns null when the field shows no error, so a result can be compared directly with a
     * resource string.
     */
    private static String error(Activity screen, int id) {
        CharSequence error = ((TextInputLayout) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Fills a valid form with the unit and category at those spinner positions. */
    private static void fill(AddProduct screen, int unit, int category) {
        // These values pass every check, for example the minimum 5 stays below the quantity 50.
        // The form-check test breaks that with 60.
        type(screen, R.id.product_name, "طماطم");
        type(screen, R.id.product_price, "120");
        type(screen, R.id.product_quantity, "50");
        type(screen, R.id.product_minimumQuantity, "5");
        type(screen, R.id.product_description, DESCRIPTION);
        type(screen, R.id.delivery_location, "الخرطوم");
        ((Spinner) screen.findViewById(R.id.spinner_measruing_unit)).setSelection(unit);
        ((Spinner) screen.findViewById(R.id.spinner_category)).setSelection(category);
        // Idling the looper runs any callbacks the spinner selections posted before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the gallery the screen opened with a picture file of that name. */
    private void answerGallery(AddProduct screen, String name) throws Exception {
        // The screen gets a file Uri, so a real file with real PNG bytes must exist for those
        // bytes to reach the request.
        File image = new File(folder.getRoot(), name);
        Files.write(image.toPath(), PNG);
        // Takes the latest intent started for a result and checks that it asks the gallery for
        // images before answering it.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        // receiveResult matches the intent to its request code and delivers the result to the
        // screen's onActivityResult.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pick(AddProduct screen, String name) throws Exception {
        screen.findViewById(R.id.btn_choose_picture).performClick();
        answerGallery(screen, name);
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The parts of a multipart request by name: the text, or "file:" name ":" bytes for a file. */
    private static Map<String, String> parts(RecordedRequest request) {
        String type = request.getHeader("Content-Type");
        // Parts are separated by two dashes plus the boundary from Content-Type. For example,
        // "boundary=abc" splits the body on "--abc".
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        Map<String, String> parts = new HashMap<>();
        // ISO-8859-1 maps each byte to one char, so file bytes survive the split unchanged. Text
        // parts are turned back into UTF-8 below.
        for (String part : request.getBody().readString(ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            // The empty piece before the first boundary and the closing "--" tail have no blank
            // line after their headers, so they are skipped.
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            // Content starts after the blank line and leaves off the two CRLF characters that come
            // before the next boundary.
            String content = part.substring(split + 4, part.length() - 2);
            // The leading space keeps this pattern from matching the name inside filename=.
            Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            name.find();
            // A part with a filename is kept as its raw chars; any other part is decoded back to
            // UTF-8 text.
            parts.put(name.group(1), file.find() ? "file:" + file.group(1) + ":" + content
                    : new String(content.getBytes(ISO_8859_1), UTF_8));
        }
        return parts;
    }

    private static String sentFile(String name) {
        // Builds the expected file part the same way parts() does, with the PNG bytes read as
        // ISO-8859-1 chars.
        return "file:" + name + ":" + new String(PNG, ISO_8859_1);
    }

    @Test
    public void sendsTheProductWithItsPicturesAndOpensHomePage() throws Exception {
        TestSupport.storeUser(7, "سارة", "sara@example.com", "+24991");
        server = TestSupport.server(TestSupport.reply("{\"state\":\"success\"}"));

        // Opens AddProduct through the drawer item, then builds the screen from the very intent
        // the drawer started.
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_add_product, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(AddProduct.class.getName(), open.getComponent().getClassName());
        AddProduct screen = Robolectric.buildActivity(AddProduct.class, open).setup().get();

        // Without the storage permission the first tap asks for it; granted, the gallery opens.
        screen.findViewById(R.id.btn_choose_picture).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
        // The permission is granted first so the screen's own check passes, and then the grant is
        // reported. The gallery that opens is answered directly, with no second tap.
        grantStorage();
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        answerGallery(screen, "a.png");
        // With the permission now held, a tap opens the gallery straight away.
        pick(screen, "b.png");
        RecyclerView thumbnails = screen.findViewById(R.id.image_recyclerView);
        // Thumbnails are laid out through the looper, so the test waits until both pictures show.
        TestSupport.waitUntil(() -> thumbnails.getChildCount() == 2);

        // Spinner positions 2 and 3 come back below as ProductUnitID "2" and CategoryID "3", so
        // the position itself is what gets sent.
        fill(screen, 2, 3);
        screen.findViewById(R.id.btn_add_product).performClick();
        // The reply is handled asynchronously, so the test waits for the screen to finish before
        // it reads the request.
        TestSupport.waitUntil(screen::isFinishing);

        Map<String, String> sent = parts(server.takeRequest());
        assertEquals("addProduct", sent.get("operation"));
        assertEquals("7", sent.get("UserID"));
        assertEquals("sara@example.com", sent.get("UserEmail"));
        assertEquals("طماطم", sent.get("ProdcutName"));
        assertEquals("120", sent.get("Price"));
        assertEquals("50", sent.get("Quantity"));
        assertEquals("5", sent.get("MinimumQuantity"));
        assertEquals("2", sent.get("ProductUnitID"));
        assertEquals(DESCRIPTION, sent.get("Description"));
        assertEquals("الخرطوم", sent.get("DeliveryLocation"));
        assertEquals("3", sent.get("CategoryID"));
        assertEquals(sentFile("a.png"), sent.get("ProductImage0"));
        assertEquals(sentFile("b.png"), sent.get("ProductImage1"));
        // The count is 13: eleven text fields plus the two images, ProductImage0 and
        // ProductImage1.
        assertEquals(13, sent.size());

        // On success the screen shows its toast and opens HomePage.
        assertEquals(screen.getString(R.string.success_AddProduct), ShadowToast.getTextOfLatestToast());
        assertEquals(HomePage.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSixthPictureIsRefusedAndAFailureStateKeepsTheForm() throws Exception {
        TestSupport.storeUser(7, "سارة", "sara@example.com", "+24991");
        server = TestSupport.server(TestSupport.reply("{\"state\":\"failure\"}"));
        grantStorage();
        AddProduct screen = Robolectric.buildActivity(AddProduct.class).setup().get();
        // Of six picks, the first five are kept and the sixth is refused with a toast.
        for (int i = 0; i < 6; i++) {
            pick(screen, "p" + i + ".png");
        }
        assertEquals("يجب الا تتعدي صور المنتج 5 صور", ShadowToast.getTextOfLatestToast());

        // Positions 1 and 1 are the first real choices, so the form is valid.
        fill(screen, 1, 1);
        screen.findViewById(R.id.btn_add_product).performClick();
        String failure = screen.getString(R.string.fialure_addProduct);
        // A "failure" state shows the failure toast. The wait covers the asynchronous reply.
        TestSupport.waitUntil(() -> failure.equals(ShadowToast.getTextOfLatestToast()));

        Map<String, String> sent = parts(server.takeRequest());
        // Images are numbered from 0, so five pictures end at ProductImage4 and there is no
        // ProductImage5.
        assertEquals(sentFile("p4.png"), sent.get("ProductImage4"));
        assertFalse(sent.containsKey("ProductImage5"));
        // A failure keeps the form open, so nothing has to be typed again.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void eachFormCheckStopsTheRequestAndSaysWhy() throws Exception {
        TestSupport.storeUser(7, "سارة", "sara@example.com", "+24991");
        // No replies are queued, because every case must be refused before anything is sent.
        server = TestSupport.server();
        grantStorage();
        // Each case spoils one thing of a valid form; the refusal shows on a field, or (0) as a toast.
        Object[][] cases = {
                {R.id.product_price, "12.5", R.id.product_price, R.string.error_writ_productPrice},
                {R.id.product_quantity, "ten", R.id.product_quantity, R.string.error_writ_productQuantity},
                {R.id.product_quantity, "12345678901", R.id.product_quantity, R.string.error_writ_productQuantity},
                {R.id.product_minimumQuantity, "x", R.id.product_minimumQuantity, R.string.error_writ_productMinimumQuantity},
                {R.id.product_minimumQuantity, "60", R.id.product_minimumQuantity, R.string.error_writ_productMinimumQuantity_tow},
                {R.id.product_description, "طماطم طازجة", R.id.product_description, R.string.error_writ_productDesc},
                {R.id.spinner_measruing_unit, null, 0, R.string.error_NoSelectProductUnit},
                {R.id.spinner_category, null, 0, R.string.error_NoSelectCategory},
                {R.id.btn_choose_picture, null, 0, R.string.error_NoSelectImage},
        };
        // The quantity fails both as "ten" and as the 11-digit 12345678901. A minimum of 60 above
        // the quantity 50 gets its own message.
        for (Object[] c : cases) {
            AddProduct screen = Robolectric.buildActivity(AddProduct.class).setup().get();
            // Every case picks one picture except the no-picture case.
            if (!c[0].equals(R.id.btn_choose_picture)) {
                pick(screen, "p.png");
            }
            // Position 0 means nothing is chosen, so only the spinner under test is left at 0 and
            // the other stays at 1.
            fill(screen, c[0].equals(R.id.spinner_measruing_unit) ? 0 : 1,
                    c[0].equals(R.id.spinner_category) ? 0 : 1);
            if (c[1] != null) {
                // Overwrites the valid value in the field under test with the bad one.
                type(screen, (int) c[0], (String) c[1]);
            }
            screen.findViewById(R.id.btn_add_product).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // An expected field of 0 means the refusal is read from the latest toast; any other
            // value reads that field's error.
            assertEquals(screen.getString((int) c[3]),
                    c[2].equals(0) ? ShadowToast.getTextOfLatestToast() : error(screen, (int) c[2]));
        }
        // The pause gives any stray request time to reach the server before the count is checked.
        Thread.sleep(200);
        assertEquals(0, server.getRequestCount());
    }
}
