/*
 * Handles advert data that arrives while the player exists and is not playing, and no advert
 * dialog is showing. It parses the JSON, takes the first advert, and either builds a dialog around
 * its image or, when there is no image URL, only requests the advert's pingback URL. The dialog
 * view comes from the popup's getPadImage and createPadDialog. Then the image is resized, and
 * message 10 carries its width and height to the popup's handler.
 */
package com.sohu.ltevideo.widget;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sohu.app.DataProvider;
import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.openapi.entity.Advert;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.SohuApplication;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class PadAdvertDataListener implements DataListener {

    private PlayControllerPopupWin popupWin;

    PadAdvertDataListener(PlayControllerPopupWin popupWin) {
        this.popupWin = popupWin;
    }

    @Override
    public final void onDataReady(DataHolder data) {

        if (null == data || null == data.mData) {
            return;
        }
        // A null player takes the else branch too, so nothing is shown in that case.
        if (popupWin.mSohuVideoPlayer != null && !popupWin.mSohuVideoPlayer.isPlaying()) {
            // An advert dialog already on screen is never replaced by a new one.
            if (popupWin.mPadDialog == null || !popupWin.mPadDialog.isShowing()) {
                String str = (String)data.mData;
                JSONObject json = null;
                try {
                    json = new JSONObject(str);
                    List<Advert> adverts = Advert.CONVERTER.convert(json);
                    if (null == adverts || adverts.size() <= 0) {
                        return;
                    }
                    Advert ad = adverts.get(0);
                    
                    String imgUrl = ad.getResUrl();
                    String ahref = ad.getClickUrl();
                    
                    boolean isAdvert = (imgUrl != null && !"".equals(imgUrl.trim()));
                    // Without an image there is nothing to show, but the pingback request, with
                    // code 18 and no listener, is still sent.
                    if (!isAdvert) {
                        String pingBackUrl = ad.getPinbackUrl();
                        DataProvider.getInstance().getDataWithContext(popupWin.mActivity, pingBackUrl,null, 18); 
                        return;
                    }
                    View view = popupWin.getPadImage(imgUrl, ahref, ad);
                    if (view != null) {
                        popupWin.mPadDialog = popupWin.createPadDialog(view);
                        ImageView advertIV = (ImageView)view.findViewById(R.id.image);
                        ViewGroup.LayoutParams params = advertIV.getLayoutParams();
                        
                        if (params != null) {
                            // Height is three quarters of the screen width and width is two thirds
                            // of the screen height; for example, 1280 by 720 gives 960 high and
                            // 480 wide.
                            params.height = SohuApplication.mScreenWidth * 3 / 4;
                            params.width = SohuApplication.mScreenHeight * 2 / 3;
                        }
                        Message msg = popupWin.handler.obtainMessage(10);
                        msg.arg1 = advertIV.getWidth();
                        msg.arg2 = advertIV.getHeight();
                        
                        popupWin.handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            
        } else {
            new StringBuilder(" video is playing or null return !!!").append(popupWin.mSohuVideoPlayer);
        }
        

    }

    @Override
    public final void onNoData(int errorCode) {

    }

}
