/*
 * Hands out notification ids per tag from a fixed set of slots, keeping one pool per tag in a
 * static map guarded by lock. Only the "tag_push" pool gets slots: two ids starting at 1000 *
 * SubNotification.NOTIFICATION_PUSH. Any other tag has an empty list, so acquireNotifyId returns
 * its base id of 0. acquireNotifyId takes the first free slot, or reuses slots in rotation when
 * all are in use; releaseNotifyId marks the matching slot free again.
 */
package com.sohu.ltevideo.utils;

import com.sohu.app.widgetHelper.notification.SubNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  用于管理Notification ID存储和分配，建议为每一种Notification维持一个NotifyIdPool实例。
 *  目的：存储多条Notification时，同一类型的Notification ID能够更新已存在的Notification，而不同类型的
 *  Notification不会相互覆盖。
 */
public final class NotifyIdPool {
    /**
     * 存放所有待分配的ID
     */
    private List<NotifyIdSlot> slots = new ArrayList<NotifyIdSlot>();
    /**
     * 实例表
     */
    private static HashMap<String, NotifyIdPool> instances = new HashMap<String, NotifyIdPool>();
    /**
     * 同步锁
     */
    private static Object lock = new Object();
    /**
     * 当前池子的标识
     */
    private String tag;

    /**
     * 构造方法，在此会进行ID初始化工作
     *
     * @param tag 池子标识
     */
    private NotifyIdPool(String tag) {
        // A null or blank tag leaves tag unset and the slot list empty, so this pool only ever
        // yields 0.
        if (tag == null || "".equals(tag.trim())) {
            return;
        }
        this.tag = tag;
        if ("tag_push".equals(tag)) {
            // For "tag_push", the ids are base and base + 1.
            for (int i = 0; i < 2; i++) {
                slots.add(new NotifyIdSlot(this, this.getBaseNotifyId() + i));
            }
        }
    }

    /**
     * 用于获取池子的调用方法，每个标识维持一份实例
     *
     * @param tag 池子标识
     * @return 单例对象
     */
    public static NotifyIdPool getInstance(String tag) {
        // The check and the put happen under the shared lock, so concurrent callers for the same
        // tag get a single instance.
        synchronized (lock) {
            if (instances.get(tag) == null) {
                instances.put(tag, new NotifyIdPool(tag));
            }
            return instances.get(tag);
        }
    }

    /**
     * 获取基础ID，避免不同场景Notification的ID采用一定的算法后出现相同的情况
     *
     * @return 各个场景下Notification的基础ID
     */
    protected int getBaseNotifyId() {
        int baseId = 0;
        if (tag != null && !"".equals(tag.trim())) {
            // PUSH 消息
            if ("tag_push".equals(tag)) {
                baseId = 1 * 1000 * SubNotification.NOTIFICATION_PUSH;
            }
        }
        return baseId;
    }

    /**
     * 当进行通知时会每次都进行分配ID，当通知完毕之后需要调用本方法释放对应的ID
     *
     * @param notifyId 分配的ID
     */
    public synchronized void releaseNotifyId(int notifyId) {
        // An id not held by any slot is ignored; otherwise the first slot with that id is freed.
        NotifyIdSlot slot = null;
        if (slots != null)
            for (NotifyIdSlot nis : slots) {
                if (nis != null && nis.getNotifyId() == notifyId) {
                    slot = nis;
                    break;
                }
            }

        if (slot != null) {
            slot.setUsed(false);
        }
    }

    /**
     * Rotation counter: it is bumped when the free slot taken sits at the same index, and once all
     * slots are used it picks the slot modulo the slot count.
     */
    private int currentType = 0;

    /**
     * 当进行通知时会每次都进行分配ID，注意：通知完毕后需要调用对应的释放方法{@link #releaseNotifyId}释放ID
     *
     * @return notifyId
     */
    public synchronized int acquireNotifyId() {
        if (slots != null) {
            for (int i = 0; i < slots.size(); i++) {
                NotifyIdSlot slot = slots.get(i);
                if (slot != null && !slot.isUsed()) {
                    // With two slots and the counter at 0, the first acquire takes slot 0 and the
                    // counter becomes 1, and the second takes slot 1 and it becomes 2. A third,
                    // with both used, picks 2 % 2 = 0 and leaves the counter at 3, and the next
                    // picks 1.
                    if(currentType == i){
                        currentType++;
                    }
                    new StringBuilder(" getNotifyId = ").append(slot.getNotifyId()).append(" setUsed \uff1atrue");
                    slot.setUsed(true);
                    return slot.getNotifyId();
                }
            }
            // 全部已被占用时轮流复用
            int x = slots.size();
            if (x == 0) {
                return this.getBaseNotifyId();
            }
            // Reuse returns an id whose slot is still marked used, so the caller may get an id
            // that is already in use.
            int idx = (currentType++) % x;
            NotifyIdSlot slot = slots.get(idx);
            if (slot != null) {
                new StringBuilder(" getNotifyId = ").append(slot.getNotifyId()).append(" setUsed \uff1atrue");
                slot.setUsed(true);
                return slot.getNotifyId();
            } else {
                new StringBuilder(" getNotifyId = ").append(this.getBaseNotifyId());
                return this.getBaseNotifyId();
            }
        } else {
            new StringBuilder(" getNotifyId = ").append(this.getBaseNotifyId());
            return this.getBaseNotifyId();
        }
    }
}
