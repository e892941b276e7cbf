/*
 * Relays phone-number and order-relation results to a PreloadDialog that is held weakly, so a
 * closed dialog is not kept alive. The state callback and the Observer update both forward the
 * code to the dialog. For codes 102 and 103 they also stop the lookup service. Once the dialog is
 * gone, each call does nothing.
 */
package com.sohu.ltevideo.detail;

import com.sohu.ltevideo.freenet.PolicyUnicomListener;
import com.sohu.ltevideo.freenet.UnicomUtils;

import java.lang.ref.WeakReference;
import java.util.Observable;

final class PhoneNumberCallback implements PolicyUnicomListener {
    private final WeakReference<PreloadDialog> dialogRef;

    public PhoneNumberCallback(PreloadDialog dialog) {
        this.dialogRef = new WeakReference<>(dialog);
    }

    private PreloadDialog getDialog() {
        return (this.dialogRef == null || this.dialogRef.get() == null) ? null : this.dialogRef.get();
    }

    @Override // com.sohu.ltevideo.freenet.PolicyUnicomListener
    public final boolean isAlive() {
        // Tells the caller whether the dialog is still reachable. It returns false once the dialog
        // has been collected.
        return (this.dialogRef == null || this.dialogRef.get() == null) ? false : true;
    }

    @Override // com.sohu.ltevideo.freenet.PolicyUnicomListener
    public final int onUnicomState(int state) {
        new StringBuilder("unicom_log : startPhoneNumAndOrderRelationService -- > onUnicomState state : ").append(state);
        PreloadDialog dialog = getDialog();
        if (dialog == null) {
            // Returns 0 on every path, including when the dialog is gone.
            return 0;
        }
        // false marks this direct state callback. update passes true for the same codes.
        dialog.handlePhoneNumAndOrderRelationResult(state, false);
        if (state == 102 || state == 103) {
            UnicomUtils.unicomGetPhoneNumberStopService();
            return 0;
        }
        return 0;
    }

    @Override // java.util.Observer
    public final void update(Observable observable, Object data) {
        PreloadDialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        // With no payload, the dialog falls back to tryToPreload.
        if (data == null) {
            new StringBuilder("startPhoneNumAndOrderRelationService update :: data : ").append(data);
            dialog.tryToPreload();
            return;
        }
        new StringBuilder("unicom_log : startPhoneNumAndOrderRelationService -- > update data = ").append(String.valueOf(data));
        try {
            int result = ((Integer) data).intValue();
            dialog.handlePhoneNumAndOrderRelationResult(((Integer) data).intValue(), true);
            if (result == 102 || result == 103) {
                UnicomUtils.unicomGetPhoneNumberStopService();
            }
        } catch (Exception e) {
            // A non-Integer payload (a ClassCastException) or any exception from the dialog
            // handler also falls back to tryToPreload.
            dialog.tryToPreload();
        }
    }
}
