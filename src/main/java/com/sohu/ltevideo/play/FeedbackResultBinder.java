/*
 * Shows the feedback-sent toast once the asynchronous feedback request finishes, whether it
 * returned data or none. Each callback first lets the base binder do its own handling, then takes
 * the context from the error-report dialog it was built with, and skips the toast when that dialog
 * has no context.
 */
package com.sohu.ltevideo.play;

import android.content.Context;
import android.widget.Toast;

import com.sohu.app.dataloader.DefaultAsyncDataBinder;
import com.sohu.ltevideo.R;

final class FeedbackResultBinder extends DefaultAsyncDataBinder {

    private ReportErrorDialog dialog;

    FeedbackResultBinder(ReportErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDataReady(Object data) {
        super.onDataReady(data);
        Context context = dialog.getContext();
        if (context != null) {
            Toast.makeText(context, R.string.message_for_send_feedback_success, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onNoData() {
        super.onNoData();
        Context context = dialog.getContext();
        if (context != null) {
            Toast.makeText(context, R.string.message_for_send_feedback_success, Toast.LENGTH_LONG).show();
        }
    }

}
