/*
 * Forwards each integer result it receives, unchanged, to the preload dialog's handlerG3G2Result
 * method.
 */
package com.sohu.ltevideo.detail;

import com.sohu.ltevideo.utils.Dialog3GResultListener;

final class G3G2ResultListener implements Dialog3GResultListener {
    private PreloadDialog dialog;
    
    G3G2ResultListener(PreloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(int result) {
        this.dialog.handlerG3G2Result(result);
    }
}
