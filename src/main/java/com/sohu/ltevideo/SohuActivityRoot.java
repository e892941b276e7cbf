/*
 * Base activity for pages that SohuActivityGroup can embed. It hides the title, can lock the
 * orientation and reads the group's MessageInterface from the launching intent, so sendMessage and
 * finishSwitchLoading can report back to the group. It swallows exceptions during touch and key
 * dispatch and lets only a small set of keys through while filtering is on. It also has helpers
 * for opening videos, keeping the CPU awake, subscribing to the network and database change
 * singletons, and showing exit prompts that depend on whether downloads or uploads are running.
 */
package com.sohu.ltevideo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sohu.app.appHelper.manufacturerHelper.FeeHelper;
import com.sohu.app.appHelper.netHelper.NetworkInfoObservable;
import com.sohu.app.constants.AppConstants;
import com.sohu.app.mobile.behavior.MessageInterface;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.common.db.EventCenter;
import com.sohu.common.task.TaskState;
import com.sohu.common.task2.TaskManager;
import com.sohu.ltevideo.detail.VideoDetailActivity;
import com.sohu.ltevideo.download.DownloadManager;
import com.sohu.ltevideo.utils.ActionRouter;
import com.sohu.ltevideo.widget.ExitAppDialog;

import java.util.Observer;

@SuppressWarnings("deprecation")
public abstract class SohuActivityRoot extends BaseActivity {

    /**
     * Static and rewritten in each onCreate, so all instances share the simple class name of the
     * most recently created subclass.
     */
    public static String TAG = null;
    private PowerManager.WakeLock mWakeLock = null;

    protected boolean needFilterTouch = true; // 是否过滤按键事件，默认过滤

    /**
     * Time in milliseconds of the last toast press in showExitDialogForDoubleClick; it starts at
     * 0, so the first press always shows the toast.
     */
    private long exitTime;

    /**
     * Records whether this activity registered the shared network receiver, so
     * removeNetworkInfoObserver only unregisters a receiver it registered.
     */
    private boolean hasRegisterNetEventReceiver = false;

