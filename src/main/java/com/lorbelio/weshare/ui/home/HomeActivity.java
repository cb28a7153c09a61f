/*
 * Loads the user's groups every time the screen resumes and shows them in a RecyclerView. The load
 * goes through the group action creator, and the result returns through onStoreChanged as a
 * "GROUP_LOAD_GROUPS" change. That change replaces the adapter's whole list. The adapter is built
 * in onCreate, before any resume or store change, because both the row-click handler and
 * onStoreChanged use it. Rows bind through GroupTitleBinder. The only outward paths are starting
 * other activities: a group's chat, group creation, the profile and help.
 */
package com.lorbelio.weshare.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.GroupActionCreatorInterface;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.services.response.GroupsResponse;
import com.lorbelio.weshare.stores.GroupStoreInterface;
import com.lorbelio.weshare.stores.StoreEventReceiver;
import com.lorbelio.weshare.ui.base.BaseActivity;
import com.lorbelio.weshare.ui.group.GroupCreateSelectContactsActivity;
import com.lorbelio.weshare.ui.group.chat.GroupChatActivity;
import com.lorbelio.weshare.ui.help.HelpActivity;
import com.lorbelio.weshare.ui.user.UserEditInfoActivity;
import com.lorbelio.weshare.ui.user.UserEditInfoMobilePayActivity;
import com.lorbelio.weshare.widget.recyclerview.ArrayRecyclerAdapter;
import com.lorbelio.weshare.widget.recyclerview.ItemViewHolder;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;
import com.lorbelio.weshare.widget.recyclerview.OnItemLongClickListener;

import java.util.ArrayList;

import app.ui.GroupTitleBinder;

/**
 * The main screen: the user's groups with the balance and new-message state of each. A group
 * opens its chat; the screen also starts group creation and reaches the profile and help.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Set once in onCreate and never null afterwards; onStoreChanged writes to it and the click
     * handler reads from it.
     */
    private GroupAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        adapter = new GroupAdapter();
        // The item is looked up by position when the tap happens, not when the listener is made,
        // so a tap after a reload opens the group now shown at that row; its id goes to the chat
        // screen under "DATA_GROUP_ID".
        adapter.setOnItemClickListener((view, position) -> startActivity(new Intent(this, GroupChatActivity.class)
                .putExtra("DATA_GROUP_ID", adapter.getItem(position).getId())));
        RecyclerView groups = findViewById(R.id.home_groups);
        groups.setLayoutManager(new LinearLayoutManager(this));
        groups.setAdapter(adapter);
        findViewById(R.id.home_create_group).setOnClickListener(
                v -> startActivity(new Intent(this, GroupCreateSelectContactsActivity.class)));
    }

    /**
     * Appends the group store to the list handed in by the base class and returns that same list,
     * not a copy.
     */
    @Override
    protected ArrayList<Class<?>> addStores(ArrayList<Class<?>> stores) {
        stores.add(GroupStoreInterface.class);
        return stores;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the list is reloaded after coming back from
        // chat or group creation; it is skipped while the activity is finishing so no load starts
        // for a screen that is going away.
        if (!isFinishing()) {
            getActionCreator(GroupActionCreatorInterface.class).loadGroups2(null);
        }
    }

    @Override
    public void onStoreChanged(StoreEventReceiver store, String action, String id, ArrayMap<String, Object> data) {
        // Every other action from the store is ignored; the response under "RESPONSE_GROUP_GROUPS"
        // replaces the list rather than merging into it.
        if ("GROUP_LOAD_GROUPS".equals(action)) {
            adapter.setItems(((GroupsResponse) data.get("RESPONSE_GROUP_GROUPS")).getGroups());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_home_profile) {
            // getCurrentUser is checked for null before isMobilePayUser is called; with no current
            // user, or one who is not a MobilePay user, the plain profile editor opens.
            startActivity(new Intent(this, getCurrentUser() != null && getCurrentUser().isMobilePayUser()
                    ? UserEditInfoMobilePayActivity.class : UserEditInfoActivity.class));
            return true;
        } else if (item.getItemId() == R.id.menu_home_help) {
            startActivity(new Intent(this, HelpActivity.class));
            return true;
        }
        // Items other than profile and help go to the base class's handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * A non-static inner class, so it can pass HomeActivity.this as the context; only the click
     * listener is handed to the rows, so a long click on a row does nothing here.
     */
    private class GroupAdapter extends ArrayRecyclerAdapter<Group> {

        GroupAdapter() {
            super(HomeActivity.this);
        }

        @Override
        public ItemViewHolder<Group> createViewHolder(ViewGroup parent, int viewType, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
            return new GroupViewHolder(inflater.inflate(R.layout.row_home_group, parent, false), clickListener);
        }
    }

    /**
     * bind finds its four views on every call and leaves all formatting of title, balance and
     * event state to GroupTitleBinder.
     */
    private static class GroupViewHolder extends ItemViewHolder<Group> {

        GroupViewHolder(View itemView, OnItemClickListener clickListener) {
            super(itemView, clickListener);
        }

        @Override
        public void bind(Group group) {
            GroupTitleBinder.setGroupTitle(itemView.findViewById(R.id.row_home_group_title), group);
            GroupTitleBinder.setGroupBalanceLabel(itemView.findViewById(R.id.row_home_group_balance_label), group);
            GroupTitleBinder.setGroupBalanceText(itemView.findViewById(R.id.row_home_group_balance), group);
            GroupTitleBinder.setGroupEventState(itemView.findViewById(R.id.row_home_group_state), group);
        }
    }
}
