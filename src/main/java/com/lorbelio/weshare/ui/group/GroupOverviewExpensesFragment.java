/*
 * Shows the expenses page as a paging list. When its view is created, it builds the adapter with
 * the activity's current group and replays every expense entry the activity has collected. It also
 * sets a load-more listener that asks the activity for entries older than the last row. The
 * activity then calls showEntries with each new page and finishLoadMore on errors. An empty page
 * marks the end of the data, and an empty adapter swaps the list for a no-expenses text.
 */
package com.lorbelio.weshare.ui.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.ui.base.BaseFragment;
import com.lorbelio.weshare.widget.recyclerview.LoadMoreRecyclerView;

import app.ui.ExpenseDetailsNavigator;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

import java.util.List;

import timber.log.Timber;

public class GroupOverviewExpensesFragment extends BaseFragment {

    protected LoadMoreRecyclerView recyclerView;

    protected TextView noExpensesTextView;

    private GroupOverviewExpensesAdapter expensesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_overview_expenses, container, false);
        ButterKnife.bind(this, view);

        clearStatus();

        // Both the cast and the getCurrentGroup call below require the host to be a
        // GroupOverviewActivity that is attached at this point.
        GroupOverviewActivity activity = (GroupOverviewActivity) getActivity();

        expensesAdapter = new GroupOverviewExpensesAdapter(activity, activity.getCurrentGroup());
        expensesAdapter.setOnItemClickListener((itemView, position) -> {
            // Open expense details screen
            GroupOverviewExpensesAdapter.MemberExpenseViewHolder holder =
                    (GroupOverviewExpensesAdapter.MemberExpenseViewHolder)recyclerView.findViewHolderForAdapterPosition(position);
            // The tapped holder supplies the profile image wrapper, and the entry id plus the
            // activity's group id select the expense to open.
            ChatEntry entry = expensesAdapter.getItem(position);
            ExpenseDetailsNavigator.navigateToExpenseDetails(activity, activity.getGroupId(),
                    entry.getId(), holder.getProfileImageWrapperView());
        });

        RecyclerView.ItemAnimator itemAnimator = new FadeInAnimator();
        itemAnimator.setAddDuration(200);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

        // Runs only when at least one entry is shown. With newest-first sorting, the last row is
        // the oldest expense, and its entry id is handed to the activity as the page cursor.
        recyclerView.setOnLoadMoreListener((totalItemCount, firstVisibleItem) -> {
            if (expensesAdapter.getItemCount() > 0) {
                clearStatus();

                // When expenses are sorted by date descending, use the last item for loading more
                ChatEntry lastEntry = expensesAdapter.getItem(expensesAdapter.getItemCount() - 1);
                Timber.d("LOAD_MORE_EXPENSES:" + lastEntry.getId());
                activity.loadMoreExpenses(lastEntry.getId());
            }
        });
        recyclerView.setAdapter(expensesAdapter);


        // Replays the activity's full list. When that list is empty, showEntries turns hasMore
        // off, so the next line sets it back to true and later pages can still be requested. If
        // the group is still null, showEntries does nothing and hasMore is simply set.
        showEntries(activity.getCurrentGroup(), activity.getExpenseEntries());
        recyclerView.setHasMore(true);

        return view;
    }

    /**
     * Called after each page is shown and when the activity reports a load error.
     */
    public void finishLoadMore() {
        clearWaitSpinner();

        recyclerView.setLoading(false);
    }

    /**
     * entries is only the new page, not everything shown, and must not be null. An empty list
     * means there are no more pages.
     */
    public void showEntries(Group group, List<ChatEntry> entries) {
        if (expensesAdapter != null && group != null && getActivity() != null
                && !getActivity().isFinishing()) {
            expensesAdapter.setGroup(group);

            if (entries.size() == 0) {
                // No more items to load
                recyclerView.setHasMore(false);
            }
            else {

                // Add entries and update UI
                expensesAdapter.addItems(entries);
            }

            finishLoadMore();

            // Visibility follows the adapter's total rather than the page, so an empty last page
            // after 20 rows keeps the list visible.
            if (expensesAdapter.getItemCount() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                noExpensesTextView.setVisibility(View.GONE);
            }
            else {
                recyclerView.setVisibility(View.GONE);
                noExpensesTextView.setVisibility(View.VISIBLE);
            }
        }
    }


}
