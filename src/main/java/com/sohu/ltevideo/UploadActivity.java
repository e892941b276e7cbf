package com.sohu.ltevideo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.app.DataProvider;
import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.database.impl.UploadAccess;
import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.app.upload.UploadJsonData;
import com.sohu.app.upload.entity.VideoUploadEntity;
import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.task.DownloadTask2;
import com.sohu.common.task.TaskState;
import com.sohu.common.task2.TaskEvent;
import com.sohu.common.task2.TaskManager;
import com.sohu.common.util.NetworkUtils;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.adapter.UploadAdapter;
import com.sohu.ltevideo.freenet.FreenetSharedPreferences;
import com.sohu.ltevideo.freenet.UnicomChina3GWapDialogActivity;
import com.sohu.ltevideo.freenet.UnicomChinaGuideOpenDialogActivity;
import com.sohu.ltevideo.freenet.UnicomChinaSMSGetPhoneNumberActivity;
import com.sohu.ltevideo.freenet.UnicomUtils;
import com.sohu.ltevideo.receiver.NetWorkBroadCastReceiver;
import com.sohu.ltevideo.utils.Dialog3GAlertUtil;
import com.sohu.ltevideo.utils.Dialog3GResultListener;
import com.sohu.ltevideo.widget.HeaderPullListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 我的上传<br />
 * Two tabs over one list. "Video space" pages through the user's uploaded videos on the server
 * (pull to refresh, next page at the bottom; play, share, download, modify, delete); "local
 * upload" shows the tasks of the "video_upload" queue (start/pause, delete) and offers the upload
 * dialog (shoot a video, request 2, or pick one, request 3). Edit mode checks rows for a batch
 * delete; a tab's check state is 0 (not editing), 1 (editing, none checked) or 2 (some checked).
 */
public class UploadActivity extends SohuActivityRoot implements Observer, View.OnClickListener {

	/** How often the screen was opened in this process; stored tasks are started on the first. */
	static int openCount = 0;

	private static final int PAGE_SIZE = 20;

	UploadAdapter uploadAdapter;
	int uploadCheckState = 0;
	int spaceCheckState = 0;
	View mUploadLayout;
	View mLocalUploadLayout;
	View mVideoSpaceLayout;
	Dialog dialog;
	HeaderPullListView headListView;
	View loadingView;
	View noDataLayout;
	private TextView mEditButton;
	private CharSequence mEditLabel;
	private View mDeleteLayout;
	private Button mDeleteButton;

	final UploadJsonData uploadJsonData = new UploadJsonData();
	List<VideoUploadEntity> spaceList;
	boolean IS_MORE_DATA = true;
	int PAGE_NUMBER = 1;
	boolean isAddStart = false;
	boolean isfromPull = false;

	SohuUser user;
	/** The video of the space being downloaded. */
	VideoUploadEntity uploadEntity;
	/** Opened from an upload notification: the local tab is shown and stored tasks start. */
	boolean choose_mytask;

