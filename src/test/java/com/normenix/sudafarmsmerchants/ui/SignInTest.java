/*
 * Robolectric tests for the sign-in screen. The helper fills in email and password and clicks the
 * progress button, and a MockWebServer answers the "login" request. On a success JSON, the user's
 * id, name, email and phone are saved through UserData, HomePage opens, and the screen finishes. A
 * "failure" state or an HTTP 500 shows a toast and opens nothing. Invalid input is flagged on the
 * fields with no request sent. The two text links start SignUp and ResetPassword.
 */
package com.normenix.sudafarmsmerchants.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.TestSupport;
import com.normenix.sudafarmsmerchants.utils.UserData;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Signing in ("login") and the links to SignUp and ResetPassword. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private MockWebServer server;

    @Before
    public void noUser() throws Exception {
        TestSupport.resetUser();
    }

    @After
    public void stopServer() throws Exception {
        // linksOpenSignUpAndResetPassword never creates a server, so the null check is needed.
        if (server != null) server.shutdown();
    }

    /**
     * Builds a fresh SignIn on every call. One test can therefore try several inputs without
     * errors carrying over between screens.
     */
    private SignIn login(String email, String password) {
        SignIn screen = Robolectric.buildActivity(SignIn.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_email)).setText(email);
        ((EditText) screen.findViewById(R.id.edit_password)).setText(password);
        screen.findViewById(R.id.btn_CircularProgress).performClick();
        return screen;
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Calls UserData.loadData and returns its result. The tests treat true as "a signed-in user is
     * stored", and after a load the static UserData fields hold what was read.
     */
    private static boolean stored() {
        Context context = RuntimeEnvironment.getApplication();
        return UserData.getInstance(context).loadData();
    }

    @Test
    public void successStoresTheUserAndOpensHomePage() throws Exception {
        // The key "FristName" is spelled this way because it is the key the screen reads the first
        // name from.
        server = TestSupport.server(TestSupport.reply("{\"state\":\"success\",\"id\":5,\"FristName\":\"Amna\","
                + "\"Email\":\"amna@example.com\",\"PhoneNumber\":\"+249912345678\"}"));
        SignIn screen = login("amna@example.com", "secret123");
        TestSupport.waitUntil(screen::isFinishing);

        Map<String, String> sent = TestSupport.form(server.takeRequest());
        assertEquals("login", sent.get("operation"));
        assertEquals("amna@example.com", sent.get("Email"));
        // The login form uses capitalised field names, "Email" and "Password", unlike the
        // lower-case ones in sign-up and reset.
        assertEquals("secret123", sent.get("Password"));
        assertEquals(HomePage.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(string(R.string.message_success_login), ShadowToast.getTextOfLatestToast());

        // resetUser runs before stored(), so the static fields checked next are those that
        // loadData sets, not values left in memory by sign-in.
        TestSupport.resetUser();
        assertTrue(stored());
        assertEquals(5, UserData.USER_ID);
        assertEquals("Amna", UserData.USER_NAME);
        assertEquals("amna@example.com", UserData.USER_EMAIL);
        assertEquals("+249912345678", UserData.USER_PHONE);
    }

    @Test
    public void failureWarnsAndStaysSignedOut() throws Exception {
        server = TestSupport.server(TestSupport.reply("{\"state\":\"failure\"}"));
        SignIn screen = login("amna@example.com", "wrong-pass");
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals(string(R.string.message_errorLogin), ShadowToast.getTextOfLatestToast());
        // Exactly one request: a refused login is not retried.
        assertEquals(1, server.getRequestCount());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(stored());
    }

    @Test
    public void serverErrorShowsTheConnectionError() throws Exception {
        server = TestSupport.server(new MockResponse().setResponseCode(500).setBody("server error"));
        SignIn screen = login("amna@example.com", "secret123");
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals(string(R.string.conaction_eroo_message), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // After an error the sign-in button is enabled again, so the user can submit a second
        // time.
        assertTrue(screen.findViewById(R.id.btn_CircularProgress).isEnabled());
    }

    @Test
    public void badEmailOrPasswordMarksTheFieldAndSendsNothing() throws Exception {
        // No replies are queued. The test expects no request at all, which the count at the end
        // confirms.
        server = TestSupport.server();
        String emailError = string(R.string.ErrorWritingEmail);
        String passwordError = string(R.string.ErrorWritingPassword);

        // Both fields are flagged at once. The three-character password "abc" is refused, and so
        // is the empty email.
        SignIn empty = login("", "abc");
        assertEquals(emailError, error(empty, R.id.edit_email));
        assertEquals(passwordError, error(empty, R.id.edit_password));

        // "amna@" has no domain, so it is refused as an email, while the valid password gets no
        // error.
        SignIn malformed = login("amna@", "secret123");
        assertEquals(emailError, error(malformed, R.id.edit_email));
        assertNull(error(malformed, R.id.edit_password));

        // A password containing a space is refused even though the email is valid.
        SignIn refused = login("amna@example.com", "sec ret123");
        assertNull(error(refused, R.id.edit_email));
        assertEquals(passwordError, error(refused, R.id.edit_password));

        Thread.sleep(300);
        assertEquals(0, server.getRequestCount());
    }

    /**
     * Turns the field's CharSequence error into a String, or null, so assertEquals and assertNull
     * can compare it directly.
     */
    private static String error(SignIn screen, int field) {
        CharSequence error = ((EditText) screen.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void linksOpenSignUpAndResetPassword() throws Exception {
        // No server is needed here: each click only records an intent, which
        // getNextStartedActivity then pops.
        SignIn screen = Robolectric.buildActivity(SignIn.class).setup().get();
        screen.findViewById(R.id.text_create_account).performClick();
        assertEquals(SignUp.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.text_reset_password).performClick();
        assertEquals(ResetPassword.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
