/*
 * Keeps the request URL each listener was created for, so subclasses can compare it with the
 * panel's latest request URL.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.DataProvider;

abstract class UrlDataListener implements DataProvider.DataListener {
    private String url;
    
    public UrlDataListener(String url) {
        super();
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }

}
