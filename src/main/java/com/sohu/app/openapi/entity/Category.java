package com.sohu.app.openapi.entity;

import java.util.List;

/**
 * One filter of a channel (area, year, sort order...): the URL parameter it sets (cateAlias),
 * the names shown, the value sent for each name, and the default value with its index.
 */
public class Category {
	private String cateAlias;
	private List<String> cateValues;
	private List<String> cateSearchKeys;
	private String defaultKey;
	private int defaultKeyIndex;

	public String getCateAlias() {
		return cateAlias;
	}

	public List<String> getCateValues() {
		return cateValues;
	}

	public List<String> getCateSearchKeys() {
		return cateSearchKeys;
	}

	public String getDefaultKey() {
		return defaultKey;
	}

	public int getDefaultKeyIndex() {
		return defaultKeyIndex;
	}
}
