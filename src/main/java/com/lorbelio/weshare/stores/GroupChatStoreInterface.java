package com.lorbelio.weshare.stores;

/**
 * Interface for GroupChatStore.
 */
public interface GroupChatStoreInterface extends StoreEventReceiver {
}
