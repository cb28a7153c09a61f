/*
 * Handles the sign-up flow's actions by saving what later steps need and then forwarding each
 * action to receivers. Loaded terms are kept in the store for getTerms, while device identifiers,
 * login tokens and the signed-up user are written to the shared AppConfiguration. Each handled
 * case posts the original action only after its state is saved, so receivers reading that state
 * already see the new value.
 */
package com.lorbelio.weshare.stores;

import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.models.Terms;
import com.lorbelio.weshare.services.response.SignUpAuthenticateMobilePayResponse;
import com.lorbelio.weshare.services.response.SignUpAuthenticateResponse;
import com.lorbelio.weshare.services.response.SignUpCreateMobilePayResponse;
import com.lorbelio.weshare.services.response.SignUpCreatePhoneResponse;
import com.lorbelio.weshare.services.response.TermsResponse;

import lib.flux.core.action.Action;
import lib.flux.core.dispatcher.Dispatcher;

/**
 * Holds state and logic for the sign up flow
 */
public class SignUpStore extends BaseStore implements SignUpStoreInterface {
	private static SignUpStore instance;
	/**
	 * Null until a SIGN_UP_LOAD_TERMS action has been handled; replaced by each later one.
	 */
	private Terms terms;

	/**
	 * Private constructor to use the {@link #getInstance(Dispatcher)} method
	 *
	 * @param dispatcher the central {@link Dispatcher}
	 */
	private SignUpStore(Dispatcher dispatcher) {
		super(dispatcher);
	}

	/**
	 * The dispatcher is only used on the first call; later calls return the same instance.
	 */
	public static synchronized SignUpStore getInstance(Dispatcher dispatcher) {
		if (instance == null) {
			instance = new SignUpStore(dispatcher);
		}
		return instance;
	}

	@Override
	public Terms getTerms() {
		return terms;
	}

	@Override
	protected void dispatch(String type, String id, Action action) {
		switch (type) {
			case "SIGN_UP_LOAD_TERMS":
				terms = ((TermsResponse) action.getData().get("RESPONSE_SIGN_UP_TERMS")).getTerms();
				postEvent(action);
				break;
			case "SIGN_UP_CREATE_AUTHENTICATE_PHONE":
				SignUpCreatePhoneResponse signUpCreateResponse = (SignUpCreatePhoneResponse) action.getData()
						.get("RESPONSE_SIGN_UP_CREATE_AUTHENTICATE_PHONE");
				AppConfiguration.getInstance().setDeviceId(signUpCreateResponse.getSignUpInitialize().getDeviceIdentifier());
				postEvent(action);
				break;
			case "SIGN_UP_AUTHENTICATE_PHONE":
				SignUpAuthenticateResponse signUpAuthenticateResponse = (SignUpAuthenticateResponse) action.getData()
						.get("RESPONSE_SIGN_UP_AUTHENTICATE_PHONE");
				// There is no break here, so after the login token is saved this case continues
				// into the shared postEvent below.
				AppConfiguration.getInstance().setLoginToken(signUpAuthenticateResponse.getSignUpAuthenticate().getLoginToken());
			case "SIGN_UP_USER_INFO_PHONE":
			case "SIGN_UP_UPLOAD_PROFILE_IMAGE":
			case "SIGN_UP_RESEND_CODE_PHONE":
			case "SIGN_UP_ACCEPT_TERMS":
			case "SIGN_UP_ACCEPT_MARKETING":
				postEvent(action);
				break;
			// Same handling as the phone create case, but the response is read under its own key.
			case "SIGN_UP_CREATE_MOBILE_PAY":
				SignUpCreateMobilePayResponse signUpCreateMobilePayResponse = (SignUpCreateMobilePayResponse) action.getData()
						.get("RESPONSE_SIGN_UP_INITIALIZE_MOBILE_PAY");
				AppConfiguration.getInstance().setDeviceId(
						signUpCreateMobilePayResponse.getSignUpInitialize().getDeviceIdentifier()
				);
				postEvent(action);
				break;
			// Besides the login token, this path also saves the returned user in AppConfiguration,
			// which the phone authentication path does not.
			case "SIGN_UP_AUTHENTICATE_MOBILE_PAY":
				SignUpAuthenticateMobilePayResponse signUpAuthenticateMobilePayResponse = (SignUpAuthenticateMobilePayResponse) action.getData()
						.get("RESPONSE_SIGN_UP_AUTHENTICATE_MOBILE_PAY");
				AppConfiguration.getInstance().setLoginToken(
						signUpAuthenticateMobilePayResponse.getSignUpAuthenticate().getLoginToken()
				);

				// Store user data for later use
				AppConfiguration.getInstance().setUser(
						signUpAuthenticateMobilePayResponse.getSignUpAuthenticate().getUser());
				postEvent(action);
				break;
		}
	}

	@Override
	public String getStoreName() {
		return "SignUpStore";
	}
}
