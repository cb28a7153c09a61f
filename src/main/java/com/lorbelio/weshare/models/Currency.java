/*
 * Describes one currency stored as a Realm object keyed by its code. Each currency has a display
 * name, decimal places, a display flag, a list of exchange rates against other currencies, and a
 * timestamp for those rates. Gson fills the fields from the API keys on each one. The public
 * getters and setters route through realmGet$ and realmSet$ methods, so a Realm proxy subclass can
 * redirect reads and writes to managed storage, while an unmanaged instance just uses its plain
 * fields.
 */
package com.lorbelio.weshare.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class Currency extends RealmObject implements DisplayCurrency {

	/**
	 * Primary key: two Currency objects with the same code refer to one stored row.
	 */
	@Expose
	@SerializedName("code")
	@PrimaryKey
	private String currencyCode;
	@Expose
	@SerializedName("name")
	private String currencyName;
	/**
	 * Boxed, so it is null when the JSON omits it.
	 */
	@Expose
	@SerializedName("decimalPlaces")
	private Integer decimalPlaces;
	@Expose
	@SerializedName("display")
	private boolean display;
	@Expose
	@SerializedName("exchangeRates")
	private RealmList<ExchangeCurrency> exchangeCurrencies;
	@Expose
	@SerializedName("exchangeRatesTimestamp")
	private Date exchangeRatesTimestamp;

	/**
	 * For a proxy instance, injects the Realm object context before the object is used.
	 */
	public Currency() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	public String getCurrencyCode() {
		return realmGet$currencyCode();
	}

	public String getCurrencyName() {
		return realmGet$currencyName();
	}

	public Integer getDecimalPlaces() {
		return realmGet$decimalPlaces();
	}

	public boolean getDisplay() {
		return realmGet$display();
	}

	/**
	 * Returns the list held by the object itself, not a copy.
	 */
	public RealmList<ExchangeCurrency> getExchangeCurrencies() {
		return realmGet$exchangeCurrencies();
	}

	public Date getExchangeRatesTimestamp() {
		return realmGet$exchangeRatesTimestamp();
	}

	public void setCurrencyCode(String currencyCode) {
		realmSet$currencyCode(currencyCode);
	}

	public void setCurrencyName(String currencyName) {
		realmSet$currencyName(currencyName);
	}

	public void setDecimalPlaces(Integer decimalPlaces) {
		realmSet$decimalPlaces(decimalPlaces);
	}

	public void setDisplay(boolean display) {
		realmSet$display(display);
	}

	public void setExchangeCurrencies(RealmList<ExchangeCurrency> exchangeCurrencies) {
		realmSet$exchangeCurrencies(exchangeCurrencies);
	}

	public void setExchangeRatesTimestamp(Date exchangeRatesTimestamp) {
		realmSet$exchangeRatesTimestamp(exchangeRatesTimestamp);
	}

	public String realmGet$currencyCode() {
		return this.currencyCode;
	}

	public String realmGet$currencyName() {
		return this.currencyName;
	}

	public Integer realmGet$decimalPlaces() {
		return this.decimalPlaces;
	}

	public boolean realmGet$display() {
		return this.display;
	}

	/**
	 * Declared with a raw RealmList type; the public getter hands it out as
	 * RealmList<ExchangeCurrency>.
	 */
	public RealmList realmGet$exchangeCurrencies() {
		return this.exchangeCurrencies;
	}

	public Date realmGet$exchangeRatesTimestamp() {
		return this.exchangeRatesTimestamp;
	}

	public void realmSet$currencyCode(String value) {
		this.currencyCode = value;
	}

	public void realmSet$currencyName(String value) {
		this.currencyName = value;
	}

	public void realmSet$decimalPlaces(Integer value) {
		this.decimalPlaces = value;
	}

	public void realmSet$display(boolean value) {
		this.display = value;
	}

	public void realmSet$exchangeCurrencies(RealmList value) {
		this.exchangeCurrencies = value;
	}

	public void realmSet$exchangeRatesTimestamp(Date value) {
		this.exchangeRatesTimestamp = value;
	}

}
