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
	ArrayList<VideoPodcast> secondaryVideoList;	//频道 9001
	ArrayList<VideoLive> liveVideoList;			//频道 9002
	ArrayList<SearchVideo> videoList;	//其它频道
	public int maxPage = 1;	//最大页数
	public int channel = 1;//频道id
	public int cateCode = 0;//type
	public int currentPage = 1;
	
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
			// The target field follows channel, so channel must be set before setData is
			// called.
			int type = channel;
			if(type==9001){
				secondaryVideoList = dataList;
			}else if(type==9002){
				liveVideoList = dataList; 
			}else
				videoList = dataList;
		}
	}
	
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[List size=");
		// Reports the size of the list selected by channel, or 0 when that list is null.
		if(channel==9001)
			sb.append(secondaryVideoList!=null?secondaryVideoList.size():0);
		else if(channel==9002)
			sb.append(liveVideoList!=null?liveVideoList.size():0);
		else
			sb.append(videoList!=null?videoList.size():0);
		sb.append("|MaxPage=").append(maxPage).append("|page=").append(currentPage).append("|channelID=").append(channel);
		return sb.toString();
	}
}
