/*
 * Base class for a popup that controls video playback. It receives the player, the anchor view and
 * the play data, and leaves layout, the progress bar and the pause dialog to subclasses through
 * abstract methods. UI work is done through a Handler keyed by message codes: auto-hide, progress
 * refresh, buffering and completion callbacks, the pause advert dialog, pingback scheduling and
 * switching to the next or previous video. Episode and recommendation lists load page by page:
 * loadMoreAlbumSeries picks the endpoint, and one of two DataListeners appends the page, advances
 * the page counter and notifies the subclass. setDestroy and release drop the player and anchor
 * and clear all queued messages.
 */
package com.sohu.app.mobile.play;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.DataProvider;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.mobile.utils.AdvertSendReportHelper;
import com.sohu.app.openapi.entity.Advert;
import com.sohu.app.openapi.entity.Album;
import com.sohu.app.openapi.entity.AlbumVideoListData;
import com.sohu.app.openapi.entity.OpenAPIResponse;
import com.sohu.app.openapi.entity.SearchData;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.play.DefinitionType;
import com.sohu.app.play.IPlayController;
import com.sohu.app.play.PlayData;
import com.sohu.app.play.SohuVideoPlayer;
import com.sohu.app.statistics.Statistics;
import com.sohu.common.play.MediaPlayerControl;
import com.sohu.common.play.PlayerType;

import java.util.List;

/**
 * Extends PopupWindow, so the controls are shown and hidden as a popup, and implements
 * IPlayController so the player can drive it.
 */
