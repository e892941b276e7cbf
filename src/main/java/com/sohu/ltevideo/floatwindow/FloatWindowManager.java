/*
 * Keeps one floating overlay window above other apps, showing either a small logo or a full video
 * panel with its own player and controls. The private constructor inflates both views and attaches
 * shared click and touch listeners. It also starts a one-second top-activity timer task and
 * registers a screen-state receiver. show2 records the play data, source and type; for the full
 * type it sends the user home, attaches the panel, shows the loading state and calls play2, which
 * creates or resets the player and posts the actual start 300 ms later. Static helpers let the
 * handler, listener and task objects built with this manager read and change its package-private
 * fields, and release tears the timer, receiver and window down.
 */
package com.sohu.ltevideo.floatwindow;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.app.DataProvider;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.database.impl.PlayHistoryAccess;
import com.sohu.app.entity.LocalFile;
import com.sohu.app.entity.M3u8ExpiredParam;
import com.sohu.app.mobile.utils.M3u8Util;
import com.sohu.app.openapi.entity.AlbumVideo;
import com.sohu.app.openapi.entity.AlbumVideoListData.AlbumVideoWrapper;
import com.sohu.app.openapi.entity.DoorChains;
import com.sohu.app.play.IPlayController;
import com.sohu.app.play.IPlayListener;
import com.sohu.app.play.PlayData;
import com.sohu.app.play.PlayDataUtil;
import com.sohu.app.play.PlayPreloadingDataUtil;
import com.sohu.app.play.PlayUtil;
import com.sohu.app.play.SohuVideoPlayer;
import com.sohu.app.play.UrlType;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.play.SohuVideoView;
import com.sohu.common.play.PlayerType;
import com.sohu.common.util.TimeFormatter;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.SohuApplication;
import com.sohu.ltevideo.freenet.UnicomUtils;
import com.sohu.ltevideo.play.PhonePlayer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Singleton reached through getInstance; most fields are package-private so the static helpers
 * below, which take the manager as a parameter, can change them.
 */
public final class FloatWindowManager {

    private final WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;

    /**
     * Static cache of window parameters keyed by floatWindowType (0 full panel, 1 logo).
     * layoutParams points at the cached object itself, so any later change to its x or y stays in
     * the cache and is reused the next time that type is shown.
     */
    private static Map<Integer, WindowManager.LayoutParams> layoutParamsCache = new HashMap<Integer, WindowManager.LayoutParams>();

    /**
     * Set once in the constructor to 25 dp rounded up to whole pixels.
     */
    public int dragMargin;

    /**
     * 每秒执行一次检测任务的计时器
     */
    private Timer timer;

    /**
     * Static and true only after a successful addView; removeWindowView does nothing while it is
     * false.
     */
    private static boolean windowAttached = false;

