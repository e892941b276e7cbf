/*
 * Shows a grid item's checkbox only when the upload table has no record for that video, so already
 * uploaded videos cannot be selected again.
 */
package com.sohu.ltevideo;

import android.database.Cursor;
import android.view.View;

import com.sohu.app.database.helper.DBQueryListener;
import com.sohu.app.database.impl.UploadAccess;

final class UploadStateListener implements DBQueryListener {
    UploadStateListener(ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onResult(Cursor cursor, boolean status) {
        if (UploadAccess.isHasRecord(cursor))
            holder.selectedIcon.setVisibility(View.GONE);
        else
            holder.selectedIcon.setVisibility(View.VISIBLE);
    }

    private ViewHolder holder;
}
