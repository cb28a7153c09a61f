package com.lorbelio.weshare.stores;

import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.models.User;
import com.lorbelio.weshare.services.response.UserResponse;

import lib.flux.core.action.Action;
import lib.flux.core.dispatcher.Dispatcher;

/**
 * User store is responsible for keeping our user.
 * The store use AppConfiguration to load data
 */
public class UserStore extends BaseStore implements UserStoreInterface {

    /**
     * Single shared store, created lazily by getInstance and kept for the life of the process.
     */
    private static UserStore instance;
    private User user;

    /**
     * Get instance as a singleton
     * @param dispatcher dispatcher to connect to our store
     * @return the instance
     */
    public synchronized static UserStore getInstance(Dispatcher dispatcher) {
        // Synchronized so that concurrent first calls build only one store. The dispatcher passed
        // on any later call is ignored.
        if (instance == null) {
            instance = new UserStore(dispatcher);
        }
        return instance;
    }

    /**
     * Simple constructor
     * @param dispatcher dispatcher to receive actions
     */
    private UserStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Get user
     * @return the current user (can be null)
     */
    @Override
    public User getUser() {
        // A null user is reloaded from AppConfiguration on every call. After USER_DELETE_USER
        // clears it, the next read returns whatever AppConfiguration holds.
        if (user == null) {
            user = AppConfiguration.getInstance().getUser();
        }
        return user;
    }

    /**
     * Dispatcher for the store
     * @param actionType first part of the dispatched action's type
     * @param operation second part of the dispatched action's type
     * @param action the action that was dispatched
     */
    @Override
    protected void dispatch(String actionType, String operation, Action action) {

        // Each handled action type updates the user, if needed, before postEvent, so receivers
        // reading getUser see the new value. Unlisted types are ignored and post no event.
        switch (actionType) {
            case "USER_LOAD_USER":
            case "USER_UDATE_USER_INFO":
                // Both tokens carry the user under the same data key. A missing key gives null,
                // which clears the user.
                setUser((UserResponse) action.getData().get("RESPONSE_USER_USER"));
                postEvent(action);
                break;

            case "USER_ACCEPT_MARKETING":
                setUser((UserResponse) action.getData().get("RESPONSE_USER_ACCEPT_MARKETING"));
                postEvent(action);
                break;


            case "USER_DELETE_USER":
                setUser(null);
                postEvent(action);
                break;

            case "USER_UPLOAD_PROFILE_IMAGE":
                // do nothing.
                postEvent(action);
                break;

            case "USER_CHANGE_PHONE":
                // do nothing.
                postEvent(action);
                break;

            case "USER_CHANGE_PHONE_AUTHENTICATE":
                setUser((UserResponse) action.getData().get("RESPONSE_USER_USER"));
                postEvent(action);
                break;

            case "USER_UDATE_USER_INFO_MOBILE_PAY":
                // do nothing.
                postEvent(action);
                break;
        }

    }

    /**
     * Set user based on the input of a server response
     * @param response response to get user from
     */
    private void setUser(UserResponse response) {
        // A null response clears the user instead of failing.
        if (response != null) {
            user = response.getUser();
        } else {
            user = null;
        }
    }

    /**
     * Get store name
     * @return store name
     */
    @Override
    public String getStoreName() {
        return "UserUpStore";
    }
}
