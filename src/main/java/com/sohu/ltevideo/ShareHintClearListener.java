/*
 * Clears the share text field's hint when the listened view is clicked, and leaves any typed text
 * as it is.
 */
package com.sohu.ltevideo;

import android.view.View;

final class ShareHintClearListener implements View.OnClickListener {
    private ShareActivity activity;

    ShareHintClearListener(ShareActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View v) {
        activity.editTextContent.setHint("");

    }
}
