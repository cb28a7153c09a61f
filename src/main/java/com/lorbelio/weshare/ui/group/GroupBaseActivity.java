package com.lorbelio.weshare.ui.group;

import androidx.collection.ArrayMap;

import com.lorbelio.weshare.actions.GroupActionCreatorInterface;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.services.ResponseSource;
import com.lorbelio.weshare.services.response.GroupResponse;
import com.lorbelio.weshare.stores.StoreEventReceiver;
import com.lorbelio.weshare.ui.base.BaseActivity;

/**
 * Super class for the group activities. It requests its group on every resume and passes
 * loaded or updated group data of that group on to the subclass.
 */
public abstract class GroupBaseActivity extends BaseActivity {

    protected GroupActionCreatorInterface groupActionCreator = getActionCreator(GroupActionCreatorInterface.class);

    /**
     * Request that the relevant group info for this activity be loaded.
     */
    protected void requestGroupLoad() {
        groupActionCreator.loadGroup(getGroupId());
    }

    /**
     * Accessor for the group ID associated with this activity, read from the intent extras.
     *
     * @return the ID of the group data to use in this activity
     */
    protected String getGroupId() {
        // Intents starting group activities must carry DATA_GROUP_ID; a null id makes
        // key.startsWith throw NullPointerException in onStoreChanged.
        return getIntent().getStringExtra("DATA_GROUP_ID");
    }

    @Override
    public void onStoreChanged(StoreEventReceiver storeEventReceiver,
                               String action, String key, ArrayMap<String, Object> dataMapping) {
        super.onStoreChanged(storeEventReceiver, action, key, dataMapping);

        //Only care about events that directly affect the group being used
        if (key == null || !key.startsWith(getGroupId())) {
            return;
        }

        // Loads and updates both go to onGroupLoaded; subclasses can only tell them apart by the
        // response source.
        if (action.equals("GROUP_LOAD_GROUP")) {
            GroupResponse response = (GroupResponse) dataMapping.get("RESPONSE_GROUP_GROUP");
            // Events without a group response are dropped.
            if (response != null) {
                onGroupLoaded(response.getGroup(), response.getResponseSource());
            }

        } else if (action.equals("GROUP_UPDATE_GROUP")) {
            GroupResponse response = (GroupResponse) dataMapping.get("RESPONSE_GROUP_GROUP");
            if (response != null) {
                onGroupLoaded(response.getGroup(), response.getResponseSource());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, so coming back to the screen refreshes the group.
        requestGroupLoad();
    }

    protected abstract void onGroupLoaded(Group groupData, ResponseSource source);
}
