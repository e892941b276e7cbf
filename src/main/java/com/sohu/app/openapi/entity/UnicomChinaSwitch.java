package com.sohu.app.openapi.entity;

/**
 * Unicom free traffic switches: FREE_FLOW turns the service on, BUSINESS_LOCK its order
 * tips, and VILIDATE_TIME (ms) is how long a looked-up phone number stays valid.
 */
public class UnicomChinaSwitch {
	public static int FREE_FLOW = 0;
	public static int BUSINESS_LOCK = 0;
	public static long VILIDATE_TIME = 30 * 60 * 1000;

	private int CUfreeMasterFlowAll;
	private int businessTips;
	private int bufferLengthCtrl;

	public int getCUfreeMasterFlowAll() {
		return CUfreeMasterFlowAll;
	}

	public int getBusinessTips() {
		return businessTips;
	}

	public int getBufferLengthCtrl() {
		return bufferLengthCtrl;
	}

	public static boolean isOpen() {
		return FREE_FLOW == 1;
	}
}
