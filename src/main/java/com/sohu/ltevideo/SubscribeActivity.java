package com.sohu.ltevideo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.entity.CommonUserCenterSubResponse;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.entity.subscribe.SubscribeListAttachment;
import com.sohu.app.statistics.Statistics;
import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.adapter.SubscribeAdapter;
import com.sohu.ltevideo.listener.MessageDataListener;
import com.sohu.ltevideo.widget.HeaderPullListView;

/**
 * 我的订阅: the albums the user subscribed to, a page at a time. A tap opens the album; in edit
 * mode subscriptions are checked and cancelled on the server.
 */
public class SubscribeActivity extends SohuActivityRoot implements View.OnClickListener {

	/** Number of the user's subscriptions, as the last page reported it. */
	static int count;
	/** 1 while the first page loads, 2 while a further page loads, 0 otherwise. */
	static int mLastOperation;

	private static final int PAGE_SIZE = 20;
	private static final int REQUEST_LOGIN = 1;
	/** The delete confirmation, closed by SubscribeDeleteDialogListener with dismissDialog(DIALOG_DELETE). */
	static final int DIALOG_DELETE = 0;

	private static final int MSG_LIST_NO_DATA = 1;
	private static final int MSG_LIST_DATA_READY = 2;
	private static final int MSG_DELETE_FAILED = 3;
	private static final int MSG_DELETE_DONE = 4;

	SubscribeAdapter subscribeAdapter;
	SohuUser mSohuUser;
	HeaderPullListView mPullListView;
	/** Loading row shown under the list while a page loads. */
	View loadingLayout;

	/** 0 browsing, 1 editing with nothing checked, 2 editing with checked subscriptions. */
	private int mEditStatus;
	/** Pages loaded so far. */
	private int mPage;

