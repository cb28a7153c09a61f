package com.lorbelio.weshare.models;

import d.d.c.x.a;
import d.d.c.x.c_2;

import io.realm.internal.n;
import io.realm.r0;
import io.realm.s1;
import io.realm.v1;

import java.util.Date;

/**
 * Getters and setters go through the realmGet$/realmSet$ methods rather than the fields, so an
 * override of those methods sees every read and write.
 */
public class Currency extends v1 implements DisplayCurrency, r0 {

	@a
	@c_2("code")
	private String currencyCode;
	@a
	@c_2("name")
	private String currencyName;
	/**
	 * Boxed, so it may be null, and unboxing it without a check throws.
	 */
	@a
	@c_2("decimalPlaces")
	private Integer decimalPlaces;
	/**
	 * Primitive, so it reads false until set.
	 */
	@a
	@c_2("display")
	private boolean display;
	/**
	 * Null until set. The getter returns it as stored.
	 */
	@a
	@c_2("exchangeRates")
	private s1<ExchangeCurrency> exchangeCurrencies;
	/**
	 * Unlike the timestamp in ExchangeCurrency, this one has an annotation and accessor methods.
	 */
	@a
	@c_2("exchangeRatesTimestamp")
	private Date exchangeRatesTimestamp;

	public Currency() {
		if (this instanceof n) {
			((n) this).b();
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

	public s1<ExchangeCurrency> getExchangeCurrencies() {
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

	public void setExchangeCurrencies(s1<ExchangeCurrency> exchangeCurrencies) {
		realmSet$exchangeCurrencies(exchangeCurrencies);
	}

	public void setExchangeRatesTimestamp(Date exchangeRatesTimestamp) {
		realmSet$exchangeRatesTimestamp(exchangeRatesTimestamp);
	}

	@Override
	public String realmGet$currencyCode() {
		return this.currencyCode;
	}

	@Override
	public String realmGet$currencyName() {
		return this.currencyName;
	}

	@Override
	public Integer realmGet$decimalPlaces() {
		return this.decimalPlaces;
	}

	@Override
	public boolean realmGet$display() {
		return this.display;
	}

	@Override
	public s1 realmGet$exchangeCurrencies() {
		return this.exchangeCurrencies;
	}

	@Override
	public Date realmGet$exchangeRatesTimestamp() {
		return this.exchangeRatesTimestamp;
	}

	@Override
	public void realmSet$currencyCode(String value) {
		this.currencyCode = value;
	}

	@Override
	public void realmSet$currencyName(String value) {
		this.currencyName = value;
	}

	@Override
	public void realmSet$decimalPlaces(Integer value) {
		this.decimalPlaces = value;
	}

	@Override
	public void realmSet$display(boolean value) {
		this.display = value;
	}

	@Override
	public void realmSet$exchangeCurrencies(s1 value) {
		this.exchangeCurrencies = value;
	}

	@Override
	public void realmSet$exchangeRatesTimestamp(Date value) {
		this.exchangeRatesTimestamp = value;
	}

}
