/*
 * Robolectric tests for the two-step password reset. The screen opens with the email panel
 * showing. A valid email sends "resPassReq", and reply "1" swaps in the code panel. The code panel
 * then sends "resPass" with the same email, the code and the new password, and the screen finishes
 * on reply "1". Replies are queued on a MockWebServer in request order. The tests cover invalid
 * input that never reaches the server, an unknown email ("-1"), and a connection dropped on the
 * second step.
 */
package com.normenix.sudafarmsmerchants.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.TestSupport;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Resetting the password, "resPassReq" for a code, then "resPass" with code and new password. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    private MockWebServer server;
    /**
     * Assigned by each test before any helper runs, because every helper looks its views up
     * through it.
     */
    private ResetPassword screen;

    @Before
    public void noUser() throws Exception {
        TestSupport.resetUser();
    }

    @After
    public void stopServer() throws Exception {
        // The null check lets a test end before it has created a server.
        if (server != null) server.shutdown();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private EditText field(int id) {
        return screen.findViewById(id);
    }

    /**
     * True only for VISIBLE, so a panel that is INVISIBLE or GONE both count as hidden.
     */
    private boolean shown(int panel) {
        return screen.findViewById(panel).getVisibility() == View.VISIBLE;
    }

    /**
     * Only clicks the button. The request runs in the background, so callers wait for a panel or
     * toast change afterwards.
     */
    private void requestCode(String email) {
        field(R.id.edit_email).setText(email);
        screen.findViewById(R.id.btn_send_code).performClick();
    }

    /**
     * The code and new password go into the code panel. The email is not typed again, because the
     * screen is expected to reuse it from the first step.
     */
    private void verify(String code, String password) {
        field(R.id.edit_code).setText(code);
        field(R.id.edit_newPass).setText(password);
        screen.findViewById(R.id.btn_verify_code).performClick();
    }

    @Test
    public void bothStepsSwitchPanelsAndFinish() throws Exception {
        // Two queued replies, used in order: the first answers resPassReq and the second answers
        // resPass.
        server = TestSupport.server(TestSupport.reply("1"), TestSupport.reply("1"));
        screen = Robolectric.buildActivity(ResetPassword.class).setup().get();
        assertTrue(shown(R.id.verifyLayout));
        assertFalse(shown(R.id.inputCodeLayout));

        requestCode("amna@example.com");
        TestSupport.waitUntil(() -> shown(R.id.inputCodeLayout));
        assertFalse(shown(R.id.verifyLayout));
        assertFalse(shown(R.id.loadingProgress));
        // After step one, the success toast shows and the progress view is hidden again.
        assertEquals(string(R.string.message_successResetPass), ShadowToast.getTextOfLatestToast());
        Map<String, String> first = TestSupport.form(server.takeRequest());
        assertEquals("resPassReq", first.get("operation"));
        assertEquals("amna@example.com", first.get("email"));

        verify("012345", "newSecret1");
        // Finishing the activity is the only sign that step two succeeded, so the test waits on
        // it.
        TestSupport.waitUntil(screen::isFinishing);
        Map<String, String> second = TestSupport.form(server.takeRequest());
        assertEquals("resPass", second.get("operation"));
        // The email sent in step two equals the one typed in step one.
        assertEquals("amna@example.com", second.get("email"));
        assertEquals("012345", second.get("code"));
        assertEquals("newSecret1", second.get("password"));
        assertEquals(string(R.string.message_successChangePassword), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badEmailOrCodeMarksTheFieldAndSendsNothing() throws Exception {
        server = TestSupport.server(TestSupport.reply("1"));
        screen = Robolectric.buildActivity(ResetPassword.class).setup().get();
        String emailError = string(R.string.ErrorWritingEmail);

        requestCode("");
        assertEquals(emailError, field(R.id.edit_email).getError().toString());
        // Clearing the error means the next assert proves the malformed email sets it again, not
        // that it was left over from the empty one.
        field(R.id.edit_email).setError(null);
        // An address with no "@" must be refused by the same check as an empty one.
        requestCode("amna.example.com");
        assertEquals(emailError, field(R.id.edit_email).getError().toString());
        // Gives any request the screen wrongly started time to reach the server before the count
        // is checked.
        Thread.sleep(300);
        assertEquals(0, server.getRequestCount());
        assertTrue(shown(R.id.verifyLayout));

        requestCode("amna@example.com");
        TestSupport.waitUntil(() -> shown(R.id.inputCodeLayout));
        // A five-digit code is refused, while "newSecret1" passes, so only the code field gets an
        // error.
        verify("12345", "newSecret1");
        assertEquals(string(R.string.ErrorWritingCode), field(R.id.edit_code).getError().toString());
        assertNull(field(R.id.edit_newPass).getError());
        Thread.sleep(300);
        // One request means only the earlier resPassReq was sent, and the bad code never went out.
        assertEquals(1, server.getRequestCount());
        assertTrue(shown(R.id.inputCodeLayout));
    }

    @Test
    public void unknownEmailWarnsAndKeepsTheEmailPanel() throws Exception {
        // Reply "-1" means the email is not registered.
        server = TestSupport.server(TestSupport.reply("-1"));
        screen = Robolectric.buildActivity(ResetPassword.class).setup().get();
        requestCode("nobody@example.com");
        // Waits for any toast, because the reply handling runs in the background.
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals(string(R.string.message_IsEmailNotExits), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.verifyLayout));
        assertFalse(shown(R.id.inputCodeLayout));
        assertFalse(shown(R.id.loadingProgress));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aLostConnectionOnTheSecondStepShowsTheCodePanelAgain() throws Exception {
        // DISCONNECT_AT_START drops the socket on the second request. This is a network failure,
        // not an HTTP error status.
        server = TestSupport.server(TestSupport.reply("1"),
                new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        screen = Robolectric.buildActivity(ResetPassword.class).setup().get();
        requestCode("amna@example.com");
        TestSupport.waitUntil(() -> shown(R.id.inputCodeLayout));
        verify("012345", "newSecret1");
        String error = string(R.string.conaction_eroo_message);
        TestSupport.waitUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));

        // After the failure the code panel is shown again, so the user can retry without asking
        // for a new code.
        assertTrue(shown(R.id.inputCodeLayout));
        assertFalse(shown(R.id.loadingProgress));
        assertFalse(screen.isFinishing());
    }
}
