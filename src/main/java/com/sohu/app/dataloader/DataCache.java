/*
 * Stores byte arrays as one file per key in a folder under the app's cache directory, reading each
 * back with the file's modification time as its save time. The folder is found on first use and
 * stays null while no context exists, so every disk method then does nothing or returns an empty
 * result. A write goes to a temporary file that is renamed into place, and then the oldest files
 * past maxCount are deleted. Reads also return expired entries, and callers decide with isExpired.
 * The disk methods synchronize on the instance, so they never interleave with each other.
 */
package com.sohu.app.dataloader;

import android.content.Context;

import com.sohu.app.AppContext;
import com.sohu.common.cache.engine.control.CompositeCacheManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A folder of the app's cache directory holding one file "cache_&lt;key&gt;" per entry. Entries
 * older than expireSeconds count as expired (-1: never); above maxCount entries the oldest are
 * deleted (0 or less: no limit). Without an application context nothing is cached.
 */
public class DataCache {
	private static final String FILE_PREFIX = "cache_";

	private final String name;
	private final int expireSeconds;
	private final int maxCount;
	private File cacheDir;

	public DataCache(String name, int expireSeconds, int maxCount) {
		this.name = name;
		this.expireSeconds = expireSeconds;
		this.maxCount = maxCount;
		// Settings' Clear cache (CompositeCacheManager.clearAllCache) reaches this folder
		CompositeCacheManager.getInstance().getCache(name);
	}

	public synchronized File getCacheDir() {
		// Resolved once; while there is no context it stays null, and the next call tries again.
		if (cacheDir == null) {
			AppContext appContext = AppContext.getInstance();
			Context context = appContext == null ? null : appContext.getContext();
			if (context != null) {
				cacheDir = new File(context.getCacheDir(), name);
				cacheDir.mkdirs();
			}
		}
		return cacheDir;
	}

	/** The entry saved under key, expired or not, or null. */
	public synchronized DataItem getDataFromDiskCache(String key) {
		File dir = getCacheDir();
		if (dir == null || key == null) {
			return null;
		}
		File file = new File(dir, FILE_PREFIX + key);
		if (!file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// The modification time is set on each save and is the save time that isExpired
			// measures from.
			return new DataItem(out.toByteArray(), file.lastModified());
		} catch (IOException e) {
			return null;
		} finally {
			close(in);
		}
	}

	public synchronized void putDataToDiskCache(String key, byte[] data) {
		File dir = getCacheDir();
		if (dir == null || key == null || data == null) {
			return;
		}
		// Written under a name without FILE_PREFIX and renamed only when complete, so readers
		// never see a partial entry and getFileNames skips any leftover.
		File tmp = new File(dir, ".tmp_" + key);
		OutputStream out = null;
		try {
			out = new FileOutputStream(tmp);
			out.write(data);
			out.close();
			// Cleared after closing so that the catch below does not close it a second time.
			out = null;
			File file = new File(dir, FILE_PREFIX + key);
			if (!tmp.renameTo(file)) {
				tmp.delete();
				return;
			}
			file.setLastModified(System.currentTimeMillis());
		} catch (IOException e) {
			close(out);
			tmp.delete();
			return;
		}
		trim(dir);
	}

	public boolean isExpired(DataItem item) {
		// Example: with expireSeconds 3600, an entry saved 3601 s ago gives 3,601,000 > 3,600,000
		// ms, so it is expired; the 1000L keeps the product from overflowing int.
		return expireSeconds >= 0
				&& System.currentTimeMillis() - item.getTime() > expireSeconds * 1000L;
	}

	public synchronized void clearCaches() {
		File dir = getCacheDir();
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/** File names of all entries ("cache_&lt;key&gt;"). */
	synchronized List<String> getFileNames() {
		List<String> names = new ArrayList<String>();
		File dir = getCacheDir();
		String[] files = dir == null ? null : dir.list();
		if (files != null) {
			for (String fileName : files) {
				if (fileName.startsWith(FILE_PREFIX)) {
					names.add(fileName);
				}
			}
		}
		return names;
	}

	synchronized void removeFiles(List<?> fileNames) {
		File dir = getCacheDir();
		if (dir == null) {
			return;
		}
		for (Object fileName : fileNames) {
			// Only names with FILE_PREFIX are deleted, so temporary files and any other names
			// passed in are left alone.
			if (fileName != null && fileName.toString().startsWith(FILE_PREFIX)) {
				new File(dir, fileName.toString()).delete();
			}
		}
	}

	private void trim(File dir) {
		if (maxCount <= 0) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null || files.length <= maxCount) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		// After the sort the oldest files come first: with maxCount 50 and 53 files, the 3 oldest
		// are deleted.
		for (int i = 0; i < files.length - maxCount; i++) {
			files[i].delete();
		}
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
}
