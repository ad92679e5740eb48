/*
 * Robolectric tests for registration. The helper fills every field but the phone and leaves the
 * city spinner on its prompt. The tests then pick a city, submit, and read the "regsterUser"
 * request from a MockWebServer. Reply "42" finishes the screen and opens SignIn. Reply "0" warns
 * that the email is in use, and "-1" warns about the email, with the screen staying open. A
 * too-short phone or an unpicked city is caught before any request is sent.
 */
package com.normenix.sudafarmsmerchants.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.TestSupport;

import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Signing up ("regsterUser") with a city from the spinner and a phone joined to the picker. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private MockWebServer server;
    private SignUp screen;

    @Before
    public void noUser() throws Exception {
        TestSupport.resetUser();
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) server.shutdown();
    }

    private EditText field(int id) {
        return screen.findViewById(id);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Opens the screen with every field valid except the phone and the city (still on its prompt). */
    private void open(String phone) {
        screen = Robolectric.buildActivity(SignUp.class).setup().get();
        field(R.id.ET_fristName).setText("Amna");
        field(R.id.ET_lastName).setText("Osman");
        field(R.id.ET_phone_number).setText(phone);
        field(R.id.ET_email).setText("amna@example.com");
        field(R.id.ET_password).setText("secret123");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setSelection only queues the spinner's selection callback, and idling the main looper
     * delivers it before the next click.
     */
    private void pickCity(int position) {
        ((Spinner) screen.findViewById(R.id.spinner_city)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void signUp() {
        screen.findViewById(R.id.btn_SignUp).performClick();
    }

    @Test
    public void registersWithCityAndFullPhoneThenOpensSignIn() throws Exception {
        // Reply "42" stands for the new merchant's id. In this test any such number leads to
        // success.
        server = TestSupport.server(TestSupport.reply("42"));
        // "91234" is too short for a phone number, and the city is still on its prompt.
        open("91234");
        signUp();
        assertEquals(string(R.string.ErrorWritingPhone), field(R.id.ET_phone_number).getError().toString());
        // Both the city toast and a general sign-up toast appear. showedToast checks the earlier
        // one and the latest-toast check confirms the general one came last.
        assertTrue(ShadowToast.showedToast(string(R.string.ErrorWritingCity)));
        assertEquals(string(R.string.signup_eroo_message), ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertEquals(0, server.getRequestCount());

        // Nine digits pass. The screen sends them with the picker's country code and grouping:
        // "912345678" becomes "+249 91 234 5678".
        field(R.id.ET_phone_number).setText("912345678");
        // Position 2 is the third item of city_data, and that item's text is what the request must
        // carry as "city".
        pickCity(2);
        signUp();
        TestSupport.waitUntil(screen::isFinishing);

        assertNull(field(R.id.ET_phone_number).getError());
        Map<String, String> sent = TestSupport.form(server.takeRequest());
        assertEquals("regsterUser", sent.get("operation"));
        assertEquals("Amna", sent.get("first_name"));
        assertEquals("Osman", sent.get("last_name"));
        assertEquals("amna@example.com", sent.get("email"));
        assertEquals("+249 91 234 5678", sent.get("phone_number"));
        assertEquals(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.city_data)[2], sent.get("city"));
        assertEquals("secret123", sent.get("password"));
        assertEquals(SignIn.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(string(R.string.message_Success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emailInUseOrRefusedWarnsAndStays() throws Exception {
        // Two replies, used in order: "0" for the first submit (email in use) and "-1" for the
        // second (refused email).
        server = TestSupport.server(TestSupport.reply("0"), TestSupport.reply("-1"));
        open("912345678");
        // Position 1 is expected to be "الخرطوم", as the city sent in the first request shows.
        pickCity(1);

        signUp();
        TestSupport.waitUntil(() -> string(R.string.message_IsUseEmail).equals(ShadowToast.getTextOfLatestToast()));
        signUp();
        // Reply "-1" is reported as a toast with the same text as the email field error.
        TestSupport.waitUntil(() -> string(R.string.ErrorWritingEmail).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(2, server.getRequestCount());
        // Each takeRequest returns the next recorded request, so this reads the first submit and
        // the following line reads the second.
        assertEquals("الخرطوم", TestSupport.form(server.takeRequest()).get("city"));
        assertEquals("amna@example.com", TestSupport.form(server.takeRequest()).get("email"));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The toolbar's home item must close the screen, and clickMenuItem returns true only when
        // the item was handled.
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }
}
