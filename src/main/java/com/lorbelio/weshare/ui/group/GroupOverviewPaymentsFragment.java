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

/**
 * The payments tab, listing the MobilePay payments of a group
 */
public class GroupOverviewPaymentsFragment extends BaseFragment {

    protected LoadMoreRecyclerView recyclerView;

    protected TextView noPaymentsTextView;

    private GroupOverviewPaymentsAdapter paymentsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_overview_payments, container, false);
        // Must run before recyclerView is touched below, because the binding assigns that field.
        ButterKnife.bind(this, view);

        clearStatus();

        //Create the recycler view and its adapters
        GroupOverviewActivity activity = (GroupOverviewActivity) getActivity();
        paymentsAdapter = new GroupOverviewPaymentsAdapter(activity, activity.getCurrentGroup());
        // The clicked row's profile image wrapper is passed along with the entry id when opening
        // the details.
        paymentsAdapter.setOnItemClickListener((itemView, position) -> {
            GroupOverviewPaymentsAdapter.PaymentViewHolder holder =
                    (GroupOverviewPaymentsAdapter.PaymentViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            ExpenseDetailsNavigator.openDetails(activity, activity.getGroupId(),
                    paymentsAdapter.getItem(position).getId(),
                    holder.getProfileImageWrapperView());
        });


        //Setup some fancy animations for the recycler view
        RecyclerView.ItemAnimator itemAnimator = new FadeInAnimator();
        itemAnimator.setAddDuration(200L);
        recyclerView.setItemAnimator(itemAnimator);

        //Setup the default linear layout manager for the recycler view
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        //If the recycler view is attempting to load more items, load more chat entries
        recyclerView.setOnLoadMoreListener((totalItemCount, firstVisibleItem) -> {
            // With no items there is no last entry to page from, so load-more requests on an empty
            // list are ignored.
            if (paymentsAdapter.getItemCount() > 0) {
                clearStatus();
                // The list sorts newest first, so the last item is the oldest payment and its id
                // is the cursor for the next page.
                ChatEntry lastMessage = paymentsAdapter.getItem(paymentsAdapter.getItemCount() - 1);
                Timber.d("LOAD_MORE_PAYMENTS:" + lastMessage.getId());
                activity.loadMorePayments(lastMessage.getId());
            }
        });

        //Setup recycler view adapter
        recyclerView.setAdapter(paymentsAdapter);

        //Show the current payments
        showPayments(activity.getCurrentGroup(), activity.getPaymentEntries());
        // Runs after showPayments, so paging starts enabled whether or not the first list was
        // empty.
        recyclerView.setHasMore(true);

        return view;
    }

    public void stopLoading() {
        clearWaitSpinner();
        recyclerView.setLoading(false);
    }

    /**
     * Displays an updated list of payment entries in the payments adapter
     *
     * @param groupData            the group data to use if we need to find a member, etc.
     * @param latestPayments the latest payments to display
     */
    public void showPayments(Group groupData, List<ChatEntry> latestPayments) {
        // Returns without changes before onCreateView has built the adapter, without a group, or
        // while the host is finishing.
        if (paymentsAdapter == null || groupData == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        //Update data and add new payment items
        paymentsAdapter.setGroup(groupData);

        // An empty page marks the end of the list; latestPayments must not be null.
        if (latestPayments.size() == 0) {
            recyclerView.setHasMore(false);
        } else {
            paymentsAdapter.addItems(latestPayments);
        }

        //Stop the loading indicator on the recycler view
        stopLoading();

        //Show a no payments message or show the recycler view
        if (paymentsAdapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noPaymentsTextView.setVisibility(View.GONE);
        } else {
            noPaymentsTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
