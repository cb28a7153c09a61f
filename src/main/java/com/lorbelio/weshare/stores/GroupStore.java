/*
 * Relays group-related actions from the central dispatcher to the store's event receivers, without
 * changing or keeping any data. A single instance is created lazily through getInstance, and
 * dispatch passes each listed action type on through postEvent while ignoring every other type.
 */
package com.lorbelio.weshare.stores;

import lib.flux.core.action.Action;
import lib.flux.core.dispatcher.Dispatcher;

/**
 * Holds the logic for everything related to the groups.
 */
public class GroupStore extends BaseStore implements GroupStoreInterface {
	private static GroupStore instance;

	/**
	 * Private constructor to use the {@link #getInstance(Dispatcher)} method
	 *
	 * @param dispatcher the central {@link Dispatcher}
	 */
	private GroupStore(Dispatcher dispatcher) {
		super(dispatcher);
	}

	/**
	 * Only the first call uses the dispatcher argument; later calls return the existing instance
	 * and ignore the argument.
	 */
	public static synchronized GroupStore getInstance(Dispatcher dispatcher) {
		if (instance == null) {
			instance = new GroupStore(dispatcher);
		}
		return instance;
	}

	@Override
	protected void dispatch(String type, String id, Action action) {
		// Any type not in this list falls out of the switch without an event, so a new group
		// action must be added here to reach receivers.
		switch (type) {
			case "GROUP_UPDATE_GROUP":
			case "GROUP_LOAD_GROUP":
			case "GROUP_LEAVE_GROUP":
			case "GROUP_REMOVE_MEMBER":
			case "GROUP_ADD_MEMBERS":
			case "GROUP_UPLOAD_GROUP_IMAGE":
			case "GROUP_LOAD_GROUPS":
			case "PUSH_GROUP_SUBSCRIBE":
			case "PUSH_GROUP_UNSUBSCRIBE":
			case "GROUP_LOAD_EXPENSE":
			case "GROUP_LOAD_EXPENSES":
			case "GROUP_LOAD_PAYMENTS":
			case "GROUP_LOAD_MEMBER_EXPENSES":
			case "GROUP_LOAD_MEMBER":
			case "GROUP_LOAD_SETTLE_UP_OVERVIEW":
			case "GROUP_SETTLE_MOBILE_PAY_GROUP":
			case "GROUP_SETTLE_MOBILE_PAY_GROUP_CLAIM":
			case "GROUP_SETTLE_MOBILE_PAY_GROUP_REQUEST":
			case "GROUP_SETTLE_MOBILE_PAY_OWN_DEBT_REQUEST":
			case "GROUP_SETTLE_MOBILE_PAY_OWN_DEBT_CLAIM":
			case "GROUP_SETTLE_MOBILE_PAY_DBG_PAYMENT_CLAIM":
			case "GROUP_SETTLE_MOBILE_PAY_DBG_FAILURE":
			case "GROUP_SETTLE_MANUAL_GROUP":
			case "GROUP_SETTLE_MANUAL_PAYMENT_CLAIM":
			case "GROUP_SETTLE_MANUAL_PAYMENT_REJECT":
				postEvent(action);
				break;
		}
	}

	@Override
	public String getStoreName() {
		return "GroupStore";
	}
}
