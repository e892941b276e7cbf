/*
 * Reacts to hot keyword taps in NewSearchActivity. onHotKeyExpose runs a full search for the
 * chosen word. Without a network it only hides the loading view and shows a toast; otherwise it
 * swaps the list for the loading view, fills the search box, starts the search, hides the keyboard
 * and hot key panel, and records the event. onHotKeyClick only copies the word into the search
 * box.
 */
package com.sohu.ltevideo;

import android.view.View;
import android.widget.Toast;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.statistics.Statistics;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.search.adapter.HotKeyCallback;
import com.sohu.ltevideo.search.entity.HotKeyItem;
import com.sohu.ltevideo.utils.ActionLogUtil;

import java.util.List;

/**
 * 
 * @Title: HotKeyClickListener.java
 * @Package com.sohu.ltevideo
 */

final class HotKeyClickListener implements HotKeyCallback {

    private NewSearchActivity activity = null;

    HotKeyClickListener(NewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onHotKeyExpose(List<HotKeyItem> items, int position) {
        // An out-of-range position is ignored, for example position 5 with 5 items.
        if (activity.mHotKeyWordAdapter == null || items == null || items.size() <= position) {
            return;
        }
        int checkNetState = NetTools.checkNetState(activity.getApplicationContext());
        // A net state of 0 is handled as having no network.
        if (checkNetState == 0) {
            activity.mLinearLayLoading.setVisibility(View.GONE);
            Toast mToast =
                    ToastTools.getToast(activity, activity.getResources().getString(
                            R.string.check_network), Toast.LENGTH_SHORT);
            mToast.show();
        } else {
            activity.mSearchListView.setVisibility(View.GONE);
            activity.mNo_searchHistory_data.setVisibility(View.GONE);
            activity.mLinearLayLoading.setVisibility(View.VISIBLE);
            String searchWord = items.get(position).getTv_name();
            activity.mSearchWord = searchWord;
            boolean isEmpty = searchWord == null || "".equals(searchWord.trim());
            if (!isEmpty) {
                if (activity.mSearchTxt != null) {
                    // Setting mIsHotKey before setSearchText makes the text watcher skip loading
                    // suggestions for this programmatic change; the watcher clears the flag again.
                    activity.mIsHotKey = true;
                    activity.setSearchText(searchWord);
                    activity.clearEditTextFocused();
                }
                activity.reflushData();
                // The search uses the trimmed text now in the box, not the raw word taken from the
                // item.
                activity.searchVideoByword(activity.mSearchTxt.getText().toString().trim());

                activity.mInputMethodManager.hideSoftInputFromWindow(activity.mSearchTxt.getWindowToken(), 0);
                activity.mLinearLayHotKey.setVisibility(View.GONE);
                activity.frameLayout.setVisibility(View.GONE);
                Statistics.startRecord_GA(activity, activity.getString(R.string.search), searchWord);
                // send request.
                activity.searchRecordForDM("10004", searchWord);
                ActionLogUtil.sendNewSearchLog(10004, searchWord, "", "", -1, "", "");
            }
        }
    }

    @Override
    public final void onHotKeyClick(List<HotKeyItem> items, int position) {
        if (items != null) {
            // Unlike onHotKeyExpose, this leaves mIsHotKey untouched and starts no search.
            String tvName = items.get(position).getTv_name();
            activity.setSearchText(tvName);
        }
    }
}
