package com.sohu.app.push.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A push answer: the messages and the minutes to wait before asking again.
 */
public class PushMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	private int pushInterval;
	private List<PushTypeMessage> data;

	public int getPushInterval() {
		return pushInterval;
	}

	public List<PushTypeMessage> getData() {
		return data;
	}
}
