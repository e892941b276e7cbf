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
        // The controller applies the network rule again, past its CTWAP check; with no holder or no
        // controller the dismissal is ignored.
        if (holder != null && holder.getController() != null) {
            holder.getController().applyNetworkState(true);
        }
    }
}
