/*
 * Relays network initialisation results to the upload activity. A direct initUnicom call passes
 * the flag with false. An observable update that carries an Integer passes that flag with true as
 * a restored state, while null or any other type resets the activity's init type.
 */
package com.sohu.ltevideo;

import com.sohu.ltevideo.freenet.InitUnicomObservable;

import java.util.Observable;

final class UnicomObserver implements InitUnicomObservable.InitUnicomObserver {
    private UploadActivity activity;

    UnicomObserver(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void initUnicom(int flag) {
        activity.responseInitUnicomType(flag, false);
    }

    @Override
    public void update(Observable observable, Object data) {
        if(data == null) {
            activity.uninitUnicomType();
        } else {
            if (data instanceof Integer) {// 状态恢复
                int flag = (Integer) data;
                activity.responseInitUnicomType(flag, true);
            } else {
                // 恢复异常状态，请重新初始化
                activity.uninitUnicomType();
            }
        }
    }
}
