/*
 * Handles taps on a search history row. Suggestions are hidden on every tap. For a non-null entry
 * the word becomes mSearchWord, and the tapped view decides the rest.
 */
package com.sohu.ltevideo;

import android.view.View;

import com.sohu.app.entity.SearchHistory;
import com.sohu.ltevideo.search.adapter.SearchHistoryCallBack;
import com.sohu.ltevideo.utils.ActionLogUtil;

/**
 * 
 * @Title: SearchHistoryClickListener.java
 * @Package com.sohu.ltevideo
 */

final class SearchHistoryClickListener implements SearchHistoryCallBack {

    private NewSearchActivity activity = null;

    SearchHistoryClickListener(NewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onHistoryItemClick(int viewId, SearchHistory history) {
        activity.setSuggestVisible(false);
        if (history != null) {
            activity.mSearchWord = history.getSearchWord();
            switch (viewId) {
            // Tapping the name fills the box and searches at once. It then records and logs the
            // event with code 10007, sending "" when the word is null.
            case R.id.lblTvName:
                // mIsHotKey is set before setSearchText so the text watcher does not load
                // suggestions for this fill.
                activity.mIsHotKey = true;
                activity.mContainer_linearLaySuggest.setVisibility(View.GONE);
                activity.setSearchText(history.getSearchWord());
                activity.reflushData();
                activity.searchVideoByword(activity.mSearchTxt.getText().toString().trim());

                // send request.
                activity.searchRecordForDM("10007", history.getSearchWord());
                ActionLogUtil.sendNewSearchLog(10007, history.getSearchWord() == null ? ""
                        : history.getSearchWord(), "", "", -1, "", "");
                break;
            // The add button only copies the word into the box for further editing, without
            // searching.
            case R.id.lblAdd:
                activity.mIsHotKey = true;
                activity.mContainer_linearLaySuggest.setVisibility(View.GONE);
                activity.setSearchText(history.getSearchWord());
                break;
            case R.id.imageButton_delete:
                // 删除某一条历史搜索记录
                String history_word = history.getSearchWord();
                // Blank words are not deleted; for example, an entry of "  " stays in the list.
                if (history_word != null && !"".equals(history_word.trim())) {
                    activity.deleteOneSearchHistory(history);
                }
                break;
            default:
                break;
            }
        }
    }
}
