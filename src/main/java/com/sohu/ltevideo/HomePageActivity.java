/*
 * Builds the home screen: a pull-to-refresh list whose header holds a horizontal focus banner and
 * whose rows are topic channels, plus a short-lived "continue watching" bar, an auto-upload prompt
 * and a wifi display button. A HomeTopicLoader is given mHandler, and the numbered codes it and
 * the other loaders use are routed in handleMessageFromHandler to the channel adapter, the focus
 * banner, the list footers and the network error layout. The footers are shared state:
 * isNeedRefreshAddData and the list's footer count decide whether the loading footer or the "check
 * more" button ends the list. onCreate finds the views and adds the header and footers before it
 * requests data; onResume loads play history, checks for new local videos and probes wifi display.
 */
package com.sohu.ltevideo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.app.appHelper.netHelper.NetworkInfoObservable;
import com.sohu.app.constants.AppConstants;
import com.sohu.app.constants.UIConstants;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.entity.PlayHistory;
import com.sohu.app.entity.PlayHistoryAttachment;
import com.sohu.app.entity.PlayRecord;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.openapi.entity.ChannelTopic;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.app.statistics.Statistics;
import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.app.widgetHelper.ShortcutTools;
import com.sohu.app.widgetHelper.localVideoThumb.LocalVideoInfo;
import com.sohu.common.net.async.ThreadPools;
import com.sohu.ltevideo.adapter.FocusListAdapter;
import com.sohu.ltevideo.adapter.HomePageChannelAdapter;
import com.sohu.ltevideo.playrecord.PlayRecordLoader;
import com.sohu.ltevideo.utils.ActionLogUtil;
import com.sohu.ltevideo.utils.PlayUtils;
import com.sohu.ltevideo.widget.HeaderPullListView;
import com.sohu.ltevideo.widget.HorizontialListView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Home page activity
 *
 */
public class HomePageActivity extends SohuActivityRoot implements Observer {

	private static final String TAG = "HomePageActivity";

	/**
	 *
	 * Message values of the message exchanged with handler
	 * */
	public static final int MSG_CLICK_VIDEO = 10000;

	// Cache focus data
	public static final int NO_CACHE_FOCUCS_DATA_READY = 10001;
	public static final int HAVE_CACHE_FOUCS_DATA_READY = 10002;
	public static final int CACHE_FOUCS_DATA_READY = 10003;

	// Cache topic data
	public static final int NO_CACHE_CHANNEL_DATA_READY = 10004;
	public static final int HAVA_CACHE_CHANNEL_DATA_READY = 10005;
	public static final int NO_CACHE_SINGLE_CHANNEL_DATA = 10006;
	public static final int CACHE_CHANNEL_DATA_READY = 10007;

	// Fresh focus data
	public static final int NO_FRESH_FOCUCS_DATA_READY = 10008;
	public static final int HAVE_FRESH_FOUCS_DATA_READY = 10009;
	public static final int FRESH_FOUCS_DATA_READY = 10010;

	// Fresh topic data
	public static final int NO_FRESH_CHANNEL_DATA_READY = 10011;
	public static final int HAVA_FRESH_CHANNEL_DATA_READY = 10012;
	public static final int HAVE_FRESH_SINGLE_CHANNEL_DATA = 10013;
	public static final int NO_FRESH_SINGLE_CHANNEL_DATA = 10014;
	public static final int FRESH_CHANNEL_DATA_READY = 10015;

	/**
	 * Handled by requesting the home page again with load mode 2; onCreate uses START_PAGE_INDEX
	 * (1) as the first mode.
	 */
	public static final int GET_DATA_FROM_HTTP = 10016;

	/** Get pull to refresh event */
	public static final int PULL_REFRESH_COMPLETE = 10017;

	public static final int START_PAGE_INDEX = 1;
	public static final int PER_PAGE_GET_COUNT = 11;

	//播放历史相关
	private static final int DISPLAY_HOME_PLAYHISTORY_TIME = 5000;
	/**
	 * Sent with a DISPLAY_HOME_PLAYHISTORY_TIME (5000 ms) delay each time the history bar is
	 * shown, so the bar hides itself.
	 */
	public static final int MSG_HIDE_HOME_PLAYHISTORY = 10020;

	HeaderPullListView mListView = null;
	/**
	 * Inflated once by addFooterView and reused, so removeFooterView can take it out by identity.
	 */
	private View mFooterView = null;

	/**
	 * to control the show/hide of footer view in list view when the list view used all items
	 * <br>if add footer view (true), remove footer view (false)，default is true
	 * */
	boolean isNeedRefreshAddData = true;

	/** Page index of focus videos */
	int pageIndex = START_PAGE_INDEX;

	/** 焦点图：focus topic videos, in mFocusListView at the top of the list */
	private FocusListAdapter focusListAdapter = null;
	/**
	 * Created in onCreate, added to the list header and kept GONE until showFocusVideos has at
	 * least one video.
	 */
	private HorizontialListView mFocusListView;

