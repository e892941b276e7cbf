package com.sohu.app.entity;

/**
 * One suggested search word.
 */
public class SuggestWd {
	private String tvName;

	public String getTvName() {
		return tvName;
	}
}
