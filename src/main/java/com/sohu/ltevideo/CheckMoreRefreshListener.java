package com.sohu.ltevideo;

import com.sohu.ltevideo.widget.RefreshListener;

final class CheckMoreRefreshListener implements RefreshListener {
    private CheckMoreActivity activity;
    
    CheckMoreRefreshListener(CheckMoreActivity ac) {
        activity = ac;
    }
    
    /**
     * Pull refresh always asks for page 1, whatever page is loaded.
     */
    @Override
    public void onRefresh() {
        activity.getVideoByPage(1);
    }
    
}
