/*
 * Wraps one File for reading and adds static helpers for free external-storage space, recursive
 * deletion, chmod and creating a file together with its parent folders. The instance methods share
 * a single inputStream field: openStream stores the stream it opens, closeStream closes that
 * stored stream, and available opens and closes its own. Free-space queries go through one static
 * PathStatFs, which is refreshed when the same path is asked for again and replaced when a
 * different path is asked for.
 */
package com.sohu.common.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileHelper {
	private static PathStatFs statFsCache;
	private File file;
	private FileInputStream inputStream;

	/**
	 * A null file is replaced by an empty path so the field is never null.
	 */
	public FileHelper(File file) {
		if (null != file) {
			this.file = file;
		} else {
			this.file = new File("");
		}
	}

	public FileHelper(String path) {
		if (null != path && !"".equals(path)) {
			this.file = new File(path);
		} else {
			this.file = new File("");
		}
	}

	public static int getAvailableSpaceMb(String path) {
		int size = 0;
		// 判断路径是否有效
		boolean isPathAvalid = (path != null) && !"".equals(path.trim());
		if (!isPathAvalid) {
			return size;
		}

		// Space is counted only while external storage is mounted, whatever path is passed;
		// otherwise, or on any exception, 0 is returned.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				// The 1L factor makes the product a long before dividing: 500,000 blocks of 4096
				// bytes is 2,048,000,000 bytes, and /1024/1024 gives 1953 MB.
				size = (int) (1L
						* getStatFs(path).getAvailableBlocks()
						* getStatFs(path).getBlockSize() / 1024 / 1024);
			} catch (Exception e) {
			}
		}
		return size;
	}

	public static void deleteRecursively(File file) {
		if (file == null || !file.exists())
			return;
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File files[] = file.listFiles();
			if (files == null) {
				return;
			}
			// Children are deleted first so that the directory is empty when it is deleted last.
			for (int i = 0; i < files.length; i++)
				deleteRecursively(files[i]);
		}
		file.delete();
	}

	public static void chmod(String permission, String path) {
		try {
			// 参数分开传递，路径中的空格不会被拆成多个参数
			String[] command = { "chmod", permission, path };
			Runtime runtime = Runtime.getRuntime();
			// The process is started but not waited for, so chmod may still be running when this
			// returns.
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static PathStatFs getStatFs(String path) {
		boolean isCacheOk = ((statFsCache != null)
				&& (statFsCache.getPath() != null)
				&& !"".equals(statFsCache.getPath().trim()) && statFsCache
				.getPath().equals(path));
		// The same path reuses the cached object after re-reading its figures; a different path
		// replaces the cache.
		if (isCacheOk) {
			statFsCache.restat(path);
			return statFsCache;
		} else {
			statFsCache = new PathStatFs(path);
			return statFsCache;
		}

	}

	public static boolean createFileIfAbsent(File file) throws IOException {
		boolean isCreateOk = false;
		if (file == null) {
			isCreateOk = false;
		} else {
			boolean exists = file.exists();
			// An existing path counts as success, even if it is a directory.
			if (exists) {
				isCreateOk = true;
			} else {
				File parent = file.getParentFile();
				if (null != parent) {
					if (!parent.exists()) {
						parent.mkdirs();
					}
				}
				// createNewFile can still throw IOException, which is passed on to the caller.
				isCreateOk = file.createNewFile();
			}
		}
		return isCreateOk;
	}

	private boolean isReadableFile() {
		return file.isFile() && file.exists() && file.canRead();
	}

	/**
	 * Opens a fresh stream into the shared field only to read its size estimate, and closes it
	 * before returning; a file that is not readable gives 0.
	 */
	public final long available() {
		long result = 0;
		try {
			if (isReadableFile()) {
				inputStream = new FileInputStream(file);
				result = inputStream.available();
			}
		} catch (IOException e) {
		} finally {
			if (null != inputStream) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}

	public final FileInputStream openStream(int startPos) throws IOException {
		FileInputStream result = null;
		if (isReadableFile()) {
			inputStream = new FileInputStream(file);
			if (startPos > 0) {
				// The stream is skipped only when startPos is positive; the caller releases it
				// either through closeStream or by closing the returned stream.
				inputStream.skip(startPos);
			}
			result = inputStream;
		}
		return result;
	}

	public final void closeStream() {
		if (null != inputStream) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public final String getFileName() {
		// Stays empty unless the path is a readable regular file.
		String result = "";
		if (isReadableFile()) {
			result = file.getName();
		}
		return result;
	}

}
