/*
 * Hosts a three-page group summary: a pager whose positions 0, 1 and 2 hold the balances, expenses
 * and payments fragments, under a toolbar and a header that shows the group total and the user's
 * balance. When a group arrives in onGroupLoaded, the activity fills the header, hands the group
 * to the balances page and requests the first expense and payment pages with a null cursor. Store
 * events then deliver each page. The page is appended to the activity's own list and pushed to the
 * matching fragment, and fragments created later read those lists back through the getters. Errors
 * for the same events only stop the fragments' loading indicators.
 */
package com.lorbelio.weshare.ui.group;

import androidx.collection.ArrayMap;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.ActionException;
import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.services.ResponseSource;
import com.lorbelio.weshare.services.response.ChatEntriesResponse;
import com.lorbelio.weshare.stores.GroupStoreInterface;
import com.lorbelio.weshare.stores.StoreEventReceiver;
import com.google.android.material.tabs.TabLayout;

import app.ui.GroupTitleBinder;
import app.ui.ToolbarAnimator;

import java.util.ArrayList;
import java.util.List;

public class GroupOverviewActivity extends GroupBaseActivity {

    protected Toolbar toolbar;

    protected TextView toolbarTitleTextView;

    protected TextView statusHeaderTotalAmountTextView;

    protected TextView statusHeaderTotalTextTextView;

    protected TextView statusHeaderMyBalanceAmountTextView;

    protected TextView statusHeaderMyBalanceTextTextView;

    protected TabLayout tabLayout;

    protected ViewPager viewPager;

    /**
     * Used to look up the fragment at a pager position through instantiateItem, so a page can be
     * updated from store events.
     */
    private GroupOverviewPagerAdapter pagerAdapter;
    /**
     * Stays null until onGroupLoaded receives a non-null group, so fragments that read it earlier
     * get null.
     */
    private Group currentGroup;
    /**
     * Holds every expense page received so far, in arrival order. The expenses fragment replays
     * this list when its view is created, so it starts with all pages even if it was built after
     * they came in.
     */
    private List<ChatEntry> expenseEntries = new ArrayList<>();
    /**
     * Holds every payment page received so far, filled by appendPaymentEntries in the same way as
     * the expense list.
     */
    private List<ChatEntry> paymentEntries = new ArrayList<>();

    /**
     * Stores the page but shows only that page in the fragment at position 1, because the fragment
     * keeps its earlier rows in its own adapter. A null page is dropped, while an empty list still
     * reaches the fragment, which takes it as the end of the data.
     */
    private void appendExpenseEntries(List<ChatEntry> expenseEntries) {
        if (expenseEntries != null) {
            this.expenseEntries.addAll(expenseEntries);
            GroupOverviewExpensesFragment expensesFragment = (GroupOverviewExpensesFragment) pagerAdapter.instantiateItem(viewPager, 1);
            expensesFragment.showEntries(currentGroup, expenseEntries);
        }
    }

    /**
     * Does the same as appendExpenseEntries, but for position 2, the payments fragment.
     */
    private void appendPaymentEntries(List<ChatEntry> paymentEntries) {
        if (paymentEntries != null) {
            this.paymentEntries.addAll(paymentEntries);
            GroupOverviewPaymentsFragment paymentsFragment = (GroupOverviewPaymentsFragment) pagerAdapter.instantiateItem(viewPager, 2);
            paymentsFragment.showPayments(currentGroup, paymentEntries);
        }
    }

    public List<ChatEntry> getExpenseEntries() {
        return expenseEntries;
    }

    public Group getCurrentGroup() {
        return currentGroup;
    }

    public List<ChatEntry> getPaymentEntries() {
        return paymentEntries;
    }

    @Override
    protected int getTrackerScreenName() {
        return R.string.tracker_screen_group_overview;
    }

    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.inflateMenu(R.menu.menu_group_overview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);

