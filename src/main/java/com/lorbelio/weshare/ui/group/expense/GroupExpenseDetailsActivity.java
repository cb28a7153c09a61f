/*
 * Shows one expense from a group chat entry: the creditor header with a collapsing app bar, the
 * amounts, date, message and deleted state, and the list of debitors. The group and chat entry IDs
 * come from the launching intent, and onCreate leaves at once when either is empty. Data arrives
 * in two steps: onGroupLoaded stores the group and asks the chat action creator for the entry,
 * then the chat store answers through onStoreChanged with CHAT_LOAD_ENTRY. updateChatEntry accepts
 * an entry only once the group is set and only when its version is newer, and updateExpenseViews
 * pushes it into the header, the adapter and the options menu.
 */
package com.lorbelio.weshare.ui.group.expense;

import androidx.collection.ArrayMap;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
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
import com.lorbelio.weshare.models.expense.Expense;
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

import app.ui.ExpenseDetailsNavigator;
import app.ui.ImageLoader;
import app.ui.ToolbarAnimator;
import app.ui.GroupTitleBinder;

import java.util.ArrayList;

public class GroupExpenseDetailsActivity extends GroupBaseActivity {
    protected TextView amountGroupCurrencyTextView;
    protected TextView amountTextView;
    protected AppBarLayout appBarLayout;
    protected CollapsingToolbarLayout collapsingToolbarLayout;
    protected View creditorProfileImageWrapperView;
    protected TextView dateTextView;
    protected TextView messageTextView;
    protected TextView nameTextView;
    protected TextView phoneNumberTextView;
    protected RecyclerView recyclerView;
    protected TextView stateTextView;
    protected Toolbar toolbar;
    protected ImageView toolbarImageView;
    protected TextView toolbarTitleTextView;
    /**
     * Null until the first entry is accepted; onPrepareOptionsMenu hides the edit item while it is
     * null.
     */
    private ChatEntry chatEntry;
    protected View topContentWrapper;
    protected View toolbarView = null;
    /**
     * Set by onGroupLoaded; updateChatEntry drops every entry while it is still null.
     */
    private Group group = null;
    private GroupExpenseDetailsAdapter adapter = null;
    /**
     * Resolved in a field initializer, so it runs during construction, before onCreate.
     */
    protected ChatActionCreatorInterface chatActionCreator = getActionCreator(ChatActionCreatorInterface.class);

    /**
     * Read afresh from the intent on each call; it is null when the extra is absent, and onCreate
     * treats that like an empty ID.
     */
    protected String getChatEntryId() {
        return getIntent().getStringExtra("DATA_GROUP_CHAT_ENTRY_ID");
    }

    private void setupAppBarBehavior() {
        ViewCompat.setTransitionName(this.creditorProfileImageWrapperView, "MEMBER_IMAGE");
        // Registered on the app bar's offset changes, so the visibility callback below runs as the
        // header collapses and expands.
        AppBarFadeListener fadeListener = new AppBarFadeListener(this.collapsingToolbarLayout, this.toolbarView, this.topContentWrapper);
        // Moves the shared transition name to the profile image that is currently shown
        fadeListener.setListener(isVisible -> {
            if (isVisible) {
                ViewCompat.setTransitionName(this.toolbarImageView, "MEMBER_IMAGE");
                ViewCompat.setTransitionName(this.creditorProfileImageWrapperView, "");
            } else {
                ViewCompat.setTransitionName(this.creditorProfileImageWrapperView, "MEMBER_IMAGE");
                ViewCompat.setTransitionName(this.toolbarImageView, "");
            }
        });
        this.appBarLayout.addOnOffsetChangedListener(fadeListener);
    }

