/*
 * Groups three lists of a user center answer: recent play records, favourite videos and subscribed
 * albums, each getter returning the stored reference.
 */
package com.sohu.app.entity;

import java.util.List;

/**
 * The newest play records, favourites and subscriptions of a user.
 */
public class UserCenterListAttachment {
	private List<PlayRecord> hisvideos;
	private List<FavoriteVideo> favorvideos;
	/**
	 * The type is written with its full package because the subscribe package is not imported
	 * here.
	 */
	private List<com.sohu.app.entity.subscribe.SubscribeSubjectDetail> subvideos;

	public List<PlayRecord> getHisvideos() {
		return hisvideos;
	}

	public List<FavoriteVideo> getFavorvideos() {
		return favorvideos;
	}

	public List<com.sohu.app.entity.subscribe.SubscribeSubjectDetail> getSubvideos() {
		return subvideos;
	}
}
