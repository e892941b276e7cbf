/*
 * Handles the asynchronous count of stored play records: stores it on the owner loader, caps the
 * row limit by it, then starts the list query, whose result goes to HistoryListListener. On
 * failure it only posts message 31 to the owner's handler, if that handler is still alive.
 */
package com.sohu.ltevideo.playrecord;

import com.sohu.app.database.helper.DBQueryListListener;
import com.sohu.app.database.impl.PlayHistoryAccess;

import java.util.ArrayList;

/**
 * 查询播放记录总条数后
 * 如果指定记录总条数小于查询记录开始结束位置之间距离，那么将查询记录数缩减到两结果的最小值
 */
final class HistoryCountListener implements DBQueryListListener<Long> {

    private PlayRecordLoader owner;
    private long maxCount;
    private String passport;
    private long offset;
    HistoryCountListener(PlayRecordLoader owner, long maxCount, String passport, long offset){
        this.owner = owner;
        this.maxCount = maxCount;
        this.passport = passport;
        this.offset = offset;
    }
    @Override
    public final void onResult(ArrayList<Long> arrayList, boolean isSuccess) {
        if (isSuccess) {
            // On success the count is read from the first element of the result list.
            owner.historyCount = arrayList.get(0);
            long max = maxCount;
            // Example: maxCount 40 and a count of 25 give a limit of 25; a count of 0 keeps 40.
            if(owner.historyCount > 0 && owner.historyCount < max){
                max = owner.historyCount;
            }
            new StringBuilder("getLocalPlayRecord count :: ").append(owner.historyCount);
            PlayHistoryAccess.getHistoryListByPassport(passport, String.valueOf(offset), String.valueOf(max), new HistoryListListener(owner));
        } else {
            if(owner.handlerRef != null && owner.handlerRef.get() != null){
                owner.handlerRef.get().sendEmptyMessage(31);
            }
        }
    }
}
