package com.sohu.ltevideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.app.AppContext;
import com.sohu.app.DataProvider;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.database.impl.PlayHistoryAccess;
import com.sohu.app.entity.LocalFile;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.play.IPlayListener;
import com.sohu.app.play.PlayData;
import com.sohu.app.play.PlayDataUtil;
import com.sohu.app.play.SohuVideoPlayer;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.app.widgetHelper.localVideoThumb.VideoThumb;
import com.sohu.common.play.SohuVideoView;
import com.sohu.common.play.OnPlayerGestureListener;
import com.sohu.common.play.PlayerType;
import com.sohu.common.util.NetworkUtils;
import com.sohu.ltevideo.freenet.FreenetSharedPreferences;
import com.sohu.ltevideo.freenet.UnicomChina3GWapDialogActivity;
import com.sohu.ltevideo.freenet.UnicomChinaGuideOpenDialogActivity;
import com.sohu.ltevideo.freenet.UnicomChinaSMSGetPhoneNumberActivity;
import com.sohu.ltevideo.freenet.UnicomUtils;
import com.sohu.ltevideo.network.switcher.NetStateCallback;
import com.sohu.ltevideo.play.PhonePlayer;
import com.sohu.ltevideo.receiver.FloatWindowBroadCastReceiver;
import com.sohu.ltevideo.receiver.NetWorkBroadCastReceiver;
import com.sohu.ltevideo.utils.Dialog3GAlertUtil;
import com.sohu.ltevideo.utils.Dialog3GResultListener;
import com.sohu.ltevideo.utils.DialogFactory;
import com.sohu.ltevideo.utils.ScreenRotator;
import com.sohu.ltevideo.widget.PreloadPlayCompleteDialog;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen video playback activity.
 */
public class PlayActivity extends SohuActivityRoot {
    private static final String TAG = "PlayActivity";
    
	/**
	 * Ids passed to showDialog and matched in onCreateDialog. Some of them, such as
	 * DIALOG_GETINFOFAIL_MSG, are also posted to mHandler as message codes.
	 */
	private static final int DIALOG_CHANGE_JI_NEXT = 1;
	private static final int DIALOG_CHANGE_JI_PRE = 2;
	static final int DIALOG_ERROR = 3;
	private static final int DIALOG_EXIT = 4;
	private static final int DIALOG_NETWORK_MSG = 6;
	static final int DIALOG_NOSUPPORT_ONLY_HIGHDEFINITION_MSG = 7;
	private static final int DIALOG_ONLYSUPPORT_LOW_DEFINTION_MSG = 8;
	static final int DIALOG_GETINFOFAIL_MSG = 9;
	static final int DIALOG_ERROR_NET = 11;
	static final int DIALOG_ERROR_M3U8 = 12;
	static final int DIALOG_ERROR_SDCARD = 13;
	static final int DIALOG_PLAYDATA_NULL_MSG = 14;
	static final int DIALOG_3G_ALERT = 15;

	/**
	 * Read from preferences in findViews. A value of 0 or less means the gesture guide has not
	 * been dismissed yet; it is set to 1 and saved once the guide is closed by a click or the back
	 * key.
	 */
	int isGestureWizardShowed;

    /**
     * From play activity
     */
    public static final String FROM_PLAY_ACTIVITY = "PlayActivity";
    /**
     * Extra key under which initPlayData looks for a ready PlayData. If the extra is present, the
     * intent's data URI is ignored.
     */
    public static final String PLAYDATA = "playData"; // 接收来自外部转发的视频
    public static final String LIVE_TYPE = "liveType";

    /**
     * Extras of the launching intent, kept from initPlayData.
     */
    Bundle bundle;

    /**
     * Comes from the "channelid" extra and is normalised to "" when absent. It is only copied into
     * the play data when non-empty.
     */
    String mChannelId;
    /**
     * Play player(sohu player or system player)
     */
    PhonePlayer mPhonePlayer;

    /**
     * Created in onCreate, started in onResume and stopped in onPause, so orientation changes are
     * followed only while the activity is in front.
     */
    ScreenRotator mScreenRotator;

    /**
     * Inflated with the application context and no parent, so it is not part of the layout until
     * something else adds it.
     */
    View mDataLoadingLayout;
    ImageView mGestureBackwardImg;
    TextView mGestureCurProgressTxt;
    ImageView mGestureForwardImg;
    RelativeLayout mGestureGuide;
    ViewGroup mGestureProgressGroup;
    TextView mGestureTipTxt;
    TextView mGestureTotalProgressTxt;
    ViewGroup mGestureVolumnGroup;
    ImageView mVolumnIconImg;
    TextView mVolumnPercentTxt;

    /**
     * Refreshed after a login result (request code 1) to check the fee status.
     */
    private SohuUser user;

    /**
     * Current played order
     */
    int curPlayOrder = 1;

    /**
     * Current played id
     */
    long curPlayVid = 0;
    /**
     * The surface this activity listens to through mHolderCallback. It is also handed to
     * PhonePlayer when the player is first created.
     */
    SohuVideoView sohuVideoView;

    /**
     * Play data
     */
    PlayData mNewPlayData;

