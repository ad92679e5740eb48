/*
 * Tests one web call from end to end. It points Genrator at a MockWebServer and calls checkNumber.
 * It then checks both the reply body handed back and the form-encoded POST that the server
 * received.
 */
package com.normenix.sudafarmsmerchants.ApiWebservice;

import static org.junit.Assert.assertEquals;

import com.normenix.sudafarmsmerchants.TestSupport;

import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone check call through Genrator. */
@RunWith(RobolectricTestRunner.class)
public class WebserviceTest {

    @Test
    public void checkNumberPostsTheNumberAndReturnsTheServersAnswer() throws Exception {
        TestSupport.resetUser();
        // The server queues the single reply "1" and sets api.base.url. Genrator reads that
        // property inside each createService call, so the server must be started before the
        // service is built.
        MockWebServer server = TestSupport.server(TestSupport.reply("1"));
        try {
            String answer = Genrator.createService(Webservice.class)
                    .checkNumber("checkPhoneNumber", "+249912345678").execute().body().string();
            assertEquals("1", answer);

            // takeRequest hands back the request the server recorded, so method, path and form
            // fields can be checked after the call returns.
            RecordedRequest request = server.takeRequest();
            assertEquals("POST", request.getMethod());
            assertEquals("/index.php", request.getPath());
            Map<String, String> sent = TestSupport.form(request);
            assertEquals("checkPhoneNumber", sent.get("operation"));
            assertEquals("+249912345678", sent.get("phoneNumber"));
        } finally {
            server.shutdown();
        }
    }
}
