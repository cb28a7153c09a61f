/*
 * Supplies the three pages of the group overview pager. Each position is paired with a tab title
 * from string resources and with a fragment: 0 is balances, 1 is expenses, and every other
 * position falls through to payments.
 */
package com.lorbelio.weshare.ui.group;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.WeShareApplication;

/**
 * This is the pager adapter which is used to separate balances, expenses and payments into three pages.
 */
public class GroupOverviewPagerAdapter extends FragmentPagerAdapter {

    private final String groupId;

    public GroupOverviewPagerAdapter(FragmentManager fragmentManager, String groupId) {
        super(fragmentManager);
        this.groupId = groupId;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return WeShareApplication.getInstance().getString(R.string.event_overview_tab_title_balances);
        } else if (position == 1) {
            return WeShareApplication.getInstance().getString(R.string.event_overview_tab_title_expenses);
        } else {
            return WeShareApplication.getInstance().getString(R.string.event_overview_tab_title_payments);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Only the balances fragment is given the group id; the expenses and payments fragments
        // are created without arguments.
        if (position == 0) {
            return GroupOverviewBalancesFragment.newInstance(groupId);
        } else if (position == 1) {
            return new GroupOverviewExpensesFragment();
        } else {
            return new GroupOverviewPaymentsFragment();
        }
    }

    @Override
    public int getCount() {
        // This must stay in step with the branches above, because any extra position would show
        // another payments tab.
        return 3;
    }
}
