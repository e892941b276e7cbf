package com.sohu.app.entity;

import java.util.List;

/**
 * The addresses whose cached answers are still current; cached answers of other addresses
 * are dropped.
 */
public class OfflineDataResponse {
	private List<OfflineData> data;

	public List<OfflineData> getData() {
		return data;
	}

	public static class OfflineData {
		private String mtpath;

		public String getMtpath() {
			return mtpath;
		}
	}
}