    private FloatWindowManager(Context context) {
        this.context = context;
        // Both layouts are inflated with no parent, so the logo gets explicit size parameters just
        // below; addWindowView reads them to size the logo window.
        this.fullView = LayoutInflater.from(this.context).inflate(R.layout.float_window_full, (ViewGroup)null);
        this.logoView = LayoutInflater.from(this.context).inflate(R.layout.float_window_logo, (ViewGroup)null);
        Drawable logoDrawable = context.getApplicationContext().getResources().getDrawable(R.drawable.float_window_logo);
        // The logo's window size is the drawable's minimum width and height.
        ViewGroup.LayoutParams logoParams = new ViewGroup.LayoutParams(logoDrawable.getMinimumWidth(), logoDrawable.getMinimumHeight());
        this.logoView.setLayoutParams(logoParams);
        this.windowManager = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
        this.closeButton = (ImageView)this.fullView.findViewById(R.id.float_window_close);
        this.videoView = (SohuVideoView)this.fullView.findViewById(R.id.video_detail_video_view);
        this.playButton = (ImageView)this.fullView.findViewById(R.id.float_window_play);
        // An alpha of 153 out of 255 leaves the panel background about 60% opaque.
        this.fullView.findViewById(R.id.float_window_video_view_layout).getBackground().setAlpha(153);
        this.currentTimeView = (TextView)this.fullView.findViewById(R.id.float_window_current_play_time);
        this.totalTimeView = (TextView)this.fullView.findViewById(R.id.float_window_total_time);
        this.titleView = (TextView)this.fullView.findViewById(R.id.float_window_video_title);
        this.settingLayout = this.fullView.findViewById(R.id.float_window_setting_layout);
        this.settingView = this.fullView.findViewById(R.id.float_window_setting);
        this.messageView = (TextView)this.fullView.findViewById(R.id.float_window_message_textview);
        this.settingCheckBox = (CheckBox)this.fullView.findViewById(R.id.checkBox_float_window_setting);
        this.appButton = this.fullView.findViewById(R.id.float_window_app);
        this.screenButton = this.fullView.findViewById(R.id.float_window_screen);
        this.nextButton = this.fullView.findViewById(R.id.float_window_next);
        this.progressBar = this.fullView.findViewById(R.id.video_progress_bar);
        this.timeLayout = this.fullView.findViewById(R.id.float_window_time_layout);
        // These listeners already exist here because field initializers, including handler,
        // clickListener, touchListener and screenReceiver, run before the constructor body.
        this.closeButton.setOnClickListener(this.clickListener);
        this.playButton.setOnClickListener(this.clickListener);
        this.fullView.setOnTouchListener(this.touchListener);
        this.fullView.setOnClickListener(this.clickListener);
        this.logoView.setOnClickListener(this.clickListener);
        this.logoView.setOnTouchListener(this.touchListener);
        this.settingView.setOnClickListener(this.clickListener);
        this.settingCheckBox.setOnClickListener(this.clickListener);
        this.appButton.setOnClickListener(this.clickListener);
        this.screenButton.setOnClickListener(this.clickListener);
        this.nextButton.setOnClickListener(this.clickListener);
        // For example, density 1.5 gives 25 × 1.5 = 37.5, which ceil turns into 38 px.
        this.dragMargin = (int)Math.ceil((double)(25.0F * this.context.getResources().getDisplayMetrics().density));
        this.playListener = new FloatWindowPlayListener(this.handler);
        this.playController = new FloatWindowPlayController(this.handler);
        ActivityManager activityManager = (ActivityManager)this.context.getSystemService(Context.ACTIVITY_SERVICE);
        // The task gets the activity manager so it can check the top activity each time it runs.
        this.updateTask = new TopActivityTimerTask(this, activityManager);
        this.preloadController = new TopActivityMonitor(context, this.handler);
        this.timer = new Timer();
        // preloadController was just assigned from a constructor call, so it is never null here
        // and the task is always scheduled: first run immediately, then every 1000 ms.
        if(this.preloadController != null) {
            this.timer.schedule(this.updateTask, 0L, 1000L);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.USER_PRESENT");
        // Paired with unregisterReceiver in release; a manager that is never released keeps this
        // receiver registered.
        this.context.registerReceiver(this.screenReceiver, filter);
        this.albumVideos = null;
        this.pageNo = 1;
    }

    Context context = null;

    /**
     * 悬浮窗Logo控件
     */
    View logoView = null;

    /**
     * 全屏布局
     */
    View fullView = null;
    ImageView closeButton;
    SohuVideoView videoView;

    /**
     * 正在屏幕上显示的View控件
     */
    private View attachedView = null;
    TextView titleView = null;
    private TextView currentTimeView = null;
    private TextView totalTimeView = null;
    ImageView playButton = null;

    PlayData playData = null;

    /**
     * 播放器
     */
    PhonePlayer phonePlayer = null;

    /**
     * 嵌套的一些控件
     */
    View settingView = null;
    View settingLayout = null;
    TextView messageView;
    CheckBox settingCheckBox;
    View appButton;
    View screenButton;
    View nextButton;
    View progressBar;
    /**
     * Set by play2 to stop a second start; cleared by removeWindowView and resetHasPlayed.
     */
    boolean hasPlayed;
    View timeLayout = null;

    /**
     * 悬浮窗显示的类型，0为全屏状态，1为Logo状态
     */
    int floatWindowType = -1;

    /**
     * show2 clears this when the full panel is shown, and enableReturnToHome sets it again.
     */
    boolean returnToHome = true;

    final Handler handler = new FloatWindowHandler(this);
    private View.OnTouchListener touchListener = new FloatWindowTouchListener(this);
    private View.OnClickListener clickListener = new FloatWindowClickListener(this);
    private TimerTask updateTask;

    /**
     * 是否正在请求网络获取数据
     */
    boolean loadingSeries = false;

    /**
     * 判断退出以后是否需要把当前播放器释放
     */
    boolean releaseAfterDestroy = false;

    private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    protected List<AlbumVideoWrapper> albumVideos;
    /**
     * Next album page to request, starting at 1; compared in loadAlbumSeriesAndPlay with the page
     * that holds the wanted episode.
     */
    int pageNo = 1;
    private final DataListener dataListener = new AlbumVideoDataListener(this);
    /**
     * destroyPlayer resets this to 0; playNext restarts through play2 or the series loader when it
     * is 3, and otherwise goes through videoPlayer.
     */
    int playStatus;
    private final IPlayListener playListener;
    final TopActivityListener preloadController;
    private final IPlayController playController;
    int floatWindowFrom;
    boolean fromPreloading;
    int preloadMaxPosition;
    int preloadPercent;
    int definition;
    boolean moved = false;
    float lastX;
    float lastY;
    float downX;
    float downY;
    boolean loading = false;
    private static FloatWindowManager instance = null;
    int lastWidth;
    int lastHeight;
    String currentUrl;
    SohuVideoPlayer videoPlayer;

    /**
     * 销毁当前播放器
     */
    static void destroyPlayer(FloatWindowManager manager) {
        if (manager.phonePlayer != null) {
            manager.phonePlayer.destroy(manager.releaseAfterDestroy);
            manager.releaseAfterDestroy = false;
            manager.phonePlayer = null;
            manager.playStatus = 0;
        }
    }

    static int resetFloatWindowFrom(FloatWindowManager manager) {
        manager.floatWindowFrom = 2;
        return 2;
    }

    static void loadPlayHistory(FloatWindowManager manager) {
        // The query result is handed to a PlayHistoryQueryListener bound to this manager.
        PlayHistoryAccess.getHistoryList(new PlayHistoryQueryListener(manager));
    }

    static boolean clearFromPreloading(FloatWindowManager manager) {
        manager.fromPreloading = false;
        return false;
    }

    /**
     * 联通免流量订购状态是否可用
     */
    static boolean isUnicomOrdered(FloatWindowManager manager) {
        int state = UnicomUtils.unicomGetOrderStateFromSP(manager.context);
        // True only when the stored order state is 1001 or 1002; play2 applies the same test to
        // decide whether the play data may use that network.
        return state == 1001 || state == 1002;
    }

    /**
     * 启动应用主界面
     */
    static void startApp(FloatWindowManager manager) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // An explicit launcher component in a new task, with the task reset if needed, so the
        // app's first screen opens from the overlay, which has no activity of its own.
        intent.setComponent(ComponentName.unflattenFromString("com.sohu.ltevideo/.FirstNavigationActivityGroup"));
        manager.context.startActivity(intent);
    }

