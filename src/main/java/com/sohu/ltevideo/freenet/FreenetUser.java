/*
 * Plain holder for the state FreenetSharedPreferences stores, plus the operator, order-state and
 * alert codes. The field defaults match the preference defaults used when reading.
 */
package com.sohu.ltevideo.freenet;

public class FreenetUser {

	/**
	 * Preference key used by FreenetSharedPreferences for the alert setting.
	 */
	public static final String TAG_OPEN_UNICOM_CHINA_ALERT_CONFIG = "openUnicomChinaAlertConfig";
	public static final int NO_UNICOM = -100;//（非联通）
	public static final int UNKNOWN_UNICOM = 100;// （默认值）
	public static final int UNICOM_CHINA = 101;// 联通
	public static final int NO_ORDER = -1001;//（非订购）（退订了的）
	public static final int UNKNOWN_ORDER = 1000;// （默认值）
	public static final int IS_ORDER = 1001;// 订购
	public static final int BACK_ORDER_VALID = 1002;// 回退到订购（当前是退订状态）
	public static final int BACK_ORDER_NO_VALID = 1003;// 从退订到订购的状态还没生效（当前是退订）
	public static final int NO_ALERT = 1;// 不再提示
	public static final int NEXT_ALERT = 0;// 下次打开播放时提示
	// 最近一次记录手机号的时间
	private long mobileTime = 0;
	// 手机号
	private String mobileNumber = "";
	// 手机运营商
	private int mobileType = UNKNOWN_UNICOM;
	// 订购状态
	private int orderState = UNKNOWN_ORDER;

	public String getMobileNumber() {
		return this.mobileNumber;
	}

	public long getMobileTime() {
		return this.mobileTime;
	}

	public int getMobileType() {
		return this.mobileType;
	}

	public int getOrderState() {
		return this.orderState;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setMobileTime(long mobileTime) {
		this.mobileTime = mobileTime;
	}

	public void setMobileType(int mobileType) {
		this.mobileType = mobileType;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}
}
