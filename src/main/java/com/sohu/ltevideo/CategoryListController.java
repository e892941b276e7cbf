/*
 * Loads the category video list and switches the screen among the list, the no-video area and the
 * network-error area. buildListUrl makes the request address from the activity's channel, the page
 * and the filter params, and requestVideos sends it through DataProvider to a listener chosen by
 * channel. The package-visible fields page, hasMore and the views are shared with the listeners
 * created here; pull refresh and retry call back into requestVideos and reload. initViews must run
 * first, because the static show methods use the views without null checks.
 */
package com.sohu.ltevideo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.ltevideo.adapter.CommonAdapter;
import com.sohu.ltevideo.customview.HomeFocusGalleryLayout;
import com.sohu.ltevideo.widget.HeaderPullListView;
import com.sohu.ltevideo.widget.RefreshListener;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 分类列表视频加载控制器
 */
public final class CategoryListController {

	/**
	 * Page number passed to URLFactory.getChannelVideoList; reload and pull refresh set it to 1,
	 * and onNoData treats 1 as the first page.
	 */
	int page;
	HeaderPullListView videoList;
	LinearLayout noVideoArea;
	LinearLayout networkErrorArea;
	/**
	 * Starts true and reload sets it true again; onNoData shows the no-more toast only while it is
	 * true on pages after the first.
	 */
	boolean hasMore;
	int loadState;
	final CategoryActivity activity;
	private HomeFocusGalleryLayout galleryLayout;
	private View galleryContainer;
	private RefreshListener refreshListener;
	private TextView noRecommendLabel;

	public CategoryListController(CategoryActivity activity) {
		this.activity = activity;
		this.hasMore = true;
		this.loadState = 0;
		// Created once here and registered on the list in initViews.
		refreshListener = new PullRefreshListener(this);
	}

	/**
	 * 请求频道列表
	 * 
	 * @param url
	 * @param isFromCache
	 */
	final void requestVideos(String url, boolean isFromCache) {
		// Status 1 is the value PullRefreshListener sets before its own request, so a pull refresh
		// gets no loading dialog; reload sets 2, which still shows it.
		if (activity.mOperationStatus != 1) {
			activity.showLoadingDialog();
		}
		// The top channel parses the reply as TopVideoResponse and gives its listener the selected
		// channel tag id; other channels parse SearchData and also pass the activity timestamp.
		if (activity.mChannelHelper.channel.getChannelId() == CategoryActivity.TOP_CHANNEL_ID) {
			TopVideoDataListener topVideoListener = new TopVideoDataListener(this,
					activity.topVideoHelper.getSelectedTags().channelTag.id);
			DataProvider.getInstance().getOpenAPIDataWithContext(activity, url,
					topVideoListener, new TopVideoResponseType().getType(),
					isFromCache);
		} else {
			VideoDataListener videoDataListener = new VideoDataListener(this,
					activity.mChannelHelper.channel);
			DataProvider.getInstance().getOpenAPIDataWithContext(activity, url,
					videoDataListener, new SearchDataType().getType(),
					isFromCache, activity.mTimeStamp);
		}
	}

	/**
	 * 根据筛选条件构建视频列表请求地址
	 * 
	 */
	final String buildListUrl() {
		// For the top channel only the selected channel and sort tag values shape the address;
		// page and mUrlParams are not used.
		if (activity.mChannelHelper.channel.getChannelId() == CategoryActivity.TOP_CHANNEL_ID) {
			return URLFactory.getTopURL(activity.topVideoHelper.getSelectedTags().channelTag.value,
                    activity.topVideoHelper.getSelectedTags().sortTag.value);
		} else {
			// 普通频道根据条件筛选
			String url = URLFactory.getChannelVideoList(page,
					activity.mChannelHelper.channel.getChannelId(), activity.mCategoryHelper.getUgcType());
			StringBuilder sb = new StringBuilder(url);
			// Each param appends "&key=" and then the URL-encoded value only when it is not blank:
			// value "new hot" gives "&order=new+hot", while null or "  " gives "&order=".
			for (Map.Entry<String, String> entry : activity.mUrlParams.entrySet()) {
				sb.append('&').append(entry.getKey()).append('=');
				String value = entry.getValue();
				if (null != value && !"".equals(value.trim())) {
					sb.append(URLEncoder.encode(entry.getValue()));
				}
			}
			return sb.toString();
		}
	}

