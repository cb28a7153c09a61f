package com.lorbelio.weshare.models;

import d.d.c.x.a;
import d.d.c.x.c_2;

import io.realm.internal.n;
import io.realm.m1;
import io.realm.v1;

/**
 * Routes fields through realmGet$/realmSet$ like Currency, so overrides of those methods see every
 * read and write.
 */
public class PhoneCountry extends v1 implements m1 {

	@a
	@c_2("countryCode")
	private String countryCode;
	/**
	 * Primitive, so it reads false until set.
	 */
	@a
	@c_2("display")
	private boolean display;
	/**
	 * Boxed and nullable. Nothing here checks that minLength is at most maxLength.
	 */
	@a
	@c_2("maxLength")
	private Integer maxLength;
	@a
	@c_2("minLength")
	private Integer minLength;
	/**
	 * For name and prefix the field names differ from their annotation strings "countryName" and
	 * "phonePrefix", so search by both.
	 */
	@a
	@c_2("countryName")
	private String name;
	@a
	@c_2("phonePrefix")
	private String prefix;

	public PhoneCountry() {
		if (this instanceof n) {
			((n) this).b();
		}
	}

	/**
	 * The order is prefix, name, countryCode, then min before max. The three Strings and the two
	 * Integers can each be swapped without a compile error.
	 */
	public PhoneCountry(String prefix, String name, String countryCode, Integer minLength, Integer maxLength,
			boolean display) {
		if (this instanceof n) {
			((n) this).b();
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

	@Override
	public String realmGet$countryCode() {
		return this.countryCode;
	}

	@Override
	public boolean realmGet$display() {
		return this.display;
	}

	@Override
	public Integer realmGet$maxLength() {
		return this.maxLength;
	}

	@Override
	public Integer realmGet$minLength() {
		return this.minLength;
	}

	@Override
	public String realmGet$name() {
		return this.name;
	}

	@Override
	public String realmGet$prefix() {
		return this.prefix;
	}

	@Override
	public void realmSet$countryCode(String value) {
		this.countryCode = value;
	}

	@Override
	public void realmSet$display(boolean value) {
		this.display = value;
	}

	@Override
	public void realmSet$maxLength(Integer value) {
		this.maxLength = value;
	}

	@Override
	public void realmSet$minLength(Integer value) {
		this.minLength = value;
	}

	@Override
	public void realmSet$name(String value) {
		this.name = value;
	}

	@Override
	public void realmSet$prefix(String value) {
		this.prefix = value;
	}
}
