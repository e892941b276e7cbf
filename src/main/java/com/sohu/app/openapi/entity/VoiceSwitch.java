package com.sohu.app.openapi.entity;

/**
 * Switches of the voice (shake) entry: VOICE_CONTROL 0 hides it; the others are its icons,
 * list pages and entry page for phone and pad.
 */
public class VoiceSwitch {
	public static int VOICE_CONTROL = 0;
	public static String VOICE_ICON;
	public static String VOICE_ICON_FOR_PAD;
	public static String VOICE_ACTION;
	public static String VOICE_ACTION_FOR_PAD;
	public static String VOICE_ENTRANCE_URL;

	private int vocRock;
	private String iconURLforAndroidphone;
	private String iconURLforPad;
	private String listUrlCtrlforPhone;
	private String listUrlCtrlforPad;
	private String voiceEntranceURL;

	public int getVocRock() {
		return vocRock;
	}

	public String getIconURLforAndroidphone() {
		return iconURLforAndroidphone;
	}

	public String getIconURLforPad() {
		return iconURLforPad;
	}

	public String getListUrlCtrlforPhone() {
		return listUrlCtrlforPhone;
	}

	public String getListUrlCtrlforPad() {
		return listUrlCtrlforPad;
	}

	public String getVoiceEntranceURL() {
		return voiceEntranceURL;
	}
}
