package com.lorbelio.weshare.stores;

import com.lorbelio.weshare.models.User;

/*
 * Simple interface for receiving user in our
 * unidirectional flux architecture
 */
public interface UserStoreInterface extends StoreEventReceiver {

    /**
     * Get user
     * @return user
     */
    User getUser();
}
