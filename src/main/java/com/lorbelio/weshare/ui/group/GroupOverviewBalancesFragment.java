package com.lorbelio.weshare.ui.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.ui.base.BaseFragment;

import app.ui.ExpenseDetailsNavigator;
import app.ui.GroupMemberUtils;

import f.a.a.b.b;

public class GroupOverviewBalancesFragment extends BaseFragment {

    protected RecyclerView recyclerView;

    private GroupOverviewBalancesAdapter balancesAdapter;
    private String groupId;


    /**
     * The group id is stored under "GROUP_ID", the same key c(Bundle) reads back.
     */
    public static GroupOverviewBalancesFragment newInstance(String groupId) {

        GroupOverviewBalancesFragment fragment = new GroupOverviewBalancesFragment();

        Bundle args = new Bundle();
        args.putString("GROUP_ID", groupId);
        fragment.m(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_overview_balances, container, false);
        ButterKnife.bind(this, view);

        clearStatus();

        // Assumes the host is GroupOverviewActivity. Any other host makes this cast throw.
        GroupOverviewActivity activity = (GroupOverviewActivity) f();

        balancesAdapter = new GroupOverviewBalancesAdapter(activity);
        // The clicked position is used for both the row holder and the member, so the two refer to
        // the same row.
        balancesAdapter.setOnItemClickListener((view1, position) -> {
            // Open member details screen
            GroupOverviewBalancesAdapter.GroupMemberViewHolder holder =
                    (GroupOverviewBalancesAdapter.GroupMemberViewHolder)recyclerView.d(position);
            c.g.k.d_2 profileImage = c.g.k.d_2.a(
                    holder.getProfileImageWrapperView(),
                    "MEMBER_IMAGE");
            GroupMember member = balancesAdapter.getItem(position);
            ExpenseDetailsNavigator.navigateToMember(activity, groupId, member.getUserId(), profileImage);
        });

        RecyclerView.ItemAnimator itemAnimator = new b();
        itemAnimator.a(200);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(balancesAdapter);

        if (activity != null) {
            // Shows a group that loaded before this view existed. If there is none yet, showGroup
            // ignores the null.
            showGroup(activity.getCurrentGroup());
        }

        return view;
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        groupId = k().getString("GROUP_ID");
    }

    /**
     * Skipped until onCreateView has built the adapter, when the group is null, or when the host
     * is gone or finishing. setGroup runs before addItems so the new rows bind with this group.
     */
    public void showGroup(Group group) {
        if (balancesAdapter != null && group != null && f() != null
                && !f().isFinishing()) {
            balancesAdapter.setGroup(group);
            balancesAdapter.addItems(GroupMemberUtils.getConfirmedMembers(group));
            clearWaitSpinner();
        }
    }


}
