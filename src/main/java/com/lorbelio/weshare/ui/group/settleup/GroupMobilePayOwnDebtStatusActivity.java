/*
 * Shows the status of a MobilePay own-debt payment stored in a group chat entry: the debtor's
 * avatar and paid amount sit in a collapsing header mirrored in the toolbar, and a list below
 * shows each creditor. onCreate requires a group id, binds the views and sets up the toolbar and
 * list. When onGroupLoaded delivers the group, it hands the group to the adapter and asks the chat
 * action creator for the entry. The chat store answers with a CHAT_LOAD_ENTRY event, which is
 * matched on the group-id-plus-entry-id initiator key and rendered by showChatEntry. The group
 * must arrive first, because showChatEntry resolves the debtor from it and the adapter sorts
 * creditors by its members.
 */
package com.lorbelio.weshare.ui.group.settleup;

import androidx.collection.ArrayMap;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.ActionException;
import com.lorbelio.weshare.actions.ChatActionCreatorInterface;
import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.chat.ChatMobilePayOwnDebtPayment;
import com.lorbelio.weshare.models.chat.ChatMobilePayOwnDebtPaymentCreditor;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.services.ResponseSource;
import com.lorbelio.weshare.services.response.ChatEntryResponse;
import com.lorbelio.weshare.stores.GroupChatStoreInterface;
import com.lorbelio.weshare.stores.GroupStoreInterface;
import com.lorbelio.weshare.stores.StoreEventReceiver;
import com.lorbelio.weshare.ui.group.GroupBaseActivity;
import com.lorbelio.weshare.widget.coordinatorlayout.AppBarFadeListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.ui.GroupMemberUtils;
import app.ui.ImageLoader;
import app.ui.ToolbarAnimator;
import app.ui.GroupTitleBinder;

import io.realm.RealmList;

import java.util.ArrayList;

public class GroupMobilePayOwnDebtStatusActivity extends GroupBaseActivity {
    /**
     * Obtained when the field is initialized and used only to request the chat entry once the
     * group has loaded.
     */
    protected ChatActionCreatorInterface chatActionCreator = getActionCreator(ChatActionCreatorInterface.class);

    protected Toolbar toolbar;
    protected View toolbarView;
    protected CollapsingToolbarLayout collapsingToolbarLayout;
    protected AppBarLayout appBarLayout;
    protected View topContentWrapper;
    protected TextView toolbarTitleTextView;
    protected TextView toolbarSubtitleTextView;
    protected ImageView toolbarTitleImageView;
    protected ImageView profileImageView;
    protected TextView balanceTextView;
    protected TextView balanceTextTextView;
    protected TextView balanceRecyclerHeaderTextView;
    protected RecyclerView recyclerView;

    private GroupMobilePayOwnDebtStatusAdapter adapter;
    private Group group;
    /**
     * The entry currently on screen, kept so that later responses can be compared by version and
     * stale ones dropped.
     */
    private ChatEntry chatEntry;

    /**
     * Read from the launching intent each time. If the extra is missing, this returns null, and
     * the initiator key built from it then ends in the text "null".
     */
    protected String getChatEntryId() {
        return getIntent().getStringExtra("DATA_GROUP_CHAT_ENTRY_ID");
    }

