package com.sohu.app.openapi.entity;

/**
 * Server switch for casting: htmlUrl is the help page the cast screen links to.
 */
public class DLNASwitch {
	public static String htmlUrl;

	private String touchHtml;

	public String getTouchHtml() {
		return touchHtml;
	}
}
