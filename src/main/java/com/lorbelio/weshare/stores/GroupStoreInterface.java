package com.lorbelio.weshare.stores;

/**
 * Interface of the {@link GroupStore} to be used globally
 */
public interface GroupStoreInterface extends StoreEventReceiver {

}
