/*
 * Keeps one shared stack of soft references to activities, with the list's end as the top. push
 * records every non-null activity except a fixed set of top-level screen types, and remove drops a
 * given activity. The two finishToNavigationGroup methods pop and finish activities from the top
 * until they reach a FirstNavigationActivityGroup, which stays on the stack. Entries whose
 * activity has been collected are discarded whenever a walk meets them.
 */
package com.sohu.ltevideo.playrecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sohu.ltevideo.CategoryActivity;
import com.sohu.ltevideo.CheckMoreActivity;
import com.sohu.ltevideo.FirstNavigationActivityGroup;
import com.sohu.ltevideo.HomePageActivity;
import com.sohu.ltevideo.IndividualCenterActivity;
import com.sohu.ltevideo.LiveActivity;
import com.sohu.ltevideo.PreloadActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * activities stack, manage how to switch activity.
 */
public class ActivityStack {

    private static ActivityStack instance = null;

    private ActivityStack() {
        super();
    }

    /**
     * Creates the single instance on first use; the second null check inside the lock stops two
     * threads that both passed the first check from each creating one.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null)
                    instance = new ActivityStack();
            }
        }
        return instance;
    }

    /**
     * Soft references let collected activities leave the stack on their own, so any entry's get()
     * may return null and every reader checks for that.
     */
    private final List<SoftReference<Activity>> activities = new ArrayList<SoftReference<Activity>>();

    /**
     * 取出但不推出
     */
    private SoftReference<Activity> peekTop() {
        // Returns null on an empty stack instead of throwing.
        SoftReference<Activity> srActivity = null;
        if (activities.size() > 0) {
            srActivity = activities.get(activities.size() - 1);
        }
        return srActivity;
    }

    /**
     * 取出并推出栈顶元素
     */
    private SoftReference<Activity> popTop() {
        SoftReference<Activity> srActivity = null;
        if (activities.size() > 0) {
            srActivity = peekTop();
            // Each push wraps the activity in a new SoftReference, and references compare by
            // identity, so remove(Object) deletes exactly this top entry.
            activities.remove(srActivity);
            if (srActivity != null) {
                new StringBuilder("pop activity = ").append(srActivity.get());
            }
        }
        return srActivity;
    }

    /**
     * 压入
     */
    public final void push(Activity element) {
        if (element != null) {
            // The listed screen types are never pushed, so the finish methods can never close
            // them.
            if (!(element instanceof HomePageActivity)
                    && !(element instanceof CategoryActivity) // 频道页
                    && !(element instanceof LiveActivity) // 直播页
                    && !(element instanceof PreloadActivity) // 缓存页
                    && !(element instanceof IndividualCenterActivity) // 个人中心页
                    && !(element instanceof CheckMoreActivity) // 查看更多页
            ) {
                SoftReference<Activity> sr = new SoftReference<Activity>(element);
                activities.add(sr);
                return;
            }
        }
    }

    /**
     * 对activity对象做移除，顺带清理已被回收的引用
     */
    public final void remove(Activity element) {
        if (element != null) {
            Iterator<SoftReference<Activity>> iterator = activities.iterator();
            while (iterator.hasNext()) {
                SoftReference<Activity> sr = iterator.next();
                // Cleared entries found before the match are pruned as well; the scan stops at the
                // first match, so cleared entries after it remain.
                if (sr == null || sr.get() == null) {
                    iterator.remove();
                } else if (sr.get() == element) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * 退出到顶级活动
     * 策略为 到大群组Activity后，将处理权交给外层组group
     */
    public final boolean finishToNavigationGroup() {
        // Example: with [group, A, B], B and then A are finished and true is returned with only
        // the group left; if no live group is found, the stack ends empty and false is returned.
        while (activities.size() > 0) {
            SoftReference<Activity> sr = peekTop();
            if ((sr != null) && (sr.get() != null)) {
                if (sr.get() instanceof FirstNavigationActivityGroup) {
                    return true;
                }
                sr = popTop();
                if ((sr != null) && (sr.get() != null)) {
                    sr.get().finish();
                }
            } else {
                popTop();
            }
        }
        return false;
    }

    /**
     * 退出到顶级活动
     * 策略为 到大群组Activity后 按照intent指定发出广播
     *
     * @return 是否在栈中找到第一导航
     */
    public final boolean finishToNavigationGroupAndBroadcast(Context context, Intent intent) {
        while (activities.size() > 0) {
            SoftReference<Activity> sr = peekTop();
            if ((sr != null) && (sr.get() != null)) {
                if (!(sr.get() instanceof FirstNavigationActivityGroup)) {
                    sr = popTop();
                    if ((sr != null) && (sr.get() != null)) {
                        sr.get().finish();
                    }
                } else {
                    // The group is still reported as found (true) when the context or intent is
                    // null and no broadcast is sent.
                    if (context != null && intent != null) {
                        context.sendBroadcast(intent);
                    }
                    return true;
                }
            } else {
                popTop();
            }
        }
        return false;
    }
}
