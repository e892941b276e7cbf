package com.sohu.app.entity;

import java.io.Serializable;

/**
 * An update offer: upgrade 0 means none, 1 an optional and 2 a forced update to latestver,
 * with its download address and text. mDownloadType 1 marks a download the user started from
 * a link.
 */
public class Version implements Serializable {
	private static final long serialVersionUID = 1L;

	public int mDownloadType;

	private Integer upgrade;
	private String latestver;
	private String updateurl;
	private String updatetip;

	public Integer getUpgrade() {
		return upgrade;
	}

	public String getLatestver() {
		return latestver;
	}

	public String getUpdateurl() {
		return updateurl;
	}

	public void setUpdateurl(String updateurl) {
		this.updateurl = updateurl;
	}

	public String getUpdatetip() {
		return updatetip;
	}

	public void setUpgrade(int upgrade) {
		this.upgrade = upgrade;
	}
}
