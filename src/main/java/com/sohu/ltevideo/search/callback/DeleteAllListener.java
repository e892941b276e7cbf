/*
 * Passes the clear-all-history database outcome on to a HistoryResultListener. If the listener is
 * null, the result is dropped without error.
 */
package com.sohu.ltevideo.search.callback;

import com.sohu.app.database.helper.DBExecListener;

final class DeleteAllListener implements DBExecListener {
    
    private HistoryResultListener listener;

    DeleteAllListener(final HistoryResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean isSuccess) {
        if (null != listener) {
            listener.onResult(isSuccess);
        }
    }
}
