/*
 * Describes a country offered for phone numbers: its phone prefix, name, country code, minimum and
 * maximum lengths, and a display flag. It is stored as a Realm object keyed by prefix and filled
 * by Gson from the keys on each field. Getters and setters go through realmGet$/realmSet$, so a
 * Realm proxy can serve them from managed storage.
 */
package com.lorbelio.weshare.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PhoneCountry extends RealmObject {

	@Expose
	@SerializedName("countryCode")
	private String countryCode;
	@Expose
	@SerializedName("display")
	private boolean display;
	@Expose
	@SerializedName("maxLength")
	private Integer maxLength;
	/**
	 * Both length bounds are boxed and are null when absent from the JSON.
	 */
	@Expose
	@SerializedName("minLength")
	private Integer minLength;
	/**
	 * The JSON key countryName maps to this field.
	 */
	@Expose
	@SerializedName("countryName")
	private String name;
	/**
	 * The primary key is the prefix, not the country code, so two countries with the same prefix
	 * cannot be stored as separate rows.
	 */
	@Expose
	@SerializedName("phonePrefix")
	@PrimaryKey
	private String prefix;

	/**
	 * Injects the Realm context for a proxy instance before it is used.
	 */
	public PhoneCountry() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	/**
	 * Parameter order (prefix, name, countryCode, minLength, maxLength, display) differs from the
	 * field order. Swapping minLength and maxLength still compiles, since both are Integer.
	 */
	public PhoneCountry(String prefix, String name, String countryCode, Integer minLength, Integer maxLength,
			boolean display) {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		this.realmSet$prefix(prefix);
		this.realmSet$name(name);
		this.realmSet$countryCode(countryCode);
		this.realmSet$minLength(minLength);
		this.realmSet$maxLength(maxLength);
		this.realmSet$display(display);

	}

	public String getCountryCode() {
		return realmGet$countryCode();
	}

	public boolean getDisplay() {
		return realmGet$display();
	}

	public Integer getMaxLength() {
		return realmGet$maxLength();
	}

	public Integer getMinLength() {
		return realmGet$minLength();
	}

	public String getName() {
		return realmGet$name();
	}

	public String getPrefix() {
		return realmGet$prefix();
	}

	/**
	 * @param countryCode
	 *            The countryCode
	 */
	public void setCountryCode(String countryCode) {
		realmSet$countryCode(countryCode);
	}

	public void setDisplay(boolean display) {
		realmSet$display(display);
	}

	public void setMaxLength(Integer maxLength) {
		this.realmSet$maxLength(maxLength);
	}

	public void setMinLength(Integer minLength) {
		this.realmSet$minLength(minLength);
	}

	/**
	 * @param name
	 *            The name
	 */
	public void setName(String name) {
		realmSet$name(name);
	}

	public void setPrefix(String prefix) {
		realmSet$prefix(prefix);
	}

	public String realmGet$countryCode() {
		return this.countryCode;
	}

	public boolean realmGet$display() {
		return this.display;
	}

	public Integer realmGet$maxLength() {
		return this.maxLength;
	}

	public Integer realmGet$minLength() {
		return this.minLength;
	}

	public String realmGet$name() {
		return this.name;
	}

	public String realmGet$prefix() {
		return this.prefix;
	}

	public void realmSet$countryCode(String value) {
		this.countryCode = value;
	}

	public void realmSet$display(boolean value) {
		this.display = value;
	}

	public void realmSet$maxLength(Integer value) {
		this.maxLength = value;
	}

	public void realmSet$minLength(Integer value) {
		this.minLength = value;
	}

	public void realmSet$name(String value) {
		this.name = value;
	}

	public void realmSet$prefix(String value) {
		this.prefix = value;
	}
}
