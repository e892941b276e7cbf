package com.sohu.ltevideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * The page of a third-party site (extra url) where the user logs in with that site (action
 * "login") or binds it to the account (action "bind"). ThirdLoginWebViewClient catches the
 * site's answer: a login ends with result 4, a bind with result 3 and extras provider and bind.
 */
public class ThirdLoginActivity extends SohuActivityRoot {

	/** "login" or "bind". */
	String action;
	String provider;
	String appName;
	String icon_url;
	/** Reloads after a timeout, counted by ThirdLoginWebViewClient. */
	int retryTimes;
	/** Shown while a page loads. */
	View loadingLayout;

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		needFilterTouch = false;
		setContentView(R.layout.third_login_activity);

		Intent intent = getIntent();
		action = intent.getStringExtra("action");
		provider = intent.getStringExtra("provider");
		appName = intent.getStringExtra("appName");
		icon_url = intent.getStringExtra("icon_url");
		String url = intent.getStringExtra("url");

		((TextView) findViewById(R.id.third_login_title)).setText(appName == null ? "" : appName);
		loadingLayout = findViewById(R.id.third_login_loading);
		mWebView = (WebView) findViewById(R.id.third_login_webview);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new ThirdLoginWebViewClient(this));

		if (url == null || "".equals(url.trim())) {
			finish();
			return;
		}
		mWebView.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mWebView != null) {
			mWebView.stopLoading();
			mWebView.destroy();
		}
	}
}
