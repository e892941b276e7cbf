/*
 * A bottom navigation bar for a web page. attachViews inflates back, refresh and forward buttons
 * into the footer area of the root view, and bindListeners hooks them to the web view. The two
 * state callbacks then enable back and forward to match the web view's history. attachViews must
 * run before bindListeners, because the buttons stay null until then and bindListeners skips null
 * buttons.
 */
package com.sohu.ltevideo.webbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.sohu.ltevideo.R;

public final class NavFooterBar extends NavStateBar {
	private LinearLayout footerContainer;
	private View footerView;
	
	private ImageButton refreshButton;
	private ImageButton backButton;
	private ImageButton forwardButton;
	
	public NavFooterBar(Context context, View rootView,WebView webview) {
		super(context, rootView,webview);
	}

	@Override
	public final void attachViews() {
		// Once the root view has been reclaimed, nothing is inflated and every button stays null.
		if (viewRef != null && viewRef.get() != null) {
			footerContainer = (LinearLayout) viewRef.get().findViewById(R.id.add_views_area_footer);
			footerView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_h5_navigation, null);
			// Clears the container first, so calling attachViews again replaces the footer instead
			// of stacking a second one.
			footerContainer.removeAllViews();
			// Height comes from the page_title_height dimension, converted to int by truncation.
			footerContainer.addView(footerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)context.getResources().getDimension(R.dimen.page_title_height), 17));
			
			backButton = (ImageButton) footerView.findViewById(R.id.btn_back);
			refreshButton = (ImageButton) footerView.findViewById(R.id.btn_refresh);
			forwardButton = (ImageButton) footerView.findViewById(R.id.btn_forward);
			
			// Back and forward start disabled and are turned on only by the history callbacks
			// below.
			forwardButton.setEnabled(false);
			forwardButton.setClickable(false);
			
			backButton.setEnabled(false);
			backButton.setClickable(false);
		}
		
	}

	@Override
	public final void onCanGoBackChanged(boolean canGoBack) {
		super.onCanGoBackChanged(canGoBack);
		// The callback can arrive before attachViews, while the button is still null.
		if (backButton != null) {
			backButton.setEnabled(canGoBack);
			backButton.setClickable(canGoBack);
			
		}
	}

	@Override
	public final void bindListeners() {
		if (refreshButton != null) {
			refreshButton.setOnClickListener(new ReloadClickListener(this));
		}
		if (backButton != null) {
			backButton.setOnClickListener(new BackClickListener(this));
		}
		if (forwardButton != null) {
			forwardButton.setOnClickListener(new ForwardClickListener(this));
		}
		
	}

	@Override
	public final void onCanGoForwardChanged(boolean canGoForward) {
		super.onCanGoForwardChanged(canGoForward);
		if (forwardButton != null) {
			forwardButton.setEnabled(canGoForward);
			forwardButton.setClickable(canGoForward);
		}
	}

}
