package com.sohu.app.openapi.entity;

/**
 * Search settings from the server: all and ds go into the accurate search, ugc into the
 * fuzzy search.
 */
public class GlobalSoCtrl {
	private int all;
	private String ugc;
	private String ds;

	public int getAll() {
		return all;
	}

	public String getUgc() {
		return ugc;
	}

	public String getDs() {
		return ds;
	}
}
