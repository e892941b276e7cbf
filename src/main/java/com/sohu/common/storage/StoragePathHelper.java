package com.sohu.common.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * 存储路径管理：列出可用的存储卡（主外部存储加上vold.fstab里找到的存储卡），选出保存视频的存储卡，
 * 给出下载、升级目录。存储卡列表变化时通知观察者，参数为新的List&lt;StorageVolume&gt;。
 * <p>
 * The volume in use is the one saved in the "optimize_storage_path" setting while it is mounted,
 * otherwise the one the chooser picks (the largest).
 */
public final class StoragePathHelper extends Observable {

	private static StoragePathHelper instance;

	private final Context context;

	private final StorageVolumeFinder finder;

	private final StorageManagerStateChecker stateChecker;

	/**
	 * The list the last rescan found, to tell whether a new rescan changed it.
	 */
	private List<StorageVolume> lastVolumes;

	private StoragePathHelper(Context context) {
		this.context = context;
		finder = new VoldFstabFinder(context);
		stateChecker = new StorageManagerStateChecker(context);
	}

	public static synchronized StoragePathHelper getInstance(Context context) {
		if (instance == null) {
			Context appContext = context.getApplicationContext();
			instance = new StoragePathHelper(appContext != null ? appContext : context);
		}
		return instance;
	}

	public static void init(Context context) {
		getInstance(context);
	}

	/**
	 * Free bytes on the file system that holds path. A path that does not exist yet is measured on
	 * its nearest existing parent; 0 when nothing can be measured.
	 */
	public static BigInteger getAvailableSize(String path) {
		File file = path != null ? new File(path) : null;
		while (file != null && !file.exists()) {
			file = file.getParentFile();
		}
		if (file != null) {
			try {
				StatFs stat = new StatFs(file.getPath());
				return BigInteger.valueOf(stat.getAvailableBlocks()).multiply(
						BigInteger.valueOf(stat.getBlockSize()));
			} catch (Exception e) {
			}
		}
		return BigInteger.ZERO;
	}

	private static String getPrimaryPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * The primary external storage is mounted when Environment says so; other volumes are asked
	 * to the StorageManager, then to /proc/mounts.
	 */
	public VolumeState getVolumeState(String path) {
		if (path != null && path.equals(getPrimaryPath())) {
			return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					? VolumeState.STATE_MOUNTED : VolumeState.STATE_NOT_MOUNTED;
		}
		VolumeState state = stateChecker.getVolumeState(path);
		if (state == VolumeState.STATE_UNKNOWN) {
			state = finder.getVolumeState(path);
		}
		return state;
	}

	/**
	 * Mounted volumes: the primary external storage first, then the cards from vold.fstab. With
	 * refresh the cards are scanned again, and observers get the list when it differs from the one
	 * the last rescan found.
	 */
	public List<StorageVolume> getStorageVolumes(Context context, boolean refresh) {
		List<StorageVolume> volumes = new ArrayList<StorageVolume>();
		String primary = getPrimaryPath();
		if (getVolumeState(primary) == VolumeState.STATE_MOUNTED) {
			volumes.add(new StorageVolume(primary, "sdcard", false, false, false, -1));
		}
		List<StorageVolume> cards = finder.getMountedVolumes(context, refresh);
		if (cards != null) {
			for (StorageVolume card : cards) {
				if (card != null && !volumes.contains(card)) {
					volumes.add(card);
				}
			}
		}
		boolean changed = false;
		if (refresh) {
			synchronized (this) {
				changed = !volumes.equals(lastVolumes);
				lastVolumes = volumes;
			}
		}
		if (changed) {
			setChanged();
			notifyObservers(new ArrayList<StorageVolume>(volumes));
		}
		return volumes;
	}

	public StorageVolume chooseVolume(List<StorageVolume> volumes) {
		return finder.chooseVolume(volumes);
	}

	public StorageVolume getDefaultVolume(List<StorageVolume> volumes) {
		return chooseVolume(volumes);
	}

	/**
	 * The volume saved in the settings, if it is mounted now; otherwise null.
	 */
	public StorageVolume getSavedVolume(Context context) {
		String saved = SettingsSharedpreferenceTools.getSharedStringData(context,
				"optimize_storage_path", null);
		if (saved != null && !"".equals(saved.trim())) {
			for (StorageVolume volume : getStorageVolumes(context, false)) {
				if (saved.equals(volume.getPath())) {
					return volume;
				}
			}
		}
		return null;
	}

	public StorageVolume getVolume(Context context) {
		return getSavedVolume(context);
	}

	public StorageVolume getCurrentVolume(Context context) {
		return getSavedVolume(context);
	}

	/**
	 * Root path of the volume the chooser picks, or of the primary external storage when no
	 * volume is mounted.
	 */
	public String getDefaultPath(Context context, boolean refresh) {
		StorageVolume volume = chooseVolume(getStorageVolumes(context, refresh));
		return volume != null ? volume.getPath() : getPrimaryPath();
	}

	public String getExternalPath(Context context, boolean refresh) {
		return getDefaultPath(context, refresh);
	}

	/**
	 * The mounted volume whose root holds path (the deepest one), or null.
	 */
	public StorageVolume getVolume(String path) {
		StorageVolume found = null;
		if (path != null) {
			for (StorageVolume volume : getStorageVolumes(context, false)) {
				String root = volume.getPath();
				if ((path.equals(root) || path.startsWith(root + File.separator))
						&& (found == null || root.length() > found.getPath().length())) {
					found = volume;
				}
			}
		}
		return found;
	}

	public StorageVolume getVolumeForPath(String path) {
		return getVolume(path);
	}

	private String getAppDir(String root, String name) {
		File dir = new File(root, "Android/data/" + context.getPackageName() + "/" + name);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/**
	 * The folder downloaded videos are saved in, on the saved volume or else the default one.
	 */
	public String getStoragePath(Context context) {
		StorageVolume volume = getSavedVolume(context);
		String root = volume != null ? volume.getPath() : getDefaultPath(context, false);
		return getAppDir(root, "download");
	}

	public String getDownloadDir(Context context) {
		return getStoragePath(context);
	}

	public String getDownloadDir() {
		return getStoragePath(context);
	}

	public String getVideoPath(Context context) {
		return getStoragePath(context);
	}

	public String getDefaultDir(Context context) {
		return getStoragePath(context);
	}

	/**
	 * The folder update packages are saved in, on the primary external storage.
	 */
	public String getUpdateDir() {
		return getAppDir(getPrimaryPath(), "update");
	}

	public String getPath() {
		return getUpdateDir();
	}
}
