/*
 * Shows two tabs, one for preloaded and preloading video downloads and one for local videos found
 * on storage, and reacts to three observables. Updates from the legacy DownloadManager carry a
 * DownloadHolder. They replace the task list and rebuild download2.DownloadManager's active map,
 * after which the title, control bar and watched-video progress are refreshed on other threads.
 * Lists pushed by download2.DownloadManager are posted through mHandler to the preload adapter,
 * and network changes only raise toasts. Starting all tasks on a 2G/3G status (3 or 4) first
 * passes through carrier checks and dialogs before preload() runs. The NORMAL/EDIT/DEL state
 * decides which toolbars are visible.
 */
package com.sohu.ltevideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.appHelper.netHelper.NewNetworkInfoObservable;
import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.entity.VideoDownload;
import com.sohu.app.localmedia.LocalMediaManager;
import com.sohu.app.play.PlayPreloadingDataUtil;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.app.statistics.Statistics;
import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.storage.StorageVolume;
import com.sohu.common.storage.StoragePathHelper;
import com.sohu.common.task.TaskState;
import com.sohu.common.util.NetworkUtils;
import com.sohu.ltevideo.adapter.LocalVideoAdapter;
import com.sohu.ltevideo.adapter.LocalVideoCallback;
import com.sohu.ltevideo.adapter.NewPreloadingAdapter;
import com.sohu.ltevideo.download.DownloadHolder;
import com.sohu.ltevideo.download.DownloadManager;
import com.sohu.ltevideo.download.model.DownloadItem;
import com.sohu.ltevideo.freenet.FreenetSharedPreferences;
import com.sohu.ltevideo.freenet.UnicomChina3GWapDialogActivity;
import com.sohu.ltevideo.freenet.UnicomChinaGuideOpenDialogActivity;
import com.sohu.ltevideo.freenet.UnicomChinaSMSGetPhoneNumberActivity;
import com.sohu.ltevideo.freenet.UnicomUtils;
import com.sohu.ltevideo.network.switcher.NetStateCallback;
import com.sohu.ltevideo.receiver.NetWorkBroadCastReceiver;
import com.sohu.ltevideo.utils.Dialog3GAlertUtil;
import com.sohu.ltevideo.utils.Dialog3GResultListener;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Registered as an Observer on both download managers and on NewNetworkInfoObservable, and as the
 * click listener for every tab, toolbar and edit button wired in findViews().
 */
public class PreloadActivity extends SohuActivityRoot implements View.OnClickListener,Observer {
	public static final String TAG = "PreloadActivity";
	public static String netType;
	private View preloadView;
	private TextView preloadButton;
	private View localView;
	private TextView localVideoButton;

	View mEditLayout;
	private ImageView mClearLineImageView;
	private Button mSelectDeleteButton;

	private LinearLayout noDataLayout;
	private TextView mNoPreloadDataTextView;
	private TextView mNoPreloadDataDescTextView;
	TextView mlocalVideoPathTextView;
	LinearLayout mLocalVideoPathLinearLayout;
	private TextView mLoadingTips;
	Button mSelectAllButton;
	ListView mPreloadListView;
	NewPreloadingAdapter mPreloadAdapter;
	LocalVideoAdapter mLocalVideoAdapter;
	RelativeLayout mRelaLayGetMore;
	private View mFootLayout;
	private View mPreloadSelecImage;
	private View mLocalSelecImage;
	private Button mOpenFolderView;
	TextView preloadSDCardSize; // 剩余空间的空间占用大小显示
	
	private TextView mEditCancelButton;//取消
	private ImageView mEditDeleteButton;//编辑
	
	private LinearLayout mPreloadEditLayout;//选中后出现的编辑
	
	/**
	 * Edit states held in preloadCheckState: NORMAL hides the selection UI, EDIT shows checkboxes
	 * and the select/delete bar, and DEL keeps the checkboxes but leaves the footer and the
	 * checked items as they are. onStop and the back key force the state back to NORMAL.
	 */
	private final int NORMAL = 1;
	final int EDIT = 2;
	final int DEL = 3;
	int preloadCheckState = NORMAL;
	
	/**
	 * Mode of the control-all button. While it is MODE_ALL_PAUSE, a tap stops every task; in any
	 * other mode a tap starts them through doDownloadTasks(). preload() flips it between the two
	 * values.
	 */
	private final int MODE_ALL_START = 4;
	private final int MODE_ALL_PAUSE = 5;
	private int current_mode_of_all_control = MODE_ALL_PAUSE; // 当前操作模式=暂停操作。

	// 0=执行所有任务，其他=重新执行单个任务
	int type = 0; 
	// 预加载执行单个任务 
	VideoDownload unFinishedVideoDownload; 
	/**
	 * Replaced by each legacy DownloadManager update with holder.downloadList.
	 * refreshTitle_preloading() copies it, and updateEditStatusButton() uses it to decide whether
	 * the control bar is shown in NORMAL.
	 */
	private List<VideoDownload> mPreloadingArrayList;
	//判断是否在进入后台
	private boolean isShowing = true;
	/**
	 * True while the local-video tab is active. Preload refreshes, edit-bar changes and the
	 * control bar check it so they leave the local list alone.
	 */
	boolean isLocalVideo = false;
	/**
	 * Lets the first click on the preload tab, the performClick() from onCreate, run its setup
	 * even though isLocalVideo is already false. Later clicks on that tab act only when coming
	 * back from the local tab.
	 */
	private boolean isfirstClicked = true;
	/**
	 * While false, every refreshTitle_preloaded() call reloads finished downloads from the
	 * database instead of applying the single holder update.
	 */
	boolean hasReadPreloadedDB = false;
	/**
	 * Serialises update() callbacks, which can arrive from the observables' own threads.
	 */
	private final Object lockUpdate = new Object();
	final Object lockBtnAll = new Object();
	/**
	 * Guards refreshTitle_preloading() so that two holder refreshes don't snapshot the list and
	 * start button-state threads at the same time.
	 */
	private final Object lockPreloading = new Object();
	private String currentSDCardRoot;

	private final DialogTools.DialogOnClickListener mDialogOnClickListener = new PreloadDeleteDialogListener(this); 

	/**
	 * Used by onCreateDialog() to build the FLAG_UPDATE_G3G2 dialog; a null value there throws a
	 * RuntimeException.
	 */
	protected Dialog3GResultListener alertDialogResult = new PreloadG3G2ResultListener(this);
	/**
	 * Set by showG3G2AlertDialog() just before the managed dialog is shown, so the dialog's result
	 * handling can reach the caller's callback.
	 */
	NetStateCallback notifyG3G2Listener;

	private final LocalVideoCallback callback = new LocalVideoListener(this);
	/**
	 * 1024 × 1024 bytes. Byte counts are divided by it to get whole or fractional megabytes.
	 */
	private static final int MB = 1048576;
	/**
	 * Codes handled by handleMessageFromHandler(). MSG_REFRESH_PRELOAD_ADAPTER carries a
	 * List<DownloadItem> in msg.obj.
	 */
	public static final int MSG_GET_LOCAL_VIDEO = 1; // 查询到本地视频(存在本地视频)
	public static final int MSG_NO_LOCAL_VIDEO = 2; // 本地无视频
	public static final int MSG_REFRESH_PRELOAD = 3; // 刷新预加载UI
	public static final int MSG_REFRESH_PRELOAD_ADAPTER = 4; // 刷新预加载Adapter

