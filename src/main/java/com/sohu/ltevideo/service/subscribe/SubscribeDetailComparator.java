/*
 * Orders subscription details by descending id, with equal ids comparing as 0, so the largest id
 * sorts first before the per-album filtering.
 */
package com.sohu.ltevideo.service.subscribe;

import com.sohu.app.entity.subscribe.SubscribeVideoDetail;

import java.util.Comparator;

/**
 * For sorting.对订阅信息进行排序，id最大的在前
 *
 */
final class SubscribeDetailComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		SubscribeVideoDetail one = (SubscribeVideoDetail) lhs;
		SubscribeVideoDetail two = (SubscribeVideoDetail) rhs;
		return one.getId() > two.getId() ? -1 : (one.getId() == two.getId() ? 0 : 1);
	}
}
