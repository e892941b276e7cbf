package com.sohu.ltevideo;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Shows an agreement page (extras title and url), such as the user agreement of the
 * registration.
 */
public class AgreementActivity extends SohuActivityRoot {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement_activity);
		String title = getIntent().getStringExtra("title");
		String url = getIntent().getStringExtra("url");
		((TextView) findViewById(R.id.agreement_title)).setText(title == null ? "" : title);
		WebView webView = (WebView) findViewById(R.id.agreement_webview);
		// Links of the agreement open in the same view.
		webView.setWebViewClient(new WebViewClient());
		if (url != null && !"".equals(url.trim())) {
			webView.loadUrl(url);
		}
	}
}
