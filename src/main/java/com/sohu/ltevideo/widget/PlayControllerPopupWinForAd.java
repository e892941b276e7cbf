/*
 * Shows a transparent popup over the video while an advert plays, with a seconds counter in the
 * top-right corner and a click listener over the whole layer. Its size and top edge come from
 * getTop, getPopupWidth and getPopupHeight, which read mIsLandscape and mAdvertPosition. show
 * calls updateView first, so the landscape flag is stored before those values are used.
 */
package com.sohu.ltevideo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sohu.app.mobile.play.MobilePlayADController;
import com.sohu.app.openapi.entity.Advert;

/**
 * Layer over the video while a pre-roll advert plays: the seconds left in a corner, and a tap opens
 * the advert's page. It covers the small window (below the advertPosition px the page shows above
 * the video) or, in landscape, the whole window.
 */
public class PlayControllerPopupWinForAd extends MobilePlayADController {

	final Context mContext;
	private final View mParent;
	private final int mSmallWidth;
	private final int mSmallHeight;
	private final TextView mRemainTimeView;
	/**
	 * Stays null until setAdInfo runs, and becomes null again if setAdInfo gets null.
	 */
	Advert mAdvert;
	private int mAdvertPosition;
	private boolean mIsLandscape;

	public PlayControllerPopupWinForAd(Context context, View parent, int width, int height) {
		super(context);
		mContext = context;
		mParent = parent;
		mSmallWidth = width;
		mSmallHeight = height;
		FrameLayout content = new FrameLayout(context);
		mRemainTimeView = new TextView(context);
		mRemainTimeView.setTextColor(Color.WHITE);
		mRemainTimeView.setBackgroundColor(0x99000000);
		// 6 dp in pixels: at density 2 this gives 12 px at the sides and 6 px at the top and
		// bottom.
		int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
		mRemainTimeView.setPadding(padding, padding / 2, padding, padding / 2);
		content.addView(mRemainTimeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		content.setOnClickListener(new AdvertOpenClickListener(this));
		setContentView(content);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setWidth(width);
		setHeight(height);
	}

	@Override
	public void show(boolean isLandscapeModle) {
		updateView(isLandscapeModle);
		// showAtLocation needs the parent attached to a window; until it is, the popup is only
		// resized and a later show call opens it.
		if (!isShowing() && mParent.getWindowToken() != null) {
			showAtLocation(mParent, Gravity.LEFT | Gravity.TOP, 0, getTop());
		}
	}

	@Override
	public void setAdInfo(Advert advert) {
		mAdvert = advert;
		if (advert != null) {
			mRemainTimeView.setText(String.valueOf(advert.getTimeLength()));
		}
	}

	@Override
	public void updateView(boolean isLandscapeModle) {
		mIsLandscape = isLandscapeModle;
		if (isShowing()) {
			// A showing popup is moved and resized in place; a hidden one only stores the size for
			// the next showAtLocation.
			update(0, getTop(), getPopupWidth(), getPopupHeight());
		} else {
			setWidth(getPopupWidth());
			setHeight(getPopupHeight());
		}
	}

	/**
	 * postion: seconds of the advert left.
	 */
	@Override
	public void updatePlayProgress(int postion) {
		mRemainTimeView.setText(String.valueOf(postion));
	}

	@Override
	public void resetAdvertPostion(int position) {
		mAdvertPosition = position;
		if (isShowing()) {
			update(0, getTop(), getPopupWidth(), getPopupHeight());
		}
	}

	private int getTop() {
		// For example, portrait with advert position 300 puts the top at y = 300; landscape puts
		// it at 0.
		return mIsLandscape ? 0 : mAdvertPosition;
	}

	private int getPopupWidth() {
		return mIsLandscape ? mParent.getRootView().getWidth() : mSmallWidth;
	}

	private int getPopupHeight() {
		return mIsLandscape ? mParent.getRootView().getHeight() : mSmallHeight;
	}
}