    static void setReleaseAfterDestroy(FloatWindowManager manager) {
        manager.releaseAfterDestroy = true;
    }

    /**
     * The context is used only on the first call; later calls ignore it until release clears
     * instance.
     */
    public static FloatWindowManager getInstance(Context context) {
        if (null == instance) {
            instance = new FloatWindowManager(context);
        }

        return instance;
    }

    /**
     * 将View添加到屏幕上显示
     * 
     */
    private void addWindowView(View newView) {
        // A null view is ignored.
        if (newView != null) {
            // Removing the old view also clears hasPlayed and sets floatWindowType to 1, so the
            // requested type is restored afterwards for the cache lookup below.
            if (windowAttached && attachedView != null) {
                // Removing the attached view resets floatWindowType to 1, so the requested type is
                // saved and put back for the cache lookup.
                int requestedType = floatWindowType;
                removeWindowView(attachedView);
                floatWindowType = requestedType;
            }

            layoutParams = layoutParamsCache.get(floatWindowType);
            new StringBuilder("initWindowParams mLayoutParams ").append(layoutParams)
                    .append(" mFloatWindowType : ").append(floatWindowType);
            if (layoutParams == null) {
                layoutParams = new WindowManager.LayoutParams();
                // Not focusable keeps key input with the app behind, and not touch modal lets
                // touches outside the window reach the windows below it.
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                int width = 0;
                int height = 0;
                int mScreenWidth = SohuApplication.mScreenWidth;
                int mScreenHeight = SohuApplication.mScreenHeight;
                // Width takes the shorter screen side and height the longer, so sizes come out as
                // portrait in either orientation; for example, 1920×1080 gives width 1080 and
                // height 1920.
                if (mScreenWidth < mScreenHeight) {
                    width = mScreenWidth;
                    height = mScreenHeight;
                } else {
                    width = mScreenHeight;
                    height = mScreenWidth;
                }
                int y = 0;

                layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                if (floatWindowType == 0) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                    // Full panel: the whole short side wide with a 16:9 height, so 1080 × 9 / 16 =
                    // 607 after integer division.
                    height = width * 9 / 16;
                } else if (1 == floatWindowType) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                    // Logo: placed halfway down the long side (960 for a 1920 height) and sized to
                    // the logo's own layout parameters. A type other than 0 or 1 keeps the
                    // whole-screen size and the default window type.
                    y = height / 2;
                    height = logoView.getLayoutParams().height;
                    width = logoView.getLayoutParams().width;
                }
                layoutParams.y = y;
                layoutParams.x = 0;
                layoutParams.width = width;
                layoutParams.height = height;

                new StringBuilder("initWindowParams width : ").append(width).append(" , height : ")
                        .append(height);

                // Built once per type; later shows reuse this object and any position it has taken
                // since.
                layoutParamsCache.put(floatWindowType, layoutParams);
            }

