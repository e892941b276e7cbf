package com.sohu.app.mobile.utils;

import android.content.Context;

import com.sohu.app.mobile.play.MobilePlayController;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;

/**
 * Play settings: skipping the opening and closing credits, and the seek step of the forward and
 * back buttons.
 */
public final class SettingsOfPlayUtil {

	private SettingsOfPlayUtil() {
	}

	public static boolean isJumpVideoHeadAndTail(Context context) {
		return SettingsSharedpreferenceTools.getSharedBooleanData(context, "jump_video_head_and_tail", false);
	}

	public static boolean isJumpVideoHead(Context context) {
		return SettingsSharedpreferenceTools.getSharedBooleanData(context, "jump_video_head", false);
	}

	/**
	 * @return the forward step in milliseconds
	 */
	public static int getGoStepTime(Context context) {
		return stepTime(context, "go_step_time");
	}

	/**
	 * @return the back step in milliseconds
	 */
	public static int getBackStepTime(Context context) {
		return stepTime(context, "back_step_time");
	}

	/**
	 * A key never written gives the player's default step.
	 */
	private static int stepTime(Context context, String key) {
		if (SettingsSharedpreferenceTools.isContainData(context, key)) {
			return SettingsSharedpreferenceTools.getSharedIntData(context, key);
		}
		return MobilePlayController.STEP_TIME;
	}
}
