package com.sohu.ltevideo.search.entity;

/**
 * One hot search word.
 */
public class HotKeyItem {
	private String tv_name;

	public String getTv_name() {
		return tv_name;
	}
}
