package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Handles the buttons of the subscription delete dialog. Both handled buttons close dialog 0.
 */
final class SubscribeDeleteDialogListener implements DialogTools.DialogOnClickListener {

    private SubscribeActivity activity;

    SubscribeDeleteDialogListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int id, int button) {
        switch (button) {
            // Button -5 deletes, closes dialog 0, then logs event "15002" with the checked title
            // URL-encoded as UTF-8. A null or empty title sends no statistic.
            case -5:
                activity.deleteSubscribeData();
                activity.dismissDialog(SubscribeActivity.DIALOG_DELETE);
                String checkedTitle = activity.subscribeAdapter.getCheckedTitle();
                if(checkedTitle != null && ! "".equals(checkedTitle)) {
                    try {
                        checkedTitle = URLEncoder.encode(checkedTitle, "UTF-8");
                        activity.StatisticsCount("15002", checkedTitle);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                
                break;

            // Button -7 only closes the dialog. Other buttons are ignored.
            case -7:
                activity.dismissDialog(SubscribeActivity.DIALOG_DELETE);
                break;

            default:
                break;
        }
    }
}
