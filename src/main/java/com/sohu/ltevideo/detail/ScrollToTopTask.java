/*
 * Posted by the album container to return its list or grid, whichever matches the view mode, to
 * the first row.
 */
package com.sohu.ltevideo.detail;

final class ScrollToTopTask implements Runnable {

	private DetailAlbumContainer owner;
	
	ScrollToTopTask(DetailAlbumContainer owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		if (owner.isListMode()) {
		    owner.listView.setSelection(0);
		} else {
		    owner.gridView.setSelection(0);
		}
	}

}
