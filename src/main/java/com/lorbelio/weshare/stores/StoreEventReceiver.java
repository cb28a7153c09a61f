package com.lorbelio.weshare.stores;

/**
 * Interface for receiving events from our stores
 */
public interface StoreEventReceiver {
    /**
     * Carries no payload, so receivers must query the store for its new state.
     */
    void onStoreChanged();

    /**
     * Get name of the store
     * @return store name
     */
    String getStoreName();
}
