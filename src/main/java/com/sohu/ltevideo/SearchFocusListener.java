/*
 * Keeps the search box's helpers in step with its focus. Gaining focus with blank text shows the
 * history list, and losing focus hides suggestions. The clear button is shown only when the text
 * is not blank; for example, "  " counts as blank.
 */
package com.sohu.ltevideo;

import android.view.View;

/**
 * 
 * @Title: SearchFocusListener.java
 * @Package com.sohu.ltevideo
 */

final class SearchFocusListener implements View.OnFocusChangeListener {

    private NewSearchActivity activity = null;

    SearchFocusListener(NewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        String searchWord = activity.mSearchTxt.getText().toString();
        boolean isEmpty = searchWord == null || "".equals(searchWord.trim());
        if (hasFocus) {
            if (isEmpty) {
                activity.loadHistoryWordList();
            }
        } else {
            activity.mContainer_linearLaySuggest.setVisibility(View.GONE);
            activity.setSuggestVisible(false);
        }
        if (isEmpty) {
            activity.mClearTextBtn.setVisibility(View.GONE);
        } else {
            activity.mClearTextBtn.setVisibility(View.VISIBLE);
        }
    }

}
