/*
 * Gathers the app's screen changes as static methods. Each one builds an Intent, puts in the
 * extras the target screen reads, and starts it plainly, for a result, or with a shared-element
 * transition. For image screens the request code is the same number as the picker mode, so the
 * mode extra and the result code always agree. Screens that depend on flow state read it from a
 * store (the created group) or an action creator (settling up), both reached through BaseActivity.
 * Intents aimed at other apps catch ActivityNotFoundException and log or show an error instead of
 * crashing.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.GroupActionCreatorInterface;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.settle.SettleUpMobilePayInitialize;
import com.lorbelio.weshare.models.settle.SettleUpMobilePayRequestInfo;
import com.lorbelio.weshare.models.signup.SignUpMobilePayAppModel;
import com.lorbelio.weshare.models.signup.SignUpMobilePayInitialize;
import com.lorbelio.weshare.services.response.GroupsValidateMembersContact;
import com.lorbelio.weshare.stores.GroupCreateStoreInterface;
import com.lorbelio.weshare.ui.base.BaseActivity;
import com.lorbelio.weshare.ui.dialog.MobilePayAppDialogs;
import com.lorbelio.weshare.ui.group.GroupCreateActivity;
import com.lorbelio.weshare.ui.group.chat.GroupChatActivity;
import com.lorbelio.weshare.ui.group.expense.GroupCreateExpenseActivity;
import com.lorbelio.weshare.ui.group.expense.GroupCreateExpenseEditDebitorActivity;
import com.lorbelio.weshare.ui.group.expense.GroupExpenseDetailsActivity;
import com.lorbelio.weshare.ui.group.expense.GroupMemberExpensesActivity;
import com.lorbelio.weshare.ui.group.settings.GroupSettingsActivity;
import com.lorbelio.weshare.ui.group.settings.GroupSettingsEditMembersSelectContactsActivity;
import com.lorbelio.weshare.ui.group.settings.GroupSettingsEditMembersValidateContactsActivity;
import com.lorbelio.weshare.ui.group.settleup.GroupMobilePayOwnDebtStatusActivity;
import com.lorbelio.weshare.ui.group.settleup.GroupSettleUpStatusActivity;
import com.lorbelio.weshare.ui.group.settleup.GroupSettleUpStatusOverviewActivity;
import com.lorbelio.weshare.ui.help.DebugActivity;
import com.lorbelio.weshare.ui.home.HomeActivity;
import com.lorbelio.weshare.ui.image.ImageConfirmationViewerActivity;
import com.lorbelio.weshare.ui.image.ImageFlickrSearchActivity;
import com.lorbelio.weshare.ui.image.ImagePickerActivity;
import com.lorbelio.weshare.ui.signup.SignUpActivationActivity;
import com.lorbelio.weshare.ui.signup.SignUpMarketingActivity;
import com.lorbelio.weshare.ui.signup.SignUpTermsActivity;
import com.lorbelio.weshare.ui.signup.SignUpUserInfoActivity;
import com.lorbelio.weshare.ui.signup.SignUpWelcomeActivity;
import com.lorbelio.weshare.ui.user.UserEditPhoneActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Opens the app's screens with the extras each one reads. Image screens answer under their picker
 * mode (2002 group, 3001 profile, 5000 chat/expense), which CameraImagePicker handles; MobilePay
 * answers under 1337 (sign-up) and 6001/6002 (payments). Member avatars move under the shared
 * element name "MEMBER_IMAGE".
 */
public class ExpenseDetailsNavigator {

    // ---- Start, sign-up and profile ----

