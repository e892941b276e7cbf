package com.sohu.app.openapi.entity;

/**
 * One recommended topic (special subject page). subjectListH5Adress is the address of the
 * page listing all of them, taken from the last answer.
 */
public class RecommendTopic {
	public static String subjectListH5Adress;

	private int id;
	private String name;
	private String tip;
	private String entryImgUrl;
	private String entryAddressUrl;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTip() {
		return tip;
	}

	public String getEntryImgUrl() {
		return entryImgUrl;
	}

	public String getEntryAddressUrl() {
		return entryAddressUrl;
	}
}