	/**
	 * 显示无视频区域
	 */
	static void showNoVideoArea(CategoryListController controller) {
		// Acts only when the no-video area is hidden, so a second call leaves the other two views
		// as they are.
		if (controller.noVideoArea.getVisibility() != View.VISIBLE) {
			controller.noVideoArea.setVisibility(View.VISIBLE);
			controller.videoList.setVisibility(View.GONE);
			controller.networkErrorArea.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示视频列表
	 */
	static void showVideoList(CategoryListController controller) {
		// The fade-in runs on every call, even when the list is already visible; the visibility
		// switch happens only when it was hidden.
		if (controller.activity.fideInAnimation != null) {
			controller.videoList.startAnimation(controller.activity.fideInAnimation);
		}
		if (controller.videoList.getVisibility() != View.VISIBLE) {
			controller.videoList.setVisibility(View.VISIBLE);
			controller.noVideoArea.setVisibility(View.GONE);
			controller.networkErrorArea.setVisibility(View.GONE);
		}
	}

	/**
	 * 未取到数据：首页显示网络错误，翻页时提示没有更多
	 */
	static void onNoData(CategoryListController controller) {
		controller.activity.dismissLoadingDialog(true);
		// A later page while more were expected gets a toast; page 1 gets the error area; a later
		// page with hasMore false, or page 0 before any reload, only loses the dialog.
		if (controller.page > 1 && controller.hasMore) {
			Toast.makeText(controller.activity, R.string.upload_video_list_no_more, Toast.LENGTH_SHORT).show();
		} else if (controller.page == 1) {
			controller.videoList.setVisibility(View.GONE);
			controller.networkErrorArea.setVisibility(View.VISIBLE);
			controller.noVideoArea.setVisibility(View.GONE);
		}
	}

	public final void initViews() {
		noVideoArea = (LinearLayout) activity.findViewById(R.id.no_video_area);
		networkErrorArea = (LinearLayout) activity
				.findViewById(R.id.network_error_linearlayout);
		videoList = (HeaderPullListView) activity
				.findViewById(R.id.listview_category);
		videoList.setSelector(R.drawable.transparent);
		// Inflated without a parent and added as the list's header view, so the gallery scrolls
		// with the list.
		galleryContainer = activity.mInflator.inflate(
				R.layout.layout_home_gallery_container, null);
		galleryLayout = (HomeFocusGalleryLayout) galleryContainer
				.findViewById(R.id.homeFocusGalleryLayout);
		noRecommendLabel = (TextView) galleryContainer
				.findViewById(R.id.channel_txt_no_recommend);
		videoList.addHeaderView(galleryContainer);
		videoList.setonRefreshListener(refreshListener);
		networkErrorArea.setOnClickListener(new RetryClickListener(this));
		noRecommendLabel.setOnClickListener(new RecommendClickListener(this));
	}

	/**
	 * 设置焦点图区域的显示状态
	 * 
	 * @param visibility
	 */
	public final void setGalleryVisibility(int visibility) {
		// Calls made before initViews are ignored.
		if (null == galleryContainer) {
			return;
		}
		// Nothing changes when the container already has the requested visibility.
		if (visibility != galleryContainer.getVisibility()) {
			if (visibility == View.VISIBLE) {
				videoList.setPadding(0, 0, 0, 0);
				galleryContainer.setBackgroundResource(R.color.bg_sort_color);
				galleryLayout.setVisibility(View.VISIBLE);
				galleryContainer.setVisibility(visibility);
			} else {
				galleryLayout.setVisibility(View.GONE);
				galleryContainer.setBackgroundResource(R.color.bg_color);
				// Hiding the gallery also gives the list a top padding of -8 px to pull it up;
				// showing it puts the padding back to 0.
				videoList.setPadding(0, -8, 0, 0);
				galleryContainer.setVisibility(visibility);
			}
		}
	}

	/**
	 * 显示焦点图视频，无视频时显示无推荐提示
	 * 
	 * @param searchVideos
	 */
	public final void showGalleryVideos(List searchVideos) {
		setGalleryVisibility(View.VISIBLE);
		// Null or empty input keeps the header visible but swaps the gallery for the
		// no-recommendation label, whose click asks for recommendations again.
		if (null == searchVideos || searchVideos.size() == 0) {
			galleryLayout.setVisibility(View.GONE);
			noRecommendLabel.setVisibility(View.VISIBLE);
			return;
		}
		galleryLayout.setVisibility(View.VISIBLE);
		noRecommendLabel.setVisibility(View.GONE);
		galleryLayout.initGallery(searchVideos, new VideoClickListener(this));
	}

	public final void reload() {
		hasMore = true;
		if (null != videoList) {
			videoList.setAdapter(null);
		}
		// Reload always restarts at page 1, unlike onNoData's later-page branch.
		page = 1;
		if (null != videoList && null != videoList.getAdapter()
				&& videoList.getAdapter() instanceof CommonAdapter) {
			CommonAdapter adapter = (CommonAdapter) videoList.getAdapter();
			if (adapter != null) {
				adapter.clearAllImgs();
			}
		}
		// Timestamp 0 and status 2 mark a full reload; PullRefreshListener ignores pulls while the
		// status is 1 or 2.
		activity.mTimeStamp = 0;
		activity.mOperationStatus = 2;
		// Passes true for isFromCache, where a pull refresh passes false.
		requestVideos(buildListUrl(), true);
	}
}
