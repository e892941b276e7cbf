package com.sohu.ltevideo.search.callback;

/**
 * Callback of the page for one search-history database operation (add, delete one, delete all).
 * SearchRequest only reports to HistoryResultListener, so this is one.
 */
public interface ResultCallback extends HistoryResultListener {

}
