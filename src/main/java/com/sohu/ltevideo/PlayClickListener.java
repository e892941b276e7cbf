package com.sohu.ltevideo;

import android.view.View;
import android.view.View.OnClickListener;

final class PlayClickListener implements OnClickListener {
    private PlayActivity activity;

    PlayClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Any click on the attached gesture guide closes it. The view argument is ignored.
        activity.gestureGuideClick();
    }
}
