/*
 * Passes each result code from the 3G dialog callback to the upload activity's handler unchanged.
 */
package com.sohu.ltevideo;

import com.sohu.ltevideo.utils.Dialog3GResultListener;

final class UploadG3G2ResultListener implements Dialog3GResultListener {

    private UploadActivity activity;
    
    UploadG3G2ResultListener (UploadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(int resultCode) {
        activity.handlerG3G2Result(resultCode);
    }
}
