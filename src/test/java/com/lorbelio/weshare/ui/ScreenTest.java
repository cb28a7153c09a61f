/*
 * Provides the shared setup and helpers for screen tests run under Robolectric against the
 * in-process server on port 8580. Before each test the server is reset and the app is logged out.
 * start() and follow() track each activity's controller, so teardown can pause, stop and destroy
 * whatever is still open before the server stops. The waiting helpers poll a condition while
 * idling the main looper, and call() builds server state directly over HTTP, which lets a test set
 * up users without going through the screens.
 */
package com.lorbelio.weshare.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorbelio.weshare.configuration.AppConfiguration;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import appserver.AppServer;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: the server replacement runs in-process on the app's base URL, each test
 * starts logged out, and the helpers wait for the network and follow the screens the app opens.
 */
public abstract class ScreenTest {

    /**
     * Activities still in the foreground; next() takes out the ones it sends to the background, so
     * that teardown only runs the full lifecycle on the rest.
     */
    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // This port must match the fixed URL used in call().
        AppServer.startServer(8580);
        AppServer.reset();
        AppConfiguration.getInstance().logout();
        AppConfiguration.getInstance().setIntroductionPresented(false);
        // A click's debounce ends with a task on the main thread, which a test that stops first drops.
        Field debounced = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounced.setAccessible(true);
        // The field is static, so null is passed as the target.
        debounced.set(null, true);
    }

    @After
    public void stopServer() {
        for (ActivityController<? extends Activity> controller : open) {
            // Each still-open activity runs through the rest of its lifecycle before the server
            // goes down.
            controller.pause().stop().destroy();
        }
        AppServer.stopServer();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so it is showing when this
        // returns.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        open.add(controller);
        return controller.get();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * The next screen the activity opened, waiting for it; the activity goes to the background.
     */
    protected Intent next(Activity from) {
        // A one-element array, so the lambda can hand back the intent it found.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        for (ActivityController<? extends Activity> controller : open) {
            if (controller.get() == from) {
                // The activity is paused and stopped, then dropped from the list so teardown won't
                // pause it a second time. The break also keeps the loop from going on over a list
                // that has just been changed.
                open.remove(controller.pause().stop());
                break;
            }
        }
        return next[0];
    }

    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = next(from);
        // Checks that the intent names the expected activity, then starts that activity with the
        // same intent so its extras carry over.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /**
     * A tap, then the main thread runs what the tap queued (as the click debounce's end).
     */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitUntil(Callable<Boolean> condition) {
        // Deadline of 10 s. fail() throws an AssertionError, which the catch below doesn't take
        // because it is an Error, so it reaches the test as is.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Exceptions thrown by the condition or the sleep come back wrapped as a test failure.
            throw new AssertionError(e);
        }
    }

    /**
     * Every text the activity's window and its latest dialog show.
     */
    protected static String shown(Activity activity) {
        // Runs pending main-thread work first, so that recent changes are in the views before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is read, and only while it shows, so a dialog that has been
        // dismissed adds no text.
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts.toString();
    }

    /**
     * Walks the view tree depth-first and adds one line per TextView; buttons extend TextView, so
     * their labels count too.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Makes the MobilePay app look installed, so the app asks it directly.
     */
    protected static void installMobilePay() {
        PackageInfo info = new PackageInfo();
        info.packageName = "dk.lorbelio.mobilepay";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "MobilePay";
        // Registers the package with Robolectric's shadow package manager for the rest of the
        // test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * A user signed up by phone straight against the server (code, name, terms), then logged in here.
     */
    protected static String signUp(String number, String name) throws Exception {
        // The calls go in the server's signup order: create, then auth with the SMS code the
        // server reports for this number, then the user's info and accepting the terms. The e-mail
        // is made from the lowercased name.
        call(null, "POST", "signup/phone/create", "{\"phonePrefix\":\"+45\",\"phoneNumber\":\"" + number + "\"}");
        String token = call(null, "POST", "signup/phone/auth", "{\"phonePrefix\":\"+45\",\"phoneNumber\":\"" + number
                + "\",\"response\":\"" + AppServer.smsCode("+45", number) + "\"}").get("loginToken").getAsString();
        call(token, "POST", "signup/phone/userinfo", "{\"name\":\"" + name + "\",\"email\":\"" + name.toLowerCase() + "@example.com\"}");
        call(token, "POST", "terms", "{\"version\":\"1\"}");
        // Only the last user signed up ends up as the app's logged-in user.
        AppConfiguration.getInstance().setLoginToken(token);
        AppConfiguration.getInstance().setActivated(true);
        return token;
    }

    /**
     * The reply's data of one request to the server replacement.
     */
    protected static JsonObject call(String token, String method, String path, String json) throws Exception {
        // The body is null when json is null, as a GET needs.
        Request.Builder request = new Request.Builder().url("http://localhost:8580/" + path)
                .method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) {
            request.header("x-device-token", token);
        }
        String body = new OkHttpClient().newCall(request.build()).execute().body().string();
        JsonObject reply = new JsonParser().parse(body).getAsJsonObject();
        // Only an object under "data" is unwrapped. A reply whose data is an array, as from GET
        // groups, comes back whole, so the caller reads "data" itself.
        return reply.has("data") && reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : reply;
    }
}
