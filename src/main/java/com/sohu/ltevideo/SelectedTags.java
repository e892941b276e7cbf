/*
 * Holds the chosen sort and channel options as mutable fields that onTabClick replaces and the
 * list controller reads.
 */
package com.sohu.ltevideo;

/** 
 * 分类、筛选已选标签
 */
final class SelectedTags {
		CategoryOption sortTag;
		CategoryOption channelTag;

		public SelectedTags(CategoryOption sortTag, CategoryOption channelTag) {
			this.sortTag = sortTag;
			this.channelTag = channelTag;
		}
	}
