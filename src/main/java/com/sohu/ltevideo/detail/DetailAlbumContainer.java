/*
 * Builds and drives the episode pager of a video detail page. It inflates one layout that holds a
 * pager strip, a list, a grid, an empty view and a loading view, and shows one of the last four at
 * a time. setSeriesSource chooses a loader by cid and starts the first load. The static pager
 * helpers fill the strip with numbered range tabs or year-month tabs, and they pick the
 * VideoListCallback that matches the reversed flag. A click on a range tab restyles the tabs,
 * requests that page and sets scrollPending, so scrollToTopIfPending can later return the list or
 * grid to its first row. State is package-private so the listeners in this package can read and
 * write it directly.
 */
package com.sohu.ltevideo.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.app.openapi.entity.EntAlbum;
import com.sohu.app.statistics.Statistics;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.adapter.SeriesAdapter;

import java.util.List;

public final class DetailAlbumContainer {

	View rootView;
	View pagerContainer;
	LinearLayout pagerLayout;
	private View emptyView;
	private View loadingView;
	ListView listView;
	GridView gridView;
	private Button preloadButton;
	private AdapterView.OnItemClickListener itemClickListener;
	
	final Context context;
	int cid;
	String subjectId;
	final String vid;
	/**
	 * A value of 0 selects list mode, and any other value selects the grid, as tested by
	 * isListMode.
	 */
	int viewMode = 0;
	Refreshable selectListener;
	
	SeriesAdapter seriesAdapter;
	AlbumVideoLoader pageLoader;
	SeriesLoader albumLoader;
	/**
	 * initPager or initYearPager sets this to one of the four callbacks below. The choice depends
	 * on range or year layout and on the reversed flag.
	 */
	VideoListCallback currentSelector;
	/**
	 * This is the pager tab currently styled as selected. PageClickListener ignores a second click
	 * on it.
	 */
	View selectedTab = null;
	boolean reversed;
	/**
	 * Set before a page load. scrollToTopIfPending clears it and scrolls to the first row once.
	 */
	boolean scrollPending = false;
	/**
	 * isLastRequestUrl compares against this value. A null or empty value never matches.
	 */
	String lastRequestUrl;
	
	//------------------------------------------------- 监听器
	final View.OnClickListener pageClickListener = new PageClickListener(this);
	final View.OnClickListener yearClickListener = new SeriesItemClickListener(this);
	final VideoListCallback yearListSelector = new SeriesFirstPageCallback(this);
	final VideoListCallback yearListReverseSelector = new DownloadedSeriesCallback(this);
	final VideoListCallback pageListSelector = new OnlineSeriesListCallback(this);
	final VideoListCallback pageListReverseSelector = new DownloadMergeCallback(this);
	
	//------------------------------------------------- 构造方法
	public DetailAlbumContainer(Context ctx, int cid, String subjectId, String vid) {
		this.context = ctx;
		this.cid = cid;
		this.subjectId = subjectId;
		this.vid = vid;
		this.rootView = View.inflate(context, R.layout.detail_album_container, null);
		pagerContainer = rootView.findViewById(R.id.detail_album_pager_container);
		pagerLayout = (LinearLayout) rootView.findViewById(R.id.detail_album_container_pager);
		emptyView = rootView.findViewById(R.id.detail_album_container_empty);
		loadingView = rootView.findViewById(R.id.detail_album_container_loading);
		
		listView = (ListView) rootView.findViewById(R.id.detail_album_container_list);
		listView.setOnScrollListener(new DetailScrollListener(this));
		gridView = (GridView) rootView.findViewById(R.id.detail_album_container_grid);
		
		preloadButton = (Button) rootView.findViewById(R.id.detail_album_container_preload);
		preloadButton.setVisibility(View.GONE);
	}
	
	//------------------------------------------------- 业务方法
	final void styleTab(View tab, boolean selected, String tagText) {
		TextView text = (TextView) tab.findViewById(R.id.video_detail_tab_detail_textview);
		int colorId = selected ? R.color.dark3_color : R.color.gray1_color;
		text.setTextColor(context.getResources().getColor(colorId));
		if (!TextUtils.isEmpty(tagText)) {
			text.setText(tagText);
		}

        ImageView indicator = (ImageView) tab.findViewById(R.id.video_detail_tab_detail_indicator);
        int indicatorId = selected ? R.drawable.line_selected : R.drawable.line_list;
        indicator.setBackgroundResource(indicatorId);
	}
	
