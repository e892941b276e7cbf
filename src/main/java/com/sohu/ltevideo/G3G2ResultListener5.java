package com.sohu.ltevideo;

import com.sohu.ltevideo.utils.Dialog3GResultListener;

final class G3G2ResultListener5 implements Dialog3GResultListener {

    private UploadActivity activity;
    
    G3G2ResultListener5 (UploadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(int resultCode) {
        // Passes the dialog result code straight to the activity.
        activity.handlerG3G2Result(resultCode);
    }
}