	private final Dialog3GResultListener alertDialogResult = new UploadG3G2ResultListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_activity);
		openCount++;
		choose_mytask = getIntent().getBooleanExtra("is_mytask_choosed", false);
		user = UserConstants.getInstance().getUser();

		mVideoSpaceLayout = findViewById(R.id.video_space_text);
		mLocalUploadLayout = findViewById(R.id.local_upload_text);
		mUploadLayout = findViewById(R.id.upload_button_layout);
		mEditButton = (TextView) findViewById(R.id.upload_edit_button);
		mEditLabel = mEditButton.getText();
		mDeleteLayout = findViewById(R.id.upload_delete_layout);
		mDeleteButton = (Button) findViewById(R.id.upload_delete_button);
		noDataLayout = findViewById(R.id.upload_nodata_layout);
		headListView = (HeaderPullListView) findViewById(R.id.upload_listview);
		loadingView = LayoutInflater.from(this).inflate(R.layout.foot, null);

		UploadClickListener clickListener = new UploadClickListener(this);
		mVideoSpaceLayout.setOnClickListener(clickListener);
		mLocalUploadLayout.setOnClickListener(clickListener);
		mUploadLayout.setOnClickListener(clickListener);
		mEditButton.setOnClickListener(this);
		mDeleteButton.setOnClickListener(this);

		uploadAdapter = new UploadAdapter(this, new UploadActionListener(this),
				new UploadDeleteRequestListener(this), new ModifyUploadListener(this),
				new UploadPlayListener(this), new UploadDownloadListener(this));
		headListView.setAdapter(uploadAdapter);
		headListView.setonRefreshListener(new ListRefreshListener(this));
		headListView.setOnScrollListener(new UploadScrollListener(this, headListView));

		if (choose_mytask) {
			showLocalUpload();
		} else {
			showVideoSpace();
		}
		TaskManager.getInstance("video_upload").addObserver(this);
		UploadAccess.getCursorForAllVideoUploadEntityByFlag(0, new UploadQueryListener(this));
		getConnectData(PAGE_NUMBER);
	}

	@Override
	protected void onDestroy() {
		TaskManager.getInstance("video_upload").deleteObserver(this);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	final UploadAdapter getUploadAdapter() {
		return uploadAdapter;
	}

	/**
	 * The upload queue changed: the local rows are redrawn from a copy of its tasks, and a task
	 * that has just finished joins the video space.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (!(data instanceof TaskEvent)) {
			return;
		}
		TaskEvent event = (TaskEvent) data;
		ArrayList<DownloadTask2> tasks = new ArrayList<DownloadTask2>();
		if (event.tasks != null) {
			synchronized (event.tasks) {
				tasks.addAll(event.tasks);
			}
		}
		runOnUiThread(new LocalUploadDataUpdater(this, tasks));
		if (event.task != null && event.task.getTaskState() == TaskState.FINISHED) {
			runOnUiThread(new VideoSpaceTaskUpdater(this, event.task));
		}
	}

	final void showVideoSpace() {
		uploadAdapter.setShowViewId(R.id.video_space_text);
		mVideoSpaceLayout.setSelected(true);
		mLocalUploadLayout.setSelected(false);
		mUploadLayout.setVisibility(View.GONE);
		addOrRemoveFootView(user != null && IS_MORE_DATA, headListView, loadingView);
		uploadAdapter.notifyDataSetChanged();
		showEditButtonClickable(uploadAdapter);
	}

	final void showLocalUpload() {
		uploadAdapter.setShowViewId(R.id.local_upload_text);
		mVideoSpaceLayout.setSelected(false);
		mLocalUploadLayout.setSelected(true);
		mUploadLayout.setVisibility(uploadCheckState == 0 ? View.VISIBLE : View.GONE);
		addOrRemoveFootView(false, headListView, loadingView);
		uploadAdapter.notifyDataSetChanged();
		showEditButtonClickable(uploadAdapter);
	}

	private boolean isLocalShown() {
		return uploadAdapter.getShowViewId() == R.id.local_upload_text;
	}

	/**
	 * Puts the shown tab in check state state: 0 leaves edit mode and forgets the checked rows,
	 * 1 and 2 show the row checkboxes and the delete bar (delete enabled at 2).
	 */
	final void updateEditCheckStatus(int state, boolean needUpdate) {
		boolean local = isLocalShown();
		if (local) {
			uploadCheckState = state;
		} else {
			spaceCheckState = state;
		}
		uploadAdapter.setShowEdit(state != 0);
		if (state == 0) {
			uploadAdapter.getCheckList().clear();
			mEditButton.setText(mEditLabel);
			mDeleteLayout.setVisibility(View.GONE);
			mUploadLayout.setVisibility(local ? View.VISIBLE : View.GONE);
		} else {
			mEditButton.setText(R.string.cancel);
			mDeleteLayout.setVisibility(View.VISIBLE);
			mUploadLayout.setVisibility(View.GONE);
		}
		setCheckState(state);
		showDeleteText(uploadAdapter.getCheckList().size());
		if (needUpdate) {
			uploadAdapter.notifyDataSetChanged();
		}
		showEditButtonClickable(uploadAdapter);
	}

	final void setCheckState(int state) {
		if (isLocalShown()) {
			uploadCheckState = state;
		} else {
			spaceCheckState = state;
		}
		mDeleteButton.setEnabled(state == 2);
	}

	final void showDeleteText(int count) {
		String text = getString(R.string.delete);
		mDeleteButton.setText(count > 0 ? text + "(" + count + ")" : text);
	}

	/**
	 * Edit is offered while the shown tab has rows (or is already editing); the no-data view
	 * shows when it has none.
	 */
	final void showEditButtonClickable(UploadAdapter adapter) {
		boolean hasData = adapter != null && adapter.getAdapterData().size() > 0;
		int state = isLocalShown() ? uploadCheckState : spaceCheckState;
		mEditButton.setEnabled(hasData || state != 0);
		noDataLayout.setVisibility(hasData ? View.GONE : View.VISIBLE);
	}

	final void addOrRemoveFootView(boolean add, ListView listView, View footView) {
		if (listView == null || footView == null) {
			return;
		}
		if (add) {
			if (listView.getFooterViewsCount() == 0) {
				listView.addFooterView(footView);
			}
		} else {
			listView.removeFooterView(footView);
		}
	}

	/**
	 * Loads page page of the user's video space; UploadDataListener adds it to the list.
	 */
	final void getConnectData(int page) {
		if (user == null) {
			headListView.onRefreshComplete();
			addOrRemoveFootView(false, headListView, loadingView);
			showEditButtonClickable(uploadAdapter);
			return;
		}
		DataProvider.getInstance().getDataWithContext(this,
				URLFactory.getUploadVideos(user.getId(), 3, page, PAGE_SIZE),
				new UploadDataListener(this), 0);
	}

	/**
	 * Pull to refresh of the video space: the list is loaded again from page 1.
	 */
	final void pullToRefresh() {
		if (user == null || isLocalShown()) {
			headListView.onRefreshComplete();
			return;
		}
		isfromPull = true;
		isAddStart = false;
		IS_MORE_DATA = true;
		PAGE_NUMBER = 1;
		uploadJsonData.setCurrentSize(0);
		uploadAdapter.clearVideoSpaceData();
		getConnectData(PAGE_NUMBER);
	}

	/** Deletes a video of the video space on the server; UploadDeleteResultListener takes it off the list. */
	final void deleteMyUpload(String videoId) {
		if (user == null) {
			return;
		}
		UploadDeleteResultListener listener = new UploadDeleteResultListener(this);
		listener.setDeleteKey(videoId);
		DataProvider.getInstance().getDataWithContext(this,
				URLFactory.getUploadDeleteUrl(user.getPassport(), videoId,
						TimeStampService.buildTimeStampParams(this)), listener, 0);
	}

	/**
	 * Deletes a local upload: its task is cancelled (which also removes its row in the upload
	 * table), or only the row when no task holds it.
	 */
	final void deleteLocalTask(String title, String filePath) {
		TaskManager manager = TaskManager.getInstance("video_upload");
		if (manager.hasTask(filePath)) {
			manager.cancelTask(filePath);
		} else {
			UploadAccess.deleteUpload(filePath, null);
		}
	}

	/**
	 * Delete of one video from its row: after the user confirms (when confirm is true) it is
	 * deleted like a checked row.
	 */
	final void doSucceeded(boolean confirm, String videoId, String title) {
		ArrayList<String> checkList = uploadAdapter.getCheckList();
		checkList.clear();
		checkList.add(videoId);
		if (confirm) {
			showDeleteDialog(new DeleteMyUploadClickListener(this));
		} else {
			deleteMyUpload(videoId);
		}
	}

	private void showDeleteDialog(DialogInterface.OnClickListener listener) {
		AlertDialog deleteDialog = DialogTools.getMessageDialog(this, getString(R.string.tips),
				getString(R.string.sure_to_delete), getString(R.string.ok), getString(R.string.cancel),
				listener);
		if (!isFinishing()) {
			deleteDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mEditButton) {
			int state = isLocalShown() ? uploadCheckState : spaceCheckState;
			if (state == 0) {
				uploadAdapter.getCheckList().clear();
				updateEditCheckStatus(1, true);
			} else {
				updateEditCheckStatus(0, true);
			}
		} else if (v == mDeleteButton) {
			if (uploadAdapter.getCheckList().size() > 0) {
				showDeleteDialog(isLocalShown() ? new DeleteCheckedClickListener(this)
						: new DeleteMyUploadClickListener(this));
			}
		}
	}

	/**
	 * A part of a video of the space to download: it is queued in "preload" unless it is already
	 * downloaded or queued (PreloadQueryListener).
	 */
	final void downLoadVideo(String url, String saveDir, String playId, String timeLength,
			String picUrl, String subjectId, String fileType, String saveFileName, int from) {
		String title = uploadEntity != null ? uploadEntity.getTitle() : saveFileName;
		VideoDownloadAccess.getCursorByPlayedId(playId, new PreloadQueryListener(this, url, saveDir,
				saveFileName, picUrl, title, playId, subjectId, timeLength));
	}

	// 下载前判断网络：2G/3G时先判断联通卡
	final void doDownloadTasks() {
		if (uploadEntity == null) {
			return;
		}
		if (NetWorkBroadCastReceiver.currentNetStaus == 3 || NetWorkBroadCastReceiver.currentNetStaus == 4) {
			if (NetTools.getImsiTypeIsUnicom(getApplicationContext())) {
				if (UnicomUtils.getInitUnicomTypeObservableIsInit(getApplicationContext())) {
					responseInitUnicomType(0, false);
				} else {
					UnicomUtils.initUnicomTypeObservable(this, new UnicomObserver(this));
				}
			} else {
				tryToPreload();
			}
		} else {
			preload();
		}
	}

	/** The network allows it: the download address of uploadEntity is asked for. */
	private void preload() {
		if (uploadEntity != null) {
			uploadAdapter.requestDownloadUrl(uploadEntity, new UploadDownloadUrlListener(this));
		}
	}

	private void tryToPreload() {
		if (NetTools.isCtwap(this)) {
			openCtwapDialog();
		} else {
			showG3G2Dialog();
		}
	}

	private void openCtwapDialog() {
		AlertDialog ctwapDialog = DialogTools.getMessageDialog(this, getString(R.string.tips),
				getString(R.string.ctwapAlert), getString(R.string.ok), null, null);
		if (ctwapDialog != null && !isFinishing()) {
			ctwapDialog.setOnDismissListener(new G3G2DismissListener(this));
			ctwapDialog.show();
		}
	}

	/**
	 * On 2G/3G the prompt appears when mobile data is off or the user asked to be reminded;
	 * otherwise the download goes on at once.
	 */
	final void showG3G2Dialog() {
		if (NetWorkBroadCastReceiver.currentNetStaus == 3 || NetWorkBroadCastReceiver.currentNetStaus == 4) {
			boolean g3g2 = SettingsSharedpreferenceTools.getSharedBooleanData(this, "g3g2",
					SettingsSharedpreferenceTools.default_open_3g2g);
			boolean notify = SettingsSharedpreferenceTools.getSharedBooleanData(this, "notify_me_in_g3g2",
					SettingsSharedpreferenceTools.default_g3g2_notify);
			if (!g3g2 || notify) {
				Dialog g3g2Dialog = Dialog3GAlertUtil.G3G2Dialog.show(this, alertDialogResult);
				if (g3g2Dialog != null && !isFinishing()) {
					g3g2Dialog.show();
				}
				return;
			}
		}
		preload();
	}

	/** 1 allows mobile data and keeps reminding, 2 allows it silently, 3 cancels. */
	final void handlerG3G2Result(int value) {
		if (value == 1) {
			SettingsSharedpreferenceTools.setSharedData(this, "g3g2", true);
			SettingsSharedpreferenceTools.setSharedData(this, "notify_me_in_g3g2", true);
		} else if (value == 2) {
			SettingsSharedpreferenceTools.setSharedData(this, "g3g2", true);
			SettingsSharedpreferenceTools.setSharedData(this, "notify_me_in_g3g2", false);
		} else if (value == 3) {
			return;
		}
		preload();
	}

	final void responseInitUnicomType(int result, boolean isPlay) {
		if (result == 0 && FreenetSharedPreferences.getMobileType(getApplicationContext()) == 101) {
			int unicomType = UnicomUtils.getUnicomType4DownloadOrPlay(this);
			if (unicomType == 0 || unicomType == 5) {
				handleOrdered(isPlay);
			} else if (unicomType == 1 || unicomType == 4) {
				UnicomUtils.unicomGetPhoneNumberStartService(new UnicomPhoneRelationListener(this), this);
			} else if (unicomType == 3) {
				handUnOrdered(isPlay);
			} else {
				tryToPreload();
			}
		} else {
			tryToPreload();
		}
	}

	/** The Unicom type could not be had: the plain network prompts follow. */
	final void uninitUnicomType() {
		tryToPreload();
	}

	/** No answer on the phone number and order relation: the stored order state decides. */
	final void startCheckOrderState() {
		int orderState = FreenetSharedPreferences.getOrderState(this);
		if (orderState == 1001 || orderState == 1002) {
			handleOrdered(false);
		} else {
			handUnOrdered(false);
		}
	}

	final void handlePhoneNumAndOrderRelationResult(int current, boolean isPlay) {
		if (current == 101) {
			if (UnicomUtils.getUnicomTypeFromSP(this) == 101 && !isPlay) {
				startActivityForResult(new Intent(this, UnicomChinaSMSGetPhoneNumberActivity.class), 10002);
			} else {
				tryToPreload();
			}
		} else if (current == 102) {
			handUnOrdered(isPlay);
		} else if (current == 103) {
			int orderState = FreenetSharedPreferences.getOrderState(this);
			if (orderState == 1001 || orderState == 1002) {
				handleOrdered(isPlay);
			} else if (orderState == -1001) {
				handUnOrdered(isPlay);
			} else {
				tryToPreload();
			}
		}
	}

	final void handleOrdered(boolean isPlay) {
		if (UnicomUtils.getUnicomTypeFromSP(this) == 101 && !UnicomUtils.isNeedBusinessTipForUnicomChina()) {
			if (!NetworkUtils.is3GNet(this)) {
				if (!isPlay) {
					startActivityForResult(new Intent(this, UnicomChina3GWapDialogActivity.class), 101);
				} else {
					tryToPreload();
				}
				return;
			}
			ToastTools.getToast(this, getString(R.string.message_for_ordered_play_or_download)).show();
		}
		if (!isPlay) {
			UnicomUtils.unicomGetPhoneNumberStopService();
		}
		preload();
	}

	final void handUnOrdered(boolean isPlay) {
		if (UnicomUtils.showOpenUnicomAlert(this)) {
			if (UnicomUtils.getUnicomTypeFromSP(this) == 101) {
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2) {
			// 拍摄完成：取出视频并打开上传信息页
			if (resultCode == RESULT_OK && data != null && data.getData() != null) {
				new VideoFileLoadThread(this, data).start();
			}
		} else if (requestCode == 3) {
			if (resultCode == RESULT_OK) {
				showLocalUpload();
				updateEditCheckStatus(uploadCheckState, false);
			}
		} else if (requestCode == 4) {
			if (resultCode == RESULT_OK) {
				uploadAdapter.notifyDataSetChanged();
			}
		} else if (requestCode == 10002) {
			String phoneNum = data == null ? null : data.getStringExtra("unicom_sms_phone_num");
			if (resultCode == 1 && phoneNum != null && !"".equals(phoneNum.trim())) {
				UnicomUtils.unicomGetOrderStateService(new UnicomOrderListener(this), phoneNum, this);
			} else {
				UnicomUtils.unicomGetPhoneNumberStopService();
				tryToPreload();
			}
		} else if (requestCode == 10003) {
			if (resultCode == 1) {
				handleOrdered(false);
			} else {
				tryToPreload();
			}
		} else if (requestCode == 101) {
			if (resultCode == 2) {
				ToastTools.getToast(getApplicationContext(), R.string.message_for_apn_cancel_tips).show();
				tryToPreload();
			}
		}
	}
}
