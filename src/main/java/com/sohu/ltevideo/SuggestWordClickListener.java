/*
 * Handles taps on a suggestion row. Tapping the name searches for the suggested word at once, and
 * the add button only copies it into the box. In both cases mIsHotKey is set before setSearchText
 * so the text watcher does not load suggestions again for the new text. Suggestions are hidden
 * first, even for a null entry.
 */
package com.sohu.ltevideo;

import android.view.View;

import com.sohu.app.entity.SuggestWd;
import com.sohu.ltevideo.search.adapter.SuggestWdCallBack;

/**
 * 
 * @Title: SuggestWordClickListener.java
 * @Package com.sohu.ltevideo
 */

final class SuggestWordClickListener implements SuggestWdCallBack {

    private NewSearchActivity activity = null;

    SuggestWordClickListener(NewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuggestWdClick(int viewId, SuggestWd suggestWd) {
        activity.setSuggestVisible(false);
        if (suggestWd != null) {
            switch (viewId) {
            case R.id.lblTvName:
                activity.mIsHotKey = true;
                activity.mContainer_linearLaySuggest.setVisibility(View.GONE);
                activity.setSearchText(suggestWd.getTvName());
                activity.reflushData();
                activity.searchVideoByword(activity.mSearchTxt.getText().toString().trim());
                break;
            case R.id.lblAdd:
                activity.mIsHotKey = true;
                activity.mContainer_linearLaySuggest.setVisibility(View.GONE);
                activity.setSearchText(suggestWd.getTvName());
                break;
            default:
                break;
            }
        }
    }

}
