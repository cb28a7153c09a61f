/*
 * Keeps its own back stack of activities (screens) in place of Android's task. Each activity is
 * built with Robolectric's ActivityController, and only the top one is resumed. start() applies
 * the pref steps, opens the launcher activity, then runs each remaining step in turn. After every
 * step it calls settle(), which opens activities the app started, pops the ones that finished and
 * hands back their results. print() then dumps the visible texts. An intent that resolves outside
 * the app is parked in outside until a "result" step answers it. find() and print() search the
 * dialogs shown over the top activity before the activity's own views, both through roots().
 */
package com.lorbelio.weshare.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host here, Robolectric, as a phone starts it: the application, then the
 * launcher activity of the manifest. It plays a steps file (system property "steps", one step a
 * line) and prints the screen after each step, against the server replacement on this machine
 * (started here, in this process, when none listens on the app's server port). This is the host's
 * part only: it asserts nothing.
 *
 * Steps:
 *   tap ID_NAME|TEXT          click the view (or menu item) with that id name, or the shown text;
 *                             ID_NAME#N clicks the Nth view with that id
 *   type ID_NAME TEXT         set the text of a field; {sms:+4512345678} in it is the code the
 *                             server last sent that phone by SMS
 *   enter ID_NAME             the keyboard's action key (search, done) in that field
 *   back                      press back
 *   wait [MS]                 let the network answer and the phone's clock run (default 1500 ms)
 *   result CODE [KEY=VALUE]   answer the intent that another app was asked for (camera, gallery,
 *                             MobilePay) with a result code (-1 ok, 0 cancelled) and extras;
 *                             data=/PATH sets the result's data to that file (a camera app
 *                             writes that picture where it was asked to)
 *   photo /PATH               a picture in the phone's gallery
 *   install PACKAGE           another app is installed on the phone (e.g. MobilePay)
 *   allow                     the user allows the permission the app asked for
 *   pref FILE KEY=VALUE       a value in the app's shared preferences (true/false are booleans)
 *   contact NAME NUMBER       a person in the phone's contacts (NUMBER without spaces)
 *   push KEY=VALUE ...        a data message delivered to the app's push service
 *   notification              tap the newest notification
 *   swipe ID_NAME left|right  a finger swipes the view (a pager) to the next or previous page
 *   scroll ID_NAME up|down    a finger scrolls the view (a list) toward its top or its bottom
 *   token TOKEN               the push host hands the app a new push token
 *   png FILE                  save the screen as a PNG
 *
 * A tap on a hidden or disabled view or menu item does nothing, as for a finger. The phone has
 * Google Play services (PlayServices).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = AppStart.PlayServices.class)
public class AppStart {

