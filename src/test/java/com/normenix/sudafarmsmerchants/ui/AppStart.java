package com.normenix.sudafarmsmerchants.ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host, against a running server (see README): launches SplashScreen and
 * prints the screen it reaches. Not part of the default test run, as it needs the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        assertNotNull("set -Dapi.base.url to the running server", System.getProperty("api.base.url"));
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashScreen.SPLASH_TIME_OUT));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("SplashScreen reached " + next.getComponent().getShortClassName());
    }
}
