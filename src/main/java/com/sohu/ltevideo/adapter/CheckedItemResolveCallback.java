/*
 * Reports the checked map's size, after a DownloadItem resolves it, to the adapter's
 * VideoDownloadListener as the checked count; the title is not read.
 */
package com.sohu.ltevideo.adapter;

import com.sohu.ltevideo.download.model.DownloadSnapshot;
import com.sohu.ltevideo.download.model.ResolveCallback;

import java.util.Map;

/**
 * 工具， 列表刷新后选中项变化的回调类：把新的选中数量报给页面
 */
final class CheckedItemResolveCallback implements ResolveCallback {
	private NewPreloadingAdapter adapter;

	CheckedItemResolveCallback(NewPreloadingAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onResolved(Map<String, DownloadSnapshot> map, String title) {
		adapter.callBack.onCheckStateChanged(map.size());
	}
}
