/*
 * Drives the group action creator through the application's shared dispatcher against a mock HTTP
 * server, and checks what a subscribed view receives. Each test queues canned replies, calls the
 * creator, then pumps the main looper with waitFor until the view has collected enough store
 * changes or error actions. The view only appends to the changes and errors lists, so assertions
 * read them in arrival order. setUp must run first so the server listens on its fixed port and the
 * store and view are subscribed before any call.
 */
package com.lorbelio.weshare.actions;

import android.os.Looper;

import com.lorbelio.weshare.services.BaseResponse;
import com.lorbelio.weshare.stores.GroupStore;
import com.lorbelio.weshare.ui.base.WeShareApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ui.SplitStrings;
import lib.flux.core.action.ErrorAction;
import lib.flux.core.dispatcher.Dispatcher;
import lib.flux.core.store.StoreChangeEvent;
import lib.flux.core.view.FluxView;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A group action creator and GroupStore against a local server on the app's base URL
 * (http://localhost:8580/), with a view subscribed to the app's dispatcher.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionCreatorStoreTest {

    /**
     * Filled by the view below in delivery order; both start empty in every test because JUnit
     * creates a new instance per test method.
     */
    private final List<StoreChangeEvent> changes = new ArrayList<>();
    private final List<ErrorAction> errors = new ArrayList<>();
    private final FluxView view = new FluxView() {
        @Override
        public void onStoreChange(StoreChangeEvent event) {
            changes.add(event);
        }

        @Override
        public void onActionError(ErrorAction error) {
            errors.add(error);
        }
    };

    private MockWebServer server;
    private Dispatcher dispatcher;
    private GroupActionCreatorInterface groups;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // The port is fixed, so the creator's requests only land here if they target it; shutdown
        // in tearDown frees it for the next test.
        server.start(8580);
        // The dispatcher comes from the application singleton and is shared across tests, which is
        // why tearDown must unsubscribe this test's view.
        dispatcher = WeShareApplication.getInstance().getFlux().getDispatcher();
        dispatcher.subscribeStore(GroupStore.getInstance(dispatcher));
        dispatcher.subscribeView(view);
        groups = WeShareApplication.getInstance().getActionCreator(GroupActionCreatorInterface.class);
    }

    @After
    public void tearDown() throws Exception {
        dispatcher.unsubscribeView(view);
        server.shutdown();
    }

    @Test
    public void replyReachesStoreUnderItsKey() throws Exception {
        server.enqueue(reply(0, "page"));

        // The request path embeds both arguments, yet the action key parsed from the change holds
        // only the group id g1, not m9.
        groups.loadGroupExpenses("g1", "m9");
        waitFor(2000, changes, 1);

        RecordedRequest request = server.takeRequest();
        assertEquals("/groups/g1/chat/expenses/recent/m9", request.getPath());
        assertEquals(1, changes.size());
        assertEquals("GroupStore", changes.get(0).getStoreName());
        assertArrayEquals(new String[]{"GROUP_LOAD_EXPENSES", "g1"}, SplitStrings.parseSplitParts(changes.get(0).getAction()));
        assertEquals("page", statusText(changes.get(0)));
    }

    @Test
    public void errorStatusInBodyBecomesErrorAction() throws Exception {
        // Status 1003 in the body of a plain HTTP 200 reply is enough to turn the call into an
        // error action, with no store change at all.
        server.enqueue(reply(1003, ""));

        groups.loadGroupExpenses("g1", null);
        waitFor(2000, errors, 1);

        assertTrue(changes.isEmpty());
        assertError(ActionError.RESPONSE_ERROR_1003_SIGN_UP_SMS_CHALLENGE_INVALID);
    }

    @Test
    public void clientErrorStatusBecomesErrorAction() throws Exception {
        // Here the HTTP status is 400 and the body code 4006; the error enum checked later matches
        // the body code.
        server.enqueue(reply(4006, "").setResponseCode(400));

        groups.loadGroupExpenses("g1", null);
        waitFor(2000, errors, 1);

        assertTrue(changes.isEmpty());
        assertError(ActionError.RESPONSE_ERROR_4006_YOU_CANNOT_LEAVE_GROUP_DUE_TO_NON_ZERO_BALANCE);
    }

    @Test
    public void secondCallWithSameKeyCancelsFirst() throws Exception {
        // The first reply is held back 500 ms so it is still in flight when the second call with
        // the same group key arrives.
        server.enqueue(reply(0, "first").setBodyDelay(500, TimeUnit.MILLISECONDS));
        server.enqueue(reply(0, "second"));

        groups.loadGroupExpenses("g1", "a");
        // Waiting for the first request to reach the server ensures the second call starts while
        // the first is still running.
        server.takeRequest();
        groups.loadGroupExpenses("g1", "b");
        // A null list waits the full 1500 ms, long enough for the delayed first reply to show up
        // if it had not been cancelled.
        waitFor(1500, null, 0);

        assertEquals(1, changes.size());
        assertEquals("second", statusText(changes.get(0)));
    }

    @Test
    public void reloadingAGroupCancelsItsRunningRequest() throws Exception {
        // Left to finish, this delayed reply would produce an error action; an empty error list
        // after the full wait shows the second load cancelled it.
        server.enqueue(reply(4006, "").setResponseCode(400).setBodyDelay(500, TimeUnit.MILLISECONDS));
        server.enqueue(new MockResponse().setBody("{\"data\":{\"id\":\"g1\",\"version\":1}}"));

        groups.loadGroup("g1");
        server.takeRequest();
        groups.loadGroup("g1");
        waitFor(1500, null, 0);

        assertTrue(errors.isEmpty());
    }

    @Test
    public void debugSettleCallsSendTheirSlotsAndReachTheView() throws Exception {
        server.enqueue(reply(0, "claim"));
        server.enqueue(reply(0, "failure"));

        groups.settleMobilePayDbgPaymentClaim("g1", "c1", "p1", "2");
        // Waiting for the first change before the second call keeps requests and changes in the
        // order the later asserts index into.
        waitFor(2000, changes, 1);
        groups.settleMobilePayDbgFailure("g1", "p1");
        waitFor(2000, changes, 2);

        assertEquals("/groups/g1/settlement/dbg_mppaymentclaim?paymentIdentifier=p1&status=2", server.takeRequest().getPath());
        assertEquals("/groups/g1/settlement/dbg_mpfailure?paymentIdentifier=p1", server.takeRequest().getPath());
        assertEquals(2, changes.size());
        // Each action key joins the group id with a second id: the claim id c1 for the claim, the
        // payment id p1 for the failure.
        assertEquals("GROUP_SETTLE_MOBILE_PAY_DBG_PAYMENT_CLAIM###SPLIT###g1c1", changes.get(0).getAction().getType());
        assertEquals("GROUP_SETTLE_MOBILE_PAY_DBG_FAILURE###SPLIT###g1p1", changes.get(1).getAction().getType());
    }

    /**
     * Builds a body with a status object and an empty data array; the text is inserted unescaped,
     * so it must not contain quotes. HTTP status stays at the mock default of 200 unless the
     * caller changes it.
     */
    private static MockResponse reply(int statusCode, String statusText) {
        return new MockResponse().setBody("{\"status\":{\"statusCode\":" + statusCode
                + ",\"statusText\":\"" + statusText + "\"},\"data\":[]}");
    }

    private static String statusText(StoreChangeEvent event) {
        // Reads the response the store placed under the expenses data key; any other type stored
        // there fails with a ClassCastException.
        return ((BaseResponse) event.getAction().getData().get("RESPONSE_GROUP_EXPENSES")).getResponseStatus().getStatusText();
    }

    /**
     * Expects exactly one error, keyed by the same group id as the load, whose throwable is an
     * ActionException carrying the expected enum.
     */
    private void assertError(ActionError expected) {
        assertEquals(1, errors.size());
        assertArrayEquals(new String[]{"GROUP_LOAD_EXPENSES", "g1"}, SplitStrings.parseSplitParts(errors.get(0).getAction()));
        assertEquals(expected, ((ActionException) errors.get(0).getThrowable()).getError());
    }

    /**
     * Runs the main looper until the list has that many items, or for the whole time when it is
     * null.
     */
    private static void waitFor(long millis, List<?> list, int size) throws InterruptedException {
        // It never fails on timeout; the caller's asserts report any shortfall. Example:
        // waitFor(2000, changes, 1) returns as soon as one change arrives, otherwise after about
        // 2000 ms.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && (list == null || list.size() < size)) {
            // Idling runs the tasks queued on the main looper, so callbacks posted there reach the
            // view; the short sleep gives network threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
