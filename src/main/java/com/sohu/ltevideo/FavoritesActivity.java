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
import com.sohu.app.entity.FavoriteListResponse;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.statistics.Statistics;
import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.adapter.FavoritesAdapter;
import com.sohu.ltevideo.listener.MessageDataListener;

import java.util.List;

/**
 * 我的收藏: the user's favourites from the user center, a page at a time. In edit mode favourites
 * are checked and deleted on the server.
 */
public class FavoritesActivity extends SohuActivityRoot implements View.OnClickListener {

	/** Number of the user's favourites, as the last page reported it. */
	static int count;

	private static final int PAGE_SIZE = 20;
	private static final int REQUEST_LOGIN = 1;
	private static final int DIALOG_DELETE = 1;

	private static final int MSG_LIST_NO_DATA = 1;
	private static final int MSG_LIST_DATA_READY = 2;
	private static final int MSG_DELETE_FAILED = 3;
	private static final int MSG_DELETE_DONE = 4;

	FavoritesAdapter mFavoritesAdapter;
	/** 1 while browsing (pages load on scroll), 2 while favourites are checked for deletion. */
	int favoritesCheckState = 1;
	/** 1 while the first page loads, 2 while a further page loads, 0 otherwise. */
	int mLastOperation;

	private SohuUser mSohuUser;
	/** Pages loaded so far. */
	private int mPage;

