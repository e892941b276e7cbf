/*
 * Supplies channel-page rows, one per ChannelTopic: each row holds a title bar and a horizontally
 * scrolling list whose items come from a TopicAdapter bound to that topic. getView sizes the
 * horizontal list from the screen's shorter side and the topic's layout, restores its scroll
 * position, wires title and item clicks, and pushes the topic into the row's TopicAdapter together
 * with the base class's busy flag. loadHorizontialListView repeats the data binding for one row's
 * list. The topics are replaced by updateTopics or setTopicAtIndex, shrunk by removeTopic and torn
 * down by release.
 */
package com.sohu.ltevideo.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.app.openapi.entity.ChannelTopic;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.SohuApplication;
import com.sohu.ltevideo.widget.HorizontialListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道页的Adapter类
 */
public class HomePageChannelAdapter extends CommonAdapter {

	public static final String TAG = "HomePageChannelAdapter";

	private final Context context;
	final Handler handler;

	private List<ChannelTopic> topicDatas = new ArrayList<ChannelTopic>();

	private int topiceWidth = 0; // 每个板块项的宽度，每行3个
	private int recommendTopiceWidth = 0; /* 推荐节目每项的宽度 */

	/**
	 * 创建场次item的ViewGroup.LayoutParams参数
	 * 
	 * @param item
	 * @param params
	 */
	private void createParams(ChannelTopic item, ViewGroup.LayoutParams params) {
		// 创建场次item的ViewGroup.LayoutParams参数
		int screenMinLen = Math.min(SohuApplication.mScreenWidth,
				SohuApplication.mScreenHeight);
		// Layout 5 is sized from recommendTopiceWidth, layouts 3 and 4 from topiceWidth, and any
		// other layout leaves params.height unchanged; both widths are computed once and kept for
		// the adapter's life.
		if (item.layout == 5) {
			// 推荐视频，ListView的高度包括标题的高度
			if (recommendTopiceWidth == 0) {
				Resources res = context.getResources();
				int interwell = (int) (res
						.getDimensionPixelSize(R.dimen.topic_item_margin) * 2.5);
				// With a 720 side and a 10 px margin, interwell is 25, and 695 / 2.1 ≈ 330.95 plus
				// 695 % 2.1 ≈ 2.0 casts to 332.
				recommendTopiceWidth = (int) ((screenMinLen - interwell)
						% 2.1 + (screenMinLen - interwell) / 2.1);

			}
			int titleHeight = (int) context.getResources().getDimension(
					R.dimen.topic_item_video_title_height);
			// Height is 0.58 of that width plus topiceWidth % 2.1 plus the title; topiceWidth
			// stays 0 until a layout 3 or 4 topic is measured, so that term then adds nothing.
			params.height = (int) (recommendTopiceWidth
					* 0.58F
					+ topiceWidth
					% 2.1 + titleHeight);

		} else {
			if (topiceWidth == 0) {
				Resources res = context.getResources();
				// Three items across with four side margins: a 720 side and a 12 px margin give
				// (720 - 48) / 3 = 224.
				topiceWidth = (screenMinLen
						- res.getDimensionPixelSize(R.dimen.topic_item_margin_left_and_right) * 4)
						/ 3;

			}
			int titleHeight = (int) context.getResources().getDimension(
					R.dimen.topic_item_video_title_height);

			// Layout 4 uses a 3:4 portrait shape: a width of 224 gives 224 * 4 / 3 + 224 % 4 = 298
			// + 0 = 298, plus the title height.
			if (item.layout == 3) {
				// 横向节目
				int tvNameHeight = (int) context.getResources().getDimension(
						R.dimen.topic_item_video_length_height);
				// Landscape items: a width of 224 gives 224 * 3 / 4 + 224 % 3 = 168 + 2 = 170,
				// plus the title and name heights.
				params.height = titleHeight
						+ (topiceWidth * 3 / 4 + topiceWidth % 3) + tvNameHeight;
			} else if (item.layout == 4) {
				// 纵向节目
				params.height = titleHeight
						+ (topiceWidth * 4 / 3 + topiceWidth % 4);
			}
		}
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public HomePageChannelAdapter(final Context context, final Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return topicDatas == null ? 0 : topicDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return (topicDatas != null && (position < topicDatas.size())) ? topicDatas
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<ChannelTopic> getTopics() {
		return topicDatas;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A position past the end or a null topic yields no view at all.
		if (position >= topicDatas.size()) {
			return null;
		}
		ChannelTopic topic = topicDatas.get(position);// 获取数据
		if (topic == null) {
			return null;
		}

		HorizontalListHolder horizontalListHolder = null;
		View convertView = null;
		// A view without a holder tag cannot be reused, so a fresh row is inflated.
		if (view == null || view.getTag() == null) {
			// 设置view
			horizontalListHolder = new HorizontalListHolder();
			convertView = View.inflate(context,
					R.layout.topic_list_item_list, null);
			horizontalListHolder.moreImageLayout = convertView
					.findViewById(R.id.topic_title_more_image_layout);
			horizontalListHolder.titleView = (TextView) convertView
					.findViewById(R.id.topic_title_textview);
			horizontalListHolder.titleLayout = (RelativeLayout) convertView
					.findViewById(R.id.topic_title_layout);
			horizontalListHolder.listView = (HorizontialListView) convertView
					.findViewById(R.id.topic_content_listview);
			horizontalListHolder.listView
					.setCurrentXpositionListener(new TopicScrollListener(
							horizontalListHolder.listView));
			convertView.setTag(horizontalListHolder);
		} else {
			horizontalListHolder = (HorizontalListHolder) view.getTag();
			convertView = view;
			// A recycled row is scrolled to the topic's stored mCurrentX so each topic keeps its
			// own horizontal position; a fresh row starts at its default position.
			horizontalListHolder.listView
					.setSelectionFromLeft(topic.mCurrentX, false);
		}
		// 取消为HorizontialListView设置的标识
		horizontalListHolder.listView.setTag(null);
		// Params are recomputed on every bind because a recycled row may have shown a topic with
		// another layout.
		ViewGroup.LayoutParams params = horizontalListHolder.listView.getLayoutParams();
		createParams(topic, params);
		horizontalListHolder.listView.setLayoutParams(params);

		horizontalListHolder.titleView.setText(topic.name);
		/* 增加标题和”更多“标识 */
		// 更多可以跳转，不可跳转MoreImage可见性标识为INVISIBLE
		if (topic.jumpCateCode == 0) {
			// 不跳转
			horizontalListHolder.moreImageLayout.setVisibility(View.INVISIBLE);
			// Topics that do not jump lose both listener and background, so a row recycled from a
			// jumping topic is not left clickable.
			horizontalListHolder.titleLayout.setOnClickListener(null);
			horizontalListHolder.titleLayout.setBackgroundDrawable(null);
		} else {
			// 可跳转
			horizontalListHolder.moreImageLayout.setVisibility(View.VISIBLE);
			horizontalListHolder.titleLayout.setBackgroundResource(R.drawable.btn_channel_title_bg);			
			horizontalListHolder.titleLayout.setOnClickListener(new ChannelTopicClickListener(
					this, topic));
		}

		// 为HorizontialListView设置Adapter
		TopicAdapter adapter = (TopicAdapter) horizontalListHolder.listView
				.getAdapter();
		// The TopicAdapter is created once per row view and reused afterwards; updateVideoList
		// swaps in the current topic.
		if (adapter == null) {
			adapter = new TopicAdapter(context, topic, handler);

			// set view property
			horizontalListHolder.listView.setAdapter(adapter);
		}

		// The topic's video_url becomes the list's tag only while the base adapter is not busy;
		// when busy it stays null, and the same flag is passed to updateVideoList.
		if (!isBusy()) {
			// 设置标识
			horizontalListHolder.listView.setTag(topic.video_url);
		} else {
			horizontalListHolder.listView.setTag(null);
		}
		adapter.updateVideoList(topic, isBusy());
		// 每次getView时重新设置点击监听
		horizontalListHolder.listView
				.setOnItemClickListener(new TopicItemClickListener(this, topic));
		return convertView;
	}
	


	/**
	 * 更新指定HorizontialListView的内容
	 * 
	 * @param listView
	 * @param position
	 */
	public void loadHorizontialListView(HorizontialListView listView,
			int position) {
		// Out-of-range positions are ignored; unlike getView, the tag here is set without checking
		// isBusy.
		if (position < 0
				|| position >= getCount()) {
			return;
		}

		ChannelTopic topic = topicDatas.get(position);// 获取数据
		if (topic != null) {
			// 为HorizontialListView设置Adapter
			TopicAdapter adapter = (TopicAdapter) listView.getAdapter();
			if (adapter == null) {
				adapter = new TopicAdapter(context, topic, handler);

				// set view property
				listView.setAdapter(adapter);
			}

			listView.setTag(topic.video_url);
			adapter.updateVideoList(topic, isBusy());
		}
	}

	@Override
	public void loadImage(ImageView imageView, int position) {
	}

	/**
	 * Each topic gets deleteObservers and release before the list is dropped, leaving getCount at
	 * 0; clearAllImgs runs whether or not there were topics.
	 */
	public void release() {
		if (topicDatas != null) {
			for (int i = 0; i < topicDatas.size(); i++) {
				ChannelTopic topic = topicDatas.get(i);
				if (topic != null) {
					topic.deleteObservers();
					topic.release();
				}
			}
			topicDatas.clear();
			topicDatas = null;
		}
		clearAllImgs();
	}

	/**
	 * 从适配器中删除对应的频道板块
	 * 
	 * @param removeTopic
	 */
	public void removeTopic(ChannelTopic removeTopic) {
		// 删除对应板块
		try {
			if (removeTopic != null && topicDatas != null) {
				// remove returns false for a topic not in the list, and then no refresh happens;
				// any exception is swallowed.
				boolean bLoad = topicDatas.remove(removeTopic);
				if (bLoad) {
					notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void setIconId() {
		iconId = R.id.topic_content_listview;
	}

	/**
	 * 替换指定位置的板块内容
	 * 
	 * @param index
	 * @param topic
	 */
	public void setTopicAtIndex(int index, ChannelTopic topic) {
		// Indices at or past the end are ignored; a negative index throws from List.set.
		if (index < topicDatas.size()) {
			topicDatas.set(index, topic);
			notifyDataSetChanged();
		}
	}

	/**
	 * 替换板块数据并刷新
	 * 
	 * @param topics
	 */
	public synchronized void updateTopics(List<ChannelTopic> topics) {
		// The caller's list is stored by reference; a null list makes getCount 0.
		topicDatas = topics;
		notifyDataSetChanged();
	}
}
