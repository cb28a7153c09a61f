/*
 * Screen listing the expenses of one group member, identified by the base activity's group id and
 * a user id extra. onCreate checks both ids, binds the views, then sets up the toolbar, the fade
 * of the collapsing app bar, the sorted list and paging. onResume requests the member and the
 * first page of expenses. Results come back through onStoreChanged and onStoreError, filtered by a
 * key made from both ids and the action name. onGroupLoaded gives the group to the adapter and
 * fills the header. Paging sends the id of the last row as a cursor and stops once a page comes
 * back empty.
 */
package com.lorbelio.weshare.ui.group.expense;

import androidx.collection.ArrayMap;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.ActionException;
import com.lorbelio.weshare.actions.ChatActionCreatorInterface;
import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.services.ResponseSource;
import com.lorbelio.weshare.services.response.ChatEntriesResponse;
import com.lorbelio.weshare.stores.GroupStoreInterface;
import com.lorbelio.weshare.stores.StoreEventReceiver;
import com.lorbelio.weshare.ui.group.GroupBaseActivity;
import com.lorbelio.weshare.widget.coordinatorlayout.AppBarFadeListener;
import com.lorbelio.weshare.widget.recyclerview.LoadMoreRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.ui.ExpenseDetailsNavigator;
import app.ui.GroupTitleBinder;
import app.ui.ImageLoader;
import app.ui.ToolbarAnimator;

import java.util.ArrayList;

import timber.log.Timber;

public class GroupMemberExpensesActivity extends GroupBaseActivity {

    protected TextView toolbarTitleTextView;

    protected ImageView toolbarImageView;

    protected Toolbar toolbar;

    protected View toolbarView;

    protected View memberInfoView;

    protected CoordinatorLayout coordinatorLayout;

    protected CollapsingToolbarLayout collapsingToolbarLayout;

    protected AppBarLayout appBarLayout;

    protected LoadMoreRecyclerView recyclerView;

    protected View profileImageWrapperView;

    protected TextView nameTextView;

    protected TextView phoneNumberTextView;

    protected TextView totalTextView;

    /**
     * Initialised when the activity object is built, so it is ready before onCreate runs.
     */
    protected ChatActionCreatorInterface chatActionCreator = getActionCreator(ChatActionCreatorInterface.class);

    private GroupMemberExpensesAdapter memberAdapter;

    private void setupAppBarListener() {
        // The listener's callback gets true when the collapsed toolbar is showing and false when
        // the expanded member header is.
        AppBarFadeListener listener = new AppBarFadeListener(collapsingToolbarLayout, toolbarView, memberInfoView);
        // Move the shared element transition name to whichever member image is currently shown
        listener.setListener(showToolbar -> {
            if (showToolbar) {
                // Only one view at a time carries the shared transition name "MEMBER_IMAGE", so
                // the transition to expense details starts from whichever image is visible; the
                // other gets an empty name.
                ViewCompat.setTransitionName(toolbarImageView, "MEMBER_IMAGE");
                ViewCompat.setTransitionName(profileImageWrapperView, "");
            } else {
                ViewCompat.setTransitionName(profileImageWrapperView, "MEMBER_IMAGE");
                ViewCompat.setTransitionName(toolbarImageView, "");
            }
        });
        appBarLayout.addOnOffsetChangedListener(listener);
    }

