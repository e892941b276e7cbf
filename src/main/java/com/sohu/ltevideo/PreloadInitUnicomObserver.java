/*
 * Receives the result of an init step the activity waits for. The direct init callback forwards
 * its state with false; an Observable update forwards an Integer payload with true, and any other
 * payload, null included, falls back to tryToPreload.
 */
package com.sohu.ltevideo;

import com.sohu.ltevideo.freenet.InitUnicomObservable;

import java.util.Observable;

final class PreloadInitUnicomObserver implements InitUnicomObservable.InitUnicomObserver {
    private PreloadActivity activity;

    PreloadInitUnicomObserver(PreloadActivity activity) {
        this.activity = activity;
    }

    public final void initUnicom(int state) {
        new StringBuilder("unicom_log : initUnicomTypeObservabler result -- > initUnicom state success ?  ")
                .append(String.valueOf(state == 0));
        this.activity.responseInitUnicomType(state, false);
    }

    public final void update(Observable observable, Object data) {
        if (data == null) {
            this.activity.tryToPreload();
        } else {
            new StringBuilder("unicom_log : initUnicomTypeObservabler result -- > update data =   ")
                    .append(String.valueOf(data));
            // For example, update(o, 0) passes 0 with true, while update(o, "x") and update(o,
            // null) both call tryToPreload.
            if (data instanceof Integer) {
                this.activity.responseInitUnicomType(((Integer) data).intValue(), true);
            } else {
                this.activity.tryToPreload();
            }
        }
    }
}
