/*
 * Full-screen viewer for one chat image that also shows who sent it. onCreate loads the image from
 * the intent's group and image ids, and onResume asks the chat action creator for the entry, which
 * comes back as a store event in onStoreChanged; the group arrives through onGroupLoaded. Each
 * callback stores its part and calls showSenderMember, which waits for both, so their order of
 * arrival does not matter. A tap shows the system bars, and a posted runnable hides them after
 * three seconds, with the toolbar sliding along.
 */
package com.lorbelio.weshare.ui.image;

import androidx.collection.ArrayMap;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.ChatActionCreatorInterface;
import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.services.ResponseSource;
import com.lorbelio.weshare.services.response.ChatEntryResponse;
import com.lorbelio.weshare.stores.GroupChatStoreInterface;
import com.lorbelio.weshare.stores.GroupStoreInterface;
import com.lorbelio.weshare.stores.StoreEventReceiver;
import com.lorbelio.weshare.ui.group.GroupBaseActivity;
import com.lorbelio.weshare.widget.imageview.ChatImageView;

import app.ui.ImageLoader;
import app.ui.SplitStrings;
import app.ui.ToolbarAnimator;
import app.ui.GroupTitleBinder;

import java.util.ArrayList;

public class ImageViewerActivity extends GroupBaseActivity implements View.OnSystemUiVisibilityChangeListener {

    protected static final String DATA_GROUP_CHAT_ENTRY_ID = "DATA_GROUP_CHAT_ENTRY_ID";
    protected static final String DATA_GROUP_CHAT_ENTRY_IMAGE_ID = "DATA_GROUP_CHAT_ENTRY_IMAGE_ID";
    /**
     * Held as one instance so it can be removed from the handler before being posted again.
     */
    Runnable hideUiRunnable = () -> updateSystemUi(false);
    protected Toolbar toolbar;
    protected TextView memberTextView;
    protected ImageView memberImageView;
    protected ChatImageView chatImageView;
    private Group group;
    private ChatEntry chatEntry;
    /**
     * Flags from the previous visibility callback, kept to tell which flags just changed.
     */
    private int lastUiVisibility;

    protected String getChatEntryId() {
        return getIntent().getStringExtra(DATA_GROUP_CHAT_ENTRY_ID);
    }

    protected String getChatEntryImageId() {
        return getIntent().getStringExtra(DATA_GROUP_CHAT_ENTRY_IMAGE_ID);
    }

    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        ToolbarAnimator.animateToolbar(toolbar);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        ButterKnife.bind(this);

        setupToolbar();

        // The image load needs only the intent ids, so it starts before the entry request made in
        // onResume.
        ImageLoader.loadChatImage(chatImageView, getIntent().getStringExtra("DATA_GROUP_ID"), getChatEntryImageId());

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
        getWindow().getDecorView().setOnClickListener(view -> updateSystemUi(true));

        updateSystemUi(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume; the entry comes back later as a CHAT_LOAD_ENTRY store event.
        getActionCreator(ChatActionCreatorInterface.class).loadChatEntry(getGroupId(), getChatEntryId());
    }

    private void showSenderMember() {
        // Does nothing until both group and entry are known; stops at the first member whose user
        // id equals the sender's, and shows nothing if none matches.
        if (group != null && chatEntry != null) {

            for (GroupMember member : group.getMembers()) {
                if (member.getUserId().equals(chatEntry.getSenderUserId())) {

                    GroupTitleBinder.setMemberName(memberTextView, member);
                    ImageLoader.loadMemberAvatar(memberImageView, member);

                    break;
                }
            }
        }
    }

    private void updateSystemUi(boolean show) {

        // The layout flags are always set so content stays laid out behind the bars and does not
        // shift as they come and go.
        int systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

        if (!show) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            systemUiVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

            systemUiVisibility |= View.SYSTEM_UI_FLAG_LOW_PROFILE;

        } else {

            // Hide the system UI again after a short delay
            Handler handler = getWindow().getDecorView().getHandler();
            // The handler is null while the decor view is unattached, and then no hide is
            // scheduled. Removing first keeps one pending hide, so each tap restarts the
            // three-second countdown.
            if (handler != null) {
                handler.removeCallbacks(hideUiRunnable);
                handler.postDelayed(hideUiRunnable, 3000);
            }
        }

        getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {

        // For example, a previous value with HIDE_NAVIGATION and a new one without it give a
        // changed set holding that flag while the new value lacks it, meaning the bars came back,
        // so the auto-hide is scheduled.
        int changedFlags = lastUiVisibility ^ visibility;
        lastUiVisibility = visibility;
        if ((changedFlags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0
                && (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {

            updateSystemUi(true);
        }

        // Without the fullscreen flag the toolbar slides back in after 250 ms; with it, the
        // toolbar rises by its bottom edge, clearing the top, after 1000 ms.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {

            toolbar.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator())
                    .setStartDelay(250)
                    .start();
        } else {
            toolbar.animate()
                    .translationY(-toolbar.getBottom())
                    .setInterpolator(new AccelerateInterpolator())
                    .setStartDelay(1000)
                    .start();
        }
    }

    @Override
    protected void onNavigateBack() {
        onBackPressed();
    }

    @Override
    protected ArrayList<Class<?>> addStores(ArrayList<Class<?>> stores) {
        stores.add(GroupChatStoreInterface.class);
        stores.add(GroupStoreInterface.class);
        return stores;
    }

    @Override
    public void onStoreChanged(StoreEventReceiver eventReceiver,
                               String action,
                               String id,
                               ArrayMap<String, Object> data) {

        super.onStoreChanged(eventReceiver, action, id, data);

        // Only events whose id equals, ignoring case, the one joined from this group and chat
        // entry are handled.
        String requestId = SplitStrings.joinNonEmpty(new String[]{getGroupId(), getChatEntryId()});
        if (requestId.equalsIgnoreCase(id)) {

            if (action.equalsIgnoreCase("CHAT_LOAD_ENTRY")) {
                handleChatEntryResponse(
                        (ChatEntryResponse) data.get("RESPONSE_CHAT_LOAD_ENTRY"));
            }
        }
    }

    private void handleChatEntryResponse(ChatEntryResponse response) {

        // A null response, or one without an entry, keeps any earlier entry.
        if (response != null && response.getEntry() != null) {

            chatEntry = response.getEntry();

            showSenderMember();
        }
    }

    @Override
    protected void onGroupLoaded(Group group, ResponseSource responseSource) {

        this.group = group;
        showSenderMember();
    }

    @Override
    protected int getTrackerScreenName() {
        return R.string.tracker_screen_image_viewer;
    }
}