	private View mEditBar;
	private Button mEditButton;
	private Button mSelectAllButton;
	private Button mDeleteButton;
	private TextView mNoDataText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscribe_activity);
		// The total is learnt again from the first page.
		count = 0;

		mPullListView = (HeaderPullListView) findViewById(R.id.subscribe_listview);
		mNoDataText = (TextView) findViewById(R.id.subscribe_no_data);
		mEditBar = findViewById(R.id.subscribe_edit_bar);
		mEditButton = (Button) findViewById(R.id.subscribe_edit);
		mSelectAllButton = (Button) findViewById(R.id.subscribe_select_all);
		mDeleteButton = (Button) findViewById(R.id.subscribe_delete);
		mEditButton.setOnClickListener(this);
		mSelectAllButton.setOnClickListener(this);
		mDeleteButton.setOnClickListener(this);

		loadingLayout = LayoutInflater.from(this).inflate(R.layout.video_list_more, null);
		subscribeAdapter = new SubscribeAdapter(this, new SubscribeSelectionListener(this));
		mPullListView.setAdapter(subscribeAdapter);
		mPullListView.setOnItemClickListener(new SubscribeItemClickListener(this));
		mPullListView.setOnScrollListener(new SubscribeScrollListener(this));
		updateEditCheckStatus(0, true);

		mSohuUser = UserConstants.getInstance().getUser();
		if (mSohuUser == null) {
			startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
		} else {
			loadFirstPage();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_LOGIN) {
			mSohuUser = UserConstants.getInstance().getUser();
			if (resultCode == RESULT_OK && mSohuUser != null) {
				loadFirstPage();
			} else {
				finish();
			}
		}
	}

	private void loadFirstPage() {
		mPage = 0;
		mLastOperation = 1;
		addOrRemoveFootView(true, mPullListView, loadingLayout);
		getUserSubscribeData();
	}

	/**
	 * Asks for the page after the last one loaded; the answer replaces the list (first page) or
	 * is added to it.
	 */
	final void getUserSubscribeData() {
		String url = URLFactory.getSubscribeListUrl(mSohuUser.getPassport(), mPage + 1, PAGE_SIZE,
				TimeStampService.buildTimeStampParams(getApplicationContext()));
		DataProvider.getInstance().getUserCenterDataWithContext(this, url,
				new MessageDataListener(mHandler, MSG_LIST_NO_DATA, MSG_LIST_DATA_READY),
				new UserCenterSubscribeTypeToken().getType(), false);
	}

	/** Cancels the checked subscriptions on the server. */
	final void deleteSubscribeData() {
		String ids = subscribeAdapter.getCheckedPushInfoIds();
		if (ids == null || "".equals(ids)) {
			return;
		}
		String url = URLFactory.getCancelSubscribeUrl(mSohuUser.getPassport(), ids,
				TimeStampService.buildTimeStampParams(getApplicationContext()));
		DataProvider.getInstance().getUserCenterDataWithContext(this, url,
				new MessageDataListener(mHandler, MSG_DELETE_FAILED, MSG_DELETE_DONE),
				new CommonUserCenterSubTypeToken().getType(), false);
	}

	/** Adds footView under list (add true) or takes it away. */
	final void addOrRemoveFootView(boolean add, ListView list, View footView) {
		if (add) {
			if (list.getFooterViewsCount() == 0) {
				list.addFooterView(footView, null, false);
			}
		} else if (list.getFooterViewsCount() > 0) {
			list.removeFooterView(footView);
		}
	}

	/** The number of checked subscriptions changed. */
	final void updateSelectButton(int checkedCount) {
		mDeleteButton.setText(checkedCount > 0 ? getString(R.string.edit_delete) + "(" + checkedCount
				+ ")" : getString(R.string.edit_delete));
		mSelectAllButton.setText(subscribeAdapter.canSelectAll() ? R.string.check_all
				: R.string.cancelcheck_all);
	}

	/**
	 * Sets the edit status (0 browsing, 1 editing with nothing checked, 2 editing with checked
	 * subscriptions); with applyToList the list shows or hides its checkboxes as well.
	 */
	final void updateEditCheckStatus(int status, boolean applyToList) {
		mEditStatus = status;
		boolean editing = status != 0;
		if (applyToList) {
			subscribeAdapter.clearCheckList();
			subscribeAdapter.clearCheckedListName();
			subscribeAdapter.setCheck(editing);
			updateSelectButton(0);
		}
		mEditBar.setVisibility(editing ? View.VISIBLE : View.GONE);
		mEditButton.setText(editing ? R.string.done : R.string.edit);
		mDeleteButton.setEnabled(status == 2);
	}

	/** Records a subscription action (eid) on the albums named title. */
	final void StatisticsCount(String eid, String title) {
		Statistics.startRecord_userBehavior(getApplicationContext(), eid, "",
				String.valueOf(System.currentTimeMillis()), title, "1", "", "1");
	}

	private void showListState() {
		boolean empty = subscribeAdapter.getCount() == 0;
		mNoDataText.setVisibility(empty ? View.VISIBLE : View.GONE);
		mEditButton.setVisibility(empty ? View.GONE : View.VISIBLE);
		if (empty && mEditStatus != 0) {
			updateEditCheckStatus(0, true);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mEditButton) {
			updateEditCheckStatus(mEditStatus == 0 ? 1 : 0, true);
		} else if (v == mSelectAllButton) {
			if (subscribeAdapter.canSelectAll()) {
				subscribeAdapter.selectAll();
			} else {
				subscribeAdapter.unSelectAll();
			}
		} else if (v == mDeleteButton) {
			safeShowDialog(DIALOG_DELETE);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == DIALOG_DELETE) {
			return DialogTools.dialogCustom(this, getString(R.string.sure_to_delete),
					R.drawable.logo_icon, null, getString(R.string.ok), null,
					getString(R.string.cancel), new SubscribeDeleteDialogListener(this));
		}
		return super.onCreateDialog(id);
	}

	@Override
	public void handleMessageFromHandler(Message msg) {
		switch (msg.what) {
		case MSG_LIST_DATA_READY:
			SubscribeListAttachment attachment = (SubscribeListAttachment) msg.obj;
			count = attachment.getCount();
			if (mLastOperation != 2) {
				subscribeAdapter.clearAllList();
			}
			subscribeAdapter.addList(attachment.getSubjects());
			mPage++;
			mLastOperation = 0;
			addOrRemoveFootView(false, mPullListView, loadingLayout);
			showListState();
			break;
		case MSG_LIST_NO_DATA:
			// A failed further page can be asked for again by scrolling.
			mLastOperation = 0;
			addOrRemoveFootView(false, mPullListView, loadingLayout);
			showListState();
			break;
		case MSG_DELETE_DONE:
			CommonUserCenterSubResponse result = (CommonUserCenterSubResponse) msg.obj;
			if (result.getStatus() == 0) {
				int checked = subscribeAdapter.getCheckedPushInfoIds().split(",").length;
				subscribeAdapter.removeCheckedItems();
				count -= checked;
				ToastTools.getToast(this, R.string.subscribe_cancel_succeed).show();
				updateEditCheckStatus(subscribeAdapter.getCount() == 0 ? 0 : 1, true);
				showListState();
			} else {
				ToastTools.getToast(this, R.string.play_cancel_subscribe_fail).show();
			}
			break;
		case MSG_DELETE_FAILED:
			ToastTools.getToast(this, R.string.play_cancel_subscribe_fail).show();
			break;
		default:
			break;
		}
	}
}
