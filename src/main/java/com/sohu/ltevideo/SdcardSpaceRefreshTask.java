/*
 * DeleteFilesTask posts this to the UI thread after files are removed; it refreshes the displayed
 * SD card space, then the preloaded title with true.
 */
package com.sohu.ltevideo;

final class SdcardSpaceRefreshTask implements Runnable {
	private DeleteFilesTask fileTask;

	SdcardSpaceRefreshTask(DeleteFilesTask deleteFilesTask) {
		this.fileTask = deleteFilesTask;
	}

	public final void run() {
		// 更新sdcard 剩余空间
		fileTask.deleteCallback.outer.activity.updateSdcardSpace();
		fileTask.deleteCallback.outer.activity.refreshTitle_preloaded(true);
	}
}
