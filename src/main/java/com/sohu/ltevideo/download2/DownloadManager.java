/*
 * Process-wide holder of three maps from VideoDownload to TaskState, and an Observable that
 * publishes the rebuilt item list. Callers fill the active map through its getter and replace the
 * finished map with setFinishedMap. rebuildMerged then copies the active entries and then the
 * finished ones into the merged map, so a download present in both keeps its finished state. It
 * turns each entry into items through DownloadListUtils, sorts them and passes the new list to
 * observers.
 */
package com.sohu.ltevideo.download2;

import com.sohu.app.entity.VideoDownload;
import com.sohu.common.task.TaskState;
import com.sohu.ltevideo.download.model.DownloadItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.ConcurrentHashMap;

/** singleton */
public class DownloadManager extends Observable {

	private static DownloadManager instance;

	private final Map<VideoDownload, TaskState> activeMap = new ConcurrentHashMap<VideoDownload, TaskState>();

	private final Map<VideoDownload, TaskState> finishedMap = new ConcurrentHashMap<VideoDownload, TaskState>();

	private final Map<VideoDownload, TaskState> mergedMap = new ConcurrentHashMap<VideoDownload, TaskState>();

	private DownloadManager() {
	}

	/**
	 * Observers are notified even when no entry produced an item, and then receive an empty list;
	 * the map's iteration order decides the order in which items are created, before sorting.
	 */
	private void notifyWithEntries(List<DownloadItem> list, Map<VideoDownload, TaskState> condition) {
		if (condition != null) {
			for (Map.Entry<VideoDownload, TaskState> entry : condition.entrySet()) {
				if (entry != null) {
					DownloadListUtils.updateItem(list, entry.getKey(), entry.getValue());
				}
			}
			if (list.size() > 0) {
				DownloadListUtils.sortItems(list);
			}
			setChanged();
			notifyObservers(list);
		}
	}

	/**
	 * Overwrites target entries with those from source, and does nothing if either map is null.
	 */
	public static void copyEntries(Map<VideoDownload, TaskState> target, Map<VideoDownload, TaskState> source) {
		if (target != null && source != null) {
			target.putAll(source);
		}
	}

	/**
	 * Creates the instance on first use, rechecking under the class lock so that a thread which
	 * waited there does not build a second one.
	 */
	public static DownloadManager getInstance() {
		if (instance == null) {
			synchronized (DownloadManager.class) {
				if (instance == null) {
					instance = new DownloadManager();
				}
			}
		}
		return instance;
	}

	public final Map<VideoDownload, TaskState> getActiveMap() {
		return activeMap;
	}

	/**
	 * Replaces the contents rather than the reference, so a map obtained earlier from
	 * getFinishedMap sees the new entries.
	 */
	public final void setFinishedMap(Map<VideoDownload, TaskState> finishedMap) {
		if (this.finishedMap != null) {
			this.finishedMap.clear();
		}
		this.finishedMap.putAll(finishedMap);
	}

	public final Map<VideoDownload, TaskState> getFinishedMap() {
		return finishedMap;
	}

	/**
	 * Clears all three maps without notifying observers; rebuildMerged must be called to publish
	 * the empty list.
	 */
	public final void clearAll() {
		if (mergedMap != null) {
			mergedMap.clear();
		}
		if (finishedMap != null) {
			finishedMap.clear();
		}
		if (activeMap != null) {
			activeMap.clear();
		}
	}

	public final void rebuildMerged() {
		if (mergedMap != null) {
			mergedMap.clear();
		}
		if (mergedMap != null && activeMap != null) {
			mergedMap.putAll(activeMap);
		}
		if (mergedMap != null && finishedMap != null) {
			mergedMap.putAll(finishedMap);
		}
		if (mergedMap != null) {
			notifyWithEntries(new ArrayList<DownloadItem>(), mergedMap);
		}
	}
}
