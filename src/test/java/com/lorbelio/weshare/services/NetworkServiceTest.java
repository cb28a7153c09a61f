/*
 * Starts a MockWebServer on localhost port 8580 for each test and obtains NetworkService from
 * ApiClient, as the app does. It then either inspects the recorded request or maps the failure
 * through BaseActionCreator. errorOf() subscribes a FluxView to a fresh Dispatcher and runs the
 * call as an action. It then pumps the main looper until the ErrorAction is posted and returns its
 * ActionException. AppConfiguration is a shared singleton that is not reset here, so a test sets
 * the device id and token it relies on.
 */
package com.lorbelio.weshare.services;

import android.os.Looper;

import com.lorbelio.weshare.actions.ActionError;
import com.lorbelio.weshare.actions.ActionException;
import com.lorbelio.weshare.actions.BaseActionCreator;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.services.response.TermsResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import app.contacts.ApiClient;
import lib.flux.core.action.ErrorAction;
import lib.flux.core.dispatcher.Dispatcher;
import lib.flux.core.registry.ActionRegistry;
import lib.flux.core.store.StoreChangeEvent;
import lib.flux.core.view.FluxView;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The network layer as the app builds it (server_base_url, AppConfiguration's client, ApiClient's
 * Retrofit) against a local server on the configured port, and the error mapping of
 * BaseActionCreator on top of it.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkServiceTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own server. tearDown shuts
     * it down, freeing the port before the next start.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // The port must be the one in the app's server_base_url, because the app's Retrofit sends
        // its requests there.
        server.start(InetAddress.getByName("localhost"), 8580);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private NetworkService service() {
        return ApiClient.getInstance().getNetworkService();
    }

    @Test
    public void requestCarriesTheConfigurationHeaders() throws Exception {
        AppConfiguration.getInstance().setDeviceId("device-1");
        AppConfiguration.getInstance().setLoginToken("token-1");
        server.enqueue(new MockResponse().setBody("{\"status\":{\"statusCode\":0},\"data\":{\"version\":3}}"));

        // toBlocking().first() waits on this thread until the reply has been parsed.
        TermsResponse terms = service().loadTerms().toBlocking().first();

        RecordedRequest request = server.takeRequest();
        assertEquals("/terms", request.getPath());
        assertEquals("device-1", request.getHeader("x-device-id"));
        assertEquals("token-1", request.getHeader("x-device-token"));
        assertEquals("com.example.app", request.getHeader("x-app-id"));
        assertEquals("2.3.2", request.getHeader("x-app-version"));
        assertEquals("241", request.getHeader("x-app-version-code"));
        assertEquals("android", request.getHeader("x-app-platform"));
        assertEquals(0, terms.getResponseStatus().getStatusCode());
    }

    @Test
    public void noTokenHeaderAfterTheSessionIsCleared() throws Exception {
        AppConfiguration.getInstance().setDeviceId("device-1");
        AppConfiguration.getInstance().setLoginToken("token-1");
        // Clearing the session drops the login token but, as the assertions show, keeps the device
        // id.
        AppConfiguration.getInstance().clearSession();
        server.enqueue(new MockResponse().setBody("{\"status\":{\"statusCode\":0}}"));

        service().loadMyProfile().toBlocking().first();

        RecordedRequest request = server.takeRequest();
        assertEquals("device-1", request.getHeader("x-device-id"));
        assertNull(request.getHeader("x-device-token"));
    }

    @Test
    public void statusCodeInAnOkReplyBecomesItsError() throws Exception {
        // An HTTP 200 reply still fails when its body carries a nonzero status code, which is
        // mapped to the matching ActionError.
        server.enqueue(new MockResponse().setBody("{\"status\":{\"statusCode\":102}}"));

        assertEquals(ActionError.RESPONSE_ERROR_102_MISC_APP_VERSION_TOO_OLD, errorOf(service().loadMyProfile()).getError());
    }

    @Test
    public void clientErrorBodyIsMapped() throws Exception {
        // On a 400, the status code in the body decides the error, just as in a successful reply.
        server.enqueue(new MockResponse().setResponseCode(400).setBody("{\"status\":{\"statusCode\":1003}}"));

        assertEquals(ActionError.RESPONSE_ERROR_1003_SIGN_UP_SMS_CHALLENGE_INVALID, errorOf(service().loadMyProfile()).getError());
    }

    @Test
    public void statusTextIsShownAsItIs() throws Exception {
        // A statusText in the body wins over the code mapping: the error becomes
        // APP_CUSTOM_ERROR_TEXT, and the text is shown unchanged.
        server.enqueue(new MockResponse().setResponseCode(409).setBody("{\"status\":{\"statusCode\":1003,\"statusText\":\"Try later\"}}"));

        ActionException error = errorOf(service().loadMyProfile());
        assertEquals(ActionError.APP_CUSTOM_ERROR_TEXT, error.getError());
        assertEquals("Try later", error.getDisplayMessage());
    }

    @Test
    public void serverErrorIsGenericEvenWithABody() throws Exception {
        // On a 500, the body is ignored and the error is always APP_GENERIC.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"status\":{\"statusCode\":1003}}"));

        assertEquals(ActionError.APP_GENERIC, errorOf(service().loadMyProfile()).getError());
    }

    @Test
    public void noAnswerIsATimeout() throws Exception {
        // NO_RESPONSE keeps the connection open without answering, so the client's read timeout
        // fires. errorOf's 40-second bound has to be longer than that timeout.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));

        assertEquals(ActionError.APP_NETWORK_TIMEOUT, errorOf(service().loadMyProfile()).getError());
    }

    /**
     * Runs the call as a job does and waits, on the main looper, for the error it posts.
     */
    private <T extends BaseResponse> ActionException errorOf(Observable<T> call) throws InterruptedException {
        // A fresh Dispatcher and a view that only records errors; store changes are ignored.
        Dispatcher dispatcher = new Dispatcher();
        List<ErrorAction> errors = new ArrayList<>();
        dispatcher.subscribeView(new FluxView() {
            @Override
            public void onStoreChange(StoreChangeEvent event) {
            }

            @Override
            public void onActionError(ErrorAction error) {
                errors.add(error);
            }
        });
        // Runs the call through the action creator, which posts its outcome to the dispatcher's
        // views via the main looper.
        new BaseActionCreator(dispatcher, new ActionRegistry()).execute("USER_LOAD_USER", "1", "USER_LOAD_USER", call, null);
        // Polls every 5 ms for up to 40 seconds, idling the main looper each time so a posted
        // error gets delivered.
        long end = System.currentTimeMillis() + 40000;
        while (errors.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // If no error arrived in time, errors.get(0) throws and the test fails. Otherwise the
        // throwable is expected to be an ActionException.
        return (ActionException) errors.get(0).getThrowable();
    }
}
