package com.sohu.ltevideo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.sohu.app.upload.entity.VideoUploadEntity;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.app.widgetHelper.localVideoThumb.LocalVideoInfo;
import com.sohu.app.widgetHelper.localVideoThumb.VideoThumb;
import com.sohu.common.task2.TaskManager;
import com.sohu.common.util.UploadHelper2;
import com.sohu.ltevideo.network.switcher.NetSwitcher;
import com.sohu.ltevideo.service.autoupload.TaskNotifyMonitor;
import com.sohu.ltevideo.utils.Dialog3GAlertUtil;

import java.util.ArrayList;

/**
 * 选择本地视频上传<br />
 * A grid of the videos on the phone. Opened from "My uploads", a tap on a video opens the upload
 * form for it (request 3) unless it is already in the upload list. Opened from the home page's
 * new-videos prompt (extra "from" 1, the videos as "dataList"), the videos are checked, the count
 * and size of the checked ones are shown, and upload queues them all; without a logged-in user
 * the login screen comes first (request 4000).
 */
public class VideoLocalActivity extends UploadCommonAitivity implements View.OnClickListener {

	boolean isBatchUpload;
	ArrayList<LocalVideoInfo> data;
	VideoThumb videoThumb;
	/** The checked videos waiting for the login to finish. */
	ArrayList<LocalVideoInfo> batchData;
	TextView checked_sum_des;
	private TextView mEmptyView;
	private LocalVideoGridAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_local_activity);
		isBatchUpload = getIntent().getIntExtra("from", 0) == 1;
		checked_sum_des = (TextView) findViewById(R.id.video_local_checked_total);
		mEmptyView = (TextView) findViewById(R.id.video_local_empty);
		View uploadButton = findViewById(R.id.video_local_upload);
		uploadButton.setOnClickListener(this);
		uploadButton.setVisibility(isBatchUpload ? View.VISIBLE : View.GONE);
		checked_sum_des.setVisibility(isBatchUpload ? View.VISIBLE : View.GONE);
		mAdapter = new LocalVideoGridAdapter(this, this, isBatchUpload, new LocalVideoSelectListener(this));
		((GridView) findViewById(R.id.video_local_grid)).setAdapter(mAdapter);
		mEmptyView.setText(R.string.search_local_video);
		queryCurrentLoginUser(null);
		new VideoLocalLoadThread(this).start();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessageFromHandler(Message msg) {
		if (msg.what == 1) {
			ArrayList<LocalVideoInfo> list = (ArrayList<LocalVideoInfo>) msg.obj;
			mAdapter.setVideoList(list);
			if (list == null || list.size() == 0) {
				mEmptyView.setText(R.string.not_find_local_video);
				mEmptyView.setVisibility(View.VISIBLE);
			} else {
				mEmptyView.setVisibility(View.GONE);
			}
			if (isBatchUpload) {
				doSelected(list, true, true);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Checks videos: with all every one of list becomes checked, else each one of list flips.
	 * The count and size of the checked videos are then worked out off the UI thread.
	 */
	final void doSelected(ArrayList<LocalVideoInfo> list, boolean all, boolean checked) {
		if (list == null) {
			return;
		}
		for (LocalVideoInfo info : list) {
			if (info != null) {
				info.setBind(all ? checked : !info.isBind());
			}
		}
		mAdapter.notifyDataSetChanged();
		new Thread(new VideoSizeCalculator(this, getCheckedVideos())).start();
	}

	private ArrayList<LocalVideoInfo> getCheckedVideos() {
		ArrayList<LocalVideoInfo> checkedList = new ArrayList<LocalVideoInfo>();
		if (mAdapter.getVideoList() != null) {
			for (LocalVideoInfo info : mAdapter.getVideoList()) {
				if (info != null && info.isBind()) {
					checkedList.add(info);
				}
			}
		}
		return checkedList;
	}

	final void updateCheckedTotal(int count, long totalSize) {
		runOnUiThread(new CheckedTotalUpdater(this, count, totalSize));
	}

	@Override
	public void onClick(View v) {
		ArrayList<LocalVideoInfo> checkedList = getCheckedVideos();
		if (checkedList.size() == 0) {
			ToastTools.getToast(this, getString(R.string.auto_upload_choose_video)).show();
			return;
		}
		new NetSwitcher(this, new G3G2ConfirmListener(this, checkedList)).refresh();
	}

	/**
	 * Queues the videos in "video_upload", titled after the user and the device; isBatch as in
	 * UploadHelper2.toVideoUploadEntities.
	 */
	final void doUpload(ArrayList<LocalVideoInfo> list, boolean isBatch) {
		if (list == null || list.size() == 0) {
			return;
		}
		String title = UploadHelper2.buildUploadTitle(UploadHelper2.TYPE_USER, sohuUser,
				getString(R.string.defaultUserName), null, getString(R.string.upload));
		String introduction = UploadHelper2.buildUploadTitle(UploadHelper2.TYPE_DEVICE, sohuUser, null,
				getString(R.string.comefrom_upload), null);
		ArrayList<VideoUploadEntity> entities = UploadHelper2.toVideoUploadEntities(list, isBatch, title,
				introduction, sohuUser == null ? "" : sohuUser.getPassport());
		for (VideoUploadEntity entity : entities) {
			TaskManager.getInstance("video_upload").startTask(entity,
					new TaskNotifyMonitor(getApplicationContext()));
		}
	}

	/**
	 * After the upload has been queued: "My uploads" opens on its upload tab, and this screen
	 * closes when finish is true.
	 */
	final void doBeforeUpload(boolean finish) {
		Intent intent = new Intent(this, UploadActivity.class);
		intent.putExtra("is_mytask_choosed", true);
		startActivity(intent);
		if (finish) {
			finish();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == DIALOG_G3G2_ALERT) {
			return Dialog3GAlertUtil.G3G2Dialog.show(this, new VideoLocalG3G2ResultListener(this));
		}
		return super.onCreateDialog(id);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 3 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		} else if (requestCode == LoginActivity.LOGIN && resultCode == RESULT_OK) {
			queryCurrentLoginUser(new UploadConfirmListener(this));
		}
	}
}
