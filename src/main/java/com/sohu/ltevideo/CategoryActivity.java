package com.sohu.ltevideo;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sohu.app.DataProvider;
import com.sohu.app.appHelper.properties.PropertiesHelper;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.openapi.entity.Channel;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

/**
 * 分类页：频道列表（ChannelHelper）、频道的筛选条件与排序（CategoryPanelController）、排行榜频道的
 * 排序和频道选择（CategoryPanelHelper）、推荐画廊（CategoryTopicLoader）和视频列表
 * （CategoryListController）。
 * <p>
 * The channel list is loaded first; selecting a channel loads its recommendations and its filter
 * categories, and the filters then load the video list. Extra "channel_id" preselects a channel.
 */
public class CategoryActivity extends SohuActivityRoot {

	/** The ranking channel added after the server's channels. */
	static final int TOP_CHANNEL_ID = 100001;

	/** Message of a tapped video (the adapters' code). */
	static final int MSG_CLICK_VIDEO = 10000;
	/** Message of a long-pressed video (debug builds only). */
	static final int MSG_LONG_CLICK_VIDEO = 10001;

	/** Channel id given to a tapped video's detail page. */
	private static final String CLICK_CHANNEL_ID = "1000020001";

	ChannelHelper mChannelHelper;
	CategoryPanelController mCategoryHelper;
	CategoryListController mVideoListHelper;
	/** Sort and channel panels of the ranking channel. */
	CategoryPanelHelper topVideoHelper;
	CategoryTopicLoader mRecommendHelper;

	/** Selected filter keys by category alias, appended to the video list URL. */
	final Map<String, String> mUrlParams = new HashMap<String, String>();
	/** Cached video pages saved before this time (ms) are not used; 0 takes any. */
	long mTimeStamp;
	/** 0 idle, 1 pull refresh running, 2 a page or reload running. */
	int mOperationStatus;
	LayoutInflater mInflator;
	Animation fideInAnimation;
	/** Channel to preselect (extra "channel_id"), 0 for the last one visited. */
	int mChannelId;
	/** Shown when the channel list could not be loaded; tapping it retries. */
	View networkError;
	final DataProvider.DataListener mChannelListDataListener = new CategoryDataListener(this);