    PlayData mDataToPlay = null;

    /**
     * Cleared of every pending message in onDestroy, so messages queued by background work are not
     * handled after the activity is gone.
     */
    final Handler mHandler = new PlayMessageHandler(this);

    /**
     * Registered on the video view's holder in findViews.
     */
    private final SurfaceHolder.Callback mHolderCallback = new SurfaceCallback(this);

    /**
     * Given to PhonePlayer in startFirstPlay and set to null in onDestroy.
     */
    private IPlayListener mIPlayListener = new PlayEventListener(this);

    /**
     * 当前是否需要保存PlayData
     */
    private boolean mConsideredToBePaused = false;

    /**
     * Each listener is created once per activity and paired with its dialog id in onCreateDialog.
     * The error dialogs all share onErrorDialogListener.
     */
    private final DialogOnClickListener changeNextJiDialogListener = new PlayOrderDialogListener(this);
    private final DialogOnClickListener changePreJiDialogListener = new PlaylistOrderDialogListener(this);
    private final DialogOnClickListener onGetInfoFailDialogListener = new PlayRestartDialogListener(this);
    private final DialogOnClickListener onDoNoThingListener = new DismissOnlyDialogListener();
    private final DialogOnClickListener onFinishListener = new PlayFinishDialogListener(this);
    private final DialogOnClickListener onNetworkListener = new WirelessSettingsDialogListener(this);
    private final DialogOnClickListener onErrorDialogListener = new PlayRestartOnlyDialogListener(this);
    private final DialogOnClickListener exitDialogListener = new PlayExitDialogListener(this);
    private final DialogOnClickListener preloadCompleteDialogListener = new PlayDetailDialogListener(this);
    /**
     * Used only for DIALOG_3G_ALERT. alertDialogResult below serves DIALOG_G3G2_ALERT.
     */
    private final Dialog3GResultListener mI3GAlertDialogResult = new PlayNetworkResultListener(this);
    /**
     * Get album series task
     */
    private final DataListener AlbumSeriesDataListener = new NextVideoDataListener(this);

    /**
     * Protected and not final, so it can be replaced; onCreateDialog throws if it is null when
     * DIALOG_G3G2_ALERT is built.
     */
    protected Dialog3GResultListener alertDialogResult = new PlayG3G2ResultListener(this);

    /**
     * Attached to the video view in findViews.
     */
    private final OnPlayerGestureListener mPlayerGestureListener = new GestureChangeListener(this);

    /**
     * These share mHandler's code space with the dialog ids above (1 to 15), which is why they
     * start at 16.
     */
    static final int DIALOG_PRELOAD_COMPLETE_LOADING = 19;
    static final int DIALOG_PRELOAD_COMPLETE_ALERT = 20;
    static final int DIALOG_PRELOAD_COMPLETE_FINISH = 21;
    static final int MSG_START_PLAY_PREPARESURFACE = 16;
    static final int MSG_START_PLAY_PREPAREPLAYDATA = 17;
    static final int MSG_NULL_PLAYDATA = 18;

    /**
     * startFirstPlay needs hasPrepareSurface and hasPreparePlayData both to be true.
     * hasPreparePlayData is set in initPlayData once the data is usable.
     */
    boolean hasPrepareSurface;
    boolean hasPreparePlayData;
    boolean hasCreateSurface;
    
    /**
     * Passed to the PhonePlayer constructor as both of its size pairs.
     */
    int maxWidth;
    int maxHeight;
    /**
     * Cleared when a Unicom guide dialog is launched or the SMS number request fails.
     * checkPlayBack sets it back to true for any network status other than 3 or 4.
     */
    boolean tryUse3G = true;
    boolean isAutoChangeSeries = false;
    
    /**
     * Decides whether playback can start at once or must first go through the Unicom flow.
     * Example: status 3 with a remote video on a Unicom SIM leads to responseInitUnicomType, or to
     * initUnicomTypeObserver if the type has not been initialised; status 1, or any local video,
     * goes straight to startFirstPlay.
     */
    final void checkPlayBack() {
        // Reset so that each decision starts from "not playing over Unicom"; only handleOrdered
        // sets it back to true.
        playInUnicom = false;
        if (NetWorkBroadCastReceiver.currentNetStaus != 3 && NetWorkBroadCastReceiver.currentNetStaus != 4) {
            tryUse3G = true;
            startFirstPlay();
        } else {
            if (!isLocal && NetTools.getImsiTypeIsUnicom(getApplicationContext())) {
                boolean hasInit = UnicomUtils.getInitUnicomTypeObservableIsInit(getApplicationContext());
                
                // 已完成UnicomType初始化的移动卡可以直接请求UnicomType
                if (hasInit) {
                    // Result 0 is the success code that responseInitUnicomType requires before it
                    // checks the stored mobile type.
                    responseInitUnicomType(0, false);
                } else {
                  //初始化联通UnicomType
                    initUnicomTypeObserver();
                }
            } else {
                startFirstPlay();
            }
        }
    }
    
