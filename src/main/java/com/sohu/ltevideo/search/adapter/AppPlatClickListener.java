/*
 * Holds the views and data of one accurate-search row. A tap opens the platform dialog, and the
 * platform picked there is applied through AppPlatChangeHandler. The fields stay package-visible
 * because that handler reads them, and resetViewHolderProperties applies a platform directly along
 * the same path.
 */
package com.sohu.ltevideo.search.adapter;

import android.content.Context;
import android.view.View;

import com.sohu.ltevideo.customview.SelfMeasureGridView;
import com.sohu.ltevideo.search.entity.AccurateSearchItem;
import com.sohu.ltevideo.search.entity.AppPlat;
import com.sohu.ltevideo.search.entity.AppPlat.AppPlatChangedListener;
import com.sohu.ltevideo.search.entity.AppPlatDialog;

import java.util.List;

final class AppPlatClickListener implements View.OnClickListener {
	final Context context;
	final AccurateSearchViewHolder holder;
	final SelfMeasureGridView gridView;
	AccurateSearchAdapter adapter;
	final AccurateSearchItem item;
	private final List<AppPlat> plats;
	private final AppPlatChangedListener listener;

	public AppPlatClickListener(AccurateSearchAdapter adapter, Context context,
			AccurateSearchViewHolder holder, SelfMeasureGridView gridView,
			AccurateSearchItem item, List<AppPlat> plats) {
		super();
		this.adapter = adapter;
		// One handler per listener, bound to this instance, so dialog picks and direct resets
		// update the same row.
		this.listener = new AppPlatChangeHandler(this);
		this.plats = plats;
		this.context = context;
		this.holder = holder;
		this.gridView = gridView;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		AppPlatDialog.show(context, plats, listener);
	}

	/**
	 * Binds the row's grid and platform views to the given platform, as picking it in the dialog
	 * does. The arguments are the ones this listener was built with.
	 */
	final void resetViewHolderProperties(Context context, AccurateSearchViewHolder holder,
			SelfMeasureGridView gridView, AccurateSearchItem item, AppPlat appPlat) {
		listener.onAppPlatChanged(appPlat);
	}
	
}