            new StringBuilder("show view  => mFloatWindowType : ").append(floatWindowType);

            boolean hasException = false;
            try {
                // If addView throws, windowAttached and attachedView keep their old values, so the
                // view is treated as not shown.
                windowManager.addView(newView, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
                hasException = true;
            }

            if (!hasException) {
                windowAttached = true;
                attachedView = newView;
            }
        }
    }

    /**
     * 按当前的布局参数更新悬浮窗位置
     */
    static void updatePosition(FloatWindowManager manager, View view) {
        try {
            // Applies the shared layoutParams, which is also the cache entry for the current type;
            // failures are only printed.
            manager.windowManager.updateViewLayout(view, manager.layoutParams);
            new StringBuilder("updatePosition => mLayoutParams.y : ").append(manager.layoutParams.y)
                    .append(" mLayoutParams.x ").append(manager.layoutParams.x);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放下一个视频，本地播放取下一个本地文件，否则按播放顺序取下一集
     */
    static void playNext(FloatWindowManager manager) {
        int firstOrder = 1;
        int localIndex;
        // Local play: find the file whose name equals the current title; the index becomes -1 when
        // no name matches.
        if (manager.playData.isLocalPlay()) {
            String videoTitle = manager.playData.getVideoTitle();
            List<LocalFile> localFiles = manager.playData.getLocalFiles();
            localIndex = 0;
            while (true) {
                if (localIndex >= localFiles.size()) {
                    localIndex = -1;
                    break;
                }
                if (videoTitle.equals(localFiles.get(localIndex).getName())) {
                    break;
                }
                localIndex++;
            }
            // No next file when the title was not found or is the last one; with 3 files and a
            // match at index 2, 2 >= 3 - 1 ends playback with a toast.
            if (localIndex == -1 || localIndex >= localFiles.size() - 1) {
                if (manager.videoView != null) {
                    manager.videoView.clearPlayPath();
                }
                ToastTools.getToast(manager.context, manager.context.getString(R.string.no_next_video)).show();
                return;
            }
            localIndex++;
            manager.playData.setVideoTitle(localFiles.get(localIndex).getName());
            String path = localFiles.get(localIndex).getPath();
            PlayerType playerType = PlayUtil.getPlayerTypeByPlayUrl(path);
            manager.playData.clearUrls();
            // The next path is stored under the URL type that matches the player chosen for it,
            // after the old URLs are cleared.
            if (playerType == PlayerType.SOHU_PLAYER) {
                manager.playData.putUrl(UrlType.URL_FLUENCY_SOHUPLAYER_SUPPORT_LOCAL_FILE, path);
            } else {
                manager.playData.putUrl(UrlType.URL_FLUENCY_SYSPLAYER_SUPPORT_LOCAL_FILE, path);
            }
        } else if ((manager.playData.getOrderType() != 1
                && manager.playData.getPlayOrder() < manager.playData.getVcount()
                || manager.playData.getOrderType() == 1 && manager.playData.getPlayOrder() > 1)
                && manager.playData.getPlayOrder() != 0 && manager.playData.getSid() > 0L) {
            int nextOrder = manager.playData.getOrderType() == 1 ? manager.playData.getPlayOrder() - 1
                    : manager.playData.getPlayOrder() + 1;
            manager.playData.setPlayOrder(nextOrder);
            localIndex = -1;
        } else {
            // Reached when there is no next episode, or when the order is still 0. Only an order
            // of 0 with a positive sid and more than one episode continues here, starting from the
            // last episode for order type 1 or from episode 1 otherwise.
            if (manager.playData.getPlayOrder() != 0 || manager.playData.getSid() <= 0L
                    || manager.playData.getVcount() <= 1) {
                if (manager.videoView != null) {
                    manager.videoView.clearPlayPath();
                }
                ToastTools.getToast(manager.context, manager.context.getString(R.string.no_next_video)).show();
                return;
            }
            int nextOrder = manager.playData.getOrderType() == 1 ? manager.playData.getVcount() : firstOrder;
            manager.playData.setPlayOrder(nextOrder);
            localIndex = -1;
        }
        new StringBuilder("mPlayStatus = ").append(manager.playStatus);
        // Status 3 restarts through this manager's own player; online data goes through the series
        // loader so the chosen episode's details are filled in first.
        if (manager.playStatus == 3) {
            if (manager.playData.isLocalPlay()) {
                manager.play2();
            } else {
                manager.loadAlbumSeriesAndPlay();
            }
        } else if (manager.playData.isLocalPlay()) {
            manager.videoPlayer.playByLocalVideoInfo(localIndex, false);
        } else {
            // Play history is saved with the current position converted from milliseconds to whole
            // seconds.
            manager.videoPlayer.playByPlayOrder(manager.playData.getPlayOrder(), false);
            if (manager.phonePlayer != null && manager.videoView != null) {
                manager.phonePlayer.savePlayHistory(manager.videoView.getCurrentPosition() / 1000);
            }
        }
    }

    static boolean clearLoadingSeries(FloatWindowManager manager) {
        manager.loadingSeries = false;
        return false;
    }

    static void detachView(FloatWindowManager manager, View view) {
        manager.removeWindowView(view);
    }

    static void attachView(FloatWindowManager manager, View view) {
        manager.addWindowView(view);
    }

    public final void hideLogo() {
        if (floatWindowType == 1) {
            removeWindowView(logoView);
        }
    }

    /**
     * 显示正在缓冲中
     * 
     */
    final void showVideoLoading() {
        if (settingLayout.getVisibility() == View.VISIBLE) {
            settingLayout.setVisibility(View.GONE);
        }

        progressBar.setVisibility(View.VISIBLE);

        fullView.findViewById(R.id.float_window_app_logo).setVisibility(View.VISIBLE);
        fullView.findViewById(R.id.video_detail_video_layout).setBackgroundResource(R.color.black);
        fullView.findViewById(R.id.video_detail_video_layout).getBackground().setAlpha(153);
    }

    /**
     * 隐藏控制栏
     */
    static void hideControls(FloatWindowManager manager) {
        // The title bar stays while a text message is shown, and the settings button stays while
        // the settings panel is open.
        if (manager.messageView.getVisibility() == View.GONE) {
            manager.fullView.findViewById(R.id.float_window_title_layout).setVisibility(View.GONE);
        }
        manager.fullView.findViewById(R.id.float_window_control_layout).setVisibility(View.GONE);
        if (manager.settingLayout.getVisibility() == View.GONE) {
            manager.settingView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示文本提示模式
     * 
     */
    final void showMessageMode() {
        fullView.findViewById(R.id.float_window_title_layout).setVisibility(View.VISIBLE);
        messageView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
    }

    /**
     * 播放视频
     * 
     */
    final void play2() {
        // Once a start is underway, every further call only shows a retry toast until
        // removeWindowView or resetHasPlayed clears hasPlayed; null play data gets the same toast.
        if (hasPlayed || playData == null) {
            new StringBuilder("play returned, mHavePlayed ").append(hasPlayed).append(" , mNewPlayData ")
                    .append(playData);
            ToastTools.getToast(context,
                    context.getResources().getString(R.string.error_try_again_m3u8)).show();
            return;
        }

        hasPlayed = true;

        if (null == phonePlayer) {
            // The player is sized to the window minus the margin on each side, so it needs
            // layoutParams from an earlier addWindowView; for example, width 1080 with a 20 px
            // margin gives 1040.
            int margin = context.getResources().getDimensionPixelSize(
                    R.dimen.float_window_full_margin_left);
            int width = layoutParams.width - margin * 2;
            int height = layoutParams.height - margin * 2;
            phonePlayer = new PhonePlayer(context, this.videoView, width, height, 0, 0);
            this.phonePlayer.setIPlayController(this.playController);
            this.phonePlayer.setIPlayListener(this.playListener);
        } else {
            // An existing player is released with these flags and reused rather than rebuilt, so
            // its controller and listener stay attached.
            this.phonePlayer.release(false, false, true, true);
        }

        boolean playInUnicom3G = false;
        int state = UnicomUtils.unicomGetOrderStateFromSP(context);
        if (state == 1001 || state == 1002) {
            playInUnicom3G = true;
        }

        new StringBuilder("play()  playInUnicom3G : ").append(playInUnicom3G);
        playData.setUseUnicom3G(playInUnicom3G);

        // The actual start runs 300 ms later in DelayedPlayTask.
        handler.postDelayed(new DelayedPlayTask(this), 300);
    }

    /**
     * 从网络获取分集信息并播放
     * 
     */
    final void loadAlbumSeriesAndPlay() {
        int index = 0;
        // Maps the play order to a position in the loaded list: order type 1 stores the last
        // episode first, so order 30 of 30 is index 0. Other types use order minus one.
        if (playData.getOrderType() == 1) {
            index = playData.getVcount() - playData.getPlayOrder();
        } else {
            index = playData.getPlayOrder() - 1;
        }
        if (index < 0 || albumVideos == null || albumVideos.size() <= index) {
            // While the episode is not loaded yet, message 4 is sent to the handler only if the
            // progress bar is hidden.
            if (progressBar.getVisibility() == View.GONE) {
                handler.sendEmptyMessage(4);
            }
            // loadingSeries lets only one page request run at a time; it is set before the request
            // and cleared through clearLoadingSeries.
            if (!loadingSeries) {
                int tempPageNo = 1;
                int pageSize = 20;
                int order = playData.getOrderType();
                if (order == 1) {
                    // Page of 20 for the order. Ascending order 25 gives (25-1+20)/20 = 2.
                    tempPageNo = (playData.getVcount() - playData.getPlayOrder() + pageSize)
                            / pageSize;
                } else {
                    // Same page formula for other order types, counting from the first episode.
                    tempPageNo = (playData.getPlayOrder() - 1 + pageSize) / pageSize;
                }
                new StringBuilder("loadMoreAlbumSeries tempPageNo = ").append(tempPageNo).append(" pageNo = ")
                        .append(pageNo);
                // Pages are appended in order and pageNo is the next page to load, so the next
                // page is requested while the computed page is not loaded yet.
                if (tempPageNo >= pageNo) {
                    String url = null;
                    // The request URL is built only for a non-zero sid and always asks for page
                    // pageNo, not tempPageNo.
                    if (playData != null && playData.getSid() != 0) {
                        url = URLFactory.getUrlAlbumVideoList(String.valueOf(playData.getSid()),
                                pageNo, pageSize, "1",
                                String.valueOf(playData.getCid()), playData.getOrderType());
                    }
                    loadingSeries = true;

                    // The type token carries the generic list type so the response can be parsed
                    // into it.
                    Type dataValue = new AlbumVideoListTypeToken().getType();
                    DataProvider.getInstance().getOpenAPIDataWithContext(context, url,
                            this.dataListener, dataValue, true);
                }
            }
        } else {
            // The episode is loaded: its details and its m3u8 expiry parameters are copied into
            // playData before playing, and then message 5 is sent.
            AlbumVideo video = albumVideos.get(index).getMap();
            PlayDataUtil.fillNewPlayDataFromAlbumVideo(playData, video);
            PlayDataUtil.fillM3u8ExpiredParamFromAlbumVideo(playData, video);
            play2();
            handler.sendEmptyMessage(5);
        }
    }

    /**
     * 隐藏文本提示，显示标题和时间
     */
    static void showTitleMode(FloatWindowManager manager) {
        manager.messageView.setVisibility(View.GONE);
        manager.titleView.setVisibility(View.VISIBLE);
        manager.timeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示2G/3G网络播放提示并暂停播放
     */
    static void showNetworkNotify(FloatWindowManager manager) {
        // Hides the spinner and pauses any playing video so nothing plays while the notice is
        // shown.
        if (manager.progressBar.getVisibility() == View.VISIBLE) {
            manager.progressBar.setVisibility(View.GONE);
        }
        String message = manager.context.getString(R.string.network_2g_3g_play_notify);
        manager.messageView.setText(message);
        if (manager.videoView != null && manager.videoView.isPlaying()) {
            manager.videoView.pause();
        }
        manager.showMessageMode();
    }

    /**
     * 显示控制栏
     */
    static void showControls(FloatWindowManager manager) {
        manager.fullView.findViewById(R.id.float_window_control_layout).setVisibility(View.VISIBLE);
        manager.fullView.findViewById(R.id.float_window_title_layout).setVisibility(View.VISIBLE);
        // An alpha of 177 out of 255 for the title bar background while the controls are visible.
        manager.fullView.findViewById(R.id.float_window_title_layout).getBackground().setAlpha(177);
        manager.settingView.setVisibility(View.VISIBLE);
    }

    static boolean enableReturnToHome(FloatWindowManager manager) {
        manager.returnToHome = true;
        return true;
    }

    static boolean resetHasPlayed(FloatWindowManager manager) {
        manager.hasPlayed = false;
        return false;
    }

    /**
     * 预加载未完成时暂停播放
     */
    static void pausePreloadingPlayer(FloatWindowManager manager) {
        // Only pauses, with a toast, when the player exists and is playing.
        if (manager.videoPlayer != null && manager.videoPlayer.isPlaying()) {
            ToastTools.getToast(manager.context, manager.context.getString(R.string.preload_msg_not_finish)).show();
            manager.videoPlayer.pause();
        }
    }

    /**
     * 将预加载信息同步到PlayPreloadingDataUtil
     */
    static void syncPreloadingData(FloatWindowManager manager) {
        // The flag is always copied, but the position and percent only when the data came from
        // preloading; otherwise the util keeps its earlier values.
        PlayPreloadingDataUtil.isFromPreloading = manager.fromPreloading;
        if (manager.fromPreloading) {
            PlayPreloadingDataUtil.currentMaxPlayPosition = manager.preloadMaxPosition;
            PlayPreloadingDataUtil.preloadingPercent = manager.preloadPercent;
        }
    }

    /**
     * 移除当前显示的悬浮窗
     */
    public final void hide() {
        if (this.attachedView != null) {
            this.removeWindowView(this.attachedView);
        }
    }

    public final void setDefinition(int definition) {
        this.definition = definition;
    }

    public final void release() {
        // Cleared first so the next getInstance builds a new manager. The timer and the screen
        // receiver are released so they do not outlive this manager.
        instance = null;
        this.updateTask.cancel();
        this.timer.cancel();
        try {
            this.context.unregisterReceiver(this.screenReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (attachedView != null)
            removeWindowView(attachedView);
    }

    /**
     * 显示悬浮窗
     * 
     * 
     * @param type
     *            显示的类型，0为全屏，1为logo
     * @param newData
     *            播放数据（PlayData）
     * @param from
     *            来自调用函数位置
     */
    public final void show2(int type, PlayData newData, int from) {
        new StringBuilder("show type : ").append(type);
        // Stored first so that addWindowView picks the matching cache entry.
        floatWindowType = type;

        // Null data keeps the previous playData.
        if (newData != null) {
            this.playData = newData;
            // Data without expiry parameters gets new ones stamped with the current elapsed real
            // time, the duration and the start time.
            if (this.playData.getM3u8ExpiredParam() == null) {
                M3u8ExpiredParam expiredParam = new M3u8ExpiredParam(
                        SystemClock.elapsedRealtime(), DoorChains.getDoorChain(),
                        M3u8Util.parse2Long(this.playData.getDuration()),
                        this.playData.getStartTime());
                this.playData.setM3u8ExpiredParam(expiredParam);
            }
        }
        this.floatWindowFrom = from;

        // Full type: opens the home screen so the app moves to the background, attaches the panel,
        // shows loading, starts play and posts message 21 after three seconds.
        if (0 == type) {
            returnToHome = false;

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            this.context.startActivity(intent);

            addWindowView(fullView);

            showVideoLoading();

            play2();

            handler.sendEmptyMessageDelayed(21, 3000L);
        }

        // Logo type only attaches the logo; any other type is just recorded.
        if (1 == type)
            addWindowView(logoView);
    }

    public final void setPreloadingInfo(boolean fromPreloading, int preloadMaxPosition,
            int preloadPercent) {
        this.fromPreloading = fromPreloading;
        this.preloadMaxPosition = preloadMaxPosition;
        this.preloadPercent = preloadPercent;
    }

    public final void setFloatWindowType(int type) {
        this.floatWindowType = type;
    }

    /**
     * 更新当前播放时间和总时长
     * 
     */
    public final void updateTime(int playtime, int duration) {
        // Milliseconds are cut to whole seconds before formatting, so 125999 becomes 125.
        this.currentTimeView.setText(TimeFormatter.formatHoursMinutesSeconds(Long.valueOf(playtime / 1000)));
        this.totalTimeView.setText(TimeFormatter.formatHoursMinutesSeconds(Long.valueOf(duration / 1000)));
    }

    /**
     * 从屏幕上移除悬浮窗
     * 
     */
    private void removeWindowView(View view) {
        // Does nothing unless a window is attached.
        if (windowAttached) {
            boolean hasException = false;
            try {
                windowManager.removeView(view);
            } catch (Exception e) {
                e.printStackTrace();
                hasException = true;
            }

            // On success the window state is cleared and the type falls back to 1, so the next
            // play2 can start again.
            if (!hasException) {
                windowAttached = false;
                attachedView = null;
                hasPlayed = false;
                new StringBuilder("removeView :: mFloatWindowType ").append(floatWindowType);
                floatWindowType = 1;
            }
        }
    }
}
