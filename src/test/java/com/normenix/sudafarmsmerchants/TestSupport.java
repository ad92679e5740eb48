package com.normenix.sudafarmsmerchants;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.normenix.sudafarmsmerchants.utils.UserData;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Shared steps of the screen tests: a MockWebServer that Genrator points at, a stored user, and
 * waiting for the main looper to handle a reply.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts a server with the given replies, in order, and points the app at it. */
    public static MockWebServer server(MockResponse... replies) throws IOException {
        MockWebServer server = new MockWebServer();
        for (MockResponse reply : replies) {
            server.enqueue(reply);
        }
        server.start();
        System.setProperty("api.base.url", server.url("/").toString());
        return server;
    }

    public static MockResponse reply(String body) {
        return new MockResponse().setBody(body);
    }

    /** Forgets the process-wide user, as a fresh process would. */
    public static void resetUser() throws Exception {
        Field instance = UserData.class.getDeclaredField("userData");
        instance.setAccessible(true);
        instance.set(null, null);
        UserData.USER_ID = 0;
        UserData.USER_NAME = null;
        UserData.USER_EMAIL = null;
        UserData.USER_PHONE = null;
    }

    /** Stores a signed-in user the way SignIn does. */
    public static void storeUser(int id, String name, String email, String phone) throws Exception {
        resetUser();
        Context context = RuntimeEnvironment.getApplication();
        UserData.USER_ID = id;
        UserData.USER_NAME = name;
        UserData.USER_EMAIL = email;
        UserData.USER_PHONE = phone;
        UserData.getInstance(context).saveData();
    }

    /** Runs the main looper until the condition holds, failing after five seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** The fields of a form-urlencoded request. */
    public static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return fields;
    }
}
