/*
 * Handles taps on an actor's channel tabs by highlighting the tapped tab and reloading the
 * horizontal video list below it. A tab counts only if its view carries a String key tag and an
 * Integer position tag. The tapped key and position are written into the shared
 * ActorRelativeVideos before the adapter is touched, so the adapter reads the new selection. The
 * key then picks a video list from videoMap, and that list resizes the list view and is bound to
 * its adapter. currentTab carries the highlight from one click to the next.
 */
package com.sohu.ltevideo.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.ltevideo.R;
import com.sohu.ltevideo.SohuApplication;
import com.sohu.ltevideo.search.entity.ActorRelativeVideo;
import com.sohu.ltevideo.search.entity.ActorRelativeVideos;
import com.sohu.ltevideo.widget.HorizontialListView;

import java.util.HashMap;
import java.util.List;

final class ActorTabClickListener implements View.OnClickListener {
	/**
	 * Null until the first accepted click; it holds the tab whose highlight must be cleared next
	 * time.
	 */
	private View currentTab;
	private final HashMap<String, List<ActorRelativeVideo>> videoMap;
	private final ActorRelativeVideos videos;
	private final Context context;
	private final HorizontialListView tabList;

	public ActorTabClickListener(Context context, HorizontialListView tabList,
			ActorRelativeVideos videos, HashMap<String, List<ActorRelativeVideo>> videoMap) {
		super();
		this.context = context;
		this.tabList = tabList;
		this.videoMap = videoMap;
		this.videos = videos;
	}
	@Override
	public void onClick(View v) {
		// Views without a key tag, and taps on the tab already shown, are ignored, so repeated
		// taps do not rebind the list.
		if ((v != null) && (v.getTag(R.id.search_tab_key) != null) && (v != currentTab)) {
			TextView textTmp = (TextView) v.findViewById(R.id.item_accurate_actor_channel_tab_tv);
			textTmp.setTextColor(context.getResources().getColor(R.color.dark3_color));
			v.findViewById(R.id.item_accurate_actor_channel_tab_select_bg).setVisibility(View.VISIBLE);
			if (currentTab != null) {
				textTmp = (TextView) currentTab.findViewById(R.id.item_accurate_actor_channel_tab_tv);
				textTmp.setTextColor(context.getResources().getColor(R.color.gray1_color));
				currentTab.findViewById(R.id.item_accurate_actor_channel_tab_select_bg).setVisibility(View.GONE);
			}
			currentTab = v;
			String tabKey = (String) v.getTag(R.id.search_tab_key);
            int pos = 0;
			// The position tag must be set as an Integer on every view that has a key tag, since
			// it is unboxed here.
			pos = (Integer) v.getTag(R.id.search_tab_position);
			//update videos for adapter update
			if (videos != null) {
				videos.setCurrentKey(tabKey);
				videos.setCurrentKeyPosition(pos);
			}
			if (videoMap != null) {
				// A key missing from the map still moves the highlight and the selection, but the
				// list keeps its old content.
				List<ActorRelativeVideo> list = videoMap.get(tabKey);
				if (list != null) {
					int type = 0;
					final ActorRelativeVideos videosTmp = videos;
					final HorizontialListView tabListTmp = tabList;
					if(null == tabListTmp || null == list || null == tabKey || "".equals(tabKey.trim())){
						return;
					}
					tabListTmp.setSelectionFromLeft(pos, false);
					// These two keys use layout type 1, which gives a shorter cell with an extra
					// length line, and every other key uses type 0.
					if (tabKey.equals("新闻") || tabKey.equals("音乐")) {
						type = 1;
					}

					int padding = context.getResources().getDimensionPixelSize(R.dimen.topic_item_margin_left_and_right) * 4; // padding两边的
					// Four horizontal margins are taken off the screen width, and the rest is
					// split into three cells.
					int width = (SohuApplication.mScreenWidth - padding) / 3; // 三个的时候的宽度
					ViewGroup.LayoutParams lp = tabListTmp.getLayoutParams();
					int titleHeight = (int) context.getResources().getDimension(R.dimen.topic_item_video_title_height);
					int lengthHeight = (int) context.getResources().getDimension(R.dimen.topic_item_video_length_height);
					if (type == 1) {
						// For example, width 302 gives 302*3/4 = 226 plus 302%3 = 2, so 228 before
						// the length and title heights are added; type 0 gives 302*4/3 = 402 plus
						// 302%4 = 2, so 404 plus the title height.
						int HeightTmp = width * 3 / 4 + width % 3;
						lp.height = HeightTmp + lengthHeight + titleHeight;
					} else {
						lp.height = width * 4 / 3 + width % 4 + titleHeight;
					}
					tabListTmp.setLayoutParams(lp);

					// The adapter is created on the first bound tab and only updated after that,
					// so the scroll listener is attached just once, while the item click listener
					// is replaced on each tab.
					ActorRelativeVideoAdapter adapter = (ActorRelativeVideoAdapter) tabListTmp.getAdapter();
					if (adapter == null) {
						tabListTmp.setAdapter(new ActorRelativeVideoAdapter(context, videosTmp, type, list));
						tabListTmp.setCurrentXpositionListener(new ActorVideoScrollListener(tabListTmp));
					} else {
						adapter.updateVideoList(videosTmp, type, list, false);
					}
					tabListTmp.setOnItemClickListener(new ActorVideoClickListener(context));
				}
			}
		}
	}
}
