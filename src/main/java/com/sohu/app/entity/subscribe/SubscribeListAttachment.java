package com.sohu.app.entity.subscribe;

import java.util.List;

/**
 * A page of the user's subscriptions and their total number.
 */
public class SubscribeListAttachment {
	private int count;
	private List<SubscribeSubjectDetail> subjects;

	public int getCount() {
		return count;
	}

	public List<SubscribeSubjectDetail> getSubjects() {
		return subjects;
	}
}
