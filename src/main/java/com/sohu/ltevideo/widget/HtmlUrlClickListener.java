/*
 * Dialog button handler that starts IndividualH5Activity from the popup's play activity, passing
 * the static DLNASwitch.htmlUrl as the "url" extra.
 */
package com.sohu.ltevideo.widget;

import android.content.DialogInterface;
import android.content.Intent;

import com.sohu.app.openapi.entity.DLNASwitch;
import com.sohu.ltevideo.IndividualH5Activity;

final class HtmlUrlClickListener implements DialogInterface.OnClickListener {
    private PlayControllerPopupWin popup;

    HtmlUrlClickListener(PlayControllerPopupWin win) {
        super();
        this.popup = win;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String url = DLNASwitch.htmlUrl;
        // A null, empty or whitespace-only URL makes the click do nothing, so the activity starts
        // only when a non-blank address is set.
        boolean isValidUrl = url != null && !("".equals(url.trim()));
        if (isValidUrl) {
            Intent intent = new Intent(popup.playActivity, IndividualH5Activity.class);
            intent.putExtra("url", url);
            popup.playActivity.startActivity(intent);
        }
    }
}
