package com.sohu.ltevideo;

import com.sohu.ltevideo.widget.RefreshListener;

final class CheckMoreRefreshListener implements RefreshListener {
    private CheckMoreActivity activity;
    
    CheckMoreRefreshListener(CheckMoreActivity ac) {
        activity = ac;
    }
    
    /**
     * Pull refresh starts over from page 1, whatever page is loaded; the first page replaces the
     * list.
     */
    @Override
    public void onRefresh() {
        activity.currentPage = 1;
        activity.getVideoByPage(1);
    }
    
}
