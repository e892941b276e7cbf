/*
 * Relays the outcome of Unicom type initialization to the preload dialog, either as a direct
 * initUnicom callback or as an Observable update. Both paths call responseInitUnicomType with the
 * state, passing false from the direct callback and true from the update.
 */
package com.sohu.ltevideo.detail;

import com.sohu.ltevideo.freenet.InitUnicomObservable.InitUnicomObserver;

import java.util.Observable;

final class UnicomInitObserver implements InitUnicomObserver {
    private PreloadDialog dialog;
    
    UnicomInitObserver(PreloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void initUnicom(int state) {
        new StringBuilder("unicom_log : initUnicomTypeObservabler result -- > initUnicom state success ?  ")
                .append(String.valueOf(state == 0));
        this.dialog.responseInitUnicomType(state, false);
    }

    @Override
    public final void update(Observable observable, Object data) {
        // Null data and non-Integer data both go to tryToPreload rather than
        // responseInitUnicomType.
        if (data == null) {
            this.dialog.tryToPreload();
            return;
        }
        new StringBuilder("unicom_log : initUnicomTypeObservabler result -- > update data =   ")
                .append(String.valueOf(data));
        if (data instanceof Integer) {
            // The unboxed Integer takes the same place as the state argument of the direct
            // callback.
            this.dialog.responseInitUnicomType(((Integer) data).intValue(), true);
            return;
        }
        this.dialog.tryToPreload();
    }
}
