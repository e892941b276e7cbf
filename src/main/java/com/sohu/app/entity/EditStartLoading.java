package com.sohu.app.entity;

import java.util.List;

/**
 * The start screen pictures chosen by the editors (status 200 is a valid answer), each with
 * the period it is shown in.
 */
public class EditStartLoading {
	private int status;
	private EditStartLoadingData data;

	public int getStatus() {
		return status;
	}

	public EditStartLoadingData getData() {
		return data;
	}

	public static class EditStartLoadingData {
		private List<EditStartLoadingDataEntry> loadings;

		public List<EditStartLoadingDataEntry> getLoadings() {
			return loadings;
		}
	}

	/**
	 * A start picture and its period (yyyy-MM-dd HH:mm:ss).
	 */
	public static class EditStartLoadingDataEntry {
		private String begin_time;
		private String end_time;
		private String url;

		public String getBegin_time() {
			return begin_time;
		}

		public String getEnd_time() {
			return end_time;
		}

		public String getUrl() {
			return url;
		}
	}
}
