/*
 * Switches the album pager to the tapped range tab. It restyles the old and new tabs, reads the
 * page number from the tab's tag and asks the container's page loader for that page. It also marks
 * a scroll to the top as pending and logs the click.
 */
package com.sohu.ltevideo.detail;

import android.text.TextUtils;
import android.view.View;

import com.sohu.app.statistics.Statistics;

final class PageClickListener implements View.OnClickListener {

	private DetailAlbumContainer owner;
	
	PageClickListener(DetailAlbumContainer owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View page) {
		// Untagged tabs and the tab that is already selected are ignored.
		if (page == null || page.getTag() == null || page == owner.selectedTab) {
			return;
		}
		owner.styleTab(page, true, "");

		if (owner.selectedTab != null) {
			owner.styleTab(owner.selectedTab, false, "");
		}
		owner.selectedTab = page;

		int currentPage = 1;

		try {
			// A tag that is not a number leaves currentPage at 1.
			currentPage = Integer.parseInt((String) page.getTag());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		owner.scrollPending = true;
		owner.pageLoader.loadPage(currentPage);
		
		if (!TextUtils.isEmpty(owner.vid)) {
			Statistics.startRecord_userBehavior(owner.context, "7004", owner.vid,
					String.valueOf(System.currentTimeMillis()), "", "1", owner.subjectId,
					"1");
		}
		
		
	}

}
