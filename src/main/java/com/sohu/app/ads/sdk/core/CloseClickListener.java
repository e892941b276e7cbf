/*
 * Closes the details activity when the view it is attached to is clicked.
 */
package com.sohu.app.ads.sdk.core;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final PadDetailsActivity activity;

    CloseClickListener(PadDetailsActivity padDetailsActivity) {
        this.activity = padDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
