/*
 * Deletes each path in the given list recursively through DownloadUtils when run, so the work can
 * be handed to another thread.
 */
package com.sohu.ltevideo;

import com.sohu.ltevideo.download.DownloadUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

final class DeleteFilesRunnable implements Runnable {
		private List files;

		public DeleteFilesRunnable(List files) {
			this.files = files;
		}

		@Override
		public final void run() {
			if (files != null && files.size() > 0) {
				Iterator iterator = files.iterator();
			    while (iterator.hasNext()) {
			        // The list is raw, so every element must be a String; any other type throws
			        // ClassCastException and the remaining paths are skipped.
			        String filePath = (String) iterator.next();
			        DownloadUtils.deleteRecursively(new File(filePath));
			    }
			}
		}

	}
