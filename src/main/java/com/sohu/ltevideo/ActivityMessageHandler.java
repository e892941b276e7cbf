/*
 * Runs on the looper this Handler is bound to and turns messages posted by the activity group into
 * UI work: showing or finishing the loading layout, swapping the prepared view into the container,
 * opening a channel page and recording it in two logs, or opening the check-more page. It reads
 * the activity's fields directly (mLoadingLayout, mContainerLayout, mViewToAdd), so the activity
 * must set mViewToAdd before it posts the end-of-load message. Message codes not listed in the
 * switch are ignored.
 */
package com.sohu.ltevideo;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.app.openapi.entity.ChannelTopic;
import com.sohu.app.statistics.Statistics;
import com.sohu.ltevideo.utils.ActionLogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class ActivityMessageHandler extends Handler
{
    /**
     * Strong reference to the owning activity, so the activity stays reachable while messages for
     * this handler remain queued.
     */
    private SohuActivityGroup activity;

    ActivityMessageHandler(SohuActivityGroup activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        // show loading
        case SohuActivityGroup.MSG_BEGIN_LOADING_DATA:
            activity.mLoadingLayout.setVisibility(View.VISIBLE);
            break;
        // dismiss loading
        case SohuActivityGroup.MSG_FINISH_LOADING_DATA:
            activity.finishLoading();
            break;
        // switch view
        case SohuActivityGroup.MSG_LOAD_ACTIVITY_END:
            if (activity.mContainerLayout != null)
            {
                try
                {
                    // Old content is removed before adding, so afterwards the container holds only
                    // mViewToAdd; any exception during the swap, such as a null mViewToAdd, is
                    // swallowed and the container stays cleared.
                    activity.mContainerLayout.removeAllViews();
                    StringBuilder message = new StringBuilder();
                    message.append("mViewToAdd visibible = ").append(activity.mViewToAdd.getVisibility() == View.VISIBLE);

                    activity.mContainerLayout.addView(activity.mViewToAdd,
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                }
                catch (Exception e)
                {
                }
            }
            break;

        // 打开频道页
        case SohuActivityGroup.MSG_SWITCH_CHANNEL_ACTIVITY:
            // A message whose obj is null or not a ChannelTopic is dropped without switching or
            // logging.
            if (msg.obj != null && msg.obj instanceof ChannelTopic)
            {
                ChannelTopic channel = (ChannelTopic) msg.obj;
                int cateCode = channel.jumpCateCode;
                String cateName = channel.name;
                String channelUrl = channel.video_url;
                // Navigation runs before both log calls, so the page has already switched by the
                // time the logs are sent.
                activity.switchToChannelActivity(cateCode, cateName, channelUrl);

                // 首页调转至频道页，日志
                ActionLogUtil.sendHomePageLog(4005, null, null, channel);
                try
                {
                    int target = 4005;
                    String cid = "";
                    // The current time in milliseconds is sent as the action field of the
                    // behaviour record.
                    String action = String.valueOf(System.currentTimeMillis());
                    // The channel name is URL-encoded as UTF-8; every Java platform supports
                    // UTF-8, so the catch below is not expected to run.
                    String content = URLEncoder.encode(cateName, "UTF-8");
                    String pgcate = "1";
                    String fcid = "";
                    String fvid = "1";
                    Statistics.startRecord_userBehavior(activity.getApplicationContext(), target + "", cid, action, content, pgcate, fcid, fvid);
                }
                catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
            }
            break;

        case SohuActivityGroup.MESSAGE_OPEN_CHECK_MORE:
            // Loads CheckMoreActivity into the same container used for the other page switches.
            activity.switchView(activity, CheckMoreActivity.class, activity.mContainerLayout, 0);
            break;
        default:
            break;
        }
    }
}
