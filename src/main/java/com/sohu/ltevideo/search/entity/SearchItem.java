package com.sohu.ltevideo.search.entity;

/**
 * Root of the search result types. It declares the view area ids 0 to 6 that showViewArea accepts,
 * plus two numeric flag values.
 */
public abstract class SearchItem {
	public final static int VIEW_AREA_COMMON_VIDEOS = 0;
	public final static int VIEW_AREA_ACTOR_VIDEOS = 1;
	public final static int VIEW_AREA_VIDEO_COMES = 2;
	public final static int VIEW_AREA_PIC_TIP = 3;
	public final static int VIEW_AREA_PLAY_BTN = 4;
	public final static int VIEW_AREA_VIP_IMG = 5;
	public final static int VIEW_AREA_WEB_IMG = 6;
	
	public final static int BAOYUE_YES = 1;
	public final static int BAOYUE_NO = 2;

	/**
	 * Each subclass decides, per area id, whether that area is shown.
	 */
	public abstract boolean showViewArea(int viewArea);
}
