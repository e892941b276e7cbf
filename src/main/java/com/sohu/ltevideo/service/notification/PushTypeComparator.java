/*
 * Orders push items newest first by createTime for sorting in PushDispatcher. Example: createTime
 * 5 against 9 returns 1, which places the 9 first; a null on either side compares as equal.
 */
package com.sohu.ltevideo.service.notification;

import com.sohu.app.push.entity.PushTypeMessage;

import java.util.Comparator;

final class PushTypeComparator implements Comparator
{
    @Override
    public final int compare(Object lhs, Object rhs)
    {
        int result = 0;
        PushTypeMessage ptma = (PushTypeMessage) lhs;
        PushTypeMessage ptmb = (PushTypeMessage) rhs;

        if (ptma != null && ptmb != null)
            result = ptmb.getCreateTime() == ptma.getCreateTime() ? 0 : (ptmb.getCreateTime() > ptma.getCreateTime() ? 1 : -1);

        return result;
    }
}
