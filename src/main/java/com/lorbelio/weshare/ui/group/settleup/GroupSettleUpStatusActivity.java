/*
 * Shows one member's part of a group settlement: the amount, header texts, avatar and a list of
 * payment entries, with actions for manual and MobilePay payments. When the base class delivers
 * the group, onGroupLoaded gives it to the adapter and asks the chat store for the settlement's
 * chat entry. That entry's load event reaches bindChatEntry, which keeps only newer versions and
 * chooses the bottom area and list clicks. The MobilePay group payment goes request, external
 * payment, then claim from onActivityResult, with mobilePayInfo linking them. On non-release
 * builds, debug menu items post payment statuses and failures.
 */
package com.lorbelio.weshare.ui.group.settleup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.ActionException;
import com.lorbelio.weshare.actions.ChatActionCreatorInterface;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.chat.ChatSettleUpSettlementStatus;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.models.settle.SettleUpMobilePayRequestInfo;
import com.lorbelio.weshare.models.settle.SettleUpPaymentEntry;
import com.lorbelio.weshare.models.settle.SettleUpPaymentEntryStatus;
import com.lorbelio.weshare.models.settle.SettleUpSettlementEntry;
import com.lorbelio.weshare.models.settle.SettleUpSettlementEntryStatus;
import com.lorbelio.weshare.models.settle.SettleUpSettlementEntryType;
import com.lorbelio.weshare.models.settle.SettleUpSettlementStatus;
import com.lorbelio.weshare.services.ResponseSource;
import com.lorbelio.weshare.services.response.ChatEntryResponse;
import com.lorbelio.weshare.services.response.SettleUpMobilePayRequestResponse;
import com.lorbelio.weshare.stores.GroupChatStoreInterface;
import com.lorbelio.weshare.stores.GroupStoreInterface;
import com.lorbelio.weshare.stores.StoreEventReceiver;
import com.lorbelio.weshare.ui.group.GroupBaseActivity;
import com.lorbelio.weshare.widget.coordinatorlayout.AppBarFadeListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.ui.SettlementEntryFinder;
import app.ui.ToolbarAnimator;
import app.ui.ExpenseDetailsNavigator;
import app.ui.Dialogs;
import app.ui.GroupMemberUtils;
import app.ui.ImageLoader;
import app.ui.GroupTitleBinder;

import java.util.ArrayList;

public class GroupSettleUpStatusActivity extends GroupBaseActivity {
    /**
     * These fields are protected so the view binding can fill them during ButterKnife.bind in
     * onCreate; they are null before that call and stay null if onCreate returns early.
     */
    protected AppBarLayout appBarLayout;
    protected View topContentWrapper;
    protected CollapsingToolbarLayout collapsingToolbarLayout;
    protected View toolbarView;
    protected Toolbar toolbar;
    protected TextView toolbarTitleTextView;
    protected TextView toolbarSubtitleTextView;
    protected ImageView toolbarTitleImageView;
    protected RecyclerView recyclerView;
    protected TextView balanceTextView;
    protected TextView balanceTextTextView;
    protected ImageView profileImageView;
    protected TextView balanceRecyclerHeaderTextView;
    protected View paidContentWrapper;
    protected TextView paidAmountTextView;
    protected TextView paidTextView;
    protected View mobilePayPaymentBottomWrapperView;

    /**
     * Set on each onGroupLoaded; bindChatEntry and onPrepareOptionsMenu use it to find the shown
     * member.
     */
    private Group currentGroup;
    private GroupSettleUpStatusAdapter statusAdapter;
    /**
     * Holds the newest chat entry bound so far; the payment actions read its full settlement and
     * do nothing while it is null.
     */
    private ChatEntry chatEntry;
    /**
     * Cleared before each group request and set from its response, so onActivityResult only claims
     * a payment that was requested on this screen.
     */
    private SettleUpMobilePayRequestInfo mobilePayInfo;

    protected ChatActionCreatorInterface chatActionCreator;

    /**
     * The chat action creator is fetched once per instance, at construction, so it is there when
     * onGroupLoaded calls loadChatEntry.
     */
    public GroupSettleUpStatusActivity() {
        super();

        // NOTE: Set action creators
        chatActionCreator = getActionCreator(ChatActionCreatorInterface.class);
    }

    @Override
    protected int getTrackerScreenName() {
        return R.string.tracker_screen_group_settle_up_status;
    }

