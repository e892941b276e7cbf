/*
 * Runs the video player's control overlay as a popup window. It inflates one layout, wires its
 * buttons, seek bars and panels, and turns the base controller's callbacks into view state; those
 * callbacks cover progress, volume, definition, play data, album and list updates. Seeking,
 * stepping and focus markers all convert between player milliseconds and a 0..1000 seek-bar scale.
 * show() displays the overlay and restarts a delayed handler message 1, hide() takes it down, and
 * the settings, definition, series, playbill and watch-focus panels close one another. Favorite
 * and subscribe answers return as messages on userCenterHandler, and DLNA device search ends
 * through dlnaHandler. Many handlers read mNewPlayData without a null check, so
 * onUpdateNewPlayData should have stored it first.
 */
package com.sohu.ltevideo.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.app.DataProvider;
import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.constants.AppConstants;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.entity.FavorResponse;
import com.sohu.app.entity.FavorTimeUpdateAttachment;
import com.sohu.app.entity.LocalFile;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.entity.subscribe.SubscribeCheckAttachment;
import com.sohu.app.logsystem.LoggerUtil;
import com.sohu.app.mobile.detail.AbsVideo;
import com.sohu.app.mobile.play.MobilePlayController;
import com.sohu.app.mobile.utils.AdvertSendReportHelper;
import com.sohu.app.mobile.utils.SettingsOfPlayUtil;
import com.sohu.app.openapi.entity.Advert;
import com.sohu.app.openapi.entity.AdvertisesSwitch;
import com.sohu.app.openapi.entity.Album;
import com.sohu.app.openapi.entity.AlbumVideo;
import com.sohu.app.openapi.entity.AlbumVideoListData;
import com.sohu.app.openapi.entity.EP;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.play.DefinitionType;
import com.sohu.app.play.PlayData;
import com.sohu.app.play.PlayDataUtil;
import com.sohu.app.play.PlayPreloadingDataUtil;
import com.sohu.app.play.PlayerUtil;
import com.sohu.app.play.UrlType;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.app.widgetHelper.DisplayMetricsTools;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.db.EventCenter;
import com.sohu.common.play.PlayerType;
import com.sohu.common.util.TimeFormatter;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.DLNAControlActivity;
import com.sohu.ltevideo.LoginActivity;
import com.sohu.ltevideo.PlayActivity;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.SohuApplication;
import com.sohu.ltevideo.adapter.PlayLiveSeriesAdapter;
import com.sohu.ltevideo.adapter.PlayLocalVideoSeriesAdapter;
import com.sohu.ltevideo.adapter.PlayRelativesAdapter;
import com.sohu.ltevideo.adapter.PlaySeriesAdapter;
import com.sohu.ltevideo.detail.VideoDetailActivity;
import com.sohu.ltevideo.dlna.adapter.DeviceAdapter;
import com.sohu.ltevideo.listener.MessageDataListener;
import com.sohu.ltevideo.play.HDSwitchDialog;
import com.sohu.ltevideo.play.ReportErrorDialog;
import com.sohu.ltevideo.qos.LteNetworkChecker;
import com.sohu.ltevideo.qos.QoSService;
import com.sohu.ltevideo.qos.QosMessageUtil;
import com.sohu.ltevideo.qos.QosTimeStats;
import com.sohu.ltevideo.utils.ActionLogUtil;
import com.sohu.ltevideo.utils.DensityUtils;
import com.sohu.ltevideo.utils.ShareDialogHelper;
import com.sohu.screenshare.mediarender.MediaRender;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlayControllerPopupWin extends MobilePlayController implements View.OnClickListener {

	private static final String TAG = "PlayerControlPopupWindow";
	/**
	 * Width of one focus marker in dp. initEP and initAWatchFocus multiply it by the screen
	 * density and subtract half of it, so each marker is centred on its time point.
	 */
	private final static int WATCH_FOCUS_WIDTH = 20;
	/**
	 * When any of the first ten checked titles is longer than this many characters, the list panel
	 * gets the LONG width.
	 */
	private final static int TITLE_LENGTH_LONG_NUM = 20;
	/**
	 * Results of getTitleLength and its siblings: SHORT narrows the list panel to 120 dp, LONG
	 * gives it the full longer screen side, and MIDDLE gives it half of that side.
	 */
	private final static int TITLE_LENGTH_SHORT = 1;//短标题
	private final static int TITLE_LENGTH_MIDDLE = 2;//中等标题
	private final static int TITLE_LENGTH_LONG = 3;//长标题
	/**
	 * Inset in dp at each end of the progress track. onProgressChanged subtracts it twice from the
	 * bar width, and the focus markers subtract it once from the 80% container width.
	 */
	private final static int PROGRESS_BAR_LEFT_MARGIN = 12;

	/**
	 * Server id of the current video's favorite entry. The favorite check response fills it, and
	 * checkIsCollected clears it to an empty string before each check; onCollectBtnClick sends no
	 * delete request while it is empty.
	 */
	String favoriteId;

	LinearLayout mFavoriteLayout;
	LinearLayout mSubscribeLayout;
	LinearLayout mDlnaLayout;
	LinearLayout mShareLayout;
	private ImageView mFavoriteImg;
	private TextView mFavorite;
	private ImageView mSubscribe_img;
	private TextView mSubscribe;

	private RelativeLayout mJumpVideoStartLayout;
	private ImageView imgCheckBoxJumpHeadAndTail;
	private LinearLayout mPlayMoreLayout;
	View relalayLeft ;
	private final LayoutInflater mInflater;
	/**
	 * Returns false so the SeekBar still handles the drag itself; the listener only cancels the
	 * pending hide when the finger first goes down.
	 */
	View.OnTouchListener seekBarOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// keep the controller visible while the seek bar is being dragged
				handler.removeMessages(1);
			}
			return false;
		}

	};

	private View btnSetting;
	private ImageView triangleImageView;

	private Dialog mShareDialog;

	ListView mListViewLivePlayBill;

	private View mReportError;

	private ViewGroup mRelalayFloatWindow;
	private View mBtnFloatWindow;
	private View mRelalaySeries;
	private View mHdSwitchLayout;
	private ViewGroup relalaySetting;
	private ViewGroup relalayCurrentDefinition;
	private Button backStepBtn;
	private ViewGroup relalayStepBack;
	private Button goStepBtn;
	private ViewGroup relalayStepForward;
	private ViewGroup relalayPlayPause;
	private Button playBtn;
	private ViewGroup relalayVolumeBtn;
	Button volumeBtn;
	SeekBar progressBar;
	private TextView currentTimeTv;
	private TextView durationTv;
	SeekBar volumeSb;
	private TextView mTextviewSeries;
	TextView mTextViewSeekTime;
	/**
	 * Half the width of the floating seek-time label. It is re-read on every drag step so the
	 * label stays centred on the thumb even after its text width changes.
	 */
	int haftTxtSeekTimeWidth;

	private final View contentView;//整个播放窗口视图

	RelativeLayout seriesLl;
	private LinearLayout layout_time;
	ViewGroup relalaySettingView;
	private LinearLayout mSettingLinearLayout;
	ListView seriesLv;
	private TextView titleTv;
	View relalayBottom;
	private View relalayProgress;
	private View linearlayControlLeftChild;

	private RelativeLayout relalaySeekbarContainer;
	private RelativeLayout relalayWatchFocusImageContainer;
	TextView textviewFocusTitle;
	private TextView mTVQoSQuality;

	/**
	 * Set by onPause and cleared by onStart, so it tracks which icon the play button currently
	 * shows.
	 */
	boolean isPaused;
	/**
	 * Set when the series list is scrolled to its end and the next page is requested. The
	 * following list update then keeps the scroll position instead of jumping to the current item,
	 * and clears the flag.
	 */
	boolean isScrollMoreSeries;
	RelativeLayout relalayWatchFocus;
	View linearlayLivePlaybill;
	private RelativeLayout arrowWatchFocus;
	RelativeLayout relalaySeektime;
	/**
	 * Time of the last accepted tap in showDialog; taps that arrive less than 500 ms after it are
	 * dropped.
	 */
	private long showDialogTime = 0;

	RelativeLayout vipAlertLayout;
	private View mQosQualitySelect;

	/**
	 * Toggles the list panel. Live play data toggles the playbill list, and anything else toggles
	 * the series or related list. The settings panel is closed first so the two do not overlap,
	 * and show(5000) restarts the auto-hide countdown.
	 */
	private final View.OnClickListener seriesBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (relalaySettingView.getVisibility() == View.VISIBLE) {
				relalaySettingView.setVisibility(View.GONE);
			}
			if (mNewPlayData != null && mNewPlayData.isLive()) {
				if (linearlayLivePlaybill.getVisibility() != View.GONE) {
					linearlayLivePlaybill.setVisibility(View.GONE);
				} else {
					linearlayLivePlaybill.setVisibility(View.VISIBLE);
				}
			} else if (seriesLl.getVisibility() == View.GONE) {
				seriesLl.setVisibility(View.VISIBLE);
			} else {
				seriesLl.setVisibility(View.GONE);
			}
			show(5000);
		}
	};
	final DataProvider.DataListener seriesDataListener = new LiveSeriesDataListener(this);
	/**
	 * Download quality code handed to the series and relatives adapters. onChangedDefinition maps
	 * FLUENCY to 0, HIGH to 1, SUPER to 2 and ORIGINAL to 3, and resets it to 1 when no definition
	 * is known.
	 */
	private  int downloadType = 1;

	/**
	 * Sets the list tab title from getTabNameResId, then requests the next page of the album list;
	 * it does nothing until play data has arrived.
	 */
	@Override
	public void loadSeries() {
		if(mNewPlayData != null) {
			mTextviewSeries.setText(getTabNameResId());
			loadMoreAlbumSeries();
		}
	}

	/**
	 * Controller for online video: delegates with isFromLocalVideo set to false.
	 */
	public PlayControllerPopupWin(Activity context, int parentWidth,
			int parentHeight) {
		this(false, context, parentWidth, parentHeight);
	}
	/**
	 * Delegates with sid 1. Unless the video is local, findViews therefore installs a
	 * PlaySeriesAdapter (mSid > 0) rather than a relatives adapter.
	 */
	public PlayControllerPopupWin(boolean isFromLocalVideo, Activity context, int parentWidth,
			int parentHeight) {
		this(isFromLocalVideo, false, context, parentWidth, parentHeight, 1);
	}

	final Activity mActivity;
	/**
	 * Only findViews reads it, to choose the first list adapter: a positive value selects the
	 * series adapter, and zero or a negative value selects the relatives adapter.
	 */
	private final long mSid;
	/**
	 * Builds the whole overlay once. It inflates the layout, makes a tap on the empty content or a
	 * touch outside the window hide it, looks up and wires every view, and creates the DLNA device
	 * dialog. findViews must run before the adapter, the dialog and the visibility code below,
	 * because they use fields it assigns.
	 */
	public PlayControllerPopupWin(boolean isFromLocalVideo, boolean isFromUpload, Activity context, int parentWidth,
			int parentHeight, long sid) {
		super(isFromLocalVideo, isFromUpload, context, parentWidth, parentHeight);

		this.mActivity = context;
		mSid = sid;

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated without a parent; the popup window takes it over through setContentView below.
		contentView = mInflater.inflate(R.layout.play_controller, null);
		contentView.setOnClickListener(contentViewListener);
		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);

		// ACTION_OUTSIDE reaches this interceptor only for touches outside the popup. Consuming
		// the touch and hiding lets a tap on the video itself dismiss the controls.
		this.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					hide();
					return true;
				}
				return false;
			}
		});

		this.setContentView(contentView);
		findViews();

		// playActivity comes from the base class. The adapter backs the single-choice device
		// dialog, and dlnaHandler refreshes it when a search ends.
		dlnaAdapter = new DeviceAdapter(playActivity);
		createDeviceListDialog();

		try {
			// A transparent background is set on the popup window; any exception here is caught so
			// construction still finishes.
			this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
		} catch (Exception e) {

		}

		// Deferred until the content view has been attached and laid out, so update() resizes a
		// window that already exists and the focus request can succeed.
		contentView.post(new Runnable() {

			@Override
			public void run() {
				update(parentWidth, parentHeight);
				contentView.requestFocus();
			}
		});
		// large screens do not show the floating window button
		mScreenSize = context.getResources().getInteger(R.integer.screen_size);
		if (mScreenSize >= 4) {
			mRelalayFloatWindow.setVisibility(View.GONE);
			mBtnFloatWindow.setVisibility(View.GONE);
		}
	}
	/**
	 * Taps that land on the root view rather than on a child control hide the overlay.
	 */
	private final View.OnClickListener contentViewListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			hide();
		}
	};

	/**
	 * Shared by the decode-mode row and the report-error row; showDialog picks the dialog from the
	 * view id.
	 */
	private final View.OnClickListener hdSwitchListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showDialog(v);
		}

	};

	/**
	 * Debounced: a tap less than 500 ms after the last accepted one is ignored, so taps at 1000 ms
	 * and 1300 ms open only one dialog. The log's hardware flag is "1" when mHardwareDecode is
	 * set, and HDSwitchDialog receives 0 for hardware decoding and 1 otherwise.
	 */
	final void showDialog(View v) {
		long time = System.currentTimeMillis();
		if (time - showDialogTime < 500) {
			return;
		}
		showDialogTime = time;
		String hardwareDecode = mHardwareDecode ? "1" : "0";

		switch (v.getId()) {

			case R.id.report_error_layout:
				ReportErrorDialog.show(playActivity, mHardwareDecode, null, mVid).show();
				ActionLogUtil.sendMediaPlayLog(21103, hardwareDecode,String.valueOf(mVid), null);
				break;
			case R.id.distinct_mode_layout:
				HDSwitchDialog.show(playActivity, mHardwareDecode ? 0 : 1, false,
						new HardwarePlayListener(this), mVid);
				ActionLogUtil.sendMediaPlayLog(21100, hardwareDecode,String.valueOf(mVid), "1");
				break;
			default:
				break;
		}
	}


	/**
	 * Tag values stored on volumeBtn. onViewTouchDown, onViewTouchUp and the volume listener read
	 * the tag to tell whether the button is in mute state.
	 */
	private static final String VOLUMEBTN_TAG_MUTE = "0";
	private static final String VOLUMEBTN_TAG_VOLUME = "1";
	boolean isSearching = false;
	boolean isFirst = false;
	boolean isCancelSearch = false;
	private final BubbleView mBubbleView = null;
	private BubbleView mBubbleView_floateWindow = null;

	/**
	 * Updated by onDecodeTypeChange, and sent as "1" or "0" in each media play log built here.
	 */
	boolean mHardwareDecode = false;
	boolean mVolumeFlag = false;
	/**
	 * Volume saved when the mute button mutes, and restored when it unmutes. Zero means nothing
	 * was saved, and unmuting then falls back to defautLastVolumeProgress.
	 */
	int mVolumeNum = 0;


	/**
	 * Maps the 0..1000 progress scale to player milliseconds. During a drag isUpdateProgressBar is
	 * false and the hide message is cancelled, so neither the progress updates nor the auto-hide
	 * fight the user's thumb.
	 */
	private final SeekBar.OnSeekBarChangeListener progressSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			relalaySeektime.setVisibility(View.GONE);
			if (mSohuVideoPlayer != null) {
				// Progress 250 with a duration of 600000 ms seeks to 150000 ms. currentPosition is
				// set at once so the bar does not jump back before the player reports the new
				// position.
				int position = (int) (seekBar.getProgress() * duration / 1000);
				mSohuVideoPlayer.seekTo(position);
				currentPosition = position;
			}
			isUpdateProgressBar = true;
			show(5000);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			isUpdateProgressBar = false;
			handler.removeMessages(1);
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
									  boolean fromUser) {

			if (fromUser) {
				// Places the time label over the thumb. With a 1000 px bar at density 2, the track
				// is 1000 - 48 = 952 px, so progress 500 lands at 476 + 24 = 500 px; an 80 px
				// label then gets a left margin of 460.
				float density = DensityUtils.getDensity(mContext);
				int width = seekBar.getWidth();
				float size = (width - (PROGRESS_BAR_LEFT_MARGIN * 2 * density)) / 1000f;
				int moveSpace = (int) (progress * size
						+ PROGRESS_BAR_LEFT_MARGIN * density);

				haftTxtSeekTimeWidth = mTextViewSeekTime.getWidth() / 2;
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTextViewSeekTime
						.getLayoutParams();
				layoutParams.leftMargin = moveSpace
						- haftTxtSeekTimeWidth;
				mTextViewSeekTime.setText(TimeFormatter.formatMinutesSeconds(progress * duration / 1000 / 1000));

				// Clamped at 0 so the label is not pushed off the left edge near the start of the
				// bar.
				if (layoutParams.leftMargin < 0) {
					layoutParams.leftMargin = 0;
				}
				mTextViewSeekTime.setLayoutParams(layoutParams);
				relalaySeektime.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Toggles mute on the music stream. Muting saves the current volume in mVolumeNum; unmuting
	 * restores it, or defautLastVolumeProgress when nothing was saved. The seek bar and the button
	 * tag are changed together with the stream so all three agree.
	 */
	private final View.OnClickListener volumeBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (VOLUMEBTN_TAG_MUTE.equals(volumeBtn.getTag())) {
				int volume = mVolumeNum > 0 ? mVolumeNum : defautLastVolumeProgress;
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
				volumeSb.setProgress(volume);
				cancelVolumeBtnMuteState();
			} else {
				mVolumeNum = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
				volumeSb.setProgress(0);
				setVolumeBtnMuteState();
			}
			show(5000);
		}
	};

	/**
	 * Filled asynchronously by the listeners that initShareData starts; getShareDialog prefers it
	 * over a video built from the play data.
	 */
	protected AbsVideo mShareVideo = null;
	protected String mShareUrl = null;

	/**
	 * Clears the share data, then requests it in one of two ways. With no vid but an album sid, it
	 * asks the album video list for the single entry at the current order; with a vid, it asks for
	 * the video detail. With neither, nothing is requested and getShareDialog falls back to the
	 * play data.
	 */
	private void initShareData(){
		PlayData newPlayData = mNewPlayData;
		mShareVideo = null;
		mShareUrl = null;
		if (newPlayData != null) {
			if(newPlayData.getVid() == 0 && newPlayData.getSid() != 0) {
                int order = 1;
                // A play order of 0 is sent as 1. For orderType 1 the order is mirrored against
                // the count: vcount 20 with play order 3 requests position 20 + 1 - 3 = 18.
                if (newPlayData.getPlayOrder() == 0){
                    order = 1;
                } else {
                    if (newPlayData.getOrderType() == 1) {
                        order = newPlayData.getVcount() + 1 - newPlayData.getPlayOrder();
                    } else {
                        order = newPlayData.getPlayOrder();
                    }
                }
				String url = URLFactory.getUrlAlbumVideoList(
						String.valueOf(newPlayData.getSid()),
						order,
						1,
						"1", String.valueOf(newPlayData.getCid()), newPlayData.getOrderType());
				DataProvider.getInstance().getOpenAPIDataWithContext(
						mActivity,
						url,
						new ShareAlbumDataListener(this),
						new AlbumVideoListTypeToken().getType(),
						false);
			}else if(newPlayData.getVid() != 0) {
				// The step buttons' visibility is refreshed only on this vid path.
				changePicture();
				String url = URLFactory.getUrlVideoDetail(String.valueOf(newPlayData.getVid()), String.valueOf(newPlayData.getCid()));
				DataProvider.getInstance().getOpenAPIDataWithContext(
						mActivity,
						url,
						new ShareVideoDetailDataListener(this),
						new VideoDetailTypeToken().getType(),
						false);
			}
		}
	}
	/**
	 * Decides whether the previous and next step buttons show, from the play order and the episode
	 * count. Both are hidden first when TotalCount is empty or the play data has one video, and
	 * the helpers below then reveal them by position. With orderType 1 the previous container is
	 * hidden and the next button shown before the helpers run. When the count equals TotalCount,
	 * the last-episode case is also checked.
	 */
	public void changePicture() {
		if(TextUtils.isEmpty(TotalCount)){
			relalayStepBack.setVisibility(View.INVISIBLE);
			relalayStepForward.setVisibility(View.INVISIBLE);
		}
		if(null!= mNewPlayData && mNewPlayData.getVcount() == 1){
			relalayStepBack.setVisibility(View.INVISIBLE);
			relalayStepForward.setVisibility(View.INVISIBLE);
		}
		// Null-aware equality: two nulls count as equal.
		if(TotalCount == null ? mVcount == null : TotalCount.equals(mVcount)){
			if(mNewPlayData.getOrderType() == 1){
				relalayStepBack.setVisibility(View.INVISIBLE);
				goStepBtn.setVisibility(View.VISIBLE);
				playFrommiddle();
				playFromend();
			}else{
				playFromfirst();
				playFrommiddle();
				playFromend();
			}
		}else {
			if(mNewPlayData.getOrderType() == 1){
				relalayStepBack.setVisibility(View.INVISIBLE);
				goStepBtn.setVisibility(View.VISIBLE);
				playFrommiddle();
				playFromfirst();
			}else{
				playFromend();
				playFrommiddle();
				playFromfirst();
			}
		}
	}
	/**
	 * Last of several episodes, for example play order 10 of vcount 10: hides the next container
	 * and shows the previous one.
	 */
	public void playFromend() {
		if (mNewPlayData !=null &&mNewPlayData.getPlayOrder() == mNewPlayData.getVcount() && mNewPlayData.getPlayOrder() > 1) {
			relalayStepForward.setVisibility(View.INVISIBLE);
			relalayStepBack.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * First of several episodes: hides the previous container and makes the next button visible
	 * (the button, not its container).
	 */
	public void playFromfirst() {
		if (mNewPlayData != null && (mNewPlayData.getPlayOrder() == 1) && (mNewPlayData.getVcount() > 1)) {
			relalayStepBack.setVisibility(View.INVISIBLE);
			goStepBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Strictly between the first and the last, for example order 4 of 10: both step containers are
	 * shown.
	 */
	public void playFrommiddle() {
		if (mNewPlayData !=null && mNewPlayData.getPlayOrder() < mNewPlayData.getVcount() && mNewPlayData.getPlayOrder() > 1) {
			relalayStepBack.setVisibility(View.VISIBLE);
			relalayStepForward.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Returns false so the layout's own click handling and pressed state are left alone.
	 */
	private final View.OnTouchListener mOnLayoutTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}
	};

	/**
	 * Swaps the pressed and normal icons through onViewTouchDown and onViewTouchUp. It returns
	 * false so the click still fires afterwards.
	 */
	private final View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				onViewTouchDown(v);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				onViewTouchUp(v);
			}
			return false;
		}
	};

	// a click on a button's container is passed on to the button inside it
	private final View.OnClickListener mViewGroupOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the first child is clicked; an empty container does nothing.
			if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) {
				((ViewGroup) v).getChildAt(0).performClick();
			}
		}
	};

	/**
	 * Looks up every view in contentView and attaches its listeners; the constructor calls it
	 * once, before anything else touches these fields. Button containers forward their clicks to
	 * their first child, and local videos get the reduced controller at the end.
	 */
	private void findViews() {
		relalaySetting = (ViewGroup) contentView.findViewById(R.id.relalay_setting);
		mRelalayFloatWindow = (ViewGroup) contentView.findViewById(R.id.relalay_float_window);
		relalaySetting.setOnClickListener(mViewGroupOnClickListener);
		mRelalayFloatWindow.setOnClickListener(mViewGroupOnClickListener);
		btnSetting = contentView.findViewById(R.id.btn_setting);
		if(isFromLocalVideo) {
			btnSetting.setVisibility(View.GONE);
		} else {
			btnSetting.setVisibility(View.VISIBLE);
		}
		triangleImageView = (ImageView)contentView.findViewById(R.id.image_view_player_triangle);
		vipAlertLayout = (RelativeLayout)contentView.findViewById(R.id.vip_alert_layout);

		relalaySetting.setOnTouchListener(mOnTouchListener);
		btnSetting.setOnTouchListener(mOnTouchListener);
		btnSetting.setOnClickListener(this);

		mBtnFloatWindow = contentView.findViewById(R.id.btn_float_window);
		mBtnFloatWindow.setVisibility(View.GONE);

		mBtnFloatWindow.setOnTouchListener(mOnTouchListener);
		mBtnFloatWindow.setOnClickListener(this);

		mQosQualitySelect = contentView.findViewById(R.id.rl_show_qos_show_quality_select);
		mQosQualitySelect.setOnClickListener(this);
		mTVQoSQuality = (TextView) mQosQualitySelect.findViewById(R.id.tv_qos_show_quality_select);

		relalaySettingView = (ViewGroup) contentView.findViewById(R.id.relalay_setting_view);
		mSettingLinearLayout = ((LinearLayout) contentView.findViewById(R.id.linearlay_setting_view));

		titleTv = (TextView) contentView.findViewById(R.id.textview_title);

		linearlaySelectDefinition = (LinearLayout) contentView.findViewById(R.id.linearlay_select_definition);
		currentDefinitionRb = (Button) contentView.findViewById(R.id.button_current_definition);
		relalayCurrentDefinition = (ViewGroup) contentView.findViewById(R.id.relalay_current_definition);
		relalayCurrentDefinition.setOnClickListener(mViewGroupOnClickListener);
		currentDefinitionRb.setOnClickListener(currentDefinitionListener);

		backStepBtn = (Button) contentView.findViewById(R.id.button_play_back);
		relalayStepBack = (ViewGroup) contentView.findViewById(R.id.relalay_step_back);
		backStepBtn.setOnTouchListener(mOnTouchListener);
		relalayStepBack.setOnTouchListener(mOnTouchListener);
		relalayStepBack.setOnClickListener(mViewGroupOnClickListener);
		backStepBtn.setOnClickListener(backStepListener);

		playBtn = (Button) contentView.findViewById(R.id.button_playorpause);
		playBtn.setOnClickListener(pauseListener);
		playBtn.setOnTouchListener(mPlayBtnOnTouchListener);
		relalayPlayPause = (ViewGroup) contentView.findViewById(R.id.relalay_play_pause);
		relalayPlayPause.setOnClickListener(mViewGroupOnClickListener);
		relalayPlayPause.setOnTouchListener(mOnTouchListener);

		goStepBtn = (Button) contentView.findViewById(R.id.button_play_forward);
		goStepBtn.setOnClickListener(goStepListener);
		relalayStepForward = (ViewGroup) contentView.findViewById(R.id.relalay_step_forward);
		relalayStepForward.setOnTouchListener(mOnTouchListener);
		goStepBtn.setOnTouchListener(mOnTouchListener);
		relalayStepForward.setOnClickListener(mViewGroupOnClickListener);

		volumeBtn = (Button) contentView.findViewById(R.id.button_mute);
		volumeBtn.setOnClickListener(volumeBtnListener);
		volumeBtn.setOnTouchListener(mOnTouchListener);
		relalayVolumeBtn = (ViewGroup) contentView.findViewById(R.id.relalay_volume_btn);
		relalayVolumeBtn.setOnTouchListener(mOnTouchListener);
		relalayVolumeBtn.setOnClickListener(mViewGroupOnClickListener);

		progressBar = (SeekBar) contentView.findViewById(R.id.seekbar_progress);

		relalaySeekbarContainer = (RelativeLayout) contentView.findViewById(R.id.relalay_seekbar_container);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relalaySeekbarContainer.getLayoutParams();
		// 80% of the screen width. initEP and initAWatchFocus assume this same width when placing
		// focus markers, so the two must change together.
		layoutParams.width = (int) (screenWidth * 0.8f);

		relalayWatchFocusImageContainer = (RelativeLayout) contentView.findViewById(R.id.relalay_focus_image_container);

		// Progress is kept on a 0..1000 scale whatever the video length. Each conversion in this
		// class multiplies or divides by 1000 against duration.
		progressBar.setMax(1000);
		progressBar.setOnSeekBarChangeListener(progressSeekBarChangeListener);
		progressBar.setOnTouchListener(seekBarOnTouchListener);

		currentTimeTv = (TextView) contentView.findViewById(R.id.textview_currenttime);
		durationTv = (TextView) contentView.findViewById(R.id.textview_duration);

		mTextViewSeekTime = (TextView) contentView.findViewById(R.id.textview_seektime);
		relalaySeektime = (RelativeLayout) contentView.findViewById(R.id.relalay_seektime);

		volumeSb = (SeekBar) contentView.findViewById(R.id.seekbar_volume);
		audioManager = (AudioManager) playActivity.getSystemService(Context.AUDIO_SERVICE);
		volumeSb.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		// Fallback level for unmuting: 30% of the stream maximum, truncated, so a maximum of 15
		// gives 4.
		defautLastVolumeProgress = (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.3);
		volumeSb.setOnSeekBarChangeListener(volumnSeekBarChangeListener);

		mRelalaySeries = contentView.findViewById(R.id.relalay_series);

		//厂商标识判断
		mHdSwitchLayout = contentView.findViewById(R.id.distinct_mode_layout);
		mReportError = contentView.findViewById(R.id.report_error_layout);
		mRelalaySeries.setOnTouchListener(mOnLayoutTouchListener);
		mHdSwitchLayout.setOnTouchListener(mOnLayoutTouchListener);
		mReportError.setOnTouchListener(mOnLayoutTouchListener);
		// For this partner number the decode-mode and report-error rows are hidden; show() also
		// sets both to GONE on each call.
		if ("314".equals(AppConstants.getInstance().mPartnerNo)) {
			mHdSwitchLayout.setVisibility(View.GONE);
			mReportError.setVisibility(View.GONE);
		}

		mHdSwitchLayout.setOnClickListener(hdSwitchListener);
		mReportError.setOnClickListener(hdSwitchListener);
		mRelalaySeries.setOnClickListener(seriesBtnListener);
		mTextviewSeries = (TextView) contentView.findViewById(R.id.textview_series);
		mSubscribe = (TextView) contentView.findViewById(R.id.subscribe);
		mSubscribe_img = (ImageView) contentView.findViewById(R.id.subscribe_img);
		mFavorite = (TextView) contentView.findViewById(R.id.favorite);
		mFavoriteImg = (ImageView) contentView.findViewById(R.id.favorite_img);

		mSubscribeLayout = (LinearLayout) contentView.findViewById(R.id.layout_subscribe);
		mSubscribeLayout.setOnClickListener(this);
		mSubscribeLayout.setOnTouchListener(mOnLayoutTouchListener);
		mFavoriteLayout = (LinearLayout) contentView.findViewById(R.id.layout_favorite);
		mFavoriteLayout.setOnClickListener(this);
		mFavoriteLayout.setOnTouchListener(mOnLayoutTouchListener);
		mShareLayout = (LinearLayout) contentView.findViewById(R.id.layout_share);
		mShareLayout.setOnClickListener(this);
		mShareLayout.setOnTouchListener(mOnLayoutTouchListener);
		mDlnaLayout = (LinearLayout) contentView.findViewById(R.id.layout_dlna);
		mDlnaLayout.setOnClickListener(new DlnaSearchClickListener(this));
		mDlnaLayout.setOnTouchListener(mOnLayoutTouchListener);

		mPlayMoreLayout = (LinearLayout) contentView.findViewById(R.id.layout_more);

		mJumpVideoStartLayout = (RelativeLayout) contentView.findViewById(R.id.relalay_jump_head_and_tail);
		mJumpVideoStartLayout.setOnClickListener(this);

		seriesLv = (ListView) contentView.findViewById(R.id.listview_series);
		seriesLv.setOnScrollListener(new SeriesScrollListener());
		seriesLl = (RelativeLayout) contentView.findViewById(R.id.layout_series);

		// The list adapter follows the source: local files, album series (positive sid) or related
		// videos. onUpdateAlbumVideoList and onUpdateRelativeVideoList replace it when a different
		// kind of list arrives.
		if (isFromLocalVideo) {
			seriesLv.setAdapter(new PlayLocalVideoSeriesAdapter(playActivity));
		} else if (mSid > 0){
			seriesLv.setAdapter(new PlaySeriesAdapter(playActivity, downloadType));
		} else {
			seriesLv.setAdapter(new PlayRelativesAdapter(playActivity, downloadType));
		}

		definitionLl = (LinearLayout) contentView.findViewById(R.id.layout_definition);

		layout_time = (LinearLayout) contentView.findViewById(R.id.layout_time);

		imgCheckBoxJumpHeadAndTail = (ImageView) contentView.findViewById(R.id.img_jump_head_and_tail);
		imgCheckBoxJumpHeadAndTail.setOnClickListener(this);

		relalayBottom = contentView.findViewById(R.id.relalay_bottom);

		relalayLeft = contentView.findViewById(R.id.relalay_left);
		relalayProgress = contentView.findViewById(R.id.relalay_progress);

		linearlayControlLeftChild = contentView.findViewById(R.id.linearlay_control_left_child);

		textviewFocusTitle = (TextView) contentView.findViewById(R.id.textview_focus_title);
		relalayWatchFocus = (RelativeLayout) contentView.findViewById(R.id.relalay_watch_focus);
		relalayWatchFocus.setOnClickListener(mOnClickWatchFocus);
		arrowWatchFocus = (RelativeLayout) contentView.findViewById(R.id.relalay_img_kandian_below);

		linearlayLivePlaybill = contentView.findViewById(R.id.linearlay_live_playbill);
		mListViewLivePlayBill = ((ListView)contentView.findViewById(R.id.listview_live_playbill));

		// Local videos get the reduced controller, and the skip-head-and-tail setting is disabled.
		if (isFromLocalVideo) {
			showPreloadOrUploadControllerView();
			mJumpVideoStartLayout.setEnabled(false);
			imgCheckBoxJumpHeadAndTail.setEnabled(false);
		}
	}

	private boolean isDifinationWizardShowed;
	/**
	 * Single listener instance for the popup that appears above a focus marker; the popup's tag
	 * carries the time to seek to.
	 */
	final WatchFocusListener mOnClickWatchFocus = new WatchFocusListener();
	final class WatchFocusListener implements View.OnClickListener {
		// A focus marker's tap hands over its point (ms); the tap on the focus menu seeks to it.
		void onWatchFocusClick(int index) {
			relalayWatchFocus.setTag(index);
		}

		/**
		 * Seeks to the time stored by onWatchFocusClick, if any, then hides the popup. A missing
		 * or non-Integer tag only hides it.
		 */
		public void onClick(View v) {
			Object tag = relalayWatchFocus.getTag();
			if (tag instanceof Integer && mSohuVideoPlayer != null) {
				int position = (Integer) tag;
				mSohuVideoPlayer.seekTo(position);
				currentPosition = position;
			}
			if (relalayWatchFocus.getVisibility() != View.INVISIBLE) {
				relalayWatchFocus.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Takes the player's position and a second value that becomes duration unless a no-fee preview
	 * length is set (noFeePlayDuration != -1); live play is skipped entirely. A new position is
	 * accepted only if it does not exceed that second value. For the system player, an unchanged
	 * position while playing posts message 6, and a changed one posts 7. Passing the preview
	 * length posts 5 instead of a progress update.
	 */
	@Override
	public void updateProgress(int pos, int bufferPercent) {
		if(mNewPlayData == null || !mNewPlayData.isLive()) {

			if (pos >= 0) {
				if (currentPosition == pos) {
					if (mPlayerType == PlayerType.SYS_PLAYER && mSohuVideoPlayer.isPlaying()) {
						handler.sendEmptyMessage(6);
					}
				} else {
					if (mPlayerType == PlayerType.SYS_PLAYER) {
						handler.sendEmptyMessage(7);
					}
					if (pos <= bufferPercent) {
						currentPosition = pos;
					}
				}
			}

			if(noFeePlayDuration != -1) {
				duration = noFeePlayDuration;
			} else {
				duration = bufferPercent;
			}
			if (noFeePlayDuration != -1
					&& currentPosition > noFeePlayDuration) {
				handler.sendEmptyMessage(5);
			} else {
				// tvEndTime is in seconds and positions are in ms, so tvEndTime 540 fires once
				// currentPosition passes 540000. Zeroing it makes message 8 go out only once.
				if (tvEndTime > 0 && currentPosition > tvEndTime * 1000) {
					tvEndTime = 0;
					handler.sendEmptyMessage(8);
				}

				if (isUpdateProgressBar) {
					handler.sendEmptyMessage(2);
				}
			}
		}
	}

	/**
	 * Runs only when the pad advert switch is on. It builds the advert URL from the play data and
	 * appends the passport (VIP users only, otherwise empty), the channel source id and the
	 * network type. PadAdvertDataListener receives the result.
	 */
	@Override
	protected void showPadDialog() {
		if (!AdvertisesSwitch.isNeedRequestPadAdvert()) {
			// pad advert switched off
		} else {
			SohuUser user = UserConstants.getInstance().getUser();
			String userType = "";
			if (user != null && user.isVipUser()) {
				userType = user.getPassport();
			}
			String sourceId = mNewPlayData.getChanelId();
			String networkType = LoggerUtil.getNetworkWebType();
			String advertURL = URLFactory.getAdvertUrl(URLFactory.ADVERT_PAD,
					mNewPlayData.getCateCode(),
					mNewPlayData.getSid(),
					"",
					mNewPlayData.getDuration(),
					mNewPlayData.getAreaId(),
					mNewPlayData.getVid()
			);
			advertURL = advertURL + "&" + "vu" + "=" + userType + "&" + "source" + "=" + sourceId + "&" + "wt" + "=" + networkType;
			DataProvider.getInstance().getDataWithContext(
					mActivity,
					advertURL,
					new PadAdvertDataListener(this),
					18);
		}
	}
	/**
	 * Builds the advert view. The cancel button and the image are wired; a tap on the image opens
	 * targetURL with a VIEW intent when the URL is non-empty. The image comes from the cache or is
	 * loaded asynchronously. Each extra pingback is posted as message 30 after its own timeout in
	 * seconds, so a timeout of 3 means 3000 ms.
	 */
	@Override
	protected View getPadImage(final String imgUrl, final String targetURL, final Advert advert) {

		Context context = playActivity.getApplicationContext();
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View padImageView = layoutInflater.inflate(R.layout.pad_image_dialog, (ViewGroup) playActivity.findViewById(R.id.layout_root));

		ImageView padImage = (ImageView) padImageView.findViewById(R.id.image);

		ImageView padCancel = (ImageView) padImageView.findViewById(R.id.dismiss_dialog);

		padCancel.setOnClickListener(new SendMessageClickListener(this));

		padImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = targetURL;
				if (url != null && !TextUtils.isEmpty(url)) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					playActivity.startActivity(intent);
				}
			}
		});
		padImage.setTag(imgUrl);
		Bitmap bitmap = getLoadingImageFromCacheByUrl(imgUrl);
		if (bitmap != null) {
			padImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
		} else {
			DataProvider.getInstance().getImageForViewWithContext(
					playActivity,
					imgUrl,
					padImage,
					2);
		}

		AdvertSendReportHelper advertSendReportHelper = new AdvertSendReportHelper(context);
		// The main pingback goes out when the view is built, before any dialog shows it.
		advertSendReportHelper.sendPingbackToSohu(URLFactory.ADVERT_PAD, advert.getPinbackUrl());

		List<Advert.AdvertPingback> pingbacks = advert.getAdvertPingbacks();
		if (pingbacks != null) {
			for (int i = 0; i < pingbacks.size(); i++) {
				Advert.AdvertPingback pingback = pingbacks.get(i);
				if (pingback != null) {
					Message msg = Message.obtain();
					msg.what = 30;
					msg.obj = pingback;
					handler.sendMessageDelayed(msg, pingback.pingbackTimeout * 1000);
				}
			}
		}

		return padImageView;
	}

	/**
	 * Returns null when the cache holds no bytes for the URL; otherwise the bytes are decoded
	 * through a BitmapDrawable.
	 */
	private Bitmap getLoadingImageFromCacheByUrl(String url) {
		byte[] data = DataProvider.getInstance().selectDataLoader(2, true).getData(url);
		return data != null ? new BitmapDrawable(new ByteArrayInputStream(data)).getBitmap() : null;
	}

	/**
	 * Pressed-state icons for the buttons wired with mOnTouchListener. The mute button picks its
	 * pressed icon from its tag, and other ids, including the containers, are ignored.
	 */
	final void onViewTouchDown(View view) {
		switch (view.getId()) {
			case R.id.btn_setting:
				view.setBackgroundResource(R.drawable.player_icon_setting_pressed);
				break;
			case R.id.btn_float_window:
				view.setBackgroundResource(R.drawable.player_icon_floatingwindow_pressed);
				break;
			case R.id.button_play_forward:
				view.setBackgroundResource(R.drawable.player_icon_next_pressed);
				break;
			case R.id.button_mute:
				if (VOLUMEBTN_TAG_MUTE.equals(view.getTag())) {
					volumeBtn.setBackgroundResource(R.drawable.player_icon_mute_pressed);
				} else {
					volumeBtn.setBackgroundResource(R.drawable.player_icon_volume_pressed);
				}
				break;
			case R.id.button_play_back:
				view.setBackgroundResource(R.drawable.player_icon_previous_pressed);
				break;
			default:
		}
	}

	/**
	 * Restores the normal icons. It has to mirror onViewTouchDown, or a button keeps its pressed
	 * look after release.
	 */
	final void onViewTouchUp(View view) {

		switch (view.getId()) {
			case R.id.btn_setting:
				view.setBackgroundResource(R.drawable.player_icon_setting);
				break;
			case R.id.btn_float_window:
				view.setBackgroundResource(R.drawable.player_icon_floatingwindow);
				break;
			case R.id.button_play_forward:
				view.setBackgroundResource(R.drawable.player_icon_next);
				break;
			case R.id.button_mute:
				if (VOLUMEBTN_TAG_MUTE.equals(view.getTag())) {
					volumeBtn.setBackgroundResource(R.drawable.player_icon_mute);
				} else {
					volumeBtn.setBackgroundResource(R.drawable.player_icon_volume);
				}
				break;
			case R.id.button_play_back:
				view.setBackgroundResource(R.drawable.player_icon_previous);
				break;
			default:
				break;
		}
	}


	/**
	 * Restarts the 5 s auto-hide as soon as the play button is touched. It returns false so
	 * pauseListener still receives the click.
	 */
	private final View.OnTouchListener mPlayBtnOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				show(5000);
			}
			return false;
		}
	};
	/**
	 * Picks the first related video to continue with. While the series list is still loading it
	 * returns null and sets isWaitingRelativeToPlay, so a caller can try again once loading ends;
	 * otherwise the waiting flag is cleared. A non-null pick is remembered in
	 * mCurrentRelativeSearchVideo and sets isRelativeVideoSwitched.
	 */
	private SearchVideo getRelativeVideo() {
		SearchVideo video = null;

		if(isLoadingSeries) {
			isWaitingRelativeToPlay = true;
			return video;
		}

		if(mRelativeVideoList == null) {
			isWaitingRelativeToPlay = false;
			return video;
		}

		SearchVideo relativeVideo = mRelativeVideoList.get(0);
		if(relativeVideo == null) {
			isWaitingRelativeToPlay = false;
			return video;
		} else {
			isWaitingRelativeToPlay = false;
			isRelativeVideoSwitched = true;
			mCurrentRelativeSearchVideo = relativeVideo;
			video = mCurrentRelativeSearchVideo;
			return video;
		}
	}

	@Override
	protected SearchVideo getCurrentRelativeVideo(boolean resetSwitched) {
		if (resetSwitched) {
			isRelativeVideoSwitched = false;
		}
		return mCurrentRelativeSearchVideo;
	}

	public boolean getFindCurrentIndexFail() {
		return findCurrentIndexFail;
	}

	@Override
	public void onContinueWithRelative() {
		// Nothing happens when no video was picked or the player is gone; otherwise the player
		// switches to the video and the list is reset.
		SearchVideo relativeVideo = getRelativeVideo();
		if (relativeVideo != null && mSohuVideoPlayer != null) {
			mSohuVideoPlayer.PlayByRelativeVideo(relativeVideo, true);
			resetVideoList();
		}
	}

	@Override
	public void show(int showTime) {

		playActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (anchorView != null) {
			showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}

		if (relalayBottom.getVisibility() == View.INVISIBLE) {
			relalayBottom.setVisibility(View.VISIBLE);
		}

		// The left panel is only for online playback that is not live.
		if (!isFromLocalVideo && mNewPlayData != null && !mNewPlayData.isLive()) {
			relalayLeft.setVisibility(View.VISIBLE);
		} else {
			relalayLeft.setVisibility(View.GONE);
		}

		// Play data with from == 1 gets no float window, left panel or settings, overriding the
		// choice just made.
		if(mNewPlayData != null && mNewPlayData.getFrom() == 1){
			mBtnFloatWindow.setVisibility(View.GONE);
			mRelalayFloatWindow.setVisibility(View.GONE);
			relalayLeft.setVisibility(View.GONE);
			relalaySetting.setVisibility(View.GONE);
		}

		if (relalayWatchFocus.getVisibility() != View.INVISIBLE) {
			relalayWatchFocus.setVisibility(View.INVISIBLE);
		}

		//厂商标识 判断
		if (mNewPlayData != null && !PlayDataUtil.isPlayDataLocalVideo(mNewPlayData)
				&& PlayerUtil.isSohuPlayerAvailable()) {
			"314".equals(AppConstants.getInstance().mPartnerNo);
		}

		mHdSwitchLayout.setVisibility(View.GONE);
		mReportError.setVisibility(View.GONE);

		// A local video without a usable title hides the series button.
		if (isFromLocalVideo && mNewPlayData != null) {
			String tv_name = mNewPlayData.getVideoTitle();
			if (tv_name == null || "".equals(tv_name.trim())) {
				mRelalaySeries.setVisibility(View.GONE);
			}
		}

		// The QoS quality selector appears only when the network check allows it. A quality of 0
		// shows the operation title instead of a quality name, and the text turns gold while the
		// QoS timer runs.
		if (LteNetworkChecker.isQosNetworkAllowed()) {
			String qosName = QosMessageUtil.getQualityName(mContext, QosMessageUtil.getQosQuality(mContext));
			if (QosMessageUtil.getQosQuality(mContext) == 0) {
				qosName = mContext.getString(R.string.qos_operation_title);
			}
			mTVQoSQuality.setText(qosName);
			if (mContext == null) {
				mTVQoSQuality.setTextColor(mContext.getResources().getColor(R.color.white));
			} else {
				if (QosTimeStats.isTimerRunning()) {
					mTVQoSQuality.setTextColor(mContext.getResources().getColor(R.color.gold));
				} else {
					mTVQoSQuality.setTextColor(mContext.getResources().getColor(R.color.white));
				}
			}

			mQosQualitySelect.setVisibility(View.VISIBLE);
		} else {
			if (mQosQualitySelect.getVisibility() == View.VISIBLE) mQosQualitySelect.setVisibility(View.GONE);
		}

		// Exceptions from resizing are printed and otherwise ignored, so the rest of show() still
		// runs.
		try {
			update(parentWidth, parentHeight);
		} catch (Exception e) {
			e.printStackTrace();
		}

		handler.sendEmptyMessage(2);
		// Progress updates resume here; hide() turns them off again.
		isUpdateProgressBar = true;

		Message hideControlMessage = handler
				.obtainMessage(1);

		handler.removeMessages(1);
		handler.sendMessageDelayed(hideControlMessage, showTime);

		if (!isDifinationWizardShowed) {
			linearlayControlLeftChild.getVisibility();
		}

		showVipAlert(mNewPlayData);

	}

	/**
	 * Closes each open panel (playbill, series, definition and settings), resets the definition
	 * button's look and brings back the bottom bar. The left panel is made visible only for
	 * online, non-live play data when it is not already showing; otherwise it is set to GONE.
	 */
	@Override
    public void showNormalView() {
		if (linearlayLivePlaybill != null && linearlayLivePlaybill.getVisibility() == View.VISIBLE) {
			linearlayLivePlaybill.setVisibility(View.GONE);
        }
		if (seriesLl != null && seriesLl.getVisibility() == View.VISIBLE) {
            seriesLl.setVisibility(View.GONE);
        }
		if (definitionLl != null && definitionLl.getVisibility() == View.VISIBLE) {
			definitionLl.setVisibility(View.GONE);
			currentDefinitionRb.setBackgroundResource(R.drawable.player_bg_definition);
			currentDefinitionRb.setTextColor(mContext.getResources().getColor(R.color.gray3_color));
        }
		if (relalaySettingView != null && relalaySettingView.getVisibility() == View.VISIBLE) {
			relalaySettingView.setVisibility(View.GONE);
        }
		if (!isFromLocalVideo && !mNewPlayData.isLive() && relalayLeft.getVisibility() != View.VISIBLE) {
			relalayLeft.setVisibility(View.VISIBLE);
		} else {
			relalayLeft.setVisibility(View.GONE);
		}
		if (relalayBottom.getVisibility() != View.VISIBLE) {
			relalayBottom.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Undoes showPreloadOrUploadControllerView when a video stops being local. The series,
	 * settings and definition controls come back, except that the definition button stays hidden
	 * for play data with from == 1.
	 */
	private void showNormalControllerView() {
		if (relalayLeft != null && !isFromLocalVideo && !mNewPlayData.isLive() && relalayLeft.getVisibility() != View.VISIBLE) {
			relalayLeft.setVisibility(View.VISIBLE);
		}
		if (mRelalaySeries != null) {
			mRelalaySeries.setVisibility(View.VISIBLE);
		}
		if (btnSetting != null) {
			btnSetting.setVisibility(View.VISIBLE);
		}
		if (relalaySetting != null) {
			relalaySetting.setVisibility(View.VISIBLE);
		}
		if (currentDefinitionRb != null) {
			if (mNewPlayData != null) {
				if (mNewPlayData.getFrom() == 1) {
					currentDefinitionRb.setVisibility(View.GONE);
				} else {
					currentDefinitionRb.setVisibility(View.VISIBLE);
				}
			} else {
				currentDefinitionRb.setVisibility(View.VISIBLE);
			}
		}
		if (relalayCurrentDefinition != null) {
			relalayCurrentDefinition.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reduced controls for local playback. The left panel and the definition controls are hidden
	 * in every case, and uploads also lose the series and settings buttons.
	 */
	private void showPreloadOrUploadControllerView() {
		if (relalayLeft != null) {
			relalayLeft.setVisibility(View.GONE);
		}
		if (isFromUpload) {
			if (mRelalaySeries != null) {
				mRelalaySeries.setVisibility(View.GONE);
			}
			if (btnSetting != null) {
				btnSetting.setVisibility(View.GONE);
			}
			if (relalaySetting != null) {
				relalaySetting.setVisibility(View.GONE);
			}
		}
		if (currentDefinitionRb != null) {
			currentDefinitionRb.setVisibility(View.GONE);
		}
		if (relalayCurrentDefinition != null) {
			relalayCurrentDefinition.setVisibility(View.GONE);
		}
	}



	final DeviceAdapter dlnaAdapter;
	AlertDialog deviceListDialog;
	/**
	 * Devices shown by the dialog's adapter; deviceListListener indexes into this list with the
	 * row the user chose.
	 */
	List<MediaRender> mDevices;

	/**
	 * Built once in the constructor and reused; dlnaHandler shows it after a search finds devices.
	 */
	private void createDeviceListDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(playActivity);
		builder.setTitle(playActivity.getResources().getString(R.string.select_DLNA));
		builder.setSingleChoiceItems(dlnaAdapter, 0, deviceListListener);
		deviceListDialog = builder.create();
		deviceListDialog.setOnDismissListener(new SearchDismissListener());
	}

	/**
	 * Skipped while the activity is finishing, so no dialog window is attached to an activity that
	 * is going away.
	 */
	void showDeviceListDialog() {
		if (!playActivity.isFinishing()) {
			deviceListDialog.show();
		}
	}

    private void dismissDeviceListDialog() {
	    if(!playActivity.isFinishing()) {
		    deviceListDialog.dismiss();
	    }
    }

	/**
	 * Closes the list, then checks that DLNA data exists and that the row index lies inside
	 * mDevices. The data must also hold at least one of the four network URLs that
	 * onUpdateNewPlayData copied. If so, it is registered with the chosen renderer and the DLNA
	 * control activity starts; any failed check shows the URL error toast.
	 */
	DialogInterface.OnClickListener deviceListListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dismissDeviceListDialog();

			if (mPlayDataForDLNA == null || mDevices == null || which < 0 || which >= mDevices.size()) {
				Toast.makeText(playActivity, R.string.dlna_url_generate_error, Toast.LENGTH_LONG).show();
				return;
			}

			MediaRender info = mDevices.get(which);

			if (!TextUtils.isEmpty(mPlayDataForDLNA.getUrl(UrlType.URL_SUPER_M3U_NET))
					|| !TextUtils.isEmpty(mPlayDataForDLNA.getUrl(UrlType.URL_HIGH_M3U_NET))
					|| !TextUtils.isEmpty(mPlayDataForDLNA.getUrl(UrlType.URL_FLUENCY_MPEG4_SINGLE_NET))
					|| !TextUtils.isEmpty(mPlayDataForDLNA.getUrl(UrlType.URL_ORIGINAL_M3U_NET))) {

				info.registerPlayData(mPlayDataForDLNA);
				startPlayControlActivity();
			} else {
				Toast.makeText(playActivity, R.string.dlna_url_generate_error,
						Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * Indeterminate, cancelable progress dialog. Dismissing it clears isSearching, and the search
	 * key ends the wait early through sendRetryMessage.
	 */
	final void showSearchDeviceDialog() {
		if (!playActivity.isFinishing()) {
			progressDialog = ProgressDialog.show(playActivity, "",
					playActivity.getResources().getString(R.string.searchDevice), true, true);
			progressDialog.setOnDismissListener(new PopupDismissListener());
			progressDialog.setOnKeyListener(new PopupKeyListener());
		}
	}

    /**
     * progressDialog stays null until the first search dialog has been shown.
     */
    void dismissSearchDeviceDialog() {
	    if(!playActivity.isFinishing() && progressDialog != null) {
		    progressDialog.dismiss();
	    }
    }

    /**
     * Sends the DLNA copy of the play data in the bundle, not mNewPlayData.
     */
    final void startPlayControlActivity() {
	    if(mPlayDataForDLNA != null) {
		    Intent intent = new Intent(playActivity, DLNAControlActivity.class);
		    Bundle bundle = new Bundle();
		    bundle.putSerializable("playData", mPlayDataForDLNA);
		    intent.putExtras(bundle);
		    playActivity.startActivity(intent);
	    }
    }

	ProgressDialog progressDialog;

	/**
	 * Bound to the thread that constructs the controller. Messages 13 and 14 end a search: the
	 * progress dialog closes and, unless the search was cancelled, the device list is refreshed
	 * and shown, or the retry dialog appears when no device was found.
	 */
	final Handler dlnaHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case 13:
				case 14:
					dismissSearchDeviceDialog();
					if (isCancelSearch) {
						return;
					}
					if (mDevices != null && !mDevices.isEmpty()) {
						dlnaAdapter.notifyDataSetChanged();
						showDeviceListDialog();
					} else {
						showDlnaRetryDialog();
					}
					break;
				default:
					// the search's prompts: 17 login / VIP needed, 18 not on Wi-Fi
					dlnaSearchHandler.handleMessage(msg);
					break;
			}
		}
	};

	private final Handler dlnaSearchHandler = new DlnaSearchHandler(this);

	/**
	 * Posts 14, so the end-of-search path runs on a later pass of the message loop rather than
	 * inside the caller.
	 */
	void sendRetryMessage() {

		Message m = dlnaHandler
				.obtainMessage(14);
		m.what = 14;
		dlnaHandler.sendMessage(m);

	}

	/**
	 * Offers three buttons. Try again restarts the search through DlnaLayoutClickListener, the
	 * about button uses the HtmlUrlClickListener built with this controller, and the third
	 * cancels.
	 */
	final void showDlnaRetryDialog() {
		String title = playActivity.getString(R.string.deviceNotFound);
		String tryagain = playActivity.getString(R.string.tryagain);
		String about = playActivity.getString(R.string.aboutDesc);
		String mainMessage = playActivity.getString(R.string.deviceNotFound_retry);
		DialogTools.getMessageDialog(playActivity,
				title,
				mainMessage,
				tryagain,
				about,
				playActivity.getString(R.string.task_cancel),
				new DlnaLayoutClickListener(),
				new com.sohu.ltevideo.widget.HtmlUrlClickListener(this)).show();

	}


	/**
	 * Message codes for userCenterHandler. Each request passes a failure code and a success code
	 * to a MessageDataListener, and the handler re-enables whichever button the request disabled.
	 */
	private final static int MSG_SUBSCRIBE_CHECK_STATUS_SUCCESS 								= 101;
	private final static int MSG_SUBSCRIBE_CHECK_STATUS_FAILED 									= 102;
	private final static int MSG_ADD_SUBSCRIBE_RESPONSE_SUCCESS 								= 103;
	private final static int MSG_CANCEL_SUBSCRIBE_RESPONSE_SUCCESS 								= 104;
	private final static int MSG_FAVORTTE_CHECK_STATUS_SUCCESS 									= 105;
	private final static int MSG_FAVORTTE_CHECK_STATUS_FAILED 									= 106;
	private final static int MSG_ADD_FAVORITE_RESPONSE_SUCCESS 									= 107;
	private final static int MSG_CANCEL_FAVORITE_RESPONSE_SUCCESS 								= 108;
	private final static int MSG_ADD_OR_CANCEL_FAVORITE_NO_DATA 								= 109;

	/**
	 * Only albums whose category id is 2, 16, 8 or 7 can be subscribed; any other id hides the
	 * subscribe button in initSubscribeBtn. mAlbum must not be null here.
	 */
	private boolean canSubscribe(){
		if (mAlbum.getTv_category_id() == 2 ||
				mAlbum.getTv_category_id() == 16 ||
				mAlbum.getTv_category_id() == 8 ||
				mAlbum.getTv_category_id() == 7){
			return true;
		} else{
			return false;
		}
	}
	/**
	 * Total count taken from the album by initSubscribeBtn, and compared with mVcount both there
	 * and in changePicture.
	 */
	public String TotalCount;
	private void showSubscribeArea(boolean isSubscribed) {
		mSubscribeLayout.setVisibility(View.VISIBLE);
		updateSubscribeState(isSubscribed);
	}

	/**
	 * Needs a logged-in user (otherwise login opens with request code 8), a network and an album
	 * with a positive sid. The visible label picks the action: the subscribe text adds a
	 * subscription, and any other text cancels it. The button stays disabled until
	 * userCenterHandler gets the answer; both outcome codes are the same message, so a missing
	 * payload lands in that case and shows the failure toast.
	 */
	private void onSubscribeBtnClick() {

		SohuUser user = UserConstants.getInstance().getUser();
		if (user == null) {
			Intent intent = new Intent(playActivity.getApplicationContext(), LoginActivity.class);
			playActivity.startActivityForResult(intent, 8);
			return;
		}
		if (!NetTools.checkNetworkAvalible(playActivity.getApplicationContext())) {
			ToastTools.getToast(playActivity.getApplicationContext(), R.string.network_unavlible).show();
			return;
		}
		if (mAlbum == null || !(mAlbum.getSid() > 0)) {
			return;
		}
		mSubscribeLayout.setEnabled(false);
		String url = "";
		int MSG_TYPE;
		String mSubscribe_Text = playActivity.getString(R.string.subscribe);
		String timeStamp = TimeStampService.getTimeStamp(playActivity.getApplicationContext());
		if (mSubscribe_Text.equals(mSubscribe.getText())) {
			url = URLFactory.getAddSubscribeUrl(user.getPassport(), String.valueOf(mAlbum.getSid()),timeStamp);
			MSG_TYPE = MSG_ADD_SUBSCRIBE_RESPONSE_SUCCESS;
		} else {
			url = URLFactory.getCancelSubscribeUrl(user.getPassport(), String.valueOf(mAlbum.getSid()),timeStamp);
			MSG_TYPE = MSG_CANCEL_SUBSCRIBE_RESPONSE_SUCCESS;
		}

		MessageDataListener dataListener = new MessageDataListener(userCenterHandler, MSG_TYPE, MSG_TYPE);
		DataProvider.getInstance().getUserCenterDataWithContext(playActivity, url, dataListener, new SubscribeCheckTypeToken().getType(), false);
	}

	/**
	 * Needs a positive vid and a logged-in user (login opens with request code 9). When the label
	 * reads as already favorited, it deletes the entry by favoriteId, and with an empty favoriteId
	 * no URL is built and nothing is sent. Otherwise it adds the vid, using the play data's vid
	 * when mVid gives "0". Failures arrive as MSG_ADD_OR_CANCEL_FAVORITE_NO_DATA.
	 */
	private void onCollectBtnClick() {
		if (mVid <= 0) {
			return;
		}

		SohuUser user = UserConstants.getInstance().getUser();
        if (user == null) {
            Intent intent = new Intent(playActivity.getApplicationContext(), LoginActivity.class);
            playActivity.startActivityForResult(intent, 9);
            return;
        }
		if (!NetTools.checkNetworkAvalible(playActivity.getApplicationContext())) {
			ToastTools.getToast(playActivity.getApplicationContext(), R.string.network_unavlible).show();
			return;
		}
		String url = "";
		int MSG_TYPE;
		String mFavorite_Text = playActivity.getString(R.string.txt_video_detail_toolbar_has_favorite);
		String timeStamp = TimeStampService.getTimeStamp(playActivity.getApplicationContext());
		if (mFavorite_Text.equals(mFavorite.getText())) {
			boolean isFavoriteIdNull = favoriteId == null || "".equals(favoriteId.trim());
			if (!isFavoriteIdNull) {
				url = URLFactory.getCollectionDeleteURL(user.getPassport(), favoriteId,user.getToken(),timeStamp);
			}
			MSG_TYPE = MSG_CANCEL_FAVORITE_RESPONSE_SUCCESS;
		} else {
			String playID = String.valueOf(mVid);
			if (playID == null || "".equals(playID.trim()) || "0".equals(playID)) {
				playID = String.valueOf(mNewPlayData.getVid());
			}
			url = URLFactory.getCollectionAddURL(user.getPassport(), playID,user.getToken(),timeStamp);
			MSG_TYPE = MSG_ADD_FAVORITE_RESPONSE_SUCCESS;
		}

		boolean isUrlNull = url == null || "".equals(url.trim());

		if (!isUrlNull) {
			mFavoriteLayout.setEnabled(false);
			MessageDataListener dataListener = new MessageDataListener(userCenterHandler, MSG_ADD_OR_CANCEL_FAVORITE_NO_DATA, MSG_TYPE);
			DataProvider.getInstance().getUserCenterDataWithContext(playActivity, url, dataListener, new FavorUpdateTypeToken().getType(), false);
		}
	}

	/**
	 * Receives the subscribe and favorite answers on the thread that built the controller. Each
	 * add or cancel case first re-enables its button, then toasts the server message when there is
	 * a payload or a local failure text when there is none. Only a successful payload changes the
	 * icon and label.
	 */
	private final Handler userCenterHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				case MSG_ADD_SUBSCRIBE_RESPONSE_SUCCESS : {
					mSubscribeLayout.setEnabled(true);
					if (msg.obj != null && ((SubscribeCheckAttachment)msg.obj).isSuccess()) {
						ToastTools.getToast(playActivity.getApplicationContext(), ((SubscribeCheckAttachment)msg.obj).getMsg()).show();
						updateSubscribeState(true);
					} else if (msg.obj != null) {
						ToastTools.getToast(playActivity.getApplicationContext(), ((SubscribeCheckAttachment)msg.obj).getMsg()).show();
					} else {
						ToastTools.getToast(playActivity.getApplicationContext(), R.string.play_subscribe_fail).show();
					}
				}
				break;
				case MSG_CANCEL_SUBSCRIBE_RESPONSE_SUCCESS : {
					mSubscribeLayout.setEnabled(true);
					if (msg.obj != null && ((SubscribeCheckAttachment)msg.obj).isSuccess()) {
						ToastTools.getToast(playActivity.getApplicationContext(), ((SubscribeCheckAttachment)msg.obj).getMsg()).show();
						updateSubscribeState(false);
					} else if (msg.obj != null) {
						ToastTools.getToast(playActivity.getApplicationContext(), ((SubscribeCheckAttachment)msg.obj).getMsg()).show();
					} else {
						ToastTools.getToast(playActivity.getApplicationContext(), R.string.play_cancel_subscribe_fail).show();
					}
				}
				break;
				case MSG_FAVORTTE_CHECK_STATUS_SUCCESS : {
					// A video counts as a favorite only with status 0 and the favor flag set, and
					// its favorite id is kept for a later delete. Any other answer clears
					// favoriteId and shows the unfavorited state.
					if (msg.obj != null && ((FavorResponse)msg.obj).getStatus() == 0 && ((FavorResponse)msg.obj).isIsfavor()) {
						favoriteId = String.valueOf(((FavorResponse)msg.obj).getFavorid());
						updateFavoriteState(true);
					} else {
						favoriteId = "";
						updateFavoriteState(false);
					}
					mFavoriteLayout.setEnabled(true);
				}
				break;
				case MSG_FAVORTTE_CHECK_STATUS_FAILED : {
					mFavoriteLayout.setEnabled(true);
				}
				break;
				case MSG_ADD_FAVORITE_RESPONSE_SUCCESS : {
					mFavoriteLayout.setEnabled(true);
					if (msg.obj != null && ((FavorTimeUpdateAttachment)msg.obj).isSuccess()) {
						dealWithAddResult(true, ((FavorTimeUpdateAttachment)msg.obj).getMsg());
					} else if (msg.obj != null) {
						dealWithAddResult(false, ((FavorTimeUpdateAttachment)msg.obj).getMsg());
					} else {
						dealWithAddResult(false, playActivity.getString(R.string.play_favorites_fail));
					}
				}
				break;
				case MSG_CANCEL_FAVORITE_RESPONSE_SUCCESS : {
					mFavoriteLayout.setEnabled(true);
					if (msg.obj != null && ((FavorTimeUpdateAttachment)msg.obj).isSuccess()) {
						dealWithDeleteResult(true, ((FavorTimeUpdateAttachment)msg.obj).getMsg());
					} else if (msg.obj != null) {
						dealWithDeleteResult(false, ((FavorTimeUpdateAttachment)msg.obj).getMsg());
					} else {
						dealWithDeleteResult(false, playActivity.getString(R.string.play_cancel_favorites_fail));
					}
				}
				break;
				case MSG_ADD_OR_CANCEL_FAVORITE_NO_DATA : {
					mFavoriteLayout.setEnabled(true);
					ToastTools.getToast(playActivity.getApplicationContext(), R.string.play_fail_try_again).show();
				}
				break;
				case MSG_SUBSCRIBE_CHECK_STATUS_SUCCESS : {
					if (msg.obj != null){
						initSubscribeStatusByResponse((SubscribeCheckAttachment) msg.obj);
					}else {
						onSubscribedResultNoData();
					}
				}
				break;
				case MSG_SUBSCRIBE_CHECK_STATUS_FAILED : {
					onSubscribedResultNoData();
				}
				break;
				default:break;
			}
		}
	};
	/**
	 * Switches both the icon and the label. onCollectBtnClick later reads the label to choose
	 * between add and delete, so the text itself holds the state.
	 */
	final void updateFavoriteState(boolean isFavorite) {
		int mFavoriteImgRes = R.drawable.player_icon_favorite;
		int mFavoriteTextRes = R.string.favorites_collect;
		if (isFavorite) {
			mFavoriteImgRes = R.drawable.player_icon_favorited;
			mFavoriteTextRes = R.string.favorites_done;
		}
		mFavoriteImg.setBackgroundDrawable(playActivity.getResources().getDrawable(mFavoriteImgRes));
		mFavorite.setText(mFavoriteTextRes);
	}
	/**
	 * The label text drives onSubscribeBtnClick's choice between add and cancel. The method also
	 * marks the subscribe wizard as shown in the "config" preferences, writing only while that
	 * flag is still false.
	 */
	final void updateSubscribeState(boolean isSubscribeed) {
		int mSubscribeImgRes = R.drawable.player_icon_rss;
		int mSubscribeTextRes = R.string.subscribe;
		if (isSubscribeed) {
			mSubscribeImgRes = R.drawable.player_icon_rssed;
			mSubscribeTextRes = R.string.subscribed;
		}
		mSubscribe_img.setBackgroundResource(mSubscribeImgRes);
		mSubscribe.setText(mSubscribeTextRes);

		SharedPreferences preferences = playActivity.getSharedPreferences("config", Context.MODE_PRIVATE);
		if (!preferences.getBoolean("IsSubscribeWizardShowed", false)) {
			preferences.edit().putBoolean("IsSubscribeWizardShowed", true).commit();
		}
	}

	/**
	 * Hides the subscribe button when the server says the album cannot be subscribed; otherwise
	 * shows it in the state the server reported.
	 */
	final void initSubscribeStatusByResponse(SubscribeCheckAttachment subscribeCheckAttachment) {
		if (!subscribeCheckAttachment.canSubscribe()) {
			mSubscribeLayout.setVisibility(View.GONE);
		} else {
			if (subscribeCheckAttachment.haveSubscribe()) {
				showSubscribeArea(true);
			} else {
				showSubscribeArea(false);
			}
		}
	}

	private void onSubscribedResultNoData() {
		mSubscribeLayout.setVisibility(View.GONE);
	}

	/**
	 * A successful delete shows the unfavorited state and a failed one keeps the favorited state.
	 * The toast text is either the server's message or the local failure text.
	 */
	void dealWithDeleteResult(boolean type, String toastInfo) {
		updateFavoriteState(!type);
		Toast toast = ToastTools.getToast(playActivity.getApplicationContext(), toastInfo);
		toast.show();
	}

	/**
	 * A successful add shows the favorited state; a failed one shows the unfavorited state.
	 */
	void dealWithAddResult(boolean type, String toastInfo) {
		updateFavoriteState(type);
		Toast toast = ToastTools.getToast(playActivity.getApplicationContext(), toastInfo);
		toast.show();
	}

	/**
	 * Asks the server whether the current video is a favorite. The id falls back to the play
	 * data's vid when mVid gives "0", and nothing happens without an id or a user. The button
	 * stays disabled, and favoriteId empty, until the answer reaches userCenterHandler.
	 */
	void checkIsCollected() {
		String playID = String.valueOf(mVid);
		if ((playID == null || "".equals(playID.trim())) || "0".equals(playID)) {
			if (mNewPlayData != null) {
				playID = String.valueOf(mNewPlayData.getVid());
			}
		}
		if ((playID == null || "".equals(playID.trim())) || "0".equals(playID)) {
			return;
		}
		SohuUser user = UserConstants.getInstance().getUser();
		if (user == null) {
			return;
		} else {
			mFavoriteLayout.setEnabled(false);
			favoriteId = "";
			String timeStamp = TimeStampService.getTimeStamp(playActivity.getApplicationContext());
			String url = URLFactory.getCollectionCheckUrl(user.getPassport(), playID,user.getToken(),timeStamp);
			MessageDataListener dataListener = new MessageDataListener(userCenterHandler, MSG_FAVORTTE_CHECK_STATUS_FAILED, MSG_FAVORTTE_CHECK_STATUS_SUCCESS);
			DataProvider.getInstance().getUserCenterDataWithContext(playActivity, url, dataListener, new FavorTypeToken().getType(), false);
		}
	}

	/**
	 * Runs on each new play data, album and popup update. The button is hidden with no album, no
	 * aired count or no positive sid, when the aired count already equals the total count, or when
	 * the category cannot be subscribed. Otherwise it is shown, and for a logged-in user the
	 * server is asked for the current state; without a user the label keeps its last state.
	 */
	private void initSubscribeBtn(){
		if (mAlbum == null || mVcount == null || !(mAlbum.getSid() > 0)) {
			mSubscribeLayout.setVisibility(View.GONE);
			return;
		}
		TotalCount = AbsVideo.createInstance(mAlbum).getTotalCount();
		if(mVcount.equals(TotalCount) || !(canSubscribe())){
            //当全集视频数等于已经播出的视频数的时候或者不可以预约直接把已预约点击去掉
			mSubscribeLayout.setVisibility(View.GONE);
			return;
		}else{
			mSubscribeLayout.setVisibility(View.VISIBLE);
		}

		SohuUser user = UserConstants.getInstance().getUser();
		if (user == null) {
			return;
		} else {
			String timeStamp = TimeStampService.getTimeStamp(mContext);
			String albumSubscribeCheckUrl = URLFactory.getCheckIsSubscribeUrl(user.getPassport(), String.valueOf(mAlbum.getSid()),timeStamp);
			MessageDataListener dataListener = new MessageDataListener(userCenterHandler, MSG_SUBSCRIBE_CHECK_STATUS_FAILED, MSG_SUBSCRIBE_CHECK_STATUS_SUCCESS);
			DataProvider.getInstance().getUserCenterDataWithContext(playActivity, albumSubscribeCheckUrl, dataListener, new SubscribeCheckTypeToken().getType(), false);
		}
	}

	/**
	 * Shows the current definition's text and opens the definition panel. Its tag holds the
	 * current DefinitionType, or null when none is known.
	 */
	Button currentDefinitionRb;
	LinearLayout definitionLl;
	private LinearLayout linearlaySelectDefinition;


	private final View.OnClickListener currentDefinitionListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			toggleDefinitionRbsVisibility();
		}
	};

	/**
	 * Each definition button carries its DefinitionType as its tag. The panel closes first;
	 * choosing the current definition, or a button without a tag, changes nothing, and any other
	 * choice switches the player.
	 */
	private final View.OnClickListener definitionLvCheckChangeOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			DefinitionType checkedDefinition = (DefinitionType) v.getTag();

			toggleDefinitionRbsVisibility();
			if (checkedDefinition == null || mCurrentDefinition == checkedDefinition) {
				return;
			}

			if (mSohuVideoPlayer != null) {
				mSohuVideoPlayer.changeDefinition(checkedDefinition);
			}
		}
	};

	/**
	 * Opening the definition panel closes the settings panel and turns the button red; closing it
	 * restores the grey look.
	 */
	final void toggleDefinitionRbsVisibility() {

		if (definitionLl.getVisibility() == View.GONE) {
			if (relalaySettingView.getVisibility() == View.VISIBLE) relalaySettingView.setVisibility(View.GONE);
			definitionLl.setVisibility(View.VISIBLE);
			currentDefinitionRb.setBackgroundResource(R.drawable.player_bg_definition_pressed);
			currentDefinitionRb.setTextColor(mContext.getResources().getColor(R.color.red_color));
        } else {
			definitionLl.setVisibility(View.GONE);
			currentDefinitionRb.setBackgroundResource(R.drawable.player_bg_definition);
			currentDefinitionRb.setTextColor(mContext.getResources().getColor(R.color.gray3_color));
	    }
    }

	private final View.OnClickListener dlnaBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			isCancelSearch = false;
			isSearching = true;
			showSearchDeviceDialog();
		}
	};

	/**
	 * The step length comes from the playback settings, and false means goStep does not re-show
	 * the overlay.
	 */
	private final View.OnClickListener goStepListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int stepTime = SettingsOfPlayUtil.getGoStepTime(mContext);
			goStep(stepTime, false);
		}
	};

	/**
	 * false here means backStep does not re-show the overlay.
	 */
	private final View.OnClickListener backStepListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int stepTime = SettingsOfPlayUtil.getBackStepTime(mContext);
			backStep(stepTime, false);
		}
	};

	/**
	 * Moves forward by stepTime ms. Preloaded playback steps only while playing and keeps the
	 * target at least 8 steps behind the preloaded end: with step 15000, position 100000 and
	 * preloaded end 400000, the target is min(280000, 115000) = 115000. Without that margin it
	 * toasts, pauses and uses max(position, end - 120000). Targets at or past duration are clamped
	 * to duration - 1, and with a duration of 0 no seek happens.
	 */
	@Override
	public void goStep(int stepTime, boolean canGoStep) {
		int lastPosition;
		if (PlayPreloadingDataUtil.isFromPreloading) {
			if (!mSohuVideoPlayer.isPlaying()) {
				return;
			}
			lastPosition = (int) currentPosition + stepTime;

			if(PlayPreloadingDataUtil.canPlay && (int) currentPosition + stepTime * 8 < PlayPreloadingDataUtil.currentMaxPlayPosition) {
				lastPosition = Math.min(PlayPreloadingDataUtil.currentMaxPlayPosition - stepTime * 8, lastPosition);
			} else {
				ToastTools.getToast(playActivity, playActivity.getApplicationContext().getResources().getString(R.string.preload_msg_not_finish)).show();
				lastPosition = Math.max((int) currentPosition, PlayPreloadingDataUtil.currentMaxPlayPosition - stepTime * 8);
				pauseTheMediaPlayer();
			}

		} else {
			lastPosition = (int) currentPosition + stepTime;
		}

		if (canGoStep) {
			show(5000);
		}

		if (mSohuVideoPlayer != null) {
			// With duration 600000 and a target of 610000, the else branch seeks to 599999
			// instead.
			if (lastPosition < duration) {
				mSohuVideoPlayer.seekTo(lastPosition);
				currentPosition = lastPosition;
				handler.sendEmptyMessage(2);
			}else if(duration - 1 >= 0){
				mSohuVideoPlayer.seekTo((int) duration - 1);
				currentPosition = (int) duration - 1;
				handler.sendEmptyMessage(2);
			}
			if(mAlbum != null) {
				playRecordForDM("9021", String.valueOf(mVid), String.valueOf(mAlbum.getSid()), "");
				ActionLogUtil.sendMediaPlayLog(9021, (mHardwareDecode ? "1" : "0"), String.valueOf(mVid), null);
			}
		}
	}


	/**
	 * Moves back by stepTime ms, clamped at 0: position 10000 with step 15000 seeks to 0.
	 * Preloaded playback steps only while playing. The flag re-shows the overlay, and the step log
	 * needs an album.
	 */
	@Override
	public void backStep(int stepTime, boolean fromLocalVideos) {
		if(!PlayPreloadingDataUtil.isFromPreloading||mSohuVideoPlayer.isPlaying()) {
			if (fromLocalVideos) {
				show(5000);
			}
			if (mSohuVideoPlayer != null) {
				if (currentPosition - stepTime >= 0) {
					mSohuVideoPlayer.seekTo((int) currentPosition - stepTime);
					currentPosition = (int) currentPosition - stepTime;
				} else {
					mSohuVideoPlayer.seekTo(0);
					currentPosition = 0;
				}
				handler.sendEmptyMessage(2);
			}
			if(mAlbum != null) {
				playRecordForDM("9022", String.valueOf(mVid), String.valueOf(mAlbum.getSid()), "");
				ActionLogUtil.sendMediaPlayLog(9022, (mHardwareDecode ? "1" : "0"), String.valueOf(mVid), null);
			}
		}
	}

	/**
	 * Acts only while the popup is showing. It stops progress updates, restores the full-screen
	 * flags and closes the definition, series, watch-focus and playbill panels, so the next show()
	 * starts clean, then dismisses the window.
	 */
	@Override
	public void hide() {
		if(isShowing()) {
			isUpdateProgressBar = false;
			// 全屏标志位 全屏显示
			playActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			playActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

			if (definitionLl.getVisibility() != View.GONE) {
				definitionLl.setVisibility(View.GONE);
				currentDefinitionRb.setBackgroundResource(R.drawable.player_bg_definition);
				currentDefinitionRb.setTextColor(mContext.getResources().getColor(R.color.gray3_color));
			}

			if (seriesLl.getVisibility() != View.GONE) {
				seriesLl.setVisibility(View.GONE);
			}

			if (relalayWatchFocus.getVisibility() != View.INVISIBLE) {
				relalayWatchFocus.setVisibility(View.INVISIBLE);
			}

			if (relalayBottom.getVisibility() != View.VISIBLE) {
				relalayBottom.setVisibility(View.VISIBLE);
			}
			if (!isFromLocalVideo && !mNewPlayData.isLive() && relalayLeft.getVisibility() != View.VISIBLE) {
				relalayLeft.setVisibility(View.VISIBLE);
			}else {
				relalayLeft.setVisibility(View.GONE);
			}
			if (linearlayLivePlaybill.getVisibility() != View.GONE) {
				linearlayLivePlaybill.setVisibility(View.GONE);
			}
			this.dismiss();

			if (mBubbleView != null && mBubbleView.isShowing()) {
				mBubbleView.dismiss();
			}
		}
	}
	/**
	 * Rebuilds the focus markers on the progress bar from scratch. With a positive duration it
	 * adds a head marker at the start time, an end marker when the end time falls before the
	 * duration, and one marker per point-list entry. Start time, end time and entry keys are in
	 * seconds and are turned into ms; a key that is not a number parses as 0 and is skipped.
	 */
	@Override
	public void initEP(){
		if(null != relalayWatchFocusImageContainer){
			relalayWatchFocusImageContainer.removeAllViews();
			if(mSohuVideoPlayer != null){
				int duration = mSohuVideoPlayer.getDuration();
				//watch focus start point image
				if(duration > 0){
					if(mNewPlayData != null){
						int tvStartTime = mNewPlayData.getTvStatTime()*1000;
						if(tvStartTime > 0){
							initAWatchFocus(tvStartTime, duration,mContext.getResources().getString(R.string.video_head));
						}

						final int tvEndTime = mNewPlayData.getTvEndTime()*1000;
						if(tvEndTime > 0 && duration > tvEndTime){
							//watch focus end point image
							View v = mInflater.inflate(R.layout.watch_focus_image, null);
							relalayWatchFocusImageContainer.addView(v);

							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)v.getLayoutParams();
							layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							// The end marker is placed from the right edge. On a 1280 px screen at
							// density 2, the track is 1024 - 24 = 1000 px, so an end time of
							// 540000 in 600000 ms gives 100 - 20 = 80 px.
							layoutParams.rightMargin =(int) ((duration - tvEndTime) * (screenWidth * 0.8f - PROGRESS_BAR_LEFT_MARGIN * DensityUtils.getDensity(mContext)) / duration - WATCH_FOCUS_WIDTH * DensityUtils.getDensity(mContext) / 2.0f);

							v.setOnClickListener(new VideoTailFocusClickListener(this, tvEndTime));

						}

						List<EP> eP = mNewPlayData.geteP();
						if(eP != null && eP.size() != 0){
							for(EP keyValue : eP){
								int sec=0;
								try {
									sec = Integer.parseInt(keyValue.getK());
								} catch (NumberFormatException e) {
								}
								int position = sec * 1000;
								if(position > 0){
									initAWatchFocus(position, duration, keyValue.getV());
								}
							}
						}
					}
				}
			}
		}
	}


	/**
	 * Adds one marker at tvStartTime ms, with left margin = time × (80% of screen width − 12 dp) /
	 * duration − half the marker width. With a 1000 px track and a 20 px half width, 60000 of
	 * 600000 ms gives 100 − 20 = 80 px. A tap goes to WatchFocusClickListener with the label text
	 * and the time.
	 */
	private void initAWatchFocus(final int tvStartTime, int duration, final String context) {
		View v = mInflater.inflate(R.layout.watch_focus_image, null);
		relalayWatchFocusImageContainer.addView(v);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)v.getLayoutParams();
		layoutParams.leftMargin = (int) (tvStartTime * (screenWidth * 0.8f - PROGRESS_BAR_LEFT_MARGIN * DensityUtils.getDensity(mContext)) / duration - WATCH_FOCUS_WIDTH * DensityUtils.getDensity(mContext) / 2.0f);

		v.setOnClickListener(new WatchFocusClickListener(this, context, tvStartTime));
	}
	/**
	 * Centres the focus popup over x = watchFocusPosition and points its arrow at that x. A popup
	 * that runs past the right screen edge is pulled left by half the overflow: x 1200, width 300
	 * and screen 1280 give 1050, then 1015. A negative left becomes x/5 + x%5, so x 100 with width
	 * 300 gives 20 and an arrow margin of 100 − 20 = 80. Opening it closes the settings, series
	 * and definition panels.
	 */
	@Override
	protected void layoutWatchFocus(int watchFocusPosition) {
		int left = watchFocusPosition - relalayWatchFocus.getWidth() / 2;
		if (left + relalayWatchFocus.getWidth() >= screenWidth) {
			left = left - (left + relalayWatchFocus.getWidth() - screenWidth) / 2;
		}
		int margin = 0;
		if (left < 0  ) {
			left = watchFocusPosition/5 + watchFocusPosition%5;
		}
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.relalayWatchFocus.getLayoutParams();
		layoutParams.leftMargin = left;
		relalayWatchFocus.setLayoutParams(layoutParams);
		relalayWatchFocus.setVisibility(View.VISIBLE);

		RelativeLayout.LayoutParams layoutParamsBelow = (RelativeLayout.LayoutParams) this.arrowWatchFocus.getLayoutParams();
		if(layoutParamsBelow == null) {
			layoutParamsBelow = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		}
		margin = watchFocusPosition - left;
		if (margin < 0) {
			margin = margin/5 + margin%5;
		}
		layoutParamsBelow.leftMargin = margin;

		arrowWatchFocus.setLayoutParams(layoutParamsBelow);

		if (relalaySettingView.getVisibility() == View.VISIBLE) relalaySettingView.setVisibility(View.GONE);
		if (seriesLl.getVisibility() == View.VISIBLE) seriesLl.setVisibility(View.GONE);
		if (definitionLl.getVisibility() == View.VISIBLE) {
			definitionLl.setVisibility(View.GONE);
			currentDefinitionRb.setBackgroundResource(R.drawable.player_bg_definition);
			currentDefinitionRb.setTextColor(mContext.getResources().getColor(R.color.gray3_color));
		}
	}

	/**
	 * Only the series adapter gets the download state; the query result goes to
	 * DownloadQueryListener. mAlbum must already be set.
	 */
	private void queryDownloadList() {
		if (seriesLv.getAdapter() instanceof PlaySeriesAdapter) {
			VideoDownloadAccess.getCursorBySubjectId(String.valueOf(mAlbum.getSid()), new DownloadQueryListener(this));
		}
	}

	/**
	 * Hands the album's name, first non-empty picture and set count to the series adapter; it does
	 * nothing for other adapters or without an album.
	 */
	private void resetAlbumInAlbumList() {
		if (mAlbum != null
				&& seriesLv != null
				&& seriesLv.getAdapter() != null
				&& (seriesLv.getAdapter() instanceof PlaySeriesAdapter)) {

			PlaySeriesAdapter seriesAdapter = (PlaySeriesAdapter) seriesLv.getAdapter();
			String imgUrl = mAlbum.getVideo_big_pic();

			// fall back through the album pictures until one is set
			if (imgUrl == null || "".equals(imgUrl.trim())) {
				imgUrl = mAlbum.getVideo_small_pic();
			}
			if (imgUrl == null || "".equals(imgUrl.trim())) {
				imgUrl = mAlbum.getHor_big_pic();
			}
			if (imgUrl == null || "".equals(imgUrl.trim())) {
				imgUrl = mAlbum.getHor_small_pic();
			}
			if (imgUrl == null || "".equals(imgUrl.trim())) {
				imgUrl = mAlbum.getVer_big_pic();
			}
			if (imgUrl == null || "".equals(imgUrl.trim())) {
				imgUrl = mAlbum.getVer_small_pic();
			}
			seriesAdapter.updateAlbumInfo(mAlbum.getTv_name(), imgUrl,mAlbum.getTvSets());
		}
	}

	/**
	 * Syncs the skip head-and-tail checkbox image and its Boolean tag with the saved setting each
	 * time the settings panel opens; the click handler reads that tag. For local videos the row is
	 * hidden and the panel gets a 100 px high layout with its content centred vertically.
	 */
	private void initSettingCheckBox() {
		if (SettingsOfPlayUtil.isJumpVideoHead(mContext)) {
			imgCheckBoxJumpHeadAndTail.setImageResource(R.drawable.player_checkbox_selected);
			imgCheckBoxJumpHeadAndTail.setTag(true);
		} else {
			imgCheckBoxJumpHeadAndTail.setImageResource(R.drawable.player_checkbox);
			imgCheckBoxJumpHeadAndTail.setTag(false);
		}

		if (isFromLocalVideo) {
			mJumpVideoStartLayout.setVisibility(View.GONE);
			int width = mSettingLinearLayout.getLayoutParams().width;
			mSettingLinearLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, 100));
			mSettingLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		}
	}

	/**
	 * Album play data (positive sid) gets the series tab for category ids 1, 2 and 16, and the
	 * subject tab for any other id, including 0. Play data without a sid gets the related-videos
	 * tab.
	 */
	private int getTabNameResId() {
		int resId = R.string.detail_tab_subject;
		if (mNewPlayData.getSid() > 0) {
			if (mNewPlayData.getCid() != 0) {
				String cid = String.valueOf(mNewPlayData.getCid());
				if ("2".equals(cid) || "1".equals(cid) || "16".equals(cid)) {
					resId = R.string.detail_tab_series;
				}
			}
		} else {
			resId = R.string.detail_tab_relative;
		}
		return resId;
	}

    /**
     * Classifies at most the first ten titles. With orderType 0, if each checked title contains
     * 第\d*集 the result is SHORT; otherwise any title over 20 characters gives LONG, and anything
     * else gives MIDDLE. A null or empty list gives MIDDLE without setting hasCheckIsShortTitle,
     * so the next list is checked again.
     */
    private int getTitleLength(List<AlbumVideoListData.AlbumVideoWrapper> videos) {
        if (videos == null || videos.size() == 0) {
            return TITLE_LENGTH_MIDDLE;
        }

        hasCheckIsShortTitle = true;

        int checkLength = 0;
        if (videos.size() < 10) {
            checkLength = videos.size();
        } else {
            checkLength = 10;
        }

        if (mNewPlayData.getOrderType() == 0) {
            // \d* also matches zero digits. The loop stops at the first title with no match, which
            // leaves i below checkLength.
            Pattern pattern = Pattern.compile("第\\d*集");
            Matcher matcher = pattern.matcher("");
            int i = 0;
            for (i = 0; i < checkLength; i++) {
                matcher.reset(videos.get(i).getMap().getTv_name());
                if (!matcher.find()) {
                    break;
                }
            }
            if (i == checkLength) {
                return TITLE_LENGTH_SHORT;
            }
        }

        for (int i = 0; i < checkLength; i++) {
            AlbumVideo albumVideo = videos.get(i).getMap();
            if(albumVideo.getTv_name()!= null&&albumVideo.getTv_name().length()>TITLE_LENGTH_LONG_NUM){
                return TITLE_LENGTH_LONG;
            }
        }
        return TITLE_LENGTH_MIDDLE;
    }

    /**
     * File names never count as short: LONG when one of the first ten is over 20 characters,
     * otherwise MIDDLE.
     */
    final int getTitleLengthForLocalFile(List<LocalFile> files) {
        if (files == null || files.size() == 0) {
            return TITLE_LENGTH_MIDDLE;
        }

        hasCheckIsShortTitle = true;

        int checkLength = files.size() < 10 ? files.size() : 10;
        for (int i = 0; i < checkLength; i++) {
            LocalFile file = files.get(i);
            if (file.getName() != null && file.getName().length() > TITLE_LENGTH_LONG_NUM) {
                return TITLE_LENGTH_LONG;
            }
        }
        return TITLE_LENGTH_MIDDLE;
    }

    /**
     * Same rules as getTitleLength, applied to related-video titles.
     */
    private int getTitleLengthForRelative(List<SearchVideo> videos) {
        if (videos == null || videos.size() == 0) {
            return TITLE_LENGTH_MIDDLE;
        }

        hasCheckIsShortTitle = true;

        int checkLength = 0;
        if (videos.size() < 10) {
            checkLength = videos.size();
        } else {
            checkLength = 10;
        }

        if (mNewPlayData.getOrderType() == 0) {
            Pattern pattern = Pattern.compile("第\\d*集");
            Matcher matcher = pattern.matcher("");
            int i = 0;
            for (i = 0; i < checkLength; i++) {
                matcher.reset(videos.get(i).getTv_name());
                if (!matcher.find()) {
                    break;
                }
            }
            if (i == checkLength) {
                return TITLE_LENGTH_SHORT;
            }
        }

        for (int i = 0; i < checkLength; i++) {
            SearchVideo searchVideo = videos.get(i);
            if (searchVideo.getTv_name() != null && searchVideo.getTv_name().length() > TITLE_LENGTH_LONG_NUM) {
                return TITLE_LENGTH_LONG;
            }
        }
        return TITLE_LENGTH_MIDDLE;
    }

	/**
	 * Set once a non-empty list has been classified, and cleared by onUpdateNewPlayData, so the
	 * panel width is computed once per video rather than on every page load.
	 */
	private boolean hasCheckIsShortTitle = false;

	/**
	 * Converts the position to the 0..1000 scale, so 150000 of 600000 ms gives 250. The secondary
	 * bar shows the player's buffer percentage × 10, so 40% gives 400. For preloaded playback it
	 * shows the preloaded end minus 248000 ms on the same scale, raised to the primary progress if
	 * lower. Both time labels are formatted from seconds.
	 */
	@Override
	protected void updateProgressBar() {
		long pos = 0;
		if (progressBar != null) {

			if (duration > 0) {
				pos = (long) ((((float) currentPosition) / duration) * 1000);
				progressBar.setProgress((int) pos);
			}

			if (!PlayPreloadingDataUtil.isFromPreloading) {
                if (mSohuVideoPlayer != null) {
                    int bufferPercentage = mSohuVideoPlayer.getBufferPercentage();
                    progressBar.setSecondaryProgress(bufferPercentage * 10);
                }
            } else {
                progressBar.setSecondaryProgress((int) ((float) (PlayPreloadingDataUtil.currentMaxPlayPosition - 248000) / duration * 1000));
				if (progressBar.getProgress() > progressBar.getSecondaryProgress()) {
					progressBar.setSecondaryProgress(progressBar.getProgress());
				}
            }
		}

		if (currentTimeTv != null) {
			currentTimeTv.setText(TimeFormatter.formatMinutesSeconds(currentPosition / 1000));
		}

		if (durationTv != null) {
			durationTv.setText(TimeFormatter.formatMinutesSeconds(duration / 1000));
		}

	}

	/**
	 * Pauses only a player that is playing. It toasts that preloading is not finished and stops
	 * progress updates; the icon check afterwards sees isPlaying false and shows the play icon.
	 */
	final void pauseTheMediaPlayer() {
		if (mSohuVideoPlayer != null && mSohuVideoPlayer.isPlaying()) {
			ToastTools.getToast(playActivity.getApplicationContext(), playActivity.getApplicationContext().getResources().getString(R.string.preload_msg_not_finish)).show();
			mSohuVideoPlayer.pause();
			isUpdateProgressBar = false;
			if ((contentView != null) && (mSohuVideoPlayer != null)) {
				if (mSohuVideoPlayer != null) {
					if (mSohuVideoPlayer.isPlaying()) {
						playBtn.setBackgroundResource(R.drawable.player_icon_pause);
					} else {
						playBtn.setBackgroundResource(R.drawable.player_icon_play);
					}
				}
			}
		}
	}

	/**
	 * Normal playback restarts unconditionally. Preloaded playback restarts only when canPlay is
	 * set and the current position is more than 248000 ms before the preloaded end; otherwise it
	 * toasts and stays paused.
	 */
	@Override
	protected void resumePlay() {
		if (!PlayPreloadingDataUtil.isFromPreloading) {
			mSohuVideoPlayer.start();
			isUpdateProgressBar = true;
		} else {
			if (mSohuVideoPlayer.getCurrentPosition() + 248000 < PlayPreloadingDataUtil.currentMaxPlayPosition
					&& PlayPreloadingDataUtil.canPlay) {
				mSohuVideoPlayer.start();
				isUpdateProgressBar = true;
			} else {
				ToastTools.getToast(playActivity.getApplicationContext(),
						playActivity.getApplicationContext().getResources().getString(R.string.preload_msg_not_finish)).show();
			}
		}
	}

	/**
	 * Only user drags change the music stream, so setProgress calls from updateVolume and the
	 * other refresh methods do not feed back into the stream. Level 0 puts the button in mute
	 * state, and any other level takes it out.
	 */
	private final SeekBar.OnSeekBarChangeListener volumnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
									  boolean fromUser) {
			if (fromUser) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
				if(progress == 0){
					setVolumeBtnMuteState();
				}else{
					cancelVolumeBtnMuteState();
				}
			}
		}
	};

	/**
	 * Reads the stream volume back into the seek bar and the button state; onStart calls it so
	 * changes made outside the overlay show up.
	 */
	@Override
	public void updateVolume() {
		if (volumeSb != null) {
			int pos = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			volumeSb.setProgress(pos);
			if(pos == 0){
				setVolumeBtnMuteState();
			}else{
				cancelVolumeBtnMuteState();
			}
		}
	}

	/**
	 * Refreshes only the seek bar; the button's icon and tag are left as they are.
	 */
	@Override
	public void changeVolumeSeekBar() {
		if (volumeSb != null) {

			int currentvolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			volumeSb.setProgress(currentvolume);
		}
	}

	/**
	 * Same effect as updateVolume, but writes the tag literals directly; "0" and "1" equal
	 * VOLUMEBTN_TAG_MUTE and VOLUMEBTN_TAG_VOLUME.
	 */
	@Override
	public void refreshVoice() {
		if (audioManager != null) {
			int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			volumeSb.setProgress(streamVolume);
			if (streamVolume == 0) {
				volumeBtn.setBackgroundResource(R.drawable.player_icon_mute);
				volumeBtn.setTag("0");
			} else {
				volumeBtn.setBackgroundResource(R.drawable.player_icon_volume);
				volumeBtn.setTag("1");
			}
		}
	}

	/**
	 * The volume listener and the touch handlers check the tag, so the icon and the tag must
	 * change together.
	 */
	void setVolumeBtnMuteState() {
		volumeBtn.setBackgroundResource(R.drawable.player_icon_mute);
		volumeBtn.setTag(VOLUMEBTN_TAG_MUTE);
	}

	void cancelVolumeBtnMuteState() {
		volumeBtn.setBackgroundResource(R.drawable.player_icon_volume);
		volumeBtn.setTag(VOLUMEBTN_TAG_VOLUME);
	}

    private class SearchDismissListener implements DialogInterface.OnDismissListener{

        @Override
        public void onDismiss(DialogInterface dialog) {
        }
    }

    /**
     * Any dismissal of the search dialog, whether by cancel or by the end-of-search message, ends
     * the searching state.
     */
    private class PopupDismissListener implements DialogInterface.OnDismissListener{

        @Override
        public void onDismiss(final DialogInterface dialog) {
            isSearching = false;
        }
    }

    /**
     * The search key ends the wait early; other keys, back included, return false and fall through
     * to the dialog's own handling.
     */
    private class PopupKeyListener implements DialogInterface.OnKeyListener{
        @Override
        public boolean onKey(DialogInterface dialog, int keycode, KeyEvent event) {
            if (keycode == KeyEvent.KEYCODE_SEARCH) {
                sendRetryMessage();
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * Try again: closes the retry dialog, clears the cancel flag, shows the search dialog and
     * posts message 14. That message is handled after this click returns; it closes the search
     * dialog again and shows the device list or the retry dialog.
     */
    private class DlnaLayoutClickListener implements DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            isCancelSearch = false;
            showSearchDeviceDialog();
            sendRetryMessage();
        }
    }

    private class HtmlUrlClickListener implements DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * Requests the next page only when scrolling stops on the last row and the preceding onScroll
     * also saw the last row. isBottom is cleared after the request, so one stop loads one page.
     */
    private final class SeriesScrollListener implements AbsListView.OnScrollListener {

		private boolean isBottom;

		@Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
              // 当不滚动时
              if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                 // 判断滚动到底部
                 if(view.getLastVisiblePosition() == (view.getCount() - 1) && isBottom) {
                	 // Tells the next list update to keep the scroll position rather than jump to
                	 // the current item.
                	 isScrollMoreSeries = true;
                	 loadMoreAlbumSeries();
                	 isBottom = false;
                 }
             }
        }

		@Override
        public void onScroll(AbsListView view, int i, int j, int totalItemCount) {
			if(view.getLastVisiblePosition() == (view.getCount() - 1)) {
				isBottom = true;
			} else {
				isBottom = false;
			}
        }
    }


	/**
	 * With no definition, the button and panel are cleared and downloadType goes back to 1.
	 * Otherwise the button shows the current definition, and online videos push the matching
	 * download type into the list adapter. Unless from == 1 hides the control, the panel is
	 * rebuilt with one button per definition, the current one in red. On non-LTE builds ORIGINAL
	 * is removed from the passed list object itself.
	 */
	@Override
	public void onChangedDefinition(DefinitionType definitionType, List<DefinitionType> definitionTypes) {
		mCurrentDefinition = definitionType;
		if (mCurrentDefinition == null) {
			downloadType = 1;
			currentDefinitionRb.setTag(null);
			currentDefinitionRb.setVisibility(View.INVISIBLE);
			linearlaySelectDefinition.removeAllViews();
			definitionLl.setVisibility(View.GONE);
		} else {
			currentDefinitionRb.setTag(mCurrentDefinition);
			currentDefinitionRb.setText(mCurrentDefinition.toString());
			if(!isFromLocalVideo){
				if(mCurrentDefinition.equals(DefinitionType.FLUENCY)) {
					downloadType = 0;
				} else if(mCurrentDefinition.equals(DefinitionType.HIGH)) {
					downloadType = 1;
				} else if(mCurrentDefinition.equals(DefinitionType.SUPER)) {
					downloadType = 2;
				} else if(mCurrentDefinition.equals(DefinitionType.ORIGINAL)) {
					downloadType = 3;
				}

				if(seriesLv.getAdapter() instanceof PlaySeriesAdapter) {
					((PlaySeriesAdapter)seriesLv.getAdapter()).setDownloadType(downloadType);
				} else if (seriesLv.getAdapter() instanceof PlayRelativesAdapter) {
					((PlayRelativesAdapter)seriesLv.getAdapter()).setDownloadType(downloadType);
				}
			}
			if(mNewPlayData != null && mNewPlayData.getFrom() == 1){
				currentDefinitionRb.setVisibility(View.GONE);
				relalayCurrentDefinition.setVisibility(View.GONE);
				return;
			}
			currentDefinitionRb.setVisibility(View.VISIBLE);
			if(definitionTypes == null) {
				return;
			}


			if(!AppConstants.isLTEVersion()) {
				definitionTypes.remove(DefinitionType.ORIGINAL);
			}
			LayoutInflater inflater = (LayoutInflater) playActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			linearlaySelectDefinition.removeAllViews();
			if (!definitionTypes.isEmpty()) {
				for (DefinitionType definitionItem : definitionTypes) {
					LinearLayout definitionItemLayout = (LinearLayout) inflater.inflate(R.layout.definition_item, null);

					Button definitionRb = (Button) definitionItemLayout.findViewById(R.id.button_definition);

					definitionRb.setTag(definitionItem);
					definitionRb.setText(definitionItem.toString());

					if(mCurrentDefinition == definitionItem){
						definitionRb.setTextColor(mContext.getResources().getColor(R.color.red_color));
					}

					definitionRb.setOnClickListener(definitionLvCheckChangeOnClickListener);
					linearlaySelectDefinition.addView(definitionItemLayout);
				}
			}
			definitionLl.setVisibility(View.GONE);
			currentDefinitionRb.setBackgroundResource(R.drawable.player_bg_definition);
			currentDefinitionRb.setTextColor(mContext.getResources().getColor(R.color.gray3_color));
		}
	}

	/**
	 * Installs a relatives adapter if another kind is showing, sizes the panel from the titles
	 * once per video, and loads the list. If the current video is not in it yet, the list holds
	 * fewer than 300 items and fewer rows than vcount are loaded, message 20 is posted after 2 s.
	 * Otherwise the list scrolls to the current row, unless a page load was just requested. With
	 * 300 or more items and no match findCurrentIndexFail is set, and a match updates the play
	 * order.
	 */
	@Override
	public void onUpdateRelativeVideoList(List<SearchVideo> relativeVideoList) {
		if(relativeVideoList == null) return;

		if (seriesLv == null) return;

		PlayRelativesAdapter playRelativesAdapter = null;

		if(!(seriesLv.getAdapter() instanceof PlayRelativesAdapter)) {
			playRelativesAdapter = new PlayRelativesAdapter(mActivity, downloadType);
			seriesLv.setAdapter(playRelativesAdapter);
			playRelativesAdapter.setCurrentPlayId(mNewPlayData.getVid());
		}else{
			playRelativesAdapter = (PlayRelativesAdapter) seriesLv.getAdapter();
		}

		if(playRelativesAdapter == null) return;

		if(!hasCheckIsShortTitle){
			int titleLength = getTitleLengthForRelative(relativeVideoList);
			boolean isShortTitle = titleLength == TITLE_LENGTH_SHORT ? true : false;

			if (isShortTitle) {
				seriesLl.getLayoutParams().width = (int)(120 * DensityUtils.getDensity(mContext));
			} else {
				// Uses the longer screen side, so a 1280×720 screen gives 1280 px for long titles
				// and 640 px for middle ones.
				int screenWidth = SohuApplication.mScreenWidth > SohuApplication.mScreenHeight ? SohuApplication.mScreenWidth :SohuApplication.mScreenHeight;
				if (titleLength == TITLE_LENGTH_LONG) {
					seriesLl.getLayoutParams().width = screenWidth;
				}else{
					seriesLl.getLayoutParams().width =screenWidth / 2;
				}
			}
			playRelativesAdapter.setShortTile(isShortTitle);
		}
		playRelativesAdapter.setVideoDetails(relativeVideoList);

		int currentIndex = -1;
		currentIndex = playRelativesAdapter.indexOfCurrentVideo();
		if(currentIndex == -1 && relativeVideoList.size() < 300 && (mNewPlayData == null || seriesLv.getCount() < mNewPlayData.getVcount())) {
			handler.sendEmptyMessageDelayed(20, 2000);
		} else {
			if(!isScrollMoreSeries){
				seriesLv.setSelection(currentIndex);
			}
			isScrollMoreSeries = false;

			if (currentIndex == -1) {
				if (relativeVideoList.size() >= 300) {
					findCurrentIndexFail = true;
				}
			} else {
				if(mNewPlayData != null) {
					if (mNewPlayData.getOrderType() == 1) {
						// With orderType 1 the order counts from the end: vcount 20 and row 2 give
						// order 18, and a result of zero or less is not stored.
						int playOrder = mNewPlayData.getVcount() - currentIndex;
						if (playOrder > 0) mNewPlayData.setPlayOrder(playOrder);
					} else {
						// Otherwise the order is the row index plus one, so row 2 is order 3.
						mNewPlayData.setPlayOrder(currentIndex + 1);
					}

					if(mSohuVideoPlayer != null){
						mSohuVideoPlayer.setFirstPlayOrder(mNewPlayData.getPlayOrder());
					}
				}
			}
		}
	}

	/**
	 * Same flow as onUpdateRelativeVideoList, for album series. A PlaySeriesAdapter is installed
	 * if needed and told the category and the current vid, the panel width is set once per video,
	 * and the current row decides the play order or a retry through message 20.
	 */
	@Override
	public void onUpdateAlbumVideoList(List<AlbumVideoListData.AlbumVideoWrapper> albumVideoList) {
		if(albumVideoList == null) return;

		if (seriesLv == null) return;

        PlaySeriesAdapter albumListsAdapter = null;

        if(!(seriesLv.getAdapter() instanceof PlaySeriesAdapter)) {
            albumListsAdapter = new PlaySeriesAdapter(mActivity, downloadType);
            seriesLv.setAdapter(albumListsAdapter);
            albumListsAdapter.setCategoryId(mNewPlayData.getCid());
            albumListsAdapter.setCurrentPlayId(mNewPlayData.getVid());
        }else{
            albumListsAdapter = (PlaySeriesAdapter) seriesLv.getAdapter();
        }

        if(albumListsAdapter == null) return;

        if(!hasCheckIsShortTitle){
            int titleLength = getTitleLength(albumVideoList);
            boolean isShortTitle = false;
            if (titleLength == TITLE_LENGTH_SHORT) {
                isShortTitle = true;
            }

            if (isShortTitle) {
                seriesLl.getLayoutParams().width = (int)(120 * DensityUtils.getDensity(mContext));
            } else {
                int screenWidth = SohuApplication.mScreenWidth > SohuApplication.mScreenHeight ? SohuApplication.mScreenWidth :SohuApplication.mScreenHeight;
                if (titleLength == TITLE_LENGTH_LONG) {
                    seriesLl.getLayoutParams().width = screenWidth;
                }else{
                    seriesLl.getLayoutParams().width =screenWidth / 2;
                }
            }
            albumListsAdapter.setShortTile(isShortTitle);
        }
        albumListsAdapter.setVideoDetails(albumVideoList);

		int currentIndex = -1;
		currentIndex = albumListsAdapter.indexOfCurrentVideo();
		if(currentIndex == -1 && albumVideoList.size() < 300 && (mNewPlayData == null || seriesLv.getCount() < mNewPlayData.getVcount())) {
			handler.sendEmptyMessageDelayed(20, 2000);
		} else {
			if (!isScrollMoreSeries) {
				seriesLv.setSelection(currentIndex);
			}
			isScrollMoreSeries = false;

			if (currentIndex == -1) {
				if (albumVideoList.size() >= 300) {
					findCurrentIndexFail = true;
				}
			} else {
				if (mNewPlayData != null) {
					if (mNewPlayData.getOrderType() == 1) {
						int playOrder = mNewPlayData.getVcount() - currentIndex;
						if (playOrder > 0) {
							mNewPlayData.setPlayOrder(playOrder);
						}
					} else {
						mNewPlayData.setPlayOrder(currentIndex + 1);
					}

					if(mSohuVideoPlayer != null){
						mSohuVideoPlayer.setFirstPlayOrder(mNewPlayData.getPlayOrder());
					}
				}
			}
		}
	}

	/**
	 * Receives each new video. It stores the play data and builds the DLNA copy from the basic
	 * fields plus only the non-empty URLs of four network types. It copies the vid and count into
	 * mVid and mVcount before refreshing the subscribe and favorite controls and the favorite
	 * check, which read those fields. Title, live-mode controls, list adapter state, the more
	 * button, the VIP alert and share data follow.
	 */
	@Override
	public void onUpdateNewPlayData(PlayData newPlayData) {

		if(newPlayData==null)
			return;
		mNewPlayData = newPlayData;
		// copy of the play data handed to DLNA playback
		mPlayDataForDLNA = new PlayData();
		mPlayDataForDLNA.setVcount(mNewPlayData.getVcount());
		mPlayDataForDLNA.setCid(mNewPlayData.getCid());
		mPlayDataForDLNA.setPlayOrder(mNewPlayData.getPlayOrder());
		mPlayDataForDLNA.setSid(mNewPlayData.getSid());
		mPlayDataForDLNA.setVid(mNewPlayData.getVid());
		mPlayDataForDLNA.setVideoTitle(mNewPlayData.getVideoTitle());
		mPlayDataForDLNA.setDuration(mNewPlayData.getDuration());
		String superUrl = mNewPlayData.getUrl(UrlType.URL_SUPER_M3U_NET);
		if (!TextUtils.isEmpty(superUrl)) {
			mPlayDataForDLNA.putUrl(UrlType.URL_SUPER_M3U_NET, superUrl);
		}
		String highUrl = mNewPlayData.getUrl(UrlType.URL_HIGH_M3U_NET);
		if (!TextUtils.isEmpty(highUrl)) {
			mPlayDataForDLNA.putUrl(UrlType.URL_HIGH_M3U_NET, highUrl);
		}
		String originalUrl = mNewPlayData.getUrl(UrlType.URL_ORIGINAL_M3U_NET);
		if (!TextUtils.isEmpty(originalUrl)) {
			mPlayDataForDLNA.putUrl(UrlType.URL_ORIGINAL_M3U_NET, originalUrl);
		}
		String p2pUrl = mNewPlayData.getUrl(UrlType.URL_FLUENCY_MPEG4_SINGLE_NET);
		if (!TextUtils.isEmpty(p2pUrl)) {
			mPlayDataForDLNA.putUrl(UrlType.URL_FLUENCY_MPEG4_SINGLE_NET, p2pUrl);
		}

		mVid = mNewPlayData.getVid();
		mVcount = String.valueOf(mNewPlayData.getVcount());

		initSubscribeBtn();
		initFavorite();

		checkIsCollected();

		// Cleared so the next list load recomputes the panel width for this video.
		hasCheckIsShortTitle = false;

		titleTv.setText(newPlayData.getVideoTitle());

		// Live play has no progress bar, left controls or step buttons, and the list button
		// becomes the playbill.
		if(newPlayData.isLive()) {
			relalayProgress.setVisibility(View.INVISIBLE);
			linearlayControlLeftChild.setVisibility(View.INVISIBLE);
			backStepBtn.setVisibility(View.INVISIBLE);
			goStepBtn.setVisibility(View.INVISIBLE);
			playBtn.setBackgroundResource(R.drawable.player_live_pause);
			mTextviewSeries.setText(R.string.playbill);
			mListViewLivePlayBill.setAdapter(new PlayLiveSeriesAdapter(playActivity));
		}

		if (seriesLv.getAdapter() instanceof PlaySeriesAdapter) {
			PlaySeriesAdapter albumListsAdapter = (PlaySeriesAdapter) seriesLv.getAdapter();
			albumListsAdapter.setCategoryId(newPlayData.getCid());
			albumListsAdapter.setCurrentPlayId(newPlayData.getVid());
			albumListsAdapter.notifyDataSetChanged();
		} else if (seriesLv.getAdapter() instanceof PlayRelativesAdapter) {
			PlayRelativesAdapter adapter = (PlayRelativesAdapter) seriesLv.getAdapter();
			adapter.setCurrentPlayId(newPlayData.getVid());
			adapter.notifyDataSetChanged();

		} else if (seriesLv.getAdapter() instanceof PlayLocalVideoSeriesAdapter) {
			PlayLocalVideoSeriesAdapter playLocalVideoSeriesAdapter = (PlayLocalVideoSeriesAdapter) seriesLv.getAdapter();
			playLocalVideoSeriesAdapter.setCurrentPlayVideo(newPlayData.getVideoTitle());
			playLocalVideoSeriesAdapter.notifyDataSetChanged();
		}
		// For category ids 9001 and 9002 the more layout is hidden; every other id shows it.
		if (newPlayData.getCid()== 9001||newPlayData.getCid()== 9002) {
			mPlayMoreLayout.setVisibility(View.GONE);
		}else {
			mPlayMoreLayout.setVisibility(View.VISIBLE);
		}
		if(mNewPlayData.getFrom() == 1){
			mRelalaySeries.setVisibility(View.GONE);
			if(mNewPlayData != null && mNewPlayData.getFrom() == 1){
				currentDefinitionRb.setVisibility(View.GONE);
			}
		}
		showVipAlert(newPlayData);

		initShareData();
	}

	/**
	 * A non-null album updates the list header and the download marks. The subscribe button is
	 * re-evaluated even for a null album, which hides it when no album has been set.
	 */
	@Override
	public void onUpdateAlbum(Album album) {
		if(album != null) {
			mAlbum = album;
			resetAlbumInAlbumList();

			// 查询下载列表， 设置是否已经下载
			queryDownloadList();
		}
		initSubscribeBtn();


	}

	@Override
	public void onUpdatePlayedAd(boolean hasPlayedHeadAd) {
		this.hasPlayedHeadAd = hasPlayedHeadAd;
	}

	/**
	 * Re-runs the favorite check and the subscribe and favorite visibility; the volume bar is
	 * refreshed only once an album is known.
	 */
	@Override
	public void onUpdatePopup() {
		if (mAlbum != null) {
			changeVolumeSeekBar();
		}
		checkIsCollected();
		initSubscribeBtn();
		initFavorite();
	}

	/**
	 * The favorite button only makes sense with a positive vid, which onCollectBtnClick also
	 * requires.
	 */
	private void initFavorite() {
		if(mVid > 0) {
			mFavoriteLayout.setVisibility(View.VISIBLE);
		} else {
			mFavoriteLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * For fee play data with feeMonth 0, shows the dianbo alert text. For other fee play data, a
	 * user with fee status "1" sees no alert, and everyone else sees the VIP login alert,
	 * including no user at all (status "0"). Free play data hides the alert.
	 */
	final void showVipAlert(PlayData playData) {
		if(playData == null) {
			return;
		}
		if (playData.isFee()) {
			if (playData.getFeeMonth() == 0) {
				if (vipAlertLayout.getVisibility() != View.VISIBLE) {
					vipAlertLayout.setVisibility(View.VISIBLE);
				}
				TextView vip_alert = (TextView)vipAlertLayout.findViewById(R.id.vip_alert);
				vip_alert.setText(R.string.dianbo_alert);
			} else {
				SohuUser user = UserConstants.getInstance().getUser();
				String feeStatus = "0";
				if (user != null) {
					feeStatus = user.getfeeStatus();
				}

				if ("1".equals(feeStatus)) {
					if (vipAlertLayout.getVisibility() != View.GONE) {
						vipAlertLayout.setVisibility(View.GONE);
					}
				} else {
					if (vipAlertLayout.getVisibility() != View.VISIBLE) {
						vipAlertLayout.setVisibility(View.VISIBLE);
					}
					TextView vip_alert = (TextView)vipAlertLayout.findViewById(R.id.vip_alert);
					vip_alert.setText(R.string.vip_login_alert);
				}
			}
		} else {
			if (vipAlertLayout.getVisibility() != View.GONE) {
				vipAlertLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Rebuilt by onUpdateNewPlayData and null until the first play data; deviceListListener
	 * reports a null value with the URL error toast.
	 */
	PlayData mPlayDataForDLNA;

	/**
	 * Stores the decode mode, also in the static flag that PlaySeriesAdapter reads, and relabels
	 * the mode row. For changeType 1 it toasts by result code: 0, 1 and 2 pick a hardware or
	 * system message by mode, and 3 has its own message. changeType 2 toasts a single message.
	 */
	@Override
	public void onDecodeTypeChange(boolean hardwareDecode, int changeType, int resultCode) {
		this.mHardwareDecode = hardwareDecode;
		PlaySeriesAdapter.mIsHardwardPlayerType = hardwareDecode;
		((TextView) mHdSwitchLayout.findViewById(R.id.distinct_mode_textview))
				.setText(hardwareDecode ? R.string.message_for_clarity_mode : R.string.message_for_compatible_mode);
		if (changeType == 1) {
			switch (resultCode) {
				case 0:
					if (hardwareDecode) {
						Toast.makeText(playActivity, R.string.message_for_change_player_mode_already_hd, Toast.LENGTH_SHORT).show();
						break;
					}
					Toast.makeText(playActivity, R.string.message_for_change_player_mode_already_system, Toast.LENGTH_SHORT).show();
					break;
				case 1:
					if (hardwareDecode) {
						Toast.makeText(playActivity, R.string.message_for_change_player_mode_to_hd, Toast.LENGTH_SHORT).show();
						break;
					}
					Toast.makeText(playActivity, R.string.message_for_change_player_mode_to_system, Toast.LENGTH_SHORT).show();
					break;
				case 2:
					if (hardwareDecode) {
						Toast.makeText(playActivity, R.string.message_for_change_player_mode_to_hd, Toast.LENGTH_SHORT).show();
						break;
					}
					Toast.makeText(playActivity, R.string.message_for_change_player_mode_to_system, Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(playActivity, R.string.message_for_not_support_hardward_black_list, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		} else if (changeType == 2) {
			Toast.makeText(playActivity, R.string.message_for_not_support_hardward, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onGetPlayerType(PlayerType playerType) {}

	/**
	 * Shows the play icon and records the paused state.
	 */
	@Override
	public void onPause() {
		if (playBtn != null) {
			playBtn.setBackgroundResource(R.drawable.player_icon_play);
			isPaused = true;
		}
		if (hasPlayedHeadAd) {}
	}

	@Override
	public void onReachMaxPlayPosition(boolean reached) {
		if (reached && PlayPreloadingDataUtil.isFromPreloading) {
			pauseTheMediaPlayer();
		}
	}

	/**
	 * Live playback shows the stop icon and other playback the pause icon. A visible pad advert
	 * dialog closes once play starts, and the volume controls are read again.
	 */
	@Override
	public void onStart() {
		if (playBtn != null) {
			if (mNewPlayData != null && mNewPlayData.isLive()) {
				playBtn.setBackgroundResource(R.drawable.player_icon_stop);
			} else {
				playBtn.setBackgroundResource(R.drawable.player_icon_pause);
			}
			isPaused = false;
			if (mPadDialog != null && mPadDialog.isShowing()) {
				mPadDialog.dismiss();
			}
		}
		updateVolume();
	}

	/**
	 * On destroy, the series adapter's observers are removed from EventCenter.
	 */
	@Override
	public void setDestroy(boolean destroy) {
		super.setDestroy(destroy);
		if (destroy) {
			EventCenter.getInstance().removeObserversOf(PlaySeriesAdapter.class);
		}
	}

	@Override
	public void setSeriesListListener(AdapterView.OnItemClickListener listener) {
		seriesLv.setOnItemClickListener(listener);
	}

	@Override
	public void startShare(String shareContent) {}

	/**
	 * Switches layouts only when the flag actually changes.
	 */
	@Override
	public void updateIsFromLocalVideo(boolean isFromLocalVideo) {
		if (this.isFromLocalVideo != isFromLocalVideo) {
			this.isFromLocalVideo = isFromLocalVideo;
			if (isFromLocalVideo) {
				showPreloadOrUploadControllerView();
			} else {
				showNormalControllerView();
			}
		}
	}

	/**
	 * Builds the share dialog from the video fetched by initShareData when it is present,
	 * otherwise from a video made from the play data, with the vid set to mVid either way. An
	 * empty title falls back to the album name, which needs mAlbum.
	 */
	private Dialog getShareDialog() {
		AbsVideo video = AbsVideo.createInstance(VideoDetailActivity.getSearchVideoFromPlayData(mNewPlayData));
		if (video != null) {
			video.setVid(mVid);
		}
		String videoTitle = mNewPlayData.getVideoTitle();
		if (videoTitle == null || "".equals(videoTitle.trim())) {
			videoTitle = mAlbum.getTv_name();
		}
		if (mShareVideo != null) {
			mShareVideo.setVid(mVid);
		}
		AbsVideo shareVideo = mShareVideo != null ? mShareVideo : video;
		ShareDialogHelper shareDialogHelper = new ShareDialogHelper(playActivity, shareVideo, videoTitle, mShareUrl);
		shareDialogHelper.prepare();
		return shareDialogHelper.getDialog();
	}

	/**
	 * Dispatches clicks from the controls wired with this listener; most actions also send a media
	 * play log with the decode flag.
	 */
	@Override
	public void onClick(View view) {
		String hardwareDecode = mHardwareDecode ? "1" : "0";
		switch (view.getId()) {

			case R.id.rl_show_qos_show_quality_select:
				QoSService.showQualitySelect(playActivity);
				break;

			case R.id.btn_float_window:
				openFloatWindow();
				ActionLogUtil.sendMediaPlayLog(9036, hardwareDecode,String.valueOf(mVid), null);
				break;

			case R.id.btn_setting:
				if(mAlbum != null) {
					playRecordForDM("9006", String.valueOf(mVid), String.valueOf(mAlbum.getSid()), "");
					ActionLogUtil.sendMediaPlayLog(9006, hardwareDecode,String.valueOf(mNewPlayData.getVid()), null);
				}
					if (relalaySettingView.getVisibility() == View.VISIBLE) {

						relalaySettingView.setVisibility(View.GONE);
					} else {
						// Points the settings panel's triangle at the button centre. On-screen
						// left 1000, a 65 dp image of 130 px at density 2 and an 80 px button give
						// a margin of 1000 − 130 + 40 = 910.
						int[] locations = new int[2];
						btnSetting.getLocationOnScreen(locations);
						int left = locations[0];
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)triangleImageView.getLayoutParams();
						if(layoutParams == null) {
							layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						}
						int buttonWidth = btnSetting.getWidth();
						int imageWidth = DisplayMetricsTools.dip2px(mContext, 65);
						layoutParams.leftMargin = left - imageWidth + buttonWidth / 2;

						triangleImageView.setLayoutParams(layoutParams);

						// Opening settings closes the definition, series and watch-focus panels
						// and syncs the checkbox with the saved setting.
						relalaySettingView.setVisibility(View.VISIBLE);
						if (definitionLl.getVisibility() == View.VISIBLE) {
							definitionLl.setVisibility(View.GONE);
							currentDefinitionRb.setBackgroundResource(R.drawable.player_bg_definition);
							currentDefinitionRb.setTextColor(mContext.getResources().getColor(R.color.gray3_color));
						}

						if (seriesLl.getVisibility() == View.VISIBLE) {
							seriesLl.setVisibility(View.GONE);
						}

						if (relalayWatchFocus.getVisibility() == View.VISIBLE) relalayWatchFocus.setVisibility(View.INVISIBLE);
						initSettingCheckBox();
					}
				break;

			case R.id.layout_subscribe:
				onSubscribeBtnClick();
				if(mAlbum != null) {
					playRecordForDM("9013", String.valueOf(mVid), String.valueOf(mAlbum.getSid()), "");
					ActionLogUtil.sendMediaPlayLog(9013, hardwareDecode,String.valueOf(mVid), null);
				}
					break;
				case R.id.layout_favorite:
					onCollectBtnClick();
					String sid = mAlbum != null ? String.valueOf(mAlbum.getSid()) : "";
					playRecordForDM("9014", String.valueOf(mVid), sid, "");
					ActionLogUtil.sendMediaPlayLog(9014, hardwareDecode,String.valueOf(mVid), null);
				break;
			case R.id.layout_share:
				// Disabled before the dialog opens so a second tap cannot open another share
				// dialog.
				mShareLayout.setEnabled(false);
				mShareDialog = getShareDialog();
				mShareDialog.setOnDismissListener(new ShareDismissListener(this));
				mShareDialog.show();
				if (mAlbum != null) {
					playRecordForDM("9016", String.valueOf(mVid), String.valueOf(mAlbum.getSid()), "");
					ActionLogUtil.sendMediaPlayLog(9016, hardwareDecode,String.valueOf(mVid), null);
				}
				break;

			// The row forwards to the checkbox, so both share one handler.
			case R.id.relalay_jump_head_and_tail:
				imgCheckBoxJumpHeadAndTail.performClick();
				break;

			// A missing or false tag means unchecked. Toggling writes the combined, head and tail
			// preferences and tells the player at once.
			case R.id.img_jump_head_and_tail:
				Object tagHeadAndTail = imgCheckBoxJumpHeadAndTail.getTag();
				if (tagHeadAndTail == null || !((Boolean) tagHeadAndTail)) {
					imgCheckBoxJumpHeadAndTail.setImageResource(R.drawable.player_checkbox_selected);
					imgCheckBoxJumpHeadAndTail.setTag(true);
					SettingsSharedpreferenceTools.setSharedData(mContext,
							"jump_video_head_and_tail", true);
					SettingsSharedpreferenceTools.setSharedData(mContext,
							"jump_video_head", true);
					SettingsSharedpreferenceTools.setSharedData(mContext,
							"jump_video_tail", true);
					if (mSohuVideoPlayer != null) {
						mSohuVideoPlayer.setJumpHead(true);
						mSohuVideoPlayer.setJumpEnd(true);
					}
				} else {
					imgCheckBoxJumpHeadAndTail.setImageResource(R.drawable.player_checkbox);
					imgCheckBoxJumpHeadAndTail.setTag(false);
					SettingsSharedpreferenceTools.setSharedData(mContext,
							"jump_video_head_and_tail", false);
					SettingsSharedpreferenceTools.setSharedData(mContext,
							"jump_video_head", false);
					SettingsSharedpreferenceTools.setSharedData(mContext,
							"jump_video_tail", false);
					if (mSohuVideoPlayer != null) {
						mSohuVideoPlayer.setJumpHead(false);
						mSohuVideoPlayer.setJumpEnd(false);
					}
				}
				settingsRecord("9008", imgCheckBoxJumpHeadAndTail);
				ActionLogUtil.sendMediaPlayLog(9008, hardwareDecode,String.valueOf(mVid), null);
				break;

			default:
				break;
		}

	}

	/**
	 * Logs "0" when the checkbox tag is TRUE and "1" when it is not; without an album the value is
	 * empty.
	 */
	private void settingsRecord(String recordCode, ImageView imageView) {
		playRecordForDM(recordCode, "", "", mAlbum != null ? (imageView.getTag().equals(Boolean.TRUE) ? "0" : "1") : "");
	}


	// 开启悬浮窗
	private void openFloatWindow() {
		// Hands playback to a float window service. The current position is saved as the start
		// time in seconds, so 125400 ms gives 125, and play data with a URI is refused. The
		// hosting activity finishes, then the service starts with the play data, the origin (1 for
		// the detail activity, 2 otherwise), the definition and the preloading state.
		if (mSohuVideoPlayer != null) {
			int position = mSohuVideoPlayer.getCurrentPosition();
			if (position>0) {
				mNewPlayData.setStartTime(position/1000);
			}
		}

		if (mNewPlayData.getUri() != null) {
			Toast.makeText(playActivity, "当前视频不支持浮窗播放", Toast.LENGTH_SHORT).show();
			return;
		}

		Context applicationContext = playActivity.getApplicationContext();
		if(playActivity instanceof VideoDetailActivity){
			((VideoDetailActivity)playActivity).finish(true);
		}else if(playActivity instanceof PlayActivity){
			((PlayActivity)playActivity).finish(true);
		}
		// setPackage limits the implicit service intent to this app's package.
		Intent intent = new Intent("com.sohu.ltevideo.service.floatwindow.show").setPackage(playActivity.getPackageName());
		Bundle bundle = new Bundle();
		bundle.putSerializable("playdata", mNewPlayData);

		if(playActivity instanceof VideoDetailActivity){
			bundle.putInt("from", 1);
		}else{
			bundle.putInt("from", 2);
		}
		// mCurrentDefinition must be set here, because its value is put in the bundle.
		bundle.putInt("definition", mCurrentDefinition.getValue());

		bundle.putInt("currentMaxPlayPosition", PlayPreloadingDataUtil.currentMaxPlayPosition);
		bundle.putInt("preloadingPercent", PlayPreloadingDataUtil.preloadingPercent);
		bundle.putBoolean("isFromPreloading", PlayPreloadingDataUtil.isFromPreloading);
		bundle.putInt("type", 0);

		intent.putExtras(bundle);
		applicationContext.startService(intent);
	}


}
