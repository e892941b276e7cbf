/*
 * Holds one notification id and its in-use flag for a NotifyIdPool; the id is fixed at
 * construction, and only the flag changes, through the pool's acquire and release methods.
 */
package com.sohu.ltevideo.utils;

/**
 * 通知ID池中的单个ID及其占用状态
 */
final class NotifyIdSlot {

    private NotifyIdPool owner;
    private int notifyId;
    private boolean used;

    public NotifyIdSlot(NotifyIdPool owner, int notifyId) {
        this.owner = owner;
        this.notifyId = this.owner.getBaseNotifyId();
        this.notifyId = notifyId;
        this.used = false;
    }

    public int getNotifyId() {
        return notifyId;
    }

    synchronized public void setUsed(boolean used) {
        this.used = used;
    }

    public boolean isUsed() {
        return used;
    }
}
