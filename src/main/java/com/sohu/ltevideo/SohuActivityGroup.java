/*
 * Hosts child activities inside a LinearLayout of this window through the local activity manager,
 * and shows a loading view while a child starts. switchView starts the chosen page with the
 * group's MessageInterface in its extras, keeps the started window's decor view in mViewToAdd and
 * posts MSG_LOAD_ACTIVITY_END to mHandler; finishLoading hides the loading view again. onCreate
 * records the screen size in SohuApplication and pushes the group on ActivityStack, and onDestroy
 * removes it. Each onResume schedules a status bar check one second later that may lower the
 * stored screen height. The group also builds the exit dialog used while transfers are running.
 */
package com.sohu.ltevideo;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sohu.app.constants.AppConstants;
import com.sohu.app.logsystem.Logger;
import com.sohu.app.logsystem.bean.UserActionLogItem;
import com.sohu.app.mobile.behavior.MessageInterface;
import com.sohu.app.openapi.entity.ChannelTopic;
import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.common.task.ServiceCleaner;
import com.sohu.ltevideo.playrecord.ActivityStack;

import java.lang.reflect.Field;

public class SohuActivityGroup extends ActivityGroup {

    public final static String TAG = SohuActivityGroup.class.getSimpleName();

    /**
     * Decor view of the last child window started by switchView; it is replaced on every switch.
     */
    protected View mViewToAdd = null;
    protected LinearLayout mContainerLayout = null;
    /**
     * Created on the first switchView with a non-null container and reused afterwards;
     * finishLoading expects it to exist already.
     */
    protected View mLoadingLayout = null;
    private LayoutInflater inflater;

    /**
     * Message codes shared with child pages: SohuActivityRoot.finishSwitchLoading sends
     * MSG_FINISH_LOADING_DATA through the MessageInterface, and switchView posts
     * MSG_LOAD_ACTIVITY_END to mHandler.
     */
    public static final int MSG_BEGIN_LOADING_DATA = 0;
    public static final int MSG_FINISH_LOADING_DATA = 1;
    public static final int MSG_LOAD_ACTIVITY_END = 2;
    public static final int MSG_SWITCH_CHANNEL_ACTIVITY = 3;
    public static final int MESSAGE_OPEN_CHECK_MORE = 4;

    private final static int EXIT_WHEN_DOWNLOADING_OR_UPLOADING_DLG = 1;

    public static final String MESSAGE_INTERFACE = "message_interface";

    /**
     * Handed to every child started by switchView as a Serializable extra under MESSAGE_INTERFACE,
     * so children can send messages back to this group.
     */
    protected MessageInterface mGroupInterface = new MessageSenderProxy(this);

