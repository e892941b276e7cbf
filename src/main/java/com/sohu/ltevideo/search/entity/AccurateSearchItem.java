/*
 * Base class for exact-match search results. It holds the ids for header text rows and list
 * layouts, the category label strings, and default answers that subclasses override when they hold
 * real data: zero ids, a null platform list, false flags and a fixed fallback header text.
 * showViewArea maps the VIP and web-play view areas onto the abstract isVip and isWebPlay, so each
 * subclass only decides those two flags.
 */
package com.sohu.ltevideo.search.entity;

import java.util.List;

public abstract class AccurateSearchItem extends SearchItem{
	public static final int TEXT_TYPE_TITLE_OR_NAME=1;
	public static final int TEXT_TYPE_COUNTRY_OR_DIRECTOR=2;
	public static final int TEXT_TYPE_MAIN_ACTOR_OR_BIRTHDAY=3;
	public static final int TEXT_TYPE_DESCRIPTION=4;
	public static final int TEXT_TYPE_TIP=5;
	public static final int RANK_WAY_GRID=0;
	public static final int RANK_WAY_LIST=1;
	public static final String TYPE_MOVIE="电影";
	public static final String TYPE_TV="电视剧";
	public static final String TYPE_MUSIC="音乐";
	public static final String TYPE_ENT="综艺";
	public static final String TYPE_NEWS="新闻";
	public static final String TYPE_OTHER="其他";
	/**
	 * Starts at -1 and keeps that value until setType is called.
	 */
	private int type=-1;
	private AppPlat currentAppPlat;
	
	/**
	 * Fallback text for any text type a subclass does not handle.
	 */
	public String getHeaderTextContent(int textType){
		return "暂未数据";
	}
	public boolean isMultiVideoAccurateSearch(AppPlat appPlat){
		return false;
	}
	public int getType() {
		return type;
	}
	public abstract String getPicURL();
	public void setType(int type) {
		this.type = type;
	}
	public ActorRelativeVideos getActorRelativeVideos(){
		return null;
	}
	
	/**
	 * Any area other than VIP_IMG or WEB_IMG yields false here.
	 */
	public boolean showViewArea(int viewArea){
		boolean result=false;
		switch (viewArea) {
		case VIEW_AREA_VIP_IMG:
			result = isVip();
			break;
		case VIEW_AREA_WEB_IMG:
			result = isWebPlay();
			break;
		default:
			break;
		}
		return result;
	}
	public abstract boolean isWebPlay();
	
	public abstract boolean isVip();
	
	public long getSid(){
		return 0;
	}
	
	public long getVid(){
		return 0;
	}
	
	public int getCid(){
		return 0;
	}
	
	/**
	 * Defaults to null, so callers must handle a missing list.
	 */
	public List<AppPlat> getAppPlats(){
		return null;
	}
	
	public boolean isDianBo(){
		return false;
	}
	
	public AppPlat getCurrentAppPlat(){
		return currentAppPlat;
	}
	public void setCurrentAppPlat(AppPlat currentAppPlat) {
		this.currentAppPlat = currentAppPlat;
	}
	public int rankWayForCommonVideos(){
		return RANK_WAY_GRID;
	}
}
