/*
 * Reacts to each change in the search box text. Non-empty text loads suggestions and shows the
 * clear button. Empty text hides that button, resets results and shows history when the box is
 * focused.
 */
package com.sohu.ltevideo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 
 * @Title: SearchTextWatcher.java
 * @Package com.sohu.ltevideo
 */

final class SearchTextWatcher implements TextWatcher {

    private NewSearchActivity activity = null;

    SearchTextWatcher(NewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null && s.length() > 0) {
            // mIsHotKey is set by code that fills the box itself. It suppresses suggestions for
            // exactly one change and is cleared here, so the next typed character loads
            // suggestions again.
            if (!activity.mIsHotKey) {
                activity.loadSuggestWdList(s.toString());
            } else {
                activity.mIsHotKey = false;
            }
            activity.mSearchBtn.setText(R.string.title_search);
            activity.mClearTextBtn.setVisibility(View.VISIBLE);
        } else {
            // Emptying the box resets the results through reflushData and, if the box has focus,
            // shows history instead.
            activity.mClearTextBtn.setVisibility(View.GONE);
            activity.reflushData();
            if (activity.mSearchTxt.hasFocus()) {
                activity.loadHistoryWordList();
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

}