	private static final int FROM_START_ALL = 0;
	private static final int FROM_START_ADAPTER = 1;

	@Override
	public void handleMessageFromHandler(Message msg) {
		switch (msg.what) {
		case MSG_GET_LOCAL_VIDEO:
			mLocalVideoPathLinearLayout.setVisibility(View.GONE);
			if (mLocalVideoAdapter != null) {
				mLocalVideoAdapter.notifyDataSetChanged();
			}
			break;
		case MSG_NO_LOCAL_VIDEO:
			// The "not found" text is set on every tab, but the empty state is shown only while
			// the local tab is active, so the preload tab's views are not hidden.
			mNoPreloadDataTextView
					.setText(getApplicationContext().getString(
							R.string.not_find_local_video));
			if (isLocalVideo) {
				mNoPreloadDataTextView.setVisibility(View.VISIBLE);
				noDataLayout.setVisibility(View.VISIBLE);
				mPreloadListView.setVisibility(View.GONE);
				mLocalVideoPathLinearLayout.setVisibility(View.GONE);
			}
			break;
		case MSG_REFRESH_PRELOAD:
			showEditButtonClickable();
			showAllStartCanEnable();
			break;
		case MSG_REFRESH_PRELOAD_ADAPTER:

			// Lists are applied only while the preload adapter is attached to the list. A list
			// that arrives while the local tab is shown is dropped, not queued.
			if (mPreloadAdapter != null && mPreloadListView.getAdapter() instanceof NewPreloadingAdapter) {
				
				List<DownloadItem> newlist = (List<DownloadItem>) msg.obj;
				// The edit bar is revealed only for a non-empty list on the preload tab. An empty
				// list leaves its visibility unchanged.
				if (newlist != null && newlist.size() > 0) {
					if (!isLocalVideo) {
						mEditLayout.setVisibility(View.VISIBLE);
					}	
				}
				mPreloadAdapter.updateAbsVideoDownload(newlist);
				mPreloadAdapter.notifyDataSetChanged();
			}
		break;
		}
	}

	final View.OnClickListener mOnClickListener = new FolderModeClickListener(this);
	private TextView mControlTextView;
	private View mButtonRefreshLayout;
	View mControlLayout;

