/*
 * Holds one searched word and its search time, both as plain text set and read through accessors
 * without any checks.
 */
package com.sohu.app.entity;

/**
 * One searched word and when it was searched.
 */
public class SearchHistory {
	private String searchWord;
	private String searchTime;

	public String getSearchWord() {
		return searchWord;
	}

	public void setSearchWord(String searchWord) {
		this.searchWord = searchWord;
	}

	public String getSearchTime() {
		return searchTime;
	}

	public void setSearchTime(String searchTime) {
		this.searchTime = searchTime;
	}
}
