package com.lorbelio.weshare.models;

import d.d.c.x.a;
import d.d.c.x.c_2;

import java.util.List;

public class AppInitialize {

	@a
	@c_2("currencies")
	private List<Currency> currencies = null;
	@a
	@c_2("phoneSupportedCountries")
	private List<PhoneCountry> phoneCountries = null;

	/**
	 * Takes phone countries first and currencies second, the reverse of the field order. Both are
	 * lists, so swapped arguments still compile.
	 */
	public AppInitialize(List<PhoneCountry> phoneCountries, List<Currency> currencies) {
		this.phoneCountries = phoneCountries;
		this.currencies = currencies;
	}

	/**
	 * @return The currencies
	 */
	public List<Currency> getCurrencies() {
		// Returns the stored list itself, so changes made through it show here.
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