    /**
     * The phone's Google Play services: present and up to date.
     */
    @org.robolectric.annotation.Implements(com.google.android.gms.common.GoogleApiAvailability.class)
    public static class PlayServices {
        /**
         * Stands in for GoogleApiAvailability.isGooglePlayServicesAvailable and always answers
         * SUCCESS.
         */
        @org.robolectric.annotation.Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return com.google.android.gms.common.ConnectionResult.SUCCESS;
        }
    }

    /**
     * One entry of the back stack. It keeps the intent and request code the activity was opened
     * with, so its result can be handed back to the activity below it. A request code of -1 means
     * no result was asked for.
     */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent requestIntent;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Intent requestIntent, int requestCode) {
            this.controller = controller;
            this.requestIntent = requestIntent;
            this.requestCode = requestCode;
        }
    }

    /**
     * The phone's gallery: the pictures the steps put there, as the media provider lists them.
     */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Static, so every "photo" step adds to the same list; paths are kept in the order the
         * steps gave them.
         */
        static final List<String> photos = new ArrayList<>();

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes whatever columns the caller asked for. The DATA column holds the
            // path, and every other column holds the 1-based index. For example, two photos with
            // projection {_id, _data} give the rows (2, second path) and (1, first path): newest
            // first.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            for (int i = photos.size() - 1; i >= 0; i--) {
                Object[] row = new Object[projection.length];
                for (int column = 0; column < projection.length; column++) {
                    row[column] = projection[column].equals(android.provider.MediaStore.Images.Media.DATA) ? photos.get(i) : (Object) (i + 1);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * ArrayDeque push and peek work at the head, so the head is the activity on screen. Iteration
     * also starts there, from top to bottom.
     */
    private final Deque<Screen> screens = new ArrayDeque<>();
    /**
     * The latest started intent that resolved to no activity of the app. A later one overwrites
     * it, and a "result" step answers and clears it.
     */
    private ShadowActivity.IntentForResult outside;
    /**
     * A flat list of name, number pairs that grows with each contact step; the whole list is
     * installed again each time.
     */
    private final List<String> contacts = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The port comes from server_base_url. A connection that succeeds means a server already
        // listens there; a refused connection starts the replacement in this process.
        int port = new java.net.URL(serverUrl()).getPort();
        try (java.net.Socket running = new java.net.Socket("localhost", port)) {
            System.out.println("[server replacement already running on port " + port + "]");
        } catch (java.io.IOException notRunning) {
            appserver.AppServer.startServer(port);
        }
        // The Flickr replacement uses the fixed port 8581, checked the same way.
        try (java.net.Socket running = new java.net.Socket("localhost", 8581)) {
            System.out.println("[Flickr replacement already running on port 8581]");
        } catch (java.io.IOException notRunning) {
            flickrserver.FlickrServer.start(8581);
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String steps = System.getProperty("steps");
        List<String> lines = steps == null ? new ArrayList<>()
                : Files.readAllLines(new File(steps).toPath(), StandardCharsets.UTF_8);
        // Pref steps run before the launcher activity is created, so the app reads those values on
        // its first start; the main loop below skips them.
        for (String line : lines) {
            if (line.startsWith("pref ")) {
                step(line);
            }
        }
        open(launcher, -1);
        settle();
        print("start");
        for (String line : lines) {
            // Blank lines and lines starting with '#' are not steps.
            if (line.trim().isEmpty() || line.startsWith("#") || line.startsWith("pref ")) {
                continue;
            }
            step(line.trim());
            settle();
            print(line.trim());
        }
    }

    /**
     * peek() returns null on an empty stack, so this must only be called while a screen is open.
     */
    private Activity top() {
        return screens.peek().controller.get();
    }

    /**
     * The covered activity is paused and stopped before the new one is built. setup() takes the
     * new one through create, start and resume. The class is loaded from the intent's component,
     * so the intent must be explicit; settle() sets the component before calling this.
     */
    private void open(Intent intent, int requestCode) throws ClassNotFoundException {
        if (!screens.isEmpty()) {
            screens.peek().controller.pause().stop();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(new Screen(Robolectric.buildActivity(type, intent).setup(), intent, requestCode));
    }

    /**
     * Lets the network answer and the phone's clock run for that time (animations, delayed posts).
     */
    private void idle(long millis) throws InterruptedException {
        // Always runs at least one round. Each round advances the main looper's clock by 50 ms,
        // draws a frame, and sleeps 50 ms of real time so network threads can answer. For example,
        // idle(100) runs about two rounds. The final idle() runs whatever those rounds posted for
        // now.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            frame();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws the screen, as a phone does each frame, so that what moves as it is drawn (a pager's
     * scroll, an image's cross-fade) moves on.
     */
    private void frame() {
        // Views not yet laid out are skipped, because a bitmap of width or height 0 cannot be
        // created.
        for (View root : roots()) {
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /**
     * A finger drags across the middle of the view: "left" and "right" swipe a pager, "up" and
     * "down" scroll a list (toward its top or its bottom, as a finger drags the other way).
     */
    private void drag(View view, String direction) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // "left" moves the finger toward smaller x, and "up" moves it toward larger y, dragging
        // the list's content down to reveal its top. Any other word leaves the finger still.
        float dx = direction.equals("left") ? -1 : direction.equals("right") ? 1 : 0;
        float dy = direction.equals("up") ? 1 : direction.equals("down") ? -1 : 0;
        // The finger covers 70% of the view along the drag: for a 1080 px wide pager, a swipe
        // moves 756 px in ten steps of 75.6 px.
        float length = 0.7f * (dx != 0 ? view.getWidth() : view.getHeight());
        long down = android.os.SystemClock.uptimeMillis();
        View root = view.getRootView();
        // Eleven events share one down time, so they form one gesture: DOWN at i = 0, MOVE for 1
        // to 9, and UP at 10. The clock advances 10 ms between them, so the gesture has a
        // duration.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 10 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            float step = length * i / 10;
            android.view.MotionEvent event = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x + dx * step, y + dy * step, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        }
        // The page or list comes to rest.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            frame();
        }
    }

    /**
     * Opens what the app started, closes what finished and hands results back, as Android would.
     */
    private void settle() throws Exception {
        // At most 20 rounds, so an app that keeps starting activities cannot hold the run forever.
        // A round that opened or closed something continues; the first quiet round returns.
        for (int round = 0; round < 20; round++) {
            idle(100);
            Application app = RuntimeEnvironment.getApplication();
            // Robolectric hands the started intents back newest first: open them oldest first.
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            // Only the top activity's started-for-result intents are polled. Adding each at index
            // 0 reverses Robolectric's newest-first order.
            for (ShadowActivity.IntentForResult next; !screens.isEmpty() && (next = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
                started.add(0, next);
            }
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                Intent same = next; // an activity's start is listed by the activity and by the app: open it once
                // Starts listed by the application have no request code, so -1 is used, meaning no
                // result is expected back.
                if (started.stream().noneMatch(known -> known.intent == same)) started.add(0, new ShadowActivity.IntentForResult(next, -1));
            }
            for (ShadowActivity.IntentForResult intent : started) {
                // Only activities of the app's own package are opened here. Anything else, such as
                // a camera, the gallery or another app, is parked in outside.
                ComponentName component = intent.intent.resolveActivity(app.getPackageManager());
                if (component != null && component.getPackageName().equals(app.getPackageName())) {
                    intent.intent.setComponent(component);
                    // CLEAR_TASK destroys the whole stack. CLEAR_TOP destroys everything down to
                    // and including the nearest existing instance of the target class, searching
                    // from the top. Either way, a new instance is then opened rather than the old
                    // one reused.
                    if ((intent.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                        while (!screens.isEmpty()) {
                            screens.pop().controller.pause().stop().destroy();
                        }
                    } else if ((intent.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                        for (Screen screen : screens) {
                            if (screen.controller.get().getClass().getName().equals(component.getClassName())) {
                                while (screens.peek() != screen) {
                                    screens.pop().controller.pause().stop().destroy();
                                }
                                screens.pop().controller.pause().stop().destroy();
                                break;
                            }
                        }
                    }
                    open(intent.intent, intent.requestCode);
                } else {
                    outside = intent;
                    System.out.println("[another app was asked for] " + intent.intent);
                }
            }
            // What was just opened may start more activities itself, so another round looks again
            // before checking for finished ones.
            if (!started.isEmpty()) {
                continue;
            }
            // A finishing top is popped and destroyed. The result code and intent are read from
            // its shadow.
            if (!screens.isEmpty() && top().isFinishing()) {
                Screen done = screens.pop();
                ShadowActivity shadow = shadowOf(done.controller.get());
                done.controller.pause().stop().destroy();
                // Popping the last screen means the app has no activity left, so settling ends
                // here.
                if (screens.isEmpty()) {
                    System.out.println("[the app closed]");
                    return;
                }
                // The result goes back only if the finished activity was opened with a request
                // code of 0 or more. The uncovered activity is then started and resumed, the
                // reverse of what open() did to it.
                if (done.requestCode >= 0) {
                    shadowOf(top()).receiveResult(done.requestIntent, shadow.getResultCode(), shadow.getResultIntent());
                }
                screens.peek().controller.start().resume();
                continue;
            }
            return;
        }
    }

    private void step(String line) throws Exception {
        // The SMS placeholder is replaced before the line is split, so a type step can carry the
        // code as its text.
        line = readSms(line);
        // A limit of 3 keeps the rest of the line, spaces included, in words[2]: "type name Ann
        // Lee" gives ["type", "name", "Ann Lee"].
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "tap":
                // A view is looked up first, by id name or by shown text. Only when none is found
                // is the id name tried as an options menu item. The "#N" forms never reach the
                // menu, since menuItem stays 0 for them.
                View view = find(line.substring(4));
                int menuItem = line.contains("#") ? 0 : top().getResources().getIdentifier(line.substring(4), "id", top().getPackageName());
                // A menu item is looked up only when no view matched, the name resolves to an id,
                // and the activity has an options menu.
                android.view.MenuItem item = view != null || menuItem == 0 || shadowOf(top()).getOptionsMenu() == null ? null : shadowOf(top()).getOptionsMenu().findItem(menuItem);
                if (view == null && item != null && (!item.isVisible() || !item.isEnabled())) {
                    System.out.println("[hidden or disabled, not tapped] " + line);
                } else if (view == null && menuItem != 0) {
                    shadowOf(top()).clickMenuItem(menuItem);
                } else if (view == null) {
                    System.out.println("[no view] " + line);
                } else if (!view.isShown() || !view.isEnabled()) {
                    System.out.println("[" + (view.isShown() ? "disabled" : "hidden") + ", not tapped] " + line);
                } else if (!(view.isClickable() && view.performClick())) {
                    // The view takes no click of its own: the tap reaches the nearest parent that does.
                    View parent = view;
                    while (parent.getParent() instanceof View) {
                        if (parent.getParent() instanceof android.widget.AdapterView) {
                            // A row of a list (a dialog's choices, a spinner's items) is picked.
                            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) parent.getParent();
                            // Here parent is the list's direct child, the row, so its position and
                            // item id come from that list. The walk stops at the first list, or at
                            // the first ancestor whose performClick returns true.
                            int position = list.getPositionForView(parent);
                            list.performItemClick(parent, position, list.getItemIdAtPosition(position));
                            break;
                        }
                        parent = (View) parent.getParent();
                        if (parent.performClick()) {
                            break;
                        }
                    }
                }
                break;
            case "swipe":
            case "scroll":
                View target = find(words[1]);
                if (target == null) {
                    System.out.println("[no view] " + line);
                } else {
                    drag(target, words[2]);
                }
                break;
            case "token":
                // As Firebase hands the app a new push token: on a worker thread.
                com.lorbelio.weshare.push.PushMessagingService push = Robolectric.buildService(com.lorbelio.weshare.push.PushMessagingService.class).create().get();
                // onNewToken runs on a worker thread, and join() makes sure it has returned before
                // settle() runs.
                Thread tokenThread = new Thread(() -> push.onNewToken(words[1]));
                tokenThread.start();
                tokenThread.join();
                break;
            case "type":
                View field = find(words[1]);
                // A TextInputLayout is unwrapped to its EditText. Without a text word, the field
                // is set to "", so "type name" clears it.
                field = field instanceof com.google.android.material.textfield.TextInputLayout ? ((com.google.android.material.textfield.TextInputLayout) field).getEditText() : field;
                if (field instanceof EditText) {
                    ((EditText) field).setText(words.length > 2 ? words[2] : "");
                } else {
                    System.out.println("[no field] " + line);
                }
                break;
            case "enter":
                View input = find(words[1]);
                // Masking the IME options with IME_MASK_ACTION gives the action id (search, done)
                // that the keyboard's action key would send.
                if (input instanceof TextView) {
                    ((TextView) input).onEditorAction(((TextView) input).getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
                } else {
                    System.out.println("[no field] " + line);
                }
                break;
            case "back":
                // A dialog that is still showing takes back first; otherwise the top activity gets
                // it, and settle() pops the activity if it finishes.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    dialog.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                break;
            case "wait":
                // Without a number, 1500 ms of clock and network time pass.
                idle(words.length > 1 ? Long.parseLong(words[1]) : 1500);
                break;
            case "result":
                Intent data = new Intent();
                // The whole line is scanned, and "result" and the code hold no '=', so they are
                // skipped. "data=/sdcard/p.jpg" keeps the leading slash via substring(5) and
                // becomes the data URI; other pairs become string extras.
                for (String pair : line.split(" ")) {
                    if (pair.startsWith("data=/")) {
                        data.setData(android.net.Uri.fromFile(new File(pair.substring(5))));
                    } else if (pair.contains("=")) {
                        data.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                    }
                }
                // The output URI is the one the app put in the parked intent's EXTRA_OUTPUT. It is
                // only written when the step also gives a data file.
                android.net.Uri output = outside == null ? null : outside.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
                if (output != null && data.getData() != null) {
                    // A camera app writes its picture where it was asked to.
                    try (java.io.OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                        Files.copy(new File(data.getData().getPath()).toPath(), out);
                    }
                }
                // The result goes to the current top activity with the code from words[1] (-1 ok,
                // 0 cancelled). Clearing outside makes a second result step a no-op.
                if (outside != null) {
                    shadowOf(top()).receiveResult(outside.intent, Integer.parseInt(words[1]), data);
                    outside = null;
                }
                break;
            case "allow":
                ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
                if (request == null) {
                    System.out.println("[no permission was asked for]");
                    break;
                }
                // Every permission in the last request is granted, both on the application's
                // shadow and in the result handed to the activity.
                int[] granted = new int[request.requestedPermissions.length];
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                break;
            case "pref":
                SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                        .getSharedPreferences(words[1], Context.MODE_PRIVATE).edit();
                // Key and value are split at the first '='. Only the literal values true and false
                // become booleans: "seen=true" is a boolean, while "count=3" is the string "3".
                // commit() writes synchronously, so the values are in place before the launcher
                // opens.
                String key = words[2].substring(0, words[2].indexOf('='));
                String value = words[2].substring(words[2].indexOf('=') + 1);
                if (value.equals("true") || value.equals("false")) {
                    editor.putBoolean(key, Boolean.parseBoolean(value));
                } else {
                    editor.putString(key, value);
                }
                editor.commit();
                break;
            case "install":
                // The package manager only needs a minimal PackageInfo to report the package as
                // installed; the package name doubles as its label.
                android.content.pm.PackageInfo installed = new android.content.pm.PackageInfo();
                installed.packageName = words[1];
                installed.applicationInfo = new android.content.pm.ApplicationInfo();
                installed.applicationInfo.packageName = words[1];
                installed.applicationInfo.nonLocalizedLabel = words[1];
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
                break;
            case "photo":
                // The provider is registered again under the MediaStore authority after each
                // photo; the static list keeps earlier photos.
                Gallery.photos.add(words[1]);
                Robolectric.setupContentProvider(Gallery.class, android.provider.MediaStore.AUTHORITY);
                break;
            case "notification":
                // Sends the content intent of the first notification the shadow lists.
                shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                        .getAllNotifications().get(0).contentIntent.send();
                break;
            case "contact":
                // Each contact adds a name and a number, and the whole accumulated list is
                // installed again. READ_CONTACTS is denied after each install.
                contacts.add(words[1]);
                contacts.add(words[2]);
                com.lorbelio.weshare.ui.group.PhoneBook.install(contacts.toArray(new String[0]));
                shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_CONTACTS);
                break;
            case "push":
                // As Firebase delivers it: the data as the string extras of the intent, handled on a
                // worker thread. GroupId={group} stands for the signed-in user's newest group.
                Intent message = new Intent(RuntimeEnvironment.getApplication(), com.lorbelio.weshare.push.PushMessagingService.class);
                // substring(5) drops "push ". The split only happens at a space followed by
                // letters and '=', so a value may contain spaces: "m=Dinner at 8? GroupId=g1"
                // gives "m=Dinner at 8?" and "GroupId=g1".
                for (String pair : line.substring(5).split(" (?=[A-Za-z]+=)")) {
                    String extra = pair.substring(pair.indexOf('=') + 1);
                    // {group} is resolved by fetching "groups" with the current login token; the
                    // id of the last entry in the reply's data array is used.
                    if (extra.equals("{group}")) {
                        java.net.URLConnection groups = new java.net.URL(serverUrl() + "groups").openConnection();
                        groups.setRequestProperty("x-device-token", com.lorbelio.weshare.configuration.AppConfiguration.getInstance().getLoginToken());
                        try (java.util.Scanner in = new java.util.Scanner(groups.getInputStream(), "UTF-8")) {
                            com.google.gson.JsonArray all = new com.google.gson.JsonParser().parse(in.useDelimiter("\\A").next()).getAsJsonObject().getAsJsonArray("data");
                            extra = all.get(all.size() - 1).getAsJsonObject().get("id").getAsString();
                        }
                    }
                    message.putExtra(pair.substring(0, pair.indexOf('=')), extra);
                }
                // As in the token step, onStartCommand runs on a worker thread and is joined.
                // Afterwards every posted notification is printed with its big title, inbox lines
                // and text.
                android.app.Service service = Robolectric.buildService(com.lorbelio.weshare.push.PushMessagingService.class, message).create().get();
                Thread firebase = new Thread(() -> service.onStartCommand(message, 0, 1));
                firebase.start();
                firebase.join();
                for (android.app.Notification shown : shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
                    System.out.println("[notification] " + shown.extras.get("android.title.big") + " "
                            + java.util.Arrays.toString(shown.extras.getCharSequenceArray("android.textLines")) + " " + shown.extras.get("android.text"));
                }
                break;
            case "png":
                View root = top().getWindow().getDecorView();
                // Math.max(1, …) keeps createBitmap from failing on a window not yet laid out. PNG
                // is lossless, so the quality of 100 has no effect.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(words[1])) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                break;
            default:
                // An unknown step is printed and skipped; the run goes on with the next line.
                System.out.println("[unknown step] " + line);
        }
    }

    /**
     * "{sms:+4512345678}" stands for the last code the server sent that phone, as the user reads
     * it off the SMS.
     */
    private String readSms(String line) throws Exception {
        // Only the first placeholder's phone number is looked up, though replace() swaps every
        // copy of that exact placeholder text.
        java.util.regex.Matcher sms = java.util.regex.Pattern.compile("\\{sms:([^}]*)\\}").matcher(line);
        if (!sms.find()) {
            return line;
        }
        // URLEncoder turns the "+" of the number into %2B, so the server does not read it as a
        // space.
        java.net.URL url = new java.net.URL(serverUrl() + "test/smscode?phone=" + java.net.URLEncoder.encode(sms.group(1), "UTF-8"));
        try (java.util.Scanner in = new java.util.Scanner(url.openStream(), "UTF-8")) {
            // The first run of four or more digits in the reply is taken as the code. If there is
            // none, the line is returned with the placeholder still in it.
            java.util.regex.Matcher code = java.util.regex.Pattern.compile("\\d{4,}").matcher(in.useDelimiter("\\A").next());
            return code.find() ? line.replace(sms.group(), code.group()) : line;
        }
    }

    private String serverUrl() {
        Application app = RuntimeEnvironment.getApplication();
        // The string resource server_base_url is looked up by name. Callers append paths such as
        // "groups" and "test/smscode" directly to it, without adding a separator.
        return app.getString(app.getResources().getIdentifier("server_base_url", "string", app.getPackageName()));
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        // A dialog counts when its context unwraps to the top activity. Each one is inserted at
        // index 0, and the activity's decor view is added last, so searches and dumps see dialogs
        // before the screen below them.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && !screens.isEmpty() && owner == top()) {
                roots.add(0, dialog.getWindow().getDecorView());
            }
        }
        if (!screens.isEmpty()) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    private View find(String name) {
        // "ID#N" counts from 1 over the visible views with that id, in root order and depth first.
        // For example, "row#2" is the second visible row. An N past the last match gives null.
        if (name.matches(".+#\\d+")) {
            List<View> matches = new ArrayList<>();
            String id = name.substring(0, name.lastIndexOf('#'));
            for (View root : roots()) {
                collectId(root, root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()), matches);
            }
            int index = Integer.parseInt(name.substring(name.lastIndexOf('#') + 1)) - 1;
            return index < matches.size() ? matches.get(index) : null;
        }
        // For a plain name, each root is tried by id first, then by shown text or content
        // description. The first root with a match wins, so a view in a dialog hides one with the
        // same name in the activity.
        for (View root : roots()) {
            int id = root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
            View view = id != 0 ? root.findViewById(id) : null;
            if (view == null) {
                view = findText(root, name);
            }
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private void collectId(View view, int id, List<View> matches) {
        // A view is counted only if its own visibility is VISIBLE. Its children are still visited,
        // so a visible child inside a hidden parent counts as well.
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            matches.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectId(((ViewGroup) view).getChildAt(i), id, matches);
            }
        }
    }

    private View findText(View view, String text) {
        // A view that is not VISIBLE is skipped together with its whole subtree. Text and content
        // description are compared ignoring case.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view.getContentDescription() != null && text.equalsIgnoreCase(view.getContentDescription().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void print(String step) {
        StringBuilder texts = new StringBuilder();
        for (View root : roots()) {
            collect(root, texts);
        }
        // "(none)" appears after the last activity has finished.
        String name = screens.isEmpty() ? "(none)" : top().getClass().getSimpleName();
        System.out.println("== " + step + " -> " + name + texts);
    }

    private void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Only text views with non-empty text are dumped, prefixed with their id's entry name
            // when the id is positive; views without an id get no prefix.
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            texts.append("\n   ").append(id.isEmpty() ? "" : id + ": ").append(((TextView) view).getText());
        }
        // Switches and checkboxes with an id also report their state, as [on] or [off].
        if (view instanceof android.widget.CompoundButton && view.getId() > 0) {
            texts.append("\n   ").append(view.getResources().getResourceEntryName(view.getId()))
                    .append(((android.widget.CompoundButton) view).isChecked() ? " [on]" : " [off]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
