/*
 * Wraps a single H5ToDetailMore under sourcedata, which carries a channel value, an entry id and a
 * preceding id.
 */
package com.sohu.ltevideo.search.entity;

public class H5ToDetailMoreResponse {
	private H5ToDetailMore sourcedata;

	public H5ToDetailMore getSourcedata() {
		return sourcedata;
	}

	public void setSourcedata(H5ToDetailMore sourcedata) {
		this.sourcedata = sourcedata;
	}

	public static class H5ToDetailMore {
		/**
		 * Starts at -1 rather than 0 until setChanneled is called.
		 */
		private int channeled=-1;
		private int enterid;
		private String preid;

		public int getChanneled() {
			return channeled;
		}

		public int getEnterid() {
			return enterid;
		}

		public String getPreid() {
			return preid;
		}

		public void setChanneled(int channeled) {
			this.channeled = channeled;
		}

		public void setEnterid(int enterid) {
			this.enterid = enterid;
		}

		public void setPreid(String preid) {
			this.preid = preid;
		}

	}
}
