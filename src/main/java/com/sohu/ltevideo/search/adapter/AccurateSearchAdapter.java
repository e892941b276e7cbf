/*
 * Binds a list of accurate search results to rows. Each row shows a poster, header text, a playing
 * platform with its logo, optional actor-related videos under channel tabs, and a grid of platform
 * videos. getView reuses rows through a view holder stored as the row's tag, shows or hides each
 * area from the item's showViewArea flags, and fills in text. It starts image loads through
 * AsyncDataProvider unless the adapter is marked busy; drawables are cached in a URL-keyed map of
 * weak references. A video is played either by opening the detail screen for a Sohu platform or by
 * fetching web video info through a shared listener, while gotoBrowser opens a URL; each of these
 * paths sends a log item. updateAccurateSearchItems supplies the list and the static search word
 * that the tap log reports.
 */
package com.sohu.ltevideo.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.app.DataProvider;
import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.appHelper.properties.PropertiesHelper;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.dataloader.AsyncDataLoaderParam;
import com.sohu.app.dataloader.AsyncDataProvider;
import com.sohu.app.dataloader.ImageViewBinder;
import com.sohu.app.logsystem.Logger;
import com.sohu.app.logsystem.bean.SearchTapEventLogItem;
import com.sohu.app.logsystem.bean.SearchWebPlayingLogItem;
import com.sohu.app.logsystem.bean.UserActionLogItem;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.customview.SelfMeasureGridView;
import com.sohu.ltevideo.detail.VideoDetailActivity;
import com.sohu.ltevideo.freenet.UnicomUtils;
import com.sohu.ltevideo.search.entity.AccurateSearchItem;
import com.sohu.ltevideo.search.entity.ActorRelativeVideo;
import com.sohu.ltevideo.search.entity.ActorRelativeVideos;
import com.sohu.ltevideo.search.entity.AppPlat;
import com.sohu.ltevideo.search.entity.AppPlatVideo;
import com.sohu.ltevideo.widget.GoBrowserDialog;
import com.sohu.ltevideo.widget.HorizontialListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.client.methods.HttpGet;

/**
 * AccurateSearchAdapter.java
 * 精视频adapter
 */
public class AccurateSearchAdapter extends BaseAdapter {
	public static final String TAG = "AccurateSearchAdapter";
	/**
	 * Backing list for getCount, getItem and getView, replaced by reference in
	 * updateAccurateSearchItems rather than copied.
	 */
	private List<AccurateSearchItem> accurateSearchItems = new ArrayList<AccurateSearchItem>();
	/**
	 * 记录上一次的搜索词
	 */
	static String mSearchWord = null;
	public static final int GRID_MAX_COUNT_COMMON = 10;
	public static final int GRID_MAX_COUNT_ENT = 3;
	/**
	 * Image cache keyed by URL; values are weak references, so a cached drawable can vanish and
	 * must be checked for null before use, as initImage and initComesTV do.
	 */
	protected HashMap<String, WeakReference<Drawable>> drawables = new HashMap<String, WeakReference<Drawable>>();
	/**
	 * Weak reference wrapping the same map object as drawables; clearAllImgs clears this reference
	 * as well as emptying the map.
	 */
	protected WeakReference<Map<String, WeakReference<Drawable>>> drawablesRef = new WeakReference<Map<String, WeakReference<Drawable>>>(
			drawables);
	/**
	 * When true, initImage and initComesTV return without requesting any image that is not already
	 * cached.
	 */
	protected boolean isBusy = false;
	final Context context;

