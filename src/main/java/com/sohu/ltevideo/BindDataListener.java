/*
 * Turns the server's reply to a third-party account bind request into an activity result, then
 * closes the login activity and records a user-behaviour statistic. The reply is read from the
 * holder's mData as a JSON string. Only a top-level status of 200 with an attachment that has its
 * own status reaches the early-return branch, where an attachment status of 0 means bound. Every
 * other path, including a parse failure, falls through to result code 3 with bind false, and
 * onNoData gives that same result.
 */
package com.sohu.ltevideo;

import android.content.Intent;

import com.sohu.app.DataProvider;
import com.sohu.app.statistics.Statistics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方绑定结果的DataListener
 * 
 */
final class BindDataListener implements DataProvider.DataListener {

    /**
     * The web client whose activity supplies the provider and receives the result and finish call
     * in every callback.
     */
    private ThirdLoginWebViewClient client;

    BindDataListener(ThirdLoginWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onDataReady(DataProvider.DataHolder result) {

        // Only an attachment status that reads as 0 sets this to true, and that branch returns, so
        // the fall-through block below always reports false.
        boolean bind = false;
        if(result != null && result.mData != null) {
            String json = (String) result.mData;
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Example: {"status":200,"attachment":{"status":"0"}} gives bind true; a status of
                // 500, or a reply with no attachment, goes to the fall-through result.
                if (jsonObject.has("status") && 200 == jsonObject.getInt("status")
                        && jsonObject.has("attachment")) {
                    JSONObject attachmentObj = jsonObject.getJSONObject("attachment");
                    if (attachmentObj != null && attachmentObj.has("status")) {
                        
                        // The status is fetched as a string and then parsed, so a JSON number 0
                        // and a string "0" both count as bound.
                        if(Integer.parseInt(attachmentObj.getString("status")) == 0) {
                            bind = true;
                        } else {
                            bind = false;
                        }
                        
                        Intent intent = new Intent();
                        intent.putExtra("provider", client.activity.provider);
                        if (bind) {
                            intent.putExtra("bind", true);
                        } else {
                            intent.putExtra("bind", false);
                        }

                        // The result is set before finish so that the caller receives code 3 with
                        // this intent.
                        client.activity.setResult(3, intent);
                        client.activity.finish();
                        
                        // 发送绑定第三方的统计数据
                        String from = client.activity.provider;
                        Statistics.startRecord_userBehavior(client.activity.getApplicationContext(), "13005", "", String.valueOf(System.currentTimeMillis()), from, "1","","1");
                        // Returning here skips the fall-through block, which would otherwise set
                        // the result and finish a second time.
                        return;
                    }
                }
            } catch (JSONException e) {
                // A malformed reply is only logged, and control continues to the fall-through
                // result with bind false.
                e.printStackTrace();
            }
        } 
        // Reached for a null holder, null data, a non-200 or incomplete reply, or a JSON error.
        Intent intent = new Intent();
        intent.putExtra("provider", client.activity.provider);
        if (bind) {
            intent.putExtra("bind", true);
        } else {
            intent.putExtra("bind", false);
        }

        client.activity.setResult(3, intent);
        client.activity.finish();

        // 发送绑定第三方的统计数据
        String from = client.activity.provider;
        Statistics.startRecord_userBehavior(client.activity.getApplicationContext(), "13005", "", String.valueOf(System.currentTimeMillis()), from, "1","","1");
    }

    @Override
    public void onNoData(int errorCode) {
        // When no data arrives, the bind is reported as failed with the same result code and
        // statistic.
        Intent intent = new Intent();
        intent.putExtra("provider", client.activity.provider);
        intent.putExtra("bind", false);

        client.activity.setResult(3, intent);
        client.activity.finish();

        // 发送绑定第三方的统计数据
        String from = client.activity.provider;
        Statistics.startRecord_userBehavior(client.activity.getApplicationContext(), "13005", "", String.valueOf(System.currentTimeMillis()), from, "1","","1");

    }
}
