/*
 * Receives Unicom order-state results and tells the preload dialog whether to treat the user as
 * ordered or unordered, either from the onUnicomState callback or from an Observable update. The
 * dialog is reached through a weak reference, so once it is collected isAlive returns false and
 * results are dropped. Ordered needs both state 103 and a stored order state of 1001; anything
 * else is unordered, and the flag passed is false from the callback and true from the update.
 */
package com.sohu.ltevideo.detail;

import com.sohu.ltevideo.freenet.FreenetSharedPreferences;
import com.sohu.ltevideo.freenet.PolicyUnicomListener;
import com.sohu.ltevideo.freenet.UnicomUtils;

import java.lang.ref.WeakReference;
import java.util.Observable;

final class UnicomPolicyListener implements PolicyUnicomListener {
    private final WeakReference<PreloadDialog> dialogRef;

    public UnicomPolicyListener(PreloadDialog dialog) {
        this.dialogRef = new WeakReference<>(dialog);
    }

    private PreloadDialog getDialog() {
        return (this.dialogRef != null && this.dialogRef.get() != null) ? this.dialogRef.get() : null;
    }

    @Override
    public final boolean isAlive() {
        return this.dialogRef != null && this.dialogRef.get() != null;
    }

    @Override
    public final int onUnicomState(int i) {
        new StringBuilder("unicom_log : unicomGetOrderStateService result -- > onUnicomState state = ")
                .append(i);
        // Stopped on every callback before the dialog check, so it happens even when the dialog is
        // gone.
        UnicomUtils.unicomGetPhoneNumberStopService();
        PreloadDialog dialog = getDialog();
        if (dialog != null) {
            if (i == 103 && FreenetSharedPreferences.getOrderState(dialog.getContext()) == 1001) {
                dialog.handleOrdered(false);
            } else {
                dialog.handUnOrdered(false);
            }
        }
        // Returns 0 whatever the state.
        return 0;
    }

    @Override
    public final void update(Observable observable, Object data) {
        new StringBuilder("unicom_log : unicomGetOrderStateService result -- > update data = ")
                .append(String.valueOf(data));
        PreloadDialog dialog = getDialog();
        if (dialog != null) {
            // Null data, a value that fails the Integer cast, and any code other than the ordered
            // combination all end in handUnOrdered(true).
            if (data == null) {
                dialog.handUnOrdered(true);
            } else {
                try {
                    if (((Integer) data).intValue() == 103 && FreenetSharedPreferences.getOrderState(dialog.getContext()) == 1001) {
                        dialog.handleOrdered(true);
                        return;
                    }
                } catch (Exception e) {
                }
                dialog.handUnOrdered(true);
            }
        }
    }
}
