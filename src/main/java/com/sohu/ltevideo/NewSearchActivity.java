/*
 * Runs the video search screen: hot words at start-up, history or suggestions under the focused
 * input box, then results that combine accurate-search rows and paged fuzzy-search rows. Every
 * data request here calls SearchDataManager.reset() and then requestData with a numeric kind and a
 * callback built around this activity. The activity also exposes fields and final methods that
 * those callbacks and listeners drive. Page number, current word, focus and cancel flags are
 * shared across these paths. The search button's label doubles as state: while it shows the cancel
 * text, pressing it closes the screen instead of searching. Adapters are created lazily, so always
 * reach them through their getters.
 */
package com.sohu.ltevideo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sohu.app.AppContext;
import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.appHelper.properties.PropertiesHelper;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.entity.SearchHistory;
import com.sohu.app.entity.SuggestWd;
import com.sohu.app.logsystem.Logger;
import com.sohu.app.logsystem.bean.SearchActionLogItem;
import com.sohu.app.logsystem.bean.SearchTapEventLogItem;
import com.sohu.app.openapi.entity.GlobalSearchSwitch;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.statistics.Statistics;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.detail.PreloadSwitchRegistrar;
import com.sohu.ltevideo.search.adapter.AccurateSearchAdapter;
import com.sohu.ltevideo.search.adapter.FuzzySearchAdapter;
import com.sohu.ltevideo.search.adapter.HotKeyCallback;
import com.sohu.ltevideo.search.adapter.NewHotKeyWordAdapter;
import com.sohu.ltevideo.search.adapter.SearchHistoryAdapter;
import com.sohu.ltevideo.search.adapter.SearchSectionAdapter;
import com.sohu.ltevideo.search.adapter.SearchSuggestAdapter;
import com.sohu.ltevideo.search.callback.SearchDataManager;
import com.sohu.ltevideo.search.callback.SearchRequest;
import com.sohu.ltevideo.search.entity.FuzzySearchItem;
import com.sohu.ltevideo.utils.ActionLogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 搜索界面，用户可以在此搜索视频，搜索的数据呈列表形式显示
 * 
 */
public class NewSearchActivity extends SohuActivityRoot implements View.OnClickListener{

	private final  static  String TAG = "NewSearchActivity";
	public  static final  String WIDGET = "widget";
	public static final String FROM = "from";
	public static final String ACTION_SEARCH = "com.sohu.ltevideo.action.search";
	/**
	 * Maximum length in characters of a search word; longer input is rejected by
	 * checkSearchWordValidity.
	 */
	private static final int MAX_NUM = 100;

	Button mSearchBtn;
	private TextView mHotkeyBtn;

	// 用户输入框
	EditText mSearchTxt;
	// 搜索结果列表
	ListView mSearchListView;

	private SearchSectionAdapter searchSectionAdapter;
	
	/**
	 * Lazily creates a SearchHeaderAdapter on first use, so the field stays null until something
	 * asks for it.
	 */
	final SearchSectionAdapter getSearchSectionAdapter(){
		if (this.searchSectionAdapter == null) {
			this.searchSectionAdapter = new SearchHeaderAdapter(this);
		}
		return searchSectionAdapter;
	}

	// 上拉更多view
	RelativeLayout mRelaLayGetMore;
	// 搜索错误时展示信息
	LinearLayout mNo_searchHistory_data;
	private TextView mNoResult;
	// 页数
	int mPageNum = 1;
	boolean mIsHotKey = false;
	/**
	 * Read by FuzzySearchOnScrollListener to allow paging. It starts false, so no further page is
	 * requested until it is set true.
	 */
	boolean hasMoreFuzzySearch=false;
	int mAlbumsNum = 0;
	// 请求条数
	static final int PAGE_SIZE = 20;
	// 加载中布局
	LinearLayout mLinearLayLoading;

	/**
	 * URL of the latest suggestion request, built in loadSuggestWdList.
	 */
	String relativeUrl;
	// 清除搜索框并隐藏键盘
	ImageButton mClearTextBtn;
	// 隐藏输入框，用于占用焦点
	private EditText mHide;
	// 输入法管理，用于隐藏键盘
	InputMethodManager mInputMethodManager;

	// 热键列表
	LinearLayout mLinearLayHotKey;
	// 热键区域
	FrameLayout frameLayout;
	// 热键背景灰色区域
	ImageView hotkey_background;
	// 热键
	ListView mHotWordListView;
	// 热键适配器即数据
	NewHotKeyWordAdapter mHotKeyWordAdapter;
	// url
	String hotkeyUrl;
	/**
	 * URLs of the latest fuzzy and accurate requests; each load overwrites its own field.
	 */
	String fuzzySearchSearchUrl;
	String accurateSearchUrl;
	// 也可以当作输入框的suggest的Linearlayoput 和 历史搜索的内容
	LinearLayout mContainer_linearLaySuggest;
	/**
	 * One list shows both search history, with the clear-history footer, and suggestions. The
	 * adapter is swapped depending on which is displayed.
	 */
	ListView history_or_suggest_Listview;

