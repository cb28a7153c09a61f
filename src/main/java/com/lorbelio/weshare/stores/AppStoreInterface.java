package com.lorbelio.weshare.stores;

/**
 * AppStore interface.
 */
public interface AppStoreInterface extends StoreEventReceiver {
}
