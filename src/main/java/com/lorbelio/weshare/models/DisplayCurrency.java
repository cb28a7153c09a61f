package com.lorbelio.weshare.models;

// Simple interface for visual represenation
// of currency items. Used for ExchangeCurrency and Currency objects
public interface DisplayCurrency {

	String getCurrencyCode();
	String getCurrencyName();
	/**
	 * Boxed, and Currency and ExchangeCurrency may return null here.
	 */
	Integer getDecimalPlaces();

}
