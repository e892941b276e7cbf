package com.sohu.app.entity;

/**
 * Result of the partner (Lenovo S880) VIP login: VIP state, passport and the end of the VIP term.
 */
public class LoginHttpResult {
	private String mLenovoS880Status;
	private String mPassport;
	private String mEndTime;

	public String getmLenovoS880Status() {
		return mLenovoS880Status;
	}

	public String getmPassport() {
		return mPassport;
	}

	public String getmEndTime() {
		return mEndTime;
	}
}
