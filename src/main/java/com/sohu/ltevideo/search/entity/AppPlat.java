/*
 * Describes a playback platform by domain, id, icon, name and episode list, with fixed domain keys
 * and display names as constants. The nested listener interface is how AppPlatDialog reports which
 * platform was picked.
 */
package com.sohu.ltevideo.search.entity;

import java.util.List;

public class AppPlat {
	public static final String DOMIAN_SOHU="sohu";
	public static final String DOMIAN_YOUKU="youku";
	public static final String DOMIAN_TUDOU="tudou";
	public static final String DOMIAN_LETV="letv";
	public static final String DOMIAN_AIQIYI="aiqiyi";
	public static final String DOMIAN_NAME_SOHU="搜狐";
	public static final String DOMIAN_NAME_YOUKU="优酷";
	public static final String DOMIAN_NAME_TUDOU="土豆";
	public static final String DOMIAN_NAME_LETV="乐视";
	public static final String DOMIAN_NAME_AIQIYI="爱奇艺";
	public static final String DOMIAN_NAME_OTHER="其他";
	/**
	 * The only platform id this class compares against.
	 */
	public static final int PLAT_ID_SOHU=1;
	private String domain;// 三方平台关键字
	private int id;// ID
	private String img;// 三方平台图标
	private String name;// 三方平台名称
	private List<AppPlatVideo> list;// 剧集

	public String getDomain() {
		return domain;
	}

	public int getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public List<AppPlatVideo> getList() {
		return list;
	}

	public String getName() {
		return name;
	}
	/**
	 * True only when id equals 1; any other id, including the default 0 before setId, gives false.
	 */
	public boolean isSohuPlat(){
		return getId()==PLAT_ID_SOHU;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setList(List<AppPlatVideo> list) {
		this.list = list;
	}

	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Called by AppPlatDialog with the item the user tapped.
	 */
	public interface AppPlatChangedListener{
		public void onAppPlatChanged(AppPlat appPlat);
	}
}
