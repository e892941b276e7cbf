package com.sohu.app.openapi.entity;

import java.util.List;

/**
 * Album of a show listed by date: the years with their months that have episodes, oldest
 * first, and whether the album is a trailer ("1").
 */
public class EntAlbum {
	private String isTrailer;
	private List<EntItemList> yms;

	public String getIsTrailer() {
		return isTrailer;
	}

	public List<EntItemList> getYms() {
		return yms;
	}

	/**
	 * One year and its months.
	 */
	public static class EntItemList {
		private String tv_year;
		private List<String> ms;

		public String getTv_year() {
			return tv_year;
		}

		public List<String> getMs() {
			return ms;
		}
	}
}
