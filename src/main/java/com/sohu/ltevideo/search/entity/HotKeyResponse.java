/*
 * Hot-key reply holding one HotKeyItem on its own and a list of HotKeyItem entries, each set
 * independently.
 */
package com.sohu.ltevideo.search.entity;

import java.util.List;

public class HotKeyResponse {
	private HotKeyItem hotKey;
	private List<HotKeyItem> hotList;
	public HotKeyItem getHotKey() {
		return hotKey;
	}
	public List<HotKeyItem> getHotList() {
		return hotList;
	}
	public void setHotKey(HotKeyItem hotKey) {
		this.hotKey = hotKey;
	}
	public void setHotList(List<HotKeyItem> hotList) {
		this.hotList = hotList;
	}
}
