/*
 * Shows and edits one group's settings: its name, image, push subscription and members. onCreate
 * binds views, then wires listeners that turn user input into groupActionCreator calls (rename,
 * image upload, push subscribe or unsubscribe, leave, remove member). Results come back as store
 * events through onStoreChanged and onStoreError, and group data through onGroupLoaded, which
 * fills the header and repopulates the adapter. Each action call is given the id from getGroupId;
 * when that id is empty the screen closes before any view is bound. The name is saved on the
 * keyboard's done action and on every back navigation.
 */
package com.lorbelio.weshare.ui.group.settings;

import androidx.collection.ArrayMap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.ActionError;
import com.lorbelio.weshare.actions.ActionException;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.services.ResponseSource;
import com.lorbelio.weshare.services.input.GroupUpdateInput;
import com.lorbelio.weshare.stores.GroupStoreInterface;
import com.lorbelio.weshare.stores.StoreEventReceiver;
import com.lorbelio.weshare.ui.base.WeShareApplication;
import com.lorbelio.weshare.ui.group.GroupBaseActivity;
import com.lorbelio.weshare.widget.coordinatorlayout.AppBarFadeListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.ui.CameraImagePicker;
import app.ui.Dialogs;
import app.ui.ExpenseDetailsNavigator;
import app.ui.GroupTitleBinder;
import app.ui.ImageLoader;
import app.ui.StringUtils;
import app.ui.ToolbarAnimator;
import app.ui.TransitionUtils;

import java.util.ArrayList;

import timber.log.Timber;

public class GroupSettingsActivity extends GroupBaseActivity {

    /**
     * Assigned by GroupSettingsActivity_ViewBinding during ButterKnife.bind in onCreate; root is
     * searched in onStoreError for the push switch.
     */
    protected View root;
    protected TextView toolbarTitleTextView;
    protected Toolbar toolbar;
    protected AppBarLayout appBarLayout;
    protected CollapsingToolbarLayout collapsingToolbarLayout;
    protected EditText groupNameEditText;
    protected ImageView groupImageView;
    protected RecyclerView recyclerView;

    private CameraImagePicker imagePicker;
    private GroupSettingsAdapter adapter;

    // ===========================================================
    // Event Handlers
    // ===========================================================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports a chosen Uri through the listener set in onCreate, which then calls
        // onImageSelected.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }


    // Bound in GroupSettingsActivity_ViewBinding
    protected void onGroupImageClicked() {
        ExpenseDetailsNavigator.openImagePicker(this);
    }


    @Override
    public void onBackPressed() {
        // Runs on every back press, including the toolbar up arrow through onNavigateBack; a blank
        // name makes saveGroupName show an error, yet the screen still closes.
        saveGroupName();
        super.onBackPressed();
    }

    // ===========================================================
    // Lifecycle
    // ===========================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no group id there is nothing to show, so the screen closes before setContentView
        // and before any view is bound.
        if (TextUtils.isEmpty(getGroupId())) {
            onBackPressed();
            return;
        }

        setContentView(R.layout.activity_group_settings);
        final Drawable placeholder = AppCompatResources.getDrawable(this, R.drawable.shape_group_image_placeholder);
        ((FrameLayout) findViewById(R.id.wBackground)).setBackground(placeholder);

        // Binding must follow setContentView so the views exist; setupToolbar, setupAppBar and the
        // listeners below all use the bound fields.
        ButterKnife.bind(this);

        setupToolbar();
        setupAppBar();

        // Bind UI change listeners
        com.jakewharton.rxbinding.widget.RxTextView.afterTextChangeEvents(groupNameEditText).asObservable().subscribe(event -> {
            // The toolbar title mirrors every edit at once, while the name only reaches the server
            // through saveGroupName.
            toolbarTitleTextView.setText(event.editable().toString());
        });