    protected MessageInterface mMessageInterface;
    /**
     * Private and changed only in onCreate (true) and onPause (false), so after the first pause
     * finishSwitchLoading sends nothing.
     */
    private boolean mIsActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This path always requests the orientation lock; a subclass can call the two-argument
        // form with false to keep its own orientation.
        onCreate(savedInstanceState, true);
        mIsActive = true;
    }

    protected void onCreate(Bundle savedInstanceState, boolean setRequestOrientation) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        TAG = this.getClass().getSimpleName();

        // 非适配多方向时锁定横竖方向
        if (!getResources().getBoolean(R.bool.support_auto_orientation) && setRequestOrientation) {
            // An orientation value of 0 means landscape; any other value means portrait.
            int orientation = getResources().getInteger(R.integer.origentation);
            if (0 == orientation) {
                setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        // Runs last, so mMessageInterface is set before onCreate returns and sendMessage can use
        // it from then on.
        getIntentInfo();
    }

    @Override
    protected void onPause() {
        mIsActive = false;
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) { // 搜索键打开搜索页
            openSeachActivity(this);
            // The current page closes after search opens, and returning true skips the default key
            // handling.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reports MSG_FINISH_LOADING_DATA to whoever passed the MessageInterface; it does nothing
     * while inactive or when no interface was passed.
     */
    protected void finishSwitchLoading() {
        if (mIsActive) {
            Message msg = Message.obtain();
            msg.what = SohuActivityGroup.MSG_FINISH_LOADING_DATA;
            sendMessage(msg);
        }
    }

    // 重载dispatchTouchEvent和dispatchKeyEvent，忽略分发时抛出的异常和错误
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Starts as true, so an exception or error during dispatch reports the touch as handled
        // instead of propagating.
        boolean result = true;
        try {
            result = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            // do nothing
        } catch (Error e) {
            // do nothing
        }

        return result;
    }

    @Override
    public boolean dispatchKeyEvent(android.view.KeyEvent event) {
        boolean result = true;
        try {
            // With filtering on, only the volume, home, back, search and delete (backspace) keys
            // reach super; every other key is dropped and reported as handled through the true
            // default.
            if (needFilterTouch) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN
                        || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP
                        || event.getKeyCode() == KeyEvent.KEYCODE_HOME
                        || event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        || event.getKeyCode() == KeyEvent.KEYCODE_SEARCH
                        || event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    result = super.dispatchKeyEvent(event);
                }
            } else {
                result = super.dispatchKeyEvent(event);
            }
        } catch (Exception e) {
            // do nothing
        } catch (Error e) {
            // do nothing
        }
        return result;
    }

    /**
     * 从intent中读取消息接口
     */
    private void getIntentInfo() {

        Intent intent = getIntent();
        // With no intent or no extras, mMessageInterface stays null, which turns sendMessage into
        // a no-op.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mMessageInterface =
                        (MessageInterface) extras.getSerializable(SohuActivityGroup.MESSAGE_INTERFACE);
            }
        }
    }


    public boolean isLenovoDevices() {
        return FeeHelper.isContainsPartnerNo(AppConstants.getInstance().mPartnerNo);
    }

    public void openSeachActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent("com.sohu.ltevideo.action.search");
            context.startActivity(intent);
        }
    }

    /**
     * Routes a tapped video: to ActionRouter when the router accepts its action URL, then to the
     * recommend-topic web page, and otherwise to VideoDetailActivity; a null video does nothing.
     */
    protected void clickVideo(SearchVideo searchVideo, String channelId) {
        if (searchVideo == null) {
            return;
        }

        String actionUrl = searchVideo.getActionUrl();

        if ((actionUrl != null) && !"".equals(actionUrl.trim())) {
            // Example: action URL a?x=1 with channelId 5 becomes a?x=1&source=5; a null or blank
            // URL is left unchanged.
            actionUrl = actionUrl + "&source=" + channelId;
        }

        ActionRouter actionRouter = new ActionRouter(this);
        // A URL flagged urlFlag=1 without a title gets the video's tv name appended and is set on
        // the router again before dispatch.
        if (actionRouter.setUrlIfValid(actionUrl)) {
            if (actionUrl.contains("urlFlag=1") && !actionUrl.contains("title")) { // 加上标题
                if (actionUrl.contains("&")) {
                    actionUrl = actionUrl + "&title=" + searchVideo.getTv_name();
                } else {
                    actionUrl = actionUrl + "?title=" + searchVideo.getTv_name();
                }
                actionRouter.setUrl(actionUrl);
            }
            actionRouter.dispatch();
        } else if (searchVideo.isTransformByRecommendTopic()) { // 来自推荐页重定向的URL
            openRecommendTopicDetailActivity(searchVideo.getTv_name(), searchVideo.getVideo_url());
        } else {
            // The fallback passes the whole SearchVideo as a Serializable extra, plus the channel
            // id, to the detail page.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(getApplicationContext(), VideoDetailActivity.class);
            bundle.putSerializable("searchvideo", searchVideo);
            intent.putExtras(bundle);
            intent.putExtra("channelid", channelId);
            startActivity(intent);
        }

    }

    protected void longClickVideo(SearchVideo searchVideo) {
        // Shows the whole video object as pretty-printed JSON in a plain dialog titled with its
        // vid.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        AlertDialog dialog = new AlertDialog.Builder(this) //
                .setTitle("Video JSON: " + searchVideo.getVid()) //
                .setMessage(gson.toJson(searchVideo)) //
                .create();
        dialog.setOwnerActivity(this);
        dialog.show();
    }

    private void openRecommendTopicDetailActivity(String title, String url) {
        Intent intent = new Intent();
        intent.setClass(this, IndividualH5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // The page receives the title, the video URL as url, and ex1 set to 1.
        intent.putExtra("ex1", 1);
        this.startActivity(intent);
    }

    /**
     * Used to keep the CPU running while requested
     * 
     * @param stayAwake set to true to keep the device awake
     */
    public void stayAwake(boolean stayAwake) {
        // The lock is created lazily and dropped after release, so each keep-awake period gets a
        // new lock; PARTIAL_WAKE_LOCK keeps the CPU running but not the screen.
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "powerManager");
        }

        if (stayAwake) {
            if (!mWakeLock.isHeld()) {
                // Acquired without a timeout, the lock stays held until stayAwake(false) is
                // called; repeated true calls do not stack because isHeld is checked first.
                mWakeLock.acquire();
            }
        } else {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
                mWakeLock = null;
            }
        }
    }

    public void sendMessage(Message message) {
        // Pages started without a MessageInterface silently drop messages.
        if (mMessageInterface != null) {
            mMessageInterface.sendMessage(message);
        }
    }

    public void addNetworkInfoObserver(Observer observer) {
        // Each call registers the receiver held by the NetworkInfoObservable singleton for
        // connectivity changes; observers stay attached to that singleton until
        // removeNetworkInfoObserver.
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        this.registerReceiver(NetworkInfoObservable.getInstance().getNetEventReceiver(),
                intentFilter);
        hasRegisterNetEventReceiver = true;
        NetworkInfoObservable.getInstance().addObserver(observer);
    }

    public void removeNetworkInfoObserver(Observer observer) {
        // Unregisters only what this activity registered, then detaches the observer in every
        // case.
        if (hasRegisterNetEventReceiver) {
            this.unregisterReceiver(NetworkInfoObservable.getInstance().getNetEventReceiver());
            hasRegisterNetEventReceiver = false;
        }

        NetworkInfoObservable.getInstance().deleteObserver(observer);
    }

    public void addDatabaseObservable(Observer observer) {
        // The EventCenter singleton holds observers, so pair each add with
        // removeDatabaseObservable to release them.
        EventCenter.getInstance().addObserver(observer);
    }

    public void removeDatabaseObservable(Observer observer) {
        EventCenter.getInstance().deleteObserver(observer);
    }

    public void showExitDialog(DialogCallback callback) {
        // Tasks count as active when the download manager has entries and is downloading, or when
        // the video_upload task manager has entries and at least one is RUNNING.
        boolean hasTasks = false;
        DownloadManager downloadManager = DownloadManager.getInstance();
        TaskManager uploadManager = TaskManager.getInstance("video_upload");

        if (((downloadManager.getCount() > 0) && downloadManager.isDownloading())
                || ((uploadManager.taskCount() > 0) && uploadManager
                        .hasTaskWithState(TaskState.RUNNING.toString()))) {
            // 有下载或者上传任务
            hasTasks = true;
        }

        // The boolean given to ExitAppDialog and DialogActionListener selects the with-tasks
        // variant.
        if (hasTasks) {
            showExitWithTasksDialog(callback);
        } else {
            showExitNoTasksDialog(callback);
        }
    }
    
    public void showReExitDialog(){
        // Runs the same check as showExitDialog, with no callback to run afterwards.
        showExitDialog(null);
    }

    public void showExitDialogForDoubleClick(DialogCallback callback) {
        // Example: a press at 10,000 ms after one at 8,500 ms (a gap of 1,500, not above 2,000)
        // finishes the page; a gap of 2,500 shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(),
                    R.string.exit_recontent, Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            // The callback runs only on this second press, after finish has been requested.
            finish();
            if (callback != null) {
                callback.onActionDone();
            }
        }
    }

    private void showExitWithTasksDialog(DialogCallback callback) {
        ExitAppDialog.show(this, true, new DialogActionListener(true, callback, this));
    }

    private void showExitNoTasksDialog(DialogCallback callback) {
        ExitAppDialog.show(this, false, new DialogActionListener(false, callback, this));
    }
}
