/*
 * Disables the share button, hides the soft keyboard and submits the share. The disabled button
 * ignores further taps until ShareTextWatcher enables it again on a text change.
 */
package com.sohu.ltevideo;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    private ShareActivity activity;

    ShareClickListener(ShareActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View v) {
        activity.btnShare.setEnabled(false);
        activity.hideSoftInputWindow();
        activity.submitShare();

    }
}
