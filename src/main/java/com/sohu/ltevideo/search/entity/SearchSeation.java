/*
 * Pairs a list section header with the BaseAdapter that supplies its rows. The nested item carries
 * the header's visibility flag, name and total count.
 */
package com.sohu.ltevideo.search.entity;

import android.widget.BaseAdapter;

public class SearchSeation {
	/** section的适配器 */
	private BaseAdapter adapter;
	/** section的标题 */
	private SearchSectionItem searchSectionItem;

	/**
	 * 构造函数
	 * 
	 * @param searchSectionItem
	 * @param adapter
	 */
	public SearchSeation(SearchSectionItem searchSectionItem, BaseAdapter adapter) {
		this.searchSectionItem = searchSectionItem;
		this.adapter = adapter;
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public SearchSectionItem getSearchSectionItem() {
		return searchSectionItem;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	public void setSearchSectionItem(SearchSectionItem searchSectionItem) {
		this.searchSectionItem = searchSectionItem;
	}



	/**
	 * Header data for one section. totalCount is whatever the caller passes and is not computed
	 * from the adapter.
	 */
	public static class SearchSectionItem {
		private boolean isShowHeadView;
		private String name;
		private int totalCount;
		
		/**
		 * The arguments come in the order visibility, name, count, which differs from the order of
		 * the assignments below; the result is the same.
		 */
		public SearchSectionItem(boolean isShowHeadView, String name,
				int totalCount) {
			this.name = name;
			this.totalCount = totalCount;
			this.isShowHeadView = isShowHeadView;
		}

		public String getName() {
			return name;
		}

		public int getTotalCount() {
			return totalCount;
		}

		public boolean isShowHeadView() {
			return isShowHeadView;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setShowHeadView(boolean isShowHeadView) {
			this.isShowHeadView = isShowHeadView;
		}

		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}

	}
}
