/*
 * Data holder for one episode on an external platform: a name, an HTML5 link and an episode id.
 */
package com.sohu.ltevideo.search.entity;

/**
 * 三方平台剧集
 */
public class AppPlatVideo {
	/**
	 * Holds the literal "default" until setTv_name is called.
	 */
	private String tv_name="default";// 三方平台剧集名称
	private String url_html5;// 三方软件链接地址
	private int vid;// 三方分集ID--具体到分集

	public String getTv_name() {
		return tv_name;
	}

	public String getUrl_html5() {
		return url_html5;
	}

	public int getVid() {
		return vid;
	}

	public void setTv_name(String tv_name) {
		this.tv_name = tv_name;
	}

	public void setUrl_html5(String url_html5) {
		this.url_html5 = url_html5;
	}

	public void setVid(int vid) {
		this.vid = vid;
	}
}
