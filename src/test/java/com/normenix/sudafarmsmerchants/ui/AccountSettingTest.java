/*
 * Tests the account screen against a stored user: its fields show the saved name, email and phone.
 * Log out must finish the screen, start SignIn and leave nothing for UserData to load. A fresh
 * SplashScreen then routes to SignIn too, which shows that the user stays forgotten.
 */
package com.normenix.sudafarmsmerchants.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.TestSupport;
import com.normenix.sudafarmsmerchants.utils.UserData;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The account screen shows the stored user; log out forgets it and goes back to SignIn. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingTest {

    private static String text(AccountSetting screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndLogOutForgetsIt() throws Exception {
        TestSupport.storeUser(7, "Amna", "amna@example.com", "+249912345678");
        AccountSetting screen = Robolectric.buildActivity(AccountSetting.class).setup().get();
        // The email appears twice, once in userEmil and once in accountEmail.
        assertEquals("amna@example.com", text(screen, R.id.userEmil));
        assertEquals("Amna", text(screen, R.id.accountName));
        assertEquals("amna@example.com", text(screen, R.id.accountEmail));
        assertEquals("+249912345678", text(screen, R.id.accountPhone));

        screen.findViewById(R.id.btn_logout).performClick();
        // The click may post its work to the main looper, so idling the looper lets that work run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(SignIn.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserData.getInstance(screen).loadData());

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Moving the clock forward by SPLASH_TIME_OUT lets the splash's delayed step run. The next
        // started activity is where the splash routes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashScreen.SPLASH_TIME_OUT));
        assertEquals(SignIn.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