	private ListView mListView;
	private View mFootView;
	private View mEditBar;
	private Button mEditButton;
	private Button mSelectAllButton;
	private Button mDeleteButton;
	private TextView mNoDataText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorites_activity);
		// The total is learnt again from the first page.
		count = 0;

		mListView = (ListView) findViewById(R.id.favorites_listview);
		mNoDataText = (TextView) findViewById(R.id.favorites_no_data);
		mEditBar = findViewById(R.id.favorites_edit_bar);
		mEditButton = (Button) findViewById(R.id.favorites_edit);
		mSelectAllButton = (Button) findViewById(R.id.favorites_select_all);
		mDeleteButton = (Button) findViewById(R.id.favorites_delete);
		mEditButton.setOnClickListener(this);
		mSelectAllButton.setOnClickListener(this);
		mDeleteButton.setOnClickListener(this);

		mFootView = LayoutInflater.from(this).inflate(R.layout.video_list_more, null);
		mFavoritesAdapter = new FavoritesAdapter(this, new FavoritesCheckListener(this));
		mListView.setAdapter(mFavoritesAdapter);
		mListView.setOnScrollListener(new FavoritesScrollListener(this));
		setCheckState(0);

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
		addFootView();
		requestFavoriateListDataByPage();
	}

	/**
	 * Asks for the page after the last one loaded; the answer replaces the list (first page) or
	 * is added to it.
	 */
	final void requestFavoriateListDataByPage() {
		String url = URLFactory.getFavoriteListUrl(mSohuUser.getPassport(), mPage + 1, PAGE_SIZE,
				mSohuUser.getToken(), TimeStampService.buildTimeStampParams(getApplicationContext()));
		DataProvider.getInstance().getUserCenterDataWithContext(this, url,
				new MessageDataListener(mHandler, MSG_LIST_NO_DATA, MSG_LIST_DATA_READY),
				new FavoriteListTypeToken().getType(), false);
	}

	/** Shows the loading row under the list. */
	final void addFootView() {
		if (mListView.getFooterViewsCount() == 0) {
			mListView.addFooterView(mFootView, null, false);
		}
	}

	private void removeFootView() {
		if (mListView.getFooterViewsCount() > 0) {
			mListView.removeFooterView(mFootView);
		}
	}

	/**
	 * The number of checked favourites changed: the delete button works only with one or more.
	 */
	final void setCheckState(int checkedCount) {
		mDeleteButton.setEnabled(checkedCount > 0);
		mDeleteButton.setText(checkedCount > 0 ? getString(R.string.edit_delete) + "(" + checkedCount
				+ ")" : getString(R.string.edit_delete));
		mSelectAllButton.setText(mFavoritesAdapter.isAllChecked() ? R.string.cancelcheck_all
				: R.string.check_all);
	}

	/** Deletes the favourites with these vids (joined with commas) on the server. */
	final void requestDeleteFavorites(String favoriteIds) {
		String url = URLFactory.getCollectionDeleteURL(mSohuUser.getPassport(), favoriteIds,
				mSohuUser.getToken(), TimeStampService.buildTimeStampParams(getApplicationContext()));
		DataProvider.getInstance().getUserCenterDataWithContext(this, url,
				new MessageDataListener(mHandler, MSG_DELETE_FAILED, MSG_DELETE_DONE),
				new CommonUserCenterSubTypeToken().getType(), false);
	}

	/** Titles of the checked favourites, joined with commas. */
	final String getCheckedVideoTitle() {
		StringBuilder titles = new StringBuilder();
		List<String> titleList = mFavoritesAdapter.getTitleList();
		for (String title : titleList) {
			if (titles.length() > 0) {
				titles.append(',');
			}
			titles.append(title);
		}
		return titles.toString();
	}

	/** Records a favourites action (eid) on the videos titled title. */
	final void sendVidLog(String eid, String title) {
		Statistics.startRecord_userBehavior(getApplicationContext(), eid, "",
				String.valueOf(System.currentTimeMillis()), title, "1", "", "1");
	}

	private void setEditMode(boolean edit) {
		favoritesCheckState = edit ? 2 : 1;
		mFavoritesAdapter.setCanCheck(edit);
		mEditBar.setVisibility(edit ? View.VISIBLE : View.GONE);
		mEditButton.setText(edit ? R.string.done : R.string.edit);
	}

	private void showListState() {
		boolean empty = mFavoritesAdapter.getCount() == 0;
		mNoDataText.setVisibility(empty ? View.VISIBLE : View.GONE);
		mEditButton.setVisibility(empty ? View.GONE : View.VISIBLE);
		if (empty && favoritesCheckState == 2) {
			setEditMode(false);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mEditButton) {
			setEditMode(favoritesCheckState != 2);
		} else if (v == mSelectAllButton) {
			mFavoritesAdapter.toggleCheckAll();
		} else if (v == mDeleteButton) {
			String ids = mFavoritesAdapter.getCheckedFavoriteIds();
			if (ids != null && !"".equals(ids.trim())) {
				safeShowDialog(DIALOG_DELETE);
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == DIALOG_DELETE) {
			return DialogTools.dialogCustom(this, getString(R.string.sure_to_delete),
					R.drawable.logo_icon, null, getString(R.string.ok), null,
					getString(R.string.cancel), new FavoritesDeleteListener(this));
		}
		return super.onCreateDialog(id);
	}

	@Override
	public void handleMessageFromHandler(Message msg) {
		switch (msg.what) {
		case MSG_LIST_DATA_READY:
			FavoriteListResponse response = (FavoriteListResponse) msg.obj;
			count = response.getCount();
			if (mLastOperation == 2) {
				mFavoritesAdapter.addList(response.getVideos());
			} else {
				mFavoritesAdapter.setList(response.getVideos());
			}
			mPage++;
			mLastOperation = 0;
			removeFootView();
			showListState();
			break;
		case MSG_LIST_NO_DATA:
			// A failed further page can be asked for again by scrolling.
			mLastOperation = 0;
			removeFootView();
			showListState();
			break;
		case MSG_DELETE_DONE:
			CommonUserCenterSubResponse result = (CommonUserCenterSubResponse) msg.obj;
			if (result.getStatus() == 0) {
				count -= mFavoritesAdapter.removeCheckedItems();
				ToastTools.getToast(this, R.string.unfavorites_success).show();
				showListState();
			} else {
				ToastTools.getToast(this, R.string.unfavorites_fail).show();
			}
			break;
		case MSG_DELETE_FAILED:
			ToastTools.getToast(this, R.string.unfavorites_fail).show();
			break;
		default:
			break;
		}
	}
}
