/*
 * Receives a widget channel's data, stores it in the shared SohuAppWidgetService.pageCache entry
 * for its channel id, preloads each item's picture and hands the entry to the service. Channel
 * 9002 is parsed from the raw string as a live list; every other channel uses the already parsed
 * SearchData. An empty result, or onNoData, makes the service send its no-data signal instead.
 */
package com.sohu.ltevideo;

import com.sohu.app.DataProvider;
import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.entity.VideoLive;
import com.sohu.app.openapi.entity.SearchData;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.parser.json.JsonDataFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 抓取频道数据listener
 */
final class WidgetDataListener implements DataListener {

		private SohuAppWidgetService service;
		/**
		 * Page number this request fetched; copied to the cache entry's currentPage when data
		 * arrives.
		 */
		private int page=1;
		private int channelId;	//频道id
		private int listType;
		public WidgetDataListener(SohuAppWidgetService service,int page,int channelId,int listType){
			this.service = service;
			this.page  = page;
			this.channelId = channelId;
			this.listType = listType;
		}

		@Override
		public void onDataReady(DataHolder dataHolder) {
			{
				StringBuilder message = new StringBuilder();
				message.append("[")
						.append("SohuAppWidgetService")
						.append("]")
						.append("data arrival, mPage=")
						.append(page).append(" ")
						.append(dataHolder);
			}

			// A null holder sends nothing at all, not even the no-data signal.
			if (dataHolder != null) {
				
				ArrayList dataList = null;
				int type = channelId;
				// A cache entry is created once per channel id with its channel and cateCode;
				// later responses reuse it and only update currentPage and the list, so cateCode
				// keeps its first value.
				WidgetChannelData channelData = SohuAppWidgetService.pageCache.get(type);
				//新建一个频道存储对象
				if(channelData==null){
					channelData = new WidgetChannelData();
					channelData.channel = type;
					channelData.cateCode = listType;
					SohuAppWidgetService.pageCache.put(type, channelData);
				}
				// currentPage is updated even when the response then turns out to be empty.
				channelData.currentPage = page;	//保存下当前的抓取的页数
				if(type == 9002){
					dataList = JsonDataFactory.getLiveList((String) dataHolder.mData);
					if (dataList != null && dataList.size() > 0) {
						ArrayList<VideoLive> podcasts = new ArrayList<VideoLive>();
						for (int i = 0; i < dataList.size(); i++) {
							VideoLive podcast = (VideoLive) dataList.get(i);
							podcasts.add(podcast);
							// pic stays null when the big icon is missing or empty, and getData is
							// still called with that null.
							String pic = null;
							if (podcast.getIcoBigPic() != null
									&& !"".equals(podcast.getIcoBigPic())) {
								pic = podcast.getIcoBigPic();
							}
							// 预加载图片
							DataProvider.getInstance().selectDataLoader(1, true)
									.getData(pic, pic, new WidgetImageBinder(this.service));
						}
						// setData picks the target list by channelData.channel, which is set
						// only when the entry is first created.
						channelData.setData(podcasts);
						this.service.sendData(channelData, null);
					}else{
						this.service.sendNOData();
					}
				}else{
					// Channels other than 9002 rely on the provider having parsed mData into
					// SearchData; a null mParsedObject throws here.
					SearchData data = (SearchData) dataHolder.mParsedObject;
					List<SearchVideo> videoList = data.getVideos();
					
					ArrayList<SearchVideo> vlist = new ArrayList<SearchVideo>();
					if (videoList != null) {
						vlist.addAll(videoList);
					}
					
					if (videoList != null && videoList.size() > 0) {
						//存储数据
						channelData.setData(vlist);
						for (int i = 0; i < videoList.size(); i++) {
							SearchVideo video = videoList.get(i);
							// The image is taken from the first non-empty of the big and small
							// horizontal pictures, otherwise from the small video picture without
							// checking it.
							String pic = null;
							if(video.getHor_big_pic() != null && video.getHor_big_pic().length()>0){
								pic = video.getHor_big_pic();
							}
							else if(video.getHor_small_pic() != null && video.getHor_small_pic().length()>0){
								pic = video.getHor_small_pic();
							}
							else{
								pic = video.getVideo_small_pic();
							}
							
							
							DataProvider.getInstance().selectDataLoader(1, true)
									.getData(pic, pic, new WidgetImageBinder(this.service));
						}
						{
							StringBuilder message = new StringBuilder();
							message.append("[")
									.append("SohuAppWidgetService")
									.append("]")
									.append("data ready!send intent! dataHolder videoList size ")
									.append(videoList.size());
						}
						this.service.sendData(channelData, null);
					}else{
						this.service.sendNOData();
					}
				}
			}
		}

		@Override
		public void onNoData(int statusCode) {
			this.service.sendNOData();
		}
		
	}
