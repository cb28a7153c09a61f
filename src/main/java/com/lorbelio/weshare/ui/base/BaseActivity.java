package com.lorbelio.weshare.ui.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;
import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.ActionError;
import com.lorbelio.weshare.actions.ActionException;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.models.User;
import com.lorbelio.weshare.stores.AppStore;
import com.lorbelio.weshare.stores.AppStoreInterface;
import com.lorbelio.weshare.stores.GroupChatStore;
import com.lorbelio.weshare.stores.GroupChatStoreInterface;
import com.lorbelio.weshare.stores.GroupCreateStore;
import com.lorbelio.weshare.stores.GroupCreateStoreInterface;
import com.lorbelio.weshare.stores.GroupExpenseStore;
import com.lorbelio.weshare.stores.GroupExpenseStoreInterface;
import com.lorbelio.weshare.stores.GroupStore;
import com.lorbelio.weshare.stores.GroupStoreInterface;
import com.lorbelio.weshare.stores.SignUpStore;
import com.lorbelio.weshare.stores.SignUpStoreInterface;
import com.lorbelio.weshare.stores.StoreEventReceiver;
import com.lorbelio.weshare.stores.UserStore;
import com.lorbelio.weshare.stores.UserStoreInterface;
import com.lorbelio.weshare.ui.introduction.IntroductionActivity;
import com.lorbelio.weshare.ui.signup.SignUpWelcomeActivity;
import com.lorbelio.weshare.widget.SnackbarColors;
import com.lorbelio.weshare.widget.StatusLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.SplitStrings;
import lib.flux.core.action.Action;
import lib.flux.core.action.ErrorAction;
import lib.flux.core.dispatcher.Dispatcher;
import lib.flux.core.store.StoreChangeEvent;
import lib.flux.core.view.FluxView;

/**
 * Base of every screen. It registers the stores that the screen lists, hands their changes and
 * the failed actions to the screen on the main thread, shows progress, status and messages, and
 * sends a screen that needs a login to the start while nobody is signed in.
 */
public abstract class BaseActivity extends AppCompatActivity implements FluxView {

    private static final int PERMISSION_REQUEST_CODE = 7001;

