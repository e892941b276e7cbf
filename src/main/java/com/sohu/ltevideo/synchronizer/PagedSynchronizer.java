/*
 * Base for page-by-page downloads. A run marks its start and then calls onSynchronizeDownload,
 * which subclasses override to fetch pages using currentPage and totalPageCount. Finishing a run
 * resets these to page 1 and a total of 0.
 */
package com.sohu.ltevideo.synchronizer;

import android.os.Handler;

public abstract class PagedSynchronizer<T> extends BaseSynchronizer<T> {
    private int totalPageCount = 0;
    private int currentPage = 1;
    
    public PagedSynchronizer(Handler handler) {
        super(handler);
    }

    @Override
    final void sendSynchronizeSignal2() {
        onSynchronizeStart();
        onSynchronizeDownload();
    }
    
    /** Hook for subclasses; does nothing by default. */
    public void onSynchronizeDownload() {
    }
    
    @Override
    protected final void onSynchronizeFinished() {
        super.onSynchronizeFinished();
        
        currentPage = 1;
        totalPageCount = 0;
    }

    public final int getTotalPageCount() {
        return totalPageCount;
    }

    /**
     * Example: totalCount 45 with pageSize 20 gives (45+19)/20 = 3 pages. A totalCount of 0 gives
     * 0, which is raised to 1. pageSize must be positive, because 0 throws ArithmeticException.
     */
    public final void setTotalPageCount(int totalCount, int pageSize) {
        // Pages needed for totalCount records; at least 1, so an empty list still ends the run.
        this.totalPageCount = Math.max(1, (totalCount + pageSize - 1) / pageSize);
    }

    public final synchronized int getCurrentPage() {
        return currentPage;
    }

    public final synchronized void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