	/**
	 * Fills the pager with range tabs for count items in pages of pageSize, counting up when
	 * startIta is 0 and down otherwise. The current selector is set before any early return. The
	 * method returns early if the pager already has tabs, if count is not positive, or for cid
	 * 1300 or 25, which also hide the pager. Each range tab is tagged with its 1-based page number
	 * as a string, which PageClickListener parses.
	 */
	static void initPager(DetailAlbumContainer owner, int count, int pageSize, int startIta) {
        new StringBuilder("initPager, cid:").append(owner.cid).append(",count:").append(count).append(",pageSize:")
                .append(pageSize).append(",order:").append(startIta);
        owner.pagerContainer.setVisibility(View.VISIBLE);
        if (owner.reversed) {
            owner.currentSelector = owner.pageListReverseSelector;
        } else {
            owner.currentSelector = owner.pageListSelector;
        }

        if (owner.pagerLayout.getChildCount() > 0 || count <= 0) {
            return;
        }

        if (owner.cid == 1300 || owner.cid == 25) {
            owner.pagerContainer.setVisibility(View.GONE);
            return;
        }

        View theView;
        // A single item gets one selected tab labelled 1-1 with no tag, so PageClickListener
        // ignores clicks on it.
        if (count == 1) {
            theView = View.inflate(owner.context, R.layout.video_detail_series_page_textview, null);
            theView.setOnClickListener(owner.pageClickListener);
            owner.styleTab(theView, true, "1-1");
            owner.pagerLayout.addView(theView);
        } else {
            int range = pageSize;
            // pageNum counts full pages, and lastPageNum is the index of the last tab. Count 45
            // with pageSize 20 gives pageNum 2 and mod 5, so there are tabs 0 to 2. Count 40 gives
            // mod 0, so lastPageNum drops to 1 and no empty tab is made.
            int pageNum = count / range;// 页数
            int lastPageNum = pageNum;

            int mod = count % range;

            if (mod == 0) {
                lastPageNum -= 1;
            }
            for (int i = 0; i <= lastPageNum; i++) {

                int startNum;
                int endNum;
                // Counting up, count 45 gives 1-20, 21-40 and a short last tab 41-45 that ends at
                // startNum+mod-1. Counting down, it gives 45-26, 25-6 and a last tab 5-1. When mod
                // is 0, i never reaches pageNum, so every tab is a full range.
                if (startIta == 0) {
                    startNum = i * range + 1;
                    if (i != pageNum) {
                        endNum = (i + 1) * range;
                    } else {
                        endNum = startNum + mod - 1;
                    }
                } else {
                    startNum = count - i * range;
                    if (i != pageNum) {
                        endNum = startNum - range + 1;
                    } else {
                        endNum = 1;
                    }
                }
                String pStr = startNum + "-" + endNum;

                theView = View.inflate(owner.context, R.layout.video_detail_series_page_textview, null);
                theView.setOnClickListener(owner.pageClickListener);
                theView.setTag(Integer.toString(i + 1));
                owner.styleTab(theView, false, pStr);

                // The first tab, tagged 1, starts selected.
                if (i == 0) {
                    owner.selectedTab = theView;
                    owner.styleTab(theView, true, pStr);
                }
                owner.pagerLayout.addView(theView);
            }
        }
    }

	/**
	 * Fills the pager with one tab per month listed in seriesList, walking years and months
	 * backwards from the end of each list. Each tab is tagged year-month and wired to
	 * yearClickListener. A null or empty list leaves the pager visible and the selector unchanged.
	 * At most 20 years are added, because the return on the 21st ends the whole method.
	 */
	static void initYearPager(DetailAlbumContainer owner, List<EntAlbum.EntItemList> seriesList) {
        owner.pagerContainer.setVisibility(View.VISIBLE);
        if (null == seriesList || seriesList.isEmpty()) {
            return;
        }
        if (owner.reversed) {
            owner.currentSelector = owner.yearListReverseSelector;
        } else {
            owner.currentSelector = owner.yearListSelector;
        }
        int pageCount = 0;
        for (int i = seriesList.size() - 1; i >= 0; i--) {
            pageCount++;
            if (pageCount > 20) {
                return;
            }
            List<String> months = seriesList.get(i).getMs();
            for (int j = months.size() - 1; j >= 0; j--) {
                View monthSelectTV = View.inflate(owner.context, R.layout.video_detail_series_page_textview, null);
                monthSelectTV.setOnClickListener(owner.yearClickListener);
                String monthtag = seriesList.get(i).getTv_year() + "-" + seriesList.get(i).getMs().get(j);
                monthSelectTV.setTag(monthtag);

                String monthText = seriesList.get(i).getTv_year() + "\u5e74"
                        + seriesList.get(i).getMs().get(j) + "\u6708";
                owner.styleTab(monthSelectTV, false, monthText);

                // Only the last month of the last year starts selected, and that is the first tab
                // added.
                if (i == seriesList.size() - 1) {
                	int lastIndex = seriesList.get(i).getMs().size();
                	if (j == lastIndex - 1) {
						owner.selectedTab = monthSelectTV;
						owner.styleTab(monthSelectTV, true, monthText);
					}
				}
                owner.pagerLayout.addView(monthSelectTV);

            }
        }
    }
	