	/** more button for check more item on footer */
	private View moreButtonLayout;
	private View moreButton;
	private Button checkmore;


	/**
	 * Hidden in onResume on API 17 and above, although its click listener is still set there.
	 */
	private View mWifidisplayButton;
	/** check wifi display connected to lte phone */
	private boolean wifiDisplayConnected;
	/**
	 * Obtained in onResume on API 17 and above and passed to the reflective wifi display check.
	 */
	DisplayManager mDisplayManager;
	ImageView mWifiDisplayBackground;

	/**
	 * layout shown on network error
	 */
	LinearLayout networkErrorLayout;

	/** auto upload dialog */
	Dialog autouploadDialog;
	/** show homepage play history */
	private ImageView homePlayHistoryImageView;
	LinearLayout mHomeHistoryLayout;
	RelativeLayout mCloseHomeHistoryLayout;
	private TextView mHomeHistoryTitleTextView;

	/** play history loader */
	private PlayRecordLoader mPlayRecordManager;
	/**
	 * Created on the first request and reused, so later requests only change its load mode before
	 * loading again.
	 */
	HomeTopicLoader provider;
	SohuUser mSohuUser;
	/** current played history */
	PlayHistory mCurrentPlayHistory;

	/**
	 * Dispatches by msg.what; cached and fresh data arrive under separate codes, and each path
	 * updates the same adapter and footers, so the cached data can be followed by fresh data.
	 */
	@Override
	public void handleMessageFromHandler(Message msg) {
		switch (msg.what) {

			// 点击视频
			case HomePageActivity.MSG_CLICK_VIDEO:
				// The clicked video comes in msg.obj; arg2 holds the start number used in the
				// action log below.
				SearchVideo attachment = (SearchVideo)msg.obj;

				Statistics.startRecord_GA(getApplicationContext(),
						getResources().getString(R.string.souye), attachment.getTv_name());

				// The analytics address depends only on whether the video came from a recommend
				// topic.
				String gaAddress = attachment != null && attachment.isTransformByRecommendTopic() ?
						"1000010002"
						: "1000010003";
				clickVideo(attachment, gaAddress);

				// ActionLog
				int startNum = msg.arg2;
				ActionLogUtil.sendHomePageLog(4002, attachment, String.valueOf(startNum), null);
				String sid = attachment.getSid();
				String vid = attachment.getVid();
				Statistics.startRecord_userBehavior(getApplicationContext(),"4002",vid,
						String.valueOf(System.currentTimeMillis()), "", "1", sid, "1");
				break;

			case GET_DATA_FROM_HTTP:
				// Load mode 2, not START_PAGE_INDEX, is used when the data is asked for again.
				requestHomePageData(2);
				break;

			case PULL_REFRESH_COMPLETE:
				// Ends the pull-to-refresh state of the list.
				mListView.onRefreshComplete();
				break;

			case HAVA_CACHE_CHANNEL_DATA_READY:
				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					List<ChannelTopic> topics = (List<ChannelTopic>) msg.obj;
					if (topics.size() > 0) {
						// The group is told loading finished only when the cached list has at
						// least one topic.
						Message topicdata = Message.obtain();
						topicdata.what = SohuActivityGroup.MSG_FINISH_LOADING_DATA;
						if (mMessageInterface != null) {
							mMessageInterface.sendMessage(topicdata);
						}
						// Created lazily by whichever topic list arrives first; the fresh path
						// below does the same, so both share one adapter.
						if (homePageChannelAdapter == null) {
							homePageChannelAdapter = new HomePageChannelAdapter(HomePageActivity.this, mHandler);
						}
						homePageChannelAdapter.updateTopics(topics);
						// Attached only once; later lists go through updateTopics on the attached
						// adapter.
						if (mListView != null && mListView.getAdapter() == null) {
							mListView.setAdapter(homePageChannelAdapter);
						}
						// The topics' videos are on their way; reaching the footer must not ask
						// for them again.
						isNeedRefreshAddData = false;
					}
				}
				break;
			// Cached and refreshed videos of one topic are handled alike.
			case HomePageActivity.CACHE_CHANNEL_DATA_READY:
			case HAVE_FRESH_SINGLE_CHANNEL_DATA:

				// A topic's videos: its row shows them. (A refresh that found the cached videos
				// unchanged sends no topic.)
				if (msg.obj instanceof ChannelTopic) {
					ChannelTopic channelTopic = (ChannelTopic)msg.obj;

					if(homePageChannelAdapter != null &&
							channelTopic.searchVideos != null) {
						// The topic notifies its observers with itself, then replaces the row at
						// its own index.
						channelTopic.notifyObservers(channelTopic);
						homePageChannelAdapter.setTopicAtIndex(channelTopic.index, channelTopic);
					}
				}
				// The rows are filled: the "check more" button ends the list instead of the
				// loading footer.
				removeFooterView();
				isNeedRefreshAddData = false;
				addMoreButtonView();
				break;

			// Every "no data" case ends the list the same way as a filled one, without touching
			// the rows.
			case NO_FRESH_SINGLE_CHANNEL_DATA:
			case NO_CACHE_SINGLE_CHANNEL_DATA:
			case NO_CACHE_CHANNEL_DATA_READY:
				// A topic (or, for 10004, the cached topic list) brought no videos; its row keeps
				// what it shows until a refresh brings them.
				removeFooterView();
				isNeedRefreshAddData = false;
				addMoreButtonView();
				break;

			// 焦点图
			case HAVE_CACHE_FOUCS_DATA_READY:
				// The focus topic is known; its videos follow (10003), unless it still has some.
				if (msg.obj instanceof ChannelTopic && ((ChannelTopic) msg.obj).searchVideos != null) {
					// Videos already on the cached topic are shown right away; an empty or absent
					// list leaves the banner as it is.
					showFocusVideos(((ChannelTopic) msg.obj).searchVideos);
				}
				break;

			case CACHE_FOUCS_DATA_READY:
			case FRESH_FOUCS_DATA_READY:
				// The list is copied in showFocusVideos, so the sender's list is not kept.
				showFocusVideos((List<SearchVideo>) msg.obj);
				break;

			case NO_CACHE_FOCUCS_DATA_READY:
				hideFocusView();
				break;

			case NO_FRESH_FOCUCS_DATA_READY:
				// A refresh without focus videos keeps the ones shown, if any.
				if (focusListAdapter == null || focusListAdapter.getCount() == 0) {
					hideFocusView();
				}
				break;

			case FRESH_CHANNEL_DATA_READY:
				// Unlike the cached path, the group is told loading finished even when the list is
				// empty.
				Message msgLoading = Message.obtain();
				msgLoading.what = SohuActivityGroup.MSG_FINISH_LOADING_DATA;
				if (mMessageInterface != null) {
					mMessageInterface.sendMessage(msgLoading);
				}

				@SuppressWarnings("unchecked")
				List<ChannelTopic> topics = (List<ChannelTopic>) msg.obj;
				if (topics != null && topics.size() > 0) {
					if (homePageChannelAdapter == null) {
						homePageChannelAdapter = new HomePageChannelAdapter(HomePageActivity.this, mHandler);
					}

					// The adapter is read before updateTopics so the check below sees whether any
					// adapter was attached before this list.
					ListAdapter adapter = null;
					if (mListView != null) {
						adapter = mListView.getAdapter();
					}

					homePageChannelAdapter.updateTopics(topics);
					// The topic rows are the list's content; it is attached with the first topics.
					if (mListView != null && adapter == null) {
						mListView.setAdapter(homePageChannelAdapter);
					}
					isNeedRefreshAddData = false;

				} else {
					// Data rows are the count minus header and footer views; with one header and
					// two footers a count of 3 gives 0 rows, and the error layout replaces the
					// list.
					if (mListView == null || (mListView != null && mListView.getCount() - mListView.getHeaderViewsCount() - mListView.getFooterViewsCount() <= 0)) {
						showNetworkError();
					}
				}
				break;

			// forward a copy to the message interface
			case SohuActivityGroup.MSG_SWITCH_CHANNEL_ACTIVITY:

				// copyFrom copies what, args and obj into a pooled Message, which is what goes on
				// to the group.
				Message msgReal = Message.obtain();
				msgReal.copyFrom(msg);
				if (mMessageInterface != null) {
					mMessageInterface.sendMessage(msgReal);
				}
				break;

			case 33:
				// Message code 33 carries a PlayHistoryAttachment from a server request.
				getPlayHistoryDataFromHttp((PlayHistoryAttachment)msg.obj);
				break;

			case 36:
				// Message code 36 carries play history rows read from the local database.
				getPlayHistoryDataFromDB((List<PlayHistory>) msg.obj);
				break;

			case HomePageActivity.MSG_HIDE_HOME_PLAYHISTORY:
				hideHomePlayHistroyLayout();
				break;
			default:
				break;
		}
	}

	/**
	 * init the header listview ,add search ,record
	 */
	private void findViews() {
		// init listview
		mListView = (HeaderPullListView) this.findViewById(R.id.homepage_listview);
			// Called once from onCreate before the header and footers are added, which need
			// mListView.
			mListView.setDivider(null);
		// Refresh and scroll handling live in listener classes that take this activity.
		mListView.setonRefreshListener(new HomeRefreshListener(this));
		mListView.setOnScrollListener(new HomeScrollListener(this));
		networkErrorLayout = (LinearLayout) findViewById(R.id.network_error_linearlayout);
		// Tapping the error layout is handled by NetworkRetryClickListener.
		networkErrorLayout.setOnClickListener(new NetworkRetryClickListener(this));

		// init play history
		mHomeHistoryLayout = (LinearLayout) findViewById(R.id.home_history_layout);
		// The bar and its close area share one listener.
		mHomeHistoryLayout.setOnClickListener(homeHistoryOnclickListener);
		mCloseHomeHistoryLayout = (RelativeLayout)findViewById(R.id.img_close_history_layout);
		mCloseHomeHistoryLayout.setOnClickListener(homeHistoryOnclickListener);
		mHomeHistoryTitleTextView = (TextView) findViewById(R.id.home_history_title_view);
		homePlayHistoryImageView = (ImageView)findViewById(R.id.home_play_history_bg1);

		mWifidisplayButton = findViewById(R.id.imgbtnWifidisplay_layout);
		mWifiDisplayBackground = (ImageView) findViewById(R.id.imgwifidisplay);
		// init morebutton;
		moreButtonLayout = LayoutInflater.from(this).inflate(R.layout.morebutton, null);
		moreButton = moreButtonLayout.findViewById(R.id.button_check_more);
		// The "check more" layout is inflated here but only added to the list by
		// addMoreButtonView.
		moreButton.setOnClickListener(mOnClickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage_activity);
		// The wifi manager is fetched here; no code in this class reads it.
		mWifiManager = (WifiManager)this.getSystemService(Context.WIFI_SERVICE);

		Display mDisplay = getWindowManager().getDefaultDisplay();
		int width = mDisplay.getWidth();
		int height = mDisplay.getHeight();
		// The screen size is stored in static application fields; initPlayHistoryView reads the
		// width.
		SohuApplication.mScreenWidth = width;
		SohuApplication.mScreenHeight = height;

		// The group is told loading began; onResume later sends MSG_LOAD_ACTIVITY_END.
		finishSwitchLoading();

		// find views
		findViews();

		Message msg = Message.obtain();
		msg.what = SohuActivityGroup.MSG_BEGIN_LOADING_DATA;
		if(mMessageInterface != null) {
			mMessageInterface.sendMessage(msg);
		}
		initTopBar();

		// The header is inflated, the banner is added inside it, and only then is it added to the
		// list.
		if (mListView != null) {
			View header = LayoutInflater.from(this).inflate(R.layout.header, null);
			// The focus banner: the focus topic's videos side by side, shown once they come.
			mFocusListView = new HorizontialListView(this);
			// Hidden until showFocusVideos receives videos.
			mFocusListView.setVisibility(View.GONE);
			((ViewGroup) header).addView(mFocusListView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			mListView.addHeaderView(header);
		}
		// Order matters: the blank footer is added only when the list has no footers, and the
		// loading footer when it has at most one, so the blank one comes first.
		addFooterBlankView();
		addFooterView();

		// No shortcut is made for this partner number.
		if (!"314".equals(AppConstants.getInstance().mPartnerNo)) {
			createShortCut();
		}

		// The first load uses START_PAGE_INDEX (1) as its mode.
		requestHomePageData(START_PAGE_INDEX);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// add network info observer
		addNetworkInfoObserver(this);
		// Registered in onStart and unregistered in onStop, so the receiver and observer only act
		// while the activity is started.
		registerReceiver(updateReceiver, new IntentFilter(UIConstants.ACTION_UPDATE_HOME_PAGE_UI));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Undoes exactly what onStart added; unregistering a receiver that was never registered
		// throws.
		removeNetworkInfoObserver(this);
		unregisterReceiver(updateReceiver);
	}

	/**
	 * Built with this activity and registered for the update-home-page action while started.
	 */
	private final HomePageUpdateReceiver updateReceiver = new HomePageUpdateReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mHandler != null){
			// Pending data and click messages are dropped so none reach views of a destroyed
			// activity.
			mHandler.removeMessages(HomePageActivity.MSG_CLICK_VIDEO);
			mHandler.removeMessages(SohuActivityGroup.MSG_SWITCH_CHANNEL_ACTIVITY);

			mHandler.removeMessages(NO_CACHE_FOCUCS_DATA_READY);
			mHandler.removeMessages(CACHE_FOUCS_DATA_READY);
			mHandler.removeMessages(HAVE_CACHE_FOUCS_DATA_READY);

			mHandler.removeMessages(NO_CACHE_CHANNEL_DATA_READY);
			mHandler.removeMessages(HAVA_CACHE_CHANNEL_DATA_READY);
			mHandler.removeMessages(NO_CACHE_SINGLE_CHANNEL_DATA);
			mHandler.removeMessages(CACHE_CHANNEL_DATA_READY);

			mHandler.removeMessages(FRESH_FOUCS_DATA_READY);
			mHandler.removeMessages(NO_FRESH_FOCUCS_DATA_READY);

			mHandler.removeMessages(FRESH_CHANNEL_DATA_READY);
		}

		if(mListView != null) {
			// The adapter is detached before it is released below.
			mListView.setAdapter(null);
			mListView.removeAllViewsInLayout();
		}
		if(homePageChannelAdapter != null) {
			// Released and nulled, so any later channel message would create a new adapter.
			homePageChannelAdapter.release();
			homePageChannelAdapter = null;
		}
		// Tasks queued under the "home" key are dropped.
		ThreadPools.clearQueue("home");

	}

	/**
	 * add the header view to the list view
	 */
	private void addHeader(ListView view) {
		// Adds a plain header with no banner.
		if (view != null) {
			view.addHeaderView(LayoutInflater.from(this).inflate(R.layout.header, null));
		}
	}

	/**
	 * add the footervie
	 */
	private void addFooterView() {

		// Without a list there is nowhere to add the footer.
		if (mListView == null) {
			return;
		}

		// Inflated once; later calls re-add the same view.
		if (mFooterView == null) {
			mFooterView = LayoutInflater
					.from(HomePageActivity.this)
					.inflate(R.layout.foot, null);
		}
		// At most one footer may already be present, normally the blank one; with the blank footer
		// and the "check more" button it is not added.
		if (mFooterView != null
				&& mListView.getFooterViewsCount() <= 1) {
			mListView.addFooterView(mFooterView);
		}

	}

	/**
	 * remove the footervie
	 */
	private void removeFooterView() {

		if (mListView == null) {
			return;
		}
		// Exceptions from removal are ignored, so calling this when the loading footer is absent
		// does nothing visible.
		try {
			// Only the loading footer is removed; the blank footer stays.
			if (mListView.getFooterViewsCount() > 0) {
				mListView.removeFooterView(mFooterView);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * add more button
	 */
	private void addMoreButtonView() {

		if (mListView == null || moreButtonLayout == null) {
			return;
		}

		// Same limit as addFooterView: the button is added only when at most the blank footer
		// remains.
		if (mListView.getFooterViewsCount() <= 1) {
			mListView.addFooterView(moreButtonLayout);
		}
	}

	/**
	 * remove more button
	 */
	private void removeMoreButtonView() {

		if (mListView == null) {
			return;
		}
		try {
			if (mListView.getFooterViewsCount() > 0) {
				// Removes only the "check more" layout, leaving the blank footer.
				mListView.removeFooterView(moreButtonLayout);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * add blank footer view for the empty beneath the headertabView.
	 */
	private void addFooterBlankView() {
		// Added only while the list has no footers, so it is always the first footer and is never
		// added twice.
		if(mListView != null && mListView.getFooterViewsCount() <= 0){
			View footerView = LayoutInflater.from(this).inflate(R.layout.list_view_footer, null);
			if(footerView != null){
				mListView.addFooterView(footerView);
			}
		}

    }

	/**
	 * Wires the search and play record buttons of the top bar when they exist in the layout.
	 */
	private void initTopBar() {
		View searchButton = findViewById(R.id.imgbtnSearch_layout);
		if(searchButton != null) {
			searchButton.setOnClickListener(new SearchClickListener(this));
		}

		View playRecordButton = findViewById(R.id.imgbtnHistory_layout);
		if(playRecordButton != null) {
			playRecordButton.setOnClickListener(new PlayRecordClickListener(this));
		}
	}

	/**
	 * start request the homepage data
	 */
	final void requestHomePageData(int requestMode) {
		// clear the pending tasks of the home page
		ThreadPools.clearQueue("home");

		// Queued "home" tasks are cleared first, so an earlier request's pending work does not run
		// alongside the new one.
		if (provider == null) {
			provider = new HomeTopicLoader(mHandler, getResources().getString(R.string.title_of_history_topic));
		}
		// The mode must be set before loading; the loader reads it when it loads.
		provider.setLoadMode(requestMode);
		provider.loadHomePageTopics();
	}

	/**
	 * Shared by the cached and fresh topic paths and released in onDestroy.
	 */
	HomePageChannelAdapter homePageChannelAdapter;

	/**
	 * @param videios
	 *            the latest videos
	 */
	private void setLatesVideos(ArrayList<LocalVideoInfo> videios) {
		this.localVideoInfos = videios;
	}

	ArrayList<LocalVideoInfo> localVideoInfos;
	/**
	 * get the latest
	 *
	 * @return the latest videos
	 */
	final ArrayList<LocalVideoInfo> getLatesVideos() {
		// Returns whatever setLatesVideos last stored, or null if it never ran.
		return localVideoInfos;
	}

	/**
	 * broadcast the newly shot videos
	 */
	final void sendAutoUploadBroadcast(ArrayList<LocalVideoInfo> videos) {
		// The new videos travel as a parcelable list under the "videos" extra.
		Intent intent = new Intent("com.sohu.ltevideo.new.shoot.video");
		intent.putParcelableArrayListExtra("videos", videos);
		sendBroadcast(intent);
	}

	/** 自动上传的UI组件 */
	static final int DIALOG_AUTO_UPLOAD = 1;

	/**
	 * Uses the managed dialog API; the platform calls this once per id and reuses the returned
	 * dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dia;
		switch (id) {
			// Any other id goes to the default handling.
			case DIALOG_AUTO_UPLOAD:
				dia = getAutoUploadDialog();
				break;
			default:
				dia = super.onCreateDialog(id);
				break;

		}
		return dia;
	}

	/**
	 * create the autoUpload dialog
	 *
	 * @return Dialog
	 */
	private Dialog getAutoUploadDialog() {
// 自动上传
		autouploadDialog = DialogTools.getMessageDialog(this,
				getResources().getString(R.string.auto_upload_title),
				getResources().getString(R.string.auto_upload_content),
				R.drawable.logo_icon,
				getResources().getString(R.string.auto_upload_choose_video),
				null,
				getResources().getString(R.string.auto_upload_cancel),
				new AutoUploadDialogListener(this),
				new UploadTimeKeyListener(this));
		// Kept in autouploadDialog as well as returned.
		return autouploadDialog;
	}

	/**
	 * start the async task to check the latest videos
	 */
	private void asyncCheckLatestVideo() {
		// Runs only when auto upload is on in settings; the last upload time defaults to 0 and is
		// passed as a string.
		if (SettingsSharedpreferenceTools.app_open_auto_upload) {
			String lastUploadTime = String.valueOf(ConfigurationSharedPreferences
					.getLastUploadTime(getApplicationContext(),
							0L));
			new LocalVideoLoadTask(this, this).execute(new String[] { lastUploadTime });
		}
	}

	/**
	 * Click listener for the "check more" button.
	 */
	private final View.OnClickListener mOnClickListener = new MessageClickListener(this);

	/**
	 * Shared by the history bar and its close area.
	 */
	private final View.OnClickListener homeHistoryOnclickListener = new HomeHistoryClickListener(this);

	/**
	 * hide the home play history layout
	 */
	final void hideHomePlayHistroyLayout(){
		// A pending timed hide is cancelled, so it cannot fire after a later show.
		if(mHandler.hasMessages(MSG_HIDE_HOME_PLAYHISTORY)){
			mHandler.removeMessages(MSG_HIDE_HOME_PLAYHISTORY);
		}

		mHomeHistoryLayout.setVisibility(View.GONE);
		homePlayHistoryImageView.setVisibility(View.GONE);
	}

	/**
	 * 从本地数据库获取播放历史数据成功
	 * @param queryList
	 */
	private void getPlayHistoryDataFromDB(List<PlayHistory> queryList){
		// Rows are checked in list order; the first one that qualifies is shown and the rest are
		// skipped.
		if (queryList != null
				&& queryList.size() > 0) {
			for (PlayHistory history : queryList) {

				// A played time that does not parse leaves 0, which still passes the -1 test.
				int playTime = 0;
				try{
					playTime = Integer.parseInt(history.getPlayedTime());
				}catch(Exception e){
					e.printStackTrace();
				}

				// -1 rejects a row; the category must also be in the allowed set.
				if(playTime != -1 && isNeedDisplayHistory(history)){
					initPlayHistoryView(history);
					break;
				}
			}
		}
	}

	/**
	 * 从http获取播放历史数据成功
	 * @param attachment
	 */
	private void getPlayHistoryDataFromHttp(PlayHistoryAttachment attachment){
		//混合或者是云端数据 -- 处理！
		if(attachment != null && attachment.getStatus() == 0){
			// Only a status of 0 is read; the server records are converted to PlayHistory first.
			List<PlayRecord> videos = attachment.getVideos();
			if(videos != null && videos.size() > 0){
				List<PlayHistory> httpHistoryList = PlayUtils.toPlayHistoryList(videos);
				for(PlayHistory history : httpHistoryList){

					// The played time is read through PlayRecordLoader.parsePlayedTime here, not
					// parsed directly.
					if(PlayRecordLoader.parsePlayedTime(history) != -1
							&& isNeedDisplayHistory(history)){
						initPlayHistoryView(history);
						break;
					}
				}
			}
		}
	}

	/**
	 * initial the data to the Home page play Info！
	 * @param playHistory
	 */
	private void initPlayHistoryView(PlayHistory playHistory){
		// A null, empty or all-space title hides the bar instead of showing it.
		boolean canDisplay = false;
		if(playHistory != null){
			String title = playHistory.getTitle();

			canDisplay = title != null && !"".equals(title.trim());
			if(canDisplay){
				mCurrentPlayHistory = playHistory;
				showHomePlayHistoryLayout();
				// Showing the bar is logged with its play and subject ids.
				ActionLogUtil.sendPlayRecordLog(32001,
						mCurrentPlayHistory.getPlayId(), mCurrentPlayHistory.getSubjectId(), "");
			} else{
				hideHomePlayHistroyLayout();
			}
		} else{
			hideHomePlayHistroyLayout();
		}

		// The "continue" prefix and the title are joined by one space.
		String playTitle = getString(R.string.home_play_history_continue);
		String plusJingPlayTitle = playTitle + " " + playHistory.getTitle();

		SpannableString spannableString = new SpannableString(plusJingPlayTitle);
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.bg_focus_color_oppo));
		// The span covers [0, prefix length), so only the prefix is colored; for a 4-character
		// prefix that is characters 0 to 3.
		spannableString.setSpan(foregroundColorSpan, 0, playTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

 		// A 720-pixel-wide screen gives 720 * 5 / 6 = 600 pixels.
 		int maxSize = SohuApplication.mScreenWidth * 5 / 6;	// history title view maxwidth: screen width *5/6
		mHomeHistoryTitleTextView.setMaxWidth(maxSize);
		mHomeHistoryTitleTextView.setText(spannableString);
	}

	private boolean isNeedDisplayHistory(PlayHistory history){

		// A category id that does not parse stays 0, which is not in the allowed set, so the row
		// is rejected.
		boolean canDisplay = false;
		int category_id = 0;

		try {
			category_id = Integer.parseInt(history.getCategoryId());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only these five category ids let a history row be shown.
		if (category_id == 1
				|| category_id == 2
				|| category_id == 16
				|| category_id == 7
				|| category_id == 8) {

			canDisplay = true;

		}

		return canDisplay;
	}

	/**
	 * 展示播放历史条，并发送消息用于隐藏播放历史条。
	 */
	private void showHomePlayHistoryLayout(){
		mHomeHistoryLayout.setVisibility(View.VISIBLE);
		homePlayHistoryImageView.setVisibility(View.VISIBLE);
		// The bar hides itself after 5000 ms through MSG_HIDE_HOME_PLAYHISTORY.
		mHandler.sendEmptyMessageDelayed(MSG_HIDE_HOME_PLAYHISTORY, DISPLAY_HOME_PLAYHISTORY_TIME);
	}

	/**
	 * @return 是否需要展示播放历史条。
	 */
	private boolean isNeedDisplayHomeHistory(){
		// Read from shared preferences; requestLatestPlayHisotry sets it to false after a load, so
		// history loads once until it is set again.
		return SettingsSharedpreferenceTools.getSharedBooleanData(this,
				SettingsSharedpreferenceTools.SETTING_PREFERENCE_FIRST_DISPLAY_AFTER_START_APP);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The group is told the activity finished loading each time it resumes.
		Message msg = Message.obtain();
		msg.what = SohuActivityGroup.MSG_LOAD_ACTIVITY_END;
		if (mMessageInterface != null) {
			mMessageInterface.sendMessage(msg);
		}

		// to check videos for upload
		asyncCheckLatestVideo();
		// Runs on every resume, but loads only while the shared preference flag is true.
		requestLatestPlayHisotry();

		// The SDK string is parsed; 17 and above take the wifi display path, lower versions skip
		// it.
		String os_version = android.os.Build.VERSION.SDK;
		if (Integer.parseInt(os_version) > 17 || Integer.parseInt(os_version) == 17){
			mWifidisplayButton.setVisibility(View.GONE);
			mDisplayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
			// The background shows the off icon when connected and the plain icon otherwise.
			wifiDisplayConnected = judgeWifidisplayConnection();
			if (wifiDisplayConnected){
				mWifiDisplayBackground.setBackgroundResource(R.drawable.home_icon_wifidisplay_off);
			}
			else
				mWifiDisplayBackground.setBackgroundResource(R.drawable.home_icon_wifidisplay);
			mWifidisplayButton.setOnClickListener(new WifiDisplayClickListener(this));
		}
	}

	/**
	 * 刷新播放历史。
	 */
	private void requestLatestPlayHisotry() {

		// When no load is due, the bar is hidden instead.
		if(isNeedDisplayHomeHistory()){
			// A new loader is made on each load, with the current user set before loadRecords.
			mPlayRecordManager = new PlayRecordLoader(this, mHandler);
			mPlayRecordManager.enlargePageSize();

			mSohuUser = UserConstants.getInstance().getUser();
			mPlayRecordManager.setUser(mSohuUser);
			mPlayRecordManager.loadRecords();
			// Cleared right after the load starts, so the next resume hides the bar.
			SettingsSharedpreferenceTools.setSharedData(this, SettingsSharedpreferenceTools.SETTING_PREFERENCE_FIRST_DISPLAY_AFTER_START_APP
					, false);
		} else{
			hideHomePlayHistroyLayout();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
			// Back never finishes the activity here; it opens the exit dialog and is consumed.
			case KeyEvent.KEYCODE_BACK:
				showReExitDialog();
				ret = true;
				break;
			default:
				ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch-down on the activity hides the history bar.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			hideHomePlayHistroyLayout();
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Logs a user-behavior event with the subject id and empty video and sid fields.
	 */
	final void newHomePageForDM(String actionId, String subjectId) {
		Statistics.startRecord_userBehavior(getApplicationContext(), actionId,
				"", String.valueOf(System.currentTimeMillis()), subjectId, "1", "", "1");
	}

	private void newHomePageForDM(String actionId, String subjectId, String sid, String videoId) {
		Statistics.startRecord_userBehavior(getApplicationContext(), actionId,
				videoId, String.valueOf(System.currentTimeMillis()), subjectId, "1", sid, "1");
	}

	/**
	 * Shows the focus topic's videos in the banner above the topic rows.
	 */
	private void showFocusVideos(List<SearchVideo> videos) {
		// Nothing changes for a missing banner or an empty list, so the banner keeps its last
		// state.
		if (mFocusListView == null || videos == null || videos.size() == 0) {
			return;
		}
		// The adapter is created and attached once, then only given new lists.
		if (focusListAdapter == null) {
			focusListAdapter = new FocusListAdapter(HomePageActivity.this, mHandler);
			mFocusListView.setAdapter(focusListAdapter);
		}
		// A copy is passed, so later changes to the caller's list do not reach the adapter.
		focusListAdapter.setNewVideoList(new ArrayList<SearchVideo>(videos));
		mFocusListView.setVisibility(View.VISIBLE);
	}

	/**
	 * There is no focus topic (or its videos did not come): the banner is hidden.
	 */
	private void hideFocusView() {
		// GONE removes the banner's space from the header.
		if (mFocusListView != null) {
			mFocusListView.setVisibility(View.GONE);
		}
	}

	/** check network error */
	private void showNetworkError() {
		// The error layout replaces the list; tapping it is handled by NetworkRetryClickListener.
		if(networkErrorLayout != null) {
			networkErrorLayout.setVisibility(View.VISIBLE);
		}
		if(mListView != null) {
			mListView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void update(Observable observable, Object data) {
		// Only network change notices are handled; the data is read as a string.
		if (observable instanceof NetworkInfoObservable) {
			if (data != null) {
				String comment = (String) data;
				// "None" swaps the loading footer for the "check more" button; any other value
				// swaps them back.
				if (comment.equals("None")) {

						if (mListView != null) {
							try {
								if (mListView.getFooterViewsCount() > 0) {
									mListView.removeFooterView(mFooterView);
								}
							} catch (Exception e) {
							}
						}
						// The loading footer is removed first, so the footer count allows the
						// button to be added.
						isNeedRefreshAddData = false;
						addMoreButtonView();
				} else {
						// The button is removed first so addFooterView's limit of at most one
						// footer is met.
						isNeedRefreshAddData = true;
						if(mListView != null) {
							try {
								if (mListView.getFooterViewsCount() > 0) {
									mListView.removeFooterView(moreButtonLayout);
								}
							} catch (Exception e){

							}
						}
						addFooterView();
				}
			}
		}
	}

	private void createShortCut() {
		ShortcutTools shortcutTools = new ShortcutTools(this);
		// A shortcut is made only on first run and when none with the app name exists; first run
		// is then cleared.
		if (shortcutTools.isFirstRun() && !ShortcutTools.hasShortCut(this, getString(R.string.app_name))) {
			shortcutTools.createShortcut(R.string.app_name, R.drawable.launcher_sohu, FirstStartActivity.class.getName());
			shortcutTools.updateFirstRun(false);
		}
	}

	WifiManager mWifiManager;
	//check whether the wifi display is connected  or not。
	private boolean judgeWifidisplayConnection() {
		// Uses reflection to reach the wifi display status of DisplayManager; any failure returns
		// false.
		boolean bt = false;
		Class mDisplaymanagerclass = null;
		try {
			mDisplaymanagerclass = Class
					.forName("android.hardware.display.DisplayManager");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		try {
			// getWifiDisplayStatus is a hidden method of DisplayManager
			Method mGetWifiDisplayStatus = mDisplaymanagerclass.getMethod("getWifiDisplayStatus");
			Object resultnum = mGetWifiDisplayStatus.invoke(mDisplayManager);
			Class mWifiDisplaystatus = Class.forName("android.hardware.display.WifiDisplayStatus");
			Method mmGetActiveDisplayState = mWifiDisplaystatus.getMethod("getActiveDisplayState");
			Object Int_Resultnum = mmGetActiveDisplayState.invoke(resultnum);
			// The active display state comes back as an object and is read through its string
			// form.
			int Resultnum = Integer.valueOf(Int_Resultnum.toString());
			Log.d(TAG, "m wifi display connected Status is " + Resultnum);
			// An active display state of 2 counts as connected.
			if (Resultnum == 2){
				bt = true;
				// A connection also sets the static session flag; nothing here sets it back to
				// false.
				SohuApplication.sessionFlag = true;
			}
			else {
				bt = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bt;
	}

}
