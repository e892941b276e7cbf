package com.sohu.app.localmedia;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.sohu.app.database.helper.DBQueryListListener;
import com.sohu.app.entity.LocalFile;
import com.sohu.app.localmedia.scan.filter.FileSuffixFilter;
import com.sohu.common.storage.StoragePathHelper;
import com.sohu.common.storage.StorageVolume;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地视频管理：扫描存储卡上的视频文件存入本地视频数据库，按文件夹查询。
 * Scans run one at a time on a background thread and queries on another, so folders stored by a
 * running scan can be listed at once; results and change notices arrive on the main thread.
 */
public final class LocalMediaManager {

	/**
	 * Told what changed. flag 2: a folder with videos was stored during a full scan (path is that
	 * folder; "" means everything stored is to be shown); 3: the full scan ended; 4: the rescan of
	 * one folder ended (path is the folder).
	 */
	public interface OnLocalMediaChangedListener {
		void onChanged(int flag, String path);
	}

	public static final int FLAG_DIR_FOUND = 2;
	public static final int FLAG_SCAN_FINISHED = 3;
	public static final int FLAG_DIR_SCANNED = 4;

	private static LocalMediaManager instance;

	private final ExecutorService scanWorker = Executors.newSingleThreadExecutor();
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final FileSuffixFilter filter = new FileSuffixFilter();
	private Context mContext;
	private LocalMediaStore store;
	private volatile boolean scanning = false;
	private OnLocalMediaChangedListener listener;

	private LocalMediaManager() {
	}

	public static synchronized LocalMediaManager getInstance() {
		if (instance == null) {
			instance = new LocalMediaManager();
		}
		return instance;
	}

	public synchronized void setContext(Context context) {
		if (context != null && mContext == null) {
			mContext = context.getApplicationContext();
			store = new LocalMediaStore(mContext);
		}
	}

	public void setOnLocalMediaChangedListener(OnLocalMediaChangedListener listener) {
		this.listener = listener;
	}

	public boolean isScanning() {
		return scanning;
	}

	/**
	 * With scan true the stored videos are thrown away and every storage volume is walked again;
	 * each folder holding videos is reported as it is stored. With scan false the stored videos
	 * are shown as they are. Either way the end is reported with flag 3. Ignored while a scan
	 * runs.
	 */
	public void scan(final boolean scan) {
		if (store == null || scanning) {
			return;
		}
		if (!scan) {
			notifyChanged(FLAG_DIR_FOUND, "");
			notifyChanged(FLAG_SCAN_FINISHED, null);
			return;
		}
		scanning = true;
		scanWorker.execute(new Runnable() {
			@Override
			public void run() {
				try {
					store.clear();
					for (String root : getRoots()) {
						walk(new File(root));
					}
				} finally {
					scanning = false;
					notifyChanged(FLAG_SCAN_FINISHED, null);
				}
			}
		});
	}

	/**
	 * Rescans one folder (not its subfolders) and reports it with flag 4.
	 */
	public void scanDir(final String dir) {
		if (store == null || dir == null || scanning) {
			return;
		}
		scanning = true;
		scanWorker.execute(new Runnable() {
			@Override
			public void run() {
				try {
					store.replaceDir(dir, listVideos(new File(dir)));
				} finally {
					scanning = false;
					notifyChanged(FLAG_DIR_SCANNED, dir);
				}
			}
		});
	}

	/**
	 * Every folder that holds stored videos.
	 */
	public void getAllDirs(DBQueryListListener<LocalFile> listener) {
		queryDirs(null, listener);
	}

	/**
	 * The folder path and the folders under it that hold stored videos.
	 */
	public void getDirsUnder(String path, DBQueryListListener<LocalFile> listener) {
		queryDirs(path, listener);
	}

	/**
	 * The stored videos of one folder, by name.
	 */
	public void getFilesByDir(final String dir, final DBQueryListListener<LocalFile> listener) {
		if (store == null) {
			postResult(listener, new ArrayList<LocalFile>(), false);
			return;
		}
		worker.execute(new Runnable() {
			@Override
			public void run() {
				ArrayList<LocalFile> files = null;
				try {
					files = store.queryFiles(dir);
				} catch (Exception e) {
				}
				postResult(listener, files, files != null);
			}
		});
	}

	/**
	 * Forgets the video dir/name; the file itself is deleted by the caller.
	 */
	public void deleteFile(String dir, String name) {
		if (store == null || dir == null || name == null) {
			return;
		}
		final String path = new File(dir, name).getAbsolutePath();
		worker.execute(new Runnable() {
			@Override
			public void run() {
				store.deleteFile(path);
			}
		});
	}

	private void queryDirs(final String root, final DBQueryListListener<LocalFile> listener) {
		if (store == null) {
			postResult(listener, new ArrayList<LocalFile>(), false);
			return;
		}
		worker.execute(new Runnable() {
			@Override
			public void run() {
				ArrayList<LocalFile> dirs = null;
				try {
					dirs = store.queryDirs(root);
				} catch (Exception e) {
				}
				postResult(listener, dirs, dirs != null);
			}
		});
	}

	/**
	 * The mounted volumes, or the primary external storage when none is known; a volume inside
	 * another one is walked with it, not again.
	 */
	private List<String> getRoots() {
		List<String> roots = new ArrayList<String>();
		for (StorageVolume volume : StoragePathHelper.getInstance(mContext).getStorageVolumes(mContext, false)) {
			roots.add(volume.getPath());
		}
		if (roots.isEmpty()) {
			roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
		}
		List<String> result = new ArrayList<String>();
		for (String root : roots) {
			boolean nested = false;
			for (String other : roots) {
				if (!other.equals(root) && root.startsWith(other + File.separator)) {
					nested = true;
				}
			}
			if (!nested && !result.contains(root)) {
				result.add(root);
			}
		}
		return result;
	}

	/**
	 * Stores the videos of dir and goes down into its folders; hidden folders (such as the app's
	 * own download folders) are skipped.
	 */
	private void walk(File dir) {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		List<File> videos = listVideos(dir);
		if (!videos.isEmpty()) {
			store.replaceDir(dir.getAbsolutePath(), videos);
			notifyChanged(FLAG_DIR_FOUND, dir.getAbsolutePath());
		}
		for (File child : children) {
			if (child.isDirectory() && !child.getName().startsWith(".")) {
				walk(child);
			}
		}
	}

	private List<File> listVideos(File dir) {
		List<File> videos = new ArrayList<File>();
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (!filter.isFiltered(child)) {
					videos.add(child);
				}
			}
		}
		return videos;
	}

	private void notifyChanged(final int flag, final String path) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				OnLocalMediaChangedListener current = listener;
				if (current != null) {
					current.onChanged(flag, path);
				}
			}
		});
	}

	private void postResult(final DBQueryListListener<LocalFile> listener, final ArrayList<LocalFile> list,
			final boolean success) {
		if (listener == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onResult(list, success);
			}
		});
	}
}