	/**
	 * These stay null until their getters run; read them only through those getters.
	 */
	private SearchHistoryAdapter searchHistoryAdapter ;
	private SearchSuggestAdapter searchSuggestAdapter;
	private FuzzySearchAdapter fuzzySearchAdapter;
	private AccurateSearchAdapter accurateSearchAdapter;

	/**
	 * Its item count is subtracted from list positions in clickFuzzySearchVideo, because accurate
	 * rows come before fuzzy rows.
	 */
	public AccurateSearchAdapter getAccurateSearchAdapter() {
		if (accurateSearchAdapter == null) {
			accurateSearchAdapter = new AccurateSearchAdapter(this);
		}
		return accurateSearchAdapter;
	}

	public FuzzySearchAdapter getFuzzySearchAdapter() {
		if (fuzzySearchAdapter == null) {
			fuzzySearchAdapter = new FuzzySearchAdapter(this);
		}
		return fuzzySearchAdapter;
	}

	public SearchHistoryAdapter getSearchHistoryAdapter() {
		if (null == searchHistoryAdapter) {
			searchHistoryAdapter = new SearchHistoryAdapter(this, new SearchHistoryClickListener(this));
		}
		return searchHistoryAdapter;
	}

	public SearchSuggestAdapter getSearchSuggestAdapter() {
		if (searchSuggestAdapter == null) {
			searchSuggestAdapter = new SearchSuggestAdapter(this, new SuggestWordClickListener(this));
		}
		return searchSuggestAdapter;
	}

	// 当前搜索词
	String mSearchWord="";
	/**
	 * Set true by resetSearchPage when it wipes non-empty text, and set false when
	 * searchVideoByword starts a search.
	 */
	boolean isCanceled = false;

	private final HotKeyCallback callback = new HotKeyClickListener(this);
	/**
	 * 清除历史搜索记录UI,用来占位用
	 */
	private View mSearchFooter;
	/**
	 * 清除历史记录layout
	 */
	private RelativeLayout  mClearLayout;

