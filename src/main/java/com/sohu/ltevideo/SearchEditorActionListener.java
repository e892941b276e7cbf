/*
 * Starts a search from the keyboard. Either the IME search action or an Enter key-down delivered
 * with IME_NULL calls onSearchBtnClicked(false). The method returns true in every case, so the
 * editor never falls back to its default action handling.
 */
package com.sohu.ltevideo;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 
 * @Title: SearchEditorActionListener.java
 * @Package com.sohu.ltevideo
 */

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private NewSearchActivity activity = null;

    SearchEditorActionListener(NewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handle = false;
        boolean keyDown = false;
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            handle = true;
        }

        if (!handle) {
            // Any other action that arrives without a key event ends here without searching.
            if (event == null) {
                return true;
            }
            new StringBuilder("onEditorAction() text = ").append(v.getEditableText().toString())
                    .append(" ,event=").append(event.getKeyCode()).append(" sAction:").append(actionId)
                    .append(",EditorInfo.IME_ACTION_SEARCH = 3");
            // Only the key-down half of Enter counts, so one press triggers one search.
            keyDown =
                    actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_DOWN
                            && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        }
        if (handle || keyDown) {
            activity.onSearchBtnClicked(false);
        }
        return true;
    }

}
