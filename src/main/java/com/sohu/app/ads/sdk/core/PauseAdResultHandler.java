/*
 * Receives the result of a pause-ad fetch. On success it queues the ad on the holder's handler,
 * shows the popup through PopupManager in the given container at the given position, and reports
 * impression and third-party tracker URLs through UploadManager. It then tells the
 * PopWindowCallback whether the ad opened.
 */
package com.sohu.app.ads.sdk.core;

import android.view.ViewGroup;

import com.sohu.app.ads.sdk.iterface.PopWindowCallback;
import com.sohu.app.ads.sdk.model.AdCommon;
import com.sohu.app.ads.sdk.model.OffsetTracker;
import com.sohu.app.ads.sdk.model.Tracker;
import com.sohu.app.ads.sdk.model.emu.ExposeMethod;
import com.sohu.app.ads.sdk.model.emu.ExposeType;
import com.sohu.app.ads.sdk.net.AdCallback;
import com.sohu.app.ads.sdk.tracking.UploadManager;
import com.sohu.app.ads.sdk.util.StringUtils;

import java.util.ArrayList;

final class PauseAdResultHandler implements AdCallback {
	private final ViewGroup container;

	private final HandlerHolder handler;

	final AdManager manager;

	private final PopWindowCallback callback;

	private final int[] viewPosition;

	PauseAdResultHandler(final AdManager admgr, final HandlerHolder holder, final ViewGroup localContainer, final int[] position, final PopWindowCallback callback_) {
		manager = admgr;
		handler = holder;
		container = localContainer;
		viewPosition = position;
		callback = callback_;
	}

	@Override
	public final void onResult(final int resultCode, final Object resultObj) {
		// Only result code 2 with a non-null object counts as success; anything else reports
		// failure. A success whose resource is empty also reports failure.
		if (resultCode == 2 && resultObj != null) {
			final AdCommon ad = (AdCommon) resultObj;
			if (StringUtils.isNotEmpty(ad.getResource())) {
				// Queues message 1 with the ad as its object on the holder's handler, ahead of the
				// show call below.
				handler.getHandler().obtainMessage(1, ad).sendToTarget();
				// 广告展示 (容器，跟position)
				PopupManager.getInstance().show(container, handler, viewPosition);
				// 曝光监测
				final ArrayList<String> impressions = ad.getImpressions();
				// Each impression URL is reported as a VAST impression shown; a null or empty list
				// reports nothing.
				if (impressions != null && impressions.size() > 0) {
					for (String url : impressions) {
						UploadManager.getInstance().report(url, ExposeType.VAST_IMPRESSION, ExposeMethod.EXPOSE_SHOW);
					}
				}
				// 第三方监测链接：admaster、sohutv、miaozhen
				try {
					// The surrounding try keeps an exception during tracker reporting from
					// skipping the success callback below.
					final ArrayList<OffsetTracker> trackers = ad.getTrackers();
					if (trackers != null && trackers.size() > 0) {
						// Vendor ids are compared case-insensitively against literals, so a null
						// id matches nothing rather than throwing. Any vendor other than the three
						// listed is silently skipped.
						for (Tracker t : trackers) {
							final String vendorId = t.trackingId, trackingUrl = t.trackingUrl;
							if ("admaster".equalsIgnoreCase(vendorId)) {
								UploadManager.getInstance().report(trackingUrl, ExposeType.ADMASTER, ExposeMethod.EXPOSE_SHOW);
							} else if ("sohutv".equalsIgnoreCase(vendorId)) {
								UploadManager.getInstance().report(trackingUrl, ExposeType.SOHUSDK, ExposeMethod.EXPOSE_SHOW);
							} else if ("miaozhen".equalsIgnoreCase(vendorId)) {
								UploadManager.getInstance().report(trackingUrl, ExposeType.MIAOZHEN, ExposeMethod.EXPOSE_SHOW);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached even if tracker reporting threw, so the caller still learns the ad
				// opened.
				callback.onOpenResult(true);
			} else {
				// An empty resource means nothing is shown or reported, and the caller is told the
				// open failed.
				callback.onOpenResult(false);
			}
		} else {
			// Any code other than 2, or a null result object, ends here with a failure callback
			// and a log entry.
			callback.onOpenResult(false);
			StringUtils.logError("获取暂停广告失败~");
		}
	}
}
