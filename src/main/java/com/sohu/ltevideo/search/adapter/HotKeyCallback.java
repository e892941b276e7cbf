package com.sohu.ltevideo.search.adapter;

import com.sohu.ltevideo.search.entity.HotKeyItem;

import java.util.List;

/**
 * Reports hot key items being shown or tapped, passing the whole list and the index.
 */
public interface HotKeyCallback {
	void onHotKeyExpose(List<HotKeyItem> items, int pos);
	void onHotKeyClick(List<HotKeyItem> items, int pos);
}
