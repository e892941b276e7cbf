/*
 * Converts the local list query into one handler message: what 36 with the list as obj when rows
 * came back, otherwise 31 with no obj. The success flag is not read, so a failed query that still
 * returns rows is sent as 36. The message is dropped if the handler has been collected.
 */
package com.sohu.ltevideo.playrecord;

import android.os.Message;

import com.sohu.app.database.helper.DBQueryListListener;
import com.sohu.app.entity.PlayHistory;

import java.util.ArrayList;

/**
 * 从本地数据库获取历史记录后的回调
 */
final class HistoryListListener implements DBQueryListListener<PlayHistory>{
    private PlayRecordLoader owner;
    HistoryListListener(PlayRecordLoader owner){
        this.owner = owner;
    }
    @Override
    public final void onResult(ArrayList<PlayHistory> arrayList, boolean b) {
        Message msg = Message.obtain();
        msg.what = 31;
        if (arrayList != null && arrayList.size() != 0) {
            msg.what = 36;
            msg.obj = arrayList;
        }
        new StringBuilder("getLocalPlayRecord :: getHistoryListByPassport ").append(msg.what);
        if(owner.handlerRef != null && owner.handlerRef.get() != null){
            owner.handlerRef.get().sendMessage(msg);
        }
    }
}
