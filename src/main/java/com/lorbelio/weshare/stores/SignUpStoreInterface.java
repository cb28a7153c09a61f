package com.lorbelio.weshare.stores;

import com.lorbelio.weshare.models.Terms;

/**
 * Interface of the {@link SignUpStore} to be used globally
 */
public interface SignUpStoreInterface extends StoreEventReceiver {
	/**
	 * Terms from the last SIGN_UP_LOAD_TERMS action. Null before that action.
	 */
	Terms getTerms();
}
