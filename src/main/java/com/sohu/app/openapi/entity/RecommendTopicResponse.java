package com.sohu.app.openapi.entity;

import java.util.List;

/**
 * The recommended topics and the address of the page listing them all.
 */
public class RecommendTopicResponse {
	private List<RecommendTopic> subjectListData;
	private String subjectListH5Adress;

	public List<RecommendTopic> getSubjectListData() {
		return subjectListData;
	}

	public String getSubjectListH5Adress() {
		return subjectListH5Adress;
	}
}