    private final ArrayList<StoreEventReceiver> stores = new ArrayList<>();
    private StatusLayout statusLayout;
    private View contentView;
    private AlertDialog waitDialog;
    private PermissionCallback permissionCallback;

    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied(List<Permission> deniedPermissions);
    }

    public <T> T getActionCreator(Class<T> creatorInterface) {
        return WeShareApplication.getInstance().getActionCreator(creatorInterface);
    }

    /**
     * The one store instance behind a store interface, created on first use.
     */
    @SuppressWarnings("unchecked")
    public <T> T getStore(Class<T> storeInterface) {
        Dispatcher dispatcher = WeShareApplication.getInstance().getFlux().getDispatcher();
        Object store = null;
        if (storeInterface == AppStoreInterface.class) {
            store = AppStore.getInstance(dispatcher);
        } else if (storeInterface == UserStoreInterface.class) {
            store = UserStore.getInstance(dispatcher);
        } else if (storeInterface == SignUpStoreInterface.class) {
            store = SignUpStore.getInstance(dispatcher);
        } else if (storeInterface == GroupStoreInterface.class) {
            store = GroupStore.getInstance(dispatcher);
        } else if (storeInterface == GroupChatStoreInterface.class) {
            store = GroupChatStore.getInstance(dispatcher);
        } else if (storeInterface == GroupCreateStoreInterface.class) {
            store = GroupCreateStore.getInstance(dispatcher);
        } else if (storeInterface == GroupExpenseStoreInterface.class) {
            store = GroupExpenseStore.getInstance(dispatcher);
        }
        return (T) store;
    }

    /**
     * The stores this screen listens to. AppStore and UserStore come by default.
     */
    protected ArrayList<Class<?>> addStores(ArrayList<Class<?>> stores) {
        return stores;
    }

    protected boolean isLoginRequired() {
        return true;
    }

    /**
     * String resource of the screen name sent to analytics; 0 sends none.
     */
    protected int getTrackerScreenName() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isLoginRequired() && !AppConfiguration.getInstance().isActivated()) {
            startActivity(new Intent(this, AppConfiguration.getInstance().isIntroductionPresented()
                    ? SignUpWelcomeActivity.class : IntroductionActivity.class));
            finish();
        }

        ArrayList<Class<?>> storeClasses = addStores(new ArrayList<>(Arrays.<Class<?>>asList(
                AppStoreInterface.class, UserStoreInterface.class)));
        Dispatcher dispatcher = WeShareApplication.getInstance().getFlux().getDispatcher();
        for (Class<?> storeClass : storeClasses) {
            StoreEventReceiver store = (StoreEventReceiver) getStore(storeClass);
            dispatcher.subscribeStore((lib.flux.core.store.Store) store);
            stores.add(store);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WeShareApplication.getInstance().getFlux().getDispatcher().subscribeView(this);
        if (getTrackerScreenName() != 0) {
            Tracker tracker = WeShareApplication.getInstance().getTracker();
            tracker.setScreenName(getString(getTrackerScreenName()));
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    protected void onPause() {
        WeShareApplication.getInstance().getFlux().getDispatcher().unsubscribeView(this);
        super.onPause();
    }

    @Override
    public void onStoreChange(StoreChangeEvent event) {
        StoreEventReceiver store = null;
        for (StoreEventReceiver candidate : stores) {
            if (candidate.getStoreName().equals(event.getStoreName())) {
                store = candidate;
            }
        }
        if (store == null) {
            return;
        }
        if (event.getAction() instanceof ErrorAction) {
            onActionError((ErrorAction) event.getAction());
        } else {
            String[] parts = SplitStrings.parseSplitParts(event.getAction());
            onStoreChanged(store, parts[0], parts[1], event.getAction().getData());
        }
    }

    @Override
    public void onActionError(ErrorAction error) {
        Action action = error.getAction();
        String[] parts = SplitStrings.parseSplitParts(action);
        Throwable throwable = error.getThrowable();
        ActionException exception = throwable instanceof ActionException ? (ActionException) throwable
                : new ActionException(ActionError.APP_GENERIC, throwable);
        onStoreError(parts[0], parts[1], exception, action.getData());
    }

    public void onStoreChanged(StoreEventReceiver store, String action, String id, ArrayMap<String, Object> data) {
    }

    /**
     * A failed action. An invalid session logs out; anything else is shown to the user.
     */
    public void onStoreError(String action, String id, ActionException error, ArrayMap<String, Object> data) {
        if (error.getError() == ActionError.RESPONSE_ERROR_100_MISC_INVALID_CREDENTIALS) {
            AppConfiguration.getInstance().logout();
            onRxError(error, (dialog, which) -> {
                startActivity(new Intent(this, SignUpWelcomeActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            });
        } else {
            showError(error.getDisplayMessage());
        }
    }

    public void onRxError(ActionException error, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(error.getDisplayMessage())
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }

    public User getCurrentUser() {
        return AppConfiguration.getInstance().getUser();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The screen's layout goes under a status layout that covers it for progress and status.
        FrameLayout root = new FrameLayout(this);
        contentView = getLayoutInflater().inflate(layoutResID, root, false);
        statusLayout = new StatusLayout(this);
        root.addView(contentView);
        root.addView(statusLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        super.setContentView(root);
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        // The screen's layout shows its own title, not the app's label.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public void setOverlayMode(boolean overlayMode) {
        statusLayout.setOverlayModeEnabled(overlayMode);
    }

    public void showProgress() {
        showProgress(null);
    }

    public void showProgress(String text) {
        statusLayout.showProgress(text, contentView);
    }

    public void hideProgress() {
        statusLayout.showContent(contentView);
    }

    public void showWaitSpinner(View view) {
        statusLayout.showProgress(null, view);
    }

    public void hideWaitSpinner(View view) {
        statusLayout.showContent(view);
    }

    public void showStatus(String text, android.graphics.drawable.Drawable drawable, View view) {
        statusLayout.showStatus(text, drawable, view);
    }

    public void hideStatus(View view) {
        statusLayout.showContent(view);
    }

    public void showLoading() {
        showProgress();
    }

    public void showContent() {
        hideProgress();
    }

    public void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new AlertDialog.Builder(this).setView(new ProgressBar(this)).setCancelable(false).show();
        }
    }

    public void dismissWaitDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    protected View getSnackbarAnchor() {
        return findViewById(android.R.id.content);
    }

    public void showError(String message) {
        SnackbarColors.applyRedDarkColor(Snackbar.make(getSnackbarAnchor(), message, Snackbar.LENGTH_LONG)).show();
    }

    public void showError(int message) {
        showError(getString(message));
    }

    public void showMessage(String message) {
        SnackbarColors.applySecondaryDarkColor(Snackbar.make(getSnackbarAnchor(), message, Snackbar.LENGTH_LONG)).show();
    }

    public void showMessage(int message) {
        showMessage(getString(message));
    }

    public void setToolbarNavigationEnabled(boolean enabled) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
        }
    }

    protected void onNavigateBack() {
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onNavigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean hasPermissions(Permission... permissions) {
        for (Permission permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission.getName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for a permission, first showing the rationale where Android says to.
     */
    public void requestPermission(Permission permission, String rationale, PermissionCallback callback) {
        if (hasPermissions(permission)) {
            callback.onPermissionGranted();
            return;
        }
        permissionCallback = callback;
        String[] names = {permission.getName()};
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission.getName())) {
            new AlertDialog.Builder(this).setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, (dialog, which) ->
                            ActivityCompat.requestPermissions(this, names, PERMISSION_REQUEST_CODE))
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, names, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || permissionCallback == null) {
            return;
        }
        List<Permission> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(Permission.fromName(permissions[i]));
            }
        }
        PermissionCallback callback = permissionCallback;
        permissionCallback = null;
        if (denied.isEmpty() && grantResults.length > 0) {
            callback.onPermissionGranted();
        } else {
            callback.onPermissionDenied(denied);
        }
    }
}
