/*
 * Requests an image through Glide from a MockWebServer. It then checks on the server side that the
 * request arrived with the expected path and the x-app-id header.
 */
package com.lorbelio.weshare.configuration;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;

/**
 * Glide picks up GlideConfiguration from the manifest, so images come through the app's client.
 */
@RunWith(RobolectricTestRunner.class)
public class GlideConfigurationTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void imageDownloadsCarryTheAppHeaders() throws Exception {
        server.enqueue(new MockResponse().setBody("image"));

        // submit() returns a future that is never awaited; the test waits on the server for the
        // request instead.
        Glide.with(RuntimeEnvironment.getApplication()).download(server.url("/image/profile/1").toString()).submit();

        // Waits up to 20 seconds; if no request arrives, takeRequest returns null and the next
        // line fails the test.
        RecordedRequest request = server.takeRequest(20, TimeUnit.SECONDS);
        assertEquals("/image/profile/1", request.getPath());
        // The header must equal this fixed value exactly, so changing the app id the client sends
        // would break this test.
        assertEquals("com.example.app", request.getHeader("x-app-id"));
    }
}
