/*
 * Shows one downloaded album's episodes, taken from the DownloadItem extra, in an adapter that
 * findViews creates before anything else touches the list. The editState and hasDeleted fields are
 * shared with the helper listeners built with this, which reach back through the package-level
 * methods below. A confirmed delete goes through mDeleteListener. Afterwards
 * notifyAdapterWithEventCenter reloads the list and deleteEssentialParam removes the folders on a
 * separate thread. A failed delete comes back as MSG_DELETE_FAILED through the activity handler.
 */
package com.sohu.ltevideo;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.app.entity.VideoDownload;
import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.common.db.EventCenter;
import com.sohu.common.db.KeyValueEntry;
import com.sohu.common.storage.StoragePathHelper;
import com.sohu.common.storage.StorageVolume;
import com.sohu.ltevideo.adapter.AlbumListAdapter;
import com.sohu.ltevideo.download.model.DownloadItem;
import com.sohu.ltevideo.download.model.UploadAlbumItem;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * 已缓存专辑的剧集列表（从缓存页打开，extra "param_absvideodownload" 为 DownloadItem）。
 * Episodes play from here, can be deleted in edit mode, and more episodes of the album can be
 * added. When something was deleted the page ends with result 2000, so the download page reloads
 * its finished list. The screen uses the download page's layout.
 */
public class AlbumListActivity extends SohuActivityRoot implements View.OnClickListener {

	/**
	 * editState is NORMAL, EDIT or DEL; showEditButton treats DEL like EDIT, since it only tests
	 * for NORMAL.
	 */
	private static final int NORMAL = 1;
	static final int EDIT = 2;
	static final int DEL = 3;
	/**
	 * The what code that sendEditModelHandlerMsg sends and handleMessageFromHandler checks.
	 */
	private static final int MSG_DELETE_FAILED = 1;
	/**
	 * Bytes in one MB, used to turn free bytes into whole megabytes.
	 */
	private static final int MB = 1048576;

	DownloadItem absVideoDownload;
	AlbumListAdapter mAlbumListAdapter;
	int editState = NORMAL;
	/**
	 * Read only in finish; when true the page ends with result 2000.
	 */
	boolean hasDeleted = false;

	private ListView mListView;
	private View mNoDataLayout;
	private View mEditLayout;
	private ImageView mEditButton;
	private TextView mEditCancelButton;
	private ImageView mClearLine;
	private View mSelectLayout;
	private Button mSelectAllButton;
	private Button mSelectDeleteButton;
	private View mFootLayout;
	private TextView mSdcardSizeText;

