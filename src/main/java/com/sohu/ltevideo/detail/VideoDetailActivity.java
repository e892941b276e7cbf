/*
 * Runs the video detail screen. It turns the launching intent into an album, a single video or a
 * live item, and fetches details through DataProvider. It builds the tabs that fit the item's
 * channel and drives an embedded PhonePlayer that switches between a 16:9 small window and
 * landscape full screen. Playback requests enter through startPlayVideoByNetwork or checkPlayBack,
 * may pass through the UnicomUtils order-relation checks and their activity results, and always
 * end in startPlayback, which fills a new PlayData. mBaseVideo, mChannel, mSid, mVid and
 * mPlayRecordTime are shared by these steps and by the async listeners, so init must run only
 * after mBaseVideo is set.
 */
package com.sohu.ltevideo.detail;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.app.AppContext;
import com.sohu.app.DataProvider;
import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.constants.AppConstants;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.database.impl.PlayHistoryAccess;
import com.sohu.app.entity.CommonUserCenterSubResponse;
import com.sohu.app.entity.FavorResponse;
import com.sohu.app.entity.PlayHistory;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.entity.Video;
import com.sohu.app.entity.VideoLive;
import com.sohu.app.entity.subscribe.SubscribeCheckAttachment;
import com.sohu.app.logsystem.LoggerUtil;
import com.sohu.app.mobile.detail.AbsVideo;
import com.sohu.app.mobile.detail.IntentResolver;
import com.sohu.app.mobile.utils.AdvertSendReportHelper;
import com.sohu.app.openapi.entity.Advert;
import com.sohu.app.openapi.entity.AdvertisesSwitch;
import com.sohu.app.openapi.entity.Album;
import com.sohu.app.openapi.entity.AlbumVideo;
import com.sohu.app.openapi.entity.Channel;
import com.sohu.app.openapi.entity.CommentsCount;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.openapi.entity.VideoDetailInfo;
import com.sohu.app.play.IPlayController;
import com.sohu.app.play.IPlayListener;
import com.sohu.app.play.PlayData;
import com.sohu.app.play.PlayerUtil;
import com.sohu.app.play.SohuVideoPlayer;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.app.statistics.Statistics;
import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.app.widgetHelper.DisplayMetricsTools;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.db.EventCenter;
import com.sohu.common.play.OnPlayerGestureListener;
import com.sohu.common.play.PlayerType;
import com.sohu.common.play.SohuVideoView;
import com.sohu.common.util.NetworkUtils;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.BaseActivity;
import com.sohu.ltevideo.LoginActivity;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.ShareActivity;
import com.sohu.ltevideo.SohuApplication;
import com.sohu.ltevideo.adapter.PlaySeriesAdapter;
import com.sohu.ltevideo.adapter.SeriesAdapter;
import com.sohu.ltevideo.freenet.FreenetSharedPreferences;
import com.sohu.ltevideo.freenet.UnicomChina3GWapDialogActivity;
import com.sohu.ltevideo.freenet.UnicomChinaGuideOpenDialogActivity;
import com.sohu.ltevideo.freenet.UnicomChinaSMSGetPhoneNumberActivity;
import com.sohu.ltevideo.freenet.UnicomUtils;
import com.sohu.ltevideo.listener.MessageDataListener;
import com.sohu.ltevideo.play.PhonePlayer;
import com.sohu.ltevideo.receiver.FloatWindowBroadCastReceiver;
import com.sohu.ltevideo.receiver.NetWorkBroadCastReceiver;
import com.sohu.ltevideo.utils.Dialog3GAlertUtil;
import com.sohu.ltevideo.utils.Dialog3GResultListener;
import com.sohu.ltevideo.utils.DialogFactory;
import com.sohu.ltevideo.utils.ScreenRotator;
import com.sohu.ltevideo.utils.ShareDialogHelper;
import com.sohu.ltevideo.utils.UserLoginManager;
import com.sohu.player.SohuMediaPlayer;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * Registers with EventCenter in onCreate and removes itself in onDestroy. Most of the network
 * callbacks are separate listener objects that keep this activity and call back into its
 * package-private methods, so those methods are part of the class's contract.
 */
public class VideoDetailActivity extends BaseActivity implements Observer {

	/**
	 * mType takes one of these two values. When no search result supplies it, parserParameter
	 * picks PLAY_TYPE_ALBUM if a positive sid is known and PLAY_TYPE_VIDEO otherwise.
	 */
	public static final String PLAY_TYPE_ALBUM = "1";
	public static final String PLAY_TYPE_VIDEO = "0";
	public static final String FROM = "from";
	// 用于值传递 从搜索过来
	public static final String FROM_SEARCH = "search";
	/**
	 * Passport used in the play-history lookup when no user is logged in; updatePlayHistory also
	 * accepts a history whose passport equals this value even when mSohuUser is null.
	 */
	public static final String PASSPORT_UNLOGIN = "-1";

	private static final String TAG = "VideoDetailActivity";
	public static final int REQUEST_CODE_THIRDPART_LOGIN = 2;
	/**
	 * 从收藏页面进入
	 */
	public static final String FROM_FAVORITE = "favorite";

	/**
	 * 从订阅页面进入
	 */
	public static final String FROM_SUBSCRIBE = "subscribe";

	public static final String FROM_PUSH = "push";

	public static final String CHANGE_VIDEO_FROM_SERIES = "fromSeries";

	public static final String CHANGE_VIDEO_FROM_RELATIVE = "fromRelative";

	public static final int REQUEST_CODE_BIND = 3;
	public static final int REQUEST_CODE_COMMENT_LOGIN = 4;
	public static final int REQUEST_CODE_COMMENT = 7;

	/** 从搜索列表项进播放详情页面 */
	boolean isFromSearch = false;

	boolean isAutoChangeSeries = false;

	/**
	 * Channel id read from the "channelid" extra by parseChannelId and never null, because an
	 * empty extra becomes "". It is sent as the banner source, passed to each new PlayData, and
	 * compared with the three CHANNEL_ID_* constants in updatePlayHistory.
	 */
	String mChannelId = "";

	public static final String VIDEO_CHANGE_ACTION = "videoChangeAction";

	private LinearLayout mTabContainer;

	/**
	 * Rebuilt from scratch on every startPlayback and cleared in onDestroy; initShareData reads it
	 * to find which vid or album episode to fetch for sharing.
	 */
	PlayData mPlayData;

	/**
	 * Episode order restored from history or from a float-window PlayData. A positive value
	 * overrides the order that startPlayback would otherwise derive from vcount, and a negative
	 * value makes startPlayback reset the start time to 0.
	 */
	int mPlayRecordOrder = 0;

	/**
	 * Resume position in seconds: resetPlayRecordTimeWhenNeed stores the player position divided
	 * by 1000, and startPlayback passes it to PlayData.setStartTime. showReplayTips resets it to 0
	 * after a completed play so a replay starts from the beginning.
	 */
	int mPlayRecordTime = 0;

	/**
	 * Tracks whether the position text, total time, seek bar and pause button are shown;
	 * hidePlayInfoForAd sets it false and showPlayInfoForVideo sets it true.
	 */
	boolean mHasShowPlayInfo = true;

	private ViewGroup mVideoViewParent;

	private ViewGroup mVideoViewGrandPa;

	SohuVideoView mVideoView;

	/**
	 * Handler message codes 1 to 14 are all distinct within handleMessageFromHandler. The dialog
	 * ids below are a separate namespace used only by onCreateDialog, so equal values across the
	 * two sets do not clash.
	 */
	private static final int MSG_SHOW_PLAY_CONTROLER = 1;
	static final int MSG_HIDE_PLAY_CONTROLER = 2;

	private static final int DIALOG_CHANGE_JI_PRE = 2;

	static final int DIALOG_ERROR = 3;
	private static final int DIALOG_CHANGE_JI_NEXT = 5;
	private static final int DIALOG_EXIT = 4;
	private static final int DIALOG_NETWORK_MSG = 6;

	static final int DIALOG_NOSUPPORT_ONLY_HIGHDEFINITION_MSG = 7;

	private static final int DIALOG_ONLYSUPPORT_LOW_DEFINTION_MSG = 8;

	static final int DIALOG_GETINFOFAIL_MSG = 9;

	View mPlayLimitTipContainer;

	private TextView mPlayLimiteTips;

	private TextView mOpenVipLinkText;

	TextView mReplayTipsText;

	static final int DIALOG_ERROR_NET = 11;
	static final int DIALOG_ERROR_M3U8 = 12;
	static final int DIALOG_ERROR_SDCARD = 13;

	private static final int DIALOG_PLAYDATA_NULL_MSG = 14;

	static final int DIALOG_3G_ALERT = 15;

	static final int MSG_RELEASE_PHONE_PLAYER = 5;

	/**
	 * A dialog id for onCreateDialog, not a handler message, even though it shares value 1 with
	 * MSG_SHOW_PLAY_CONTROLER.
	 */
	static final int MSG_DIALOG_SHARE = 1;

	/**
	 * The message object is an Advert.AdvertPingback that handleMessageFromHandler sends through
	 * AdvertSendReportHelper. MSG_CANCEL_REPORT removes any such reports that are still queued.
	 */
	static final int MSG_SEND_REPORT = 3;

	static final int MSG_CANCEL_REPORT = 4;

	boolean playComplete = false;

	boolean playCancel = false;

	boolean isPlaying = false;

	/**
	 * Set by initVideoDetail when the small-window size is still unknown, so playback can start
	 * later once the surface exists; onPause clears it so a paused screen does not auto-start.
	 */
	boolean mAutoPlayWhenSurfaceCreated = false;

	boolean mSurfaceCreated = false;

	/**
	 * Local Player
	 * */
	PhonePlayer mPhonePlayer;

	SohuVideoPlayer mSohuVideoPlayer;

	/** 判断相同的点击命令在 时间差内是否相同 */
	static long lastClickButtonTime = 0;

	/** 控制快速点击时间间隔 */
	static long DIFF_TIME = 500;

	/**
	 * Milliseconds before showPlayController schedules the next hide (while playing) or show
	 * (while paused) message.
	 */
	static final int DISPLAY_TIMEOUT = 5000;

	/**
	 * Built by ChannelDetailBase.create from the cid and mBaseVideo in init and again in
	 * backToSmallPlay. It decides seekability, tabs, live status, subscribe support and the extra
	 * PlayData fields, so most UI paths require it to be non-null.
	 */
	ChannelDetailBase mChannel = null;

	View video_detail_playback_control_layout;

	/**
	 * Created only at the end of onCreate, which is why every caller checks it for null:
	 * parserParameter and init run earlier in onCreate.
	 */
	ScreenRotator mScreenRotator;

	/** 是否使用中国联通的3G网络 */
	private boolean playInUnicom = false;

	LinearLayout progress;

	RelativeLayout mDontPlayVideoLayout;

	String currentVideoTitle;

	private RelativeLayout mTabContentLayout = null;

	int duration;

	TextView mCurrentPlayPositionText = null;

	TextView mTotalTime = null;

	SeekBar mSeekBar = null;

	ImageView pauseButton;

	RelativeLayout mSelectTab = null;

	/**
	 * Album (subject) id. A positive value sends parserParameter to the album fetch, and
	 * getPlayHistory, onGetPlayHistory and initDownloadBtn branch on it.
	 */
	private final VideoIdHolder mSid = new VideoIdHolder();

	/** 记录是否进入全屏手势引导页面 */
	private int isGestureWizardShowed;
	/**
	 * Full-screen gesture guide overlay. It is shown only while the stored gesture-guide
	 * preference is 0 or less, and gestureGuideClick hides it and stores 1.
	 */
	private RelativeLayout mGestureGuide;

	/**
	 * true 进入全屏播放
	 */
	boolean isAutoFullScreen;

	/**
	 * Current video id. checkIsCollected falls back to mBaseVideo's vid when this holds "0" or an
	 * empty text, and loadContentView uses it to mark the playing episode in the series tab.
	 */
	final VideoIdHolder mVid = new VideoIdHolder();

	String mCid;

	/**
	 * Favorite record id from the last check or add response. Every favorite message resets it to
	 * "" before setting it, so an empty value means no known favorite record.
	 */
	String favoriteId;

	TextView mVideoTitle;

	private View mBottomView;
	private View mBottomShadingEdge = null;

	private View mShareArea;
	View mDownloadArea;
	View mFavoriteArea;
	View mSubscribeArea;

	private ImageView mShareIcon;
	private TextView mShareText;

	private ImageView mFavoriteIcon;
	TextView mFavoriteText;

	private ImageView mSubscribeIcon;
	private TextView mSubscribeText;

	private TextView mDownloadText;
	private ImageView mDownloadIcon;

	ImageView mPlayImg;

	/**
	 * 广告布局
	 * */
	RelativeLayout advertlLayoutDetail;

	/**
	 * 关闭广告按钮
	 * */
	ImageView cancelAdvertImage;

	/**
	 * Banner advert; getBannerInfo sets it to null before each request so an earlier advert is not
	 * reused while the new response is pending.
	 */
	Advert mAdvert;

	/**
	 * 全屏or缩小按钮
	 * */
	private ImageView mFullScreenBtn = null;

	/**
	 * 使用3G网络播放的是否弹框提示
	 */
	boolean tryUse3G = true;

	/**
	 * Copied into each new PhonePlayer through setUserPresent when startPlayback creates the
	 * player.
	 */
	boolean isUserPresent = true;

	/**
	 * Channel ids for which updatePlayHistory keeps the incoming vid instead of switching to the
	 * vid from history, and then only when mType is PLAY_TYPE_VIDEO.
	 */
	private static final String CHANNEL_ID_FOCUS = "1000010001";
	private static final String CHANNEL_ID_TOPIC = "1000010002";
	private static final String CHANNEL_ID_COLUMN = "1000010003";

	/**
	 * True for the small embedded window and false for landscape full screen; gotoPlayerActivity,
	 * backToSmallPlay, reInitPage and onKeyUp change it, and startPlayback pushes it into the
	 * player.
	 */
	boolean isSmallScreen = true;

	/**
	 * Small-window size computed by setupPlaybackWindow: the width is the shorter display side and
	 * the height is the 16:9 height of that side. Until both are positive, initVideoDetail defers
	 * playback.
	 */
	private int smallScreenWidth;
	private int smallScreenHeight;

	/**
	 * Full-screen size with the longer display side as the width, regardless of the current
	 * orientation.
	 */
	private int screenWidth;
	private int screenHeight;

	/**
	 * While true, showDetailViews does not show the banner layout again when returning to the
	 * small window; reInitVideoDetailForVipUser sets it true for VIP users.
	 */
	boolean cancelAdvert = true;

	private View mHDGuide = null;

	/**
	 * Definition requested by the intent's "definition" extra (0 when absent), passed to a new
	 * PhonePlayer through setSetDefinitionType.
	 */
	private int mDefinition = 0;

	private boolean isRegScreenStatusReceiver;

	String mType = null;

	String mFrom;

	private String shareContent;

	private FloatWindowBroadCastReceiver homeReceiver;

	private final BroadcastReceiver screenStatusReceiver = new ScreenStateReceiver(
			this);

	/**
	 * Set by finish(boolean) and passed to PhonePlayer.destroy in onDestroy, then reset to false.
	 */
	private boolean mConsideredToBePaused = false;

	/**
	 * Passed to PhonePlayer.play to skip adverts. Float-window intents set it (default true), a
	 * VIP upgrade during an advert sets it, and onPause clears it.
	 */
	boolean isFilterAdvert = false;

	boolean mHardwareDecodeType = false;

	private final DataProvider.DataListener mVideoDataListener = new InitialAlbumDataListener(
			this);
	final DataProvider.DataListener mVideoDataListener2 = new AlbumDataListener(
			this);

	private View video_detail_root;

	final DataProvider.DataListener mVideoListDataListener = new AlbumVideoListDataListener(
			this);

	/**
	 * One resolver shared by the series and relative tabs (loadContentView) and by the player
	 * (startPlayback), so a video change from any of them goes through the same handler.
	 */
	final IntentResolver mActionHandler = new VideoChangeIntentResolver(this);

	SohuUser mSohuUser = null;

	AbsVideo mBaseVideo = null;

	VideoDetailInfo mVideoDetail = null;

	Album mAlbum = null;

