package com.sohu.app.play;

import android.content.Context;

import com.sohu.app.DataProvider;
import com.sohu.app.appHelper.properties.PropertiesHelper;
import com.sohu.app.constants.UIConstants;
import com.sohu.common.util.Md5Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Requests a playback permission key: signed request parameters are posted to a configured
 * endpoint, and the JSON reply is handed to the caller's listener as a PlayerDataHolder.
 */
public class PlayerDataProvider {

    private static final String TAG = "PlayerDataProvider";

    public static void getFkey(Context context, String passport, long pid,
                               long vid, final PlayerDataListener playerDataListener) {
        // The signature is the GBK MD5 of passport, pid, vid, channel and check key, concatenated
        // in that order. The key itself is not sent, but the channel is sent as its own parameter.
        // A null passport is concatenated as the text "null".
        String key = passport + String.valueOf(pid) + String.valueOf(vid)
                + UIConstants.CHECK_CHANNEL + UIConstants.CHECK_KEY;
        String sign = Md5Util.md5Gbk(key);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("passport", passport);
        params.put("pid", String.valueOf(pid));
        params.put("vid", String.valueOf(vid));
        params.put("channel", UIConstants.CHECK_CHANNEL);
        params.put("sign", sign);
        new StringBuilder("passport:" + passport + " pid:" + String.valueOf(pid) + " vid:"
                + String.valueOf(vid) + " channel:" + UIConstants.CHECK_CHANNEL
                + " sign:" + sign).toString();
        // The endpoint comes from the properties helper, with an empty string as the default.
        String url = PropertiesHelper.getDomainValue(PropertiesHelper.URL_CHECK_PERMISSION, "");
        new StringBuilder("url:" + url).toString();
        DataProvider.getInstance().postDataWithContext(context, url, new DataProvider.DataListener() {

            @Override
            public void onDataReady(DataProvider.DataHolder data) {
                if (data != null && data.mData != null) {
                    String temp = data.mData.toString();
                    // Anything before the first '{' is skipped so only the JSON object is parsed.
                    // A reply without '{', or with no data at all, reaches the listener as null.
                    if (temp != null && temp.indexOf('{') != -1) {
                        String jsonStr = temp.substring(temp.indexOf('{'));
                        PlayerDataHolder playerDataHolder = new PlayerDataHolder();

                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            // Missing "state" or "antileechkey" fields leave the holder's defaults
                            // in place.
                            if (jsonObject.has("state")) {
                                int state = jsonObject.getInt("state");
                                playerDataHolder.setState(state);
                            }

                            if (jsonObject.has("antileechkey")) {
                                String fkey = jsonObject.getString("antileechkey");
                                playerDataHolder.setFkey(fkey);
                            }

                            new StringBuilder("playerDataHolder.getState():" + playerDataHolder.getState()).toString();
                            new StringBuilder("playerDataHolder.getFkey():" + playerDataHolder.getFkey()).toString();
                        } catch (JSONException e) {
                            new StringBuilder("JSONException:" + e.toString()).toString();
                        }
                        // Even after a JSONException the holder is delivered, holding whatever
                        // fields were read before the failure.
                        playerDataListener.onDataReady(playerDataHolder);
                    } else {
                        playerDataListener.onDataReady(null);
                    }
                } else {
                    playerDataListener.onDataReady(null);
                }
            }

            @Override
            public void onNoData(int errorCode) {
                // Failures pass the error code through unchanged; each callback ends in exactly
                // one listener call.
                playerDataListener.onNoData(errorCode);
                new StringBuilder("onNoData state:" + errorCode).toString();
            }
        }, 0, params);
    }
}
