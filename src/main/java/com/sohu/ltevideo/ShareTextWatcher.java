/*
 * Keeps the share screen's character counter and share button in step with the text as it changes.
 * Only onTextChanged does any work.
 */
package com.sohu.ltevideo;

import android.text.Editable;
import android.text.TextWatcher;

final class ShareTextWatcher implements TextWatcher {
    private ShareActivity activity;

    ShareTextWatcher(ShareActivity act) {
        this.activity = act;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        if (s != null) {
            // Up to 49 characters, the counter shows length over 49, for example 12/49, and the
            // button is enabled. Longer text leaves both as they were.
            if (s.length() <= 49) {
                activity.textViewTalkCount.setText(s.length() + "/49");
                activity.btnShare.setEnabled(true);
            }
        }
        // An empty field disables the button again, overriding the enable from the branch above.
        if (s != null && s.length() == 0) {
            activity.btnShare.setEnabled(false);
        }
    }
}
