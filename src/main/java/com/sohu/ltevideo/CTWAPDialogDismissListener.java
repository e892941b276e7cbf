package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.ltevideo.network.switcher.NetStateCallback;

final class CTWAPDialogDismissListener implements DialogInterface.OnDismissListener {
    private NetStateCallback dialogController;

    CTWAPDialogDismissListener(NetStateCallback dialogController) {
        this.dialogController = dialogController;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Once the notice is closed the controller applies the network rule again, forced past its
        // CTWAP check. It does nothing if either the callback or its controller is null.
        if (dialogController != null) {
            if (dialogController.getController() != null) {
                dialogController.getController().applyNetworkState(true);
            }
        }
    }
}
