package com.lorbelio.weshare.models;

import d.d.c.x.a;
import d.d.c.x.c_2;

import io.realm.internal.n;
import io.realm.v0;
import io.realm.v1;

import java.util.Date;

/**
 * Routes fields through realmGet$/realmSet$ like Currency, except exchangeRateTimestamp, which is
 * a plain field with no accessor method and no annotation.
 */
public class ExchangeCurrency extends v1 implements DisplayCurrency, v0 {

	@a
	@c_2("id")
	private String id;
	@a
	@c_2("code")
	private String currencyCode;
	@a
	@c_2("name")
	private String currencyName;
	@a
	@c_2("decimalPlaces")
	private Integer decimalPlaces;
	/**
	 * Boxed Double, null until set. Unboxing the getter's result without a check throws.
	 */
	@a
	@c_2("exchangeRate")
	private Double exchangeRate;

	/**
	 * Read and written directly by its getter and setter, so overrides of the accessor methods
	 * never see it.
	 */
	private Date exchangeRateTimestamp = null;

	public ExchangeCurrency() {
		if (this instanceof n) {
			((n) this).b();
		}
		exchangeRateTimestamp = null;
	}

	/**
	 * Leaves id and the timestamp null. Only setId sets id.
	 */
	public ExchangeCurrency(String currencyCode, String currencyName, Integer decimalPlaces, Double exchangeRate) {
		if (this instanceof n) {
			((n) this).b();
		}
		exchangeRateTimestamp = null;
		this.realmSet$currencyCode(currencyCode);
		this.realmSet$currencyName(currencyName);
		this.realmSet$decimalPlaces(decimalPlaces);
		this.realmSet$exchangeRate(exchangeRate);
		exchangeRateTimestamp = null;
	}

	/**
	 * The only constructor that sets the timestamp. The earlier null assignment is overwritten at
	 * the end.
	 */
	public ExchangeCurrency(String currencyCode, String currencyName, Integer decimalPlaces, Double exchangeRate,
			Date exchangeTimestamp) {
		if (this instanceof n) {
			((n) this).b();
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
		this.exchangeRateTimestamp = exchangeRateTimestamp;
	}

	public void setId(String id) {
		realmSet$id(id);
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
	public Double realmGet$exchangeRate() {
		return this.exchangeRate;
	}

	@Override
	public String realmGet$id() {
		return this.id;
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
	public void realmSet$exchangeRate(Double value) {
		this.exchangeRate = value;
	}

	@Override
	public void realmSet$id(String value) {
		this.id = value;
	}
}