	private View mLoadingLayout;
	/** 3 a list of wide items, 4 a grid of posters. */
	private int mDisplayModel = 3;
	private long lastScrollTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_activity);
		mInflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mChannelId = getIntent().getIntExtra("channel_id", 0);
		fideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		fideInAnimation.setDuration(800);

		mCategoryHelper = new CategoryPanelController(this);
		mVideoListHelper = new CategoryListController(this);
		topVideoHelper = new CategoryPanelHelper(this, getApplicationContext());
		mRecommendHelper = new CategoryTopicLoader(this);

		View searchButton = findViewById(R.id.imgbtnSearch_layout);
		if (searchButton != null) {
			searchButton.setOnClickListener(new CategorySearchClickListener(this));
		}
		View noVideoArea = findViewById(R.id.no_video_area);
		if (noVideoArea != null) {
			noVideoArea.setOnClickListener(new CategoryPanelCloseListener(this));
		}

		requestChannelList();
	}

	@Override
	protected void onResume() {
		super.onResume();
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

	@Override
	public void handleMessageFromHandler(Message msg) {
		switch (msg.what) {
		case MSG_CLICK_VIDEO:
			clickVideo((SearchVideo) msg.obj, CLICK_CHANNEL_ID);
			break;
		case MSG_LONG_CLICK_VIDEO:
			if (PropertiesHelper.showDebug()) {
				longClickVideo((SearchVideo) msg.obj);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Loads the channel list; CategoryDataListener builds the channel helper from it.
	 */
	private void requestChannelList() {
		showLoadingDialog();
		DataProvider.getInstance().getDataWithContext(getApplicationContext(),
				URLFactory.getChannelListUrl(), mChannelListDataListener, 24);
	}

	/**
	 * The ranking channel, shown after the server's channels.
	 */
	final Channel createTopChannel() {
		JsonObject json = new JsonObject();
		json.addProperty("channelId", TOP_CHANNEL_ID);
		json.addProperty("oldChannelId", TOP_CHANNEL_ID);
		json.addProperty("displayName", getString(R.string.top_channel_name));
		json.addProperty("layout", 1);
		// ChannelGridAdapter gives a "local_charts" icon the built-in charts drawables
		json.addProperty("channelIcon", "local_charts.png");
		return new Gson().fromJson(json, Channel.class);
	}

	/**
	 * Shows the loading view over the page (it takes the touches meant for the page).
	 */
	final void showLoadingDialog() {
		Message message = Message.obtain();
		message.what = SohuActivityGroup.MSG_FINISH_LOADING_DATA;
		if (mMessageInterface != null) {
			mMessageInterface.sendMessage(message);
		}
		if (mLoadingLayout != null) {
			mLoadingLayout.setVisibility(View.GONE);
			mLoadingLayout = null;
		}
		mLoadingLayout = mInflator.inflate(R.layout.data_loading, null);
		mLoadingLayout.setOnClickListener(new NoOpClickListener());
		mLoadingLayout.setOnTouchListener(new TouchConsumeListener());
		addContentView(mLoadingLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, Gravity.CENTER));
		mLoadingLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the loading view; with sendFinishMessage the group hides its own as well.
	 */
	final void dismissLoadingDialog(boolean sendFinishMessage) {
		if (sendFinishMessage) {
			Message message = Message.obtain();
			message.what = SohuActivityGroup.MSG_FINISH_LOADING_DATA;
			if (mMessageInterface != null) {
				mMessageInterface.sendMessage(message);
			}
		}
		if (mLoadingLayout != null) {
			mLoadingLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The channel list could not be loaded: shows the error view, which retries when tapped.
	 */
	final void showNetworkError() {
		if (networkError == null) {
			networkError = View.inflate(getApplicationContext(), R.layout.data_error, null);
			networkError.setOnClickListener(new ChannelListClickListener(this));
			addContentView(networkError, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT, Gravity.CENTER));
		}
		networkError.setVisibility(View.VISIBLE);
	}

	/**
	 * Closes the filter, sort and ranking panels (the channel panel is closed by its own
	 * helper).
	 */
	final void closeAllPanel() {
		if (mCategoryHelper != null && mCategoryHelper.isAnyPanelOpen()) {
			mCategoryHelper.closeAllPanels();
		}
		if (topVideoHelper != null) {
			topVideoHelper.closeSortPanel();
			topVideoHelper.closeChannelPanel();
		}
	}

	/**
	 * The list is being scrolled: every panel closes, the channel panel too.
	 */
	final void closeAllPanelByTouch() {
		closeAllPanel();
		if (mChannelHelper != null) {
			mChannelHelper.closePanel();
		}
	}

	/**
	 * True within a second of the last accepted call: a fast scroll to the end does not ask for
	 * the next page again before the last one has come.
	 */
	final boolean isFastDoubleScroll() {
		long now = System.currentTimeMillis();
		if (now - lastScrollTime < 1000) {
			return true;
		}
		lastScrollTime = now;
		return false;
	}

	final int getmDisplayModel() {
		return mDisplayModel;
	}

	final void setmDisplayModel(int displayModel) {
		mDisplayModel = displayModel;
	}

	/**
	 * Records a channel-page action (DM statistics).
	 */
	final void sendChanelListClickLog(String type, String columnId, String code, String fm) {
		Statistics.startRecord_userBehavior(getApplicationContext(), type, "",
				String.valueOf(System.currentTimeMillis()), columnId, "1", "", "1");
	}

	/**
	 * Records a channel-page action of the given page (DM statistics).
	 */
	static void sendPageLog(CategoryActivity activity, String type, String columnId, String code,
			String fm) {
		activity.sendChanelListClickLog(type, columnId, code, fm);
	}

	/**
	 * Records the filter value chosen on the channel page (GA statistics).
	 */
	static void applyCategoryValue(CategoryActivity activity, String value) {
		Statistics.startRecord_GA(activity.getApplicationContext(),
				activity.getResources().getString(R.string.pingdaoye), value);
	}
}
