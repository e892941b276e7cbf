/*
 * Runs one list-based sync round. sendSynchronizeSignal2 marks the start and queries the local
 * store, and ListQueryListener delivers the rows to onSynchronize2. There the subclass sends
 * uploads and sets the pending count. Per-item callbacks fill the success and failed lists and
 * decrement that count. handleSynchronizeResult then reports successes, resends failures while
 * retries remain, and otherwise ends the run by clearing both lists and the retry counter.
 */
package com.sohu.ltevideo.synchronizer;

import android.database.Cursor;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public abstract class ListSynchronizer<T> extends BaseSynchronizer<T> {
    
    public ListSynchronizer(Handler handler) {
        super(handler);
    }

    //******************** 内部 ********************
    protected abstract List<T> buildListByCursor2(Cursor cursor);
    
    /**
     * Static, so it is shared by all instances. With a value of 1, failed items are resent once
     * per run.
     */
    private static int maxTryAgainCount = 1;
    private int tryAgainCount = 0;
    private boolean needTryAgain = true;

    private synchronized void increaseTryAgainCount() {
        tryAgainCount ++ ;
    }
    
    private synchronized boolean isMaxTryAgainReached() {
        return tryAgainCount >= maxTryAgainCount;
    }
    
    private synchronized void resetTryAgainParams() {
        tryAgainCount = 0;
    }
    
    /**
     * Number of uploads still waiting for a callback. The subclass sets it before sending
     * requests.
     */
    private int countOfSynchronizing = 0;
    
    public final synchronized void decreaseCountOfSynchronizing() {
        --countOfSynchronizing;
    }
    
    public final synchronized void setCountOfSynchronizing(int countOfSynchronizing) {
        this.countOfSynchronizing = countOfSynchronizing;
    }
    
    public final synchronized int getCountOfSynchronizing() {
        return countOfSynchronizing;
    }
    
    /**
     * Not cleared when a retry starts, so entries from earlier passes stay here until the run
     * finishes.
     */
    private List<T> successList = new ArrayList<T>();
    
    protected final void addToSuccessList(T t) {
        if (successList != null) {
            successList.add(t);
        }
    }

    
    public final List<T> getSuccessList() {
        return successList;
    }

    private List<T> failedList = new ArrayList<T>();
    
    protected final void addToFailedList(T t) {
        if (failedList != null) {
            failedList.add(t);
        }
    }

    public final List<T> getFailedList() {
        return failedList;
    }
    
    //******************** 外部 ********************
    @Override
    final void sendSynchronizeSignal2() {
        onSynchronizeStart();
        query(new ListQueryListener(this));
    }
    
    public void onSynchronize2(List<T> list) {
    }
    
    public void onSynchronizeSuccessed(List<T> list) {
    }
    
    public void onSynchronizeFailed(List<T> list) {
    }
    
    final protected void handleSynchronizeResult(List<T> list_successes, List<T> list_failures) {
        // Successes are reported first, whether or not a retry follows.
        if (list_successes != null && list_successes.size() > 0) {
            onSynchronizeSuccessed(list_successes);
        }
        
        if (list_failures != null && list_failures.size() > 0) {
            // Example with maxTryAgainCount 1: on the first pass with failures the counter goes
            // from 0 to 1, the failures are resent and the method returns without finishing. On
            // the next pass 1 >= 1 holds, so onSynchronizeFailed runs and the run ends.
            if (needTryAgain && !isMaxTryAgainReached()) {
                increaseTryAgainCount();
                onSynchronize2(list_failures);
                // list_failures is normally the failedList object itself, so onSynchronize2 must
                // finish reading it before this clear.
                clearFailedList();
                
                return;
            } else {
                onSynchronizeFailed(list_failures);
            }
        }
        
        onSynchronizeFinished();
    }
    
    private void clearFailedList() {
        if (failedList != null) {
            failedList.clear();
        }
    }
    
    /**同步结束*/
    @Override
    protected final void onSynchronizeFinished() {
        // Resets every per-run field before the base class flips the flag and sends the finish
        // message.
        if (successList != null) {
            successList.clear();
        }
        clearFailedList();
        resetTryAgainParams();
        super.onSynchronizeFinished();
    }
    
    
    
    
}
