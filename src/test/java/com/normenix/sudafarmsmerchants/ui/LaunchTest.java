/*
 * Checks where SplashScreen routes. launch builds the splash, moves the main looper forward by
 * SPLASH_TIME_OUT and returns the activity it started. With no stored user the route is SignIn.
 * With a stored user it is HomePage, which then shows the saved name.
 */
package com.normenix.sudafarmsmerchants.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.TestSupport;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash screen routes to SignIn or HomePage after its 4 seconds. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private Intent launch() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashScreen.SPLASH_TIME_OUT));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutStoredUserOpensSignIn() throws Exception {
        // resetUser clears both the static fields and the UserData instance, so no user from an
        // earlier test carries over.
        TestSupport.resetUser();
        assertEquals(SignIn.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void withStoredUserOpensHomePageShowingTheName() throws Exception {
        TestSupport.storeUser(7, "سارة", "sara@example.com", "+249912345678");
        Intent next = launch();
        assertEquals(HomePage.class.getName(), next.getComponent().getClassName());

        // The in-memory user is cleared before HomePage is built, which shows that the name comes
        // from the saved data that checkUserLogin loads again.
        TestSupport.resetUser();
        HomePage home = Robolectric.buildActivity(HomePage.class, next).setup().get();
        assertEquals("سارة", ((TextView) home.findViewById(R.id.tv_user_name)).getText().toString());
    }
}
