package com.sohu.app.openapi.entity;

import java.util.List;

/**
 * The filters of a channel and its ugc type.
 */
public class CategoryData {
	private List<Category> categorys;
	private int ugc;

	public List<Category> getCategorys() {
		return categorys;
	}

	public int getUgc() {
		return ugc;
	}
}