    /**
     * Tells AppContext that this activity is gone. When the app was not started normally, it also
     * resets the foreground activity count.
     */
    private void destroyForMut() {
        AppContext.getInstance().onActivityDestory(this, false);

        if(!AppContext.getInstance().isAppNormalStart()){
            AppContext.getInstance().resetForegroundActivityCountWhenNeed();
        }
    }

    private boolean isLocal = false;
    /**
     * Find views.
     */
    private void findViews() {
        // Called from onCreate after initPlayData, so the surface callback is registered only
        // after the play data may already be marked ready.
        sohuVideoView = (SohuVideoView) findViewById(R.id.sohu_video_view);
        sohuVideoView.getHolder().addCallback(mHolderCallback);
        sohuVideoView.setPlayerGestureListener(mPlayerGestureListener);
        mDataLoadingLayout = View.inflate(getApplicationContext(), R.layout.data_loading, null);

        mDataLoadingLayout.setOnTouchListener(new TouchBlockListener());

        mGestureProgressGroup = (ViewGroup) findViewById(R.id.gesture_layout_progress);
        mGestureForwardImg = (ImageView) findViewById(R.id.gesture_forward_progress);
        mGestureTipTxt = (TextView) findViewById(R.id.gesture_tip_progress);
        mGestureBackwardImg = (ImageView) findViewById(R.id.gesture_backward_progress);
        mGestureCurProgressTxt = (TextView) findViewById(R.id.gesture_cur_progress);
        mGestureTotalProgressTxt = (TextView) findViewById(R.id.gesture_total_progress);

        mGestureVolumnGroup = (ViewGroup) findViewById(R.id.gesture_layout_volumn);
        mVolumnIconImg = (ImageView) findViewById(R.id.gesture_icon_volumn);
        mVolumnPercentTxt = (TextView) findViewById(R.id.gesture_percent_volumn);
        
        this.mGestureGuide = (RelativeLayout) findViewById(R.id.gesture_guide);
        // The guide shows only while the stored value is 0 or less. The player's control window is
        // dismissed only if a player already exists.
        isGestureWizardShowed = ConfigurationSharedPreferences.getGestureGuide(this);
        
        if (isGestureWizardShowed <= 0 ) {
        	if (mPhonePlayer != null) {
        		mPhonePlayer.dismissPlayControlWinForAd();
        	}
        	mGestureGuide.setVisibility(View.VISIBLE);
        	mGestureGuide.setOnClickListener(new PlayClickListener(this));
        }
    }
    
    /**
     * gesture guide click
     */
	void gestureGuideClick() {
		// Hides the guide and stores 1, so the <= 0 check in findViews keeps it hidden on later
		// launches.
		mGestureGuide.setVisibility(View.GONE);
		isGestureWizardShowed = 1;
		ConfigurationSharedPreferences.setGestureGuide(this,
	    isGestureWizardShowed);
	}
	
	/**
     * Get album video list
     */
    final void getAlbumVideoList() {
        // Shows the loading state through mHandler, then remembers the current order and vid
        // before requesting the album list. The list size argument is curPlayOrder + 5, e.g. order
        // 3 asks for 8. The response is parsed as AlbumVideoListTypeToken's type and delivered to
        // AlbumSeriesDataListener.
        mHandler.sendEmptyMessage(PlayActivity.DIALOG_PRELOAD_COMPLETE_LOADING);
        curPlayOrder = mNewPlayData.getVideoOrder();
        curPlayVid = mNewPlayData.getVid();

        String url = URLFactory
                .getUrlAlbumVideoList(String.valueOf(mNewPlayData.getSid()), 1, curPlayOrder + 5, "1",
                        String.valueOf(mNewPlayData.getCid()), 0);
        DataProvider.getInstance().getOpenAPIDataWithContext(getApplicationContext(), url, AlbumSeriesDataListener,
                new AlbumVideoListTypeToken().getType(), true);
    }
    
    // 是否在联通网络下播放
    private boolean playInUnicom = false;

    /**
     * Each flag keeps its dialog activity (SMS number, order guide, APN) from being launched more
     * than once per activity instance.
     */
    boolean mSmsHasDisplay = false;
	boolean mOrderHasDisplay = false;
	boolean mApnHasDisplay = false;
	
    /**
     * 获取订购状态
     */
    private void getOrderRelation(String unicomType) {
        // Queries the order state for the given Unicom type. The answer goes to an
        // OrderStateListener bound to this activity.
        UnicomUtils.unicomGetOrderStateService(new OrderStateListener(this), unicomType, PlayActivity.this);
    }

    /**
     * 处理获取小号和订购状态返回的结果
     */
    final void handleNumAndRelation(boolean isUpdate) {
        // Routes on the stored Unicom type. -1, 2 and unknown values play at once; 0 is treated as
        // ordered; 1 and 4 first fetch the phone number and order relation; 3 is treated as
        // unordered.
        int unicomType = UnicomUtils.getUnicomType4DownloadOrPlay(PlayActivity.this);
        switch (unicomType) {
        case -1:
        case 2:
            startFirstPlay();
            break;
        case 0:
            handleOrdered(isUpdate);
            break;
        case 1:
        case 4:
            startPhoneNumAndOrderRelationService();
            break;
        case 3:
            handUnOrdered(isUpdate);
            break;
        default:
            startFirstPlay();
            break;
        }

    }
    
