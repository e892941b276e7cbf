/*
 * Receives the server's answer to a single play-history upload and records the outcome in the
 * shared PlayHistorySynchronizer singleton. Each upload request gets its own listener, which holds
 * one PlayHistory entry. A parsed response with status 0 puts the entry in the success list, while
 * any other answer, or onNoData, puts it in the failed list. Every callback then decrements the
 * synchronizer's pending count. The callback that brings the count to zero or below hands both
 * lists to handleSynchronizeResult, which reports, retries or ends the run.
 */
package com.sohu.ltevideo.synchronizer;

import android.content.Context;
import android.os.Handler;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.entity.CommonUserCenterSubResponse;
import com.sohu.app.entity.PlayHistory;

import java.util.List;

public final class AddPlayHistoryListener implements DataListener {
    private final Handler handler;
    private final PlayHistory history;
    private final Context context;
    
    public AddPlayHistoryListener(Handler handler, PlayHistory history, Context context) {
        this.handler = handler;
        this.history = history;
        this.context = context;
    }
    
    @Override
    public final synchronized void onDataReady(DataHolder holder) {
        // Status 0 is the only success. A null holder, a null parsed object or a different
        // response type counts as a failure, just like a non-zero status.
        boolean handled = holder != null && holder.mParsedObject != null && (holder
                .mParsedObject instanceof CommonUserCenterSubResponse)
                && ((CommonUserCenterSubResponse) holder.mParsedObject).getStatus() == 0;
        
        if (handled) {
            PlayHistorySynchronizer.getInstance(handler, context).addToSuccessList(history);
        } else {
            PlayHistorySynchronizer.getInstance(handler, context).addToFailedList(history);
        }
        
        PlayHistorySynchronizer.getInstance(handler, context).decreaseCountOfSynchronizing();
        // Example: three uploads set the count to 3. The third callback takes it to 0, so only
        // that callback runs the result handling.
        if (PlayHistorySynchronizer.getInstance(handler, context).getCountOfSynchronizing() <= 0 ) {
            List<PlayHistory> list_successes = PlayHistorySynchronizer.getInstance(handler, context).getSuccessList();
            List<PlayHistory> list_failures = PlayHistorySynchronizer.getInstance(handler, context).getFailedList();
            PlayHistorySynchronizer.getInstance(handler, context).handleSynchronizeResult(list_successes, list_failures);
        }
    }

    @Override
    public final synchronized void onNoData(int errorCode) {
        // Any error code counts the entry as failed, and the same countdown as in onDataReady
        // follows.
        PlayHistorySynchronizer.getInstance(handler, context).addToFailedList(history);
        PlayHistorySynchronizer.getInstance(handler, context).decreaseCountOfSynchronizing();
        if (PlayHistorySynchronizer.getInstance(handler, context).getCountOfSynchronizing() <= 0) {
            List<PlayHistory> list_successes = PlayHistorySynchronizer.getInstance(handler, context).getSuccessList();
            List<PlayHistory> list_failures = PlayHistorySynchronizer.getInstance(handler, context).getFailedList();
            PlayHistorySynchronizer.getInstance(handler, context).handleSynchronizeResult(list_successes, list_failures);
        }
    }
    
}
