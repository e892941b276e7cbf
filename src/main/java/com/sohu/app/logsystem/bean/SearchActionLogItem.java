package com.sohu.app.logsystem.bean;

/**
 * One search: the keyword, the result page and the sort order ("-1" where none applies).
 */
public class SearchActionLogItem extends LogItem {

	public void setSearchKey(String searchKey) {
		put("key", searchKey);
	}

	public void setPageNum(String pageNum) {
		put("page", pageNum);
	}

	public void setOrderWay(String orderWay) {
		put("order", orderWay);
	}

	@Override
	public String getPath() {
		return "search/action";
	}
}
