/*
 * Shows the balances page: a list of the members returned by GroupMemberUtils.getConfirmedMembers
 * for the host activity's current group, and each row opens the member screen when tapped. The
 * group id comes from the fragment arguments. The group itself reaches showGroup in one of two
 * ways: from getCurrentGroup when the view is created, or later from the activity once the group
 * loads. showGroup does nothing until the adapter exists.
 */
package com.lorbelio.weshare.ui.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.ui.base.BaseFragment;

import app.ui.ExpenseDetailsNavigator;
import app.ui.GroupMemberUtils;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

import java.util.ArrayList;

public class GroupOverviewBalancesFragment extends BaseFragment {

    protected RecyclerView recyclerView;

    private GroupOverviewBalancesAdapter balancesAdapter;
    private String groupId;


    /**
     * The group id is stored under "GROUP_ID", the same key onCreate reads back.
     */
    public static GroupOverviewBalancesFragment newInstance(String groupId) {

        GroupOverviewBalancesFragment fragment = new GroupOverviewBalancesFragment();

        Bundle args = new Bundle();
        args.putString("GROUP_ID", groupId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_overview_balances, container, false);
        ButterKnife.bind(this, view);

        clearStatus();

        // The host must be a GroupOverviewActivity; otherwise the cast throws.
        GroupOverviewActivity activity = (GroupOverviewActivity) getActivity();

        balancesAdapter = new GroupOverviewBalancesAdapter(activity);
        balancesAdapter.setOnItemClickListener((itemView, position) -> {
            // Open member details screen
            GroupOverviewBalancesAdapter.GroupMemberViewHolder holder =
                    (GroupOverviewBalancesAdapter.GroupMemberViewHolder)recyclerView.findViewHolderForAdapterPosition(position);
            // The profile image wrapper is paired with the name "MEMBER_IMAGE". It is passed to
            // navigateToMember along with the member's user id rather than the member id.
            Pair<View, String> profileImage = Pair.create(
                    holder.getProfileImageWrapperView(),
                    "MEMBER_IMAGE");
            GroupMember member = balancesAdapter.getItem(position);
            ExpenseDetailsNavigator.navigateToMember(activity, groupId, member.getUserId(), profileImage);
        });

        // New rows fade in over 200 ms.
        RecyclerView.ItemAnimator itemAnimator = new FadeInAnimator();
        itemAnimator.setAddDuration(200);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(balancesAdapter);

        // getCurrentGroup may still be null here. In that case showGroup skips, and the activity's
        // onGroupLoaded supplies the group later.
        if (activity != null) {
            showGroup(activity.getCurrentGroup());
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; the id is read back under the same key.
        groupId = getArguments().getString("GROUP_ID");
    }

    /**
     * Skipped until onCreateView has built the adapter, when the group is null, or when the host
     * is gone or finishing. setGroup runs before syncItems so the new rows bind with this group.
     */
    public void showGroup(Group group) {
        if (balancesAdapter != null && group != null && getActivity() != null
                && !getActivity().isFinishing()) {
            balancesAdapter.setGroup(group);
            // The member list is copied into a new ArrayList before it is synced into the adapter.
            balancesAdapter.syncItems(new ArrayList<>(GroupMemberUtils.getConfirmedMembers(group)));
            clearWaitSpinner();
        }
    }


}