	/**
	 * Tab cache keyed by the tab type as a string. loadContentView reuses an entry only while its
	 * data is the same mBaseVideo object, and backToSmallPlay clears it when the player moved to a
	 * relative video.
	 */
	final HashMap<String, DetailTab> mTabViewMap = new HashMap<String, DetailTab>();

	DetailTab infoContainer;

	AbsVideo mShareVideo = null;

	/**
	 * volatile so that a URL written by a share listener callback is visible to the thread that
	 * later builds the share dialog.
	 */
	volatile String mShareUrl = null;

	Animation fideInAnimation;

	Animation fideOutAnimation;

	Animation.AnimationListener animationListener = new AdvertAnimationListener(this);

	private final SurfaceHolder.Callback mVideoViewHolderCallBack = new SurfaceStateCallback(this);

	/**
	 * Reset to -1 at the start of every startPlayback call.
	 */
	int noFeePlayDuration = -1;

	/**
	 * Requests the detail-page banner advert for the current video; the response goes to
	 * adLisener, and the close button stays hidden until then.
	 */
	private void getBannerInfo() {
		long vid = 0;
		long cid = 0;
		String cateCode = "";

		mSohuUser = UserConstants.getInstance().getUser();

		cancelAdvertImage.setVisibility(View.GONE);

		if (mBaseVideo != null) {
			try {
				// The cid parameter is parsed from the subject id, not from getCID(). A null or
				// non-numeric subject id falls back to 0, and a bad vid leaves vid at 0.
				cid = Long.parseLong(mBaseVideo.getSubjectId());
			} catch (Exception e) {
				e.printStackTrace();
				cid = 0;
			}
			try {
				vid = Long.parseLong(mBaseVideo.getVid());
			} catch (Exception e) {
				e.printStackTrace();
			}
			cateCode = mBaseVideo.getCateCode();
		}
		// 增加vip游客身份标识
		String vu = "";
		// Only VIP users send their passport as vu; everyone else sends an empty value.
		if (mSohuUser != null && mSohuUser.isVipUser()) {
			vu = mSohuUser.getPassport();
		}
		String netType = LoggerUtil.getNetworkWebType();
		String bannerUrl = URLFactory.getAdvertUrl(
				URLFactory.ADVERT_BANNER, cateCode, cid, "", "", "", vid)
				+ "&poscode=ba_aphone_1" + "&vu=" + vu + "&source=" + mChannelId
				+ "&wt=" + netType;
		new StringBuilder("advert banner image url :").append(bannerUrl);
		mAdvert = null;
		DataProvider.getInstance().getDataWithContext(this,
				bannerUrl, adLisener, 18);
	}

