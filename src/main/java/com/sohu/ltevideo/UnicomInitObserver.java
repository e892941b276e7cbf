/*
 * Passes the result of initializing the Unicom type to the activity's responseInitUnicomType,
 * flagged false from initUnicom and true from update.
 */
package com.sohu.ltevideo;

import com.sohu.ltevideo.freenet.InitUnicomObservable.InitUnicomObserver;

import java.util.Observable;

final class UnicomInitObserver implements InitUnicomObserver {
    private PlayActivity activity;

    UnicomInitObserver(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void initUnicom(int state) {
        new StringBuilder("unicom_log : initUnicomTypeObservabler result -- > initUnicom state success ?  ").append(state == 0);
        activity.responseInitUnicomType(state, false);
    }

    @Override
    public final void update(Observable observable, Object data) {
        new StringBuilder("unicom_log : initUnicomTypeObservabler result -- > update data =   ").append(String.valueOf(data));
        try {
            // Null data fails on unboxing and non-Integer data fails the cast. Both exceptions are
            // caught, and playback starts directly.
            int state = (Integer) data;
            activity.responseInitUnicomType(state, true);
        } catch (Exception e) {
            e.printStackTrace();
            activity.startFirstPlay();
        }
    }
}
