package com.lorbelio.weshare.stores;

import lib.flux.core.action.Action;
import lib.flux.core.dispatcher.Dispatcher;

/**
 * Store for handling chat supported events.
 */
public class GroupChatStore extends BaseStore implements com.lorbelio.weshare.stores.GroupChatStoreInterface {

    /**
     * The singleton instance.
     */
    private static GroupChatStore instance = null;

    /**
     * Constructor to prevent instantiation.
     *
     * @param dispatcher The dispatcher used to broadcast events.
     */
    private GroupChatStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Gets the singleton instance.
     *
     * @param dispatcher The dispatcher used to broadcast events.
     * @return The GroupChatStore instance.
     */
    public static synchronized GroupChatStore getInstance(Dispatcher dispatcher) {
        // Only the first call's dispatcher is used; later calls ignore their argument and return
        // the existing store.
        if (instance == null) {
            instance = new GroupChatStore(dispatcher);
        }
        return instance;
    }

    @Override
    protected void dispatch(String actionType, String operation, Action action) {
        switch (actionType) {
            // These types are forwarded unchanged. This store keeps no chat state, so a listener
            // sees only the action itself.
            case "CHAT_SELECT_GROUP":
            case "CHAT_ENTRY_RECEIVED":
            case "CHAT_CREATE_EXPENSE":
            case "CHAT_EDIT_EXPENSE":
            case "CHAT_DELETE_EXPENSE":
            case "CHAT_CREATE_TEXT":
            case "CHAT_CREATE_IMAGE":
            case "CHAT_LOAD_ENTRY":
            case "CHAT_LOAD_ENTRIES":
            case "CHAT_LOAD_MORE_PAGED_ENTRIES_FROM_NETWORK":
                postEvent(action);
                return;
            // This type is recognised but posts no event, which has the same effect as the default
            // branch.
            case "CHAT_LOAD_SYNC_ENTRIES_FROM_NETWORK":
                return;
            default:
                return;
        }
    }

    @Override
    public String getStoreName() {
        return "GroupChatStore";
    }

}
