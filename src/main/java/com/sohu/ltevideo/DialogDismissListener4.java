package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.ltevideo.network.switcher.NetStateCallback;

final class DialogDismissListener4 implements DialogInterface.OnDismissListener {
    private NetStateCallback holder;

    DialogDismissListener4(NetStateCallback dialogHolder) {
        holder = dialogHolder;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Dismissal is recorded on the controller; with no holder or no controller it is ignored.
        if (holder != null && holder.getController() != null) {
            holder.getController().setDialogDismissed(true);
        }
    }
}