    public static void openStart(Activity activity) {
        // NEW_TASK with CLEAR_TASK drops every screen of the current task, so the main screen
        // becomes the only one and Back leaves the app.
        activity.startActivity(new Intent(activity, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * Starts the app's launch screen in a fresh task, as a new start after logout would.
     */
    public static void restartApp(Activity activity) {
        // getLaunchIntentForPackage returns null when the package has no launcher entry; the main
        // screen stands in then.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) {
            intent = new Intent(activity, HomeActivity.class);
        }
        activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public static void navigateToLogin(Activity activity) {
        // CLEAR_TOP finishes the screens above a welcome screen already in the task instead of
        // stacking a second one.
        activity.startActivity(new Intent(activity, SignUpWelcomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public static void navigateToBackendSettings(Activity activity) {
        activity.startActivity(new Intent(activity, DebugActivity.class));
    }

    public static void navigateToCreateUser(Activity activity) {
        activity.startActivity(new Intent(activity, SignUpActivationActivity.class));
    }

    public static void openSignUpUserInfo(Activity activity, View sharedView) {
        // The transition name is taken from the view itself; without a view or a name the screen
        // opens with no animation, as startWithSharedView decides.
        startWithSharedView(activity, new Intent(activity, SignUpUserInfoActivity.class), sharedView,
                sharedView == null ? null : ViewCompat.getTransitionName(sharedView));
    }

    public static void openSignUpTerms(Activity activity) {
        activity.startActivity(new Intent(activity, SignUpTermsActivity.class));
    }

    public static void openSignUpMarketing(Activity activity) {
        activity.startActivity(new Intent(activity, SignUpMarketingActivity.class));
    }

    public static void openTerms(Activity activity) {
        openLink(activity, activity.getString(R.string.help_terms_link));
    }

    public static void navigateToEditPhone(Activity activity) {
        activity.startActivity(new Intent(activity, UserEditPhoneActivity.class));
    }

    /**
     * Activated users go to the main screen, everyone else to the sign-up welcome screen.
     */
    public static void navigateFromIntroduction(Activity activity) {
        // isActivated is read at the moment of the call, so a call made before activation
        // completes still goes to the welcome screen.
        activity.startActivity(new Intent(activity, AppConfiguration.getInstance().isActivated()
                ? HomeActivity.class : SignUpWelcomeActivity.class));
    }

    public static void openLink(Activity activity, String url) {
        // A device with no app for the URL only gets a log line; nothing visible happens for the
        // user.
        try {
            activity.startActivity(MobilePayIntents.createViewIntent(url));
        } catch (ActivityNotFoundException e) {
            timber.log.Timber.e(e, "No app to open " + url);
        }
    }

    // ---- Images ----

    /**
     * Group screens pick a 2:1 group image (mode 2002), every other screen a square profile image
     * (mode 3001).
     */
    public static void openImagePicker(Activity activity) {
        // The same value is used for the extra and the request code, so results can be told apart
        // by code alone; for example, a call from GroupSettingsActivity uses 2002.
        int mode = activity instanceof GroupCreateActivity || activity instanceof GroupSettingsActivity ? 2002 : 3001;
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class)
                .putExtra("DATA_IMAGE_PICKER_MODE", mode), mode);
    }

    /**
     * The camera writes its photo to photoUri; the result arrives under requestCode.
     */
    public static void openCamera(Activity activity, int requestCode, Uri photoUri) {
        // The grant flags let the camera app write the photo through photoUri.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // With no camera app the request never starts, so no result arrives under requestCode.
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            timber.log.Timber.e(e, "No camera app");
        }
    }

    public static void openImageGallery(Activity activity) {
        openImageSearch(activity, 2002);
    }

    public static void openExpenseImageGallery(Activity activity) {
        openImageSearch(activity, 5000);
    }

    public static void openFileGallery(Activity activity) {
        openImageSearch(activity, 3001);
    }

    /**
     * As in openImagePicker, the mode is both the extra and the request code: openImageGallery
     * passes 2002, openExpenseImageGallery 5000 and openFileGallery 3001.
     */
    private static void openImageSearch(Activity activity, int mode) {
        activity.startActivityForResult(new Intent(activity, ImageFlickrSearchActivity.class)
                .putExtra("DATA_IMAGE_PICKER_MODE", mode), mode);
    }

    /**
     * Shows a local path or a remote URL for confirmation; the confirmed file path comes back under
     * the picker mode as DATA_IMAGE_SELECTED_IMAGE.
     */
    public static void navigateWithImage(Activity activity, int mode, String path, String url) {
        // Both extras are put even when one of them is null, and the mode again serves as the
        // request code.
        activity.startActivityForResult(new Intent(activity, ImageConfirmationViewerActivity.class)
                .putExtra("DATA_IMAGE_PICKER_MODE", mode)
                .putExtra("DATA_IMAGE_PATH", path)
                .putExtra("DATA_IMAGE_URL", url), mode);
    }

    // ---- Groups, expenses and settling up ----

    /**
     * Opens the chat of the group the create flow has just made, above the main screen. Without a
     * created group only the main screen opens.
     */
    public static void openGroup(BaseActivity activity) {
        // The create store's group; null means the create flow left no group to open.
        Group group = activity.getStore(GroupCreateStoreInterface.class).getGroup();
        // CLEAR_TOP with SINGLE_TOP reuses a running main screen and drops everything above it
        // instead of creating a new instance.
        Intent home = new Intent(activity, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (group == null) {
            activity.startActivity(home);
        } else {
            // startActivities builds the back stack in array order, so the chat shows on top and
            // Back from it lands on the main screen.
            activity.startActivities(new Intent[]{home,
                    new Intent(activity, GroupChatActivity.class).putExtra("DATA_GROUP_ID", group.getId())});
        }
        // The caller finishes in both branches, because CLEAR_TOP removes it only when a main
        // screen already sits below it.
        activity.finish();
    }

    public static void navigateAfterLeavingGroup(Activity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // Finishing here covers a task with no main screen below this one, which CLEAR_TOP alone
        // would not clear.
        activity.finish();
    }

    public static void openNextScreen(Activity activity) {
        activity.startActivity(new Intent(activity, GroupCreateActivity.class));
    }

    /**
     * Offers to settle the whole group, with MobilePay or manually. The settle-up screen waits for
     * the answer and closes once the settlement has started.
     */
    public static void showGroupOptions(BaseActivity activity, String groupId) {
        // The action creator is fetched once, before the dialog is built, and captured by both
        // button handlers.
        GroupActionCreatorInterface creator = activity.getActionCreator(GroupActionCreatorInterface.class);
        new AlertDialog.Builder(activity).setTitle(R.string.settle_up_more_button)
                .setPositiveButton(R.string.settle_up_options_mobile_pay, (dialog, which) -> {
                    // The wait dialog is shown before the settlement call starts, so it is up for
                    // the whole request.
                    activity.showWaitDialog();
                    creator.settleMobilePayGroup(groupId);
                })
                .setNegativeButton(R.string.settle_up_options_manual, (dialog, which) -> {
                    activity.showWaitDialog();
                    creator.settleManualGroup(groupId);
                }).show();
    }

    public static void openAddMembers(Activity activity, String groupId) {
        // Only the group id is passed to the contact selection screen.
        activity.startActivity(groupIntent(activity, GroupSettingsEditMembersSelectContactsActivity.class, groupId));
    }

    /**
     * Answers 1000 under request 2006 once the members are added.
     */
    public static void openAddMembersConfirmation(Activity activity, String groupId) {
        activity.startActivityForResult(
                groupIntent(activity, GroupSettingsEditMembersValidateContactsActivity.class, groupId), 2006);
    }

    /**
     * Opens an SMS to the contacts who are not users yet; the screens go on under request 2007
     * when it returns.
     */
    public static void sendInvites(Activity activity, List<GroupsValidateMembersContact> contacts) {
        // The numbers are joined with ';' into one smsto: URI so every recipient gets the same
        // message; for example, prefix +45 with numbers 111 and 222 gives smsto:+45111;+45222.
        StringBuilder numbers = new StringBuilder();
        for (GroupsValidateMembersContact contact : contacts) {
            if (numbers.length() > 0) {
                numbers.append(';');
            }
            // A null or empty prefix adds nothing, so the number is used as stored.
            numbers.append(TextUtils.isEmpty(contact.getValidatedPrefix()) ? "" : contact.getValidatedPrefix())
                    .append(contact.getNumber());
        }
        try {
            // An empty contact list opens the SMS app with no recipient.
            activity.startActivityForResult(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + numbers)), 2007);
        } catch (ActivityNotFoundException e) {
            timber.log.Timber.e(e, "No SMS app");
        }
    }

    public static void navigateToMember(Activity activity, String groupId, String userId, Pair<View, String> sharedImage) {
        Intent intent = groupIntent(activity, GroupMemberExpensesActivity.class, groupId)
                .putExtra("DATA_GROUP_MEMBER_USER_ID", userId);
        // sharedImage must not be null: its first is the view and its second the transition name.
        startWithSharedView(activity, intent, sharedImage.first, sharedImage.second);
    }

    public static void navigateToExpenseDetails(Activity activity, String groupId, String chatEntryId, View sharedImage) {
        Intent intent = groupIntent(activity, GroupExpenseDetailsActivity.class, groupId)
                .putExtra("DATA_GROUP_CHAT_ENTRY_ID", chatEntryId);
        // The fixed name MEMBER_IMAGE connects the animation only if the target screen's view
        // carries the same transition name.
        startWithSharedView(activity, intent, sharedImage, "MEMBER_IMAGE");
    }

    public static void openEditExpense(Activity activity, String groupId, String chatEntryId) {
        // The mode extra is GroupCreateExpenseActivity's own editMode constant, so both sides use
        // one value.
        activity.startActivity(groupIntent(activity, GroupCreateExpenseActivity.class, groupId)
                .putExtra("DATA_GROUP_CHAT_ENTRY_ID", chatEntryId)
                .putExtra("DATA_GROUP_EXPENSE_DETAILS_MODE", GroupCreateExpenseActivity.editMode));
    }

    /**
     * Edits the debitor the expense store holds for editing.
     */
    public static void openMemberDetails(Activity activity, String groupId, Pair<View, String> sharedImage) {
        // Unlike the overload below, only the group id is passed: no user or entry id.
        startWithSharedView(activity, groupIntent(activity, GroupCreateExpenseEditDebitorActivity.class, groupId),
                sharedImage.first, sharedImage.second);
    }

    /**
     * Despite sharing the name with the method above, this overload opens one member's settle-up
     * status, not the debitor editor.
     */
    public static void openMemberDetails(Activity activity, String groupId, String userId, String chatEntryId,
                                         boolean showOverviewLink, View sharedImage) {
        Intent intent = groupIntent(activity, GroupSettleUpStatusActivity.class, groupId)
                .putExtra("DATA_GROUP_MEMBER_USER_ID", userId)
                .putExtra("DATA_GROUP_CHAT_ENTRY_ID", chatEntryId)
                .putExtra("DATA_GROUP_SETTLE_UP_STATUS_SHOW_OVERVIEW_LINK", showOverviewLink);
        startWithSharedView(activity, intent, sharedImage, "MEMBER_IMAGE");
    }

    public static void showSettleUpOverview(Activity activity, String groupId, String chatEntryId) {
        // The overview gets the group id and the chat entry id.
        activity.startActivity(groupIntent(activity, GroupSettleUpStatusOverviewActivity.class, groupId)
                .putExtra("DATA_GROUP_CHAT_ENTRY_ID", chatEntryId));
    }

    /**
     * Opens the status of a MobilePay payment entry.
     */
    public static void openDetails(Activity activity, String groupId, String chatEntryId, View sharedImage) {
        Intent intent = groupIntent(activity, GroupMobilePayOwnDebtStatusActivity.class, groupId)
                .putExtra("DATA_GROUP_CHAT_ENTRY_ID", chatEntryId);
        startWithSharedView(activity, intent, sharedImage, "MEMBER_IMAGE");
    }

    // ---- MobilePay ----

    /**
     * Links a MobilePay account: one installed MobilePay app opens at once, several give a chooser,
     * none gives the store pages. The answer comes back under 1337.
     */
    public static void openMobilePay(BaseActivity activity, SignUpMobilePayInitialize initialize) {
        // The installed apps are looked up on every call, so an app installed in the meantime is
        // found.
        ArrayList<SignUpMobilePayAppModel> apps = MobilePayApps.getInstalledMobilePayApps();
        if (apps.size() == 1) {
            // With exactly one app, its package name goes into the intent, so no system chooser
            // appears.
            startMobilePayApp(activity, MobilePayIntents.createSignUpAuthIntent(apps.get(0).getPackageName(), initialize),
                    1337, R.string.error_mobilepay_connect);
        } else {
            // With no app installed the dialog gets the store entries instead, and its third
            // argument is true exactly when the list holds store entries rather than installed
            // apps.
            MobilePayAppDialogs.createSignUpAppDialog(activity, apps.isEmpty() ? storeApps() : apps, apps.isEmpty(), initialize).show();
        }
    }

    /**
     * Pays through MobilePay like openMobilePay. The settle-up status screen claims a group payment
     * under 6002, the other screens their own debt under 6001 (the chooser always answers 6001).
     */
    public static void startMobilePayPayment(BaseActivity activity, SettleUpMobilePayRequestInfo info) {
        // Only the pay key and pay type from the request info go into the initialize object.
        SettleUpMobilePayInitialize initialize = new SettleUpMobilePayInitialize(info.getPayKey(), info.getPayType());
        ArrayList<SignUpMobilePayAppModel> apps = MobilePayApps.getInstalledMobilePayApps();
        if (apps.size() == 1) {
            startMobilePayApp(activity, MobilePayIntents.createSettleUpIntent(apps.get(0).getPackageName(), initialize),
                    activity instanceof GroupSettleUpStatusActivity ? 6002 : 6001, R.string.error_mobilepay_request_pay);
        } else {
            MobilePayAppDialogs.createSettleUpAppDialog(activity, apps.isEmpty() ? storeApps() : apps, apps.isEmpty(), initialize).show();
        }
    }

    private static ArrayList<SignUpMobilePayAppModel> storeApps() {
        // Locale.getDefault().toString() gives a form such as da_DK, which selects the store
        // entries.
        return MobilePayApps.getMobilePayApps(Locale.getDefault().toString());
    }

    private static void startMobilePayApp(BaseActivity activity, Intent intent, int requestCode, int errorResId) {
        try {
            // A package that has gone or cannot handle the intent shows the given error string
            // instead of crashing.
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            activity.showError(errorResId);
        }
    }

    // ---- Helpers ----

    private static Intent groupIntent(Activity activity, Class<?> screen, String groupId) {
        // Every group screen receives its group through DATA_GROUP_ID.
        return new Intent(activity, screen).putExtra("DATA_GROUP_ID", groupId);
    }

    private static void startWithSharedView(Activity activity, Intent intent, View sharedView, String name) {
        // makeSceneTransitionAnimation needs both a view and a name, so a null view or a null or
        // empty name opens the screen without a transition.
        if (sharedView == null || TextUtils.isEmpty(name)) {
            activity.startActivity(intent);
            return;
        }
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView, name);
        // ActivityCompat passes the transition bundle where the platform supports it and ignores
        // it on older versions.
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }
}
