/*
 * A header bar for a topic page. attachViews inflates a share button, which is always hidden, and
 * a history button that is shown only when the static topic list address is non-blank.
 * bindListeners attaches their click handlers, which call back into showShareNotSupported and
 * openIntentUrl. openIntentUrl starts the history activity with the given address and asks for a
 * result when the context is an Activity.
 */
package com.sohu.ltevideo.webbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.sohu.app.openapi.entity.RecommendTopic;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.RecommenTopicHistorylH5Activity;

public final class RecommendTopicHeader extends NavStateBar {
	private LinearLayout headerContainer;
	private View headerView;
	
	private ImageButton shareButton;
	private ImageButton historyButton;
	
	public RecommendTopicHeader(Context context, View rootView,WebView webview) {
		super(context, rootView,webview);
	}

	@Override
	public final void attachViews() {
		
		if (viewRef != null && viewRef.get() != null) {
			headerContainer = (LinearLayout) viewRef.get().findViewById(R.id.add_views_area_header);
			headerView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_recommend_topic_detail, null);
			headerContainer.removeAllViews();
			// Clearing first keeps repeated attachViews calls from adding a second header.
			headerContainer.addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 17));
			
			shareButton = (ImageButton) headerView.findViewById(R.id.btn_share);
			shareButton.setVisibility(View.GONE);
	
			historyButton = (ImageButton) headerView.findViewById(R.id.btn_history);
			
			String tempHistory = RecommendTopic.subjectListH5Adress;
			
			// The address is re-read on each attach, so visibility follows its value at that
			// moment; null, empty or whitespace-only hides the button.
			if (tempHistory == null || "".equals(tempHistory.trim())) {
				historyButton.setVisibility(View.GONE);
			} else {
				historyButton.setVisibility(View.VISIBLE);
			}

		}
	}

	@Override
	public final void bindListeners() {
		if (shareButton != null) {
			shareButton.setOnClickListener(new ShareClickListener(this));
		}
		if (historyButton != null) {
			historyButton.setOnClickListener(new HistoryClickListener(this));
		}
	}

	protected final void showShareNotSupported() {
		ToastTools.getToast(context, "专题暂不支持分享").show();
	}

	protected final void openIntentUrl(String url) {
		// A blank address shows the params_err toast and starts nothing.
		if (url == null || "".equals(url.trim())) {
			ToastTools.getToast(context, context.getString(R.string.params_err)).show();
		} else {
			Intent intent = new Intent();
			
			intent.setClass(context, RecommenTopicHistorylH5Activity.class);
			// Extras are looked up by exact key string, so names such as show_loaction must keep
			// their spelling.
			intent.putExtra("title", context.getResources().getString(R.string.title_of_history_topic));
			intent.putExtra("url", url);
			intent.putExtra("show_loaction", false);
			intent.putExtra("show_navigation", false);

			intent.putExtra("ex1", 0);
			// From an Activity, request code 1000 lets that activity receive the result; any other
			// context only starts the screen.
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
				activity.startActivityForResult(intent, 1000);
			} else {
				context.startActivity(intent);
			}
			
		}
		
	}
}