	/**
	 * Sizes the small player window and wires the playback controls for the current video. It does
	 * nothing until both mBaseVideo and mChannel exist, which init guarantees by building mChannel
	 * first.
	 */
	private void setupPlaybackWindow() {
		new StringBuilder("setupPlaybackWindow() video = ").append(mBaseVideo)
				.append(",channel = ").append(mChannel);
		if (mBaseVideo == null || mChannel == null) {
			return;
		}

		RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) mVideoDetailPlaybackLayout
				.getLayoutParams());
		DisplayMetrics dm = getResources().getDisplayMetrics();
		new StringBuilder("width = ").append(dm.widthPixels);
		new StringBuilder("height = ").append(dm.heightPixels);

		// Forces landscape-style values so the results do not depend on the orientation at call
		// time: screenWidth is the longer side and screenHeight is the shorter side.
		if (dm.widthPixels < dm.heightPixels) {
			screenWidth = dm.heightPixels;
			screenHeight = dm.widthPixels;
		} else {
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
		}
		// Integer division floors before scaling. For a 1080x1920 display, screenHeight is 1080,
		// 1080/16 is 67, and the window height is 603; the small window is then 1080x603.
		layoutParams.height = (screenHeight / 16) * 9;
		mVideoDetailPlaybackLayout.setLayoutParams(layoutParams);

		smallScreenWidth = screenHeight;
		smallScreenHeight = layoutParams.height;

		// An existing small-window player is resized right away; a full-screen player keeps its
		// size until showDetailViews runs.
		if (mPhonePlayer != null && mPhonePlayer.isSmallPlay()) {
			resetVideoContainerMeasure(smallScreenWidth, smallScreenHeight);
			mPhonePlayer.resetScreenMeasure(smallScreenWidth, smallScreenHeight);
		}

		final String limitTip = mBaseVideo.getMobileLimit();
		mPlayImg.setOnClickListener(new ReplayClickListener(this, limitTip));

		new StringBuilder("nativeIp = ").append(
				((SohuApplication) getApplication()).getUserIpLimit())
				.append(",ipLimit =").append(mBaseVideo.getIpLimit());
		// The video is marked IP-limited only when the user's IP limit is non-zero and the video's
		// own ipLimit is 1.
		if (((SohuApplication) getApplication()).getUserIpLimit() != 0
				&& mBaseVideo.getIpLimit() == 1) {
			mBaseVideo.setIpLimited(true);
		}

		pauseButton.setOnClickListener(new PauseResumeClickListener(this));
		mFullScreenBtn.setOnClickListener(new PlayerClickListener(this));
		mHdSwitchButton.setOnClickListener(new HdSwitchClickListener(this));

		mCurrentPlayPositionText = (TextView) findViewById(R.id.video_detail_play_current_time_textview);
		mTotalTime = (TextView) findViewById(R.id.video_detail_play_total_time_textview);
		mSeekBar = (SeekBar) findViewById(R.id.video_detail_seekbar);
		mSeekBar.setOnSeekBarChangeListener(mSeekBarHandler);

		// Channels that cannot preload hide position, total time and seek bar entirely;
		// showPlayInfoForVideo can make them visible again later.
		if (!mChannel.isPreloadable()) {
			mCurrentPlayPositionText.setVisibility(View.GONE);
			mTotalTime.setVisibility(View.GONE);
			mSeekBar.setVisibility(View.GONE);
		}

		// The definition switch starts hidden and disabled; showPlayController enables it only for
		// the small window, outside adverts, when the Sohu player is available.
		video_detail_palyback_hd_switch_control_layout.findViewById(
				R.id.change_distinct_mode_button).setVisibility(View.GONE);
		video_detail_palyback_hd_switch_control_layout.findViewById(
				R.id.change_distinct_mode_button).setEnabled(false);
		video_detail_palyback_hd_switch_control_layout.findViewById(
				R.id.triangle_playermode_image).setVisibility(View.GONE);
		video_detail_palyback_hd_switch_control_layout.findViewById(
				R.id.title_dividor_image).setVisibility(View.GONE);
	}

	/** 联通支付 **/
	private void getOrderRelation(String elec_code) {
		UnicomUtils.unicomGetOrderStateService(
				new OrderUnicomListener(this), elec_code, this);
	}

	/**
	 * Routes the stored UnicomUtils type: 1 and 4 start the phone-number and order-relation
	 * service, 0 goes to the ordered path, 3 to the unordered path, and any other value plays at
	 * once. playFromUpdate is passed on to tell the later steps whether they may open prompt
	 * activities.
	 */
	final void handleNumAndRelation(boolean playFromUpdate) {
		int unicomType = UnicomUtils
				.getUnicomType4DownloadOrPlay(VideoDetailActivity.this);
		new StringBuilder("unicom_log : handleNumAndRelation -- > unicomType = ")
				.append(unicomType);
		switch (unicomType) {

		case 1:
		case 4:
			startPhoneNumAndOrderRelationService();
			break;
		case 0:
			handleOrdered(playFromUpdate);
			break;
		case 3:
			handUnOrdered(playFromUpdate);
			break;
		default:
			startPlayback();
			break;
		}
	}

	// 未订购联通业务
	final void handUnOrdered(boolean playFromUpdate) {
		new StringBuilder("unicom_log : handUnOrdered -- > enter + fromUpdate : ")
				.append(playFromUpdate);
		// showAlert decides between prompting and playing directly. The guide activity started
		// below reports to onActivityResult with code 10003, which calls
		// handleOpenUnicomChinaResult.
		boolean showAlert = UnicomUtils
				.showOpenUnicomAlert(VideoDetailActivity.this);
		// The guide is opened only for stored type 101 and only when not called from an update;
		// tryUse3G is turned off first because the guide takes over the network choice.
		if (showAlert) {
			// 联通
			if (101 == UnicomUtils.getUnicomTypeFromSP(getBaseContext())) {
				if (playFromUpdate) {
					startPlayback();
				} else {
					tryUse3G = false;
					// 弹出引导 开通服务
					Intent intent = new Intent(VideoDetailActivity.this,
							UnicomChinaGuideOpenDialogActivity.class);
					startActivityForResult(intent, 10003);
				}
			}
		} else {
			startPlayback();
		}

		// Calls from an update leave the phone-number service running; only the interactive path
		// stops it.
		if (!playFromUpdate) {
			UnicomUtils.unicomGetPhoneNumberStopService();
		}
	}

	/**
	 * Marks the play as using the ordered service and starts playback, except where the stored
	 * type is 101 and the network is unavailable. In that case the method either plays (update
	 * path) or opens the WAP dialog with request code 101 and returns, and onActivityResult
	 * restarts playback when that dialog returns result 2.
	 */
	final void handleOrdered(boolean playFromUpdate) {
		playInUnicom = true;
		if (101 == UnicomUtils.getUnicomTypeFromSP(getBaseContext())) {
			boolean netAvailable = NetworkUtils.isNetworkAvailable(getApplicationContext());
			// When the business tip is needed, the play proceeds without the service flag;
			// playInUnicom ends up in PlayData.setUseUnicom3G.
			if (UnicomUtils.isNeedBusinessTipForUnicomChina()) { // 需要弹出业务提醒的消息
				playInUnicom = false;
			} else if (netAvailable) { // 网络可用
				ToastTools.getToast(
						this,
						getString(R.string.message_for_ordered_play_or_download))
						.show();
			} else { // 网络不可用
				// No network: the flag is dropped, and on the interactive path the loading view is
				// replaced by the play button before the dialog opens.
				playInUnicom = false;
				if (playFromUpdate) {
					startPlayback();
				} else {
					dismissLoadingView();

					// 提示界面，告知用户如何打开wap 网络
					Intent intent = new Intent(getApplicationContext(),
							UnicomChina3GWapDialogActivity.class);
					startActivityForResult(intent, 101);
				}
				return;
			}
		}
		if (!playFromUpdate) {
			UnicomUtils.unicomGetPhoneNumberStopService();
		}

		startPlayback();
	}

	/**
	 * Handles the result of the phone-number and order-relation service. State 101 with stored
	 * type 101 opens the SMS phone-number activity (request 10002) or plays on the update path.
	 * State 103 reads the stored order state: 1001 and 1002 take the ordered path and -1001 the
	 * unordered path. States 101, 102 and any other 103 result end in startPlayback, while every
	 * other state returns without playing.
	 */
	final void handlePhoneNumAndOrderRelationResult(int state, boolean playFromUpdate) {
		new StringBuilder("handlePhoneNumAndOrderRelationResult state ").append(state);
		if (state == 101) {
			if (101 == UnicomUtils.getUnicomTypeFromSP(getBaseContext())) {
				if (!playFromUpdate) {
					startActivityForResult(new Intent(this,
							UnicomChinaSMSGetPhoneNumberActivity.class), 10002);
					return;
				}
				startPlayback();
				return;
			}
			if (!playFromUpdate) {
				UnicomUtils.unicomGetPhoneNumberStopService();
			}
			new StringBuilder("unicom_log : handlePhoneNumAndOrderRelationResult -- > mobieType : ")
					.append(UnicomUtils.getUnicomTypeFromSP(getBaseContext()));
		} else if (state != 102) {
			if (state != 103) {
				return;
			}
			// The order state comes from FreenetSharedPreferences, which the service presumably
			// filled before reporting state 103.
			int orderState = FreenetSharedPreferences
					.getOrderState(getApplicationContext());
			new StringBuilder("unicom_log : handlePhoneNumAndOrderRelationResult -- > o +orderType ")
					.append(orderState);
			if (orderState == 1001 || orderState == 1002) {
				handleOrdered(playFromUpdate);
				return;
			}
			if (orderState == -1001) {
				handUnOrdered(playFromUpdate);
				return;
			}
		}
		startPlayback();
	}

	/**
	 * Starts the asynchronous phone-number and order-relation lookup; PhoneNumOrderListener
	 * receives its result.
	 */
	private void startPhoneNumAndOrderRelationService() {
		UnicomUtils.unicomGetPhoneNumberStartService(
				new PhoneNumOrderListener(this), this);
	}

	/** 联通支付 **/

	final Bitmap getLoadingImageFromCacheByUrl(String filePath) {
		Bitmap bm = null;
		// Reads the cached bytes for filePath from data loader 2. The method returns null when
		// nothing is cached and otherwise decodes the bytes through a BitmapDrawable.
		byte[] image = DataProvider.getInstance()
				.selectDataLoader(2, true).getData(filePath);
		if (image != null) {
			BitmapDrawable bitmapDrawable = new BitmapDrawable(
					new ByteArrayInputStream(image));
			bm = bitmapDrawable.getBitmap();
		}

		return bm;
	}

	/**
	 * Hides the "not playing" cover before the network checks, because checkPlayBack may hand off
	 * to dialogs instead of starting playback.
	 */
	private void startVideo() {
		mDontPlayVideoLayout.setVisibility(View.GONE);
		checkPlayBack();
	}

	/**
	 * 网络状态判断：2G/3G 网络下的联通用户先处理联通业务，其余直接播放
	 */
	final void checkPlayBack() {
		// Each check starts without the ordered-service flag; only handleOrdered sets it again.
		playInUnicom = false;
		new StringBuilder("checkPlayBack -- > basevideo is null : ").append(
				String.valueOf(mBaseVideo == null));
		// For network states 3 and 4, UnicomUtils users are routed through the order checks and
		// this method returns without playing. responseInitUnicomType runs now if the type is
		// already initialised, or later through VideoDetailUnicomInitObserver.
		if ((NetWorkBroadCastReceiver.currentNetStaus == 3)
				|| (NetWorkBroadCastReceiver.currentNetStaus == 4)) {

			tryUse3G = false;
			if (NetTools.getImsiTypeIsUnicom(getApplicationContext())) { // 泛联通的用户
				boolean b = UnicomUtils
						.getInitUnicomTypeObservableIsInit(getApplicationContext());
				new StringBuilder(
						"unicom_log : checkPlayBack -- > net state is 2G3G !!! hasInit ")
						.append(b);
				if (b) {
					responseInitUnicomType(0, false);
				} else {
					initUnicomTypeObserver();
				}
				return;
			}
		} else {
			// On other networks tryUse3G is turned back on before playing.
			tryUse3G = true;
		}
		startPlayback();
	}

	/**
	 * Builds the share dialog for the current video. onCreateDialog calls it for MSG_DIALOG_SHARE,
	 * and Android keeps a managed dialog per id, so the dialog reflects the state at first showing
	 * until the dialog is removed.
	 */
	private Dialog getShareDialog() {
		// mVid is preferred; when it is 0 or negative, the base video's vid text is parsed. A
		// parse failure keeps the mVid value.
		long vid = mVid.getLongValue();
		if (vid <= 0) {
			String vid_temp = mBaseVideo.getVid();
			if (vid_temp != null && !"".equals(vid_temp.trim())) {
				try {
					vid = Long.parseLong(mBaseVideo.getVid());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		AbsVideo baseVideo = null;

		// mShareVideo is the item fetched by initShareData, which may lack the vid; it gets the
		// resolved vid and is then preferred over mBaseVideo.
		if (mShareVideo != null) {
			mShareVideo.setVid(vid);
		}

		if (mShareVideo == null) {
			baseVideo = mBaseVideo;
		} else {
			baseVideo = mShareVideo;
		}

		ShareDialogHelper shareDialogHelper = new ShareDialogHelper(this,
				baseVideo, currentVideoTitle, mShareUrl);
		shareDialogHelper.prepare();
		Dialog shareDialog = shareDialogHelper.getDialog();
		return shareDialog;
	}

	private void hideSubscribeArea() {
		mSubscribeArea.setVisibility(View.GONE);
	}

	/**
	 * Leaves full screen and restores the small embedded window, the detail views and the tabs. If
	 * the player moved to a relative video while in full screen, the activity first takes over
	 * that video's ids and rebuilds mBaseVideo and mChannel, so the tabs and the subscribe and
	 * favorite checks match what is playing.
	 */
	final void backToSmallPlay() {
		// A guide still open when leaving full screen is dismissed as if clicked, which also saves
		// it as seen.
		if (isGestureWizardShowed <= 0) {
			if (mGestureGuide != null
					&& mGestureGuide.getVisibility() == View.VISIBLE) {
				gestureGuideClick();
			}
		}

		// Devices without auto orientation return to the orientation in R.integer.origentation;
		// the rotator keeps running only for a landscape setting.
		if (!getResources().getBoolean(R.bool.support_auto_orientation)) {
			if (getResources().getInteger(R.integer.origentation) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				if (mScreenRotator != null) {
					mScreenRotator.start();
				}
			} else {
				if (mScreenRotator != null) {
					mScreenRotator.stop();
				}

				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}

		isAutoFullScreen = false;

		if (mPhonePlayer != null) {
			if (mPhonePlayer.isSwitchRelative()) {
				SearchVideo searchVideo = mPhonePlayer
						.getmCurPlayVideo(false);
				if (searchVideo != null) {
					mSid.setText(searchVideo.getSid());
					mVid.setText(searchVideo.getVid());
					mCid = String.valueOf(searchVideo.getCid());

					// Cleared so the next loadContentView builds new tabs for the new mBaseVideo
					// instead of reusing tabs bound to the old one.
					mTabViewMap.clear();

					new StringBuilder("backToSmallPlay --- mSid = ").append(
							mSid.getLongValue());
					new StringBuilder("backToSmallPlay --- mVid = ")
							.append(mVid.getLongValue());
					new StringBuilder("backToSmallPlay --- mCid = ")
							.append(mCid);

					AbsVideo baseVideo = AbsVideo
							.createInstance(searchVideo);

					new StringBuilder(
							"backToSmallPlay --- baseVideo is null ")
							.append(baseVideo == null);
					if (baseVideo != null) {
						mBaseVideo = baseVideo;
						mChannel = ChannelDetailBase.create(
								mCid, mBaseVideo);
					}
				}
			}
			isSmallScreen = true;
			mPhonePlayer.setSmallPlay(isSmallScreen);
			if (mPhonePlayer != null && mPhonePlayer.isVideoLoadingShow()) {
				showBufferingProgress();
			}
			showDetailViews();

			SohuVideoPlayer player = mPhonePlayer.getSohuVideoPlayer();

			// When the banner is visible, its height is passed to resetAdvertPosition so a
			// pre-roll advert is placed below the banner in the small window.
			int advertHeight = 0;
			if (advertlLayoutDetail.getVisibility() == View.VISIBLE) {
				advertHeight = advertlLayoutDetail.getHeight();

			}
			if (player != null && player.isPlayingAd()) {
				mPhonePlayer.resetAdvertPosition(advertHeight);
			}

			updateTabs();

			initSubscribeBtn();
			checkIsCollected();
		}
	}

	/**
	 * Offers subscription only when the channel allows it, a non-blank subject id exists, vcount
	 * is non-empty, and vcount differs from the total count. For example, vcount "30" with total
	 * "30" returns false.
	 */
	private boolean canSubscribe() {
		if (mChannel == null || mBaseVideo == null) {
			return false;
		}
		if (TextUtils.isEmpty(mBaseVideo.getVcount())) {
			return false;
		}

		String subId = mBaseVideo.getSubjectId();
		if (subId == null || "".equals(subId.trim())) {
			// 无法订阅
			return false;
		} else {
			// 可以订阅
			return mChannel.canSubscribe()
					&& !mBaseVideo.getVcount().equals(
							mBaseVideo.getTotalCount());
		}
	}

	public static final int REQUEST_CODE_FAVORITE = 9;

	private final View.OnClickListener mFavoriteHandler = new FavoriteClickListener(this);

	/**
	 * Asks the server whether the current video is a favorite. The favorite area stays disabled
	 * until the MSG_FAVORTTE_CHECK_STATUS_SUCCESS or _FAILED message enables it again, and nothing
	 * is requested without a vid or a logged-in user.
	 */
	final void checkIsCollected() {
		if (mBaseVideo == null) {
			return;
		}

		String vid = mBaseVideo.getVid();
		if (vid == null || "".equals(vid.trim())) {
			// 无法收藏
			return;
		}

		if (mSohuUser == null) {
			return;
		}

		mFavoriteArea.setEnabled(false);
		favoriteId = "";
		String timeStr = TimeStampService
				.buildTimeStampParams(getApplicationContext());
		String vid_temp = mVid.getText();
		// A "0" or blank mVid falls back to mBaseVideo's vid.
		if (vid_temp == null || "".equals(vid_temp.trim())
				|| "0".equals(vid_temp)) {

			vid_temp = mBaseVideo.getVid();
		}
		String url = URLFactory.getCollectionCheckUrl(
				mSohuUser.getPassport(), vid_temp,
				mSohuUser.getToken(), timeStr);
		new StringBuilder("checkIsCollected vid : ").append(vid_temp);
		new StringBuilder("checkIsCollected getCollectionCheckUrl url : ")
				.append(url);
		MessageDataListener messageListener = new MessageDataListener(
				mHandler, MSG_FAVORTTE_CHECK_STATUS_FAILED,
				MSG_FAVORTTE_CHECK_STATUS_SUCCESS);
		DataProvider.getInstance().getUserCenterDataWithContext(
				this, url, messageListener, new FavorResponseType().getType(), false);

	}

	private void initFavoriteBtn() {
		mFavoriteArea.setOnClickListener(mFavoriteHandler);
		mFavoriteArea.setVisibility(View.VISIBLE);
		updateFavoriteState(false);
	}

	private void initShareBtn() {
		mShareArea.setOnClickListener(mShareHandler);
	}

	/**
	 * Fetches the item used for sharing, based on the last PlayData. If PlayData has no vid but
	 * has an album sid, the matching episode is requested from the album list. If it has a vid,
	 * that video's detail is requested. The old share video and URL are cleared first so the share
	 * dialog does not use a previous video's data.
	 */
	final void initShareData() {
		PlayData playData = mPlayData;
		mShareVideo = null;
		mShareUrl = null;
		if (playData != null) {
			if (playData.getVid() <= 0 && playData.getSid() != 0) {
				// A zero play order means episode 1. With order type 1 the position is counted
				// from the end: vcount 20 and play order 3 give 20 + 1 - 3 = 18; with order type 0
				// it stays 3.
				int order = playData.getPlayOrder() != 0
						? (playData.getOrderType() == 1 ? playData.getVcount() + 1 - playData.getPlayOrder()
								: playData.getPlayOrder())
						: 1;
				String videoListUrl = URLFactory.getUrlAlbumVideoList(
						String.valueOf(playData.getSid()), order, 1, "1",
						String.valueOf(playData.getCid()), playData.getOrderType());
				DataProvider.getInstance().getOpenAPIDataWithContext(this,
						videoListUrl, new ShareVideoListListener(this),
						new ShareVideoListResponseType().getType(), false);
			} else if (playData.getVid() != 0) {
				String videoUrl = URLFactory.getUrlVideoDetail(
						String.valueOf(playData.getVid()),
						String.valueOf(playData.getCid()));
				new StringBuilder("initShareData :: >>>>>> : url : ").append(videoUrl);
				DataProvider.getInstance().getOpenAPIDataWithContext(this,
						videoUrl, new ShareInfoDataListener(this),
						new VideoDetailResponseType().getType(), false);
			}
		}
	}

	/**
	 * Shows, hides or checks the subscribe button. If canSubscribe is false it is hidden. Without
	 * a user it is shown in the unsubscribed state. Otherwise the server check answers through
	 * MSG_SUBSCRIBE_CHECK_STATUS_SUCCESS or _FAILED.
	 */
	private void initSubscribeBtn() {
		if (canSubscribe()) {
			if (mSohuUser != null) {
				String timeStr = TimeStampService
						.buildTimeStampParams(getApplicationContext());
				String videoIsSubscribedUrl = URLFactory
						.getCheckIsSubscribeUrl(mSohuUser.getPassport(),
								mBaseVideo.getSubjectId(), timeStr);
				new StringBuilder("videoIsSubscribedUrl = ").append(
						videoIsSubscribedUrl);
				MessageDataListener dataListener = new MessageDataListener(
						mHandler, MSG_SUBSCRIBE_CHECK_STATUS_FAILED,
						MSG_SUBSCRIBE_CHECK_STATUS_SUCCESS);
				DataProvider.getInstance().getUserCenterDataWithContext(
						this, videoIsSubscribedUrl, dataListener,
						new SubscribeCheckTypeToken().getType(), false);
			} else {

				showSubscribeArea(false);
			}
		} else {
			hideSubscribeArea();
		}
	}

	View video_detail_palyback_hd_switch_control_layout;

	Button mHdSwitchButton;

	View mVideoDetailPlaybackLayout;

	private static final int REQUEST_CODE_VIP_OPEAN = 5;

	/**
	 * Controller and listener handed to each new PhonePlayer; onDestroy sets them to null together
	 * with the player.
	 */
	private IPlayController mPlayController = new PlayControllerAdapter(this);

	private IPlayListener mPlayListener = new PlayListenerImpl(this);

	/**
	 * 手势引导动画.
	 */
	ImageView mGestureBackwardImg;

	/**
	 * 手势引导动画.
	 */
	ImageView mGestureForwardImg;

	/**
	 * 手势引导动画上的提示性语句.
	 */
	TextView mGestureTipTxt;

	/**
	 * 显示在播放窗左上方的当前播放位置.
	 */
	TextView mGestureCurProgressTxt;

	/**
	 * 显示在播放窗左上方的视频总长度.
	 */
	TextView mGestureTotalProgressTxt;

	/**
	 * 显示在播放窗左上方的代表音量的一个圆形百分比图标.
	 */
	ImageView mVolumnIconImg;

	/**
	 * 显示在播放窗左上方的显示当前音量百分比.
	 */
	TextView mVolumnPercentTxt;

	/**
	 * 显示播放进度的布局.
	 */
	ViewGroup mGestureProgressGroup;

	/**
	 * 显示当前音量百分比的布局.
	 */
	ViewGroup mGestureVolumnGroup;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// In full screen the player sees every key event first, and the activity still dispatches
		// the event normally.
		if (mPhonePlayer != null && !mPhonePlayer.isSmallPlay()) {
			mPhonePlayer.dispatchKeyEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		new StringBuilder("ev.getAction is ").append(event.getAction());
		event.getAction();
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Stops the video view from handling surface creation before the activity finishes.
	 */
	@Override
	public void finish() {
		if (mVideoView != null) {
			mVideoView.setEffectSurfaceCreate(false);
		}
		super.finish();
	}

	/**
	 * The flag is read by onDestroy, which passes it to PhonePlayer.destroy.
	 */
	public void finish(boolean moveHome) {
		this.mConsideredToBePaused = moveHome;
		finish();
	}

	private static final int REQUEST_CODE_LOGIN_SUCCESS = 6;

	private final View.OnClickListener mSubscribeHandler = new SubscribeClickListener(this);

	private final View.OnClickListener mPlayControlHandler = new PlayControllerClickListener(this);

	private final View.OnClickListener mOpenVIPHandler = new VipOpenClickListener(this);

	/**
	 * Toggles the player between playing and paused; does nothing before a player exists.
	 */
	final void pauseResumePlayback() {

		if (mSohuVideoPlayer != null) {
			if (mSohuVideoPlayer.isPlaying()) {
				mSohuVideoPlayer.pause();
			} else {

				mSohuVideoPlayer.start();
			}
		}

	}

	public View getVideoDetailRoot() {
		return video_detail_root;
	}

	/**
	 * Saves the current position in whole seconds, for example 125400 ms becomes 125. It only does
	 * so while the player is in a playback state with a positive position, so an unstarted player
	 * keeps the earlier record.
	 */
	final void resetPlayRecordTimeWhenNeed() {
		if (mPhonePlayer != null && mPhonePlayer.getSohuVideoPlayer() != null) {

			SohuVideoPlayer sohuVideoPlayer = mPhonePlayer.getSohuVideoPlayer();
			if (sohuVideoPlayer.isInPlaybackState()
					&& sohuVideoPlayer.getCurrentPosition() > 0) {
				mPlayRecordTime = (int) (sohuVideoPlayer.getCurrentPosition() / 1000);
			}
		}
	}

	/**
	 * 设置黑色窗口播放大小 和 窗口区域大小
	 * */
	private void resetVideoContainerMeasure(int width, int height) {
		// The video view, its parent and its grandparent all get the same size, so the window area
		// and the black backdrop change together.
		mVideoViewGrandPa.getLayoutParams().width = width;
		mVideoViewGrandPa.getLayoutParams().height = height;

		mVideoViewParent.getLayoutParams().width = width;
		mVideoViewParent.getLayoutParams().height = height;

		mVideoView.getLayoutParams().width = width;
		mVideoView.getLayoutParams().height = height;
	}

	/**
	 * Hides the gesture guide, stores 1 so it is not shown again, and restores the advert controls
	 * that gotoPlayerActivity hid.
	 */
	final void gestureGuideClick() {
		mGestureGuide.setVisibility(View.GONE);

		isGestureWizardShowed = 1;
		ConfigurationSharedPreferences.setGestureGuide(this,
				isGestureWizardShowed);
		if (mPhonePlayer != null) {
			mPhonePlayer.showPlayControlWinForAd();
		}
	}

	public static final int REQUEST_CODE_SUBSCRIBE = 8;

	private final OnPlayerGestureListener mPlayerGestureListener = new GestureListener(this);

	/**
	 * Switches this activity's embedded player to landscape full screen; no other activity is
	 * started. If no player exists, only the orientation and the gesture guide change.
	 */
	final void gotoPlayerActivity() {

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		if (mPhonePlayer != null) {
			isSmallScreen = false;

			mPhonePlayer.setSmallPlay(isSmallScreen);

			if (progress != null) {
				progress.getVisibility();
			}

			if (mScreenRotator != null) {
				mScreenRotator.start();
			}

			hideDetailViews();
		}

		// The stored value is read fresh each time, so a guide dismissed in an earlier session is
		// not shown again.
		isGestureWizardShowed = ConfigurationSharedPreferences
				.getGestureGuide(this);
		if (isGestureWizardShowed <= 0) {
			if (mPhonePlayer != null) {
				mPhonePlayer.dismissPlayControlWinForAd();
			}

			mGestureGuide.setVisibility(View.VISIBLE);
			mGestureGuide.setOnClickListener(new GestureGuideClickListener(
					this));
		}
	}

	/**
	 * Codes 6 to 14 pair with MessageDataListener instances built in initSubscribeBtn and
	 * checkIsCollected, and with the subscribe and favorite click listeners, which report add and
	 * cancel results.
	 */
	private static final int MSG_SUBSCRIBE_CHECK_STATUS_SUCCESS = 6;
	private static final int MSG_SUBSCRIBE_CHECK_STATUS_FAILED = 7;
	static final int MSG_ADD_SUBSCRIBE_RESPONSE_SUCCESS = 8;
	static final int MSG_CANCEL_SUBSCRIBE_RESPONSE_SUCCESS = 9;
	private static final int MSG_FAVORTTE_CHECK_STATUS_SUCCESS = 10;

	private static final int MSG_FAVORTTE_CHECK_STATUS_FAILED = 11;
	static final int MSG_ADD_FAVORITE_RESPONSE_SUCCESS = 12;

	static final int MSG_CANCEL_FAVORITE_RESPONSE_SUCCESS = 13;
	static final int MSG_ADD_OR_CANCEL_FAVORITE_NO_DATA = 14;

	/**
	 * Dispatches handler messages by what. Player controller visibility, player release, subscribe
	 * and favorite results, and advert pingbacks all come through here, and every favorite branch
	 * enables the favorite area again.
	 */
	@Override
	public void handleMessageFromHandler(Message message) {
		switch (message.what) {
		case MSG_SHOW_PLAY_CONTROLER: {
			showPlayController();
			break;
		}
		case MSG_HIDE_PLAY_CONTROLER: {
			hidePlayController();
			break;
		}
		case MSG_RELEASE_PHONE_PLAYER: {
			if (mPhonePlayer != null) {
				mPhonePlayer.release(false, false, true);
			}
			break;
		}
		case MSG_SUBSCRIBE_CHECK_STATUS_SUCCESS: {
			// A status of 0 is the only result that can show the button; any other status hides
			// it, as does a failed request.
			SubscribeCheckAttachment response = (SubscribeCheckAttachment) message.obj;
			if (response.getStatus() == 0) {
				initSubscribeStatusByResponse(response);
			} else {
				onSubscribedResultNoData();
			}
			break;
		}
		case MSG_SUBSCRIBE_CHECK_STATUS_FAILED: {
			// 没有判断成功订阅状态，默认不能订阅。
			onSubscribedResultNoData();
			break;
		}

		// The area was disabled during the request; it is enabled again even when the response is
		// null or the status is not 0, in which case the state is left unchanged.
		case MSG_ADD_SUBSCRIBE_RESPONSE_SUCCESS: {
			mSubscribeArea.setEnabled(true);
			if (message.obj != null
					&& ((CommonUserCenterSubResponse) message.obj).getStatus() == 0) {
				ToastTools.getToast(getApplicationContext(),
						R.string.subscribe_succeed).show();
				updateSubscribeState(true);
			}
			break;
		}
		case MSG_CANCEL_SUBSCRIBE_RESPONSE_SUCCESS: {
			mSubscribeArea.setEnabled(true);
			if (message.obj != null
					&& ((CommonUserCenterSubResponse) message.obj).getStatus() == 0) {
				ToastTools.getToast(getApplicationContext(),
						R.string.subscribe_cancel_succeed).show();
				updateSubscribeState(false);
			}
			break;
		}

		// A null or failed response only clears favoriteId and leaves the icon unchanged.
		case MSG_FAVORTTE_CHECK_STATUS_SUCCESS: {
			mFavoriteArea.setEnabled(true);
			FavorResponse result = (FavorResponse) message.obj;
			if (result == null || result.getStatus() != 0) {
				favoriteId = "";
			} else {
				updateFavoriteState(result.isIsfavor());

				favoriteId = String.valueOf(result.getFavorid());
			}
			break;
		}

		case MSG_FAVORTTE_CHECK_STATUS_FAILED: {
			mFavoriteArea.setEnabled(true);
			favoriteId = "";
			break;
		}

		// On success the icon shows the favorite state and favoriteId keeps the new id; otherwise
		// the server message or a fixed string is shown.
		case MSG_ADD_FAVORITE_RESPONSE_SUCCESS: {
			mFavoriteArea.setEnabled(true);
			favoriteId = "";
			FavorResponse response = (FavorResponse) message.obj;

			String msg = getString(R.string.favorites_fail);
			boolean isFavorite = false;

			if (response.getStatus() == 0) {
				msg = getString(R.string.favorites_success);
				isFavorite = true;

				favoriteId = String.valueOf(response.getFavorid());
			} else if (response.getStatus() == -3) {
				msg = getString(R.string.favorites_not_support);
			} else {
				msg = response.getMsg();
			}

			updateFavoriteState(isFavorite);
			ToastTools.getToast(this, msg).show();

			// Status -2 refreshes the login state and opens LoginActivity with
			// REQUEST_CODE_FAVORITE, whose RESULT_OK reloads the page for the user.
			if (response.getStatus() == -2) {
				new UserLoginManager(getApplicationContext()).updateLoginState();
				startActivityForResult(new Intent(getApplicationContext(), LoginActivity.class), REQUEST_CODE_FAVORITE);
			}
			break;
		}

		case MSG_CANCEL_FAVORITE_RESPONSE_SUCCESS: {
			mFavoriteArea.setEnabled(true);
			favoriteId = "";
			FavorResponse response = (FavorResponse) message.obj;

			String msg = getString(R.string.unfavorites_fail);
			boolean isFavorite = false;

			// isFavorite means the delete succeeded here; dealWithDeleteResult inverts it, so a
			// successful delete shows the icon as not a favorite.
			if (response.getStatus() == 0) {
				msg = getString(R.string.unfavorites_success);
				isFavorite = true;
			} else if (response.getStatus() == -3) {
				msg = getString(R.string.favorites_not_support);
			} else {
				msg = response.getMsg();
			}

			dealWithDeleteResult(isFavorite, msg);

			if (response.getStatus() == -2) {
				new UserLoginManager(getApplicationContext()).updateLoginState();
				startActivityForResult(new Intent(getApplicationContext(), LoginActivity.class), REQUEST_CODE_FAVORITE);
			}
			break;
		}

		case MSG_ADD_OR_CANCEL_FAVORITE_NO_DATA: {
			mFavoriteArea.setEnabled(true);
			break;
		}

		case MSG_SEND_REPORT:
			Advert.AdvertPingback report = (Advert.AdvertPingback) message.obj;
			if (report != null) {
				new AdvertSendReportHelper(getApplicationContext())
						.sendPingBackReport(report);
			}
			break;

		// The remove runs only when a send is still queued; a report already being handled is not
		// affected.
		case MSG_CANCEL_REPORT:
			if (mHandler.hasMessages(MSG_SEND_REPORT)) {
				mHandler.removeMessages(MSG_SEND_REPORT);
			}
			break;

		default: {

		}
		}
	}

	private void onSubscribedResultNoData() {
		mSubscribeArea.setVisibility(View.GONE);

	}

	/**
	 * Turns a delete result into icon state: success shows "not a favorite", failure keeps it
	 * shown as a favorite.
	 */
	private void dealWithDeleteResult(final boolean isDeleteSuccess,
			String message) {
		updateFavoriteState(isDeleteSuccess ? false : true);
		ToastTools.getToast(this, message).show();
	}

	private void dealWithAddResult(final boolean isAddSuccess, String message) {
		updateFavoriteState(isAddSuccess);
		ToastTools.getToast(this, message).show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

	}

	private final SeekBar.OnSeekBarChangeListener mSeekBarHandler = new ProgressSeekListener(this);

	/**
	 * 小屏播放时显示详情区域
	 */
	private void showDetailViews() {
		// Restores the small-window layout after full screen: tabs, bottom bar, normal window
		// flags and the small size for both the container and the player.
		mTabContainer.setVisibility(View.VISIBLE);
		mTabContentLayout.setVisibility(View.VISIBLE);

		updateBottomViews(mChannel.isSeekable());

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		resetVideoContainerMeasure(smallScreenWidth, smallScreenHeight);

		if (mPhonePlayer != null) {
			mPhonePlayer.resetScreenMeasure(smallScreenWidth, smallScreenHeight);
			mPhonePlayer.toSmallWinPlay();
		}

		// The banner comes back only if it was not closed or hidden for a VIP user.
		if (!cancelAdvert) {
			advertlLayoutDetail.setVisibility(View.VISIBLE);
		}

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		// The controller is not shown over a finished or cancelled play.
		if (!playComplete && !playCancel) {
			showPlayController();
		}
	}

	/**
	 * 全屏播放时隐藏详情区域
	 */
	private void hideDetailViews() {
		// Prepares full screen by hiding everything except the video, setting the container to
		// fill the parent, and giving the player the landscape screen size.
		if (progress != null && progress.getVisibility() != View.GONE)
			progress.setVisibility(View.GONE);
		mTabContainer.setVisibility(View.GONE);
		mTabContentLayout.setVisibility(View.GONE);

		updateBottomViews(false);
		video_detail_playback_control_layout
				.setVisibility(android.view.View.GONE);
		video_detail_palyback_hd_switch_control_layout
				.setVisibility(View.GONE);

		getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The container uses FILL_PARENT, while the player gets the exact full-screen pixels set
		// by setupPlaybackWindow.
		resetVideoContainerMeasure(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		if (mPhonePlayer != null) {
			mPhonePlayer.resetScreenMeasure(screenWidth, screenHeight);
		}

		mPlayLimitTipContainer.setVisibility(View.GONE);
		advertlLayoutDetail.setVisibility(View.GONE);
		getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * 在播放广告期间隐藏播放相关按钮
	 * */
	final void hidePlayInfoForAd() {
		// Hides the position, total time, seek bar and pause button while an advert plays.
		mHasShowPlayInfo = false;
		mCurrentPlayPositionText.setVisibility(View.INVISIBLE);
		mTotalTime.setVisibility(View.INVISIBLE);
		mSeekBar.setVisibility(View.INVISIBLE);
		pauseButton.setVisibility(View.INVISIBLE);
	}

	final void showPlayInfoForVideo() {
		mHasShowPlayInfo = true;
		mCurrentPlayPositionText.setVisibility(View.VISIBLE);
		mTotalTime.setVisibility(View.VISIBLE);
		mSeekBar.setVisibility(View.VISIBLE);
		pauseButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 切换到另一个视频进行播放
	 */
	void switchVideo() {

		// A manual switch is no longer treated as coming from search or any other source, which
		// affects how updatePlayHistory picks the vid.
		isFromSearch = false;
		mFrom = "";
		switchVideo(false);
	}

	/**
	 * 切换到另一个视频进行播放
	 */
	final void switchVideo(boolean isFloatWindow) {

		// Destroys the old player and rebuilds the page through init. startPlayback creates a new
		// PhonePlayer because the field is null; isFloatWindow is passed to destroy unchanged.
		if (mPhonePlayer != null) {
			mPhonePlayer.destroy(isFloatWindow);
			mPhonePlayer = null;
		}

		if (progress != null && progress.getVisibility() == View.VISIBLE) {
			progress.setVisibility(View.GONE);
		}

		isPlaying = false;
		video_detail_playback_control_layout.setVisibility(android.view.View.GONE);
		video_detail_palyback_hd_switch_control_layout
				.setVisibility(View.GONE);

		((ImageView)findViewById(R.id.video_detail_loading_imageview)).setVisibility(View.GONE);

		// init returns at once when mBaseVideo is null, so callers must set mBaseVideo before
		// switching.
		init();
	}

	/**
	 * Shows the content for a tab type. The cached tab is reused only when it is bound to the same
	 * mBaseVideo object, compared by reference; otherwise a new tab is built from a Bundle holding
	 * the video and stored in mTabViewMap. Types 1, 2, 3, 5 and 6 choose the tab classes, and any
	 * other type gets DefaultTabView.
	 */
	final void loadContentView(int tabType) {
		String key = String.valueOf(tabType);
		DetailTab tabContainer = mTabViewMap.get(key);

		if (tabContainer != null && tabContainer.getData() == mBaseVideo) {
			infoContainer = tabContainer;
		} else {

			Bundle bundle = new Bundle();
			// The live tab reads the video under "key_livevideo"; every other tab reads
			// "key_video".
			if (5 == tabType) {
				bundle.putSerializable("key_livevideo", mBaseVideo);
			} else {
				bundle.putSerializable("key_video", mBaseVideo);
			}

			IntentResolver actionHandler = mActionHandler;
			DetailTab newTab;
			switch (tabType) {
			case 1:
				newTab = new InfoTab(this, bundle);
				break;
			case 2:
				newTab = new SeriesTabContainer(this, bundle,
						actionHandler);
				break;
			case 3:
				newTab = new RelativeTabContainer(this, bundle,
						actionHandler);
				break;
			case 5:
				newTab = new LiveTab(this, bundle);
				break;
			case 6:
				newTab = new VideoCommentsTab(this, bundle);
				break;
			default:
				newTab = new DefaultTabView(this);
				break;
			}

			infoContainer = newTab;
			infoContainer.release();
			mTabViewMap.remove(key);
			mTabViewMap.put(key, infoContainer);
		}

		// The content layout holds only the current tab's view.
		if (mTabContentLayout != null) {
			mTabContentLayout.removeAllViews();
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

			mTabContentLayout.addView(infoContainer.getView(), param);
		}

		// The series tab gets a refresh listener and, when a vid is known, the id to mark as
		// currently playing.
		if (infoContainer != null
				&& infoContainer instanceof SeriesTabContainer) {
			((SeriesTabContainer) infoContainer)
					.setListener(new InfoRefreshListener(this));
		}

		if (mVid.getLongValue() > 0 && infoContainer != null
				&& infoContainer instanceof SeriesTabContainer) {

			((SeriesTabContainer) infoContainer).setCurrentPlayId(mVid
					.getLongValue());
		}
	}

	/**
	 * Shows the subscribe area with its click handler and the given state; used when there is no
	 * user to check against.
	 */
	private void showSubscribeArea(boolean issubscribed) {
		mSubscribeArea.setVisibility(View.VISIBLE);
		mSubscribeArea.setOnClickListener(mSubscribeHandler);
		updateSubscribeState(issubscribed);
	}

	private void initSubscribeStatusByResponse(
			SubscribeCheckAttachment response) {
		if (!response.canSubscribe()) {
			mSubscribeArea.setVisibility(View.GONE);
		} else {
			if (response.haveSubscribe()) {
				mSubscribeArea.setVisibility(View.VISIBLE);
				mSubscribeArea.setOnClickListener(mSubscribeHandler);
				updateSubscribeState(true);
			} else {
				mSubscribeArea.setVisibility(View.VISIBLE);
				mSubscribeArea.setOnClickListener(mSubscribeHandler);
				updateSubscribeState(false);
			}
		}
	}

	/**
	 * The area's tag holds the displayed label text, in addition to the icon and label being
	 * updated.
	 */
	private void updateSubscribeState(boolean isSubscribed) {
		int resId = isSubscribed ? R.drawable.details_icon_rss_focused
				: R.drawable.details_icon_rss_normal;
		mSubscribeIcon.setImageResource(resId);

		int textId;
		if (isSubscribed) {
			textId = R.string.txt_video_detail_toolbar_has_subscribed;
		} else {
			textId = R.string.txt_video_detail_toolbar_subscribe;
		}
		mSubscribeText.setText(textId);
		mSubscribeArea.setTag(getString(textId));
	}

	/**
	 * Fetches video detail by vid and cid; VideoDetailDataListener receives the result.
	 */
	private void initFromVid() {
		String videoUrl = URLFactory.getUrlVideoDetail(mVid.getText(),
				this.mCid);
		new StringBuilder(
				"VideoDetailActivity.initFromVid -- > videoUrl:").append(videoUrl);
		DataProvider.getInstance().getOpenAPIDataWithContext(this, videoUrl,
				new VideoDetailDataListener(this),
				new VideoDetailTypeToken().getType(), false);
	}

	/**
	 * Fetches the album by sid; mVideoDataListener receives the result.
	 */
	private void initFromSid() {

		String albumUrl = URLFactory.getUrlAlbum(mSid.getText());
		new StringBuilder(
				"VideoDetailActivity.initFromSid -- > albumUrl:").append(albumUrl);
		DataProvider.getInstance().getOpenAPIDataWithContext(this, albumUrl,
				mVideoDataListener, new AlbumResponseType().getType(), true);
	}

	/**
	 * Reads the intent into the id fields and starts the matching fetch. Only a "live" extra
	 * produces a return value; every other path fills mSid, mVid and mCid, starts an async album
	 * or video request, and returns null, so initViewByVideo skips init for these paths.
	 */
	private AbsVideo parserParameter(Intent intent) {
		if (null == intent) {
			throw new RuntimeException("Error : no intent!");
		}
		mFrom = intent.getStringExtra(FROM);
		isFromSearch = FROM_SEARCH.equals(mFrom);

		mDefinition = intent.getIntExtra("definition", 0);

		VideoLive live = (VideoLive) intent.getSerializableExtra("live");
		// A live item is returned directly without any ids or network fetch.
		if (live != null) {
			AbsVideo baseVideo = AbsVideo.createInstance(live);
			return baseVideo;
		} else {
			// Push intents carry a Video whose subject and category ids seed the album fetch.
			if (FROM_PUSH.equals(mFrom)) {
				mFrom = FROM_PUSH;
				Video video = (Video) intent.getExtras().getSerializable("video");
				mSid.setText(video.getSubjectId());
				mCid = video.getCategoryId();

			} else if ("float_window".equals(mFrom)) {
				// Float-window intents restore the start time and open in full screen, and filter
				// adverts unless the extra says otherwise.
				PlayData playData = (PlayData) intent.getSerializableExtra("playData");
				isFilterAdvert = intent.getBooleanExtra("filterAdvert", true);

				if (playData != null) {
					mSid.setLongValue(playData.getSid());
					mVid.setLongValue(playData.getVid());
					mCid = String.valueOf(playData.getCid());

					int recordTime = playData.getStartTime();
					if (recordTime > 0) {
						mPlayRecordTime = recordTime;
					}
					isAutoFullScreen = true;
				}
			} else if ("fromPlayRecord".equals(mFrom)) {
				// Play-record intents restore ids and start time but stay in the small window.
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					PlayData playData = (PlayData) bundle.get("playData");
					if (playData != null) {
						mSid.setLongValue(playData.getSid());
						mVid.setLongValue(playData.getVid());
						mCid = String.valueOf(playData.getCid());

						int recordTime = playData.getStartTime();
						if (recordTime > 0) {
							mPlayRecordTime = recordTime;
						}
					}
				}
			} else if ("PlayActivity".equals(mFrom)) {
				// 从播放页面过来的
				PlayData playData = (PlayData) intent.getSerializableExtra("playData");
				if (playData != null) {
					mSid.setLongValue(playData.getSid());
					mVid.setLongValue(playData.getVid());
					mCid = String.valueOf(playData.getCid());
					isAutoFullScreen = true;
				}
			} else {
				// The default path expects a "searchvideo" extra, which also supplies mType.
				SearchVideo searchVideo = (SearchVideo) intent
						.getSerializableExtra("searchvideo");
				if (searchVideo != null) {
					mSid.setText(searchVideo.getSid());
					mVid.setText(searchVideo.getVid());
					mCid = String.valueOf(searchVideo.getCid());
					mType = searchVideo.getType();
				}
			}

			// Without an explicit type, a positive sid means album and anything else means a
			// single video.
			if (mType == null) {
				if (mSid.getLongValue() > 0) {
					mType = PLAY_TYPE_ALBUM;
				} else {
					mType = PLAY_TYPE_VIDEO;
				}
			}

			new StringBuilder(
					"parserParameter -- > mVid = ").append(mVid.getText())
					.append(" mSid = ").append(mSid.getText())
					.append(" mCid = ").append(mCid);

			// The sid takes priority: with both ids present, the album fetch is used. With neither
			// id present an exception is thrown.
			if (mSid.getLongValue() > 0) {
				new StringBuilder(
						"parserParameter -- > init by sid : sid = ")
						.append(mSid.getLongValue());
				initFromSid();

			} else if (mVid.getLongValue() > 0) {
				new StringBuilder(
						"parserParameter -- > init by vid : vid = ").append(
						mVid.getLongValue());
				initFromVid();
			}

			else {
				throw new RuntimeException("Error : no video!");
			}
		}

		return null;
	}

	/**
	 * Builds the page for mBaseVideo: it resolves the channel, sets the title, checks
	 * subscription, sizes the player window, builds tabs and starts playback, then sets up the
	 * bottom and download buttons. An unknown cid shows a toast and finishes the activity.
	 */
	final void init() {
		if (mBaseVideo == null) {
			return;
		}

		String cid = mBaseVideo.getCID();
		this.mCid = cid;
		mChannel = ChannelDetailBase.create(cid, mBaseVideo);
		if (mChannel == null) {
			Toast.makeText(this, "无效的频道ID:" + cid, Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		mVideoTitle.setText(mBaseVideo.getTitle());
		currentVideoTitle = mBaseVideo.getTitle();

		initOpenVIPBtn();
		initSubscribeBtn();

		// Must run before initVideoDetail, which defers playback when the small-window size is
		// still 0.
		setupPlaybackWindow();

		LinearLayout layout = (LinearLayout) findViewById(R.id.video_detail_loading_progress_layout);
		layout.setVisibility(View.GONE);
		initVideoDetail();
		updateBottomViews(mChannel.isSeekable());

		initOpenVIPOrPreloadBtn();

	}

	/**
	 * Non-seekable channels hide the whole bottom bar; seekable ones wire the share and favorite
	 * buttons again each time.
	 */
	private void updateBottomViews(boolean isSeekable) {
		if (!isSeekable) {
			mBottomView.setVisibility(View.GONE);
			mBottomShadingEdge.setVisibility(View.GONE);
		} else {
			mBottomView.setVisibility(View.VISIBLE);
			mBottomShadingEdge.setVisibility(View.VISIBLE);
			initShareBtn();
			initFavoriteBtn();
		}
	}

	/**
	 * Rebuilds the tab strip from mChannel.buildTabs. Each item is tagged with its IntPair (type
	 * and title) for the click handler and for onActivityResult's tab reload. The item whose type
	 * equals the channel's page type is underlined and kept in mSelectTab, and that type's content
	 * is loaded.
	 */
	private void updateTabs() {
		if (mTabContainer.getChildCount() > 0) {
			mTabContainer.removeAllViews();
		}
		int playType = mChannel.getPageType();
		if (mChannel.isSeekable()) {
			float height = getResources().getDimension(
					R.dimen.detial_tab_title_height);
			// Each item has weight 1, so the tabs share the strip width equally.
			LinearLayout.LayoutParams lparamsTabItem = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, (int) height, 1);
			lparamsTabItem.gravity = Gravity.CENTER;

			new StringBuilder("mChannel'class = ").append(mChannel);
			ArrayList<IntPair> list = mChannel.buildTabs();
			new StringBuilder("mChannel tab size = ").append(list.size());
			for (int index = 0; index < list.size(); index++) {

				new StringBuilder("list.get(i).getType() = ").append(list.get(index).getFirst());
				RelativeLayout tabItemView = (RelativeLayout) View
						.inflate(getApplicationContext(),
								R.layout.video_detail_tab_textview, null);
				tabItemView.setLayoutParams(lparamsTabItem);
				tabItemView.setTag(list.get(index));
				tabItemView.setOnClickListener(mTabViewHandler);

				TextView titleView = (TextView) tabItemView
						.findViewById(R.id.video_detail_tab_detail_textview);
				titleView.setText(list.get(index).getSecond());
				titleView.setTextColor(getResources().getColor(
						R.color.gray1_color));

				ImageView underline = (ImageView) tabItemView
						.findViewById(R.id.video_detail_tab_detail_textview_underline);
				underline.setVisibility(View.GONE);

				if (playType == list.get(index).getFirst()) {
					mSelectTab = tabItemView;
					underline.setVisibility(View.VISIBLE);
				}
				mTabContainer.addView(tabItemView);

			}
		}
		else {
			// Non-seekable channels hide the strip, but the page type's content is still loaded
			// below.
			mTabContainer.setVisibility(View.GONE);
		}

		loadContentView(playType);

		if (mSelectTab != null) {
			((TextView) mSelectTab
					.findViewById(R.id.video_detail_tab_detail_textview))
					.setTextColor(getResources().getColor(R.color.dark3_color));
		}
		updateBottomViews(mChannel.isSeekable());
	}

	private final DataProvider.DataListener adLisener = new AdvertDataListener(this);

	private final View.OnClickListener mTabViewHandler = new TabClickListener(this);

	private final View.OnClickListener mShareHandler = new ShareClickListener(this);

	/**
	 * Records a user-behavior event for the current video with the given data id and the current
	 * time in milliseconds as text.
	 */
	final void videoDetailForDM(String dataId) {
		if (mBaseVideo != null) {
			Statistics.startRecord_userBehavior(getApplicationContext(),
					dataId, mBaseVideo.getVid(), System.currentTimeMillis()
							+ "", "", "1", mBaseVideo.getSubjectId(), "1");
		}
	}

	/**
	 * Shows the buffering progress only in the small window and only if it is not already visible;
	 * the "not playing" cover is hidden so both never show together.
	 */
	private void showBufferingProgress() {
		if (mPhonePlayer != null && mPhonePlayer.isSmallPlay()) {

			if (progress != null && progress.getVisibility() != View.VISIBLE) {
				progress.setVisibility(View.VISIBLE);
				mDontPlayVideoLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows the no-data layout and hides the initial loading layout.
	 */
	void showNetworkError() {
		((RelativeLayout) findViewById(R.id.video_detail_no_data_layout)).setVisibility(View.VISIBLE);
		((LinearLayout) findViewById(R.id.video_detail_loading_progress_layout)).setVisibility(View.GONE);
	}

	private final Dialog3GResultListener mI3GAlertDialogResult = new NetworkChoiceResultListener(this);

	/**
	 * Dialogs are not shown while the activity is finishing, because the window they would attach
	 * to is going away.
	 */
	protected void safeShowDialog(int id) {
		if (!isFinishing()) {
			showDialog(id);
		}
	}

	/**
	 * Creates each managed dialog once per id. The error dialogs share onErrorDialogListener, and
	 * the high-definition-only and play-info-failed dialogs use onFinishListener.
	 */
	@Override
	protected Dialog onCreateDialog(int dialogId) {
		Dialog dialog = null;
		switch (dialogId) {

		case DIALOG_NETWORK_MSG:
			dialog = DialogFactory.createNetworkPlayErrorDialog(
					VideoDetailActivity.this, onNetworkListener);
			break;

		case MSG_DIALOG_SHARE: {
			dialog = getShareDialog();
			break;
		}

		// errorDialogListener for error replay
		case DIALOG_ERROR_NET: {
			dialog = DialogFactory.createNetErrorDialog(VideoDetailActivity.this,
					onErrorDialogListener);
			break;
		}

		case DIALOG_ERROR_M3U8: {
			dialog = DialogFactory.createM3u8ErrorDialog(VideoDetailActivity.this,
					onErrorDialogListener);
			break;
		}
		case DIALOG_ERROR_SDCARD: {
			dialog = DialogFactory.createFileReadFailDialog(VideoDetailActivity.this,
					onErrorDialogListener);
			break;
		}

		case DIALOG_ERROR: {
			dialog = DialogFactory.createTryAgainDialog(VideoDetailActivity.this,
					onErrorDialogListener);
			break;
		}
		case DIALOG_PLAYDATA_NULL_MSG: {
			dialog = DialogFactory.createPlayInfoFailDialog(VideoDetailActivity.this,
					onFinishListener);
			break;
		}

		case DIALOG_EXIT:
			dialog = DialogFactory.createConfirmExitDialog(VideoDetailActivity.this,
					exitDialogListener);
			break;

		// 切集支持
		case DIALOG_CHANGE_JI_NEXT: {
			dialog = DialogFactory.createNextJiDialog(
					VideoDetailActivity.this, changeNextJiDialogListener);
			break;
		}
		case DIALOG_CHANGE_JI_PRE: {
			dialog = DialogFactory.createPreJiDialog(VideoDetailActivity.this,
					changePreJiDialogListener);
			break;
		}

		case DIALOG_NOSUPPORT_ONLY_HIGHDEFINITION_MSG:
			dialog = DialogFactory.createHighDefinitionOnlyDialog(
					VideoDetailActivity.this, onFinishListener);
			break;
		case DIALOG_ONLYSUPPORT_LOW_DEFINTION_MSG:
			dialog = DialogFactory.createLowDefinitionDialog(VideoDetailActivity.this,
					onDoNoThingListener);
			break;
		case DIALOG_GETINFOFAIL_MSG: {
			dialog = DialogFactory.createInfoFailDialog(VideoDetailActivity.this,
					onGetInfoFailDialogListener);
			break;
		}

		// 3g alert dialog
		case DIALOG_3G_ALERT: {
			// The 3G alert is built by Dialog3GAlertUtil with the result listener kept in
			// mI3GAlertDialogResult.
			if (null != mI3GAlertDialogResult) {
				dialog = Dialog3GAlertUtil.G3G2Dialog
						.show(VideoDetailActivity.this,
								mI3GAlertDialogResult);
			} else {
				// 发生异常，不应到达此处
				throw new RuntimeException("I3GAlertDialogResult is null");
			}
			break;
		}

		default:
			dialog = super.onCreateDialog(dialogId);
			break;
		}
		return dialog;
	}

	private void initOpenVIPBtn() {

		if (!mBaseVideo.getFee()) {
			if (mSohuUser == null) {
				mSohuUser = UserConstants.getInstance().getUser();
			}
			if (mBaseVideo.getfeeMonth() != 0) {
				if (mSohuUser == null || !"1".equals(mSohuUser.getfeeStatus())) {

				}
			}
		}

	}

	/**
	 * Shows the download button only for albums. A non-positive sid or cid "9002" hides it;
	 * otherwise the album is fetched and DownloadAreaDataListener decides using the fee flag and
	 * mobile limit captured here.
	 */
	private void initDownloadBtn() {
		if (mBaseVideo == null) {
			return;
		}

		if (mSid.getLongValue() <= 0) {
			mDownloadArea.setVisibility(View.GONE);
			return;
		} else {
			String sid = mSid.getText();
			if ("9002".equals(mCid)) {
				mDownloadArea.setVisibility(View.GONE);
				return;
			}

			boolean isFree = !mBaseVideo.getFee();
			String mobileLimit = mBaseVideo.getMobileLimit();
			String url = URLFactory.getUrlAlbum(sid);
			DataProvider.getInstance()
					.getOpenAPIDataWithContext(
							this,
							url,
							new DownloadAreaDataListener(this, isFree,
									mobileLimit, sid),
							new AlbumResponseWrapperType().getType(),
							true
					);
		}
	}

	private void initOpenVIPOrPreloadBtn() {

		initOpenVIPBtn();

		initDownloadBtn();

	}

	private final DialogTools.DialogOnClickListener changeNextJiDialogListener = new EmptyDialogClickListener();

	private final DialogTools.DialogOnClickListener changePreJiDialogListener = new EmptyDialogClickListenerTwo();

	private final DialogTools.DialogOnClickListener onGetInfoFailDialogListener = new PlayRestartDialogListener(this);

	/**
	 * 什么都不做的点击事件
	 */
	private final DialogTools.DialogOnClickListener onDoNoThingListener = new DismissOnlyDialogListener();

	/**
	 * 结束播放事件
	 */
	private final DialogTools.DialogOnClickListener onFinishListener = new FinishDialogListener(this);

	private final DialogTools.DialogOnClickListener onNetworkListener = new WirelessSettingsDialogListener(this);

	private final DialogTools.DialogOnClickListener onErrorDialogListener = new AdDialogRestartListener(this);

	/**
	 * 退出播放页面的点击事件
	 */
	private final DialogTools.DialogOnClickListener exitDialogListener = new DismissFinishDialogListener(this);

	/**
	 * Builds the tabs and starts playback at once when the small-window size is known; otherwise
	 * it only sets mAutoPlayWhenSurfaceCreated.
	 */
	private void initVideoDetail() {
		updateTabs();

		new StringBuilder(
				"smallScreenWidth*smallScreenWidth:").append(
				smallScreenWidth).append("*").append(smallScreenWidth);
		if (smallScreenWidth > 0 && smallScreenHeight > 0) {
			startPlayVideoByNetwork();
		} else {
			new StringBuilder(
					"smallScreenWidth*smallScreenWidth:").append(
					smallScreenWidth).append("*").append(smallScreenWidth);
			mAutoPlayWhenSurfaceCreated = true;
		}
	}

	/**
	 * Entry point for network playback. Nothing happens until the play image is enabled, which
	 * findDetailViews prevents until a video is known. Live channels play directly. Other channels
	 * show the definition switch and then either play on Wi-Fi, stop at the mobile-limit tip, or
	 * show the play-limit tips off Wi-Fi, and only when partner number is "314", the hardware
	 * guide was stored, or the Sohu player is unavailable.
	 */
	final void startPlayVideoByNetwork() {
		if (mPlayImg.isEnabled() && mBaseVideo != null) {
			if (mChannel != null && mChannel.isLive()) {
				mDontPlayVideoLayout.setVisibility(View.GONE);
				checkPlayBack();
			} else {
				mPlayLimiteTips.setVisibility(View.GONE);
				mPlayLimitTipContainer.setVisibility(View.GONE);
				if ("314".equals(AppConstants.getInstance().mPartnerNo)
						|| ConfigurationSharedPreferences.getHardwareGuide(this) > 0
						|| !PlayerUtil.isSohuPlayerAvailable()) {
					video_detail_palyback_hd_switch_control_layout.setVisibility(View.VISIBLE);
					if (NetTools.isWifi()) {
						// A mobile limit of "1" stops here with the tip and the play button
						// visible, even on Wi-Fi; the user starts playback through the play image
						// instead.
						if ("1".equals(mBaseVideo.getMobileLimit())) {
							mPlayLimiteTips.setText(R.string.play_limit_tips);
							mPlayLimiteTips.setVisibility(View.VISIBLE);
							mPlayLimitTipContainer.setVisibility(View.VISIBLE);
							mDontPlayVideoLayout.setVisibility(View.VISIBLE);
							mPlayImg.setVisibility(View.VISIBLE);
							return;
						}
						mDontPlayVideoLayout.setVisibility(View.GONE);
						checkPlayBack();
					} else {
						updatePlayLimitTips(false);
					}
					mDontPlayVideoLayout.setVisibility(View.VISIBLE);
					mPlayImg.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Hides the buffering progress and shows the "not playing" cover with its play button.
	 */
	private void dismissLoadingView() {
		if (progress != null) {
			if (progress.getVisibility() == View.VISIBLE) {
				progress.setVisibility(View.GONE);
			}
		}
		mDontPlayVideoLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * The reverse of dismissLoadingView: progress visible, cover hidden.
	 */
	final void showLoadingView() {
		if (progress != null) {
			if (progress.getVisibility() != View.VISIBLE) {
				progress.setVisibility(View.VISIBLE);
			}
		}
		mDontPlayVideoLayout.setVisibility(View.GONE);
	}

	/**
	 * Resets the page to its idle state after a play ends or stops. A full-screen player is first
	 * brought back to the small window. Then progress and controls are hidden, the play button is
	 * shown, and the tips are set for replay when isComplete is true or for start otherwise.
	 */
	final void reInitPage(boolean isComplete) {
		if (mPhonePlayer != null && !mPhonePlayer.isSmallPlay()) {
			if (!getResources().getBoolean(R.bool.support_auto_orientation)) {
				if (getResources().getInteger(R.integer.origentation) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					if (mScreenRotator != null) {
						mScreenRotator.start();
					}
				} else {
					if (mScreenRotator != null) {
						mScreenRotator.stop();
					}
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}
			isSmallScreen = true;
			if (mPhonePlayer != null) {
				mPhonePlayer.setSmallPlay(isSmallScreen);
				showDetailViews();
			}
		}
		if (progress != null && progress.getVisibility() == View.VISIBLE) {
			progress.setVisibility(View.GONE);
		}
		((ImageView) findViewById(R.id.video_detail_loading_imageview)).setVisibility(View.GONE);
		video_detail_playback_control_layout.setVisibility(View.GONE);
		video_detail_palyback_hd_switch_control_layout.setVisibility(View.GONE);
		mDontPlayVideoLayout.setVisibility(View.VISIBLE);
		mPlayImg.setVisibility(View.VISIBLE);
		updatePlayLimitTips(false);
		showReplayTips(isComplete);
	}

	/**
	 * Shows the replay or start tip only for videos where getFee() is false, outside float-window
	 * sessions, and not for fee-status "1" users on a video with a non-zero fee month; otherwise
	 * the tip is hidden.
	 */
	private void showReplayTips(boolean isComplete) {
		SohuUser user = UserConstants.getInstance().getUser();
		if (mBaseVideo != null) {
			if (!mBaseVideo.getFee() && !"float_window".equals(mFrom)) {
				if (user != null && "1".equals(user.getfeeStatus())
						&& mBaseVideo.getfeeMonth() != 0) {
					mReplayTipsText.setVisibility(View.GONE);
				} else {
					if (isComplete) {
						mPlayRecordTime = 0;
						mReplayTipsText.setText(R.string.play_tips_replay);
						mPlayImg.setBackgroundResource(R.drawable.btn_details_vip_replay);
					} else {
						mReplayTipsText.setText(R.string.play_tips_start_play);
						mPlayImg.setBackgroundResource(R.drawable.btn_details_icon_windowplay);
					}
					mReplayTipsText.setVisibility(View.VISIBLE);
				}
			} else {
				mReplayTipsText.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		new StringBuilder("requestCode:").append(
				requestCode).append("|resultCode:").append(resultCode);
		// Request codes 1 to 9, 101, 10002 and 10003 are told apart only by this chain, so each
		// must stay unique.
		if (REQUEST_CODE_THIRDPART_LOGIN == requestCode) {
			// Third-party login reloads for VIP status on result code 4 as well as RESULT_OK.
			if (resultCode == 4 || resultCode == RESULT_OK) {

				reInitVideoDetailForVipUser();
			}
		} else if (requestCode == 1 && resultCode == RESULT_OK) {
			reInitVideoDetailForVipUser();
		} else if (REQUEST_CODE_COMMENT_LOGIN == requestCode) {
			reInitVideoDetailForVipUser();
		} else if (REQUEST_CODE_VIP_OPEAN == requestCode) {
			if (resultCode == -1) {
				reInitVideoDetailForVipUser();
			}

		} else if (REQUEST_CODE_LOGIN_SUCCESS == requestCode && resultCode == RESULT_OK) {
			// After a successful login, the share screen opens first, then the page is reloaded
			// for the user.
			startShare();
			reInitVideoDetailForVipUser();
		} else if (REQUEST_CODE_COMMENT == requestCode) {
			reInitVideoDetailForVipUser();
			if (mSelectTab != null && mSelectTab.getTag() != null) {
				loadContentView(((IntPair) mSelectTab.getTag()).getFirst());
			}
		} else if (requestCode == 10002) { // 选择获取手机号和订购关系方式
			if (data != null) {
				String phoneNum = data.getStringExtra("unicom_sms_phone_num");
				if (phoneNum != null && !"".equals(phoneNum.trim())) {
					handleRequestSMSResult(resultCode,
							data.getStringExtra("unicom_sms_phone_num"));
					return;
				}
			}
			handleRequestSMSResult(2, "");
		} else if (requestCode == 10003) {
			handleOpenUnicomChinaResult(resultCode, false);
		} else if (requestCode == 101) {
			if (resultCode == 2) {
				showLoadingView();
				ToastTools.getToast(getApplicationContext(),
						R.string.message_for_apn_cancel_tips).show();
				startPlayback(); // 用户取消了非免费流量的播放，需要重新播放一次
			}
		} else if (requestCode == REQUEST_CODE_FAVORITE) {
			if (resultCode == RESULT_OK) {
				reInitVideoDetailForVipUser();
			}
		} else if (requestCode == REQUEST_CODE_SUBSCRIBE) {
			if (resultCode == RESULT_OK) {
				reInitVideoDetailForVipUser();
			}
		}
	}

	/**
	 * Opens ShareActivity with the current video and share text; its result comes back as
	 * REQUEST_CODE_COMMENT.
	 */
	private void startShare() {
		Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
		intent.putExtra(FROM, 2);
		intent.putExtra("searchvideo", mBaseVideo);
		intent.putExtra("content", shareContent);
		startActivityForResult(intent, REQUEST_CODE_COMMENT);
	}

	/**
	 * Re-checks the logged-in user and acts only for fee status "1": hides the banner and advert
	 * dialog, refreshes subscription, skips adverts if one is playing, and restarts playback
	 * unless a video is already playing. Other users leave the page unchanged.
	 */
	private void reInitVideoDetailForVipUser() {
		new StringBuilder(
				"reInitVideoDetailForVipUser -- > enter !!! vid = ").append(
				mVid.getText());

		mSohuUser = UserConstants.getInstance().getUser();
		if (mSohuUser != null && "1".equals(mSohuUser.getfeeStatus())) {
			advertlLayoutDetail.setVisibility(View.GONE);
			// Keeps showDetailViews from showing the banner again.
			cancelAdvert = true;

			if (mSohuVideoPlayer != null) {
				mSohuVideoPlayer.dismissAdDialog();
			}

			initOpenVIPBtn();
			initSubscribeBtn();

			boolean isPlayingAd = false;
			if (mSohuVideoPlayer != null) {
				isPlayingAd = mSohuVideoPlayer.isPlayingAd();

			}

			mDontPlayVideoLayout.setVisibility(View.GONE);

			if (isPlayingAd) {
				isFilterAdvert = true;
			}

			if (mSohuVideoPlayer == null || !mSohuVideoPlayer.isPlaying()) {
				startPlayVideoByNetwork();
			}
		}

		new StringBuilder("reInitVideoDetailForVipUser -- > exit !!! vid = ").append(mVid.getText());
	}

	private void initUnicomTypeObserver() {
		UnicomUtils.initUnicomTypeObservable(this,
				new VideoDetailUnicomInitObserver(this));
	}

	/**
	 * Result 0 with mobile type 101 continues to handleNumAndRelation; any other result plays at
	 * once.
	 */
	void responseInitUnicomType(int resultCode, boolean playFromUpdate) {
		if (resultCode == 0
				&& FreenetSharedPreferences.getMobileType(getApplicationContext()) == 101) {
			handleNumAndRelation(playFromUpdate);
		} else {
			startPlayback();
		}
	}

	/**
	 * Result 1 from the guide takes the ordered path; any other result plays without it.
	 */
	public void handleOpenUnicomChinaResult(int resultCode, boolean playFromUpdate) {
		if (1 == resultCode) {
			handleOrdered(playFromUpdate);
		} else {
			startPlayback();
		}
	}

	/**
	 * Result 1 continues with the order-relation query for the given code through
	 * OrderUnicomListener; otherwise the phone-number service is stopped and playback starts
	 * without the 3G prompt.
	 */
	public void handleRequestSMSResult(int resultCode, String elec_code) {
		new StringBuilder("handleRequestSMSResult -- > resultCode = ")
				.append(resultCode).append(" phoneNum = ").append(elec_code);
		if (1 == resultCode) {
			getOrderRelation(elec_code);
		} else {
			tryUse3G = false;
			UnicomUtils.unicomGetPhoneNumberStopService();
			startPlayback();
		}
	}

	/**
	 * Sets up receivers, the layout and views, then parses the intent and starts loading. Views
	 * must be found before initViewByVideo because parsing, init and the banner request touch
	 * them. The screen rotator is created last, so code run during onCreate sees it as null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag prevents a second registration of the screen-state receiver and lets onDestroy
		// unregister it only when it was registered.
		if (!isRegScreenStatusReceiver) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_USER_PRESENT);
			registerReceiver(screenStatusReceiver, filter);
			isRegScreenStatusReceiver = true;
		}

		homeReceiver = new FloatWindowBroadCastReceiver(this);
		registerReceiver(homeReceiver, new IntentFilter("action_open_float_window"));

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		setContentView(R.layout.video_detail_activity);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		findDetailViews();
		findBottomViews();
		findGestureView();

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Intent intent = getIntent();
		if (null == intent) {
			throw new RuntimeException("Error : no intent!");
		}
		if (SohuMediaPlayer.isSupportSohuPlayer()) {
			mHardwareDecodeType = true;
		}
		// mChannelId must be set before initViewByVideo, because the banner request and each
		// PlayData use it.
		parseChannelId();
		initViewByVideo(intent);

		EventCenter.getInstance().addObserver(this);

		mScreenRotator = new ScreenRotator(this.getApplicationContext(),
				new OrientationHandler(this));
	}

	/**
	 * A missing or empty "channelid" extra becomes "", never null.
	 */
	private void parseChannelId() {
		Intent intent = getIntent();
		if (intent != null) {
			String channelId = intent.getStringExtra("channelid");
			mChannelId = TextUtils.isEmpty(channelId) ? "" : channelId;
		}
	}

	/**
	 * Only the exact extra "is_from_widget" counts; onDestroy then updates the AppContext activity
	 * bookkeeping.
	 */
	private boolean isFromWidget(Intent intent) {
		if (intent == null) {
			return false;
		}
		return "is_from_widget".equals(intent.getStringExtra("from_widget"));
	}

	/**
	 * Either the auto-login or the login preference is enough to count as logged in.
	 */
	final boolean isLogin() {
		boolean isAutoLogin = ConfigurationSharedPreferences.getIsAutoLogin(this);
		boolean isLogin = ConfigurationSharedPreferences.getIsLogin(this);
		return isAutoLogin || isLogin;
	}

	/**
	 * Refreshes the user and requests the banner only when the advert switch asks for it;
	 * otherwise the banner layout stays hidden.
	 */
	public void setSohuUser() {
		mSohuUser = UserConstants.getInstance().getUser();
		if (AdvertisesSwitch.isNeedRequestBannerAdvert()) {
			getBannerInfo();
		} else {
			advertlLayoutDetail.setVisibility(View.GONE);
		}
	}

	@Override
	public void update(Observable observable, final Object data) {
		if (data != null && observable instanceof EventCenter
				&& data instanceof String) {
			isFinishing();
		}
	}

	// 收藏和分享响应下面的设置视频
	@Override
	protected void onNewIntent(Intent intent) {


		// Loads a new video into this same activity. Float-window intents rebuild mBaseVideo from
		// their PlayData and restore position and order; other intents use a "searchvideo" extra.
		// When no new video results, the current one is kept and only the view state below is
		// applied.
		super.onNewIntent(intent);
		if (intent != null) {
			parseChannelId();
			String from = intent.getStringExtra(FROM);
			PlayData float_playData = (PlayData) intent.getSerializableExtra("playData");
			mDefinition = intent.getIntExtra("definition", 0);

			if ("float_window".equals(from)) {
				mFrom = "float_window";
				isFilterAdvert = intent.getBooleanExtra("filterAdvert", true);

				if (float_playData != null) {
					mBaseVideo = AbsVideo
							.createInstance(getSearchVideoFromPlayData(float_playData));

					int recordTime = float_playData.getStartTime();
					if (recordTime > 0) {
						mPlayRecordTime = recordTime;
					}

					// The order comes from the float window's PlayData;
					// with none, the first episode is assumed.
					if (float_playData.getPlayOrder() > 0) {
						mPlayRecordOrder = float_playData.getPlayOrder();
					} else {
						mPlayRecordOrder = 1;
					}

				}
			} else {
				SearchVideo searchVideo = (SearchVideo) intent
						.getSerializableExtra("searchvideo");
				if (searchVideo != null) {
					mBaseVideo = AbsVideo.createInstance(searchVideo);
				}
			}
			mDontPlayVideoLayout.setVisibility(View.GONE);

			if (mBaseVideo != null) {
				// The float-window flag goes to PhonePlayer.destroy, and that source also reopens
				// in full screen.
				switchVideo("float_window".equals(from));

				if ("float_window".equals(from)) {
					isAutoFullScreen = true;

				}
			}
			// A screen already in full screen stays landscape and hides the detail views that init
			// showed again.
			if (!isSmallScreen) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				if (mScreenRotator != null) {
					mScreenRotator.start();
				}

				hideDetailViews();
				((ImageView)findViewById(R.id.video_detail_loading_imageview)).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Copies PlayData into a SearchVideo so AbsVideo.createInstance can build a video from it; sid
	 * and vid become text, and the fee flag becomes "1" or "0". Returns null for null input.
	 */
	public static SearchVideo getSearchVideoFromPlayData(PlayData data) {
		if (data == null) {
			return null;
		}
		SearchVideo video = new SearchVideo();
		video.setCid(data.getCid());
		video.setSid(String.valueOf(data.getSid()));
		video.setVid(String.valueOf(data.getVid()));
		video.setTime_length(data.getDuration());
		video.setCateCode(data.getCateCode());
		video.setFee(String.valueOf(data.isFee() ? 1 : 0));
		video.setFee_Month(String.valueOf(data.getFeeMonth()));
		video.setTv_url(data.getHtml5Url());
		video.setVcount(data.getVcount());
		return video;
	}

	/**
	 * 初始化View
	 */
	private void findDetailViews() {
		// Finds the detail views and wires the player, control and advert listeners. The play
		// image starts disabled, which stops startPlayVideoByNetwork until initViewByVideo enables
		// it.
		mDontPlayVideoLayout = (RelativeLayout) findViewById(R.id.no_play_layout);
		mPlayImg = (ImageView) findViewById(R.id.background);
		mPlayImg.setEnabled(false); // 在没有获取到视频详情信息时，不允许点击。

		mVideoView = (SohuVideoView) findViewById(R.id.video_detail_video_view);
		// The surface callback and gesture listener are attached before any playback, since the
		// player later draws into this view.
		mVideoView.getHolder().addCallback(mVideoViewHolderCallBack);
		mVideoView.setPlayerGestureListener(mPlayerGestureListener);
		// Parent and grandparent are kept so resetVideoContainerMeasure can resize all three
		// levels.
		mVideoViewParent = (ViewGroup) mVideoView.getParent();
		mVideoViewGrandPa = (ViewGroup) mVideoViewParent.getParent();

		mTabContainer = (LinearLayout) findViewById(R.id.video_detail_tab_layout);
		video_detail_playback_control_layout = findViewById(R.id.video_detail_playback_control_layout);
		video_detail_palyback_hd_switch_control_layout = findViewById(R.id.video_detail_palyback_distinct_mode_control_layout);

		// 合作方 314 隐藏切换按钮
		if ("314".equals(AppConstants.getInstance().mPartnerNo)) {
			video_detail_palyback_hd_switch_control_layout.setVisibility(View.GONE);
		}

		mHdSwitchButton = (Button) findViewById(R.id.change_distinct_mode_button);
		mVideoDetailPlaybackLayout = findViewById(R.id.video_detail_playback_layout);
		video_detail_root = findViewById(R.id.video_detail_root);

		advertlLayoutDetail = (RelativeLayout) findViewById(R.id.advert_layout_detail);
		cancelAdvertImage = (ImageView) findViewById(R.id.cancel_advert);

		// 初始化Loading
		progress = (LinearLayout) findViewById(R.id.video_detail_progress_layout);

		// 初始化动画
		fideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_in);
		fideOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_out);
		fideInAnimation.setAnimationListener(animationListener);
		fideOutAnimation.setAnimationListener(animationListener);

		mTabContentLayout = (RelativeLayout) findViewById(R.id.video_detail_content_layout);

		pauseButton = (ImageView) findViewById(R.id.video_detail_playcontrol_imageview);

		mVideoTitle = (TextView) findViewById(R.id.video_detail_title_textview);
		mBottomShadingEdge = findViewById(R.id.video_detail_bottom_shading_edge);

		mCurrentPlayPositionText = (TextView) findViewById(R.id.video_detail_play_current_time_textview);
		mTotalTime = (TextView) findViewById(R.id.video_detail_play_total_time_textview);
		mSeekBar = (SeekBar) findViewById(R.id.video_detail_seekbar);
		mSeekBar.setOnSeekBarChangeListener(mSeekBarHandler);

		mFullScreenBtn = (ImageView) findViewById(R.id.video_detail_fullscreen_imageview);

		mOpenVipLinkText = (TextView) findViewById(R.id.open_vip_link);

		mPlayLimiteTips = (TextView) findViewById(R.id.vip_tips);
		mPlayLimitTipContainer = findViewById(R.id.vip_tips_container);
		mReplayTipsText = (TextView) findViewById(R.id.replay_tips);

		mGestureGuide = (RelativeLayout) findViewById(R.id.gesture_guide);

		// On first run with the Sohu player available, the guide stays hidden in both branches.
		// Only outside partner number "314" is the preference stored as 1, and that also satisfies
		// the getHardwareGuide test in startPlayVideoByNetwork.
		if (ConfigurationSharedPreferences.getHardwareGuide(this) <= 0) {
			if (PlayerUtil.isSohuPlayerAvailable()) {
				mHDGuide = findViewById(R.id.hd_newbie);
				// 合作方 314 隐藏新手引导
				if ("314".equals(AppConstants.getInstance().mPartnerNo)) {
					mHDGuide.setVisibility(View.GONE);
				} else {
					mHDGuide.setVisibility(View.GONE);
					ConfigurationSharedPreferences.setHardwareGuide(this, 1);
				}
				mHDGuide.setOnClickListener(new HardwareGuideClickListener(
						this));
			}
		}

		cancelAdvertImage.setOnClickListener(new AdvertCloseClickListener(this));

		// 播放器window的监听
		((RelativeLayout) findViewById(R.id.video_detail_playback_layout))
				.setOnClickListener(mPlayControlHandler);

		mVideoView.setOnClickListener(mPlayControlHandler);

	}

	/**
	 * Finds the bottom bar buttons and sets their initial icons and labels; subscribe starts
	 * hidden until initSubscribeBtn decides.
	 */
	private void findBottomViews() {
		mBottomView = findViewById(R.id.video_detail_bottom_layout);

		mDownloadArea = findViewById(R.id.video_detail_download_area);
		mDownloadIcon = (ImageView) findViewById(R.id.video_detail_download_button);
		mDownloadIcon.setImageResource(R.drawable.details_icon_download);
		mDownloadText = (TextView) findViewById(R.id.video_detail_download_text);
		mDownloadText.setText(R.string.txt_video_detail_toolbar_download);

		mShareArea = findViewById(R.id.video_detail_share_area);
		mShareIcon = (ImageView) findViewById(R.id.video_detail_share_button);
		mShareIcon.setImageResource(R.drawable.details_icon_share);
		mShareText = (TextView) findViewById(R.id.video_detail_share_text);
		mShareText.setText(R.string.txt_video_detail_toolbar_share);

		mFavoriteArea = findViewById(R.id.video_detail_favorite_area);
		mFavoriteIcon = (ImageView) findViewById(R.id.video_detail_favorite_button);
		mFavoriteText = (TextView) findViewById(R.id.video_detail_favo_text);

		mSubscribeArea = findViewById(R.id.video_detail_subscribe_area);
		mSubscribeIcon = (ImageView) findViewById(R.id.video_detail_subscribe_button);
		mSubscribeText = (TextView) findViewById(R.id.video_detail_sub_text);

		mSubscribeArea.setVisibility(View.GONE);
	}

	/**
	 * Finds the gesture overlays for seek progress and volume; the gesture listener uses these
	 * fields.
	 */
	private void findGestureView() {
		mGestureProgressGroup = (ViewGroup) findViewById(R.id.gesture_layout_progress);
		mGestureForwardImg = (ImageView) findViewById(R.id.gesture_forward_progress);
		mGestureTipTxt = (TextView) findViewById(R.id.gesture_tip_progress);
		mGestureBackwardImg = (ImageView) findViewById(R.id.gesture_backward_progress);
		mGestureCurProgressTxt = (TextView) findViewById(R.id.gesture_cur_progress);
		mGestureTotalProgressTxt = (TextView) findViewById(R.id.gesture_total_progress);

		mGestureVolumnGroup = (ViewGroup) findViewById(R.id.gesture_layout_volumn);
		mVolumnIconImg = (ImageView) findViewById(R.id.gesture_icon_volumn);
		mVolumnPercentTxt = (TextView) findViewById(R.id.gesture_percent_volumn);
	}

	/**
	 * Parses the intent and loads the user and banner. init runs here only for the live case,
	 * where parserParameter returns a video; the other paths continue in their fetch listeners.
	 */
	private void initViewByVideo(Intent intent) {

		AbsVideo baseVideo = parserParameter(intent);
		setSohuUser();
		if (baseVideo != null) {
			mPlayImg.setEnabled(true);
			mBaseVideo = baseVideo;
			init();
		}

		videoDetailForDM("7012");
	}

	/**
	 * In full screen, Back returns to the small window and the event is consumed, so the activity
	 * does not finish. Otherwise the default handling applies.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (mPhonePlayer != null && !mPhonePlayer.isSmallPlay()) {
				if (mPhonePlayer.isPopControllerShow()) {
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
					// While the popup controller is showing, the full-screen flags are kept and
					// the return is delayed 100 ms through BackToSmallPlayTask.
					mHandler.postDelayed(new BackToSmallPlayTask(this), 100);
				} else {
					backToSmallPlay();
				}
				isSmallScreen = true;
				break;
			}
			handled = super.onKeyUp(keyCode, event);
			break;
		default:
			handled = super.onKeyUp(keyCode, event);
			break;
		}
		return handled;
	}

	@Override
	protected void onDestroy() {
		// Queues a message that removes advert pingbacks still waiting to be sent.
		mHandler.sendEmptyMessage(MSG_CANCEL_REPORT);
		if (mPhonePlayer != null) {
			// The player is destroyed with the flag from finish(boolean), and the player-related
			// references are dropped with it.
			mPhonePlayer.destroy(mConsideredToBePaused);
			mPhonePlayer = null;
			mSohuVideoPlayer = null;
			mVideoView = null;

			mPlayData = null;
			mPlayController = null;
			mPlayListener = null;
		}

		mConsideredToBePaused = false;
		if (screenStatusReceiver != null && isRegScreenStatusReceiver) {

			unregisterReceiver(screenStatusReceiver);
			isRegScreenStatusReceiver = false;
		}

		if (homeReceiver != null) {

			unregisterReceiver(homeReceiver);
		}

		// A live tab's handler reloads its programme list on a timer; its release drops that.
		for (DetailTab tab : mTabViewMap.values()) {
			if (tab instanceof LiveTab) {
				tab.release();
			}
		}
		// Removes the adapters' and this activity's EventCenter registrations so the shared
		// EventCenter does not keep them after destroy.
		EventCenter.getInstance().removeObserversOf(SeriesAdapter.class);
		EventCenter.getInstance().removeObserversOf(PlaySeriesAdapter.class);
		EventCenter.getInstance().deleteObserver(this);

		if (isFromWidget(getIntent())) {
			AppContext.getInstance().onActivityDestory(this, false);
			AppContext.getInstance().resetForegroundActivityCountWhenNeed();
		}
		super.onDestroy();
	}

	/**
	 * 初始化播放记录
	 */
	final void getPlayHistory(final boolean needUpdateTitle) {
		// Skips the history lookup for a null or untyped video, news channels, cid "13" or a
		// source of "PlayActivity"; with needUpdateTitle it then goes straight to
		// onGetPlayHistory.
		if (mBaseVideo == null || (mBaseVideo.getType() == null)
				|| Channel.isNews(mBaseVideo.getCID())
				|| "13".equals(mBaseVideo.getCID())
				|| "PlayActivity".equals(mFrom)) {
			if (needUpdateTitle) {
				onGetPlayHistory();
			}
			return;
		}

		new StringBuilder("getPlayRecord -- > do get record mvid : ").append(mVid.getLongValue())
				.append("  type = ").append(mBaseVideo.getType());
		// A single video with a known vid is looked up by play id; anything else is looked up by
		// sid and passport, using PASSPORT_UNLOGIN without a user.
		if (mVid.getLongValue() > 0 && PLAY_TYPE_VIDEO.equals(mBaseVideo.getType().trim())) {
			PlayHistoryAccess.getPlayHistoryByPlayId(mVid.getText(), new PlayHistoryQueryListener(this,
					needUpdateTitle));
		} else {
			String passport = PASSPORT_UNLOGIN;
			SohuUser user = UserConstants.getInstance().getUser();
			if (user != null)
				passport = user.getPassport();
			PlayHistoryAccess.getPlayHistoryBySidAndPassport(mSid.getText(), passport,
					new PlayHistoryQueryListener(this, needUpdateTitle));
		}
	}

	/**
	 * Albums continue with the episode count request; items without a sid run init again.
	 */
	public void onGetPlayHistory() {
		if (mSid.getLongValue() > 0) {
			getVideoCount();
		} else {
			init();
		}
	}

	/**
	 * Requests the first entry of the album's video list to learn the episode count. The last
	 * argument is 1 for album categories 7 and 8 and 0 otherwise, the same split that
	 * startPlayback uses for the order type. mAlbum must already be set.
	 */
	private void getVideoCount() {
		new StringBuilder(
				"mBaseVideo's cid = ").append(mBaseVideo.getCID()).append(" ,album.getTv_category_id() = ").append(mAlbum.getTv_category_id());
		String videoListUrl;
		if (7 == mAlbum.getTv_category_id()
				|| 8 == mAlbum.getTv_category_id()) {
			videoListUrl = URLFactory.getUrlAlbumVideoList(mBaseVideo.getSubjectId(), 1, 1,
					"1", mBaseVideo.getCID(), 1);
		} else {
			videoListUrl = URLFactory.getUrlAlbumVideoList(mBaseVideo.getSubjectId(), 1, 1,
					"1", mBaseVideo.getCID(), 0);
		}
		new StringBuilder(
				"VideoDetailActivity.getVideoCount -- > videoListUrl:").append(videoListUrl);
		DataProvider.getInstance().getOpenAPIDataWithContext(this, videoListUrl,
				new VideoCountDataListener(this),
				new VideoCountTypeToken().getType(), true);
	}

	/**
	 * Stores the episode count. When no vid is known yet, it adopts the first listed episode's
	 * vid, URL and length before requesting that video's detail.
	 */
	public void onGetVideoCount(int totalCount, AlbumVideo albumVideo) {
		mBaseVideo.setVcount(totalCount);

		if (albumVideo != null && mVid.getLongValue() <= 0) {
			mBaseVideo.setVid(albumVideo.getVid());
			mBaseVideo.setWeb_url(albumVideo.getTv_url());
			mBaseVideo.setmTimeLength(albumVideo.getTime_length());
			mVid.setLongValue(albumVideo.getVid());
		}

		updateVideoDetails(true);
	}

	/**
	 * Requests detail for the current vid and cid; VideoDetailUpdateDataListener receives the
	 * result.
	 */
	public void updateVideoDetails(boolean needUpdateTitle) {
		String videoUrl = URLFactory.getUrlVideoDetail(mVid.getText(), mCid);
		new StringBuilder(
				"VideoDetailActivity.updateVideoDetails -- > videoUrl:").append(videoUrl);
		DataProvider.getInstance().getOpenAPIDataWithContext(this, videoUrl,
				new VideoDetailUpdateDataListener(this),
				new VideoDetailInfoResponseType().getType(), false);
	}

	/**
	 * 加载视频评分
	 */
	final void setTVScore() {
		// Posts the "cid,sid" pair to the comment-count endpoint; CommentsCountDataListener passes
		// the result to onSetTVScore.
		String commentUrl = URLFactory.GET_COMMENT_COUNT;

		HashMap<String, String> map = new HashMap<String, String>();
		new StringBuilder().append(mBaseVideo.getCID()).append(",").append(
				mBaseVideo.getSubjectId());
		map.put("cid_sid_pairs", mBaseVideo.getCID() + ","
				+ mBaseVideo.getSubjectId());
		new StringBuilder(
				"VideoDetailActivity.setTVScore -- > commentUrl:").append(commentUrl);
		DataProvider.getInstance().postDataWithContext(this, commentUrl,
				new CommentsCountDataListener(this), 0, map
				);
	}

	/**
	 * Stores the score when present and continues to the play-history lookup whether or not the
	 * score arrived.
	 */
	public void onSetTVScore(CommentsCount commentsCount) {
		if (commentsCount != null && mBaseVideo != null) {
			mBaseVideo.setBaseVideoScore((float) commentsCount.tv_score);
			new StringBuilder(
					"onSetTVScore tv_score = ").append(commentsCount.tv_score);
		}
		getPlayHistory(true);
	}

	public void onUpdateVideoDetails() {
	}

	public void playVideo() {
		startPlayback();
	}

	/**
	 * Applies a play-history record to the current video. Records are used only with a logged-in
	 * user or when made without login. Depending on where the video came from, the record either
	 * gives its vid or must match the current vid. Then its order, title and played time are
	 * copied.
	 */
	public void updatePlayHistory(PlayHistory history) {
		if (history != null
				&& (mSohuUser != null || history.getPassport().equals(PASSPORT_UNLOGIN))) {
			long playId = 0;
			try {
				playId = Long.parseLong(history.getPlayId());
			} catch (NumberFormatException e) {
			}
			new StringBuilder("updatePlayHistory  -- > vid  = ").append(playId);
			// Operator precedence makes the channel-id group combined with PLAY_TYPE_VIDEO one
			// alternative; search, favorite, subscribe and float-window sources qualify on their
			// own.
			if (mVid.getLongValue() > 0
					&& (isFromSearch || FROM_FAVORITE.equals(mFrom)
							|| FROM_SUBSCRIBE.equals(mFrom)
							|| "float_window".equals(mFrom)
							|| (CHANNEL_ID_FOCUS.equals(mChannelId)
									|| CHANNEL_ID_TOPIC.equals(mChannelId)
									|| CHANNEL_ID_COLUMN.equals(mChannelId))
							&& PLAY_TYPE_VIDEO.equals(mType))) {
				// For these sources the current vid is kept, and the record is ignored when it is
				// for another vid or when a float window already gave a positive start time.
				if (mVid.getLongValue() != playId
						|| "float_window".equals(mFrom) && mPlayRecordTime > 0
						|| "float_window".equals(mFrom) && mPlayRecordTime > 0) {
					return;
				}
			} else {
				// Other sources switch to the record's vid; a play id that does not parse gives 0.
				mBaseVideo.setVid(playId);
				mVid.setLongValue(playId);
			}
			try {
				mPlayRecordOrder = Integer.parseInt(history.getPlayOrder());
			} catch (NumberFormatException e) {
			}
			new StringBuilder("updatePlayRecord --> mPlayRecordOrder :")
					.append(mPlayRecordOrder).append(", vid : ").append(playId);
			String title = history.getTitle();
			mBaseVideo.setRecordTitle(title);
			// Integer.decode also accepts hex and leading-zero forms of the played time.
			mPlayRecordTime = Integer.decode(history.getPlayedTime());
			new StringBuilder("updatePlayRecord --> mPlayRecordTime :").append(mPlayRecordTime);
		}
	}

	/**
	 * Copies album fields into mBaseVideo. Category, description and main actor are overwritten
	 * only when the album has non-empty values.
	 */
	final void updateVideoInfoAfterAblumFetched(Album album) {
		if (album != null && mBaseVideo != null) {
			mBaseVideo.setSubjectTitle(album.getTv_name());
			mBaseVideo.setMobileLimit(String.valueOf(album.getMobileLimit()));
			mBaseVideo.setFee(album.getFee());

			if (!TextUtils.isEmpty(album.getTv_cont_cats())) {
				mBaseVideo.setContCats(album.getTv_cont_cats());
			}

			if (!TextUtils.isEmpty(album.getTv_desc())) {
				mBaseVideo.setDesc(album.getTv_desc());
			}
			if (!TextUtils.isEmpty(album.getMain_actor())) {
				mBaseVideo.setMainActor(album.getMain_actor());
			}

			mBaseVideo.setTotalCount(album.getTvSets());
		}
	}

	/**
	 * Saves the position and pauses the player. Clearing the auto-play, full-screen and
	 * advert-filter flags keeps a later resume from acting on them.
	 */
	@Override
	protected void onPause() {
		resetPlayRecordTimeWhenNeed();
		mAutoPlayWhenSurfaceCreated = false;
		isAutoFullScreen = false;
		isFilterAdvert = false;
		super.onPause();

		// The rotator runs only for a landscape orientation setting, so it is stopped here and
		// started again in onResume.
		if (getResources().getInteger(R.integer.origentation) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			if (mScreenRotator != null) {
				mScreenRotator.stop();
			}
		}

		if (mPhonePlayer != null) {
			SohuVideoPlayer player = mPhonePlayer.getSohuVideoPlayer();

			if (player != null) {
				if (player.isPlaying()) {
					player.pause();
				}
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
		// A view using the Sohu player is made visible again on resume.
		if (mVideoView != null) {
			if (mVideoView.getPlayerType() == PlayerType.SOHU_PLAYER) {
				mVideoView.setVisibility(View.VISIBLE);
			}
		}

		if (getResources().getInteger(R.integer.origentation) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			if (mScreenRotator != null) {
				mScreenRotator.start();
			}
		}

		// A mobile-limited video shows the play button and limit tip again on resume.
		if (mBaseVideo != null && "1".equals(mBaseVideo.getMobileLimit())) {
			mDontPlayVideoLayout.setVisibility(View.VISIBLE);
			mPlayImg.setVisibility(View.VISIBLE);

			mPlayLimiteTips.setText(R.string.play_limit_tips);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Builds a new PlayData from mBaseVideo and the saved order and position, then plays it
	 * through the existing PhonePlayer or a new one. The loading view is shown only when the
	 * mobile limit is not "1", and in full screen only the progress is hidden. mBaseVideo and
	 * mChannel must not be null here.
	 */
	final void startPlayback() {
		new StringBuilder(
				"startPlayback(), playedRecordTime:").append(mPlayRecordTime);
		if (!"1".equals(mBaseVideo.getMobileLimit())) {
			if (mPhonePlayer != null && !mPhonePlayer.isSmallPlay()) {
				progress.setVisibility(View.GONE);
			} else {
				((ImageView)findViewById(R.id.video_detail_loading_imageview)).setVisibility(View.VISIBLE);
				progress.setVisibility(View.VISIBLE);
				mDontPlayVideoLayout.setVisibility(View.GONE);
			}

		}
		// A new PlayData for every call, so no URLs or state carry over from the previous play.
		mPlayData = new PlayData(mChannelId);

		new StringBuilder(
				"startPlayback -- > video is null : ").append(String.valueOf(mBaseVideo == null));
		try {
			int cid = Integer.parseInt(mBaseVideo.getCID());
			new StringBuilder("cid ").append(cid);
			mPlayData.setCid(cid);

		} catch (NumberFormatException e) {
			mPlayData.setCid(0);
		}

		// A blank or invalid subject id gives sid 0; Long.decode also accepts hex and leading-zero
		// forms.
		try {
			String subjectId = mBaseVideo.getSubjectId();
			if (subjectId != null && !"".equals(subjectId.trim())) {
				long sid = Long.decode(mBaseVideo.getSubjectId());
				mPlayData.setSid(sid);
			} else {
				mPlayData.setSid(0);
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
			mPlayData.setSid(0);
		}

		try {
			long videoId = 0;
			String vid = mBaseVideo.getVid();
			if (vid != null && !"".equals(vid.trim())) {
				videoId = Long.decode(mBaseVideo.getVid());
			}

			new StringBuilder(
					"startPlayback  video.getVid() = ").append(mBaseVideo.getVid());
			// When the vid differs from the one PlayData holds, its URL list and mobile-limit flag
			// are cleared.
			if (videoId != mPlayData.getVid()) {
				// vid发生变化时，清理url列表
				mPlayData.clearUrls();
				mPlayData.setMobileLimit(false);
			}
			mPlayData.setVid(videoId);

			mPlayData.setDuration(mBaseVideo.getmTimeLength());
			mPlayData.setCateCode(mBaseVideo.getCateCode());
			mPlayData.setFee(!mBaseVideo.getFee());
			mPlayData.setFeeMonth(mBaseVideo.getfeeMonth());

			if (mSohuUser != null) {
				mPlayData.setPassport(mSohuUser.getPassport());
			}
		} catch (Exception e) {

		}

		new StringBuilder(
				"startPlayback  mPlayData vid = ").append(mPlayData.getVid());
		// A saved order wins. Otherwise, when vcount equals the total count, play starts at
		// episode 1; otherwise vcount is the order. For example, vcount "12" of total "40" gives
		// order 12.
		if (mPlayRecordOrder > 0) {
			mPlayData.setPlayOrder(mPlayRecordOrder);
		} else if (TextUtils.equals(mBaseVideo.getVcount(), mBaseVideo.getTotalCount())) {
			mPlayData.setPlayOrder(1);
		} else {
			mPlayData.setPlayOrder(Integer.parseInt(mBaseVideo.getVcount()));
		}
		mPlayData.setPicPath(mBaseVideo.getHorBigPic());

		// A negative saved order also discards the saved start time.
		if (mPlayRecordOrder < 0) {
			mPlayRecordTime = 0;
		}

		new StringBuilder("startPlayback --> mPlayRecordOrder :").append(mPlayRecordOrder);

		mPlayData.setStartTime(mPlayRecordTime);
		// Channels 7 and 8 use order type 1, which initShareData reads to count episode positions
		// from the end.
		if (7 == mPlayData.getCid() || 8 == mPlayData.getCid()) {
			mPlayData.setOrderType(1);
		} else {
			mPlayData.setOrderType(0);
		}
		mPlayData.setHtml5Url(mBaseVideo.getHtml5Url());
		mPlayData.setUseUnicom3G(playInUnicom);

		// 填充PlayData中的其他属性
		mChannel.fillPlayData(mPlayData, mBaseVideo);

		// The first play creates the player and attaches the controller, listener, presence and
		// definition. Later plays release the existing player and reuse it, passing whether the
		// source is the float window.
		if (mPhonePlayer == null) {
			mPhonePlayer = new PhonePlayer(this, mVideoView,
					screenWidth, screenHeight, smallScreenWidth,
					smallScreenHeight);
			mPhonePlayer.setIPlayController(mPlayController);
			mPhonePlayer.setIPlayListener(mPlayListener);
			mPhonePlayer.setUserPresent(isUserPresent);
			mPhonePlayer.setSetDefinitionType(mDefinition);
		} else {
			mPhonePlayer.release(false, false, true,
					"float_window".equals(mFrom));
		}

		mPhonePlayer.setIntentResolver(mActionHandler);

		mPhonePlayer.setSmallPlay(isSmallScreen);

		noFeePlayDuration = -1;
		mPhonePlayer.play(mPlayData, isFilterAdvert);

		// Cleared after play starts so showDetailViews may show the controller again.
		playComplete = false;
		playCancel = false;
	}

	/**
	 * Hides the small-window controls. By operator precedence this happens when there is no
	 * player, or when the player is in a playback state and not playing an advert.
	 */
	final void hidePlayController() {
		if (mSohuVideoPlayer == null
				|| !mSohuVideoPlayer.isPlayingAd() && mSohuVideoPlayer.isInPlaybackState()) {
			video_detail_playback_control_layout.setVisibility(View.GONE);
			video_detail_palyback_hd_switch_control_layout.setVisibility(View.GONE);
			mPlayLimitTipContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the small-window controls and, outside partner number "314" and adverts, the
	 * definition switch and play-limit tips. While playing it schedules a hide after
	 * DISPLAY_TIMEOUT; while paused it schedules another show, so the controls stay up.
	 */
	final void showPlayController() {
		if (mPhonePlayer != null && mPhonePlayer.isSmallPlay()) {
			video_detail_playback_control_layout
					.setVisibility(android.view.View.VISIBLE);

			if (!"314".equals(AppConstants.getInstance().mPartnerNo)) {
				if (mSohuVideoPlayer != null && !mSohuVideoPlayer.isPlayingAd()) {
					video_detail_palyback_hd_switch_control_layout
							.setVisibility(android.view.View.VISIBLE);

					if (PlayerUtil.isSohuPlayerAvailable()) {
						video_detail_palyback_hd_switch_control_layout
								.findViewById(
										R.id.change_distinct_mode_button)
								.setVisibility(android.view.View.VISIBLE);
						video_detail_palyback_hd_switch_control_layout
								.findViewById(
										R.id.change_distinct_mode_button)
								.setEnabled(true);
						video_detail_palyback_hd_switch_control_layout
								.findViewById(
										R.id.triangle_playermode_image)
								.setVisibility(android.view.View.VISIBLE);
						video_detail_palyback_hd_switch_control_layout
								.findViewById(R.id.title_dividor_image)
								.setVisibility(android.view.View.VISIBLE);
					} else {
						video_detail_palyback_hd_switch_control_layout
								.findViewById(
										R.id.change_distinct_mode_button)
								.setVisibility(View.GONE);
						video_detail_palyback_hd_switch_control_layout
								.findViewById(
										R.id.change_distinct_mode_button)
								.setEnabled(false);
						video_detail_palyback_hd_switch_control_layout
								.findViewById(
										R.id.triangle_playermode_image)
								.setVisibility(android.view.View.GONE);
						video_detail_palyback_hd_switch_control_layout
								.findViewById(R.id.title_dividor_image)
								.setVisibility(android.view.View.GONE);
					}

					updatePlayLimitTips(true);
				} else {
					video_detail_palyback_hd_switch_control_layout
							.setVisibility(android.view.View.GONE);
				}
			} else {
				video_detail_palyback_hd_switch_control_layout
						.setVisibility(android.view.View.GONE);
			}

			if (mSohuVideoPlayer != null && !mSohuVideoPlayer.isPlayingAd()) {
				video_detail_palyback_hd_switch_control_layout
						.setVisibility(android.view.View.GONE);
			}

			// Only hide messages are removed before rescheduling, so several pending shows can
			// stack while paused.
			if (mSohuVideoPlayer != null) {
				if (mSohuVideoPlayer.isPlaying()) {
					mHandler.removeMessages(MSG_HIDE_PLAY_CONTROLER);
					mHandler.sendEmptyMessageDelayed(MSG_HIDE_PLAY_CONTROLER,
							DISPLAY_TIMEOUT);
				} else {
					mHandler.sendEmptyMessageDelayed(MSG_SHOW_PLAY_CONTROLER,
							DISPLAY_TIMEOUT);
				}
			}
		}
	}

	/**
	 * Sets both the icon and the label to the favorite or normal state.
	 */
	private void updateFavoriteState(boolean isCollected) {
		int resId = isCollected ? R.drawable.details_icon_favorite_focused
				: R.drawable.details_icon_favorite_normal;
		mFavoriteIcon.setImageResource(resId);

		resId = isCollected ? R.string.txt_video_detail_toolbar_has_favorite
				: R.string.txt_video_detail_toolbar_favorite;
		mFavoriteText.setText(resId);
	}

	/**
	 * Shows or hides the tip bar over the player. It is hidden for videos where getFee() is true,
	 * float-window sessions, and fee-status "1" users on a video with a non-zero fee month.
	 * Otherwise a VIP tip with a clickable open-VIP link is shown for a non-zero fee month, and a
	 * plain tip for the rest. fromVideoController moves the bar up above the controls and changes
	 * the text.
	 */
	private void updatePlayLimitTips(boolean fromVideoController) {
		SohuUser user = UserConstants.getInstance().getUser();

		if (mBaseVideo == null || mBaseVideo.getFee()
				|| "float_window".equals(mFrom)) {
			mPlayLimitTipContainer.setVisibility(View.GONE);
		} else {
			if (user != null && "1".equals(user.getfeeStatus())
					&& mBaseVideo.getfeeMonth() != 0) {
				mPlayLimitTipContainer.setVisibility(View.GONE);
			} else {
				mPlayLimiteTips.setVisibility(View.VISIBLE);
				mPlayLimitTipContainer.setVisibility(View.VISIBLE);
				mReplayTipsText.setVisibility(View.VISIBLE);

				RelativeLayout.LayoutParams lparms = (RelativeLayout.LayoutParams) mPlayLimitTipContainer
						.getLayoutParams();
				// -1 is RelativeLayout.TRUE, pinning the bar to the parent's bottom; the margin is
				// 52 dp above the controller or 10 dp otherwise.
				lparms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
				if (fromVideoController) {
					lparms.bottomMargin = DisplayMetricsTools.dip2px(this, 52);
				} else {
					lparms.bottomMargin = DisplayMetricsTools.dip2px(this, 10);
				}

				if (mBaseVideo.getfeeMonth() != 0) {
					// 付费
					if (fromVideoController) {

						mPlayLimiteTips
								.setText(R.string.detail_vip_play_note);
					} else {
						mPlayLimiteTips.setText(R.string.detail_dianbo);
					}

					mOpenVipLinkText.setVisibility(View.VISIBLE);
					mOpenVipLinkText.setText("");
					ImageSpan imgSpan = new ImageSpan(this,
							R.drawable.details_pic_vip_arrows,
							ImageSpan.ALIGN_BASELINE);
					// The text ends with two spaces, and the image span covers only the last one,
					// so the arrow is drawn after one space of gap.
					SpannableString spanString = new SpannableString(
							getString(R.string.open_vip) + "  ");
					spanString.setSpan(imgSpan, spanString.length() - 1,
							spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					mOpenVipLinkText.setText(spanString);
					mPlayLimitTipContainer.setBackgroundResource(R.drawable.details_bg_vip);
					mPlayLimitTipContainer.setClickable(true);
					// Only this branch makes the bar clickable, opening the VIP flow; the free
					// branch sets it back to not clickable.
					mPlayLimitTipContainer.setOnClickListener(mOpenVIPHandler);
				} else {
					// 免费
					mPlayLimitTipContainer.setBackgroundResource(R.drawable.details_vod_tips_bg);
					if (fromVideoController) {

						mPlayLimiteTips
								.setText(R.string.detail_dianbo_play_note);
					} else {
						mPlayLimiteTips
								.setText(R.string.detail_dianbo_note);
					}

					mPlayLimitTipContainer.setClickable(false);
					mOpenVipLinkText.setVisibility(View.GONE);
				}
			}
		}

	}
}