    /**
     * Launches the open-service guide, and skips playback for now, only when the alert applies,
     * the stored type is 101, this is not an update and the guide has not been shown. Its result
     * returns as request 10003 to handleOpenUnicomChinaResult.
     */
    final void handUnOrdered(boolean isUpdate) {
        if (UnicomUtils.showOpenUnicomAlert(PlayActivity.this)) {

            if (UnicomUtils.getUnicomTypeFromSP(getBaseContext()) == 101) {
                if (!isUpdate) {
                    if (!mOrderHasDisplay) {
                    	tryUse3G = false;
                        Intent intent = new Intent(PlayActivity.this, UnicomChinaGuideOpenDialogActivity.class);
                        intent.putExtra("orientation", "orientation_landscape");//"orientation_portrait" "orientation_landscape"
                        startActivityForResult(intent, 10003);
                        mOrderHasDisplay = true;
                    }
                } else {
                    startFirstPlay();
                }
            }
        } else {
            startFirstPlay();
        }
        // On an update the phone-number service is left running; otherwise it is stopped here.
        if (!isUpdate) {
            UnicomUtils.unicomGetPhoneNumberStopService();
        }
    }
    
    /**
     * Plays with Unicom flagged, unless the stored type is 101 and either a business tip is needed
     * or the network is down; in those cases the flag is cleared. With no connection and no
     * update, the APN dialog (request 101) is launched once and playback waits for its result.
     */
    final void handleOrdered(boolean isUpdate) {
        playInUnicom = true;
        if (UnicomUtils.getUnicomTypeFromSP(PlayActivity.this.getBaseContext()) == 101) {
        	// unicom china
            if (UnicomUtils.isNeedBusinessTipForUnicomChina()) {
                playInUnicom = false;
            } else {
                if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
                    ToastTools.getToast(PlayActivity.this, getString(R.string.message_for_ordered_play_or_download)).show();
                } else {
                    playInUnicom = false;
                    if (!isUpdate) {
                        if (!mApnHasDisplay) {
                            Intent intent = new Intent(getApplicationContext(),
                                    UnicomChina3GWapDialogActivity.class);
                            startActivityForResult(intent, 101);
                            mApnHasDisplay = true;
                        }
                        return;
                    } else {
                        startFirstPlay();
                        return;
                    }
                }
            }
        }
        if (!isUpdate) {
            UnicomUtils.unicomGetPhoneNumberStopService();
        }
        startFirstPlay();
    }

    /**
     * 处理返回获取号码状态接口的结果
     */
    final void handlePhoneNumAndOrderRelationResult(int phoneNumResult, boolean isUpdate) {
        switch (phoneNumResult) {
        case 103:
            int type = FreenetSharedPreferences.getOrderState(getApplicationContext());
            if (type == 1001 || type == 1002) {
                handleOrdered(isUpdate);
            } else if (type == -1001) {
                handUnOrdered(isUpdate);
            } else {
                startFirstPlay();
            }
            break;
        case 101:
            if (UnicomUtils.getUnicomTypeFromSP(PlayActivity.this.getBaseContext()) == 101) {
                if (!isUpdate) {
                    if (!mSmsHasDisplay) {
                        Intent intent = new Intent(PlayActivity.this, UnicomChinaSMSGetPhoneNumberActivity.class);
                        startActivityForResult(intent, 10002);
                        mSmsHasDisplay = true;
                    }
                } else {
                    startFirstPlay();
                }
                return;
            }
            if (!isUpdate) {
                UnicomUtils.unicomGetPhoneNumberStopService();
            }
        case 102:
            startFirstPlay();
            break;
        default:
            break;
        }

    }

    /**
     * Stores the current playback position as the start time of the play data.
     */
    final void resetPlayRecordTimeWhenNeed() {
        // Saves the position as the start time in seconds, e.g. 65432 ms becomes 65. A position of
        // 0, or a player not in a playback state, leaves the saved start time untouched.
        if (mNewPlayData != null && mPhonePlayer != null && mPhonePlayer.getSohuVideoPlayer() != null) {
            SohuVideoPlayer player = mPhonePlayer.getSohuVideoPlayer();
            if (player.isInPlaybackState() && player.getCurrentPosition() > 0) {
                mNewPlayData.setStartTime(player.getCurrentPosition() / 1000);
            }
        }
    }

    private void getVideoInfoByUri(String uriPath) {
        new LocalVideoLoadThread(PlayActivity.this, uriPath).start();
    }
    
    /**
     * 获取传进来的视频数据：intent中的PlayData，或者content://、file://、
     * sohuvideo://vid=111111&sid=344444&title=xxx 以及其他url形式的data。
     * 
     * @param intent
     *            intent carrying the play data
     */
    private void initPlayData(Intent intent) {
        // A null intent is reported through mHandler rather than handled directly.
        if (null == intent) {
            mHandler.sendEmptyMessage(PlayActivity.MSG_NULL_PLAYDATA);
            return;
        }
        bundle = intent.getExtras();
        // Defaults to false; onActivityResult may set it to true later, and onStop clears it.
        isFilterAdvert = intent.getBooleanExtra("filterAdvert", false);
        if (bundle != null) {
            Object obj = bundle.get(PLAYDATA);
            if (obj != null) {
                // The cast throws ClassCastException if the extra is not a PlayData. Non-empty
                // local files mark the video as local.
                mNewPlayData = (PlayData) obj;
                ArrayList<LocalFile> tmpLocalFiles = (ArrayList<LocalFile>) mNewPlayData.getLocalFiles();
                if (tmpLocalFiles != null && tmpLocalFiles.size() > 0) {
                    isLocal = true;
                }
            }
        }

        // With no PlayData extra, the data URI is the only source of play data.
        if (mNewPlayData == null) {
            String videoFilePath = intent.getDataString();
            // A blank URI shows a toast and finishes the activity.
            if (videoFilePath == null || "".equals(videoFilePath.trim())) {
                ToastTools.getToast(getApplicationContext(), getString(R.string.upload_video_play_err)).show();
                finish();
            } else {
                String videofilePath = URLDecoder.decode(intent.getDataString());
                
                if (videofilePath == null || "".equals(videofilePath.trim())) {
                    safeShowDialog(DIALOG_PLAYDATA_NULL_MSG);
                    return;
                }
                // A fresh PlayData is filled by one of the branches below.
                mNewPlayData = new PlayData("");
                // 获取频道信息
                parseChannelId();
                if (!TextUtils.isEmpty(mChannelId)) {
                    mNewPlayData.setChanelId(mChannelId);
                }
                mNewPlayData.setFrom(2);
                if (videofilePath.startsWith("content://")) {
                    // 获取url对应本地视频文件的真实路径
                    isLocal = true;
                    // This branch neither sets hasPreparePlayData nor calls checkPlayBack here.
                    getVideoInfoByUri(videofilePath);
                } else {
                    if (videofilePath.startsWith("file://")) {
                        String localPath = videofilePath.substring(7);
                        isLocal = true;
                        if (localPath == null || "".equals(localPath.trim())) {
                            mHandler.sendEmptyMessage(PlayActivity.MSG_NULL_PLAYDATA);
                            return;
                        } else {
                            boolean isExist = new File(localPath).exists();
                            if (!isExist) {
                                // A missing file is posted as DIALOG_GETINFOFAIL_MSG, and playback
                                // is not prepared.
                                mHandler.sendEmptyMessage(PlayActivity.DIALOG_GETINFOFAIL_MSG);
                                return;
                            }
                            PlayDataUtil.getPlayDataByUrl(localPath, mNewPlayData, null);
                        }
                    } else if (videofilePath.startsWith("sohuvideo://")) {
                        // 从其他html传过来的videoId
                        initPlayDataByHtml(videofilePath);
                    } else {
                        PlayDataUtil.getPlayDataByUrl(videofilePath, mNewPlayData, null);
                    }

                    // A positive vid means an online video. Its play history is looked up first,
                    // and the listener continues with the URI. Otherwise the data is marked ready
                    // and checkPlayBack runs.
                    if (mNewPlayData != null && mNewPlayData.getVid() > 0) {
                        PlayHistoryAccess.getPlayHistoryByPlayId(String.valueOf(mNewPlayData.getVid()),
                                new PlayStartHistoryQueryListener(PlayActivity.this, videofilePath));
                    } else {
                        hasPreparePlayData = true;
                        checkPlayBack();
                    }

                }
            }

        } else {
            // A PlayData extra needs no further parsing, so it is ready at once.
            hasPreparePlayData = true;
            checkPlayBack();
        }
    }

    /**
     * 从html5（来自发现页或者其他外网网页）传进来的数据解析，主要是解析vid和 sid
     */
    private void initPlayDataByHtml(String videofilePath) {

        String html5Url = videofilePath.substring("sohuvideo://".length());

        if (html5Url == null || "".equals(html5Url.trim())) {
            mHandler.sendEmptyMessage(PlayActivity.MSG_NULL_PLAYDATA);
            return;
        }
        String[] infoArray = html5Url.split("&");

        Map<String, String> map = new HashMap<String, String>();

        for (int i = 0; i < infoArray.length; i++) {
            // A pair is kept only when split yields at least two parts, so "vid" and "vid=" are
            // skipped. The value is taken after the first '=', so "t=a=b" stores "a=b" under "t".
            String[] infoOk = infoArray[i].split("=");

            if (infoOk != null && infoOk.length > 1) {
                String key = infoOk[0], value = infoArray[i].substring(infoArray[i].indexOf("=") + 1);
                
                map.put(key, value);
            }
        }
        long vid = 0;
        try {
            // A missing or non-numeric vid makes parseLong throw; the exception is caught and vid
            // stays 0. With vid 0, initPlayData skips the history lookup.
            vid = Long.parseLong(map.get("vid"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mNewPlayData.setVid(vid);

        long sid = 0;
        try {
            sid = Long.parseLong(map.get("sid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A title is stored only when it is non-blank, and it is URL-decoded first.
        String title = map.get("title");
        if (title != null && !"".equals(title.trim())) {
            mNewPlayData.setVideoTitle(URLDecoder.decode(title));
        }
        mNewPlayData.setSid(sid);

        mNewPlayData.setFrom(1);
        // This fixed channel id replaces any id taken from the intent extra earlier.
        mNewPlayData.setChanelId("1000120001");
    }
    
    /**
     * Starts playing once both the play data and the surface are prepared.
     */
    final void startFirstPlay() {
        // Either readiness path may call this; only a call made after both flags are set goes on.
        if (!hasPreparePlayData || !hasPrepareSurface) {
            return;
        }

        // The player is built on first use. Later calls release the existing player and replay the
        // same PlayData, e.g. after a login during an ad.
        if (mPhonePlayer == null) {
            mPhonePlayer = new PhonePlayer(PlayActivity.this, sohuVideoView, maxWidth, maxHeight, maxWidth, maxHeight);
            mPhonePlayer.setIPlayListener(mIPlayListener);
        } else {
            mPhonePlayer.release(false, false, true);
        }
        // Must be set before play so the player knows whether Unicom data is in use.
        mNewPlayData.setUseUnicom3G(playInUnicom);
        mPhonePlayer.setSmallPlay(false);
        mPhonePlayer.play(mNewPlayData, isFilterAdvert);
    }
    
    /** 判断是否是彩信或邮件附件传进来的视频数据 */
    final boolean isShoudPlayByUri(String videoPath) {
        // Tests videoPath against the MMS and email attachment prefixes from VideoThumb. A null
        // path throws NullPointerException.
        return videoPath.startsWith(VideoThumb.MMS_ATTACHMENT_SYMBOL)
                || videoPath.startsWith(VideoThumb.EMAIL_ATTACHMENT_SYMBOL);
    }
    
    /**
     * With no intent, mChannelId keeps its current value. A missing or empty extra becomes "".
     */
    private void parseChannelId() {
        Intent intent = getIntent();

        if (intent == null) {
            return;
        }

        mChannelId = intent.getStringExtra("channelid");

        if (TextUtils.isEmpty(mChannelId))
            mChannelId = "";
    }
    

    
    /**
     * handle get phoneNum&order state result
     * @param result
     * @param isUpdate
     */
    void responseInitUnicomType(int result, boolean isUpdate) {
        // Only a successful init (0) with stored mobile type 101 enters the order and number
        // checks; everything else plays directly.
        if (result == 0 && FreenetSharedPreferences.getMobileType(getApplicationContext()) == 101) {
        	// if unicomType is unicom
        	handleNumAndRelation(isUpdate);
		} else {
			startFirstPlay();
		}
    }
    
    /**
     * Starts the carrier-type initialisation, whose outcome is reported to a UnicomInitObserver
     * bound to this activity.
     */
    private void initUnicomTypeObserver() {
        // 获取运营商类型
        UnicomUtils.initUnicomTypeObservable(this, new UnicomInitObserver(this));
    }
    
    /**
     * 获取小号和订购状态
     */
    private void startPhoneNumAndOrderRelationService() {
        // The phone number and order relation are reported to a PhoneNumRelationListener bound to
        // this activity.
        UnicomUtils.unicomGetPhoneNumberStartService(new PhoneNumRelationListener(PlayActivity.this), PlayActivity.this);
    }
    
    /**
     * Volume keys are passed to the player and still reach super, so the system volume change also
     * happens. The search key is consumed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	// 音量调节--响应系统快捷键
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
        	
        	if (mPhonePlayer != null) {
        		mPhonePlayer.dispatchKeyEvent(event);
        	}
        }
    	
    	if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	// Each finger release re-shows the media controller for 5000 ms.
    	if (ev.getAction() == MotionEvent.ACTION_UP && mPhonePlayer != null) {
    		mPhonePlayer.getMediaController().show(5000);
		}
    	
    	return super.dispatchTouchEvent(ev);
    }
    
    @Override
    public void finish() {
    	// Switches off the video view's effect surface before the activity finishes.
    	if (sohuVideoView != null) {
    		sohuVideoView.setEffectSurfaceCreate(false);
		}
    	
        super.finish();
    }
    
    /**
     * 
     * @param considerToBePaused
     *            当前是否将PlayData暂存
     */
    public void finish(boolean considerToBePaused) {
        // Stores whether the PlayData should be kept; onDestroy passes the flag to
        // PhonePlayer.destroy and then resets it.
        mConsideredToBePaused = considerToBePaused;
        finish();
    }

    /**
     * Result 1 means the user agreed to open the service, and the flow continues as ordered. Any
     * other result plays normally.
     */
    public void handleOpenUnicomChinaResult(int result, boolean isUpdate) {
        if (result == 1) {
            handleOrdered(isUpdate);
        } else {
            startFirstPlay();
        }
    }

    /**
     * Result 1 with a phone number queries its order state. Any other result stops the number
     * service and plays without the 3G attempt.
     */
    public void handleRequestSMSResult(int result, String phoneNumber) {
        if (result == 1) {
            UnicomUtils.unicomGetOrderStateService(new OrderStateListener(PlayActivity.this), phoneNumber, PlayActivity.this);
        } else {
            tryUse3G = false;
            UnicomUtils.unicomGetPhoneNumberStopService();
            startFirstPlay();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 with result 4 or OK shares without a provider. Request 3 with result 3 shares
        // with the returned provider when "bind" is true (default true).
        if ((requestCode == 2 && resultCode == 4)
                || (requestCode == 2 && resultCode == Activity.RESULT_OK)) {
            if (mPhonePlayer != null) {
                mPhonePlayer.startShare(null);
            }
        } else if (requestCode == 3 && resultCode == 3) {
            String provider = data.getStringExtra("provider");
            boolean isChecked = data.getBooleanExtra("bind", true);
            if (isChecked && mPhonePlayer != null) {
                mPhonePlayer.startShare(provider);
            }

        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // After a login, a user whose fee status is "1" who is currently watching an ad gets
            // playback restarted with ads filtered.
            user = UserConstants.getInstance().getUser();
            if (user != null && "1".equals(user.getfeeStatus())) {
                boolean isPlayingAd = false;
                if (mPhonePlayer != null) {
                    SohuVideoPlayer sohuVideoPlayer = mPhonePlayer.getSohuVideoPlayer();
                    if (sohuVideoPlayer != null) {
                        isPlayingAd = sohuVideoPlayer.isPlayingAd();
                    }
                }

                if (isPlayingAd) {
                    isFilterAdvert = true;
                    startFirstPlay();

                }
            }
        } else if (requestCode == 10002) {
            // 获取到小号
            if (data != null
                    && (data.getStringExtra("unicom_sms_phone_num") != null && !"".equals(data.getStringExtra("unicom_sms_phone_num")
                            .trim()))) {
                // A blank or missing number is turned into result 2, which handleRequestSMSResult
                // treats as failure because only 1 counts as success.
                handleRequestSMSResult(resultCode, data.getStringExtra("unicom_sms_phone_num"));
            } else {
                handleRequestSMSResult(2, "");
            }
        } else if (requestCode == 10003) {
            // type 1为同意 2为不同意
            handleOpenUnicomChinaResult(resultCode, false);
        } else if (requestCode == 101 && resultCode == 2) {
            // Cancelling the APN dialog (result 2) still plays, only without Unicom.
            ToastTools.getToast(getApplicationContext(), R.string.message_for_apn_cancel_tips).show();
            startFirstPlay();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    /**
     * Called when the activity is first created. Sets up the full-screen landscape player.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // STREAM_MUSIC makes the hardware volume keys adjust media volume while this activity is
        // shown.
        super.onCreate(savedInstanceState, false);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.sohu_video_play);
        // Play data is parsed before the views are found, so the surface flag set from the holder
        // callback cannot yet be true when initPlayData first calls checkPlayBack.
        initPlayData(getIntent());
        findViews();

        // 注册广播侦听
        homeReceiver = new FloatWindowBroadCastReceiver(this);
        // Registered here and unregistered in onDestroy.
        registerReceiver(homeReceiver, new IntentFilter("action_open_float_window"));
        
        
        // turn to horizontal
        mScreenRotator = new ScreenRotator(getApplicationContext(), new ScreenOrientationHandler(this));
        // Forces landscape; later orientation handling goes through ScreenRotator and its handler.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    protected Dialog onCreateDialog(int which) {
        Dialog dialog = null;
        switch (which) {
        case DIALOG_ONLYSUPPORT_LOW_DEFINTION_MSG:

            dialog = DialogFactory.createLowDefinitionDialog(this, onDoNoThingListener);

            break;
        case DIALOG_NOSUPPORT_ONLY_HIGHDEFINITION_MSG:

            dialog = DialogFactory.createHighDefinitionOnlyDialog(this, onFinishListener);

            break;
        case DIALOG_NETWORK_MSG:

            dialog = DialogFactory.createNetworkPlayErrorDialog(this, onNetworkListener);

            break;
        case DIALOG_CHANGE_JI_NEXT:

            dialog = DialogFactory.createNextJiDialog(this, changeNextJiDialogListener);

            break;
        case DIALOG_CHANGE_JI_PRE:

            dialog = DialogFactory.createPreJiDialog(this, changePreJiDialogListener);

            break;

        case DIALOG_GETINFOFAIL_MSG:

            dialog = DialogFactory.createInfoFailDialog(this, onGetInfoFailDialogListener);

            break;
        case DIALOG_PLAYDATA_NULL_MSG:

            dialog = DialogFactory.createPlayInfoFailDialog(this, onFinishListener);

            break;

        case DIALOG_ERROR:

            dialog = DialogFactory.createTryAgainDialog(this, onErrorDialogListener);

            break;
        case DIALOG_ERROR_NET:

            dialog = DialogFactory.createNetErrorDialog(this, onErrorDialogListener);

            break;
        case DIALOG_ERROR_M3U8:

            dialog = DialogFactory.createM3u8ErrorDialog(this, onErrorDialogListener);

            break;
        case DIALOG_ERROR_SDCARD:

            dialog = DialogFactory.createFileReadFailDialog(this, onErrorDialogListener);

            break;
        case DIALOG_3G_ALERT: {
            Dialog3GResultListener resultListener = mI3GAlertDialogResult;

            if (resultListener == null) {

                throw new RuntimeException("I3GAlertDialogResult is null");
            }

            // Both 3G alert ids use the same G3G2Dialog and differ only in the listener that
            // receives the choice.
            dialog = Dialog3GAlertUtil.G3G2Dialog.show(this, resultListener);

            break;
        }

        case DIALOG_EXIT:

            dialog = DialogFactory.createConfirmExitDialog(this, exitDialogListener);

            break;

        case DIALOG_PRELOAD_COMPLETE_ALERT:

            dialog = PreloadPlayCompleteDialog.getPreloadPlayCompleteDialog(this, preloadCompleteDialogListener);

            break;
        // Serves the id that showG3G2AlertDialog passes to showDialog.
        case DIALOG_G3G2_ALERT:
            Dialog3GResultListener listener = alertDialogResult;

            if (listener == null) {

                throw new RuntimeException("I3GAlertDialogResult is null");
            }

            dialog = Dialog3GAlertUtil.G3G2Dialog.show(this, listener);
            break;
        case 2001:
        	dialog = DialogTools.getMessageDialog(this, getResources().getString(R.string.tips),getResources().getString(R.string.ctwapAlert), getResources().getString(R.string.ok), null, null);
        	break;
        default:

            dialog = super.onCreateDialog(which);

            break;
        }

        return dialog;
    }
    
    private FloatWindowBroadCastReceiver homeReceiver;
    @Override
    protected void onDestroy() {
        // Tears down in order: destroy the player with the keep-data flag, drop pending handler
        // messages, release the listener, unregister the receiver, then update AppContext
        // bookkeeping.
        super.onDestroy();

        if (mPhonePlayer != null) {
            mPhonePlayer.destroy(mConsideredToBePaused);
            mPhonePlayer = null;
        }
        mConsideredToBePaused = false;

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mIPlayListener = null;
        
        if(homeReceiver != null) {
            unregisterReceiver(homeReceiver);
        }
        destroyForMut();
    }
    /**
     * When true, startFirstPlay asks the player to skip ads. It is set from the intent or after a
     * paid login during an ad, and cleared in onStop.
     */
    boolean isFilterAdvert;
    /**
     * key event, click back key
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes the activity and returns true. If the gesture guide is still
        // showing, it is hidden and marked as seen first. Other keys return whatever super
        // returns.
        boolean isKeyBack = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
        	// 如果手势引导页显示，点击关闭
        	if (isGestureWizardShowed <= 0 && mGestureGuide != null && mGestureGuide.getVisibility() == View.VISIBLE) {
        		mGestureGuide.setVisibility(View.GONE);
        		isGestureWizardShowed = 1;
        		ConfigurationSharedPreferences.setGestureGuide(
        				this, isGestureWizardShowed);
        	}
        	finish();
        	break;
        	
        default:
            isKeyBack = super.onKeyDown(keyCode, event);
            break;
        }

        return isKeyBack;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    
    @Override
    protected void onPause() {
        // Stops orientation tracking and pauses a playing video. onResume does not restart it.
        super.onPause();
        
        if (mScreenRotator != null) {
            mScreenRotator.stop();
        }
		if (mPhonePlayer != null) {
			SohuVideoPlayer player = mPhonePlayer.getSohuVideoPlayer();
			if (player != null && player.isPlaying()) {
				player.pause();
			}
		}
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
    }
    
	@Override
    protected void onResume() {
        super.onResume();
        // Only the SOHU_PLAYER type has its view made visible again on resume.
        if (sohuVideoView != null && sohuVideoView.getPlayerType() == PlayerType.SOHU_PLAYER)
            sohuVideoView.setVisibility(View.VISIBLE);

        if (mScreenRotator != null) {
            mScreenRotator.start();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Cleared so that ad filtering granted during this visit does not carry over to a later
        // replay.
        isFilterAdvert = false;
        super.onStop();
    }
    
    @Override
    public void showCTWAPAlertDialog(int type, NetStateCallback callback) {
    	// Does nothing while finishing. The dialog is built directly rather than through
    	// showDialog, and the callback is handed to a dismiss listener so it runs once the dialog
    	// closes.
    	if (this.isFinishing() ) {
    		return;
    	}
    	// use CTWAP alert dialog in old style   
    	AlertDialog dialog = DialogTools.getMessageDialog(this, getResources().getString(R.string.tips),
    			getResources().getString(R.string.ctwapAlert), getResources().getString(R.string.ok), null, null);
    	if (dialog != null) {
    		dialog.setOnDismissListener(new CTWAPDialogDismissListener(callback));    		
    		dialog.show();
    	}
    }
    /**
     * Callback kept for the managed 3G/2G dialog shown below. The type is used as the dialog id,
     * so it must be an id onCreateDialog handles; otherwise super handles it.
     */
    NetStateCallback notifyG3G2Listener;
	@Override
	public void showG3G2AlertDialog(int type, NetStateCallback callback) {
		if (this.isFinishing() ) {
			return;
		}
		notifyG3G2Listener = callback;
        showDialog(type);
	}
}
