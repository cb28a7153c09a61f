package com.lorbelio.weshare.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.lorbelio.weshare.models.push.PushGroupData;
import com.lorbelio.weshare.models.push.PushMessageData;
import com.lorbelio.weshare.models.push.PushReceivedData;
import com.lorbelio.weshare.ui.base.WeShareApplication;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

/**
 * All groups are kept as one JSON string under a single key in private shared preferences. Every
 * change reads the whole list, edits it and rewrites it.
 */
public class PushNotificationStore {

    private static PushNotificationStore instance = null;

    /**
     * Changing either key name orphans data that is already stored under the old name.
     */
    private static String prefsName = "PUSH_SHARED_PREF_KEY";
    // internal sharedPreference
    private static String notificationDataKey = "PUSH_SHARED_PREF_NOTIFICATION_DATA_KEY";
    // id of the group whose chat is currently shown to the user
    private static String currentGroupId = "";

    private SharedPreferences preferences;

    /**
     * Stores the received push messages, grouped by chat group, in shared preferences.<br/>
     * Usually accessed through {@link #getInstance()}.<br/>
     */
    public PushNotificationStore() {
        // Requires the WeShareApplication instance to exist before the first call.
        this.preferences = WeShareApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Checks for a single image sender in the list of notifications.<br/>
     *
     * @param data ArrayList of push group data.
     *
     * @return True, if only one image sender are spotted, otherwise false.
     */
    public static boolean hasSingleSender(final ArrayList<PushGroupData> data) {

        // The empty string means no sender has been seen yet, so null image ids before the first
        // real id are ignored. ["u1", "u1"] gives true, ["u1", null] gives false, and an empty
        // list gives true.
        String userImageId = "";

        for (PushGroupData pushGroupData : data) {
            ArrayList<PushMessageData> messages = pushGroupData.getMessages();

            for (PushMessageData message : messages) {
                if (userImageId.isEmpty()) {
                    userImageId = message.getUserImageId() != null ? message.getUserImageId() : "";
                } else {
                    if (!userImageId.equals(message.getUserImageId())) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Always returns a singleton instance of {@link PushNotificationStore}.
     *
     * @return A singleton instance of {@link PushNotificationStore}.
     */
    public static PushNotificationStore getInstance() {
        // The instance is created lazily on first use and then reused.
        if (instance == null) {
            instance = new PushNotificationStore();
        }

        return instance;
    }

    /**
     * Receives the message data to add.<br/>
     *
     * @param payload Push data model received from push notification.
     *
     * @return The entire list of stored PushGroupData(s).<br/>
     * add last received message to store
     */
    public ArrayList<PushGroupData> addMessage(final PushReceivedData payload) {

        // The list is read fresh from preferences, so it reflects the last saveGroups call,
        // whichever instance made it.
        ArrayList<PushGroupData> groups = getStoredGroups();
        PushMessageData messageData = this.createMessageData(payload);

        PushGroupData existingGroup = null;

        for (PushGroupData group : groups) {
            // The payload's group id must be non-null; only the first group with an equal id is
            // used.
            if (payload.getGroupId().equals(group.getGroupId())) {
                existingGroup = group;
                break;
            }
        }

        // take the existing group out of the list, or create a new one
        if (existingGroup != null) {
            // The group is taken out here and re-inserted at index 0 below, so the list stays
            // ordered by the most recent message.
            groups.remove(existingGroup);
        } else {
            existingGroup = this.createGroupData(payload);
        }

        ArrayList<PushMessageData> messages = existingGroup.getMessages();
        // The front insert is not final: the sort below reorders the messages by PushMessageData's
        // own ordering.
        messages.add(0, messageData);

        // sort and keep at most 3 messages
        messages = sortAndTrimMessages(messages);

        existingGroup.setMessages(messages);
        // The count grows with every message while only 3 are kept. After 5 messages a group
        // counts 5 but stores 3.
        existingGroup.setNumberOfMessages(existingGroup.getNumberOfMessages() + 1); // add number of messages for this group
        // put the group first in the list
        groups.add(0, existingGroup);

        // -- storing -- //
        this.saveGroups(groups);

        return groups;
    }

    /**
     * Gets a list of the local stored {@link PushGroupData}(s)<br/>
     * as a list.<br/>
     *
     * @return A list of {@link PushGroupData}(s) or empty array.
     */
    public ArrayList<PushGroupData> getStoredGroups() {
        // A missing or empty entry gives an empty list. Each call returns a new list, so changes
        // to it reach storage only through saveGroups.
        String json = preferences.getString(notificationDataKey, "");
        if (json.isEmpty()) {
            return new ArrayList<>();
        } else {
            Type type = new TypeToken<ArrayList<PushGroupData>>() {
            }.getType();

            return new Gson().fromJson(json, type);
        }
    }

    /**
     * Sorts the list of message data and trims it to at most 3 messages.
     *
     * @param messageDataList List of messages to sort.
     *
     * @return The sorted and trimmed list of {@link PushMessageData}(s).
     */
    private ArrayList<PushMessageData> sortAndTrimMessages(final ArrayList<PushMessageData> messageDataList) {

        // Needs PushMessageData to be Comparable. Trimming then drops from the end, keeping the
        // first 3 in sorted order; 4 messages lose the one at index 3.
        Collections.sort(messageDataList);

        while (messageDataList.size() > 3) {
            int size = messageDataList.size();

            // remove to size
            messageDataList.remove(size - 1);
        }

        return messageDataList;
    }

    /**
     * Checks for the single group chat message scenario.<br/>
     *
     * @param groups ArrayList of push group data to search.
     *
     * @return True, if single group chat message, otherwise, false.
     */
    public static boolean isSingleGroup(final ArrayList<PushGroupData> groups) {
        // An empty list gives false.
        return groups.size() == 1;
    }

    /**
     * Creates a new instance of {@link PushMessageData} with {@link PushReceivedData}
     * as input.<br/>
     *
     * @param pushReceivedData Push data model received from push notification.
     *
     * @return A instance of {@link PushMessageData}.
     */
    private PushMessageData createMessageData(final PushReceivedData pushReceivedData) {
        return new PushMessageData(pushReceivedData.getUserImageId(), pushReceivedData.getMessage(), pushReceivedData.getTimeStamp());
    }

    /**
     * Creates a new instance of {@link PushGroupData} with {@link PushReceivedData}
     * as input.<br/>
     *
     * @param pushReceivedData Push data model received from push notification.
     *
     * @return A instance of {@link PushGroupData}.
     */
    private PushGroupData createGroupData(final PushReceivedData pushReceivedData) {
        return new PushGroupData(pushReceivedData.getGroupId(), pushReceivedData.getGroupImageId());
    }

    /**
     * Set the current group, that is shown to the user.<br/>
     * <p/>
     * Prevents push notifications to appear for a group,
     * that is currently shown, but may also be used for other purposes.
     *
     * @param currentGroupId Group id of current shown group to user.
     */
    public static void setCurrentGroupId(final String currentGroupId) {
        // Held in a static field only, never persisted; it resets to "" when the process restarts.
        PushNotificationStore.currentGroupId = currentGroupId;
    }

    /**
     * Gets the current group, that is shown to the user.<br/>
     * <p/>
     * Prevents push notifications to appear for a group,
     * that is currently shown, but may also be used for other purposes.<br/>
     *
     * @return Group id of the current shown group to user or blank, if none is shown.
     */
    public static String getCurrentGroupId() {
        return currentGroupId;
    }

    /** Clears all stored data in {@link #preferences} **/
    @SuppressLint("CommitPrefEdits")
    public void clearStoredData() {
        // commit() writes synchronously on the calling thread and removes only the notification
        // data key.
        this.preferences.edit().remove(notificationDataKey).commit();
    }

    /**
     * Save the list of notifications in personal applications storage.<br/>
     *
     * @param groups Groups to save or add in application storage.<br/>
     */
    @SuppressLint("CommitPrefEdits")
    public void saveGroups(final ArrayList<PushGroupData> groups) {
        Gson gson = new Gson();
        String savedData = gson.toJson(groups);

        // commit() blocks until the write finishes, so the stored list is up to date before the
        // caller continues.
        this.preferences.edit().putString(notificationDataKey, savedData).commit();
    }

    /**
     * Removes the notification from personal
     * storage of the application with input <param>groupId</param>.<br/>
     *
     * @param groupId Group id of group to remove in application storage.
     *
     * @return True, if group was removed from storage, otherwise, false.
     */
    public boolean removeGroup(final String groupId) {

        ArrayList<PushGroupData> groups = getStoredGroups();//retrieve and find the correct group by Id

        boolean removed = false;

        for (int i = 0; i < groups.size(); i++) {
            // Stored groups must have non-null ids. Only the first match is removed, and an id
            // that is not found leaves storage untouched and returns false.
            if (groups.get(i).getGroupId().equals(groupId)) {
                groups.remove(i);//remove the group for the notification center
                removed = true;
                break;
            }
        }

        if (removed) {
            // save the remaining groups
            this.saveGroups(groups);
        }

        return removed;
    }
}
