/*
 * Handles the favorites delete dialog. Click type -5 sends the checked favorite ids to
 * requestDeleteFavorites, dismisses the dialog, clears the adapter's title list and logs event
 * "14002" with the URL-encoded checked title. Click type -7 only dismisses.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;
import com.sohu.app.widgetHelper.DialogTools;

import java.net.URLEncoder;

final class FavoritesDeleteListener implements DialogTools.DialogOnClickListener {
	private FavoritesActivity activity;

	FavoritesDeleteListener(FavoritesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int buttonClick,
			int clickType) {
		// Any exception, such as URLEncoder.encode getting a null title, ends the handler quietly
		// and skips the rest of that branch.
		try {
			switch (clickType) {
			case -5:
				String delFavoriteId = activity.mFavoritesAdapter
						.getCheckedFavoriteIds();
				// Null or whitespace-only ids leave the dialog open and send no request.
				boolean isBlank = (null == delFavoriteId || ""
						.equals(delFavoriteId.trim()));
				if (!isBlank) {
					activity.requestDeleteFavorites(delFavoriteId);
					dialog.dismiss();
                    String title = activity.getCheckedVideoTitle();
					activity.mFavoritesAdapter.getTitleList().clear();
                    activity.sendVidLog("14002", URLEncoder.encode(title, "UTF-8"));
				}
				break;
			case -7:
				dialog.dismiss();
				break;
			default:
				break;
			}
		} catch (Exception e) {

		}
	}
}
