/*
 * Carries the currency list and the supported phone-country list that arrive together in one
 * payload, each mapped from its JSON key by Gson annotations.
 */
package com.lorbelio.weshare.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppInitialize {

	@Expose
	@SerializedName("currencies")
	private List<Currency> currencies = null;
	/**
	 * The JSON key is phoneSupportedCountries, not the field name.
	 */
	@Expose
	@SerializedName("phoneSupportedCountries")
	private List<PhoneCountry> phoneCountries = null;

	/**
	 * Phone countries come first, then currencies; both lists are stored by reference.
	 */
	public AppInitialize(List<PhoneCountry> phoneCountries, List<Currency> currencies) {
		this.phoneCountries = phoneCountries;
		this.currencies = currencies;
	}

	/**
	 * @return The currencies
	 */
	public List<Currency> getCurrencies() {
		return currencies;
	}

	/**
	 * @return The phoneCountries
	 */
	public List<PhoneCountry> getPhoneCountries() {
		return phoneCountries;
	}

	/**
	 * @param currencies
	 *            The currencies
	 */
	public void setCurrencies(List<Currency> currencies) {
		this.currencies = currencies;
	}

	/**
	 * @param phoneCountries
	 *            The phoneCountries
	 */
	public void setPhoneCountries(List<PhoneCountry> phoneCountries) {
		this.phoneCountries = phoneCountries;
	}
}