    /**
     * Both ids come from the launching intent; an extra that is missing gives null.
     */
    protected String getChatEntryId() {
        return getIntent().getStringExtra("DATA_GROUP_CHAT_ENTRY_ID");
    }

    protected String getMemberUserId() {
        return getIntent().getStringExtra("DATA_GROUP_MEMBER_USER_ID");
    }

    /**
     * Defaults to false, which hides the overview menu item and turns off both the manual payment
     * clicks and the MobilePay bottom area in bindChatEntry.
     */
    protected boolean shouldShowOverviewLink() {
        return getIntent().getBooleanExtra("DATA_GROUP_SETTLE_UP_STATUS_SHOW_OVERVIEW_LINK", false);
    }

    /**
     * The toolbar field must be bound first, and getSupportActionBar only returns it once
     * setSupportActionBar has run.
     */
    protected void setupToolbar() {
        // SAFETY: Set toolbar as activity toolbar
        setSupportActionBar(toolbar);

        // SAFETY: Setup toolbar back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);

        ToolbarAnimator.animateToolbar(toolbar);
    }

    /**
     * CHAT_LOAD_ENTRY comes from the chat store, the settle actions from the group store.
     */
    @Override
    protected ArrayList<Class<?>> addStores(ArrayList<Class<?>> storeClasses) {
        storeClasses.add(GroupStoreInterface.class);
        storeClasses.add(GroupChatStoreInterface.class);
        return storeClasses;
    }

