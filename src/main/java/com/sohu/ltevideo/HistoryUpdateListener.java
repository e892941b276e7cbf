/*
 * Database callback that ignores the result, whether the write succeeded or failed.
 */
package com.sohu.ltevideo;

import com.sohu.app.database.helper.DBExecListener;

final class HistoryUpdateListener implements DBExecListener {
    @Override
    public final void onResult(boolean isSuccess) {
    }

}
