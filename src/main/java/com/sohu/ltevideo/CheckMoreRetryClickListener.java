package com.sohu.ltevideo;

import android.view.View;

/**
 * 重新获取
 */
final class CheckMoreRetryClickListener implements View.OnClickListener {
    private CheckMoreActivity activity;
    
    CheckMoreRetryClickListener(CheckMoreActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Hides the error view and asks for the first page again, resetting currentPage to match.
     */
    public final void onClick(View v) {
        if (activity.networkError != null) {
            activity.networkError.setVisibility(View.GONE);
        }
        activity.showLoadingDialog();
        activity.currentPage = 1;
        activity.getVideoByPage(1);
    }
}
