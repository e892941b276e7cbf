/*
 * Holds a millisecond interval (2000 by default) and a start time set at construction;
 * isIntervalElapsed only compares the elapsed value its caller passes against the interval and
 * does not read startTime.
 */
package com.sohu.common.util;

public final class IntervalTimer {
    private boolean enabled = true;
    private long intervalMs;
    private long startTime = System.currentTimeMillis();

    public IntervalTimer() {
        this(2000);
    }

    public IntervalTimer(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public final boolean isIntervalElapsed(long elapsedStatisticsStart) {
        return this.enabled && elapsedStatisticsStart >= this.intervalMs;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final long getStartTime() {
        return this.startTime;
    }
}