public abstract class MobilePlayController extends PopupWindow implements
        IPlayController {

    private static final String TAG = "MobilePlayController";

    protected final static float PROGRESS_BAR_SCALE = 0.8f;
    protected final static float PROGRESS_BAR_SCALE_REAL = 0.834f;

    /**
     * Delay in milliseconds used with sendMessageDelayed for MSG_FADE_OUT, so the controls hide 5
     * seconds after being shown unless the timer is restarted.
     */
    protected final static int DISPLAY_TIME = 5000;

    protected static final long MAX_SEEKBAR_LENGTH = 1000;

    protected static final int ANDROID_SDK_3_0 = 11;
    protected static final int ANDROID_SDK_3_1 = 12;

    public static final int REQUEST_CODE_THIRDPART_LOGIN = 2;
    public static final int REQUEST_CODE_BIND = 3;

    protected static final int MAX_ALBUM_VIDEO = 300;
    protected static final int NUM_PER_PAGE_XLARGE = 18;

    /**
     * Page size passed to getVideoDetailUrl for both the episode list and the recommendation list.
     */
    private final int mSeriesNumPerPage = 20;
    /**
     * One-based page numbers. Each is incremented only after a non-empty page arrives and is reset
     * to 1 by resetVideoList, so episodes and recommendations are paged separately.
     */
    int pageNoSeries = 1;
    int pageNoRelatives = 1;
    
    public boolean isFromLocalVideo;

    public static final int STEP_TIME = 31000;
    public static final int CACHE_STEP_NUMBER = 8;
    protected boolean isFromUpload;
    // 上一次调整后的音量
    public int lastVolumeProgress;
    public int defautLastVolumeProgress;
    protected static final int SYSTEM_STATUS_BAR_HEIGHT = 48;
    protected boolean needUpdateMeasure = true;
    public AudioManager audioManager;
    public final Context mContext;
    public final Activity playActivity;
    /**
     * 用于发消息给handler进行ui操作
     */
    protected static final int MSG_FADE_OUT = 1;
    protected static final int MSG_UPDATE_PROGRESS = 2;
    protected static final int MSG_FINISH = 5;
    protected static final int MSG_BEGIN_BUFFERING = 6;
    protected static final int MSG_END_BUFFERING = 7;
    protected static final int MSG_COMPLETION = 8;
    protected static final int MSG_SHOW_PAD_DIALOG = 10;
    protected static final int MSG_DISMISS_PAD_DIALOG = 11;
    protected static final int MSG_DISMISS_PAD_DIALOG_AND_PAUSE = 12;
    protected static final int MSG_DLNA_SUCCESS = 13;
    protected static final int MSG_DLNA_FAIL = 14;
    protected static final int MSG_DLNA_CHANGE_UPDATE = 15;
    protected static final int MSG_DLNA_CLEAR_DEVICES = 16;
    protected static final int MSG_DLNA_USER_LOGIN = 17;
    protected static final int MSG_NOT_WIFI = 18;
    protected static final int MSG_LAYOUT_WATCH_FOCUS = 19;
    protected static final int MSG_LOAD_MORE_ALBUM_SERIES = 20;
    protected static final int MSG_SEND_REPORT = 30;
    protected static final int MSG_CANCEL_REPORT = 31;
    protected static final int MSG_CHANGE_OREDER_NEXT = 320;
    protected static final int MSG_CHANGE_OREDER_PRE = 330;

    protected View anchorView;

    public SohuVideoPlayer mSohuVideoPlayer;


    protected PlayerType mPlayerType;

    /**
     * Volatile because it is read outside the click handler that clears it on pause. While false,
     * the controller has been told not to refresh the progress bar.
     */
    public volatile boolean isUpdateProgressBar = true;
    /**
     * Kept as long but set through int setters, so values come in widened from int.
     */
    public volatile long currentPosition;
    protected int tvEndTime;

    public volatile long duration;

    protected ICompleteListener mICompleteListener;
    protected boolean hasPlayedHeadAd;

    protected IPlayerBufferingListener mIPlayerBufferingListener;



    protected boolean isCloseAd;

    protected String mVcount;
    public Album mAlbum;
    protected DefinitionType mCurrentDefinition;

    protected volatile boolean isDestroy = false;
    /**
     * Volatile so a write from one thread is seen by readers on others.
     */
    protected volatile boolean screenOff = false;
    // 不计费播放时长
    public int noFeePlayDuration = -1;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the controller. Every case below therefore runs on that thread, one message at a
     * time.
     */
    public final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_FADE_OUT:
                    hide();
                    break;
                case MSG_UPDATE_PROGRESS:
                    updateProgressBar();
                    break;
                case MSG_FINISH:
                    if (playActivity != null) {
                        playActivity.finish();
                    }
                    break;
                case MSG_BEGIN_BUFFERING:
                    if (mIPlayerBufferingListener != null) {
                        mIPlayerBufferingListener.onBeginBuffering();
                    }
                    break;
                case MSG_END_BUFFERING:
                    if (mIPlayerBufferingListener != null) {
                        mIPlayerBufferingListener.onEndBuffering();
                    }
                    break;
                case MSG_SHOW_PAD_DIALOG:
                    // All guards must hold: the dialog exists, the activity is alive, the player
                    // exists and is paused, and neither isShowing nor the mPadDialogShowing flag
                    // reports it as visible.
                    if (mPadDialog != null && !playActivity.isFinishing()
                            && !mPadDialog.isShowing() && mSohuVideoPlayer != null && !mSohuVideoPlayer.isPlaying()
                            && !mPadDialogShowing) {
                        mPadDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        mPadDialog.show();
                        mPadDialogShowing = true;
                    }
                    break;
                case MSG_DISMISS_PAD_DIALOG:
                	// isCloseAd is false for a plain dismissal and true for the pause variant
                	// below. Both cases then queue MSG_CANCEL_REPORT, which runs after this
                	// message, so a pingback still waiting in the queue is dropped once the dialog
                	// closes.
                	isCloseAd = false;
                	dismissPadDialog();
                	sendEmptyMessage(MSG_CANCEL_REPORT);
                    break;
                case MSG_DISMISS_PAD_DIALOG_AND_PAUSE:
                	isCloseAd = true;
                    dismissPadDialog();
                    sendEmptyMessage(MSG_CANCEL_REPORT);
                    break;
                case MSG_LAYOUT_WATCH_FOCUS:
                    // arg1 carries the play number that is forwarded to the subclass.
                    layoutWatchFocus(msg.arg1);
                    break;
                case MSG_LOAD_MORE_ALBUM_SERIES:
                    loadMoreAlbumSeries();
                    break;
                case MSG_COMPLETION:
                    if (mICompleteListener != null) {
                        mICompleteListener.onComplete();
                    }
                    break;
                case MSG_SEND_REPORT:
                	// The message object must be an AdvertPingback. The report is sent when this
                	// message is handled, which lets a sender delay it and still cancel it through
                	// MSG_CANCEL_REPORT.
                	Advert.AdvertPingback advertPingback = (Advert.AdvertPingback) msg.obj;
                	sendPingBackReport(advertPingback);
                	break;
                case MSG_CANCEL_REPORT:
                	// Removes every queued MSG_SEND_REPORT, whatever its object.
                	if (hasMessages(MSG_SEND_REPORT)) {
                		removeMessages(MSG_SEND_REPORT);
                	}
                	break;
                case MSG_CHANGE_OREDER_NEXT:
                	// The first argument selects the direction: true here for the next video,
                	// false below for the previous one. The other two arguments are the same in
                	// both cases.
                	mSohuVideoPlayer.completedForPlayVideo(true, true, false);
                	break;
                case MSG_CHANGE_OREDER_PRE:
                	mSohuVideoPlayer.completedForPlayVideo(false, true, false);
                	break;
            }

        }

    };

    /**
     * Null until the first page arrives. The first page's list becomes this list, and later pages
     * are appended to it.
     */
    protected List<AlbumVideoListData.AlbumVideoWrapper> mAlbumVideoList;
    protected List<SearchVideo> mRelativeVideoList;
    protected SearchVideo mCurrentRelativeSearchVideo = null;
    protected boolean mHasMoreData;
    public boolean isLoadingSeries = false;
    protected int mPageNum = 1;
    public SohuUser sohuUser;
    protected boolean isRelativeVideoSwitched = false;
    /**
     * When true, the recommendation listener starts the first recommended video as soon as a page
     * arrives. The listener does not reset this flag.
     */
    protected boolean isWaitingRelativeToPlay = false;

    protected boolean findCurrentIndexFail;

    public PlayData mNewPlayData;

    /**
     * isFromPreload is stored as isFromLocalVideo. The parent size starts equal to the screen size
     * and needUpdateMeasure is set, so the first layout measures against the full screen until
     * setPlayerControlPopHeight changes it.
     */
    public MobilePlayController(boolean isFromPreload, boolean isFromUpload,
                                Activity activity, int width, int height) {
        super(activity);
        this.isFromUpload = isFromUpload;
        sohuUser = UserConstants.getInstance().getUser();
        isFromLocalVideo = isFromPreload;
        playActivity = activity;
        // Keeps the application context while playActivity keeps the activity itself. Dialogs are
        // built from the activity.
        mContext = activity.getApplicationContext();

        screenWidth = width;
        screenHeight = height;

        parentHeight = screenHeight;
        parentWidth = screenWidth;
        needUpdateMeasure = true;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setScreenOff(boolean isOutOfScreen) {
        screenOff = isOutOfScreen;
    }

    public void setICompleteListener(
            ICompleteListener iCompleteListener) {
        mICompleteListener = iCompleteListener;
    }

    public void setIPlayerBufferingListener(
            IPlayerBufferingListener iPlayerBufferingListener) {
        mIPlayerBufferingListener = iPlayerBufferingListener;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
    public void setFullScreenChangeListener(
            FullScreenChangeListener fullScreenChangeListener) {
        mFullScreenChangeListener = fullScreenChangeListener;
    }

    /**
     * Whatever value is passed, the player and anchor references are dropped and every pending
     * message is removed, so no delayed hide, progress update or pingback runs after this call.
     */
    public void setDestroy(boolean value) {
        isDestroy = value;
        mSohuVideoPlayer = null;
        anchorView = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setPlayInfo(PlayData playinfo, SohuUser user) {
        sohuUser = user;
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        mSohuVideoPlayer = (SohuVideoPlayer) player;
    }

    @Override
    public void setAnchorView(View view) {
        anchorView = view;
    }
    /**
     * Same cleanup as setDestroy, but the isDestroy flag is left unchanged, so late data callbacks
     * still go on to update the lists.
     */
    public void release() {
        mSohuVideoPlayer = null;
        anchorView = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
    /**
     * Set to true only by the MSG_SHOW_PAD_DIALOG handler and set back to false by the dismiss
     * listener from createPadDialog. Together with isShowing, it stops the dialog from being shown
     * twice.
     */
    protected boolean mPadDialogShowing;
    protected MobilePlayController.FullScreenChangeListener mFullScreenChangeListener;
    public Dialog mPadDialog;
    /**
     * Toggles playback. Pausing asks the subclass for the pause dialog and records "9020".
     * Resuming dismisses the dialog through the handler, which also cancels any queued pingback,
     * then resumes and records "9019". Both records are made only when an album is set.
     */
    protected final View.OnClickListener pauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The controls are shown first so the user sees the new play or pause state. Pausing
            // also stops progress bar refreshes and asks for the pause advert.
            show(DISPLAY_TIME);
            if (mSohuVideoPlayer != null) {
                if (mSohuVideoPlayer.isPlaying()) {
                    mSohuVideoPlayer.pause();
                    showPadDialog();
                    if (mPadDialog != null) {
                        mPadDialog.isShowing();
                    }
                    isUpdateProgressBar = false;

                    if (mAlbum != null)
                        playRecordForDM("9020", mVid + "", mAlbum.getSid() + "", "");
                } else {
                    handler.sendEmptyMessage(MSG_DISMISS_PAD_DIALOG);
                    resumePlay();

                    if (mAlbum != null)
                        playRecordForDM("9019", mVid + "", mAlbum.getSid() + "", "");
                }
            }
        }
    };

    protected final int screenWidth;
    protected final int screenHeight;
    protected int parentWidth;
    protected int parentHeight;
    public int PLAY_SCREEN_WIDTH;
    public int PLAY_NORMAL_SCREEN_HEIGHT;
    protected int mScreenSize = 1;
    /**
     * Wraps the advert view in an AlertDialog with no padding that closes on an outside touch. The
     * dismiss listener clears mPadDialogShowing whatever closed the dialog, which lets
     * MSG_SHOW_PAD_DIALOG show it again later.
     */
    public Dialog createPadDialog(View v) {
        AlertDialog alertDialog = new AlertDialog.Builder(playActivity).create();
        alertDialog.setView(v, 0, 0, 0, 0);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mPadDialogShowing = false;
            }
        });
        return alertDialog;
    }
    public abstract void changeVolumeSeekBar();

    /**
     * Dismisses only when the dialog exists and is visible. The flag itself is cleared by the
     * dismiss listener.
     */
    private void dismissPadDialog() {
        if (mPadDialog != null && mPadDialog.isShowing()) {
            mPadDialog.dismiss();
        }
    }

    /**
     * Clears the lists in place instead of setting them to null, so later pages take the append
     * branch of the listeners. A list that was still null stays null and is passed to the subclass
     * as null.
     */
    public void resetVideoList() {

        if (mAlbumVideoList != null) {
            mAlbumVideoList.clear();
        }
        if (mRelativeVideoList != null) {
            mRelativeVideoList.clear();
        }

        pageNoRelatives = 1;
        pageNoSeries = 1;

        onUpdateAlbumVideoList(mAlbumVideoList);
        onUpdateRelativeVideoList(mRelativeVideoList);

    }
    /**
     * Records fcode and the current time in milliseconds through Statistics against the activity.
     */
    public void playRecordForDM(String fcode, String svid, String cid, String ext) {
        Statistics.startRecord_userBehavior(playActivity, fcode, "", String.valueOf(System.currentTimeMillis()), "",
                "1", "", "1");
    }
    /**
     * With a positive sid, this builds an album video list URL for that sid and cid using the
     * page, size and order type. Otherwise it builds a recommendation search URL keyed by cid and
     * vid. For example, page 3 with size 20 asks for the third page of 20 items. Returns null when
     * no play data is set.
     */
    private String getVideoDetailUrl(int pageNo, int pageSize) {
        String url = null;
        if (null != mNewPlayData) {

            if (mNewPlayData.getSid() > 0) {
                url = URLFactory.getUrlAlbumVideoList(String.valueOf(mNewPlayData.getSid()), pageNo, pageSize, "1", String.valueOf(mNewPlayData.getCid()), mNewPlayData.getOrderType());
            } else {
                url = URLFactory.getOpenApiSearchRecommendUrl( String.valueOf(mNewPlayData.getCid()), "" + mNewPlayData.getVid(), pageNo + "",
                        pageSize + "","");
            }
        }
        return  url;
    }
    /**
     * Nothing is loaded for live or local playback, or while a load is already running.
     * isLoadingSeries is set before the request, and every listener path clears it except the
     * early return taken after destroy.
     */
    public void loadMoreAlbumSeries() {

        if (mNewPlayData.isLive() || mNewPlayData.isLocalPlay()) {
            return;
        }

        if (isLoadingSeries) {
            return;
        }

        String dataUrl;
        this.isLoadingSeries = true;

        // The sid test matches the one in getVideoDetailUrl, so the endpoint, the TypeToken used
        // for parsing and the listener cast always agree.
        if (mNewPlayData.getSid() > 0) {

            dataUrl= getVideoDetailUrl(pageNoSeries, mSeriesNumPerPage);
            DataProvider.getInstance().getOpenAPIDataWithContext(playActivity, dataUrl,
                    AlbumSeriesDataListener, new TypeToken<OpenAPIResponse<AlbumVideoListData>>() {}.getType(), true);
        } else {
            //  search recommd video list here !!!!!!
            dataUrl = getVideoDetailUrl(pageNoRelatives, mSeriesNumPerPage);
            DataProvider.getInstance().getOpenAPIDataWithContext(playActivity, dataUrl,
                    RelativeRecommendDataListener, new TypeToken<OpenAPIResponse<SearchData>>() {}.getType(), true);
        }
    }

    public abstract void loadSeries();

    /**
     * Handles episode pages. The first non-empty page's list is used as the list, and later pages
     * are appended to it. The total count from the server is written into the play data each time,
     * and the grown list is passed to the subclass and to the player. For example, two pages of 20
     * give 40 entries and pageNoSeries becomes 3.
     */
    private final DataProvider.DataListener AlbumSeriesDataListener = new DataProvider.DataListener() {
        @Override
        public void onDataReady(DataProvider.DataHolder holder) {

            // After destroy the response is ignored, so the lists and page number stay as they
            // were.
            if (isDestroy ) return;

            AlbumVideoListData albumVideoListData = (AlbumVideoListData) holder.mParsedObject;
            if(null != albumVideoListData && null != albumVideoListData.getVideos() && albumVideoListData.getVideos().size() != 0) {

                if (null == mAlbumVideoList) {
                    mAlbumVideoList = albumVideoListData.getVideos();

                    mNewPlayData.setVcount(albumVideoListData.getCount());

                    pageNoSeries++;

                    isLoadingSeries = false;
                    onUpdateAlbumVideoList(mAlbumVideoList);
                } else {
                    mAlbumVideoList.addAll(albumVideoListData.getVideos());
                    mNewPlayData.setVcount(albumVideoListData.getCount());
                    pageNoSeries++;
                    isLoadingSeries = false;
                    onUpdateAlbumVideoList(mAlbumVideoList);
                }
                if(null != mSohuVideoPlayer) {
                    mSohuVideoPlayer.setAlbumVideoList(mAlbumVideoList);
                }
            } else {
                isLoadingSeries = false;
            }

        }
        @Override
        public void onNoData(int status) {
            isLoadingSeries = false;
        }
    };
    public long mVid;

    protected abstract void resumePlay();
    @Override
    public void onRelease() {
    }

    @Override
    public abstract void onReachMaxPlayPosition(boolean reachedMax);

    public abstract void showNormalView();
    /**
     * Same paging as the episode listener but for recommendations, advancing pageNoRelatives. In
     * addition, if isWaitingRelativeToPlay is set, the first recommended video is handed to the
     * player to play.
     */
    private final DataProvider.DataListener RelativeRecommendDataListener = new DataProvider.DataListener() {
        @Override
        public void onDataReady(DataProvider.DataHolder holder) {
            if (isDestroy) return;

            SearchData videoGroupData = (SearchData) holder.mParsedObject;
            if(null != videoGroupData && null != videoGroupData.getVideos() && videoGroupData.getVideos().size() != 0) {

                if (null == mRelativeVideoList) {

                    mRelativeVideoList = videoGroupData.getVideos();
                    mNewPlayData.setVcount(videoGroupData.getCount());

                    pageNoRelatives++;
                    isLoadingSeries = false;
                    onUpdateRelativeVideoList(mRelativeVideoList);
                } else {
                    mRelativeVideoList.addAll(videoGroupData.getVideos());
                    mNewPlayData.setVcount(videoGroupData.getCount());
                    pageNoRelatives++;
                    isLoadingSeries = false;
                    onUpdateRelativeVideoList(mRelativeVideoList);
                }

                if(isWaitingRelativeToPlay) {
                    // The size check guards against an empty list before get(0) is called.
                    if(mRelativeVideoList.size() > 0 && mSohuVideoPlayer != null) {
                        mSohuVideoPlayer.PlayByRelativeVideo(mRelativeVideoList.get(0), true);
                    }
                }
            } else {
                isLoadingSeries = false;
            }
        }
        @Override
        public void onNoData(int status) {
            isLoadingSeries = false;
        }
    };

    /**
     * Called after every appended page and by resetVideoList. The argument is the shared list
     * itself and may be null after a reset.
     */
    protected abstract void onUpdateAlbumVideoList(List<AlbumVideoListData.AlbumVideoWrapper> albumVideoList);
    protected abstract void onUpdateRelativeVideoList(List<SearchVideo> relativeVideoList);
    /**
     * Invoked from the handler for MSG_UPDATE_PROGRESS.
     */
    protected abstract void updateProgressBar();

    public interface ICompleteListener {
        void onComplete();
    }

    public interface IPlayerBufferingListener {
        void onEndBuffering();

        void onBeginBuffering();
    }

    public interface FullScreenChangeListener {
        void onFullScreenChangeListener(boolean isChecked);

        void onScreenDisplayChangeListener(PlayData data, boolean canRefurbish);
    }

    /**
     * Removing the pending MSG_FADE_OUT before sending a new one restarts the hide timer. For
     * example, a call at 2 s with 5000 moves the hide from the earlier deadline to 7 s.
     */
    protected void addShowTime(int time) {
        Message msg = handler.obtainMessage(MSG_FADE_OUT);
        handler.removeMessages(MSG_FADE_OUT);
        handler.sendMessageDelayed(msg, time);
    }

    /**
     * Does nothing while the head advert flag is set or after destroy. If the controls are already
     * visible, only the hide timer is extended. Otherwise they are shown for DISPLAY_TIME.
     */
    @Override
    public void show() {
        if (!hasPlayedHeadAd && !isDestroy) {
            if (isShowing()) {
                addShowTime(DISPLAY_TIME);
            } else {
                show(DISPLAY_TIME);
            }
        }
    }

    public void setNoFeePlayDuration(int noFeePlayDuration) {
        this.noFeePlayDuration = noFeePlayDuration;
    }

    public int getNoFeePlayDuration() {
        return noFeePlayDuration;
    }

    public List<SearchVideo> getRelativeVideos() {
        return mRelativeVideoList;
    }

    public boolean isFromPreload() {
        return isFromLocalVideo;
    }

    public boolean isFromUpload() {
        return isFromUpload;
    }
    public void setFromPreload(boolean isFromPreload) {
        this.isFromLocalVideo = isFromPreload;
    }

    public void setFromUpload(boolean isFromUpload) {
        this.isFromUpload = isFromUpload;
    }

    /**
     * Takes the height first and then the width. needUpdateMeasure is set so that the next layout
     * measures against the new parent size.
     */
    public void setPlayerControlPopHeight(int parentHeight, int parentWidth) {
        this.parentHeight = parentHeight;
        this.parentWidth = parentWidth;
        needUpdateMeasure = true;
    }

    public void setTvEndTime(int tvEndTime) {
        this.tvEndTime = tvEndTime;
    }

    /**
     * Receives msg.arg1 from MSG_LAYOUT_WATCH_FOCUS.
     */
    protected abstract void layoutWatchFocus(int playNumber);

    public boolean isDestroy() {
        return isDestroy;
    }

    public abstract void setSeriesListListener(AdapterView.OnItemClickListener l);

    public abstract void updateIsFromLocalVideo(boolean isFromLocalVideo);

    public abstract void onContinueWithRelative();

    public abstract void refreshVoice();

    /**
     * Called by pauseListener right after the player is paused. The MSG_SHOW_PAD_DIALOG guard
     * shows the dialog only while the player is not playing.
     */
    protected abstract void showPadDialog();

    /**
     * Reached only through MSG_SEND_REPORT, so a queued report can be cancelled. A new helper is
     * created for each report using the application context.
     */
    private void sendPingBackReport(Advert.AdvertPingback advertPingback) {
    	AdvertSendReportHelper sendReportHelper = new AdvertSendReportHelper(playActivity.getApplicationContext());
		sendReportHelper.sendPingBackReport(advertPingback);
	}
    
    /**
     * Unlike pingbacks, click reports are sent right away on the caller's thread and cannot be
     * cancelled through the handler.
     */
    public void sendClickReport(Advert.AdvertClick advertClick) {
    	AdvertSendReportHelper sendReportHelper = new AdvertSendReportHelper(playActivity.getApplicationContext());
    	sendReportHelper.sendClickReport(advertClick);
	}

	/**
	 * nextModel presumably selects the next or previous neighbour, mirroring the two order-change
	 * messages. The subclass decides.
	 */
	protected abstract SearchVideo getCurrentRelativeVideo(boolean nextModel);

	protected abstract View getPadImage(String padimageUrl,
			String adUrl, Advert advert);
	
	public abstract void startShare(String advertTitle);

    public abstract void initEP();
}
