package com.lorbelio.weshare.models;

import d.d.c.x.a;
import d.d.c.x.c_2;

/**
 * Declares no no-argument constructor, so instances come only from the four-argument one.
 */
public class Marketing {

	@a
	@c_2("version")
	private String version;
	@a
	@c_2("lastUpdated")
	private String lastUpdated;
	@a
	@c_2("url")
	private String url;
	@a
	@c_2("html")
	private String html;

	/**
	 * All four parameters are Strings, so swapped arguments compile silently. lastUpdated stays
	 * raw text and is not parsed here.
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
