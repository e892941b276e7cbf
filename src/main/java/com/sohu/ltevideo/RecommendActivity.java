/*
 * Shows a recommendation web page in a WebView with JavaScript enabled, and RecommendWebViewClient
 * handles its page events. Screen orientation is locked from resources unless auto orientation is
 * supported. While the activity is started, it observes network changes and shows a toast when the
 * status becomes "None".
 */
package com.sohu.ltevideo;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.sohu.app.appHelper.netHelper.NetworkInfoObservable;

import java.util.Observable;
import java.util.Observer;

public class RecommendActivity extends SohuActivityRoot implements Observer{

	WebView webView;

	private WebViewClient webClient = new RecommendWebViewClient(this);

	View loadingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_activity);
		
		if (!getResources().getBoolean(R.bool.support_auto_orientation)) {
			// A resource value of 0 locks landscape; any other value locks portrait.
			if (getResources().getInteger(R.integer.origentation) == 0) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		loadingLayout = findViewById(R.id.weibologin_loadingbar);

		webView = (WebView) findViewById(R.id.recommend_webView);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(webClient);
		webView.loadUrl("http://recommend.example/mobile/rec-android");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registering in onStart and removing in onStop means network updates arrive only between
		// those two calls.
		this.addNetworkInfoObserver(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		this.removeNetworkInfoObserver(this);
	}
	
	@Override
	public void update(Observable observable, Object object) {
		// Only NetworkInfoObservable updates with a non-null value are handled, and the value is
		// cast to String.
		if(observable instanceof NetworkInfoObservable){
			if(object != null){
				String status = (String) object;
				if(status.equals("None")){
					Toast.makeText(this, R.string.netError, Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	}
}
