/*
 * Represents one currency as a conversion target: code, name, decimal places and exchange rate. It
 * is stored as a Realm object and filled by Gson from the keys on each field. Unlike the other
 * properties, the rate timestamp is read and written directly on its field rather than through a
 * realmGet$/realmSet$ pair, and it carries no Gson annotations.
 */
package com.lorbelio.weshare.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

import java.util.Date;

public class ExchangeCurrency extends RealmObject implements DisplayCurrency {

	/**
	 * Not marked as primary key, so Realm does not enforce unique ids here.
	 */
	@Expose
	@SerializedName("id")
	private String id;
	@Expose
	@SerializedName("code")
	private String currencyCode;
	@Expose
	@SerializedName("name")
	private String currencyName;
	@Expose
	@SerializedName("decimalPlaces")
	private Integer decimalPlaces;
	/**
	 * Boxed; the rate is null when the JSON omits it, so check it before unboxing.
	 */
	@Expose
	@SerializedName("exchangeRate")
	private Double exchangeRate;

	private Date exchangeRateTimestamp = null;

	/**
	 * Injects the Realm context for a proxy instance, then leaves the timestamp unset.
	 */
	public ExchangeCurrency() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		exchangeRateTimestamp = null;
	}

	/**
	 * Builds an object without a timestamp; the values go through realmSet$ so that a proxy
	 * receives the same writes.
	 */
	public ExchangeCurrency(String currencyCode, String currencyName, Integer decimalPlaces, Double exchangeRate) {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		exchangeRateTimestamp = null;
		this.realmSet$currencyCode(currencyCode);
		this.realmSet$currencyName(currencyName);
		this.realmSet$decimalPlaces(decimalPlaces);
		this.realmSet$exchangeRate(exchangeRate);
		exchangeRateTimestamp = null;
	}

	/**
	 * Same as the four-argument form, but also stores the given timestamp directly on the field.
	 */
	public ExchangeCurrency(String currencyCode, String currencyName, Integer decimalPlaces, Double exchangeRate,
			Date exchangeTimestamp) {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		exchangeRateTimestamp = null;
		this.realmSet$currencyCode(currencyCode);
		this.realmSet$currencyName(currencyName);
		this.realmSet$decimalPlaces(decimalPlaces);
		this.realmSet$exchangeRate(exchangeRate);
		this.exchangeRateTimestamp = exchangeTimestamp;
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

	public Double getExchangeRate() {
		return realmGet$exchangeRate();
	}

	/**
	 * Reads the field directly; there is no realmGet$ method for this property.
	 */
	public Date getExchangeRateTimestamp() {
		return exchangeRateTimestamp;
	}

	public String getId() {
		return realmGet$id();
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

	public void setExchangeRate(Double exchangeRate) {
		realmSet$exchangeRate(exchangeRate);
	}

	public void setExchangeRateTimestamp(Date exchangeRateTimestamp) {
		// Writes the field directly, bypassing realmSet$ unlike the other setters.
		this.exchangeRateTimestamp = exchangeRateTimestamp;
	}

	public void setId(String id) {
		realmSet$id(id);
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

	public Double realmGet$exchangeRate() {
		return this.exchangeRate;
	}

	public String realmGet$id() {
		return this.id;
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

	public void realmSet$exchangeRate(Double value) {
		this.exchangeRate = value;
	}

	public void realmSet$id(String value) {
		this.id = value;
	}
}
