package com.sohu.app.entity.subscribe;

import com.sohu.app.entity.CommonUserCenterSubResponse;

/**
 * Result of a subscription check or change: whether the album can be subscribed and whether
 * the user has subscribed it.
 */
public class SubscribeCheckAttachment extends CommonUserCenterSubResponse {
	private boolean canSubscribe;
	private boolean haveSubscribe;

	public boolean canSubscribe() {
		return canSubscribe;
	}

	public boolean haveSubscribe() {
		return haveSubscribe;
	}

	public boolean isSuccess() {
		return getStatus() == 0;
	}
}