    @Override
    public void onStoreChanged(StoreEventReceiver store, String action, String groupId, ArrayMap<String, Object> data) {
        super.onStoreChanged(store, action, groupId, data);

        // SAFETY: Return early if event does not relate to this instance of the activity
        if (groupId == null) { return; }
        // The keys start with the group id: the entry load, manual payments and the debug claim
        // add the chat entry id, the MobilePay group claim and the debug failure the payment id.
        if (!groupId.startsWith(getGroupId())) { return; } // NOTE: Event does not relate to this group

        // Loads of other chat entries in the same group share the prefix; exact equality with
        // group id plus entry id keeps them from replacing this screen's entry.
        if (action.equals("CHAT_LOAD_ENTRY") && groupId.equals(getGroupId() + getChatEntryId())) {
            ChatEntryResponse response = (ChatEntryResponse) data.get("RESPONSE_CHAT_LOAD_ENTRY");
            if (response != null) {
                bindChatEntry(response.getEntry());
            }
        } else if (action.endsWith("GROUP_SETTLE_MOBILE_PAY_DBG_PAYMENT_CLAIM")) {
            finish();
        } else if (action.endsWith("GROUP_SETTLE_MOBILE_PAY_DBG_FAILURE")) {
            finish();
        } else if (action.equals("GROUP_SETTLE_MANUAL_PAYMENT_REJECT")) {
            // Manual payment reject and claim only stop the progress indicator here.
            hideProgress();
        } else if (action.equals("GROUP_SETTLE_MANUAL_PAYMENT_CLAIM")) {
            hideProgress();
        } else if (action.equals("GROUP_SETTLE_MOBILE_PAY_GROUP_REQUEST")) {
            dismissWaitDialog();

            // A null response only dismisses the dialog.
            SettleUpMobilePayRequestResponse response = (SettleUpMobilePayRequestResponse)
                    data.get("RESPONSE_GROUP_SETTLE_MOBILE_PAY_GROUP_REQUEST");
            if (response != null) {
                // Kept so that the MobilePay result in onActivityResult can claim the payment.
                mobilePayInfo = response.getMobilePayInfo();
                ExpenseDetailsNavigator.startMobilePayPayment(this, mobilePayInfo);
            }
        } else if (action.equals("GROUP_SETTLE_MOBILE_PAY_GROUP_CLAIM")) {
            // A successful group claim only dismisses the wait dialog; the screen stays open.
            dismissWaitDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For 6002 (or 6001, which the MobilePay app chooser always uses) the claim is sent
        // whatever the result code is, and only while mobilePayInfo is set.
        super.onActivityResult(requestCode, resultCode, data);

        // NOTE: Claim the group payment once the MobilePay flow returns
        if ((requestCode == 6002 || requestCode == 6001) && mobilePayInfo != null) {
            // The wait dialog stays until the claim's success event or error dismisses it.
            showWaitDialog();
            groupActionCreator.settleMobilePayGroupClaim(getGroupId(), mobilePayInfo.getPaymentIdentifier());
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // SAFETY: Return early if group id is missing
        if (TextUtils.isEmpty(getGroupId())) {
            // Leaving before setContentView means no view of this instance is bound and no adapter
            // is created.
            onBackPressed();
            return;
        }

        setContentView(R.layout.activity_group_settle_up_status);
        ButterKnife.bind(this);

        setupCollapsingToolbar();
        setupToolbar();

        // The adapter exists before any data; onGroupLoaded and bindChatEntry fill it later.
        statusAdapter = new GroupSettleUpStatusAdapter(this);

        // Added rows fade in over 200 ms, while a zero change duration makes updated rows switch
        // without animation when a newer entry version is bound.
        RecyclerView.ItemAnimator itemAnimator = new jp.wasabeef.recyclerview.animators.FadeInAnimator();
        itemAnimator.setAddDuration(200);
        itemAnimator.setChangeDuration(0);

        // Declares that item changes do not resize the RecyclerView itself, which lets it skip
        // relayout of its parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(statusAdapter);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_group_settle_status, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Starts the MobilePay group request; the resulting store event launches the payment.
     */
    protected void onMobilePayPaymentButtonClicked() {
        requestMobilePayGroupSettlement();
    }

    /**
     * Expire, reject and pay all post the same debug payment claim, differing only in the status
     * value. They and the failure item each show a wait dialog first.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_group_settle_expire) {
            showWaitDialog();
            updatePaymentStatus(SettleUpPaymentEntryStatus.EXPIRED.getIntValue());
            return true;
        }

        if (item.getItemId() == R.id.menu_group_settle_reject) {
            showWaitDialog();
            updatePaymentStatus(SettleUpPaymentEntryStatus.REJECTED.getIntValue());
            return true;
        }

        if (item.getItemId() == R.id.menu_group_settle_pay) {
            showWaitDialog();
            updatePaymentStatus(SettleUpPaymentEntryStatus.ACCEPTED.getIntValue());
            return true;
        }

        if (item.getItemId() == R.id.menu_group_settle_mp_failure) {
            showWaitDialog();
            reportMobilePayFailure();
            return true;
        }

        // Opens the overview for this group and chat entry; the item is visible only when the
        // launching intent asked for it.
        if (item.getItemId() == R.id.menu_group_settle_show_overview) {
            ExpenseDetailsNavigator.showSettleUpOverview(this, getGroupId(), getChatEntryId());
            return true;
        }

        // SAFETY: Return super if menu item is not handled above
        return super.onOptionsItemSelected(item);
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        // The four debug items become visible only when the group is loaded, the build is not a
        // release build and the shown member is the current user; otherwise they keep the
        // visibility declared in the menu resource.
        if (currentGroup != null) {
            GroupMember member = GroupMemberUtils.findMemberByUserId(currentGroup, getMemberUserId());
            if (!AppConfiguration.isReleaseBuild() && member != null && member.isCurrentUser()) {
                menu.findItem(R.id.menu_group_settle_expire).setVisible(true);
                menu.findItem(R.id.menu_group_settle_reject).setVisible(true);
                menu.findItem(R.id.menu_group_settle_pay).setVisible(true);
                menu.findItem(R.id.menu_group_settle_mp_failure).setVisible(true);
            }
        }

        menu.findItem(R.id.menu_group_settle_show_overview).setVisible(shouldShowOverviewLink());

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Unlike the change handler, this one runs the base error handling first for every error and
     * then only clears this screen's progress or wait indicator.
     */
    @Override public void onStoreError(String action, String uniqueId, ActionException exception, ArrayMap<String, Object> data) {
        super.onStoreError(action, uniqueId, exception, data);

        if (uniqueId == null) { return; }
        if (!uniqueId.startsWith(getGroupId())) { return; }

        if (action.equals("CHAT_LOAD_ENTRY")) {
            dismissWaitDialog();
        } else if (action.equals("GROUP_SETTLE_MANUAL_PAYMENT_REJECT")) {
            hideProgress();
        } else if (action.equals("GROUP_SETTLE_MANUAL_PAYMENT_CLAIM")) {
            hideProgress();
        } else if (action.equals("GROUP_SETTLE_MOBILE_PAY_GROUP_REQUEST")) {
            dismissWaitDialog();
        } else if (action.equals("GROUP_SETTLE_MOBILE_PAY_GROUP_CLAIM")) {
            dismissWaitDialog();
        }
    }

    /**
     * Each group load, repeated ones included, requests the chat entry again; bindChatEntry
     * discards any version that is not newer than the one already shown.
     */
    @Override protected void onGroupLoaded(Group group, ResponseSource responseSource) {
        // NOTE: Pass group to adapter before the settle up entries are bound
        currentGroup = group;
        statusAdapter.setGroup(group);

        // NOTE: Load group settlement details via chat api
        chatActionCreator.loadChatEntry(getGroupId(), getChatEntryId());
    }

    private void bindChatEntry(ChatEntry entry) {
        if (entry == null) { return; }
        // Keeps only newer versions: with version 3 bound, a repeat of 3 or an older 2 is dropped,
        // while 4 replaces it.
        if (chatEntry != null && chatEntry.getVersion() >= entry.getVersion()) { return; }

        chatEntry = entry;

        ChatSettleUpSettlementStatus overview = chatEntry.getFullSettlement();
        // Both the member and the settlement entry are looked up by the intent's member user id,
        // so the screen describes that member even when it is not the current user.
        GroupMember member = GroupMemberUtils.findMemberByUserId(currentGroup, getMemberUserId());
        SettleUpSettlementEntry settlementEntry = SettlementEntryFinder.findSettlementEntry(overview, getMemberUserId());

        // Each value is written both to the expanded header view and to the matching collapsed
        // toolbar view, because the fade listener switches between the two.
        GroupTitleBinder.setSettleBalanceHeader(balanceTextTextView, member, overview, settlementEntry);
        GroupTitleBinder.setSettleBalanceHeader(toolbarSubtitleTextView, member, overview, settlementEntry);
        GroupTitleBinder.setSettleAmount(balanceTextView, settlementEntry, currentGroup, true);
        GroupTitleBinder.setSettleAmount(toolbarTitleTextView, settlementEntry, currentGroup, true);
        GroupTitleBinder.setSettleListHeader(balanceRecyclerHeaderTextView, overview, settlementEntry);

        ImageLoader.loadMemberAvatar(profileImageView, member);
        ImageLoader.loadMemberAvatar(toolbarTitleImageView, member);

        // The settlement status reaches the adapter before the items are replaced, so the new rows
        // are bound with it.
        statusAdapter.setSettlementStatus(overview);
        statusAdapter.replaceItems(settlementEntry.getPaymentEntries());

        GroupTitleBinder.setPaidAmount(paidAmountTextView, settlementEntry, currentGroup);
        GroupTitleBinder.setSettlePaidStatus(paidTextView, settlementEntry, currentGroup);

        SettleUpSettlementEntryType settlementEntryType = settlementEntry.getType();
        // Both bottom areas are hidden on every bind so a newer entry cannot leave an old one
        // showing; the checks below show at most one.
        paidContentWrapper.setVisibility(View.GONE);
        mobilePayPaymentBottomWrapperView.setVisibility(View.GONE);

        // Setup payment items, if started from overview
        if (shouldShowOverviewLink() && member.isCurrentUser() && !overview.isMobilePaySettlement()) {
            // Manual payment rows become clickable only for the current user's own status opened
            // from the overview, and only when the settlement is not a MobilePay settlement; a tap
            // opens the pay or get dialog for that row.
            statusAdapter.setActionable(true);
            statusAdapter.setOnItemClickListener((view, position) -> {
                SettleUpPaymentEntry selectedEntry = statusAdapter.getItem(position);
                showPaymentDialog(selectedEntry);
            });
        }

        // Creditors always see the paid area. Debitors see the MobilePay button area only when the
        // screen was opened from the overview as the current user, the settlement uses MobilePay,
        // and both their entry and the whole settlement are still PENDING; otherwise they see the
        // paid area. Any other type shows neither area.
        if (settlementEntryType == SettleUpSettlementEntryType.CREDITOR) {
            // Credit items
            paidContentWrapper.setVisibility(View.VISIBLE);
        } else if (settlementEntryType == SettleUpSettlementEntryType.DEBITOR) {
            // Debit items
            if (shouldShowOverviewLink() && member.isCurrentUser()
                    && overview.isMobilePaySettlement()
                    && settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PENDING
                    && overview.getStatus() == SettleUpSettlementStatus.PENDING) {
                mobilePayPaymentBottomWrapperView.setVisibility(View.VISIBLE);
            } else {
                paidContentWrapper.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupCollapsingToolbar() {
        // MEMBER_IMAGE starts on the header avatar.
        ViewCompat.setTransitionName(profileImageView, "MEMBER_IMAGE");

        // NOTE: Animate toolbar in/out
        AppBarFadeListener appbarHeaderFadeListener = new AppBarFadeListener(collapsingToolbarLayout, toolbarView, topContentWrapper);
        // When the listener reports visible, the toolbar avatar takes the MEMBER_IMAGE name;
        // otherwise the header avatar gets it back, so a shared-element transition uses the avatar
        // that is on screen.
        appbarHeaderFadeListener.setListener((visible) -> {
            if (visible) {
                ViewCompat.setTransitionName(toolbarTitleImageView, "MEMBER_IMAGE");
            } else {
                ViewCompat.setTransitionName(profileImageView, "MEMBER_IMAGE");
            }
        });

        // Added as an offset listener, so the fade is recomputed on each app bar scroll.
        appBarLayout.addOnOffsetChangedListener(appbarHeaderFadeListener);
    }

    /**
     * Needs a bound entry. For a MobilePay settlement it requests payment of the current user's
     * first payment entry, and the response event stores the new info and launches MobilePay. A
     * missing settlement entry or an empty payment list sends nothing.
     */
    private void requestMobilePayGroupSettlement() {
        if (chatEntry == null) { return; }

        if (chatEntry.getFullSettlement().isMobilePaySettlement()) {
            mobilePayInfo = null;

            SettleUpSettlementEntry settlementEntry = SettlementEntryFinder.findSettlementEntry(
                chatEntry.getFullSettlement(), getCurrentUser().getId()
            );

            if (settlementEntry == null) { return; }

            if (settlementEntry.getPaymentEntries().size() > 0) {
                groupActionCreator.settleMobilePayGroupRequest(getGroupId(),
                    settlementEntry.getPaymentEntries().get(0).getPaymentIdentifier()
                );
            }
        } else {
            Dialogs.showResourceDialogDefault(this,
                    R.string.settle_up_status_pay_with_mobile_pay_disabled_dialog_title,
                    R.string.settle_up_status_pay_with_mobile_pay_disabled_dialog_text,
                    (dialog, which) -> dialog.dismiss(),
                    R.string.common_ok);
        }
    }

    /**
     * Debug path: reports a MobilePay failure for the current user's first payment entry, and its
     * success event closes the screen.
     */
    private void reportMobilePayFailure() {
        if (chatEntry == null) { return; }

        SettleUpSettlementEntry settlementEntry = SettlementEntryFinder.findSettlementEntry(
                chatEntry.getFullSettlement(), getCurrentUser().getId()
        );

        if (settlementEntry == null) { return; }

        if (settlementEntry.getPaymentEntries().size() > 0) {
            groupActionCreator.settleMobilePayDbgFailure(getGroupId(),
                    settlementEntry.getPaymentEntries().get(0).getPaymentIdentifier()
            );
        }
    }

    /**
     * Debug path: claims the current user's first payment entry with the given status as a decimal
     * string, so an int value of 2 is sent as "2"; its success event closes the screen.
     */
    private void updatePaymentStatus(int status) {
        if (chatEntry == null) { return; }

        SettleUpSettlementEntry settlementEntry = SettlementEntryFinder.findSettlementEntry(
                chatEntry.getFullSettlement(), getCurrentUser().getId()
        );

        if (settlementEntry == null) { return; }

        if (settlementEntry.getPaymentEntries().size() > 0) {
            groupActionCreator.settleMobilePayDbgPaymentClaim(getGroupId(), getChatEntryId(),
                    settlementEntry.getPaymentEntries().get(0).getPaymentIdentifier(),
                    String.valueOf(status)
            );
        }
    }

    /**
     * Chooses the dialog from the shown member's settlement type: a debitor gets the pay dialog, a
     * creditor gets the get dialog, and any other type gets none. The tapped row's payment entry
     * is passed on together with the group and chat entry.
     */
    private void showPaymentDialog(SettleUpPaymentEntry selectedEntry) {
        if (chatEntry == null) { return; }

        SettleUpSettlementEntry settlementEntry = SettlementEntryFinder.findSettlementEntry(
                chatEntry.getFullSettlement(), getMemberUserId()
        );

        SettleUpSettlementEntryType settlementEntryType = settlementEntry.getType();

        if (settlementEntryType == SettleUpSettlementEntryType.DEBITOR) {
            Dialogs.showManualPaymentPayDialog(this, currentGroup, chatEntry, selectedEntry);
        } else if (settlementEntryType == SettleUpSettlementEntryType.CREDITOR) {
            Dialogs.showManualPaymentGetDialog(this, currentGroup, chatEntry, selectedEntry);
        }
    }
}
