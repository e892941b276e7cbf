/*
 * Base for synchronizers. It keeps a flag telling whether a run is in progress and reports start
 * (1) and finish (3) to a Handler as empty messages. Subclasses begin a run in
 * sendSynchronizeSignal2, calling onSynchronizeStart first and onSynchronizeFinished when the run
 * is done. query, insert and delete are empty here, so a subclass must override them for them to
 * do anything.
 */
package com.sohu.ltevideo.synchronizer;

import android.os.Handler;

import com.sohu.app.database.helper.DBExecListener;
import com.sohu.app.database.helper.DBQueryListener;

import java.util.List;

/**
 * 同步器。<br/>
 * 负责数据同步操作、提供数据基本操作。
 */
public abstract class BaseSynchronizer<T> {
    private boolean synchronizing = false;

    protected final Handler handler;

    /**
     * 构造方法
     * 
     * @param handler 支持: 同步开始、同步结束
     */
    protected BaseSynchronizer(Handler handler) {
        super();
        this.handler = handler;
    }

    //****************** 内部 *********************
    /** state 1: synchronize started, state 3: synchronize finished */
    private void updateState(int state) {
        // Without a handler the flag is not updated either, so isSynchronizing keeps its old
        // value.
        if (handler == null) {
            return;
        }

        // Any other state value leaves the flag unchanged but is still sent to the handler.
        if (state == 3) {
            this.synchronizing = false;
        } else if (state == 1) {
            this.synchronizing = true;
        }

        //通知同步状态更新
        handler.sendEmptyMessage(state);
    }
    
    /**
     * Package-private entry point that starts one run.
     */
    abstract void sendSynchronizeSignal2();
    
    /**同步结束*/
    protected void onSynchronizeFinished() {
        updateState(3);
    }

    /**同步开始*/
    protected final void onSynchronizeStart() {
        updateState(1);
    }

    //************* 对外接口 ********************
    
    public void query(DBQueryListener listener) {
    }

    public void insert(List<T> list, DBExecListener listener) {
    }

    /** Deleting records is not supported by default. */
    public void delete(List<String> list, DBExecListener listener) {
    }
    

    /**
     * 获取是否正在同步。
     * 
     * @return 是否正在同步
     */
    protected final boolean isSynchronizing() {
        return synchronizing;
    }
    
    
}
