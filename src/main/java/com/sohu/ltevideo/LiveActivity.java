/*
 * Shows the live channel list. LiveListHelper builds the views and loads the data once
 * setContentView and the inflater are in place. The activity holds package-visible calls for a
 * loading overlay and for statistics. It reports through mMessageInterface, when set:
 * MSG_FINISH_LOADING_DATA when the overlay is shown and optionally when it is dismissed, and
 * MSG_LOAD_ACTIVITY_END on each resume.
 */
package com.sohu.ltevideo;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sohu.app.statistics.Statistics;

public class LiveActivity extends SohuActivityRoot {
    private static final String TAG = "LiveActivity";

    private View mLoadingLayout;

    LayoutInflater mInflator;
    /**
     * Created together with the activity; onCreate calls initViews and then refresh only after the
     * layout and mInflator are set.
     */
    final LiveListHelper mVideoListHelper = new LiveListHelper(this);

    /**
     * @Title: showLoadingDialog
     * @Description: 显示加载等待界面
     */
    final void showLoadingDialog() {
        // 展示加载等待界面
        Message msg = Message.obtain();
        msg.what = SohuActivityGroup.MSG_FINISH_LOADING_DATA;
        if (mMessageInterface != null) {
            mMessageInterface.sendMessage(msg);
        }
        // Any earlier overlay is hidden and its reference dropped before a new one is inflated, so
        // mLoadingLayout points at the newest overlay.
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.GONE);
            mLoadingLayout = null;
        }
        mLoadingLayout = mInflator.inflate(R.layout.data_loading, null);
        // Setting any click listener makes the overlay clickable, so taps on it are consumed
        // instead of reaching the views beneath.
        mLoadingLayout.setOnClickListener(new EmptyClickListener());
        addContentView(mLoadingLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 17));
        mLoadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * @Title: dismissLoadingDialog
     * @Description: 关闭加载等待界面，根据flag决定是否发送通知消息
     * @param flag
     */
    final void dismissLoadingDialog(boolean flag) {
        // When flag is true, MSG_FINISH_LOADING_DATA is also sent; onPause passes false and only
        // hides the overlay.
        if (flag) {
            Message msg = Message.obtain();
            msg.what = SohuActivityGroup.MSG_FINISH_LOADING_DATA;
            if (mMessageInterface != null) {
                mMessageInterface.sendMessage(msg);
            }
        }
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    /*
     * 视频频道点击流量统计
     */
    final void channelRecordForDM(String type, String column_id, String code, String fm) {
        // The record takes type and column_id, with the current time in milliseconds passed as a
        // string.
        Statistics.startRecord_userBehavior(getApplicationContext(), type, "",
                String.valueOf(System.currentTimeMillis()), column_id, "1", "", "1");
    }

    final void startRecordGA(String column_id) {
        // Records the channel page name from the pingdaoye string together with column_id.
        Statistics.startRecord_GA(this.getApplicationContext(),
                getResources().getString(R.string.pingdaoye), column_id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity);
        mInflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mVideoListHelper.initViews();
        mVideoListHelper.refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume sends MSG_LOAD_ACTIVITY_END, but only when mMessageInterface is set.
        Message message = Message.obtain();
        message.what = SohuActivityGroup.MSG_LOAD_ACTIVITY_END;
        if (mMessageInterface != null) {
            mMessageInterface.sendMessage(message);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        dismissLoadingDialog(false);
    }
}