        ToolbarAnimator.animateToolbar(toolbar);
    }

    @Override
    protected ArrayList<Class<?>> addStores(ArrayList<Class<?>> storeClasses) {
        storeClasses.add(GroupStoreInterface.class);
        return storeClasses;
    }

    public void loadMoreExpenses(String lastEntryId) {
        // Requests the page of expenses older than the given entry. onGroupLoaded requests the
        // first page with null.
        groupActionCreator.loadGroupExpenses(getGroupId(), lastEntryId);
    }

    /**
     * lastEntryId is the entry to page after; onGroupLoaded passes null to request the first page.
     */
    public void loadMorePayments(String lastEntryId) {
        groupActionCreator.loadGroupPayments(getGroupId(), lastEntryId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (TextUtils.isEmpty(getGroupId())) {
            // Exit if the screen was created without receiving the groupId.
            onBackPressed();
            return;
        }

        // setContentView must come before ButterKnife.bind, which looks the views up in that
        // layout. Both must run before setupToolbar and the pager setup, because those use the
        // bound fields.
        setContentView(R.layout.activity_group_overview);
        ButterKnife.bind(this);

        setupToolbar();

        pagerAdapter = new GroupOverviewPagerAdapter(getSupportFragmentManager(), getGroupId());
        viewPager.setAdapter(pagerAdapter);
        // Only pages 0 to 2 are used, so a limit of 3 keeps every page alive once it is created.
        // The fragments looked up by position therefore keep their adapters and rows when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Leaves the screen the same way as a missing group id does.
     */
    protected void onGroupUnavailable() {
        onBackPressed();
    }

    @Override
    public void onStoreChanged(StoreEventReceiver groupStore,
                               String eventName,
                               String groupId,
                               ArrayMap<String, Object> extras) {
        super.onStoreChanged(groupStore, eventName, groupId, extras);

        // This is a prefix match. With a screen id of "g1", events for "g1" and for "g12" both
        // pass, and events with no group id are ignored.
        if (groupId == null || !groupId.startsWith(getGroupId())) {
            return;
        }

        // Each event name carries its page under its own extras key. A response with no entries
        // list changes nothing, while an empty list still reaches the fragment.
        if (eventName.equals("GROUP_LOAD_EXPENSES")) {
            ChatEntriesResponse response = (ChatEntriesResponse) extras.get("RESPONSE_GROUP_EXPENSES");
            if (response != null && response.getEntries() != null) {
                appendExpenseEntries(response.getEntries());
            }
        }

        if (eventName.equals("GROUP_LOAD_PAYMENTS")) {
            ChatEntriesResponse response = (ChatEntriesResponse) extras.get("RESPONSE_GROUP_PAYMENTS");
            if (response != null && response.getEntries() != null) {
                appendPaymentEntries(response.getEntries());
            }
        }

    }

    @Override
    public void onStoreError(String eventName,
                              String groupId,
                              ActionException error,
                              ArrayMap<String, Object> extras) {
        super.onStoreError(eventName, groupId, error, extras);

        // Unlike onStoreChanged, this needs an exact id match. Only the loading state is reset;
        // rows already shown stay.
        if (groupId != null && groupId.equals(getGroupId())) {
            if (eventName.equals("GROUP_LOAD_EXPENSES")) {
                GroupOverviewExpensesFragment expensesFragment = (GroupOverviewExpensesFragment) pagerAdapter.instantiateItem(viewPager, 1);
                expensesFragment.finishLoadMore();
            } else if (eventName.equals("GROUP_LOAD_PAYMENTS")) {
                GroupOverviewPaymentsFragment paymentsFragment = (GroupOverviewPaymentsFragment) pagerAdapter.instantiateItem(viewPager, 2);
                paymentsFragment.stopLoading();
            }
        }
    }

    @Override
    protected void onGroupLoaded(Group group, ResponseSource responseSource) {
        // A null group is ignored, so any earlier group and header text stay as they were.
        if (group != null) {
            currentGroup = group;

            GroupTitleBinder.setGroupTitle(toolbarTitleTextView, group);
            GroupTitleBinder.setGroupTotal(statusHeaderTotalAmountTextView, group);
            GroupTitleBinder.setGroupBalanceText(statusHeaderMyBalanceAmountTextView, group);
            GroupTitleBinder.setGroupBalanceLabel(statusHeaderMyBalanceTextTextView, group);

            // The balances page may already exist without a group, so it is handed the group here;
            // a page built later reads getCurrentGroup itself.
            GroupOverviewBalancesFragment balancesFragment =
                    (GroupOverviewBalancesFragment) pagerAdapter.instantiateItem(viewPager, 0);
            balancesFragment.showGroup(group);

            // Requests the first page of expenses and of payments once the group has loaded.
            loadMoreExpenses(null);
            loadMorePayments(null);
        }
    }

}
