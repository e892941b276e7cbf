package com.sohu.app.push.entity;

import java.io.Serializable;

/**
 * A platform a push is meant for, with the partner channels and app versions it is limited to.
 */
public class PlatFormInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int plat;
	private String[] channel;
	private String[] sver;

	public int getPlat() {
		return plat;
	}

	public String[] getChannel() {
		return channel;
	}

	public String[] getSver() {
		return sver;
	}
}