	/**
	 * Null or whitespace-only words fail. Length is measured on the untrimmed string, so a
	 * 101-character word fails while "  a  " passes.
	 */
	private boolean checkSearchWordValidity(String searchWord) {
		if (null == searchWord || "".equals(searchWord.trim())) {
			return false;
		}

		if (searchWord.length()>MAX_NUM){
			return false;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// needFilterTouch is not declared here; it is a field the parent activity class provides.
		needFilterTouch = false;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_search_activity);
		mInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		initWidget();
		// Must run after initWidget, which registers this activity as the button's listener. The
		// simulated click goes through onClick to loadHotKeyList, so hot words load first.
		mHotkeyBtn.performClick();
		mPreloadSwitcher = new PreloadSwitchRegistrar(this);
		mPreloadSwitcher.register();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The registrar may be null if onCreate did not reach the point where it is created.
		if (mPreloadSwitcher != null) {
			mPreloadSwitcher.unregister();
		}

		// The application-level bookkeeping runs only when the launching intent carries the widget
		// extra checked by isFromWidget.
		if (isFromWidget(getIntent())) {
			AppContext.getInstance().onActivityDestory(this, false);
			AppContext.getInstance().resetForegroundActivityCountWhenNeed();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// The hardware search key is swallowed with no action.
			case KeyEvent.KEYCODE_SEARCH:
			 {
					return true;
			}
			case KeyEvent.KEYCODE_BACK:
				 {

						// Back is consumed only when resetSearchPage reports it handled something.
						// Otherwise control leaves the switch and reaches the superclass.
						if (resetSearchPage()) {
							return true;
						}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume(){
		super.onResume();
		Message msg = Message.obtain();
		// Sends what = 2 here, while loadHotKeyList and sendMessageToGroup send what = 1 to the
		// same interface.
		msg.what = 2;
		if(null != mMessageInterface)
			mMessageInterface.sendMessage(msg);
	}

	/**
	 * 清除所有的搜索历史记录
	 */
	private void clearAllSearchHistory() {
		SearchDataManager.reset();
		// Kind 3 with a null record is the same request the clear-history footer sends.
		SearchDataManager.requestData(3, new SearchRequest(null), new ClearHistoryCallback(this));
	}



	/**
	 * Calls removeFooterView as many times as the list has footers and ignores any exception. The
	 * goal is that v is gone before a later addFooterView, so it never appears twice. Example: if
	 * v was added twice, the count is 2 and both copies are removed.
	 */
	final void clearFooterView(ListView listView,View v) {
		if (listView!=null&&v!=null) {
			int footItemCount = listView.getFooterViewsCount();
			if (footItemCount>0) {
				for (int i = 0; i < footItemCount; i++) {
					try {
						listView.removeFooterView(v);
					} catch (Exception exception) {
					}
				}
			}
		}
	}

	/**
	 * 清除搜索结果适配器中的数据
	 */
	private void clearSearchAdapters() {
		getAccurateSearchAdapter().clearAccurateSearchItems();
		getFuzzySearchAdapter().clearFuzzySearchItems();
		getSearchSectionAdapter().clearSearchSeations();
	}

	/**
	 * 清除焦点
	 */
	final void clearEditTextFocused() {
		// Focus moves to the hidden mHide field so no visible input keeps it.
		if (mSearchTxt!= null && mSearchTxt.isFocused()) {
			mSearchTxt.clearFocus();
		}
		if (mHide != null) {
			mHide.requestFocus();
		}
	}

	/**
	 * 初始化控件
	 */
	private void initWidget() {
		// 初始化热点id
		mLinearLayHotKey = (LinearLayout) findViewById(R.id.hotkeyLine);
		frameLayout =(FrameLayout) findViewById(R.id.hotkey_areas);
		hotkey_background  =(ImageView) findViewById(R.id.hotkey_background);
		mLinearLayLoading = (LinearLayout) findViewById(R.id.linearLayLoading);
		mContainer_linearLaySuggest = (LinearLayout) findViewById(R.id.container_linearLaySuggest);
		mNo_searchHistory_data = (LinearLayout) findViewById(R.id.no_data_layout);
		mNoResult = (TextView) findViewById(R.id.tips_text);
		mClearTextBtn = (ImageButton) findViewById(R.id.btnDelete);
		// Clicks on the delete, search and hot-word buttons and on the clear-history footer all go
		// to onClick, which dispatches by view id.
		mClearTextBtn.setOnClickListener(this);
		// 初始化搜索出来的电影展示列表
		mSearchListView = (ListView) findViewById(R.id.search_activity_video_list);
		// 初始化与搜索电影展示列表对应的上拉更多footer
		mRelaLayGetMore = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.video_list_more, null);
		mSearchListView.setSelector(R.drawable.transparent);
		// 初始化与搜索电影展示列表对应的条目点击事件
		SearchSectionItemClickListener searchSectionItemClickListener = new SearchSectionItemClickListener(this);
		mSearchListView.setOnItemClickListener(searchSectionItemClickListener);
		// 调试模式下增加长按列表项弹出json对话框方便查看详细数据
		if (PropertiesHelper.showDebug()) {
			// The same listener object handles both taps and, in debug builds only, long presses.
			mSearchListView.setOnItemLongClickListener(searchSectionItemClickListener);
		}
		// 热点word
		mHotKeyWordAdapter = new NewHotKeyWordAdapter(getApplicationContext(),this.callback);
		mHotWordListView = (ListView) findViewById(R.id.search_activity_video_hotword);
		// 初始化热点word的条目点击事件
		HotWordItemClickListener hotWordItemClickListener = new HotWordItemClickListener(this);
		mHotWordListView.setOnItemClickListener(hotWordItemClickListener);
		// 调试模式下增加长按列表项弹出json对话框方便查看详细数据
		if (PropertiesHelper.showDebug()) {
			mHotWordListView.setOnItemLongClickListener(hotWordItemClickListener);
		}
		//用来展示suggest和搜索历史记录的
		history_or_suggest_Listview = (ListView) findViewById(R.id.search_suggest_or_history_listview);
		SearchListItemClickListener searchListItemClickListener = new SearchListItemClickListener(this);
		history_or_suggest_Listview.setOnItemClickListener(searchListItemClickListener);
		// 调试模式下增加长按列表项弹出json对话框方便查看详细数据
		if (PropertiesHelper.showDebug()) {
			history_or_suggest_Listview.setOnItemLongClickListener(searchListItemClickListener);
		}

		// Each list gets its own click listener class, so taps on hot words, results and history
		// or suggestions are handled separately.
		mHotWordListView.setAdapter(mHotKeyWordAdapter);
		mRelaLayGetMore.setVisibility(View.VISIBLE);
		// 搜索按钮
		mSearchBtn = (Button) findViewById(R.id.imgBtnSearch);
		mSearchBtn.setOnClickListener(this);
		//热推词按钮
		mHotkeyBtn =(TextView) findViewById(R.id.button_hotkey) ;
		mHotkeyBtn.setOnClickListener(this);

		// 隐藏输入框先获取焦点
		mHide = (EditText) findViewById(R.id.hide);
		// Giving the hidden field focus before the search box is set up keeps the box unfocused at
		// start, so history does not pop up right away.
		mHide.requestFocus();
		// 设置搜索框事件
		mSearchTxt = (EditText) findViewById(R.id.txtSearch);
		SearchFocusListener searchFocusListener = new SearchFocusListener(this);
		mSearchTxt.setOnFocusChangeListener(searchFocusListener);
		SearchTextWatcher searchTextWatcher = new SearchTextWatcher(this);
		mSearchTxt.addTextChangedListener(searchTextWatcher);
		SearchEditorActionListener searchEditorActionListener = new SearchEditorActionListener(this);
		mSearchTxt.setOnEditorActionListener(searchEditorActionListener);
	}

	/**
	 * 判断Intent是否是从Widget跳转过来
	 */
	private boolean isFromWidget(Intent intent) {
		// A null intent counts as not from the widget, and so does a missing extra, because the
		// comparison starts from the literal.
		if (intent == null) {
			return false;
		}

		final String from = intent.getStringExtra("from_widget");
		return "is_from_widget".equals(from);
	}

	/**
	 * 异步加载网络数据,准确搜索
	 *
	 * @param pagenum
	 * @param searchWord
	 */
	private void loadAccureateSearch(final int pagenum, final String searchWord) {

		// Only page 1 rebuilds the list: it clears old copies of the "more" footer, adds it once,
		// and then sets the adapter. That order matters because older ListView versions require
		// footers to be added before setAdapter.
		if (pagenum == 1) {
			mSearchListView.setVisibility(View.GONE);
			mLinearLayLoading.setVisibility(View.VISIBLE);
			// 设置上拉更多footer
			mRelaLayGetMore.setVisibility(View.VISIBLE);
			clearFooterView(mSearchListView, mRelaLayGetMore);
			mSearchListView.addFooterView(mRelaLayGetMore);
			mSearchListView.setAdapter(getSearchSectionAdapter());

		}

		if (mSearchListView != null) {
			// Switching stack-from-bottom on and then off moves the list back to the top, the same
			// trick as sleekToTop.
			if (!mSearchListView.isStackFromBottom()) {
				mSearchListView.setStackFromBottom(true);
			}
			mSearchListView.setStackFromBottom(false);
		}
		// This URL is built from the word and global switches only, so pagenum affects just the
		// page-1 view reset above.
		accurateSearchUrl = URLFactory.getAccurateSearchURL(searchWord,GlobalSearchSwitch.ds, String.valueOf(GlobalSearchSwitch.all));
		//重置下SearchDataMAnager
		SearchDataManager.reset();
		SearchDataManager.requestData(this, 5, accurateSearchUrl, searchWord, new AccurateSearchCallback(this, searchWord));
	}

	/**
	 * 异步加载网络数据,模糊搜索
	 *
	 * @param pagenum
	 * @param searchWord
	 */
	final void loadFuzzySearch(final int pagenum, final String searchWord) {

		new StringBuilder("loadFuzzySearch pagenum = ").append(pagenum);
		// Page and size go into the URL. Page 3 asks for the third block of PAGE_SIZE (20)
		// results.
		fuzzySearchSearchUrl = URLFactory.getFuzzySearchURL(searchWord,
				String.valueOf(pagenum),
				String.valueOf(PAGE_SIZE),
				GlobalSearchSwitch.t);
		SearchDataManager.reset();
		// Kind 4. The callback receives pagenum so it can tell a first page from an appended one.
		SearchDataManager.requestData(this, 4, fuzzySearchSearchUrl, searchWord, new FuzzySearchCallback(this,pagenum,searchWord));
	}

	/**
	 * A negative position returns -1 and 0 to 19 return 1. Higher values are divided by 20 and
	 * rounded up, so 40 gives 2 and 45 gives 3.
	 */
	private int getVideoPageNum(int position) {
		if (position < 0) {
			return -1;
		} else if (position >= 0 && position <= 19) {
			return 1;
		} else {
			return position % 20 == 0 ? position / 20 : position / 20 + 1;
		}
	}

	/**
	 * 异步加载网络数据,搜索热键
	 */
	private void loadHotKeyList() {

		// The hot-word list and the no-data view are hidden and the loading view shown until the
		// kind 2 request returns. That request has no search word.
		Message msg = Message.obtain();
		msg.what = 1;
		if(null != mMessageInterface)
			mMessageInterface.sendMessage(msg);
		
		mHotWordListView.setVisibility(View.GONE);
		mNo_searchHistory_data.setVisibility(View.GONE);
		mLinearLayLoading.setVisibility(View.VISIBLE);
		 hotkeyUrl = URLFactory.getSearchHotKeyURL();
		Log.i(TAG, " loadHotKeyList url = " + hotkeyUrl);
		SearchDataManager.reset();
		SearchDataManager.requestData(this, 2, hotkeyUrl, null, new HotWordCallback(this));
	}

	

	/**
	 * 从本地库中加载历史搜索列表
	 */
	final void loadHistoryWordList() {
		// Restoring the search label makes the next button press search instead of closing the
		// screen. Kind 1 with no URL reads the stored history.
		mSearchBtn.setText(R.string.title_search);
		mLinearLayLoading.setVisibility(View.GONE);
		SearchDataManager.reset();
		SearchDataManager.requestData(this, 1, null, null, new SearchHistoryCallback(this));
	}



	/**
	 * 根据搜索内容，异步加载网络相关搜索建议
	 */
	final void loadSuggestWdList(String word) {
		// Null or blank input sends nothing. Java always supports UTF-8, so the catch is not
		// expected to leave encodedWord empty in practice.
		boolean isTextNull = null == word || "".equals(word.trim());
		if (isTextNull) {
			return;
		}
		String encodedWord = "";
		try {
			encodedWord = URLEncoder.encode(word, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		relativeUrl = URLFactory.getSearchSuggestKeyURL(encodedWord);
		SearchDataManager.reset();
		// Only the URL carries the encoded word; the callback and the request receive the raw
		// word.
		SearchDataManager.requestData(this, 3, relativeUrl, word, new SuggestWdCallback(this));
	}




	/**
	 * 搜索无数据返回时展示
	 *
	 * @param searchWord
	 */
	final void noSearchData(String searchWord) {
		mLinearLayLoading.setVisibility(View.GONE);
		mSearchListView.setVisibility(View.GONE);
		mNo_searchHistory_data.setVisibility(View.VISIBLE);
		// A blank word is replaced by "" before being formatted into the no-result message.
		String searchWordParam = (searchWord == null || "".equals(searchWord.trim())) ? "" : searchWord;
		String value_res = String.format(getResources().getString(R.string.no_search_video), searchWordParam);
		mNoResult.setText(value_res);
	}

	/**
	 * 删除历史搜索记录
	 */
	private void onClearHistoryLayoutClicked() {
		// 清除数据库搜索历史数据
		SearchDataManager.reset();
		SearchDataManager.requestData(3, new SearchRequest(null), new ClearHistoryCallback(this));
		// Behaviour id "10008" is reported with an empty word, which searchRecordForDM passes
		// through unencoded.
		searchRecordForDM("10008", "");
	}

	private void onDeleteBtnClicked() {
		if (null != mSearchTxt && null != mSearchTxt.getText()) {
			// Setting mHasFocuse makes the next reflushData drop focus from the box. The cancel
			// label means a following button press closes the screen.
			mHasFocuse = true;
			mSearchTxt.getEditableText().clear();
			mSearchBtn.setText(R.string.task_cancel);
			mInputMethodManager.hideSoftInputFromWindow(mSearchTxt.getWindowToken(), 0);
		}

	}
	

	private void onHotKeyBtnClicked() {
		
		loadHotKeyList();
		
	}

	/**
	 * Set by onDeleteBtnClicked and resetSearchPage; reflushData reads it and then clears it.
	 */
	private boolean mHasFocuse;
	/**
	 * 搜索按钮搜索事件
	 */
	final  void onSearchBtnClicked(boolean cancelable) {

			// Any label other than the search title, such as the cancel text set by reflushData or
			// the delete button, makes a cancelable press hide the keyboard and finish.
			if (cancelable && !mSearchBtn.getText().equals(getString(R.string.title_search))) {
				if (mInputMethodManager != null) {
					mInputMethodManager.hideSoftInputFromWindow(mSearchTxt.getWindowToken(), 0);
				}
				this.finish();
			} else {
					String searchWord = mSearchTxt.getText().toString().trim();
					mSearchWord = searchWord;
					if (!checkSearchWordValidity(searchWord)) {
						ToastTools.getToast(this, getResources().getString(R.string.input_info), Toast.LENGTH_SHORT).show();
						return;
					}
					// Offline only produces a toast; the search below still runs.
					if (NetTools.checkNetState(getApplicationContext()) == 0) {
						mLinearLayLoading.setVisibility(View.GONE);
						ToastTools.getToast(this, getResources().getString(R.string.net_unstable), Toast.LENGTH_SHORT)
						          .show();
					}
					// reflushData resets the page, adapters and views before searchVideoByword
					// starts a fresh page-1 request.
					reflushData();
					searchVideoByword(searchWord);
			}
	  }

	final void reflushData() {
		// The label switches to cancel and the hot-word area is shown again. searchVideoByword
		// hides that area once a valid search begins.
		mPageNum = 1;
		mSearchBtn.setText(R.string.task_cancel);
		mLinearLayHotKey.setVisibility(View.VISIBLE);
		frameLayout.setVisibility(View.VISIBLE);
		mSearchListView.setVisibility(View.GONE);
		mLinearLayLoading.setVisibility(View.GONE);
		mNo_searchHistory_data.setVisibility(View.GONE);
		mContainer_linearLaySuggest.setVisibility(View.GONE);
		if (hotkey_background!=null){
			hotkey_background.setVisibility(View.GONE);
		}
		getAccurateSearchAdapter().clearAccurateSearchItems();
		getFuzzySearchAdapter().clearFuzzySearchItems();
		getSearchSectionAdapter().clearSearchSeations();
		if (mHasFocuse) {
			clearEditTextFocused();
			mHasFocuse = false;
		}
	}

	/**
	 * 保存搜索记录
	 *
	 * @param searchWord
	 */
	private void saveSearchWord(String searchWord) {
		// Blank words are not saved. The timestamp uses the device's default time zone, and kind 1
		// with a record stores it, with the result ignored by NoOpResultCallback.
		boolean isContinue = null != searchWord && !"".equals(searchWord.trim());
		if (!isContinue) {
			return;
		}
		SearchHistory searchHistory = new SearchHistory();
		Date date = new Date();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String instime = simpleDateFormat.format(date);
		searchHistory.setSearchTime(instime);
		searchHistory.setSearchWord(searchWord);

		SearchDataManager.reset();
		SearchDataManager.requestData(1, new SearchRequest(searchHistory), new NoOpResultCallback());
	}

	/**
	 * 搜索点击上报数据给DM接口
	 */
	final void searchRecordForDM(String behaviorId, String searchWord) {
		try {
			// An empty word is sent as is; anything else is URL-encoded first.
			if (!"".equals(searchWord)) {
				searchWord = URLEncoder.encode(searchWord, "UTF-8");
			}
			Statistics.startRecord_userBehavior(getApplicationContext(), behaviorId, "", System.currentTimeMillis() + "",
			        searchWord, "0", "", "1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 搜索视频
	 *
	 * @param searchWord
	 */
	final void searchVideoByword(String searchWord) {
		// The suggestion panel closes and the keyboard hides even when the word turns out to be
		// invalid.
		mPageNum = 1;
		mInputMethodManager.hideSoftInputFromWindow(mSearchTxt.getWindowToken(), 0);
		mContainer_linearLaySuggest.setVisibility(View.GONE);
		if (checkSearchWordValidity(searchWord)) {

			if (NetTools.checkNetState(getApplicationContext()) == 0) {
				mLinearLayLoading.setVisibility(View.GONE);
				ToastTools.getToast(this, getResources().getString(R.string.net_unstable), Toast.LENGTH_SHORT).show();
			}
			// The word is saved to history and logged before the accurate search for page 1 is
			// requested.
			saveSearchWord(searchWord);
			clearEditTextFocused();
			SearchActionLogItem searchActionLogItem = new SearchActionLogItem();
			searchActionLogItem.setSearchKey(searchWord);
			searchActionLogItem.setPageNum("-1");
			searchActionLogItem.setOrderWay("-1");
			Logger.searchLog(searchActionLogItem);
			mNo_searchHistory_data.setVisibility(View.GONE);
			mLinearLayHotKey.setVisibility(View.GONE);
			frameLayout.setVisibility(View.GONE);
			isCanceled = false;
			loadAccureateSearch(1, searchWord);
		} else {
			ToastTools.getToast(this, getResources().getString(R.string.input_info), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 发送消息通知组
	 */
	private void sendMessageToGroup() {
		// Sends what = 1, the same code loadHotKeyList sends.
		Message msg = Message.obtain();
		msg.what = 1;
		if(null != mMessageInterface)
			mMessageInterface.sendMessage(msg);
	}

	/**
	 * 上报搜索行为日志
	 * 
	 * @param searchWord
	 */
	private void sendSearchActionLogItemToMaster(String searchWord) {
		SearchActionLogItem searchActionLogItem = new SearchActionLogItem();
		searchActionLogItem.setSearchKey(searchWord);
		searchActionLogItem.setPageNum("-1");
		searchActionLogItem.setOrderWay("-1");
		Logger.searchLog(searchActionLogItem);
	}

	private  void sendTapEventLogItemToMaster(FuzzySearchItem fuzzySearchItem, int position) {
		FuzzySearchItem dataSearch = fuzzySearchItem;
		SearchTapEventLogItem searchTapEventLogItem = new SearchTapEventLogItem();
		String videoid = "0";
		// The id prefers a positive vid, then a positive sid, and otherwise stays "0". Example:
		// vid 0 and sid 55 give "55".
		if (dataSearch.getVid() > 0) {
			videoid = String.valueOf(dataSearch.getVid());
		} else if (dataSearch.getSid() > 0) {
			videoid = String.valueOf(dataSearch.getSid());
		}
		searchTapEventLogItem.setSearchKey(mSearchTxt.getText().toString().trim());
		// The caller passes the computed page number, not the raw row index.
		searchTapEventLogItem.setPageNum(String.valueOf(position));
		searchTapEventLogItem.setOrderWay("-1");
		searchTapEventLogItem.setDomain(String.valueOf(1));
		searchTapEventLogItem.setVideoId(videoid);
		searchTapEventLogItem.setUrlId("0");
		Logger.searchLog(searchTapEventLogItem);
	}

	final void setSearchText(String word) {
		if (null != mSearchTxt) {
			mSearchTxt.setText(word);
			// The cursor is placed after the last character of the new text.
			mSearchTxt.setSelection(word.length());
		}
	}

	/**
	 * Shows or hides the grey background that sits under the history/suggestion list.
	 */
	final void setSuggestVisible(boolean isShow) {
		showHotKeyAreaBackGround(isShow);
	}

	/**
	 * 设置热键区域背景的显示
	 * @param isShow
	 */
	private void showHotKeyAreaBackGround(boolean isShow){
		if (hotkey_background!=null){
			hotkey_background.setVisibility(isShow?View.VISIBLE:View.GONE);
		}
	}

	// 让列表回到顶部
	private void sleekToTop(ListView listView) {
		if (listView != null) {
			if (!listView.isStackFromBottom()) {
				listView.setStackFromBottom(true);
			}
			listView.setStackFromBottom(false);
		}
	}

	/**
	 * 展示查询到的suggestwds
	 *
	 * @param suggestWds
	 * @param searchWord
	 */
	protected void updateSuggestWds(List<SuggestWd> suggestWds, String searchWord)  {
		// The clear-history footer is removed first so it does not show beneath suggestions.
		if (history_or_suggest_Listview.getFooterViewsCount()>0&&mSearchFooter!=null){
			history_or_suggest_Listview.removeFooterView(mSearchFooter);
		}

		if (suggestWds != null && 0 < suggestWds.size()) {
			String currSearchWord =  mSearchTxt.getText().toString();
			// Suggestions that arrive after the box has been emptied are not shown.
			if (null != currSearchWord && !"".equals(currSearchWord.trim())) {

				mContainer_linearLaySuggest.setVisibility(View.VISIBLE);
				history_or_suggest_Listview.setAdapter(getSearchSuggestAdapter());
				getSearchSuggestAdapter().updateSearchHistories(suggestWds, searchWord);
				showHotKeyAreaBackGround(true);
			} else {
				mContainer_linearLaySuggest.setVisibility(View.GONE);
				showHotKeyAreaBackGround(false);
			}
		} else {
			mContainer_linearLaySuggest.setVisibility(View.GONE);
			showHotKeyAreaBackGround(false);
		}
	}

	/**
	 * 更新搜索记录
	 */
	protected void updateHistoryRecords(List<SearchHistory> searchHistories){

		// History is shown only while the search box has focus; otherwise the panel and its
		// background are hidden.
		if (! mSearchTxt.isFocused() ){
			mContainer_linearLaySuggest.setVisibility(View.GONE);
			showHotKeyAreaBackGround(false);
			return;
		}
		mContainer_linearLaySuggest.setVisibility(View.VISIBLE);

		// Old footer copies are removed, then the footer is added before setAdapter so it appears
		// exactly once.
		clearFooterView(history_or_suggest_Listview, getClearHistorylayout());
		if (null != searchHistories && searchHistories.size() > 0) {
			history_or_suggest_Listview.addFooterView(getClearHistorylayout());
			history_or_suggest_Listview.setAdapter(getSearchHistoryAdapter());
			getSearchHistoryAdapter().updateSearchHistories(searchHistories);
			showHotKeyAreaBackGround(true);
		} else {
			mContainer_linearLaySuggest.setVisibility(View.GONE);
			showHotKeyAreaBackGround(false);
		}
	}
	/**
	 * 展示下辖获取footview，描述和清空所有历史记录
	 *
	 * @return
	 */
	public View getClearHistorylayout() {
		// Inflated once and reused. Its clear row routes to onClick through the
		// clear_history_layout id.
		if (mSearchFooter == null) {
			mSearchFooter = LayoutInflater.from(this).inflate(R.layout.search_footer, null);
			mClearLayout = (RelativeLayout) mSearchFooter.findViewById(R.id.clear_history_layout);
			mClearLayout.setOnClickListener(this);


		}
		return mSearchFooter;
	}

	@Override
	public void onClick(View v) {
		if (R.id.imgBtnSearch == v.getId()) {

			onSearchBtnClicked(true);
		} else if (R.id.button_hotkey == v.getId()) {
			onHotKeyBtnClicked();
		}else if (R.id.clear_history_layout == v.getId()) {
			// 清除数据库搜索历史数据
			SearchDataManager.reset();
			SearchDataManager.requestData(3, new SearchRequest(null), new ClearHistoryCallback(this));

			searchRecordForDM("10008", "");
		} else if (R.id.btnDelete == v.getId()) {
			onDeleteBtnClicked();
		}
	}

	/**
	 * 清空输入的信息
	 *
	 * @return 是否已处理返回事件
	 */
	public boolean resetSearchPage() {
		// Text is cleared, the results list hidden and mHasFocuse set in every case. With "abc"
		// typed, the method sets isCanceled and returns true. With an empty but focused box, it
		// drops focus and hides suggestions. With an empty, unfocused box, it returns false so
		// back goes on to the superclass.
		boolean isHandled = true;
		int searchTextLen = mSearchTxt.getEditableText().length();
		mHasFocuse = true;
		mSearchTxt.getEditableText().clear();
		mSearchListView.setVisibility(View.GONE);
		if (searchTextLen != 0) {
			isCanceled = true;
		} else if (mSearchTxt.isFocused()) {
			clearEditTextFocused();
			if (mContainer_linearLaySuggest.getVisibility()==View.VISIBLE){
				mContainer_linearLaySuggest.setVisibility(View.GONE);
			    showHotKeyAreaBackGround(false);
			}


		} else {
			isHandled = false;
		}
		return isHandled;
	}
	/**
	 * 点击搜索到的视频播放
	 * 
	 * @param fuzzySearchItem
	 */
	public void clickFuzzySearchVideo(FuzzySearchItem fuzzySearchItem, int position) {
		FuzzySearchItem vi = fuzzySearchItem;
		if (null != vi) {
			// Accurate rows come first, so subtracting their count gives the fuzzy index. Example:
			// with 3 accurate rows, position 25 becomes 22, which is page 2.
			int videoPageNum = getVideoPageNum(position - getAccurateSearchAdapter().getCount());

			SearchVideo searchVideo = new SearchVideo();
			searchVideo.setCid(vi.getCid());
			searchVideo.setVid(String.valueOf(vi.getVid()));
			searchVideo.setSid(String.valueOf(vi.getSid()));
			// The fee is "1" for VIP items and "0" otherwise. clickVideo is not declared here; the
			// parent activity class provides it.
			searchVideo.setFee(vi.isVip()?"1":"0");
			searchVideo.setType("0");

			clickVideo(searchVideo, "1000080002");

			sendTapEventLogItemToMaster(vi, videoPageNum);
			//传递产品统计数据
			ActionLogUtil.sendNewSearchLog(10001,mSearchWord, (position-getAccurateSearchAdapter().getCount())+"","", 1, searchVideo.getVid(), searchVideo.getSid());
			Statistics.startRecord_userBehavior(getApplicationContext(),"10001", searchVideo.getVid(), System.currentTimeMillis()+"", "", "0", searchVideo.getSid(), "1");
		}
	}

	public void deleteOneSearchHistory(SearchHistory searchHistory){
		SearchDataManager.reset();
		// Kind 2 removes the given record, and HistoryReloadCallback receives the result.
		SearchDataManager.requestData(2, new SearchRequest(searchHistory), new HistoryReloadCallback(this));
	}

	public boolean isSearching(){
		// True whenever the search box holds any text, including whitespace.
		return mSearchTxt.getEditableText().length() != 0;
	}


	private PreloadSwitchRegistrar mPreloadSwitcher;

	protected void longClick(String category, Object target) {
		// Only reachable from the long-press listeners attached in debug builds. It shows the
		// object as pretty-printed JSON in a dialog.
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("Video JSON: " + category)
				.setMessage(gson.toJson(target))
				.create();
		dialog.setOwnerActivity(this);
		dialog.show();
	}
}