        groupNameEditText.setOnEditorActionListener((v, actionId, event) -> {
            // IME_NULL is the action id for the Enter key, so both the soft keyboard's done button
            // and Enter save; returning true consumes the event.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                saveGroupName();
                return true;
            } else {
                return false;
            }
        });

        // Image picker
        imagePicker = new CameraImagePicker(this);
        imagePicker.setListener(new CameraImagePicker.ImagePickListener() {
            @Override
            public void onImageUriSelected(Uri imageUri) {
                onImageSelected(imageUri);
            }

            @Override
            public void onImagePathSelected(String imagePath) {
                // Only a Uri leads to an upload; a file path is just logged.
                Timber.d(imagePath);
            }
        });

        adapter = new GroupSettingsAdapter(this);

        adapter.setMemberClickListener(member -> {
            if (member != null) {
                // The current user leaves the group; any other member is removed from it.
                if (member.isCurrentUser()) {
                    Dialogs.showResourceDialog(this,
                            R.string.event_settings_leave,
                            R.string.event_settings_leave_confirmation,
                            (dialog, which) -> {
                                // On confirm the current user leaves; success comes back as
                                // GROUP_LEAVE_GROUP, which navigates away in onStoreChanged.
                                groupActionCreator.leaveGroup2(getGroupId(), getCurrentUser().getId());
                            },
                            R.string.common_ok,
                            (dialog, which) -> {
                                dialog.dismiss();
                            },
                            R.string.common_cancel);
                } else {
                    Dialogs.showTwoButtonDialog(this,
                            getString(R.string.event_settings_edit_members_remove_member_dialog_title),
                            getString(R.string.event_settings_edit_members_remove_member_dialog_confirmation, GroupTitleBinder.getMemberDisplayName(member)),
                            (dialog, which) -> {
                                showWaitDialog();
                                // GROUP_REMOVE_MEMBER dismisses the wait dialog in onStoreChanged,
                                // a failure in onStoreError.
                                groupActionCreator.removeMemberFromGroup(getGroupId(), member.getUserId());
                            },
                            getString(R.string.event_settings_edit_members_remove_member_dialog_button),
                            (dialog, which) -> {
                                dialog.dismiss();
                            },
                            getString(R.string.common_cancel));
                }
            }
        });

        adapter.setOnItemClickListener((v, position) -> {
            // The view type comes from the row position, as decided in
            // GroupSettingsAdapter.getItemViewType; member rows give 3 and match neither branch
            // here.
            int viewType = adapter.getItemViewType(position);
            if (viewType == GroupSettingsAdapter.ViewType.TYPE_CONTACT_ADD.ordinal()) {
                ExpenseDetailsNavigator.openAddMembers(this, getGroupId());
            } else if (viewType == GroupSettingsAdapter.ViewType.TYPE_PUSH.ordinal()) {
                // The switch itself ignores touches, since NotificationsViewHolder makes it
                // unclickable, so the row click toggles it here and the new checked state picks
                // subscribe or unsubscribe; if the request fails, onStoreError toggles it back.
                SwitchCompat switchCompat = v.findViewById(R.id.group_settings_notifications_state_switch);
                if (WeShareApplication.getInstance().isPlayServicesAvailable()) {
                    switchCompat.toggle();
                    if (switchCompat.isChecked()) {
                        groupActionCreator.subscribeToGroupPush(getGroupId());
                    } else {
                        groupActionCreator.unsubscribeFromGroupPush(getGroupId());
                    }
                } else {
                    showMessage(R.string.push_google_play_services_not_available);
                }
            }
        });

        RecyclerView.ItemAnimator animator = new jp.wasabeef.recyclerview.animators.FadeInAnimator();
        // Rows that are added fade in over 200 ms.
        animator.setAddDuration(200L);

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(animator);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }


    protected void setupToolbar() {
        // getSupportActionBar is non-null right after setSupportActionBar, hence the suppressed
        // inspection below.
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_shadow);
        ToolbarAnimator.animateToolbar(toolbar);
    }

    private void setupAppBar() {
        // From Lollipop on, the fade listener is attached only after the window enter transition
        // ends; older versions attach it at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getEnterTransition().addListener(new TransitionUtils.TransitionEndListener() {
                @Override
                public void onTransitionEnd(final Transition transition) {
                    super.onTransitionEnd(transition);
                    appBarLayout.addOnOffsetChangedListener(new AppBarFadeListener(toolbar, toolbarTitleTextView, groupNameEditText));
                }
            });
        } else {
            appBarLayout.addOnOffsetChangedListener(new AppBarFadeListener(toolbar, toolbarTitleTextView, groupNameEditText));
        }
    }

    @Override
    protected void onNavigateBack() {
        onBackPressed();
    }

    @Override
    protected int getTrackerScreenName() {
        return R.string.tracker_screen_group_settings;
    }

    @Override
    protected ArrayList<Class<?>> addStores(ArrayList<Class<?>> stores) {
        // Adds the group store to the list passed in and returns that same list.
        stores.add(GroupStoreInterface.class);
        return stores;
    }


    @Override
    public void onStoreChanged(StoreEventReceiver receiver, String event, String groupId, ArrayMap<String, Object> info) {
        super.onStoreChanged(receiver, event, groupId, info);

        // Events for other groups are ignored.
        if (groupId == null || !groupId.equals(getGroupId()))
            return;

        // The picked image is already shown by onImageSelected, so the upload event needs no
        // reaction.
        if (event.equals("GROUP_UPLOAD_GROUP_IMAGE"))
            return; // do nothing

        if (event.equals("GROUP_LEAVE_GROUP")) {
            ExpenseDetailsNavigator.navigateAfterLeavingGroup(this);
        } else if (event.equals("PUSH_GROUP_SUBSCRIBE") || event.equals("PUSH_GROUP_UNSUBSCRIBE")) {
            // Reload the group to refresh its push subscription state
            groupActionCreator.loadGroup(getGroupId());
        } else if (event.equals("GROUP_REMOVE_MEMBER")) {
            // Reload the group so the removed member leaves the list
            dismissWaitDialog();
            groupActionCreator.loadGroup(getGroupId());
        }
    }

    @Override
    public void onStoreError(String event, String groupId, ActionException exception, ArrayMap<String, Object> info) {
        if (groupId != null && groupId.equals(getGroupId())) {
            // Balance errors 4006 and 4007 show a dialog and return before the base class handles
            // the error. When the server sends its own text, the refusal arrives as a custom text
            // error of the leave or remove action.
            if (exception.getError() == ActionError.RESPONSE_ERROR_4006_YOU_CANNOT_LEAVE_GROUP_DUE_TO_NON_ZERO_BALANCE
                    || exception.getError() == ActionError.RESPONSE_ERROR_4007_MEMBER_CANNOT_BE_REMOVED_FROM_GROUP_DUE_TO_NON_ZERO_BALANCE
                    || (exception.getError() == ActionError.APP_CUSTOM_ERROR_TEXT
                    && (event.equals("GROUP_LEAVE_GROUP") || event.equals("GROUP_REMOVE_MEMBER")))) {
                // The wait dialog from a member removal is dismissed first so it does not stay
                // over the error dialog.
                dismissWaitDialog();
                onRxError(exception, (dialog, which) -> {
                });
                return;
            }

            // The row click toggled the switch before the request was sent, so a failure toggles
            // it back; findViewById returns null when the push row is not attached, and then the
            // switch is left as it is.
            if (event.equals("PUSH_GROUP_UNSUBSCRIBE") || event.equals("PUSH_GROUP_SUBSCRIBE")) {
                SwitchCompat switchCompat = root.findViewById(R.id.group_settings_notifications_state_switch);
                if (switchCompat != null)
                    switchCompat.toggle();
            } else if (event.equals("GROUP_LEAVE_GROUP")) {
                hideProgress();
            } else if (event.equals("GROUP_REMOVE_MEMBER")) {
                dismissWaitDialog();
            }
        }
        // Every error that is not a balance refusal, for this group or any other, reaches the base
        // handler.
        super.onStoreError(event, groupId, exception, info);
    }


    @Override
    protected void onGroupLoaded(Group group, @Nullable ResponseSource responseSource) {
        // A null group leaves the screen as it is, progress indicator included.
        if (group == null) return;

        groupNameEditText.setText(group.getDisplayName());
        toolbarTitleTextView.setText(group.getDisplayName());

        // While groupActionCreator still matches an image upload for this group, the stored image
        // is not loaded, so it does not replace the picked image that onImageSelected showed.
        if (group.getImageId() != null && !groupActionCreator.matches("GROUP_UPLOAD_GROUP_IMAGE", getGroupId())) {
            ImageLoader.loadGroupImage(groupImageView, group);
        }

        // Setup push notification
        adapter.setPushEnabled(WeShareApplication.getInstance().isPlayServicesAvailable() && group.getPushEnabledForDevice());
        adapter.setCurrency(group.getCurrency());
        // populate replaces all rows; a group with four members gives seven rows: push, currency
        // and add member, then the four members.
        adapter.populate(group);

        hideProgress();
    }

    // =========================================================================
    // Private Methods
    // =========================================================================

    private void saveGroupName() {
        // Views are not bound yet when leaving early from onCreate
        if (groupNameEditText == null) {
            return;
        }
        String groupName = groupNameEditText.getText().toString();
        // A blank name is reported and not sent, and the keyboard is left open.
        if (StringUtils.isBlank(groupName)) {
            showError(getString(R.string.error_title_is_required));
            return;
        }

        // Hiding the keyboard and clearing focus ends editing, whether the save came from the done
        // action or from back.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(groupNameEditText.getWindowToken(), 0);
        groupNameEditText.clearFocus();

        groupActionCreator.updateGroup(getGroupId(), new GroupUpdateInput(groupName));
    }

    private void onImageSelected(Uri imageUri) {
        // A null Uri is ignored; otherwise the image is shown at once and uploaded, and the
        // upload's completion event is ignored in onStoreChanged.
        if (imageUri != null) {
            ImageLoader.loadUriImage(groupImageView, imageUri);
            groupActionCreator.uploadGroupImage2(getGroupId(), imageUri, response -> {
            });
        }
    }




}
