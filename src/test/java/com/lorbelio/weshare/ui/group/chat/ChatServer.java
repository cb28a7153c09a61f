/*
 * Runs the server replacement on port 8580 in the test process and calls its HTTP API as other
 * phones would. It signs users up with the SMS code the server hands out, signs the app in as a
 * user, and creates groups. waitFor steps the main looper while network replies arrive, up to a
 * time limit. start must be called before any other helper, since they all call that port.
 */
package com.lorbelio.weshare.ui.group.chat;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.models.User;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * The server replacement (stubs/server) run in-process on the app's port, with users and groups
 * made over its HTTP API as other phones would, and a wait for the screens.
 */
public class ChatServer {

    /**
     * One client is shared by all calls.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * The counter is seeded from the clock so that phone numbers differ between test runs; each
     * sign-up increments it, so numbers within a run differ as well.
     */
    private static int phones = (int) (System.currentTimeMillis() % 1000000);

    public static void start() throws IOException {
        // The port matches the address that call uses.
        AppServer.startServer(8580);
    }

    public static JsonObject call(String token, String method, String path, String json) throws IOException {
        Request.Builder request = new Request.Builder().url("http://localhost:8580/" + path);
        // Only a non-null token is sent as the x-device-token header, so sign-up calls go out
        // without one.
        if (token != null) {
            request.header("x-device-token", token);
        }
        // GET goes out without a body, while other methods always carry JSON, with {} when json is
        // null.
        request.method(method, method.equals("GET") ? null : RequestBody.create(MediaType.parse("application/json"), json == null ? "{}" : json));
        // The response is closed when the block exits. Its body must be a JSON object, or parsing
        // it with getAsJsonObject throws.
        try (Response response = HTTP.newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** A new user signed up by phone with the code the server sent; returns [token, phone number]. */
    public static String[] signUp(String name) throws IOException {
        // Numbers range over 20000000 to 28999999: a counter of 123456 gives 20123456. They repeat
        // only after the counter passes 9,000,000 further values.
        String number = String.valueOf(20000000 + (phones++ % 9000000));
        String phone = "{\"phonePrefix\":\"+45\",\"phoneNumber\":\"" + number + "\"";
        // The steps have to run in order. create asks the server to send a code, auth exchanges
        // that code (read straight from the server) for the login token, and the last two calls
        // need that token.
        call(null, "POST", "signup/phone/create", phone + "}");
        String token = call(null, "POST", "signup/phone/auth", phone + ",\"response\":\"" + AppServer.smsCode("+45", number) + "\"}")
                .getAsJsonObject("data").get("loginToken").getAsString();
        call(token, "POST", "signup/phone/userinfo", "{\"name\":\"" + name + "\",\"email\":\"\"}");
        // The user is recorded as having accepted terms version 1, which completes the sign-up.
        call(token, "POST", "terms", "{\"version\":\"1\"}");
        return new String[]{token, number};
    }

    /** The app signed in as this user. */
    public static User logIn(String token) throws IOException {
        AppConfiguration configuration = AppConfiguration.getInstance();
        // The token and the activated flag are set before the profile is fetched, so the app
        // counts as signed in by the time the user is stored.
        configuration.setLoginToken(token);
        configuration.setActivated(true);
        // The profile is read from the data member of the reply and stored as the app's current
        // user.
        User user = configuration.getGson().fromJson(call(token, "GET", "myprofile", null).get("data"), User.class);
        configuration.setUser(user);
        return user;
    }

    /** A group of the user and one member (by phone number); returns its id. */
    public static String createGroup(String token, String memberName, String memberNumber) throws IOException {
        // Unlike the createGroup in the overview test, this one reads the id from inside the data
        // object of the reply.
        return call(token, "POST", "groups", "{\"name\":\"Trip\",\"currency\":\"DKK\",\"members\":[{\"name\":\"" + memberName
                + "\",\"phoneNumber\":\"" + memberNumber + "\"}]}").getAsJsonObject("data").get("id").getAsString();
    }

    /** Runs the main thread and lets the network answer until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 seconds of wall time. If it passes, the method simply returns, and
        // the caller's next assertion reports the failure.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass runs the main thread's queued work and then sleeps 50 ms so replies from
            // other threads can arrive.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The last idle runs any work that is still queued, even when the condition was already
        // true at the first check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
