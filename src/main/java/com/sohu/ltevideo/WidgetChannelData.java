package com.sohu.ltevideo;

import com.sohu.app.entity.VideoLive;
import com.sohu.app.entity.VideoPodcast;
import com.sohu.app.openapi.entity.SearchVideo;

import java.util.ArrayList;

/**
 * 分频道存储数据列表
 */
final class WidgetChannelData
{	
	ArrayList<VideoPodcast> podcasts;	//频道 9001
	ArrayList<VideoLive> lives;			//频道 9002
	ArrayList<SearchVideo> searchVideos;	//其它频道
	public int maxPage = 1;	//最大页数
	public int channelId = 1;//频道id
	public int listType = 0;//type
	public int page = 1;
	
	public WidgetChannelData(){}
	
	/**
	 * maxPage is the ceiling of size/4, for example 9 items give 2 + 1 = 3 pages, and an empty
	 * list gives 1. A null list changes nothing.
	 */
	public void setData(ArrayList dataList){
		if(dataList!=null){
			if(dataList.size()<=0){
				maxPage = 1;
			}else{
				// 每页4条
				maxPage = dataList.size()/4;
				if(dataList.size()%4>0)
					maxPage++;
				StringBuilder message = new StringBuilder();
				message.append("[")
						.append("SohuAppWidgetService")
						.append("|setData]Video list size=")
						.append(dataList.size())
						.append(" total page=")
						.append(maxPage);
			}
			// The target field follows channelId, so channelId must be set before setData is
			// called.
			int type = channelId;
			if(type==9001){
				podcasts = dataList;
			}else if(type==9002){
				lives = dataList; 
			}else
				searchVideos = dataList;
		}
	}
	
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[List size=");
		// Reports the size of the list selected by channelId, or 0 when that list is null.
		if(channelId==9001)
			sb.append(podcasts!=null?podcasts.size():0);
		else if(channelId==9002)
			sb.append(lives!=null?lives.size():0);
		else
			sb.append(searchVideos!=null?searchVideos.size():0);
		sb.append("|MaxPage=").append(maxPage).append("|page=").append(page).append("|channelID=").append(channelId);
		return sb.toString();
	}
}