	/**
	 * If the adapter exists and has no rows, switches to the empty state, resets the edit state to
	 * NORMAL and hides the control and edit bars. Otherwise it hides the empty layout and
	 * re-checks the control bar, but only when that bar is already visible. A null adapter takes
	 * the second branch.
	 */
	protected void showEditButtonClickable() {
		if (mPreloadAdapter != null && mPreloadAdapter.getCount() <= 0) {
			mNoPreloadDataTextView
					.setText(getApplicationContext().getString(
							R.string.no_preload_data));
			mNoPreloadDataTextView.setVisibility(View.VISIBLE);
			mNoPreloadDataDescTextView.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.VISIBLE);
			preloadCheckState = NORMAL;
			mControlLayout.setVisibility(View.GONE);
			mEditLayout.setVisibility(View.GONE);
			mFootLayout.setVisibility(View.VISIBLE);
			mPreloadEditLayout.setVisibility(View.GONE);
		} else {
			noDataLayout.setVisibility(View.GONE);
			int checkState = this.preloadCheckState;
			if (mControlLayout.getVisibility() == View.VISIBLE) {
				showAllStartCanEnable();
			}
		}

	}
	
	/**
	 * 将下载列表转化成map
	 */
	private Map<VideoDownload, TaskState> changeTasks2map(List<VideoDownload> downloadList) {
		Map<VideoDownload, TaskState> task2statemap = new HashMap<VideoDownload, TaskState>();
		if (downloadList != null && downloadList.size() >= 0) {
			for (VideoDownload one : downloadList) {
				if (one != null) {
					task2statemap.put(one, TaskState.fromValue(one.getDowningState()));
				}
			}
		}
		return task2statemap;
	}
	
	
	// 转化成map
	final Map<VideoDownload, TaskState> changeVideDownload2map(ArrayList<VideoDownload> finishedArrayList) {
		Map<VideoDownload, TaskState> task2statemap = new HashMap<VideoDownload, TaskState>();
		if (finishedArrayList != null && finishedArrayList.size() > 0) {
			for (VideoDownload one : finishedArrayList) {
				if (one != null) {
					task2statemap.put(one, TaskState.FINISHED);
				}
			}
		}
		return task2statemap;
	}

	/** 控制全部按钮显现能否点击。true 点击事件生效 */
	private void showAllStartCanEnable() {
		// Enables the bar when at least one task is unfinished, and shows it only in NORMAL on the
		// preload tab. In EDIT it stays enabled but keeps the INVISIBLE state that
		// updateEditStatusButton() set.
		if (mPreloadAdapter != null && mPreloadAdapter.getUnFinishedCount() > 0) {
			mControlLayout.setClickable(true);
			mControlLayout.setEnabled(true);
			if (preloadCheckState == NORMAL && !isLocalVideo) {
				mControlLayout.setVisibility(View.VISIBLE);
			}
		} else {
			mControlLayout.setClickable(false);
			mControlLayout.setEnabled(false);
			mControlLayout.setVisibility(View.GONE);
		}
	}

	// 执行所有任务的操作
	final void doDownloadTasks() {

		// 2G/3G网络时，判断是否联通卡
		if ((NetWorkBroadCastReceiver.currentNetStaus == 3 || NetWorkBroadCastReceiver.currentNetStaus == 4)) {
			
			if(NetTools.getImsiTypeIsUnicom(getApplicationContext())){
				boolean isInit = UnicomUtils.getInitUnicomTypeObservableIsInit(getApplicationContext());
				new StringBuilder("unicom_log : checkPlayBack -- > net state is 2G3G !!! hasInit ").append(isInit);
				if(isInit){
					responseInitUnicomType(0, false);
				}else{
					initUnicomTypeObserver();
				}
			}else{
				tryToPreload();
			}
		} else {
			// 启动所有任务
			preload(false);
		}
	}

	/**
	 * 初始化控件
	 */
	private void findViews() {
		mControlLayout = this.findViewById(R.id.control_layout);
		mControlTextView = (TextView) this.findViewById(R.id.button_controlall);
		mControlLayout.setOnClickListener(this);

		mButtonRefreshLayout = this.findViewById(R.id.button_refresh_layout);
		mButtonRefreshLayout.setOnClickListener(this);

		preloadButton = (TextView) this.findViewById(R.id.button_preload);
		preloadView = this.findViewById(R.id.preload_layout);
		preloadView.setOnClickListener(this);

		localVideoButton = (TextView) this.findViewById(R.id.button_local);
		localView = this.findViewById(R.id.local_layout);
		localView.setOnClickListener(this);

		mPreloadListView = (ListView) this.findViewById(R.id.listview_proload);
		noDataLayout = (LinearLayout) this
				.findViewById(R.id.preload_no_data_layout);
		mNoPreloadDataTextView = (TextView) this
				.findViewById(R.id.no_preload_data);
		mNoPreloadDataDescTextView = (TextView) this
				.findViewById(R.id.no_preload_desc);
		mlocalVideoPathTextView = (TextView) this
				.findViewById(R.id.file_path);
		mLocalVideoPathLinearLayout = (LinearLayout) this
				.findViewById(R.id.file_path_layout);
		mRelaLayGetMore = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.video_list_more, null);
		mLoadingTips = (TextView) mRelaLayGetMore
				.findViewById(R.id.txt_searchCount);
		mFootLayout = this.findViewById(R.id.foot_layout);

		getPreloadAdapter();
		mPreloadListView.setAdapter(mPreloadAdapter);
		mPreloadListView
				.setOnScrollListener(new PreloadScrollListener(
						mPreloadListView));

		preloadSDCardSize = (TextView) this.findViewById(R.id.sdcard_size);
		updateSdcardSpace();
		mOpenFolderView = (Button) this.findViewById(R.id.open_folder);
		mOpenFolderView.setOnClickListener(new FileBrowserOpenListener(this));
		mOpenFolderView.setVisibility(View.INVISIBLE);
		mPreloadSelecImage = this.findViewById(R.id.preload_select_image);
		mLocalSelecImage = this.findViewById(R.id.local_select_image);

		mPreloadEditLayout = (LinearLayout) findViewById(R.id.preload_edit_select_layout);
		mSelectAllButton = (Button) findViewById(R.id.preload_edit_select_all_button);
		mSelectDeleteButton = (Button) findViewById(R.id.preload_edit_select_delete_button);
		mSelectAllButton.setOnClickListener(this);
		mSelectDeleteButton.setOnClickListener(this);

		mEditLayout = this.findViewById(R.id.preload_edit_layout);
		mEditCancelButton = (TextView) this.findViewById(R.id.preload_edit_cancel_button);
		mEditDeleteButton = (ImageView) this.findViewById(R.id.preload_edit);
		mClearLineImageView = (ImageView) this.findViewById(R.id.clear_line_image);

		mEditLayout.setOnClickListener(this);
	}

	/**
	 * Creates the adapter once, with callbacks back into this activity; later calls return the
	 * same instance.
	 */
	private NewPreloadingAdapter getPreloadAdapter() {
		if (mPreloadAdapter == null) {
			mPreloadAdapter = new NewPreloadingAdapter(this,
					new PreloadCallback(this),
					new PreloadAlbumListener(this));
		}
		return mPreloadAdapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preload_activity);

		findViews();

		DownloadManager.getInstance().addObserver(this);

		// 页面执行结束动画
		finishSwitchLoading();
		NewNetworkInfoObservable.getInstance().addObserver(this);

		preloadView.performClick();
		LocalMediaManager.getInstance().setOnLocalMediaChangedListener(
				mListener);
		com.sohu.ltevideo.download2.DownloadManager.getInstance().addObserver(this);
	}

	/**
	 * Uses the given activity only for its application context and starts the album list with
	 * request code 1000. A result of 2000 makes onActivityResult force a reload of the finished
	 * list.
	 */
	final void goAlbumListActivity(Activity activity, DownloadItem one) {
		if (activity != null && one != null) {
			final Intent intent = new Intent();
			intent.setClass(activity.getApplicationContext(), AlbumListActivity.class);
			intent.putExtra("param_absvideodownload", one);
			startActivityForResult(intent, 1000);
		}
	}

	private void refreshSDcardSizeText() {
		updateSdcardSpace();
	}

	// 控制sdcard显示的空间状态。
	final void updateSdcardSpace() {
		StoragePathHelper mSPH = StoragePathHelper.getInstance(getApplicationContext());
		boolean isSDInsert = false;
		int size = 0;
		String currentSDcardName = null;
		StorageVolume volume = mSPH.getCurrentVolume(getApplicationContext());
		if (volume == null) {
			volume = mSPH.getVolume(mSPH.getDefaultPath(getApplicationContext(), false));
		}
		if (volume != null) {
			isSDInsert = true;
			size = volume.getAvailableSize()
					.divide(BigInteger.valueOf(MB)).intValue();
			currentSDcardName = volume.getDescription();
		} else {
			isSDInsert = false;
		}

		runOnUiThread(new SdcardSpaceUpdater(this, isSDInsert, size, currentSDcardName));
	}

	/**
	 * Runs on a background thread started by update(). It continues only when the holder's current
	 * download is the file last clicked for playback (save dir + separator + file name equals
	 * clickedVideo) and playback began from this page. A finished download resets the shared data
	 * instead of computing a position.
	 */
	final void update2WatchedVideo(DownloadHolder holder) {
		if (holder != null && holder.currentDownload != null) {
			VideoDownload currentVD = holder.currentDownload;
			if (currentVD == null || PlayPreloadingDataUtil.clickedVideo == null) {
				return;
			}
			String currentClickedPreloadingVideo = currentVD.getSaveDir()
					+ File.separator + currentVD.getSaveFileName();
			if (!PlayPreloadingDataUtil.clickedVideo
					.equals(currentClickedPreloadingVideo)) {
				return;
			}
			// 在预加载页面中点击进入该页面，才加入计算
			if (!PlayPreloadingDataUtil.isFromPreloading) {
				return;
			}

			TaskState currentState = TaskState.fromValue(currentVD.getDowningState());
			if (currentState == TaskState.FINISHED) {
				PlayPreloadingDataUtil.resetPreLoadingData();
				return;
			}

			// Percent reported = (downloaded + beginning) / total × 100. For example, 30 MB
			// downloaded, a 10 MB beginning and an 80 MB total give 40 / 80 × 100 = 50. A total of
			// 0 makes the float division produce Infinity or NaN, which is passed on unchanged.
			float doDownloadP = ((float) currentVD.getDownloadedSize()
					+ currentVD.getDownloadBeginning()) / MB;
			float totalsizeP = currentVD.getTotalFileSize() / (float) MB;
			PlayPreloadingDataUtil.calculateCurrentMaxPlayPosition(doDownloadP / totalsizeP * 100.0F);

		}
	}

	@Override
	protected void onDestroy() {
		// Observers are removed so the singletons stop calling back into a destroyed activity.
		// download2.DownloadManager is cleared because its maps belong to this page.
		super.onDestroy();
		DownloadManager.getInstance().deleteObserver(this);
		NewNetworkInfoObservable.getInstance().deleteObserver(this);
		LocalMediaManager.getInstance().setOnLocalMediaChangedListener(null);
		com.sohu.ltevideo.download2.DownloadManager.getInstance().clearAll();
		com.sohu.ltevideo.download2.DownloadManager.getInstance().deleteObserver(this);
		// Undoes the stayAwake(true) from onStart in case onStop did not run first.
		stayAwake(false);
		isShowing = false;
		if(mPreloadAdapter!=null) {
			mPreloadAdapter.clearAllImgs();
		}
		if(mLocalVideoAdapter!=null) {
			mLocalVideoAdapter = null;
		}
	}

	/**
	 * Handed to LocalMediaManager in onCreate and unset in onDestroy.
	 */
	private final LocalMediaManager.OnLocalMediaChangedListener mListener = new LocalMediaChangeListener(this);

	@Override
	public void update(Observable observable, Object data) {
		synchronized (lockUpdate) {
			if (observable instanceof DownloadManager && null != data) {
				DownloadHolder holder = (DownloadHolder)data;
				mPreloadingArrayList = holder.downloadList;
				//更新task表的状态
				if (mPreloadListView.getAdapter() != null) {
					if (mPreloadListView.getAdapter() instanceof NewPreloadingAdapter) {
						mPreloadAdapter = (NewPreloadingAdapter) mPreloadListView.getAdapter();
						if (mPreloadAdapter == null) {
							mPreloadListView.setAdapter(getPreloadAdapter());
							mPreloadListView.setOnScrollListener(new ThumbnailScrollListener(mPreloadListView));
						}
					}
					// The active map is cleared before the new entries are copied, so tasks
					// missing from the latest list drop out. rebuildMerged() then recomputes the
					// combined view from the active and finished maps. All of this is skipped
					// while the list view has no adapter.
					final Map<VideoDownload, TaskState> downloadingMap = com.sohu.ltevideo.download2.DownloadManager.getInstance().getActiveMap();
					// 转化成map
					final Map<VideoDownload, TaskState> task2statemap = changeTasks2map(mPreloadingArrayList);
					downloadingMap.clear();
					com.sohu.ltevideo.download2.DownloadManager.getInstance().copyEntries(downloadingMap, task2statemap);
					com.sohu.ltevideo.download2.DownloadManager.getInstance().rebuildMerged();
				}
				// 只有更新到正在下载，才回去更新任务列表的状态
				runOnUiThread(new RefreshTitleTask(this, holder));

				// 在预加载界面中点击进入 后开始的。
				if (PlayPreloadingDataUtil.isFromPreloading) {
					// The playback position is worked out on its own thread so the lock holder
					// doesn't wait on it.
					new Thread(new WatchedVideoUpdateTask(this, holder)).start();
				}
			} else if (observable instanceof NewNetworkInfoObservable && null != data) {
				// Status 0 or -1 gives the "check network" toast, and 3 or 4 gives the 2G/3G
				// toast. Other statuses stay silent.
				if (NetWorkBroadCastReceiver.currentNetStaus == 0
						|| NetWorkBroadCastReceiver.currentNetStaus == -1) {
					if (isShowing) {
						Toast.makeText(this, getString(R.string.check_network),	Toast.LENGTH_SHORT).show();
					}
				} else if ((NetWorkBroadCastReceiver.currentNetStaus == 3 
						|| NetWorkBroadCastReceiver.currentNetStaus == 4)
						&& isShowing) {
					Toast.makeText(this, getString(R.string.network_2g_3g), Toast.LENGTH_SHORT).show();
				}
			} else if (observable instanceof com.sohu.ltevideo.download2.DownloadManager && null != data) {
				// Without a handler the list is dropped; otherwise it goes to
				// MSG_REFRESH_PRELOAD_ADAPTER so the adapter changes on the handler's thread.
				if (null == mHandler) {
					return;
				}
				Message mesg = Message.obtain();
				mesg.what = MSG_REFRESH_PRELOAD_ADAPTER;
				mesg.obj = data;
				mHandler.sendMessage(mesg);
			}
		}
	}

	private void showSelectEditLayout() {
		mFootLayout.setVisibility(View.GONE);
		mPreloadEditLayout.setVisibility(View.VISIBLE);
	}

	private void hideSelectEditLayout() {
		mFootLayout.setVisibility(View.VISIBLE);
		mPreloadEditLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Applies one holder update without forcing a database reload.
	 */
	private void refreshTitle_preloaded(final DownloadHolder holder) {
		refreshTitle_preloaded(false, holder);
	}
	
	// 强制刷新已经下载完成的列表
	final void refreshTitle_preloaded(boolean needload) {
		refreshTitle_preloaded(needload, null);
	}
	
	/**
	 * Synchronised on the activity itself, separately from lockUpdate and lockPreloading. The
	 * database path hands the result to PreloadDbQueryListener and posts no refresh message here.
	 * The holder path applies just the current download and then posts MSG_REFRESH_PRELOAD. Both
	 * paths end by refreshing the free-space label.
	 */
	final synchronized void refreshTitle_preloaded(boolean needload, final DownloadHolder holder) {
		//判断是否强制刷新
		new StringBuilder("needRefresh :").append(needload).append(" refreshTitle_preloaded : begin");
		if (needload || !hasReadPreloadedDB) {
			// 完成下载的
			VideoDownloadAccess.getCursorByDonwloadFinishState(1, new PreloadDbQueryListener(this));
		}else {
			
			if (null != holder && holder.currentDownload != null) {
				VideoDownload finishedDownload = holder.currentDownload;
				final TaskState current = TaskState.fromValue(finishedDownload.getDowningState());
				// 确定是否下载完成了
				if (current == TaskState.FINISHED) {
					final Map<VideoDownload, TaskState> otherCurrent = com.sohu.ltevideo.download2.DownloadManager.getInstance().getFinishedMap();
					//复用传递进来的对象
					ArrayList<VideoDownload> finishedArrayList = new ArrayList<VideoDownload>();	
					finishedArrayList.add(finishedDownload);	
					// 转化成map
					Map<VideoDownload, TaskState> addded = changeVideDownload2map(finishedArrayList);
					com.sohu.ltevideo.download2.DownloadManager.getInstance().copyEntries(otherCurrent, addded);
					com.sohu.ltevideo.download2.DownloadManager.getInstance().rebuildMerged();
				} else if ((current == TaskState.FAILED)) {
					// 判断剩余空间
					StoragePathHelper mSPH = StoragePathHelper.getInstance(this);
					BigInteger availableS = mSPH.getAvailableSize(finishedDownload.getSaveDir());
					// Free space in the download's own save directory, in whole MB. For example,
					// 104,857,600 bytes is 100, which is still ≤ 100 and so triggers the low-space
					// toast.
					int size = availableS.divide(BigInteger.valueOf(MB)).intValue();
					int limit = 100;
					// 判断剩余空间小于阀值，提供UI通知。
					if (size <= limit) {
						String ts = getResources().getString(R.string.sdcardNotEnough, limit);
						ToastTools.getToast(this, ts).show();
					}
				}
			}
			
			if (mHandler != null) {
				mHandler.sendEmptyMessage(MSG_REFRESH_PRELOAD);
			}
		}
		updateSdcardSpace();
	}

	/**
	 * When the preload tab is active with an adapter and a known task list, applies the holder and
	 * recomputes the control button from a snapshot copy. The background task therefore works on
	 * its own list however update() later changes mPreloadingArrayList. Otherwise it only
	 * refreshes free space.
	 */
	final void refreshTitle_preloading(DownloadHolder holder) {
		synchronized (lockPreloading) {
			if (mPreloadAdapter != null && mPreloadingArrayList != null && !isLocalVideo) {
				refreshTitle_preloaded(false, holder);
				List<VideoDownload> list = new ArrayList<VideoDownload>();
				list.addAll(mPreloadingArrayList);
				refreshBtnAll(list);
			} else {
				updateSdcardSpace();
			}
		}
	}

	// 在后台线程中刷新全部控制按钮
	private void refreshBtnAll(List<VideoDownload> list) {
		new Thread(new ControlStateTask(this, list)).start();
	}

	@Override
	protected void onResume() {
		super.onResume();

		Message msg = Message.obtain();
		msg.what = MSG_NO_LOCAL_VIDEO;
		if(mMessageInterface!=null){
		mMessageInterface.sendMessage(msg);
		}
		updateSdcardSpace();
		isShowing = true;
	}

	/**
	 * Statistics failures are caught and discarded so they never interrupt starting or pausing
	 * downloads.
	 */
	private void preloadRecordForDM(String actionsource, String downloadnum) {
		try {
			Statistics.startRecord_userBehavior(getApplicationContext(),
					actionsource, "",
					String.valueOf(System.currentTimeMillis()), downloadnum,
					"1", "", "1");
		} catch (Exception e) {
		}
	}

	// 切换标签时刷新标签文字颜色与选中标记
	private void refreshTag(int id) {
		if (id == R.id.preload_layout) {
			if (preloadButton != null) {
				preloadButton.setTextColor(getResources().getColor(R.color.dark3_color));
				mPreloadSelecImage.setVisibility(View.VISIBLE);
			}
			if (localVideoButton != null) {
				localVideoButton.setTextColor(getResources().getColor(R.color.gray1_color));
				mLocalSelecImage.setVisibility(View.INVISIBLE);
			}
		} else if (id == R.id.local_layout) {
			if (preloadButton != null) {
				preloadButton.setTextColor(getResources().getColor(R.color.gray1_color));
				mPreloadSelecImage.setVisibility(View.INVISIBLE);
			}
			if (localVideoButton != null) {
				localVideoButton.setTextColor(getResources().getColor(R.color.dark3_color));
				mLocalSelecImage.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.button_controlall && !v.equals(mControlLayout)) {
			if (mEditLayout.equals(v)) {
				// The edit toggle cycles NORMAL→EDIT→NORMAL, and DEL goes back to EDIT. Only
				// entering EDIT from NORMAL records a statistics event.
				switch (preloadCheckState) {
				case NORMAL:
					preloadCheckState = EDIT;
					updateEditStatusButton(preloadCheckState, true);
					try {
						Statistics.startRecord_userBehavior(getApplicationContext(),
								"11003",
								"",
								String.valueOf(System.currentTimeMillis()), 
								"0", "1", "", "1");
					} catch (Exception e) {
					}
					break;
				case EDIT:
					preloadCheckState = NORMAL;
					updateEditStatusButton(preloadCheckState, true);
					break;
				case DEL:
					preloadCheckState = EDIT;
					updateEditStatusButton(EDIT, true);
					break;
				}
			} else if (mSelectAllButton.equals(v)) {
				// One button toggles: it selects everything while a full selection is still
				// possible, and otherwise clears it.
				if (mPreloadAdapter.canSelectAll()) {
					mPreloadAdapter.selectAll();
				} else {
					mPreloadAdapter.unSelectAll();
				}

			} else if (mSelectDeleteButton.equals(v)) {

				// Deletion itself happens in mDialogOnClickListener once the user confirms.
				DialogTools.dialogCustom(this, getString(R.string.sure_to_delete), -1, null,
						getString(R.string.ok), null, getString(R.string.cancel),
						mDialogOnClickListener).show();

			} else if (v.getId() == R.id.preload_layout) {
				if(isfirstClicked){
					isfirstClicked = false;
				}else{
					if(!isLocalVideo){
						return;
					}
				}
				isLocalVideo = false;
				mOpenFolderView.setVisibility(View.INVISIBLE);
				mButtonRefreshLayout.setVisibility(View.GONE);
				// The "searching" footer left by the local tab is removed only while it is
				// visible.
				if (mRelaLayGetMore.getVisibility() == View.VISIBLE) {
					mLoadingTips.setVisibility(View.GONE);
					mPreloadListView.removeFooterView(mRelaLayGetMore);
				}
				mPreloadListView.setVisibility(View.VISIBLE);
				mPreloadListView.setAdapter(mPreloadAdapter);
				mPreloadAdapter.notifyDataSetChanged();
				mPreloadListView
						.setOnScrollListener(new ScrollNoLoadListener(
								mPreloadListView));
				mNoPreloadDataTextView.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.GONE);
				mLocalVideoPathLinearLayout.setVisibility(View.GONE);

				mEditLayout.setVisibility(View.VISIBLE);

				// An edit session started before the tab switch is kept, so the selection bar
				// replaces the footer again.
				if (preloadCheckState != NORMAL) {
					mFootLayout.setVisibility(View.GONE);
					mPreloadEditLayout.setVisibility(View.VISIBLE);
				}
				
				refreshTag(v.getId());
				updateEditStatusButton(preloadCheckState, false);
				// Finished downloads are re-queried on every switch to this tab.
				VideoDownloadAccess.getCursorByDonwloadFinishState(1, new PreloadDbResultListener(this));

			} else if (v.getId() == R.id.local_layout) {
				// Acts only on a real switch from the preload tab. The local adapter is created on
				// first use and emptied on later switches before a new scan fills it.
				if (!isLocalVideo) {
					isLocalVideo = true;
					mOpenFolderView.setVisibility(View.VISIBLE);
					mButtonRefreshLayout.setVisibility(View.VISIBLE);
					mControlLayout.setVisibility(View.GONE);
					mEditLayout.setVisibility(View.GONE);
					if (mLocalVideoAdapter == null) {
						mLocalVideoAdapter = new LocalVideoAdapter(this,
								callback);
					} else {
						mLocalVideoAdapter.clearVideoList();
					}
					mPreloadListView.setVisibility(View.VISIBLE);
					mLoadingTips.setVisibility(View.VISIBLE);
					mLoadingTips.setText(R.string.search_local_video);
					// The footer is added before setAdapter, which ListView requires on older
					// platform versions.
					mPreloadListView.addFooterView(mRelaLayGetMore);
					mPreloadListView.setAdapter(mLocalVideoAdapter);
					mPreloadListView
							.setOnScrollListener(new AltScrollNoLoadListener(
									mPreloadListView));
					mFootLayout.setVisibility(View.VISIBLE);
					mPreloadEditLayout.setVisibility(View.GONE);
					refreshTag(v.getId());
					noDataLayout.setVisibility(View.GONE);
					mNoPreloadDataTextView.setVisibility(View.GONE);
					// The scan flag is read from preferences with true as the default.
					boolean bScan = ConfigurationSharedPreferences
							.getScanSdCard(getApplicationContext(),true);
					scanSdCard(bScan);
				}

			} else if (v.getId() == R.id.button_refresh
					|| v.equals(mButtonRefreshLayout)) {
				// Inside a single folder's file view (folder mode off), only that directory is
				// rescanned. If a full scan is already running, a toast is shown instead of
				// starting another; otherwise the list is cleared and a full scan starts in folder
				// mode.
				if (mLocalVideoAdapter != null
						&& !mLocalVideoAdapter.getFolderMode()) {
					showScaningView();
					mLocalVideoAdapter.refreshLocalVideoByDir(mLocalVideoAdapter.getFilePath());
				} else if (LocalMediaManager.getInstance().isScanning()) {
					ToastTools.getToast(
							this,
							getResources().getString(
									R.string.search_local_video)).show();
				} else {
					showScaningView();
					mLocalVideoAdapter.clearVideoList();
					mLocalVideoAdapter.setFolderMode(true);
					LocalMediaManager.getInstance().setContext(
							getApplicationContext());
					LocalMediaManager.getInstance().scan(true);
				}
				
			}
		} else {

			// 右边的按钮控制全部暂停和全部开始
			if (current_mode_of_all_control == MODE_ALL_PAUSE) {
				DownloadManager.getInstance().stopAll();
			} else {
				type = 0;
				doDownloadTasks();
			}
		}
	}


	/**
	 * Stores the mode and sets the label from it: MODE_ALL_PAUSE shows "pause all", and any other
	 * value shows "start all".
	 */
	final void showControlBtnStatus(int mode) {
		this.current_mode_of_all_control = mode;
		if (this.current_mode_of_all_control == MODE_ALL_PAUSE) {
			mControlTextView.setText(R.string.preload_pauseall);
		} else {
			mControlTextView.setText(R.string.preload_startall);
		}
	}

	/**
	 * The label names what the next tap will do, and matches the select-all click branch.
	 */
	private void updateSelectAllButton() {
		if (mPreloadAdapter.canSelectAll()) {
			mSelectAllButton.setText(R.string.check_all);
		} else {
			mSelectAllButton.setText(R.string.cancelcheck_all);
		}
	}

	/**
	 * Called with the number of checked rows so both selection buttons stay consistent.
	 */
	final void changePreloadEditStatusByCount(int size) {
		updateSelectDeleteButton(size);
		updateSelectAllButton();
	}

	/**
	 * For example, size 3 gives the label "<edit_delete>(3)" with the button enabled. A size of 0
	 * or less gives the plain label with the button disabled.
	 */
	final void updateSelectDeleteButton(int size) {
		String label = getString(R.string.edit_delete);
		if (size > 0) {
			label += "(" + size + ")";
			mSelectDeleteButton.setEnabled(true);
		} else {
			mSelectDeleteButton.setEnabled(false);
		}
		mSelectDeleteButton.setText(label);
	}

	/**
	 * 编辑状态
	 */
	final int updateEditStatusButton(int state, boolean needUpdate) {
		switch (state) {
		case NORMAL:
			mEditCancelButton.setVisibility(View.GONE);
			mEditDeleteButton.setVisibility(View.VISIBLE);
			mClearLineImageView.setVisibility(View.GONE);
			mFootLayout.setVisibility(View.VISIBLE);
			mPreloadEditLayout.setVisibility(View.GONE);
			
			if (needUpdate) {
				mPreloadAdapter.clearCheckMap();
				mPreloadAdapter.setShowPreloadEdit(false);
				mPreloadAdapter.notifyDataSetChanged();
				updateSelectDeleteButton(0);
				updateSelectAllButton();
			}

			// In NORMAL the control bar is visible exactly when the last known task list is
			// non-empty.
			if (mPreloadingArrayList == null
					|| mPreloadingArrayList.size() == 0) {
				mControlLayout.setVisibility(View.GONE);
			} else {
				mControlLayout.setVisibility(View.VISIBLE);
			}
			break;
		case EDIT:
			mEditCancelButton.setVisibility(View.VISIBLE);
			mEditDeleteButton.setVisibility(View.GONE);
			mClearLineImageView.setVisibility(View.VISIBLE);
			mControlLayout.setVisibility(View.INVISIBLE);
			mFootLayout.setVisibility(View.GONE);
			mPreloadEditLayout.setVisibility(View.VISIBLE);

			if (needUpdate) {
				mPreloadAdapter.clearCheckMap();
				mPreloadAdapter.setShowPreloadEdit(true);
				updateSelectDeleteButton(0);
				updateSelectAllButton();
			}

			break;
		case DEL:// 删除状态
			mEditCancelButton.setVisibility(View.VISIBLE);
			mEditDeleteButton.setVisibility(View.GONE);
			mClearLineImageView.setVisibility(View.VISIBLE);
			mControlLayout.setVisibility(View.INVISIBLE);

			if (needUpdate) {
				mPreloadAdapter.setShowPreloadEdit(true);
			}
			break;
		}
		return state;
	}

	/**
	 * Switches state without clearing selections.
	 */
	final void updateButtonBar(int state) {
		preloadCheckState = state;
		updateEditStatusButton(preloadCheckState, false);
	}

	/**
	 * The footer is added only when the list has none, so repeated refreshes don't stack footers.
	 */
	private void showScaningView() {
		if (mPreloadListView != null
				&& mPreloadListView.getFooterViewsCount() == 0) {
			mLoadingTips.setVisibility(View.VISIBLE);
			mLoadingTips.setText(R.string.search_local_video);
			mPreloadListView.addFooterView(mRelaLayGetMore);
		}
	}

	/**
	 * CTWAP connections get the billing alert, whose dismissal continues the flow. Other
	 * connections go through the 2G/3G preference check.
	 */
	final void tryToPreload() {
		if (NetTools.isCtwap(PreloadActivity.this)) {
			openCtwapDialog();
		} else {
			showG3G2Dialog();
		}
	}

	private void showCtwapDialog() {
		if (NetTools.isCtwap(this)) {
			openCtwapDialog();
		} else {
			showG3G2Dialog();
		}
	}

	/**
	 * Dialog ids for showDialog(), built in onCreateDialog().
	 */
	private final static int FLAG_UPDATE_CTWAP = 2001;
	private final static int FLAG_UPDATE_G3G2 = 2000;

	/**
	 * Nothing is shown while finishing. Dismissal notifies notifyListener through
	 * DialogDismissCallback.
	 */
	@Override
	public void showCTWAPAlertDialog(int from,
			NetStateCallback notifyListener) {
		if (!isFinishing()) {
			AlertDialog dialog = DialogTools.getMessageDialog(this,
					getResources().getString(R.string.tips),
					getResources().getString(R.string.ctwapAlert),
					getResources().getString(R.string.ok), null, null);
			if (dialog != null) {
				DialogDismissCallback listener = new DialogDismissCallback(
						notifyListener);
				dialog.setOnDismissListener(listener);
				dialog.show();
			}
		}
	}

	/**
	 * The callback is stored before showDialog(from), so `from` must be one of the FLAG ids for
	 * onCreateDialog to build a dialog rather than defer to the superclass.
	 */
	@Override
	public void showG3G2AlertDialog(int from, NetStateCallback notifyListener) {
		if (!isFinishing()) {
			notifyG3G2Listener = notifyListener;
			showDialog(from);
		}
	}

	/**
	 * On mobile status 3 or 4 the prompt appears when mobile downloading is off ("g3g2" false) or
	 * reminders are on, and G3G2Callback decides what follows. For example, g3g2 true with notify
	 * false skips the prompt and calls preload(false) directly, as does any other status.
	 */
	final void showG3G2Dialog() {
		if (NetWorkBroadCastReceiver.currentNetStaus == 3
				|| NetWorkBroadCastReceiver.currentNetStaus == 4) {
			boolean g3g2 = SettingsSharedpreferenceTools.getSharedBooleanData(
					this, "g3g2",
					SettingsSharedpreferenceTools.default_open_3g2g);
			boolean notify = SettingsSharedpreferenceTools.getSharedBooleanData(
					this, "notify_me_in_g3g2",
					SettingsSharedpreferenceTools.default_g3g2_notify);
			if (!g3g2 || notify) {
				Dialog dialog = Dialog3GAlertUtil.G3G2Dialog.show(this,
						new G3G2Callback(this));
				if (dialog != null && !isFinishing()) {
					dialog.show();
				}
				return;
			}
		}
		preload(false);
	}

	/**
	 * With type 0 it suspends the legacy manager's queue, shows a 2G/3G toast (isSave picks the
	 * ordered-package text) and flips the control mode. PAUSE becomes START and anything else
	 * becomes PAUSE, and the bar stays hidden until showAllStartCanEnable() shows it again. The
	 * statistics source comes from the new mode: "11002" for PAUSE, "11001" otherwise. A non-zero
	 * type restarts only unFinishedVideoDownload through the adapter.
	 */
	private void preload(boolean isSave) {
		if (type == 0) {
			DownloadManager.getInstance().suspendAll();
			if ((NetWorkBroadCastReceiver.currentNetStaus == 3 || NetWorkBroadCastReceiver.currentNetStaus == 4)) {
				if (isShowing) {
					if (isSave) {
						ToastTools.getToast(this,
								getString(R.string.message_for_ordered_play_or_download))
								.show();
					} else {
						Toast.makeText(this,
								getString(R.string.network_2g_3g),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			int controlMode = MODE_ALL_START;
			if (current_mode_of_all_control != MODE_ALL_PAUSE) {
				controlMode = MODE_ALL_PAUSE;
			}
			showControlBtnStatus(controlMode);
			mControlLayout.setClickable(false);
			mControlLayout.setEnabled(false);
			mControlLayout.setVisibility(View.GONE);

			String actionSource = null;
			if (current_mode_of_all_control == MODE_ALL_PAUSE) {
				actionSource = "11002";
			} else {
				actionSource = "11001";
			}
			preloadRecordForDM(actionSource, "");
		} else {
			getPreloadAdapter().onRestarTask(unFinishedVideoDownload, new DownloadRetryCallback(this));
		}
	}

	public boolean isEditStatus() {
		return preloadCheckState == DEL || preloadCheckState == EDIT;
	}

	/**
	 * With no local adapter yet, the folder view is assumed.
	 */
	public boolean isFolder() {
		return (mLocalVideoAdapter != null) ? mLocalVideoAdapter.getFolderMode()
				 : true;
	}

	/**
	 * Needs mLocalVideoAdapter to be non-null; the local-tab branch creates it just before
	 * calling.
	 */
	private void scanSdCard(boolean scan) {
		mLocalVideoAdapter.setFolderMode(true);
		LocalMediaManager.getInstance().setContext(getApplicationContext());
		LocalMediaManager.getInstance().scan(scan);
	}

	/**
	 * Only result 2 from the 3G settings screen (request 101) is handled: a toast, then the CTWAP
	 * alert or the 2G/3G prompt. Other results do nothing.
	 */
	private void handle3GNetSettingResult(int result) {
		if (result == 2) {
			ToastTools.getToast(
					getApplicationContext(),
					R.string.message_for_apn_cancel_tips).show();
			// 支持CTWAP网络时，弹出CTWAP账单提示。
			if (NetTools.isCtwap(this)) {
				openCtwapDialog();
				return;
			}
			showG3G2Dialog();
		}

	}

	/**
	 * The dialog is built even while finishing but shown only when not. G3G2DialogDismissListener
	 * continues the flow on dismissal.
	 */
	final void openCtwapDialog() {
		AlertDialog dialog = DialogTools.getMessageDialog(this,
				getResources().getString(R.string.tips), getResources()
						.getString(R.string.ctwapAlert), getResources()
						.getString(R.string.ok), null, null);
		if (dialog != null) {
			DialogInterface.OnDismissListener listener = new G3G2DialogDismissListener(
					this);
			dialog.setOnDismissListener(listener);
			if (!isFinishing()) {
				dialog.show();
			}
		}
	}

	private void openG3G2Dialog() {
		Dialog dg3G2Dialog = Dialog3GAlertUtil.G3G2Dialog.show(this,
				new G3G2Callback(this));
		if (null != dg3G2Dialog && !this.isFinishing()) {
			dg3G2Dialog.show();
		}
	}

	/**
	 * 1 allows mobile downloads and keeps the reminders, 2 allows them and turns the reminders
	 * off, and 3 returns without preloading. Any other value preloads and leaves the settings
	 * unchanged.
	 */
	protected void handlerG3G2Result(int value) {
		if (value == 1) {
			SettingsSharedpreferenceTools.setSharedData(this, "g3g2", true);
			SettingsSharedpreferenceTools.setSharedData(this, "notify_me_in_g3g2",
							true);
		} else if (value == 2) {
			SettingsSharedpreferenceTools.setSharedData(this, "g3g2", true);
			SettingsSharedpreferenceTools.setSharedData(this, "notify_me_in_g3g2", false);
		} else if (value == 3) {
			return;
		}
		preload(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10002) {
			if (data != null) {
				String desNum = data.getStringExtra("unicom_sms_phone_num");
				boolean hasNum = (desNum != null && !("".equals(desNum.trim())));
				if (hasNum) {
					handleRequestSMSResult(resultCode, data.getStringExtra("unicom_sms_phone_num"));
				} else {
					handleRequestSMSResult(2, "");
				}
			} else {
				handleRequestSMSResult(2, "");
			}
		} else if (requestCode == 10003) {
			handleOpenUnicomChinaResult(resultCode, false);
		} else if (requestCode == 101) {
			handle3GNetSettingResult(resultCode);
		} else if (requestCode == 1000) {
			if (resultCode == 2000) {
				if (!isLocalVideo) {
					refreshTitle_preloaded(true);
				}
			}
		}
	}

	/**
	 * Does nothing unless the activity is hosted inside FirstNavigationActivityGroup.
	 */
	public void displayOrHideNavigationTab(boolean display) {
		Activity activity = getParent();
		if (activity != null && activity instanceof FirstNavigationActivityGroup) {
			if (display) {
				((FirstNavigationActivityGroup) activity).showNavigationTab();
			} else {
				((FirstNavigationActivityGroup) activity).hideNavigationTab();
			}
		}
	}


	@Override
	protected void onStop() {
		super.onStop();
		preloadCheckState = NORMAL;
		stayAwake(false);
		isShowing = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		stayAwake(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mEditLayout.getVisibility() == View.VISIBLE
					&& preloadCheckState != NORMAL) {
				preloadCheckState = NORMAL;
				updateEditStatusButton(preloadCheckState, true);
				return true;
			} else if (mLocalVideoAdapter != null && !mLocalVideoAdapter.getFolderMode()) {
				mLocalVideoAdapter.setFolderMode(true);
				mLocalVideoAdapter.searchLocalVideoFromDB();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case FLAG_UPDATE_G3G2:
			if (null != alertDialogResult) {
				dialog = Dialog3GAlertUtil.G3G2Dialog.show(this, alertDialogResult);
			} else {
				throw new RuntimeException("I3GAlertDialogResult is null");
			}
			break;
		case FLAG_UPDATE_CTWAP:
			dialog = DialogTools.getMessageDialog(this,
					getResources().getString(R.string.tips), getResources()
							.getString(R.string.ctwapAlert), getResources()
							.getString(R.string.ok), null, null);
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}
	
	/**
	 * Posts the toast to the UI thread so background deletion code can call it.
	 */
	final void showOperateFailedDeleteFilesToast() {
		runOnUiThread(new CancelErrorToast(this));
	}
	
	/**
	 * Only result 0 with stored mobile type 101 enters the Unicom number and order-relation flow;
	 * every other case goes to the generic CTWAP or 2G/3G prompt.
	 */
	protected void responseInitUnicomType(int result, boolean isPlay) {
		if(result == 0 && FreenetSharedPreferences.getMobileType(getApplicationContext()) == 101){
			handleNumAndRelation(isPlay);
		}else{
			if (NetTools.isCtwap(this)) {
				openCtwapDialog();
			} else {
				showG3G2Dialog();
			}
		}
	}


	/**
	 * PreloadInitUnicomObserver receives the outcome of the Unicom type initialisation.
	 */
	private void initUnicomTypeObserver() {
		UnicomUtils.initUnicomTypeObservable(this, new PreloadInitUnicomObserver(this));
	}


	/**
	 * Routes on the reported type: 0 or 5 to handleOrdered, 1 or 4 to the phone-number service, 3
	 * to handUnOrdered, and any other value to the generic prompts.
	 */
	private void handleNumAndRelation(boolean isPlay) {
		// 获取运营商类型
		int unicomType = UnicomUtils.getUnicomType4DownloadOrPlay(this);
		new StringBuilder("unicom_log : handleNumAndRelation -- > unicomType = ").append(unicomType);
		if (unicomType == 0 || unicomType == 5) {
			handleOrdered(isPlay);
		} else if (unicomType == 1 || unicomType == 4) {
			// 获取手机号信令步骤
			startPhoneNumAndOrderRelationService();
		} else if (unicomType == 3) {
			handUnOrdered(isPlay);
		} else {	
			tryToPreload();
		}
	}
	
	private void startPhoneNumAndOrderRelationService() {
		UnicomUtils.unicomGetPhoneNumberStartService(new UnicomRelationListener(this), this); 
	}


	/**
	 * 101 opens the SMS number screen (request 10002) when downloading and the stored type is 101.
	 * Otherwise it stops the service where needed and falls back to tryToPreload(). 102 goes to
	 * the unordered path. 103 reads the order state: 1001 or 1002 means ordered, -1001 unordered,
	 * and anything else falls back. Other codes do nothing.
	 */
	final void handlePhoneNumAndOrderRelationResult(int current, boolean isPlay) {
		new StringBuilder("handlePhoneNumAndOrderRelationResult  state : ").append(current);
		if (current == 101) {
			int unicomType = UnicomUtils.getUnicomTypeFromSP(this);
			if (unicomType == 101) {
				if (!isPlay) {
					startActivityForResult(new Intent(this, UnicomChinaSMSGetPhoneNumberActivity.class), 10002);
				} else {
					tryToPreload();
				}
			} else {
				if (!isPlay) {
					UnicomUtils.unicomGetPhoneNumberStopService();
				}
				new StringBuilder("unicom_log : handlePhoneNumAndOrderRelationResult -- > mobieType : ")
						.append(UnicomUtils.getUnicomTypeFromSP(this));
				tryToPreload();
			}
		} else if (current == 102) {
			handUnOrdered(isPlay);
		} else if (current == 103) {
			int orderState = FreenetSharedPreferences.getOrderState(this);
			new StringBuilder("unicom_log : handlePhoneNumAndOrderRelationResult -- > o +orderType ").append(orderState);
			if (orderState == 1001 || orderState == 1002) {
				// 如果已经订购，并且在联通3G网络
				handleOrdered(isPlay);
			} else if (orderState == -1001) {
				handUnOrdered(isPlay);
			} else {
				tryToPreload();
			}
		}
	}
	
	/**
	 * For stored type 101 when no business tip is needed: off the 3G network, a download opens the
	 * 3G settings dialog (request 101) and returns early. On 3G it shows the ordered-package
	 * toast. The number service is then stopped for downloads, and preload(true) starts
	 * everything.
	 */
	final void handleOrdered(boolean isPlay) {
		int unicomType = UnicomUtils.getUnicomTypeFromSP(this);
		if(unicomType == 101) {
			boolean nowIs3GNet = NetworkUtils.is3GNet(this);
			if (!UnicomUtils.isNeedBusinessTipForUnicomChina()) {
				if (!nowIs3GNet) {
					if (!isPlay) {
						Intent in = new Intent(this, UnicomChina3GWapDialogActivity.class);
						startActivityForResult(in, 101);
					} else {
						tryToPreload();
					}
					return;
				}
				ToastTools.getToast(this, getString(R.string.message_for_ordered_play_or_download)).show();
			}
		}
		if (!isPlay) {
			// 当前流程结束、关闭服务
			UnicomUtils.unicomGetPhoneNumberStopService();
		}
		// 预加载直接走
		preload(true);
	}

	private void handleOrderedafterNot3GNet(boolean isPlay) {
		// next click : go to 3G dialog
		if (!isPlay) {
			Intent in = new Intent(this, UnicomChina3GWapDialogActivity.class);
			startActivityForResult(in, 101);
		} else {
			tryToPreload();
		}
	}

	private void handleOrderedafter3GNet() {
		ToastTools.getToast(this, getString(R.string.message_for_ordered_play_or_download)).show();
	}

	/**
	 * When the open-package alert applies and the stored type is 101, a download opens the guide
	 * screen (request 10003). When the alert applies with another type, neither a screen nor a
	 * preload is started.
	 */
	final void handUnOrdered(boolean isPlay) {
		if (UnicomUtils.showOpenUnicomAlert(this)) {
			int unicomType = UnicomUtils.getUnicomTypeFromSP(this);
			if (unicomType == 101) {
				if (!isPlay) {
					startActivityForResult(new Intent(this, UnicomChinaGuideOpenDialogActivity.class), 10003);
				} else {
					tryToPreload();
				}
			}
		} else {
			tryToPreload();
		}
	}

	/**
	 * UnicomOrderStateListener receives the order state looked up for desNum.
	 */
	private void getOrderRelation(String desNum) {
		new StringBuilder("getOrderRelation : phoneNum = ").append(desNum);
		UnicomUtils.unicomGetOrderStateService(new UnicomOrderStateListener(this), desNum, this);
	}

	/**
	 * 1 means a number was obtained and its order state is queried next. Any other code stops the
	 * number service and falls back to the generic prompts.
	 */
	public void handleRequestSMSResult(int resultCode, String phoneNum) {
		new StringBuilder("handleRequestSMSResult : resultCode = ").append(resultCode).append(",phoneNum = ").append(phoneNum);
		if (resultCode == 1) {
			getOrderRelation(phoneNum);
		} else {
			// request phonenum failed
			UnicomUtils.unicomGetPhoneNumberStopService();
			tryToPreload();
		}
	}

	/**
	 * 1 means the package was opened and the ordered path runs. Anything else shows the CTWAP
	 * alert or the 2G/3G prompt.
	 */
	public void handleOpenUnicomChinaResult(int resultCode, boolean isPlay) {
		if (resultCode == 1) {
			handleOrdered(isPlay);
		} else {
			if (NetTools.isCtwap(this)) {
				openCtwapDialog();
				return;
			} else {
				showG3G2Dialog();
			}
		}
	}
}
