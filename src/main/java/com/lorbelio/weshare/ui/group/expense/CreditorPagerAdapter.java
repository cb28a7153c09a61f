/*
 * Shows one tappable profile page per group member in a ViewPager, so a user can pick who paid an
 * expense. updateMembers rebuilds the page list from a group and calls notifyDataSetChanged.
 * Because getItemPosition always answers POSITION_NONE, the pager then discards and recreates
 * every page. A tap on a page's profile image is passed to the AdapterView.OnItemClickListener
 * given at construction, with the page position read back from the view tag.
 */
package com.lorbelio.weshare.ui.group.expense;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.viewpager.widget.PagerAdapter;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.models.groups.GroupMemberStatus;

import app.ui.GroupTitleBinder;

import java.util.ArrayList;
import java.util.List;

public class CreditorPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private View.OnClickListener itemClickHandler;
    private List<GroupMember> members = new ArrayList<>();

    public CreditorPagerAdapter(Context context, AdapterView.OnItemClickListener listener) {
        inflater = LayoutInflater.from(context);
        // One handler is shared by all pages and finds its page from the position stored under
        // R.id.tag; the listener gets a null parent and an id of 0, and taps are ignored when no
        // listener was given.
        itemClickHandler = (View view) -> {
            if (listener != null) {
                int position = (int)view.getTag(R.id.tag);
                listener.onItemClick(null, view, position, 0);
            }
        };
    }

    //region Getters
    //==============================================================================================

    public GroupMember getMember(int position) {
        // Positions at or past the end of the list yield null instead of throwing.
        return position < members.size() ? members.get(position) : null;
    }

    //==============================================================================================
    //endregion

    public void updateMembers(Group group) {
        GroupMember newCurrentUser = null;
        int activeMembers = 0;

        // Clearing first means a null group leaves the pager with no pages.
        members.clear();
        if (group != null) {
            for (GroupMember member : group.getMembers()) {
                if (member.isCurrentUser()) {
                    newCurrentUser = member;
                } else if (member.getStatus() == GroupMemberStatus.MEMBER) {
                    activeMembers++;
                    members.add(member);
                }
            }

            // Insert current user in center
            if (newCurrentUser != null) {
                // Other members count only with MEMBER status, and the current user is added
                // whatever its status; with four others A,B,C,D the index is 4/2 = 2, giving
                // A,B,me,C,D, and with none it is 0; if several members report isCurrentUser, the
                // last one seen is used.
                members.add(activeMembers / 2, newCurrentUser);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Inserting the current user shifts indices, so every page is reported as gone and
        // rebuilt, which keeps each stored position tag in step with the new list.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Add profile view to container
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.row_group_create_expense_creditor, container, false);

        // Click handler
        View profileImageWrapperView = layout.findViewById(R.id.row_group_create_expense_creditor_profile_image_wrapper);
        profileImageWrapperView.setOnClickListener(itemClickHandler);
        // The tag keeps the position this page was built for; the click handler casts it back to
        // int.
        profileImageWrapperView.setTag(R.id.tag, position);

        // Bind view
        GroupTitleBinder.setMemberProfile(profileImageWrapperView, members.get(position), false);

        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object handed back by instantiateItem is the inflated layout itself, so it can be
        // removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches its key object only when both are the same layout view.
        return view != null && view.equals(object);
    }
}