    private void updateExpenseViews() {
        // Invalidated first so onPrepareOptionsMenu re-reads getCanModify for the new entry.
        invalidateOptionsMenu();
        Expense expense = this.chatEntry.getExpense();
        // The group goes to the adapter before anything else, since setGroup rebuilds the member
        // map that both the creditor lookup below and the row sorting read.
        this.adapter.setGroup(this.group);
        this.adapter.setExpense(expense);
        GroupTitleBinder.setExpenseDate(this.dateTextView, expense);
        GroupTitleBinder.setExpenseAmount(this.amountTextView, expense, this.group);
        GroupTitleBinder.setForeignAmount(this.amountGroupCurrencyTextView, expense, this.group);
        if (expense.getIsDeleted()) {
            // Strike through the amounts of a deleted expense
            // The strike-through paint flag is OR-ed in so the other paint flags stay as they are.
            this.amountTextView.setPaintFlags(this.amountTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            this.amountGroupCurrencyTextView.setPaintFlags(this.amountGroupCurrencyTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // A live expense gets GONE rather than INVISIBLE, so the state label takes no space.
            this.stateTextView.setVisibility(View.VISIBLE);
            this.stateTextView.setText(R.string.expense_details_deleted);
        } else {
            this.stateTextView.setVisibility(View.GONE);
        }
        GroupTitleBinder.setExpenseMessage(this.messageTextView, expense);
        // The creditor is resolved through the adapter's map; when the creditor is not a member of
        // the loaded group, the name, phone and images are left as they were.
        GroupMember member = this.adapter.getMemberByUserId(expense.getCreditorUserId());
        if (member != null) {
            GroupTitleBinder.setMemberName(this.nameTextView, member);
            GroupTitleBinder.setMemberName(this.toolbarTitleTextView, member);
            GroupTitleBinder.setMemberPhone(this.phoneNumberTextView, member);
            GroupTitleBinder.setMemberProfile(this.creditorProfileImageWrapperView, member, false);
            ImageLoader.loadMemberAvatar(this.toolbarImageView, member);
        }
        // TextUtils.isEmpty is true for null as well as empty text, so a missing message also
        // hides the view.
        this.messageTextView.setVisibility(TextUtils.isEmpty(expense.getMessage()) ? View.GONE : View.VISIBLE);
        // Debitors go in last, after the member map and expense are set, because the sort order
        // and each row's binding depend on both.
        this.adapter.replaceItems(expense.getDebitors());
    }

    protected void setupToolbar() {
        setSupportActionBar(this.toolbar);
        this.toolbar.inflateMenu(R.menu.menu_group_expense_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        ToolbarAnimator.animateToolbar(this.toolbar);
    }

    @Override
    protected int getTrackerScreenName() {
        return R.string.tracker_screen_group_expense_details;
    }

    /**
     * Adds the group and chat stores to the list the base class passes in and returns that same
     * list. CHAT_LOAD_ENTRY comes from the chat store.
     */
    @Override
    protected ArrayList<Class<?>> addStores(ArrayList<Class<?>> storeClasses) {
        storeClasses.add(GroupStoreInterface.class);
        storeClasses.add(GroupChatStoreInterface.class);
        return storeClasses;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both IDs are required because store events are matched on their concatenation. Leaving
        // before setContentView means no views are bound and no adapter is created.
        if (TextUtils.isEmpty(getGroupId()) || TextUtils.isEmpty(getChatEntryId())) {
            onBackPressed();
            return;
        }
        setContentView(R.layout.activity_group_expense_details);
        ButterKnife.bind(this);
        setupToolbar();
        setupAppBarBehavior();
        ViewCompat.setTransitionName(this.creditorProfileImageWrapperView, "MEMBER_IMAGE");
        this.adapter = new GroupExpenseDetailsAdapter(this);
        // Rows fade in over 200 ms when added; the change duration is zero so that the rows the
        // adapter reports as changed on each refresh are redrawn without a change animation.
        RecyclerView.ItemAnimator itemAnimator = new jp.wasabeef.recyclerview.animators.FadeInAnimator();
        itemAnimator.setAddDuration(200L);
        itemAnimator.setChangeDuration(0L);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemAnimator(itemAnimator);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_group_expense_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_group_expense_details_edit) {
            ExpenseDetailsNavigator.openEditExpense(this, getGroupId(), getChatEntryId());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The edit item is visible only when a loaded entry's expense reports getCanModify; with
        // no entry yet it stays hidden.
        if (this.chatEntry != null) {
            menu.findItem(R.id.menu_group_expense_details_edit).setVisible(this.chatEntry.getExpense().getCanModify());
        } else {
            menu.findItem(R.id.menu_group_expense_details_edit).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onNavigateBack() {
        onBackPressed();
    }

    @Override
    public void onStoreChanged(StoreEventReceiver caller, String action, String entityId, ArrayMap<String, Object> parameters) {
        super.onStoreChanged(caller, action, entityId, parameters);
        // Store events carry the group ID and entry ID joined without a separator as their entity
        // ID, e.g. group "g1" and entry "e7" give "g1e7"; only a CHAT_LOAD_ENTRY event for that
        // pair is handled.
        if (entityId != null && entityId.equals(getGroupId() + getChatEntryId()) && action.equals("CHAT_LOAD_ENTRY")) {
            ChatEntryResponse response = (ChatEntryResponse) parameters.get("RESPONSE_CHAT_LOAD_ENTRY");
            // A missing response under the result key is ignored, leaving the current entry in
            // place.
            if (response != null) {
                updateChatEntry(response.getEntry());
            }
        }
    }

    @Override
    public void onStoreError(String actionName, String entityId, ActionException error, ArrayMap<String, Object> parameters) {
        super.onStoreError(actionName, entityId, error, parameters);
        if (entityId != null && entityId.equals(getGroupId() + getChatEntryId())) {
            actionName.equals("CHAT_LOAD_ENTRY");
        }
    }

    @Override
    protected void onGroupLoaded(Group group, ResponseSource source) {
        this.group = group;
        // Every group load stores the group and requests the entry again; the result comes back
        // through onStoreChanged.
        this.chatActionCreator.loadChatEntry(getGroupId(), getChatEntryId());
    }

    private void updateChatEntry(ChatEntry chatEntry) {
        if (this.group == null || chatEntry == null) {
            return;
        }
        ChatEntry currentEntry = this.chatEntry;
        // Only a strictly newer version replaces the shown entry: with version 3 on screen, a
        // second version 3 is ignored and version 4 redraws. A group reload alone therefore
        // redraws nothing unless the reloaded entry has a higher version.
        if (currentEntry == null || currentEntry.getVersion() < chatEntry.getVersion()) {
            this.chatEntry = chatEntry;
            updateExpenseViews();
        }
    }
}
