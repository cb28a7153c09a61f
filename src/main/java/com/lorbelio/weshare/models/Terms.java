/*
 * Holds a versioned document with the same four string fields as Marketing, each mapped from its
 * JSON key.
 */
package com.lorbelio.weshare.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Terms {

	@Expose
	@SerializedName("version")
	private String version;
	@Expose
	@SerializedName("url")
	private String url;
	@Expose
	@SerializedName("lastUpdated")
	private String lastUpdated;
	@Expose
	@SerializedName("html")
	private String html;

	/**
	 * Argument order is version, lastUpdated, url, html, which is not the field order. All four
	 * are Strings, so a swap still compiles.
	 */
	public Terms(String version, String lastUpdated, String url, String html) {
		this.version = version;
		this.lastUpdated = lastUpdated;
		this.url = url;
		this.html = html;
	}

	public String getHtml() {
		return html;
	}

	public String getLastUpdated() {
		return lastUpdated;
	}

	public String getUrl() {
		return url;
	}

	public String getVersion() {
		return version;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public void setLastUpdated(String lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
