/*
 * Shows one settle-up status chat entry: its overall status in the toolbar and the content, and
 * its settlement entries in a sorted list whose rows open member details. onCreate binds the
 * views, sets up the collapsing app bar and toolbar, and builds the adapter. Once the group loads,
 * the adapter receives the members and a load of the chat entry is requested. Store events keyed
 * by this group and entry id feed updateChatEntry, which accepts only a newer version and replaces
 * the list items. A matching MobilePay payment-claim event closes the screen.
 */
package com.lorbelio.weshare.ui.group.settleup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import androidx.collection.ArrayMap;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.ActionException;
import com.lorbelio.weshare.actions.ChatActionCreatorInterface;
import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.chat.ChatSettleUpSettlementStatus;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.settle.SettleUpSettlementEntry;
import com.lorbelio.weshare.services.ResponseSource;
import com.lorbelio.weshare.services.response.ChatEntryResponse;
import com.lorbelio.weshare.stores.GroupChatStoreInterface;
import com.lorbelio.weshare.stores.GroupStoreInterface;
import com.lorbelio.weshare.stores.StoreEventReceiver;
import com.lorbelio.weshare.ui.group.GroupBaseActivity;
import com.lorbelio.weshare.widget.coordinatorlayout.AppBarFadeListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.ui.ExpenseDetailsNavigator;
import app.ui.ToolbarAnimator;
import app.ui.GroupTitleBinder;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

import java.util.ArrayList;

/**
 * Shows details for a chat message containing a Settle Up Status
 */
public class GroupSettleUpStatusOverviewActivity extends GroupBaseActivity {
    protected ChatActionCreatorInterface actionCreator;

    protected Toolbar toolbar;

    protected View toolbarView;

    protected CollapsingToolbarLayout collapsingToolbarLayout;

    protected AppBarLayout appBarLayout;

    protected View topContentWrapper;

    protected TextView toolbarsubtitleTextView;

    protected TextView statusTextView;

    protected RecyclerView recyclerView;

    private GroupSettleUpStatusOverviewAdapter adapter;

    private ChatEntry chatEntry;

    public GroupSettleUpStatusOverviewActivity() {
        // Resolved in the constructor so the field is set before onCreate and any store callback
        // use it.
        actionCreator = getActionCreator(ChatActionCreatorInterface.class);
    }

    private void setupCollapsingBehavior() {
        // Attach the collapse listener to the app bar
        appBarLayout.addOnOffsetChangedListener(new AppBarFadeListener(collapsingToolbarLayout, toolbarView, topContentWrapper));
    }

    protected String getChatEntryId() {
        // Returns null when the intent carries no entry id; nothing here checks for that.
        return getIntent().getStringExtra("DATA_GROUP_CHAT_ENTRY_ID");
    }

    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);

        ToolbarAnimator.animateToolbar(toolbar);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a group id nothing can load, so the screen leaves at once; the return skips
        // setContentView and binding, so no later step here touches unbound views.
        if (TextUtils.isEmpty(getGroupId())) {
            onBackPressed();
            return;
        }

        setContentView(R.layout.activity_group_settle_up_status_overview);
        // Binding must come before setupCollapsingBehavior and setupToolbar, which read the bound
        // fields.
        ButterKnife.bind(this);
        setupCollapsingBehavior();
        setupToolbar();

        adapter = new GroupSettleUpStatusOverviewAdapter(this);
        adapter.setOnItemClickListener((v, position) -> {
            // Looks up the tapped row's holder so its avatar view can be passed to member details
            // along with the entry's user id and this chat entry id.
            GroupSettleUpStatusOverviewAdapter.SettlementEntryViewHolder holder = (GroupSettleUpStatusOverviewAdapter.SettlementEntryViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            SettleUpSettlementEntry entry = adapter.getItem(position);
            ExpenseDetailsNavigator.openMemberDetails(this, getGroupId(), entry.getUserId(), getChatEntryId(), false, holder.getImageView());
        });

        RecyclerView.ItemAnimator itemAnimator = new FadeInAnimator();
        // Rows added by replaceItems fade in over 200 ms.
        itemAnimator.setAddDuration(200L);

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override protected void onNavigateBack() {
        onBackPressed();
    }

    @Override
    protected ArrayList<Class<?>> addStores(ArrayList<Class<?>> storeDependencies) {
        storeDependencies.add(GroupStoreInterface.class);
        // CHAT_LOAD_ENTRY comes from the chat store.
        storeDependencies.add(GroupChatStoreInterface.class);
        return storeDependencies;
    }

    @Override
    public void onStoreChanged(StoreEventReceiver receiver, String action, String itemKey, ArrayMap<String, Object> results) {
        super.onStoreChanged(receiver, action, itemKey, results);

        // Store keys are the group id and chat entry id joined with no separator; for group "g1"
        // and entry "e7" only "g1e7" passes, and every other key returns here.
        if (itemKey == null || !itemKey.equals(getGroupId() + getChatEntryId())) {
            // Ignore events for other chat entries
            return;
        }

        if (action.equals("CHAT_LOAD_ENTRY")) {
            ChatEntryResponse response = (ChatEntryResponse) results.get("RESPONSE_CHAT_LOAD_ENTRY");
            if (response != null) {
                updateChatEntry(response.getEntry());
            }
        } else if (action.endsWith("GROUP_SETTLE_MOBILE_PAY_DBG_PAYMENT_CLAIM")) {
            finish();
        }
    }

    @Override public void onStoreError(String action, String itemKey, ActionException err, ArrayMap<String, Object> results) {
        super.onStoreError(action, itemKey, err, results);
    }

    @Override
    protected void onGroupLoaded(Group group, ResponseSource source) {
        if (group != null) {
            // Members go into the adapter before the entry is requested because the adapter's sort
            // looks up each entry's member; entries arriving first would be sorted against an
            // empty map.
            adapter.setGroup(group);
            actionCreator.loadChatEntry(getGroupId(), getChatEntryId());
        }
    }

    private void updateChatEntry(ChatEntry updatedEntry) {
        // Accepts the first entry and after that only strictly higher versions, so a late or
        // repeated response cannot overwrite newer data. Example: holding version 4, an incoming 3
        // or 4 is dropped and a 5 is applied.
        if (updatedEntry != null &&
                (this.chatEntry == null || this.chatEntry.getVersion() < updatedEntry.getVersion())) {

            this.chatEntry = updatedEntry;

            ChatSettleUpSettlementStatus status = chatEntry.getFullSettlement();

            // Show the status in the content and in the toolbar.
            GroupTitleBinder.setSettleOverviewStatus(statusTextView, status);
            GroupTitleBinder.setSettleOverviewStatus(toolbarsubtitleTextView, status);

            // Replaces the whole list with the new entry's settlement entries; the adapter matches
            // rows by user id.
            adapter.replaceItems(status.getSettlementEntries());
        }
    }

    @Override protected int getTrackerScreenName() {
        return R.string.tracker_screen_group_settle_up_status_overview;
    }

}