	/**
	 * Built once and handed to every delete confirmation dialog, so deletion starts only after the
	 * user confirms.
	 */
	private final DialogTools.DialogOnClickListener mDeleteListener = new AlbumDeleteListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		absVideoDownload = (DownloadItem) getIntent().getSerializableExtra("param_absvideodownload");
		// Ending here skips setContentView and findViews, so every view field and the adapter stay
		// null; onDestroy checks the adapter for that reason.
		if (absVideoDownload == null) {
			finish();
			return;
		}
		setContentView(R.layout.preload_activity);
		findViews();
		// Must follow findViews, which creates the adapter this fills. The next call passes false
		// because the selection is already empty at start.
		notifyAdapterWithEventCenter();
		showEditButton(editState, false);
		updateSdcardSpace();
	}

	private void findViews() {
		TextView titleView = (TextView) findViewById(R.id.button_preload);
		titleView.setText(absVideoDownload instanceof UploadAlbumItem ? getString(R.string.uploadtitle)
				: absVideoDownload.getTitle());
		// Hides the parts of the shared download layout that this page does not use.
		findViewById(R.id.local_layout).setVisibility(View.GONE);
		findViewById(R.id.button_refresh_layout).setVisibility(View.GONE);
		findViewById(R.id.control_layout).setVisibility(View.GONE);
		findViewById(R.id.file_path_layout).setVisibility(View.GONE);

		mEditLayout = findViewById(R.id.preload_edit_layout);
		mEditButton = (ImageView) findViewById(R.id.preload_edit);
		mEditCancelButton = (TextView) findViewById(R.id.preload_edit_cancel_button);
		mClearLine = (ImageView) findViewById(R.id.clear_line_image);
		mEditLayout.setOnClickListener(this);

		mNoDataLayout = findViewById(R.id.preload_no_data_layout);
		((TextView) findViewById(R.id.no_preload_data)).setText(R.string.no_preload_data);

		mListView = (ListView) findViewById(R.id.listview_proload);
		mAlbumListAdapter = new AlbumListAdapter(this, new AlbumEditStateListener(this));
		mListView.setAdapter(mAlbumListAdapter);
		mListView.setOnScrollListener(new ThumbnailScrollListener(mListView));

		mSelectLayout = findViewById(R.id.preload_edit_select_layout);
		mSelectAllButton = (Button) findViewById(R.id.preload_edit_select_all_button);
		mSelectDeleteButton = (Button) findViewById(R.id.preload_edit_select_delete_button);
		mSelectAllButton.setOnClickListener(this);
		mSelectDeleteButton.setOnClickListener(this);

		mFootLayout = findViewById(R.id.foot_layout);
		mSdcardSizeText = (TextView) findViewById(R.id.sdcard_size);
		// "Download" opens the episode dialog of the album; uploaded videos have none.
		Button downloadMore = (Button) findViewById(R.id.open_folder);
		downloadMore.setText(R.string.dialog_preload_start_btn);
		downloadMore.setOnClickListener(new AlbumDownloadClickListener(this));
		downloadMore.setVisibility(absVideoDownload instanceof UploadAlbumItem ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v == mEditLayout) {
			// Only NORMAL leads to EDIT, so both EDIT and DEL go back to NORMAL; passing true also
			// clears the checks.
			editState = editState == NORMAL ? EDIT : NORMAL;
			showEditButton(editState, true);
		} else if (v == mSelectAllButton) {
			// When everything is already checked, the same button unchecks all instead.
			if (mAlbumListAdapter.canSelectAll()) {
				mAlbumListAdapter.selectAll();
			} else {
				mAlbumListAdapter.unSelectAll();
			}
		} else if (v == mSelectDeleteButton) {
			DialogTools.dialogCustom(this, getString(R.string.sure_to_delete), -1, null, getString(R.string.ok), null,
					getString(R.string.cancel), mDeleteListener).show();
		}
	}

	final void setEditStatus(int state) {
		editState = state;
	}

	final void applyEditState(int state) {
		showEditButton(state, false);
	}

	/**
	 * NORMAL hides the check boxes and the select bar; EDIT and DEL show them. With needUpdate the
	 * selection starts empty.
	 */
	final void showEditButton(int state, boolean needUpdate) {
		// Any state other than NORMAL counts as editing, so the edit icon is swapped for the
		// cancel text.
		boolean editing = state != NORMAL;
		mEditButton.setVisibility(editing ? View.GONE : View.VISIBLE);
		mEditCancelButton.setVisibility(editing ? View.VISIBLE : View.GONE);
		mClearLine.setVisibility(editing ? View.VISIBLE : View.GONE);
		mSelectLayout.setVisibility(editing ? View.VISIBLE : View.GONE);
		// The footer with the free space and the download button is hidden while editing.
		mFootLayout.setVisibility(editing ? View.GONE : View.VISIBLE);
		if (needUpdate) {
			// Resetting here leaves the delete button disabled and showing its plain label.
			mAlbumListAdapter.clearCheckMap();
			mAlbumListAdapter.setShowEdit(editing);
			updateSelectButton(0);
		}
	}

	/**
	 * The delete button shows the number checked, e.g. "Delete(3)", and is off at 0.
	 */
	final void updateSelectButton(int size) {
		String label = getString(R.string.edit_delete);
		if (size > 0) {
			label += "(" + size + ")";
		}
		mSelectDeleteButton.setEnabled(size > 0);
		mSelectDeleteButton.setText(label);
		// The select-all label follows canSelectAll, so it reads "cancel" once every episode is
		// checked.
		mSelectAllButton.setText(mAlbumListAdapter.canSelectAll() ? R.string.check_all : R.string.cancelcheck_all);
	}

	/**
	 * Deletes the folders of the deleted episodes off the main thread, then shows the free space.
	 */
	final void deleteEssentialParam(List folders) {
		if (folders != null && folders.size() > 0) {
			// The list is copied, so later changes by the caller do not reach the thread.
			// updateSdcardSpace runs at once and may measure the space before the folders are
			// gone.
			new Thread(new DeleteFilesRunnable(new ArrayList(folders))).start();
		}
		updateSdcardSpace();
	}

	/**
	 * Shows the album's episodes again. Episodes no longer in the album are announced as deleted
	 * on the EventCenter, so episode lists elsewhere drop their "downloaded" mark.
	 */
	final void notifyAdapterWithEventCenter() {
		List<VideoDownload> downloads = absVideoDownload.getDownloads();
		// Must run before setVideoDownloads replaces the adapter's items. If downloads is null,
		// every episode shown now is announced as deleted.
		for (int i = 0; i < mAlbumListAdapter.getCount(); i++) {
			VideoDownload shown = (VideoDownload) mAlbumListAdapter.getItem(i);
			if (shown != null && (downloads == null || !downloads.contains(shown))) {
				EventCenter.getInstance().notifyData(new KeyValueEntry(AlbumListActivity.class.getName(),
						Long.valueOf(shown.getPlayId()), "delete"));
			}
		}
		mAlbumListAdapter.setVideoDownloads(downloads);
		boolean empty = mAlbumListAdapter.getCount() == 0;
		mNoDataLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
		mEditLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
		// Once the list is empty the edit entry is hidden, so an open edit mode is closed and its
		// selection cleared.
		if (empty && editState != NORMAL) {
			editState = NORMAL;
			showEditButton(editState, true);
		}
	}

	final void sendEditModelHandlerMsg() {
		mHandler.sendEmptyMessage(MSG_DELETE_FAILED);
	}

	/**
	 * A failed delete keeps the selection and tells the user.
	 */
	@Override
	public void handleMessageFromHandler(Message msg) {
		if (msg.what == MSG_DELETE_FAILED) {
			// Passing false to applyEditState keeps the checked episodes, so the user can retry
			// the delete.
			runOnUiThread(new CancelErrorToastRunnable(this));
			applyEditState(editState);
		}
	}

	private void updateSdcardSpace() {
		StoragePathHelper helper = StoragePathHelper.getInstance(getApplicationContext());
		// Uses the volume saved in the settings first. Otherwise it takes the mounted volume whose
		// root holds the default path.
		StorageVolume volume = helper.getCurrentVolume(getApplicationContext());
		if (volume == null) {
			volume = helper.getVolume(helper.getDefaultPath(getApplicationContext(), false));
		}
		if (volume == null) {
			mSdcardSizeText.setText(R.string.stroage_not_found);
			return;
		}
		// The division rounds down, e.g. 157286400 free bytes give 150, which shows the normal
		// text. Anything under 100 MB shows the not-enough text with 100 as the limit.
		int size = volume.getAvailableSize().divide(BigInteger.valueOf(MB)).intValue();
		if (size >= 100) {
			mSdcardSizeText.setText(getString(R.string.preload_space, volume.getDescription(), size));
		} else {
			mSdcardSizeText.setText(getString(R.string.stroage_size_not_enough, volume.getDescription(), 100));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first leaves edit mode.
		if (keyCode == KeyEvent.KEYCODE_BACK && editState != NORMAL) {
			// Back in edit mode only leaves edit mode and consumes the key, so the page stays
			// open.
			editState = NORMAL;
			showEditButton(editState, true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		if (hasDeleted) {
			// Set just before the page closes, so every way out, the back key included, carries
			// the result.
			setResult(2000);
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter is null when onCreate ended early for a missing DownloadItem.
		if (mAlbumListAdapter != null) {
			mAlbumListAdapter.clearAllImgs();
		}
	}
}
