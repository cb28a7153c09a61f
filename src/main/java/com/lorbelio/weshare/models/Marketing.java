/*
 * Holds one versioned document as four strings (version, last-updated text, url and html), each
 * mapped from its JSON key.
 */
package com.lorbelio.weshare.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Marketing {

	@Expose
	@SerializedName("version")
	private String version;
	@Expose
	@SerializedName("lastUpdated")
	private String lastUpdated;
	@Expose
	@SerializedName("url")
	private String url;
	@Expose
	@SerializedName("html")
	private String html;

	/**
	 * All four arguments are Strings, so a swapped order still compiles. lastUpdated is kept as
	 * text and not parsed as a date.
	 */
	public Marketing(String version, String lastUpdated, String url, String html) {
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
