package com.sohu.app.ads.sdk.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sohu.app.ads.sdk.log.YPLog;
import com.sohu.app.ads.sdk.util.StringUtils;

/**
 * Landing page of a clicked advert: the page of the "url" extra in a WebView, with a close button.
 */
public class PadDetailsActivity extends Activity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		Button close = new Button(this);
		close.setText("关闭");
		close.setOnClickListener(new CloseClickListener(this));
		layout.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new LinkInterceptClient(this));
		layout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(layout);

		String url = getIntent().getStringExtra("url");
		if (StringUtils.isNotEmpty(url)) {
			handleUrl(webView, url);
		}
	}

	/**
	 * Web pages load in the WebView; any other link (market, tel, ...) goes to the app that handles
	 * it.
	 */
	void handleUrl(WebView view, String url) {
		if (URLUtil.isNetworkUrl(url)) {
			view.loadUrl(url);
			return;
		}
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			YPLog.e("no app for " + url);
		}
	}

	@Override
	protected void onDestroy() {
		webView.destroy();
		super.onDestroy();
	}
}
