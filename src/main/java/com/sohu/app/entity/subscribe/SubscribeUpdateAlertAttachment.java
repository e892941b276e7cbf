package com.sohu.app.entity.subscribe;

import java.io.Serializable;
import java.util.List;

/**
 * The new episodes of the user's subscriptions, newest first, their number, and the interval
 * before asking again (0 keeps the stored one).
 */
public class SubscribeUpdateAlertAttachment implements Serializable {
	private static final long serialVersionUID = 1L;

	private int status;
	private int total;
	private int interval;
	private List<SubscribeVideoDetail> detail;

	public int getStatus() {
		return status;
	}

	public int getTotal() {
		return total;
	}

	public int getInterval() {
		return interval;
	}

	public List<SubscribeVideoDetail> getDetail() {
		return detail;
	}
}
