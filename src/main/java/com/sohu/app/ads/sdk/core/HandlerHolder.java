package com.sohu.app.ads.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.sohu.app.ads.sdk.model.AdCommon;
import com.sohu.app.ads.sdk.model.Tracker;
import com.sohu.app.ads.sdk.model.emu.ExposeMethod;
import com.sohu.app.ads.sdk.util.StringUtils;

/**
 * The pause advert's popup view: a WebView showing the advert and a loading view until it
 * arrives. Its handler (MessageHandler) is how the advert is handed over to it.
 */
final class HandlerHolder extends FrameLayout {
	/** The advert shown, set by MessageHandler. */
	AdCommon ad;
	final WebView webView;
	final View loadingView;
	private final Handler handler;

	HandlerHolder(Context context) {
		super(context);
		webView = new WebView(context);
		webView.setWebViewClient(new UrlLoadClient(this));
		addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		loadingView = new ProgressBar(context);
		addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		handler = new MessageHandler(this);
	}

	/**
	 * The MessageHandler of this popup, usable before the view is attached.
	 */
	@Override
	public Handler getHandler() {
		return handler;
	}

	/**
	 * A tap on a shown advert reports its click trackers and opens its click target in
	 * PadDetailsActivity.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && ad != null && StringUtils.isNotEmpty(ad.getClickThrough())) {
			for (Object tracker : ad.getNonLinearClickTrackings()) {
				AdManager.reportTracker((Tracker) tracker, ExposeMethod.EXPOSE_CLICK);
			}
			Context context = getContext();
			Intent intent = new Intent(context, PadDetailsActivity.class);
			intent.putExtra("url", ad.getClickThrough());
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			return true;
		}
		return super.onInterceptTouchEvent(event);
	}
}