	/**
	 * A null or empty lastRequestUrl never matches, whatever url is passed in.
	 */
	static boolean isLastRequestUrl(DetailAlbumContainer owner, String url) {
        boolean ret = !TextUtils.isEmpty(owner.lastRequestUrl) && owner.lastRequestUrl.equals(url);
        new StringBuilder("ret:").append(ret).append("\nlastRequestUrl:").append(owner.lastRequestUrl)
                .append("\nurl:").append(url);
        return ret;
    }

	static void setScrollPending(DetailAlbumContainer owner) {
        owner.scrollPending = true;
    }

	/**
	 * Logs a user-behavior event with the current time, vid and subjectId. A container without a
	 * vid logs nothing.
	 */
	static void recordPageClick(DetailAlbumContainer owner) {
		if (!TextUtils.isEmpty(owner.vid)) {
			Statistics.startRecord_userBehavior(owner.context, "7004", owner.vid,
					String.valueOf(System.currentTimeMillis()), "", "1", owner.subjectId,
					"1");
		}
	}

	/**
	 * The flag is cleared before posting, so one pending request scrolls only once. The task runs
	 * on the UI thread about 100 ms later, through the root view's message queue.
	 */
	static void scrollToTopIfPending(DetailAlbumContainer owner) {
        if (owner.scrollPending) {
            owner.scrollPending = false;
            owner.rootView.postDelayed(new ScrollToTopTask(owner), 100);
        }
    }
	
	//------------------------------------------------- 外界引用
	public final void setSeriesSource(int cid, String subjectId) {
		this.cid = cid;
		this.subjectId = subjectId;
		
		if (cid == 106 || cid == 7) {
			albumLoader = new SeriesLoader(this, subjectId, this);
			albumLoader.loadAlbumInfo();
		} else {
			pageLoader = new AlbumVideoLoader(this, cid, subjectId, this);
			pageLoader.loadPage(1);
		}
	}
	
	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}
	
	/**
	 * The adapter and the stored item click listener are bound to the list or the grid, depending
	 * on the view mode at this moment. setOnItemClickListener therefore has to be called first.
	 */
	public final void setAdapter(SeriesAdapter adapter) {
		this.seriesAdapter = adapter;
		if (isListMode()) {
			listView.setAdapter(seriesAdapter);
			listView.setOnItemClickListener(itemClickListener);
		} else {
			gridView.setAdapter(seriesAdapter);
			gridView.setOnItemClickListener(itemClickListener);
		}
	}
	
	public final void setSelectListener(Refreshable listener) {
		this.selectListener = listener;
	}

	/**
	 * This flag is read only when a pager is built, so it must be set before initPager or
	 * initYearPager to select the reverse callbacks.
	 */
	public final void setReverse(boolean reverse) {
		this.reversed = reverse;
	}

	public final boolean isListMode() {
		return viewMode == 0;
	}

	public final View getRootView() {
		return rootView;
	}
	
	/**
	 * All three show methods keep the pager strip visible. Each one switches among the loading
	 * view, the empty view and the content view.
	 */
	public final void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		pagerLayout.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}

	public final void showEmpty() {
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		pagerLayout.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}
	
	public final void showContent() {
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		pagerLayout.setVisibility(View.VISIBLE);
		// Content goes to whichever of the list or grid matches the view mode.
		if (isListMode()) {
			gridView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			gridView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	public final SeriesAdapter getAdapter() {
		return seriesAdapter;
	}
	
	
}