    /**
     * Only one of the two avatar views carries the "MEMBER_IMAGE" transition name at a time; the
     * other gets an empty name. The fade listener moves the name as the app bar collapses or
     * expands.
     */
    private void setupToolbarImageSwitch() {
        // The expanded header image starts as the shared element
        ViewCompat.setTransitionName(profileImageView, "MEMBER_IMAGE");

        // Set up listener and add to appBarLayout
        AppBarFadeListener appBarFadeListener = new AppBarFadeListener(collapsingToolbarLayout, toolbarView, topContentWrapper);
        // When the listener reports the top content as visible, the toolbar image takes the name;
        // otherwise the expanded avatar takes it back.
        appBarFadeListener.setListener(isTopVisible -> {
            if (isTopVisible) {
                ViewCompat.setTransitionName(toolbarTitleImageView, "MEMBER_IMAGE");
                ViewCompat.setTransitionName(profileImageView, "");
            }
            else {
                ViewCompat.setTransitionName(profileImageView, "MEMBER_IMAGE");
                ViewCompat.setTransitionName(toolbarTitleImageView, "");
            }
        });
        // The listener only reacts once it receives the app bar's offset changes.
        appBarLayout.addOnOffsetChangedListener(appBarFadeListener);
    }

    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        // The action bar is non-null here only because setSupportActionBar ran on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        ToolbarAnimator.animateToolbar(toolbar);
    }

    /**
     * CHAT_LOAD_ENTRY comes from the chat store, the group load from the group store.
     */
    @Override
    protected ArrayList<Class<?>> addStores(ArrayList<Class<?>> storeClasses) {
        storeClasses.add(GroupStoreInterface.class);
        storeClasses.add(GroupChatStoreInterface.class);
        return storeClasses;
    }

    @Override
    public void onStoreChanged(StoreEventReceiver storeEventReceiver, String eventType, String initiatorKey, ArrayMap<String, Object> data) {
        super.onStoreChanged(storeEventReceiver, eventType, initiatorKey, data);

        // Events are matched by concatenating the group id and entry id, for example "g1" + "e7"
        // gives "g1e7". Events started for other screens or other entries are ignored.
        boolean isMyEvent = initiatorKey != null && initiatorKey.equals(getGroupId() + getChatEntryId());
        if (isMyEvent) {
            if (eventType.equals("CHAT_LOAD_ENTRY")) {
                // A null response leaves the screen unchanged.
                ChatEntryResponse response = (ChatEntryResponse) data.get("RESPONSE_CHAT_LOAD_ENTRY");
                if (response != null) {
                    showChatEntry(response.getEntry());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a group id, the activity leaves at once. The return skips setContentView and
        // binding, so none of the view fields are set.
        if (TextUtils.isEmpty(getGroupId())) {
            onBackPressed();
            return;
        }

        setContentView(R.layout.activity_group_mobile_pay_own_debt_status);
        // This fills the view fields from the layout, so it must run before anything below touches
        // the toolbar, image or list views.
        ButterKnife.bind(this);

        // Toolbar
        setupToolbarImageSwitch();
        ViewCompat.setTransitionName(profileImageView, "MEMBER_IMAGE");
        setupToolbar();

        // Setup recycler view
        adapter = new GroupMobilePayOwnDebtStatusAdapter(this);
        // New rows fade in over 200 ms. The change duration is zero because the adapter reports
        // every compared row as changed, and animating each rebind would flicker.
        RecyclerView.ItemAnimator itemAnimator = new jp.wasabeef.recyclerview.animators.FadeInAnimator();
        itemAnimator.setAddDuration(200L);
        itemAnimator.setChangeDuration(0L);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStoreError(String actionName, String initiatorKey, ActionException actionException, ArrayMap<String, Object> actionData) {
        super.onStoreError(actionName, initiatorKey, actionException, actionData);

        // The same key rule as onStoreChanged applies, and only a failed entry load dismisses the
        // wait dialog.
        boolean isMyEvent = initiatorKey != null && initiatorKey.equals(getGroupId() + getChatEntryId());
        if (isMyEvent) {
            if (actionName.equals("CHAT_LOAD_ENTRY")) {
                dismissWaitDialog();
            }
        }
    }

    @Override
    protected void onGroupLoaded(Group group, ResponseSource source) {
        // The group is stored before the entry is requested, so showChatEntry can find the debtor.
        // Each group delivery triggers a fresh entry request.
        this.group = group;
        adapter.setGroup(group);
        chatActionCreator.loadChatEntry(getGroupId(), getChatEntryId());
    }

    private void showChatEntry(ChatEntry chatEntry) {
        // An entry is accepted only if it is non-null and its version is strictly higher than the
        // one shown. With version 3 shown, another version 3 is dropped and version 4 is taken.
        // The first entry is always taken.
        if (chatEntry != null && (this.chatEntry == null || this.chatEntry.getVersion() < chatEntry.getVersion())) {
            this.chatEntry = chatEntry;
        }
        else {
            return;
        }

        // An entry without own-debt status data is still remembered as the current entry but
        // changes no views.
        ChatMobilePayOwnDebtPayment paymentMessage = chatEntry.getMobilePayOwnDebtStatus();
        if (paymentMessage != null) {
            // The debtor is null if the user id is not a member of the group, and it is passed on
            // to the binders as it is.
            GroupMember debitor = GroupMemberUtils.findMemberByUserId(group, paymentMessage.getDebitorUserId());
            RealmList<ChatMobilePayOwnDebtPaymentCreditor> creditors = paymentMessage.getCreditors();

            GroupTitleBinder.setPaidBalanceHeader(balanceTextTextView, debitor);
            GroupTitleBinder.setPaidBalanceHeader(toolbarSubtitleTextView, debitor);
            GroupTitleBinder.setMobilePayPaymentAmount(balanceTextView, paymentMessage, group);
            GroupTitleBinder.setMobilePayPaymentAmount(toolbarTitleTextView, paymentMessage, group);
            GroupTitleBinder.setPaymentListHeader(balanceRecyclerHeaderTextView);
            ImageLoader.loadMemberAvatar(profileImageView, debitor);
            ImageLoader.loadMemberAvatar(toolbarTitleImageView, debitor);
            // This replaces the list contents; the adapter's comparator decides the row order.
            adapter.replaceItems(creditors);
        }
    }

    @Override
    protected int getTrackerScreenName() {
        // A string resource id naming this screen for tracking.
        return R.string.tracker_screen_group_payment_details;
    }
}
