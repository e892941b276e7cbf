package com.sohu.app.openapi.entity;

/**
 * Search parameters in force, set from the server switches (GlobalSoCtrl).
 */
public class GlobalSearchSwitch {
	public static int all = 1;
	public static String t = "1";
	public static String ds = "1";
}
