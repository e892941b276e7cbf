package com.sohu.ltevideo;

/**
 * 排行榜筛选项：显示的标题、排行榜地址使用的值，以及频道项对应的频道id（排序项为-1）
 */
final class CategoryOption {
	/** Title shown on the option's button. */
	final String key;
	/** Value sent in the ranking list URL. */
	final String value;
	/** Category id (cid) of a channel option; -1 for a sort option. */
	final int id;

	CategoryOption(String key, String value, int id) {
		this.key = key;
		this.value = value;
		this.id = id;
	}
}