	/**
	 * @param context
	 */
	public AccurateSearchAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 添加频道TABS
	 * @param context
	 * @param header
	 * @param body
	 * @param videos
	 */
	private void addVideoChannelTabs(Context context, LinearLayout header,
			HorizontialListView body, ActorRelativeVideos videos) {
		// Any missing argument leaves the header untouched, so tabs from a previously bound row
		// can remain.
		if (null == header || null == videos || null == body) {
			return;
		}
		HashMap<String, List<ActorRelativeVideo>> map = videos
				.getAvailableRelativeVideos();
		if (null != map && map.size() > 0) {
			// 头部TABS清空，重新添加
			if (header.getChildCount() > 0) {
				// Old tabs are removed so a recycled row never shows tabs from an earlier item.
				header.removeAllViews();
			}
			// One listener instance is shared by every tab built in this call and is given the
			// body list and the full channel map.
			ActorTabClickListener tabClickListener = new ActorTabClickListener(
					context, body, videos, map);
			float h = context.getResources().getDimension(
					R.dimen.search_actor_tab_height);
			// Each tab gets the tab-height dimension and a layout weight of 1.
			LinearLayout.LayoutParams mRadioParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, (int) h, 1);
			mRadioParams.gravity = Gravity.CENTER;
			// Tabs follow HashMap iteration order, which is not the order the channels were
			// inserted in.
			Set<Entry<String, List<ActorRelativeVideo>>> sets = map.entrySet();
			Iterator<Entry<String, List<ActorRelativeVideo>>> iterator = sets
					.iterator();
			while (null != iterator && iterator.hasNext()) {
				Entry<String, List<ActorRelativeVideo>> channelEntry = iterator
						.next();
				if (null != channelEntry) {
					String key = channelEntry.getKey();
					if (null == key || "".equals(key.trim())) {
						continue;// 频道名称为空，则不显示
					}
					if (null == channelEntry.getValue()
							|| channelEntry.getValue().size() <= 0) {
						continue;// 没有对应的视频，则不显示
					}
					// 添加头部频道Tab
					RelativeLayout tabView = (RelativeLayout) View.inflate(context,
							R.layout.item_accurate_actor_channel, null);
					tabView.setLayoutParams(mRadioParams);
					// The key tag is what findViewIndexByKey later matches against; every tab
					// starts with position tag 0.
					tabView.setTag(R.id.search_tab_key, channelEntry.getKey());
					tabView.setTag(R.id.search_tab_position, 0);
					tabView.setOnClickListener(tabClickListener);
					TextView tab_tv = (TextView) tabView
							.findViewById(R.id.item_accurate_actor_channel_tab_tv);
					tab_tv.setText(channelEntry.getKey());
					// Every tab is built in the unselected look, with gray text and its selection
					// image hidden.
					tab_tv.setTextColor(context.getResources().getColor(
							R.color.gray1_color));
					ImageView tab_sel_iv = (ImageView) tabView
							.findViewById(R.id.item_accurate_actor_channel_tab_select_bg);
					tab_sel_iv.setVisibility(View.GONE);
					header.addView(tabView);
				}
			}
		}
	}

	/**
	 * 根据key查找索引
	 * @param header
	 * @param key
	 * @return
	 */
	private int findViewIndexByKey(LinearLayout header, String key) {
		// Returns the index of the first child whose search_tab_key tag equals key, or -1 for a
		// null header, a blank key or no match.
		int result = -1;
		if (null == header) {
			return result;
		}
		if (null == key || "".equals(key.trim())) {
			return result;
		}
		if (header.getChildCount() > 0) {
			for (int i = 0; i < header.getChildCount(); i++) {
				View view = header.getChildAt(i);
				if (null == view) {
					continue;
				}
				if (null == view.getTag(R.id.search_tab_key)) {
					continue;
				}
				if (null != view.getTag(R.id.search_tab_key)) {
					if (key.equals(view.getTag(R.id.search_tab_key))) {
						result = i;// 找到后就退出，不再找
						return result;
					}
				}
			}
		}
		return result;
	}
	
	
	/**
	 * 跳转到浏览器打开url
	 * @param context
	 * @param url
	 */
	final void goBrowser(Context context,String url) {
		// Precondition: context and url are non-null, since neither is checked here; gotoBrowser
		// performs those checks before calling.
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(it);
		// The web-playing log is sent only after startActivity returns, so a failed launch throws
		// before anything is logged.
		sendSearchWebPlayingLogItemToMaster(url);
	}
	
	/**
	 * 跳转到浏览器打开url
	 * @param context
	 * @param url
	 */
	final  void gotoBrowser(Context context, String url) {
		// A null context or a blank URL does nothing, and no toast or log is produced.
		if (null == context || null == url || "".equals(url.trim())) {
			return;
		}		
		if (3 == NetTools.network_current
				|| 4 == NetTools.network_current) {
			int ut = UnicomUtils.getUnicomType4DownloadOrPlay(context);
			if (0 == ut || 5 == ut) {
				GoBrowserDialog.show( context, new DeleteWordDialogListener(context, this, url) );
				return;// 跳出当前方法，让用户去点击按钮进入WAP站点
			}else {
				ToastTools.getToast(context,
						context.getResources().getString(
								R.string.third_app_copyright_des_in_3g2g)).show();
			}					
		}else {
			ToastTools.getToast(context, context.getResources().getString(R.string.third_app_copyright_des)).show();			
		}	
		goBrowser(context,url);
	}

	/**
	 * 加载播出平台台标
	 * @param holder
	 * @param url
	 * @param defaultDrawable
	 */
	private void initComesTV(AccurateSearchViewHolder holder, String url, Drawable defaultDrawable) {
		// A blank logo URL returns early, so the platform name set by setPlatBackGround stays
		// visible.
		if (null == url || "".equals(url.trim())) {
			return;
		}
		if (null != holder) {
			try {
				if (null == getDrawables()) {
					drawables = new HashMap<String, WeakReference<Drawable>>();
				}
				if (null == getDrawablesRef()) {
					drawablesRef = new WeakReference<Map<String, WeakReference<Drawable>>>(
							drawables);
				}

				// 如果内存中已经存在
				if (drawables.containsKey(url) && null != drawables.get(url)
						&& null != drawables.get(url).get()) {
					// A cache hit sets the logo as background and blanks comesText, so the logo
					// replaces the platform name.
					holder.comesImage.setTag(url);
					holder.comesImage.setBackgroundDrawable(drawables.get(url).get());
					holder.comesText.setText("");
				} else {
					// While busy, the image tag stays null, as set by setPlatBackGround, and the
					// name text remains shown.
					if (isBusy()) {// 正在滚动列表，不加载图片
						return;
					}
					// The tag is set to the URL before the request starts, so the binder can be
					// matched against the row that asked for it.
					holder.comesImage.setTag(url);
					AsyncDataLoaderParam param = new AsyncDataLoaderParam();
					HttpGet mRequest = new HttpGet(url);
					param.setRequest(mRequest);
					param.setLoadMode(0);
					param.setDataType(Drawable.class);
					// The result goes to ItemImageBinder with the whole holder, not to the shared
					// drawables map as in initImage.
					AsyncDataProvider.getData("image", param, new ItemImageBinder(
							holder));
				}

			} catch (Exception e) {
			}
		}
	}

	/**
	 * Loads a poster into imageView: a live cached drawable is set at once, otherwise an async
	 * request is made unless the adapter is busy.
	 */
	private void initImage(ImageView imageView, String url) {
		if (null == url || "".equals(url.trim())) {
			return;
		}
		try {
			if (null == getDrawables()) {
				drawables = new HashMap<String, WeakReference<Drawable>>();
			}
			if (null == getDrawablesRef()) {
				drawablesRef = new WeakReference<Map<String, WeakReference<Drawable>>>(
						drawables);
			}

			// 如果内存中已经存在
			if (drawables.containsKey(url) && null != drawables.get(url)
					&& null != drawables.get(url).get()) {
				imageView.setTag(url);
				imageView.setImageDrawable(drawables.get(url).get());
			} else {
				if (isBusy()) {// 正在滚动列表，不加载图片
					return;
				}
				imageView.setTag(url);
				AsyncDataLoaderParam param = new AsyncDataLoaderParam();
				HttpGet mRequest = new HttpGet(url);
				param.setRequest(mRequest);
				param.setLoadMode(0);
				param.setDataType(Drawable.class);
				// The request is sized from the view's measured height and width, which are 0 if
				// the view has not been measured yet.
				param.setBitmapRequestHeight(imageView.getMeasuredHeight());
				param.setBitmapRequestWidth(imageView.getMeasuredWidth());
				// ImageViewBinder receives the drawables map, unlike initComesTV's binder.
				AsyncDataProvider.getData("image", param, new ImageViewBinder(
						imageView, drawables));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 播放第三方视频
	 * @param context
	 * @param item
	 * @param video
	 * @param platChannel
	 */
	final void playPlatVideo(Context context, AccurateSearchItem item,
			AppPlatVideo video, AppPlat platChannel) {
		// Null item, video or platform returns early, so nothing is launched and no log is sent.
		if (null == item) {
			return;
		}
		if (null == video) {
			return;
		}
		if (null == platChannel) {
			return;
		}
		// A Sohu platform opens VideoDetailActivity directly with a SearchVideo built from the
		// item and video; any other platform instead requests web video info for the vid.
		if (platChannel.isSohuPlat()) {
			SearchVideo sv = new SearchVideo();
			// 传递视频的vid
			sv.setVid(String.valueOf(video.getVid()));
			// 频道cid
			sv.setCid(item.getCid());
			// 专辑sid
			sv.setSid(String.valueOf( item.getSid()));
			// 是否收费
			sv.setFee(item.isVip() ? "1" : "0");
			// 视频的类型
			if (0 <= item.getType()) {
				// The item's own type is used when it is 0 or more; otherwise a positive vid gives
				// "0" and a vid of 0 or less gives "1", e.g. type -1 with vid 123 gives "0", and
				// type -1 with vid 0 gives "1".
				sv.setType(String.valueOf( item.getType()));
			} else {
				// 没有类型时根据vid是否大于0设置类型
				if (0 < video.getVid()) {
					sv.setType("0");
				} else {
					sv.setType("1");
				}
			}
			Intent itent = new Intent();
			Bundle bundle = new Bundle();
			// Launches through the adapter's context field rather than the context argument, which
			// only the branch checks ignore here.
			itent.setClass(this.context,VideoDetailActivity.class);
			bundle.putString("from", "search");
			bundle.putSerializable("searchvideo", sv);
			itent.putExtras(bundle);
			itent.putExtra("channelid", "1000080001");
			this.context.startActivity(itent);
		} else {
			// 获取视频播放地址
			String url = URLFactory.getWebVideoInfoURL(video.getVid() + "");
			// The one WebVideoInfoListener instance created with this adapter handles every
			// non-Sohu play request.
			final DataProvider.DataListener l = WebVideoInfoListener;
			DataProvider.getInstance().getOpenAPIDataWithContext(this.context, url, l,
							new WebVideoInfoResponseType().getType(), false);
		}
		// 发送日志
		sendSearchTapEventLogItemToMaster(platChannel, video.getVid(), item.getSid());
	}

	/**
	 * 为非空的view设置点击监听
	 * @param view
	 * @param listener
	 */
	private void setOnClickListener(View view, View.OnClickListener listener) {
		if (null != view && null != listener) {
			view.setOnClickListener(listener);
		}
	}

	/**
	 * 设置频道后背景及频道台标
	 */
	final void setPlatBackGround(AccurateSearchViewHolder holder,
			AppPlat channel, Drawable defaultDrawable) {
		// Null channel or holder returns early and leaves the previous name and logo in place.
		if (null == channel) {
			return;
		}
		if (null == holder) {
			return;
		}
		// 平台名称
		setText(holder.comesText, channel.getName());
		// 平台台标
		holder.comesImage.setTag(null);
		initComesTV(holder, channel.getImg(), defaultDrawable);

	}

	/**
	 * 将分隔符及其之前的文字设为指定颜色
	 */
	private void setSpanText(TextView v, String text, String separator,
			int color) {
		// Colors the text up to and including the first character of the first separator, e.g.
		// "Dir:Bob" with ":" colors indices 0 to 3, "Dir:". Text that is blank or lacks the
		// separator is set unstyled.
		boolean hasText = (null != text && !"".equals(text.trim()));
		boolean hasSeparator = (null != separator && !"".equals(separator.trim()));
		if (hasText && hasSeparator && text.contains(separator)) {
			int index = text.indexOf(separator);
			SpannableStringBuilder sb = new SpannableStringBuilder(text);
			sb.setSpan(new ForegroundColorSpan(color), 0, index + 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			v.setText(sb);
		} else {
			v.setText(text);
		}
	}

	/**
	 * 设置文字内容
	 * @param view
	 * @param str
	 */
	private void setText(TextView view, String str) {
		// A null string leaves the view's old text in place rather than clearing it.
		if (null != view && null != str) {
			view.setText(str);
		}
	}

	/**
	 * The isDightBo flag picks pic_original when true and pic_vip otherwise.
	 */
	private void setVipBackGround(ImageView imageView, boolean isDightBo,
			Context context) {
		if (null != imageView && null != context) {
			if (isDightBo) {
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.pic_original));
			} else {
				imageView.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.pic_vip));
			}
		}
	}

	private void setVisibity(View view, boolean bool) {
		if (null != view) {
			// A false flag uses GONE, not INVISIBLE, so the hidden view takes no layout space.
			view.setVisibility(bool ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 跳转到浏览器提示
	 * @param context
	 * @param url
	 */
	private void showUnOrderUnicomChinaDialog(Context context,	String url) {
			// Shows the same dialog as gotoBrowser's Unicom branch, without any network, context
			// or URL checks.
			GoBrowserDialog.show( context, new DeleteWordDialogListener(context, this, url) );
	}

	/**
	 * Field initializer, so it is created during construction and the same listener object serves
	 * every non-Sohu play request.
	 */
	private final DataProvider.DataListener WebVideoInfoListener = new BrowserJumpListener(this);

	/**
	 * 清空列表
	 */
	public void clearAccurateSearchItems() {
		// Empties the list object last given to updateAccurateSearchItems, which is the caller's
		// own list, since no copy is made.
		this.accurateSearchItems.clear();
	}

	public void clearAllImgs() {
		if (null != drawablesRef) {
			// Clears the weak reference itself and empties the map; the map object stays, so later
			// loads refill it.
			drawablesRef.clear();
		}
		if (null != drawables) {
			drawables.clear();
		}
	}

	@Override
	public int getCount() {
		return null == accurateSearchItems ? 0 : accurateSearchItems.size();
	}
	
	public HashMap<String, WeakReference<Drawable>> getDrawables() {
		return drawables;
	}

	public WeakReference<Map<String, WeakReference<Drawable>>> getDrawablesRef() {
		return drawablesRef;
	}

	@Override
	public Object getItem(int position) {
		// There is no range check on position, unlike getView's.
		return null == accurateSearchItems ? null : accurateSearchItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 发送搜索相关的用户行为日志
	 * @param platChannel
	 * @param typeId
	 */
	public static void sendSearchLogItem(AppPlat platChannel, int typeId) {
		// The start time is the current epoch milliseconds as a string.
		UserActionLogItem actionItem = new UserActionLogItem();
		actionItem.setStartTime(String.valueOf(System.currentTimeMillis()));
		// For 21004 to 21006 the extra info is the platform id; for 21007 it is "0" for a Sohu
		// platform and "1" otherwise; those four ids need a non-null platChannel. Any other typeId
		// is logged with only the start time set.
		switch (typeId) {
		case 21004:
			actionItem.setActionId(21004);
			actionItem.setExtraInfo(String.valueOf(platChannel.getId()));
			break;
		case 21005:
			actionItem.setActionId(21005);
			actionItem.setExtraInfo(String.valueOf(platChannel.getId()));
			break;
		case 21006:
			actionItem.setActionId(21006);
			actionItem.setExtraInfo(String.valueOf(platChannel.getId()));
			break;
		case 21007:
			actionItem.setActionId(21007);
			if (platChannel.isSohuPlat()) {
				//搜狐视频后台要求 extra_info=0时本地分集
				actionItem.setExtraInfo("0");
			} else {
				//搜狐视频后台要求 extra_info=1时第三方分集
				actionItem.setExtraInfo("1");
			}
			break;
		default:
			break;
		}

		// 发送日志
		Logger.log(actionItem);
	}

	/**
	 * 发送搜索日志
	 */
	static final void sendSearchTapEventLogItemToMaster(AppPlat platChannel,
			long vid, long sid) {
		// Reads the static mSearchWord, so it reports the word from the most recent
		// updateAccurateSearchItems on any adapter instance.
		SearchTapEventLogItem callMaster = new SearchTapEventLogItem();
		callMaster.setSearchKey(mSearchWord);// 搜索关键字
		callMaster.setPageNum("-1");
		callMaster.setOrderWay("-1");
		callMaster.setVideoId(String.valueOf(sid));// vid和这里反过来了，这里传专辑id
		// With no platform, the URL id is "0" and the domain is "1"; otherwise a Sohu platform
		// reports URL id "0" and any other platform reports the vid, and the domain is the
		// platform id.
		if (null == platChannel) {
			callMaster.setUrlId("0");
			callMaster.setDomain(String.valueOf(1));
		} else {
			callMaster.setUrlId(platChannel.isSohuPlat() ? "0" : String
					.valueOf(vid));
			callMaster.setDomain(String.valueOf(platChannel.getId()));
		}

		Logger.searchLog(callMaster);
	}

	/**
	 * 跳转手机wap精品内容库前发送日志
	 */
	final void sendSearchWebPlayingLogItemToMaster(String url) {
		SearchWebPlayingLogItem item = new SearchWebPlayingLogItem();
		item.setVideoUrl(url);
		// 发送日志
		Logger.searchLog(item);
	}
	
	@Override
	public View getView(int position, View convertView,  ViewGroup parent) {
		View view = null;
		// Returns null for a position beyond the list or a null item, without inflating anything.
		if (null != accurateSearchItems && position < accurateSearchItems.size()) {
			AccurateSearchItem item = accurateSearchItems.get(position);
			if (null == item) {
				return view;
			}
			AccurateSearchViewHolder viewHolder;
			// A view is reused only when its tag is an AccurateSearchViewHolder; otherwise a new
			// row is inflated and the holder is stored as its tag.
			if (null != convertView && null != convertView.getTag()
					&& convertView.getTag() instanceof AccurateSearchViewHolder) {
				viewHolder = (AccurateSearchViewHolder) convertView.getTag();
			} else {
				viewHolder = new AccurateSearchViewHolder();
				convertView = ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.item_search_accurate, null);
				// 视频简介-头部区域
				convertView.findViewById(R.id.item_search_accurate_data_area_header);
				// 视频简介-底部区域
				convertView.findViewById(R.id.item_search_accurate_data_area_footer);
				// 海报图片
				viewHolder.poster = (ImageView) convertView
						.findViewById(R.id.search_accurate_pic);
				// 网页播放标识
				viewHolder.webPlayIcon = (ImageView) convertView
						.findViewById(R.id.search_accurate_pic_webplay);
				// 精
				viewHolder.vipIcon = (ImageView) convertView
						.findViewById(R.id.search_accurate_pic_vip);
				// 播放按钮
				viewHolder.playButton = (ImageView) convertView
						.findViewById(R.id.search_accurate_pic_play);
				// 集描述图片
				viewHolder.tipCover = (LinearLayout) convertView
						.findViewById(R.id.search_accurate_pic_cover);
				// 集描述文字
				viewHolder.tipText = (TextView) convertView
						.findViewById(R.id.search_accurate_tip_textview);
				// 标题
				viewHolder.titleText = (TextView) convertView
						.findViewById(R.id.header_content_name_or_title);
				// 地区或导演
				viewHolder.countryOrDirectorText = (TextView) convertView
						.findViewById(R.id.header_content_country_or_director);
				// 生日或主演
				viewHolder.birthdayOrMainActorText = (TextView) convertView
						.findViewById(R.id.header_content_birthday_or_main_actor);
				// 描述信息
				viewHolder.descriptionText = (TextView) convertView
						.findViewById(R.id.header_content_description);
				// 播出平台区域
				viewHolder.comesArea = (LinearLayout) convertView
						.findViewById(R.id.search_accurate_header_content_comes);
				// 播出平台
				convertView.findViewById(R.id.comes_tv);
				// 播出台标外边框
				viewHolder.comesFrame = (FrameLayout) convertView
						.findViewById(R.id.layout_comes);
				// 播出台标
				viewHolder.comesImage = (ImageView) convertView
						.findViewById(R.id.header_content_comes_img);
				// 播出平台
				viewHolder.comesText = (TextView) convertView
						.findViewById(R.id.header_content_comes_tv);
				// 相关视频
				viewHolder.actorVideoArea = (LinearLayout) convertView
						.findViewById(R.id.search_accurate_footer_area_actor_video);
				// 视频分类TAB
				viewHolder.channelTabs = (LinearLayout) convertView
						.findViewById(R.id.search_accurate_footer_tab_channel);
				// 视频列表
				viewHolder.actorVideoList = (HorizontialListView) convertView
						.findViewById(R.id.search_accurate_footer_videos_horizontiallistview);
				// 频道视频
				viewHolder.commonVideoArea = (LinearLayout) convertView
						.findViewById(R.id.search_accurate_footer_area_common_video);
				// 频道视频列表
				viewHolder.commonVideoGrid = (SelfMeasureGridView) convertView
						.findViewById(R.id.search_accurate_footer_videos_common_gridview);
				convertView.setTag(viewHolder);
			}
			// 海报
			viewHolder.poster.setImageDrawable(null);
			viewHolder.poster.setTag(null);
			viewHolder.poster.setBackgroundResource(R.drawable.pic_defaultposter);
			viewHolder.poster.setScaleType(ImageView.ScaleType.FIT_XY);
			initImage(viewHolder.poster, item.getPicURL());

			// Indices 0 to 6 of showViewArea drive the common video area, actor video area,
			// platform area, tip cover, play button, web-play icon and vip icon respectively.
			final boolean showVip = item
					.showViewArea(5);
			final boolean showWebplay = item
					.showViewArea(6);
			final boolean showPlay = item
					.showViewArea(4);
			final boolean showTip = item
					.showViewArea(3);
			final boolean showComes = item
					.showViewArea(2);
			final boolean showActorVideos = item
					.showViewArea(1);
			final boolean showCommonVideos = item
					.showViewArea(0);

			setVipBackGround(viewHolder.vipIcon, item.isDianBo(), context);
			setVisibity(viewHolder.vipIcon, showVip);
			setVisibity(viewHolder.webPlayIcon, showWebplay);
			setVisibity(viewHolder.playButton, showPlay);
			setVisibity(viewHolder.tipCover, showTip);
			setVisibity(viewHolder.comesArea, showComes);
			setVisibity(viewHolder.actorVideoArea, showActorVideos);
			setVisibity(viewHolder.commonVideoArea, showCommonVideos);

			String title = item
					.getHeaderTextContent(1);
			String countryOrDirector = item
					.getHeaderTextContent(2);
			String mainActor = item
					.getHeaderTextContent(3);
			String desc = item
					.getHeaderTextContent(4);
			String tip = item
					.getHeaderTextContent(5);
			setText(viewHolder.titleText, title);
			setText(viewHolder.descriptionText, desc);
			// A blank description hides its view so it takes no space.
			if (null == desc || "".equals(desc.trim())) {
				setVisibity(viewHolder.descriptionText, false);
			} else {
				setVisibity(viewHolder.descriptionText, true);
			}
			setText(viewHolder.tipText, tip);
			// Platform name and logo are cleared before setPlatBackGround, so a row with no
			// platforms does not show a recycled row's platform.
			setText(viewHolder.comesText, "");// 播出平台
			viewHolder.comesImage.setBackgroundDrawable(null);// 播出平台台标
			final int color = context.getResources().getColor(R.color.gray2_color);
			// The label up to and including ":" is drawn in gray2, e.g. "Area:X" colors "Area:".
			setSpanText(viewHolder.countryOrDirectorText,  countryOrDirector, ":", color);
			setSpanText(viewHolder.birthdayOrMainActorText,  mainActor, ":", color);
			List<AppPlat> appPlats = item.getAppPlats();
			// The platform area shows the first platform only, and is hidden despite its flag when
			// the item has no platforms.
			if (showComes) {
				if (null != appPlats && appPlats.size() > 0) {
					Drawable drawable = context.getResources().getDrawable(
							R.drawable.pic_triangle_title);
					setPlatBackGround(viewHolder, appPlats.get(0), drawable);
				} else {
					setVisibity(viewHolder.comesArea, false);
				}
			}
			// Tabs are rebuilt and a tab is clicked on every bind, so the selected tab and its
			// list are restored when a row is recycled.
			if (showActorVideos) {
				ActorRelativeVideos relateVideos = item.getActorRelativeVideos();
				if (null != relateVideos && relateVideos.sizeOfVideoType() > 0) {
					// 获取集-综艺电影电视剧
					addVideoChannelTabs(context,
							viewHolder.channelTabs, viewHolder.actorVideoList, relateVideos);
					// addVideoChannelTabs may add no tab even when sizeOfVideoType is positive,
					// because blank keys and empty lists are skipped, so the child count is
					// checked before clicking.
					if (viewHolder.channelTabs.getChildCount() > 0) {
						int i = findViewIndexByKey(viewHolder.channelTabs, relateVideos.getCurrentKey());
						// A saved key that is found gets its key and position tags restored.
						// A key not found (-1) falls back to
						// clicking child 0, which still carries the position tag 0 it was given
						// when the tabs were built.
						if (i >= 0 && i < viewHolder.channelTabs.getChildCount()) {
							viewHolder.channelTabs
									.getChildAt(i)
									.setTag(R.id.search_tab_key,
											relateVideos.getCurrentKey());
							viewHolder.channelTabs
									.getChildAt(i)
									.setTag(R.id.search_tab_position,
											relateVideos
													.getCurrentKeyPosition());
							viewHolder.channelTabs.getChildAt(i).performClick();
						} else {
							viewHolder.channelTabs.getChildAt(0).performClick();
						}
					}
				} else {
					setVisibity(viewHolder.actorVideoArea, false);
				}
			}
			// 频道视频GRID
			if (showCommonVideos) {
				if (null != appPlats && appPlats.size() > 0) {
					// A rank way of 0 lays the grid out in 5 columns of the multi width; any other
					// value gives 1 column of the single width.
					if (item.rankWayForCommonVideos() == 0) {
						// 多视频集
						viewHolder.commonVideoGrid.setNumColumns(5);
						viewHolder.commonVideoGrid
								.setColumnWidth((int) context.getResources()
										.getDimension(
												R.dimen.search_item_accurate_video_gird_item_multi_width));
					} else {
						// 单视频集
						viewHolder.commonVideoGrid.setNumColumns(1);
						viewHolder.commonVideoGrid
								.setColumnWidth((int) context.getResources()
										.getDimension(
												R.dimen.search_item_accurate_video_gird_item_one_width));
					}
				}else {
					// With no platforms, the common video area is hidden even when its flag is
					// set.
					setVisibity(viewHolder.commonVideoArea, false);
				}
			}
			if (showPlay) {
				// The play button gets a listener only when shown, so a recycled row can keep a
				// hidden button's old listener.
				setOnClickListener(viewHolder.playButton, new PlayFirstVideoListener(this, item,
						context,position));
			}

			final AppPlatClickListener platClickListener = new AppPlatClickListener(this, context,
					viewHolder, viewHolder.commonVideoGrid, item, appPlats);
			if (null != appPlats && appPlats.size() > 0) {
				// Grid and holder state are set for the first platform; with no platforms, this
				// call is skipped.
				platClickListener.resetViewHolderProperties(context,
						viewHolder, viewHolder.commonVideoGrid, item,
						appPlats.get(0));
			}
			// The grid itself is always made visible; whether it shows depends on commonVideoArea.
			viewHolder.commonVideoGrid.setVisibility(View.VISIBLE);
			final AppPlatVideoItemListener l = new AppPlatVideoItemListener(
					this, context, item,position);
			viewHolder.commonVideoGrid.setOnItemClickListener(l);
			if (PropertiesHelper.showDebug()) {
				// Long-click handling on grid items is attached only when
				// PropertiesHelper.showDebug() is true.
				viewHolder.commonVideoGrid.setOnItemLongClickListener(l);
			}
			// The logo frame and the platform area share one platform click listener built for
			// this item and its platforms.
			setOnClickListener(viewHolder.comesFrame, platClickListener);
			setOnClickListener(viewHolder.comesArea, platClickListener);
			view = convertView;
		}
		return view;
	}
	
	public boolean isBusy() {
		return isBusy;
	}

	public void setBusy(boolean isBusy) {
		this.isBusy = isBusy;
	}

	/**
	 * 更新列表
	 * @param mWord
	 * @param items
	 */
	public void updateAccurateSearchItems(String mWord, List<AccurateSearchItem> items) {
		// Stores the list by reference; getView reads it on the next redraw, which this method
		// does not request.
		this.accurateSearchItems = items;
		// Also sets the static word that sendSearchTapEventLogItemToMaster reports, shared by all
		// instances.
		mSearchWord = mWord;
	}

}
