/*
 * Shows the user's watch history in a pull list and lets the user delete one record or clear them
 * all. Records are loaded page by page through a PlayRecordLoader, which reports back as handler
 * messages. onStart resets the loader's page, shows a full-screen loading overlay, reads the
 * current user and posts a load task. handleMessageFromHandler then fills or extends the adapter
 * according to the page index and advances the page. deletePlayRecord reads isClear and
 * mSelectedItem and works either on the server or on the local PlayHistoryAccess store; its result
 * comes back as a delete or clear message that updates the list and the empty-state views.
 */
package com.sohu.ltevideo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.database.impl.PlayHistoryAccess;
import com.sohu.app.entity.CommonUserCenterSubResponse;
import com.sohu.app.entity.PlayHistory;
import com.sohu.app.entity.PlayHistoryAttachment;
import com.sohu.app.entity.PlayRecord;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.adapter.PlayRecordAdapter;
import com.sohu.ltevideo.listener.MessageDataListener;
import com.sohu.ltevideo.playrecord.PlayRecordLoader;
import com.sohu.ltevideo.utils.PlayUtils;
import com.sohu.ltevideo.widget.HeaderPullListView;

import java.util.List;

/**
 * 观看记录页面
 */
public class PlayRecordActivity extends SohuActivityRoot implements
		View.OnClickListener {

	/**
	 * Shows the network error layout when handled; no other state is changed here.
	 */
	private static final int MSG_NO_NETWORK = 2;

	/**
	 * The clear, failure and delete codes are passed to MessageDataListener as its success and
	 * failure codes, and the local-store listeners are created alongside them.
	 */
	static final int MSG_CLEAR_SUCCESS = 8;
	static final int MSG_DELETE_FAILED = 9;
	static final int MSG_DELETE_SUCCESS = 7;

	/**
	 * At this page index a server result replaces the adapter list instead of appending to it.
	 */
	private static final int DEFAULT_PAGE = 0;

	/**
	 * Delay in milliseconds (5 s) that onStart waits before loading when isDelayRequest is set.
	 */
	private static final int DELAYTIME = 5000;

	HeaderPullListView mPullListView;

	/**
	 * Record aimed at by a single delete; it is set back to null once its delete succeeds.
	 */
	PlayHistory mSelectedItem;
	PlayRecordAdapter mPlayRecordAdapter;

	/**
	 * Keeps the page index and the user, and posts results to mHandler; it is created in onCreate,
	 * and onStart and every message case rely on it.
	 */
	PlayRecordLoader mPlayRecordManager;

	SohuUser mSohuUser;

	/**
	 * Id that the clear button passes to safeShowDialog and that onCreateDialog maps to the
	 * confirm dialog.
	 */
	private static final int DIALOG_COMFIRM = 1;

	// 跳转到登录页
	public static final int REQUEST_CODE_FOR_LOGIN=1;
	
	private TextView loginTextView;
	
	/**
	 * 请求超时或网络异常提示layout
	 */
	private LinearLayout mNetwork_error_linearlayout;
	
	private LinearLayout mPlayRecord_NoData_linearlayout;

	private View mClearLayout;
	private ImageView mClearLineImage, mtitleline_image;
	/**
	 * Total number of records reported by the loader or the server response; stays -1 until a
	 * non-empty page arrives.
	 */
	long count = -1;
	/**
	 * 加载更多
	 */
	boolean isLoadingData = false;

	/**
	 * "全部清除/单条删除"按钮的标识
	 */
	boolean isClear;

	// 布局 加载
	private LayoutInflater mInflater;
	/**
	 * Full-screen overlay added by showLoading; each call hides and drops the previous one before
	 * inflating a new one.
	 */
	private View mLoadingLayout;

	/**
	 * Footer shown while more pages load; inflated once in findviews and attached or detached only
	 * by addOrRemoveFootView.
	 */
	private View  loadingView ;//加载提示
	
	/**
	 * Set by onActivityResult for any request code other than login, so the next onStart waits
	 * DELAYTIME before loading; onStart clears it once it has been used.
	 */
	private boolean isDelayRequest = false;

	private View mLoginView;
	
	/**
	 * Intent extra key read by parseChannelId; FROM_HOMEPAGE and FROM_INDIVIDUAL_CENTER are the
	 * values it recognises.
	 */
	public static final String HAIL_FROM = "hail_from";
	public static final String FROM_HOMEPAGE = "from_homepage";
	public static final String FROM_INDIVIDUAL_CENTER = "from_individual_center";
	public static final String FROM_PLAY_RECORD = "fromPlayRecord";
	public static final String PLAYDATA = "playData";
	/**
	 * Stays empty when the intent has no extra or an unrecognised HAIL_FROM value.
	 */
	String mChanneled = "";
	/**
	 * equals is called on the constants, so a missing extra is simply no match rather than an
	 * error.
	 */
	private void parseChannelId() {
		Intent intent = getIntent();
		if (intent != null) {
			if (FROM_HOMEPAGE.equals(intent
					.getStringExtra(HAIL_FROM))) {// 记录从从首页进入
				mChanneled = "1000010004";
			} else if (FROM_INDIVIDUAL_CENTER.equals(intent
					.getStringExtra(HAIL_FROM))) {// 记录从个人中心进入
				mChanneled = "1000050001";
			}
		}
	}

	/**
	 * Must run after setContentView and before onStart, which relies on mLoginView,
	 * mtitleline_image and the adapter being set here.
	 */
	private void findviews() {
		mNetwork_error_linearlayout = (LinearLayout) findViewById(R.id.net_error_layout_history);
		mPlayRecord_NoData_linearlayout = (LinearLayout) findViewById(R.id.playrecord_no_data_layout);

		mPullListView = (HeaderPullListView) findViewById(R.id.playrecord_listview);
		mPullListView.setOnItemLongClickListener(onItemLongClickListener);
		mPullListView.setOnItemClickListener(onItemClickListener);

		mPullListView.setOnCreateContextMenuListener(onCreateContextMenuListener);

		mClearLayout = findViewById(R.id.playrecord_right_layout);
		mClearLineImage = ((ImageView) findViewById(R.id.clear_line_image));
		mtitleline_image = ((ImageView) findViewById(R.id.titleline_image));

		mClearLayout.setOnClickListener(this);

		mPlayRecordAdapter = new PlayRecordAdapter(getApplicationContext());

		mPullListView.setAdapter(mPlayRecordAdapter);
		
		mLoginView = findViewById(R.id.login_toast_layout);
		mLoginView.setOnClickListener(this);
		
		// Inflated without a parent so it can later be attached as a list footer.
		loadingView = LayoutInflater.from(this).inflate(
				R.layout.video_list_more, null);
		
		loginTextView = (TextView) findViewById(R.id.login_toast_textView);
	}

	/**
	 * A logged-in user hides the login banner and shows the title line; with no user the banner
	 * text is built and shown and the line is hidden.
	 */
	private void initLoginView () {
		if (this.mSohuUser != null) {
			this.mLoginView.setVisibility(View.GONE);
			mtitleline_image.setVisibility(View.VISIBLE);
		} else {
			initLoginViewValue();
			this.mLoginView.setVisibility(View.VISIBLE);
			mtitleline_image.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Colours part1 gray and part2 dark and underlined; with part1 of length 10 and part2 of
	 * length 4, the spans cover 0–10 and 10–14.
	 */
	private void initLoginViewValue () {
		StringBuilder builder = new StringBuilder();
		String part1 = getString(R.string.login_toast_message);
		String part2 = getString(R.string.individual_nologin_title);
		SpannableStringBuilder ssb = new SpannableStringBuilder(builder.append(part1).append(part2));
		ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray1_color)), 0, part1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark3_color)), part1.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(new UnderlineSpan(), part1.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.loginTextView.setText(ssb);
	}

	/**
	 * 删除播放记录
	 */
	final void deletePlayRecord() {
		// Cloud mode sends record ids to the server; otherwise the local database is changed
		// directly.
		if (mPlayRecordManager.isFromCloud()) {
			String playId = null;
			if (isClear) {
				// Clear-all sends every item currently in the adapter, not just one page, as
				// playId|subjectId pairs.
				playId = getDeleteVs();// 记录全部清除
			} else {
				if (mSelectedItem != null) {// 单条删除记录
					// A single delete uses the same playId|subjectId form with only one pair.
					playId = mSelectedItem.getPlayId() + "|" + mSelectedItem.getSubjectId();
				}
			}
			deletePlayRecordFromServer(playId);
		} else {
			if (isClear) {
				clearAllPlayRecordFromDB();
			} else {
				if (mSelectedItem != null) {
					String playId = mSelectedItem.getPlayId();
					// A null or blank play id skips the local delete, so no result message
					// follows.
					if (playId != null && !"".equals(playId.trim())) {
						deletePlayRecordFromDB(mSelectedItem.getPlayId());
					} 
				}
			}
		}
	}

	/**
	 * 清空所有的观看记录
	 */
	private void clearAllPlayRecordFromDB() {
		PlayHistoryAccess.deleteAll(new PlayRecordClearResultListener(this));
	}

	private void deletePlayRecordFromDB(String playId) {
		PlayHistoryAccess.deleteByPlayId(playId, new PlayRecordDeleteResultListener(this));
  	}
	
	/**
	 * Needs a logged-in user with a non-blank passport; otherwise it falls through to
	 * MSG_DELETE_FAILED. Because the success code is chosen from isClear, isClear must be set
	 * before this call.
	 */
	private void deletePlayRecordFromServer(final String recordIds) {
		if (mSohuUser != null) {
			String cookie = mSohuUser.getPassport();
			if (cookie != null && !"".equals(cookie.trim())) {
				String timestampParam = TimeStampService
						.buildTimeStampParams(getApplicationContext());
				final String delUrl = URLFactory.getDeletePlayRecordUrl(mSohuUser
						.getPassport(), recordIds, timestampParam);

				int successMsg = isClear ? MSG_CLEAR_SUCCESS : MSG_DELETE_SUCCESS;
				MessageDataListener listener = new MessageDataListener(mHandler, MSG_DELETE_FAILED, successMsg);
				// The response is parsed using the type from UserCenterResponseToken and delivered
				// to mHandler through MessageDataListener.
				DataProvider.getInstance().getUserCenterDataWithContext(this, delUrl, listener, new UserCenterResponseToken().getType(), false);
				
				// Returning here means the failure message below is sent only when no request was
				// made.
				return;
			}
		}
		mHandler.sendEmptyMessage(MSG_DELETE_FAILED);
	}

	/**
	 * 展示加载的loading对话框
	 */
	private void showLoading() {
		// Hides and drops any earlier overlay first, so repeated starts don't leave an old one
		// visible.
		if (mLoadingLayout != null) {
			mLoadingLayout.setVisibility(View.GONE);
			mLoadingLayout = null;
		}

		// addContentView stacks the overlay over the whole layout at full width and height, and
		// touches on it go to a NoTouchListener.
		mLoadingLayout = mInflater.inflate(R.layout.data_loading, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, Gravity.CENTER);
		addContentView(mLoadingLayout, lp);
		mLoadingLayout.setVisibility(View.VISIBLE);
		mLoadingLayout.setOnTouchListener(new NoTouchListener());
	}

	private void dismissLoading() {
		if (mLoadingLayout != null)
			mLoadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Only removes the list footer; the overlay is left as it is.
	 */
	private void endLoading() {
		addOrRemoveFootView(false);
	}

	/**
	 * Copies server records into the local store, tagging each with the user's passport or "-1"
	 * when there is no user. Null entries are skipped, and each record is written by its own
	 * addOrUpdate call.
	 */
	private void addOrUpdateHistory(List<PlayHistory> playHistorys) {
		// 将播放记录添加到本地数据库。
		if (playHistorys != null && playHistorys.size() > 0) {
			String cookie = mSohuUser != null ? mSohuUser.getPassport() : "-1";
			for (int i = 0; i < playHistorys.size(); i++) {
				PlayHistory playHistory = playHistorys.get(i);
				if (playHistory != null) {
					playHistory.setPassport(cookie);
					PlayHistoryAccess.addOrUpdate(playHistory,
							new HistoryUpdateListener());
				}
			}
		}
	}

	/**
	 * Both dialogs use confirmDialogListener; getDeleteDialog differs only in closing when the
	 * user touches outside it.
	 */
	private Dialog getConfirmDialog() {
		return DialogTools.dialogCustom(this, getResources().getString(
				R.string.playrecord_clear_confirm), R.drawable.logo_icon, null,
				getResources().getString(R.string.ok), null, getResources()
						.getString(R.string.cancel), confirmDialogListener);
	}

	private Dialog getDeleteDialog() {
		Dialog dialog = DialogTools.dialogCustom(this, getResources().getString(
				R.string.playrecord_clear_confirm), R.drawable.logo_icon, null,
				getResources().getString(R.string.ok), null,getResources()
						.getString(R.string.cancel), confirmDialogListener);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	/**
	 * These listeners are built with the instance, before onCreate runs, and each one receives
	 * this activity.
	 */
	private final AdapterView.OnItemLongClickListener onItemLongClickListener = new PlayRecordLongClickListener(
			this);

	private final View.OnCreateContextMenuListener onCreateContextMenuListener = new PlayRecordContextMenuListener(
			this);

	MenuItem.OnMenuItemClickListener onMenuItemClickListener = new PlayRecordMenuItemListener(
			this);

	private final AdapterView.OnItemClickListener onItemClickListener = new PlayRecordItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setContentView(R.layout.playrecord_activity);
		findviews();
		isDelayRequest = false;
		parseChannelId();

		// The loader posts its results to mHandler, which dispatches them to
		// handleMessageFromHandler.
		mPlayRecordManager = new PlayRecordLoader(this, mHandler);
	}

	private final AbsListView.OnScrollListener onScrollListenner = new PlayRecordScrollListener(this);

	private final DialogOnClickListener confirmDialogListener = new ClearRecordDialogListener(this);

	@Override
	protected void onStart() {
		super.onStart();
		// Each start reloads from the first page, so coming back to the screen refreshes the whole
		// list.
		mPlayRecordManager.resetPageIndex();
		showLoading();
		// The user is read again on every start, so the loader's user and the banner follow any
		// login or logout done elsewhere.
		mSohuUser = UserConstants.getInstance().getUser();
		mPlayRecordManager.setUser(mSohuUser);
		this.initLoginView();
		int delayTime = 0;
		if(isDelayRequest){
			delayTime = DELAYTIME;
			isDelayRequest = false;
		}
		// Loading runs as a posted task: after 5000 ms when a delay was requested, otherwise on
		// the next handler turn.
		mHandler.postDelayed(new PlayRecordLoadTask(this), delayTime);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_COMFIRM:
			dialog = getConfirmDialog();
			break;
		default:
			break;

		}
		return dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result first sets the delay for the coming onStart; a login result clears it,
		// because a successful login reloads right here.
		this.isDelayRequest = true;
		if (requestCode == REQUEST_CODE_FOR_LOGIN) {
			this.isDelayRequest = false;
			if (resultCode == RESULT_OK) {
				if (mPlayRecordAdapter != null) {
					// After a successful login the old list is dropped and the empty view hidden,
					// then onStart's reset is repeated and loading starts without delay.
					mPlayRecordAdapter.clearList();
				}
				mPlayRecord_NoData_linearlayout.setVisibility(View.GONE);
				mPlayRecordManager.resetPageIndex();
				showLoading();
				mSohuUser = UserConstants.getInstance().getUser();
				mPlayRecordManager.setUser(mSohuUser);
				initLoginView();
				mPlayRecordManager.loadRecords();
			}
		}
	}
	
	/**
	 * Shows the clear button and its divider only when the adapter has items, and shows the
	 * no-data layout otherwise.
	 */
	private void initPageStatus() {
		if (mPlayRecordAdapter != null && mPlayRecordAdapter.getCount() > 0) {
			mClearLayout.setVisibility(View.VISIBLE);
			mClearLineImage.setVisibility(View.VISIBLE);
			mPlayRecord_NoData_linearlayout.setVisibility(View.GONE);
		} else {
			mClearLayout.setVisibility(View.GONE);
			mClearLineImage.setVisibility(View.GONE);
			mPlayRecord_NoData_linearlayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// The clear button asks for confirmation first; the login banner starts LoginActivity for
		// a result handled in onActivityResult.
		if (v.equals(mClearLayout)) {
			safeShowDialog(DIALOG_COMFIRM);
		}
		else if(v.equals(mLoginView)){
			Intent intent = new Intent(this.getApplicationContext(), LoginActivity.class);
			this.startActivityForResult(intent, REQUEST_CODE_FOR_LOGIN);
		}

	}

	/**
	 * 获取所有删除观看记录列表
	 */
	private String getDeleteVs() {
		// Items (play 1, subject 2) and (play 3, subject 4) build "1|2;3|4;", and the trailing
		// semicolon is then removed to give "1|2;3|4". An empty list gives an empty string.
		StringBuilder strDeleteVs = new StringBuilder();
		if (mPlayRecordAdapter != null
				&& mPlayRecordAdapter.getList().size() > 0) {
			List<PlayHistory> history = mPlayRecordAdapter.getList();
			final int lenght = history.size();
			for (int i = 0; i < lenght; i++) {
				PlayHistory item = history.get(i);
				strDeleteVs.append(item.getPlayId()).append("|").append(item.getSubjectId()).append(";");
			}
		}
		if (strDeleteVs.length() > 0) {
			strDeleteVs.deleteCharAt(strDeleteVs.lastIndexOf(";"));
		}
		// 记录全部删除命令
		return strDeleteVs.toString();
	}

	/**
	 * The footer is added only when the list has no footer yet, so repeated calls don't stack it;
	 * removal is unconditional.
	 */
	public void addOrRemoveFootView(boolean isAdd) {
		if (mPullListView != null && loadingView != null) {
			if (isAdd) {
				if (mPullListView.getFooterViewsCount() <= 0)
					mPullListView.addFooterView(loadingView);
			} else {
				mPullListView.removeFooterView(loadingView);
			}
		}
	}
	
	@Override
	public void handleMessageFromHandler(Message msg) {
		switch (msg.what) {
		case MSG_DELETE_SUCCESS:
			CommonUserCenterSubResponse deleteResponse = (CommonUserCenterSubResponse) msg.obj;
			// In cloud mode a non-zero response status ends handling with no list change and no
			// toast.
			if (mPlayRecordManager.isFromCloud() && deleteResponse.getStatus() != 0) {
				return;
			}
			// With no selected item, only the page status and the toast are updated.
			if (mSelectedItem != null) {
				mPlayRecordAdapter.deleteItemFromList(mSelectedItem);
				mSelectedItem = null;
			}
			initPageStatus();
			ToastTools.getToast(getApplicationContext(), R.string.clear_success).show();
			break;
		case MSG_CLEAR_SUCCESS:
			CommonUserCenterSubResponse clearResponse = (CommonUserCenterSubResponse) msg.obj;
			if (mPlayRecordManager.isFromCloud() && clearResponse.getStatus() != 0) {
				return;
			}
			mPlayRecordAdapter.clearList();
			initPageStatus();
			ToastTools.getToast(getApplicationContext(), R.string.clear_success).show();
			break;
		case MSG_DELETE_FAILED:
			ToastTools.getToast(getApplicationContext(), R.string.cancel_err).show();
			break;
		// Local list result: page 0 replaces the adapter list and later pages append to it. The
		// page index advances and the scroll listener is set only when the page had items.
		case 36:// 获取观看记录列表
			mNetwork_error_linearlayout.setVisibility(View.GONE);
			List<PlayHistory> histroyDatas = (List<PlayHistory>) msg.obj;
			if (histroyDatas != null && histroyDatas.size() > 0) {
				count = mPlayRecordManager.getHistoryCount();
				if (mPlayRecordManager.getPageIndex() == 0) {
					mPlayRecordAdapter.setList(histroyDatas);
				} else {
					mPlayRecordAdapter.addList(histroyDatas);
				}
				mPlayRecordManager.nextPageIndex();
				mPullListView.setOnScrollListener(onScrollListenner);
			}
			if (mLoadingLayout != null)
				mLoadingLayout.setVisibility(View.GONE);
			initPageStatus();
			addOrRemoveFootView(false);
			isLoadingData=false;
			break;
		// The footer and isLoadingData are not touched in this case.
		case MSG_NO_NETWORK:
			this.mNetwork_error_linearlayout.setVisibility(View.VISIBLE);
			
			if (mLoadingLayout != null)
				mLoadingLayout.setVisibility(View.GONE);
			initPageStatus();
			break;
		// A failed load leaves the list unchanged but removes the footer, hides the overlay and
		// clears isLoadingData.
		case 31:// 获取观看记录失败
			addOrRemoveFootView(false);
			if (mLoadingLayout != null)
				mLoadingLayout.setVisibility(View.GONE);
			initPageStatus();
			isLoadingData = false;
			break;
		// Server result: data changes only for status 0 with a non-empty video list. The videos
		// are converted to PlayHistory, set or appended by page index as in the local case, and
		// also written to the local store.
		case 33:// 获取观看记录数据
			mNetwork_error_linearlayout.setVisibility(View.GONE);
			PlayHistoryAttachment attachment = (PlayHistoryAttachment) msg.obj;
			if (attachment != null) {
				if (attachment.getStatus() == 0) {
					List<PlayRecord> playHistoryList = attachment.getVideos();
					if (playHistoryList != null && playHistoryList.size() > 0) {
						count = attachment.getCount();
						List<PlayHistory> playHistorys = PlayUtils
								.toPlayHistoryList(playHistoryList);
						if (mPlayRecordManager.getPageIndex() == DEFAULT_PAGE) {
							mPlayRecordAdapter.setList(playHistorys);
						} else {
							mPlayRecordAdapter.addList(playHistorys);
						}
						mPlayRecordManager.nextPageIndex();
						mPullListView
								.setOnScrollListener(onScrollListenner);
						addOrUpdateHistory(playHistorys);
					}
				}
			}
			isLoadingData = false;
			if (mLoadingLayout != null)
				mLoadingLayout.setVisibility(View.GONE);
			addOrRemoveFootView(false);
			initPageStatus();
			break;
		default:
			break;
		}
	}
}