    protected String getMemberUserId() {
        return getIntent().getStringExtra("DATA_GROUP_MEMBER_USER_ID");
    }

    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar exists here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);

        ToolbarAnimator.animateToolbar(toolbar);
    }

    //region Android Event Overrides
    //==============================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With either id missing the screen leaves at once and returns before the layout is set,
        // so no view field is bound.
        if (TextUtils.isEmpty(getGroupId()) || TextUtils.isEmpty(getMemberUserId())) {
            onBackPressed();
            return;
        }

        setContentView(R.layout.activity_group_member_expenses);
        // Binding must happen before setupToolbar and setupAppBarListener, which both use the
        // bound view fields.
        ButterKnife.bind(this);

        setupToolbar();
        setupAppBarListener();

        // The header starts expanded, so the large profile image holds the transition name at
        // first.
        ViewCompat.setTransitionName(profileImageWrapperView, "MEMBER_IMAGE");

        memberAdapter = new GroupMemberExpensesAdapter(this);
        // A row tap opens that entry's expense details, passing the large profile image as the
        // shared element.
        memberAdapter.setOnItemClickListener((view, position) ->
            ExpenseDetailsNavigator.navigateToExpenseDetails(this, getGroupId(),
                    memberAdapter.getItem(position).getId(), profileImageWrapperView));

        RecyclerView.ItemAnimator itemAnimator = new jp.wasabeef.recyclerview.animators.FadeInAnimator();
        // Newly added rows fade in over 200 ms.
        itemAnimator.setAddDuration(200);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setOnLoadMoreListener((totalItemCount, firstVisibleItem) -> {
            // Paging uses the chat entry id of the last row as the cursor. Rows are sorted newest
            // first, so that is the oldest loaded expense. With no rows the request is skipped and
            // the initial load in onResume fills the list.
            if (memberAdapter.getItemCount() > 0) {
                // The wait dialog opened here is closed in onMemberExpensesResponse or in
                // onStoreError for the same key.
                showWaitDialog();

                // Load more
                ChatEntry lastEntry = memberAdapter.getItem(memberAdapter.getItemCount() - 1);
                Timber.d("--LOAD_MORE:" + lastEntry.getId());
                chatActionCreator.loadMemberExpenses(
                        getGroupId(),
                        getMemberUserId(),
                        lastEntry.getId());
            }
        });
        recyclerView.setAdapter(memberAdapter);
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, so both requests repeat each time with a null
        // cursor for the first page.
        super.onResume();

        // Initial load
        groupActionCreator.loadMember(getGroupId(), getMemberUserId());
        // The loading flag is cleared again when the matching response or error arrives.
        recyclerView.setLoading(true);
        chatActionCreator.loadMemberExpenses(getGroupId(), getMemberUserId(), null);
    }

    //==============================================================================================
    //endregion

    //region Base Activity Overrides
    //==============================================================================================

    @Override
    protected void onNavigateBack() {
        onBackPressed();
    }

    @Override
    protected ArrayList<Class<?>> addStores(ArrayList<Class<?>> arrayList) {
        // Adds the group store to the list the base activity uses, which is how this screen gets
        // group store events.
        arrayList.add(GroupStoreInterface.class);
        return arrayList;
    }

    @Override
    public void onStoreChanged(StoreEventReceiver storeEventReceiver, String action, String key, ArrayMap<String, Object> args) {
        super.onStoreChanged(storeEventReceiver, action, key, args);

        // key must equal the two ids joined with nothing between them: group "g1" and user "u7"
        // give "g1u7". The null check on key comes before any comparison.
        if (key != null && key.equals(getGroupId() + getMemberUserId()) && action.equals("GROUP_LOAD_MEMBER_EXPENSES")) {
            // Only responses for this group and member are handled; events for other keys or
            // actions fall through untouched.
            onMemberExpensesResponse(args);
        }
    }

    @Override
    public void onStoreError(String action, String key, ActionException exception, ArrayMap<String, Object> args) {
        super.onStoreError(action, key, exception, args);

        // On a failed load, the wait dialog and the loading flag are cleared, while the rows
        // already shown and the paging state stay as they were.
        if (key != null && key.equals(getGroupId() + getMemberUserId()) && action.equals("GROUP_LOAD_MEMBER_EXPENSES")) {
            dismissWaitDialog();
            recyclerView.setLoading(false);
        }
    }

    @Override
    protected int getTrackerScreenName() {
        return R.string.tracker_screen_group_member_expenses;
    }

    //==============================================================================================
    //endregion

    //region Own Classes
    //==============================================================================================

    @Override
    protected void onGroupLoaded(Group group, ResponseSource source) {
        // A null group is ignored, so the adapter keeps its earlier group and the header stays as
        // it was.
        if (group != null) {

            memberAdapter.setGroup(group);

            // Loop through to find matching member
            for (GroupMember member : group.getMembers()) {
                // The first member whose user id matches is bound; if none matches, the header is
                // left unchanged.
                if (member.getUserId().equals(getMemberUserId())) {
                    bindMember(group, member);
                    break;
                }
            }
        }
    }

    private void bindMember(Group group, GroupMember member) {
        if (member != null) {

            // The current user gets a fixed title; anyone else gets the formatted title with their
            // display name, and the header name and toolbar title show the same text.
            if (member.isCurrentUser()) {
                nameTextView.setText(R.string.event_member_expenses_title_me);
                toolbarTitleTextView.setText(R.string.event_member_expenses_title_me);
            } else {
                String displayName = GroupTitleBinder.getMemberDisplayName(member);
                toolbarTitleTextView.setText(getString(R.string.event_member_expenses_title, displayName));
                nameTextView.setText(getString(R.string.event_member_expenses_title, displayName));
            }

            // The total is worked out from both the member and the group.
            GroupTitleBinder.setMemberTotalAmount(totalTextView, member, group);
            GroupTitleBinder.setMemberPhone(phoneNumberTextView, member);
            GroupTitleBinder.setMemberProfile(profileImageWrapperView, member, false);
            // The small toolbar image is loaded separately from the large profile image, as both
            // stay in the layout and the app bar fades between them.
            ImageLoader.loadMemberAvatar(toolbarImageView, member);
        }
    }

    private void onMemberExpensesResponse(ArrayMap<String, Object> args) {
        // The response is null when the args carry no entry under this key; rows and paging state
        // are then left alone, but the cleanup below still runs.
        ChatEntriesResponse response = (ChatEntriesResponse) args.get("RESPONSE_GROUP_MEMBER_EXPENSES");
        if (response != null && response.getEntries() != null) {
            // An empty page means the oldest expense is already loaded, so paging stops; a
            // non-empty page goes into the sorted adapter, which places rows by timestamp.
            if (response.getEntries().size() == 0) {
                recyclerView.setHasMore(false);
            } else {
                memberAdapter.addItems(response.getEntries());
            }
        }

        // Runs for every matching response, including a missing one, so the dialog and the loading
        // flag are always cleared.
        dismissWaitDialog();
        recyclerView.setLoading(false);

        // The empty-state message replaces the list only while the adapter holds no rows.
        if (memberAdapter.getItemCount() > 0) {
            hideStatus(recyclerView);
        } else {
            showStatus(getString(R.string.event_member_expenses_no_expenses), null, recyclerView);
        }
    }

    //==============================================================================================
    //endregion
}
