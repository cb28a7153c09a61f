package com.lorbelio.weshare.stores;

/**
 * Interface for receiving events from our stores
 */
public interface StoreEventReceiver {
    /**
     * Get name of the store
     * @return store name
     */
    String getStoreName();
}
