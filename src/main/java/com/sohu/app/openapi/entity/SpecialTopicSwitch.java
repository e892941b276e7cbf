package com.sohu.app.openapi.entity;

/**
 * Whether the home page shows the recommended topics row (SWITCH 1) or not.
 */
public class SpecialTopicSwitch {
	public static int SWITCH = 0;

	private int topicCtrl;

	public int getTopicCtrl() {
		return topicCtrl;
	}

	public static boolean isOpened() {
		return SWITCH == 1;
	}
}