    /**
     * onPause clears all pending work on this handler, so a message that switchView posts just
     * before a pause is dropped.
     */
    protected Handler mHandler = new ActivityMessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reads the full display size at creation; the statusBar runnable may later replace the
        // stored height.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);
        SohuApplication.mScreenWidth = dm.widthPixels;
        SohuApplication.mScreenHeight = dm.heightPixels;
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ActivityStack.getInstance().push(this);
    }

    /**
     * Clears the container and starts cls as an embedded activity whose window is keyed by the
     * container's view id, so later switches into the same container reuse that id. A null
     * container does nothing, and selectChannelId is only sent, as channel_id, when cls is
     * CategoryActivity.
     */
    protected void switchView(Context context, Class<?> cls, LinearLayout containerLayout,
            int selectChannelId) {
        if (containerLayout != null) {
            mContainerLayout = containerLayout;
            try {
                mContainerLayout.removeAllViews();
            } catch (RuntimeException e) {
                // 移除失败时忽略
            }
            if (mLoadingLayout == null) {
                mLoadingLayout = inflater.inflate(R.layout.data_loading, null);
                // Added to the activity's own content rather than to the container, so clearing
                // the container on later switches leaves the loading view in place.
                addContentView(mLoadingLayout, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT,
                        17.0F));
            }
            mLoadingLayout.setVisibility(View.VISIBLE);

            Intent intent = new Intent();
            Bundle bundle = new Bundle();

            bundle.putSerializable(MESSAGE_INTERFACE, mGroupInterface);

            intent.putExtras(bundle);
            intent.setClass(context, cls);
            if (cls == CategoryActivity.class) {
                intent.putExtra("channel_id", selectChannelId);
            }

            // With CLEAR_TOP and SINGLE_TOP, the local activity manager keeps an existing activity
            // of the same class under this id and delivers the new intent to it instead of
            // recreating it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Window window = getLocalActivityManager().startActivity(
                    String.valueOf(mContainerLayout.getId()), intent);
            mViewToAdd = window.getDecorView();
            // ActivityMessageHandler puts the started page into the container.
            mHandler.sendEmptyMessage(MSG_LOAD_ACTIVITY_END);
        }
    }

    public void openSeachActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent("com.sohu.ltevideo.action.search");
            context.startActivity(intent);
        }
    }

    /**
     * Hides the loading view made in switchView; call it only after switchView has created that
     * view.
     */
    protected void finishLoading() {
        mLoadingLayout.setVisibility(View.GONE);
    }

    public void switchToChannelActivity(int cateCode, String cateName, String channelUrl) {}

    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        // Only EXIT_WHEN_DOWNLOADING_OR_UPLOADING_DLG builds a dialog; every other id yields null.
        AlertDialog dialog = null;
        switch (id) {
        case EXIT_WHEN_DOWNLOADING_OR_UPLOADING_DLG:
            String message = getString(R.string.exit_when_downloading_or_uploading);
            // Partner number 347 uses the exit_when_downloading text instead of the default
            // message.
            if ("347".equals(AppConstants.getInstance().mPartnerNo)) {
                message = getString(R.string.exit_when_downloading);
            }
            // All three buttons (exit, cancel, run in background) report to
            // mDialogOnClickListener.
            dialog = DialogTools.dialogCustom(this, message, R.drawable.logo_icon, null,
                    getString(R.string.exit), getString(R.string.cancel),
                    getString(R.string.run_in_background), mDialogOnClickListener);
            break;
        default:
            break;
        }
        return dialog;
    }

    /**
     * Instance field initializers run at construction, so this listener exists before
     * onCreateDialog reads it, even though it is declared below that method.
     */
    private final DialogTools.DialogOnClickListener mDialogOnClickListener =
            new VideoUploadStopDialogListener(this);

    /**
     * Ensures a dialog is never requested for an activity that is already closing.
     */
    protected void safeShowDialog(int id) {
        if (!isFinishing()) {
            showDialog(id);
        }
    }

    /**
     * Logs a start time in milliseconds; only channelNo -1 adds action id 26005 with value 0, and
     * any other channel logs the time alone.
     */
    private void sendViewMoreActionLogItem(int channelNo, ChannelTopic channelInfo) {
        UserActionLogItem actionLogItem = new UserActionLogItem();
        actionLogItem.setStartTime(String.valueOf(System.currentTimeMillis()));
        if (-1 == channelNo) {
            actionLogItem.setActionId(26005);
            actionLogItem.setActionValue("0");
        }

        Logger.log(actionLogItem);
    }

    @Override
    protected void onDestroy() {
        String name = this.getClass().getName();
        // Cleanup runs after super.onDestroy, and then the group leaves ActivityStack, undoing the
        // push from onCreate.
        super.onDestroy();
        ServiceCleaner.clean(this);
        ActivityStack.getInstance().remove(this);
    }

    @Override
    protected void onPause() {
        // Passing null removes every callback and message on mHandler; the status bar check is
        // posted on a separate Handler and is not cancelled here.
        mHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    // 读取状态栏高度，过高时从屏幕高度中扣除
    private Runnable statusBar = new Runnable() {
        @Override
        public void run() {
            // Stays -1 when the reflective lookup of the internal status_bar_height resource
            // fails, and -1 never passes the check below.
            int statusBarHeight = -1;
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only heights above 50 pixels change the stored height, which is taken fresh from the
            // display each time, so repeated runs never subtract twice; for example, 1920 and 75
            // store 1845, while a height of 48 keeps the value from onCreate.
            if (statusBarHeight > 50) {
                DisplayMetrics dm = new DisplayMetrics();
                ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getMetrics(dm);
                SohuApplication.mScreenHeight = dm.heightPixels - statusBarHeight;
            }
        }
    };

    @Override
    protected void onResume() {
        try {
            super.onResume();

            // 延迟1秒检查状态栏高度
            Handler statHandle = new Handler();
            // The Handler binds to the thread running onResume, so the check runs on the main
            // thread, and each resume posts one more run.
            statHandle.postDelayed(statusBar, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
