/*
 * Keeps a singleton queue of video downloads and starts one at a time. The first entry in WAITING
 * state is marked downloading and saved to the database. If its clip data is missing, play details
 * are requested first; otherwise DownloadService is started to fetch its clips. The service's
 * finish, progress and all-finished callbacks are bound in the constructor and lead back into
 * startNextDownload. State changes are persisted through VideoDownloadAccess with listeners, such
 * as SaveDownloadListener, that then notify Observers with a DownloadHolder.
 */
package com.sohu.ltevideo.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.entity.VideoDownload;
import com.sohu.common.task.TaskState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public final class DownloadManager extends Observable {

    /**
     * When the service reports a whole video done, this listener removes the current entry, saves
     * it as finished and starts the next one.
     */
    private final FinishCallback finishListener = new FinishListener(this);

    private final ProgressCallback progressListener = new DownloadSizeListener(this);

    final AllFinishedCallback allFinishedListener = new DownloadCompleteListener(this);

    /** 下载项的列表集合 */
    final List<VideoDownload> downloadList = Collections.synchronizedList(new ArrayList<VideoDownload>());

    /** 缓存当前下载项 */
    VideoDownload currentDownload = new VideoDownload();

    /**
     * startNextDownload proceeds only while this is false and sets it to true. FinishListener,
     * stopAll, and stopping or removing the current entry reset it.
     */
    boolean downloading = false;

    /**
     * Created on the first getInstance call and then reused by every caller.
     */
    private static DownloadManager instance = null;

    /**
     * Must be set through setContext before any call that starts DownloadService or requests play
     * details, since those calls use it directly.
     */
    Context context;

    /**
     * Time of the last progress write to the database. State 1 saves are throttled to one per 2000
     * ms, and state 0 resets this clock.
     */
    private long lastUpdateTime;

    /**
     * Registering these as DownloadService's static callbacks means creating the singleton routes
     * the service's messages back to this instance.
     */
    private DownloadManager() {
        DownloadService.setStateListener(finishListener);
        DownloadService.setCallback(progressListener);
        DownloadService.setProgressListener(allFinishedListener);
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * 把数组用逗号拼接成字符串,数组为空时返回null.
     */
    static String parseClipDurations(float[] values) {
        String result = null;
        // Every value is followed by a comma and the last comma is then deleted, so {1.5f, 2.0f}
        // becomes "1.5,2.0".
        if (null != values && values.length > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < values.length; i++) {
                sb.append(String.valueOf(values[i]));
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1); // 删除末尾的逗号
            result = sb.toString();
        }
        return result;
    }

    /**
     * 把数组用逗号拼接成字符串,数组为空时返回null.
     */
    static String parseClipSizes(long[] values) {
        String result = null;
        // For example, {1024, 2048} becomes "1024,2048". A null or empty array leaves the result
        // null.
        if (null != values && values.length > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < values.length; i++) {
                sb.append(String.valueOf(values[i]));
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1); // 删除末尾的逗号
            result = sb.toString();
        }
        return result;
    }

    /**
     * 按状态划分.
     */
    private List<VideoDownload> listByState(TaskState state) {
        // Compares each entry's stored state code with the enum's code and returns a new list, so
        // callers can change the result without touching downloadList.
        List<VideoDownload> list = new ArrayList<VideoDownload>();
        for (VideoDownload download : downloadList) {
            if (download.getDowningState() == state.getCode()) {
                list.add(download);
            }
        }
        return list;
    }

    /**
     * db 操作,更新VideoDownload表某条记录,其中0 开始下载,1 更新进度,2 暂停,3 删除,4 下载完成,5 恢复下载
     */
    final void updateDownloadState(VideoDownload download, int state) {
        // A null download is ignored, and any code outside 0 to 5 does nothing.
        if (null != download) {
            if (state == 3) { // 删除当前的视频
                // 删除VIDEODOWNLOAD表数据
                VideoDownloadAccess.deleteVideoDownloadByPlayId(download.getPlayId(),
                        new DownloadStartListener(this, download));

            } else if (state == 5) { // 恢复当前的视频下载(继续)
                download.setDowningState(TaskState.RESUMING.getCode());
                // 从已经下载的大小开始算
                // 赋值进度
                download.setDownloadBeginning(download.getDownloadedSize());
                VideoDownloadAccess.updateVideoDownload(download, new DownloadInfoSaver(this, download));

            } else if (state == 2) { // 停止当前的视频下载（停止）
                download.setDowningState(TaskState.PAUSED.getCode());
                // 从已经下载的大小开始算
                // 赋值进度
                download.setDownloadBeginning(download.getDownloadedSize());

                VideoDownloadAccess.updateVideoDownload(download, new DownloadInfoWriter(this, download));
            } else if (state == 4) { // 下载完成不要修改播放时间
                download.setIsFinished(1);
                download.setDowningState(TaskState.FINISHED.getCode());

                VideoDownloadAccess.updateVideoDownloadForNoPlayTime(download, new DownloadFinishLogger(this,
                        download));

            } else if (state == 0) {
                // Starting stamps the creation time and resets the throttle clock, so the next
                // progress write comes at least 2000 ms later.
                lastUpdateTime = System.currentTimeMillis();
                download.setCreate_time(lastUpdateTime);
                download.setDowningState(TaskState.DOWNLOADING.getCode());
                VideoDownloadAccess.addOrUpdateVideoDownload(download, new SaveDownloadListener(this, download));
            } else if (state == 1) { // 为更新进度更新下载状态
                boolean isShouldUpdate = false;
                // For example, with the last write at 10000 ms, an update at 11500 ms is skipped
                // and one at 12000 ms is saved.
                if ((System.currentTimeMillis() - lastUpdateTime) >= 2000) {
                    lastUpdateTime = System.currentTimeMillis();
                    isShouldUpdate = true;
                }

                if (isShouldUpdate) {
                    VideoDownloadAccess.addOrUpdateVideoDownload(download, new UpdateDownloadListener(this, download));
                }
            }
        }
    }

    /**
     * 通知观察者下载项有变化.
     */
    final void notifyDownloadChanged(VideoDownload download) {
        // setChanged must come first, or Observable's notifyObservers delivers nothing. The holder
        // references the live downloadList itself, not a copy.
        DownloadHolder holder = new DownloadHolder();
        holder.currentDownload = download;
        holder.downloadList = downloadList;
        setChanged();
        notifyObservers(holder);
    }

    /**
     * 遍历搜索是否存在【这里定义key为playId】.
     */
    static VideoDownload findByPlayId(List<VideoDownload> list, long playId) {
        // Returns null for a null or empty list, but a new empty VideoDownload when a non-empty
        // list has no match, so the removal methods test presence with containsPlayId first.
        if (null != list && list.size() > 0) {
            VideoDownload download = new VideoDownload();
            for (int i = 0; i < list.size(); i++) {

                VideoDownload current = list.get(i);
                if (current.getPlayId() == playId) {
                    download = current;
                    break;
                }
            }
            return download;
        } else {
            return null;
        }
    }

    /**
     * 从下载地址中抽取文件名.
     */
    static String extractFileNames(String downloadUrls) {
        String fileNames = null;
        if (TextUtils.isEmpty(downloadUrls)) {
            return null;
        } else {
            String[] temp = downloadUrls.split(",");
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < temp.length; i++) {
                String item = temp[i];
                String result = null;
                if (TextUtils.isEmpty(item)) {
                    result = "";
                } else {
                    int begining = item.lastIndexOf("/") + 1;
                    int end = item.indexOf(".", begining);
                    result = "." + item.substring(begining, end);
                }
                sb.append(result);
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1); // 删除末尾的逗号
            fileNames = sb.toString();
        }
        return fileNames;
    }

    /**
     * 是否包含相同的playId
     */
    private static boolean containsPlayId(List<VideoDownload> downloadList, long playId) {
        // A linear scan used before findByPlayId, because that method returns a placeholder rather
        // than null when nothing matches.
        boolean contains = false;
        if (null != downloadList && downloadList.size() > 0) {
            for (int i = 0; i < downloadList.size(); i++) {
                if (downloadList.get(i).getPlayId() == playId) {
                    contains = true;
                    break;
                }
            }
        }
        return contains;
    }

    /**
     * 开始下一个（第一个）等待中的下载.
     */
    final void startNextDownload() {
        // At most one entry starts per call. The first WAITING entry in downloadList order becomes
        // currentDownload.
        if (!downloading && listByState(TaskState.WAITING).size() > 0) { // 判断当前是否正在下载中
            downloading = true;
            currentDownload = listByState(TaskState.WAITING).get(0);
            // 改变状态
            currentDownload.setDowningState(TaskState.DOWNLOADING.getCode());
            // The record is saved with state 0 here and again in the else branch after file names
            // are filled in; each save resets the throttle clock.
            updateDownloadState(currentDownload, 0);
            // 组装数据
            if (TextUtils.isEmpty(currentDownload.getClips_DownloadUrls())
                    || TextUtils.isEmpty(currentDownload.getClips_DownloadSizes())
                    || TextUtils.isEmpty(currentDownload.getClips_Durations())) {
                // If the clip URL, size or duration list is empty, only the play-detail request is
                // made here and the service is not started. The response goes to
                // DataReadyListener.
                String url = URLFactory.getUrlPlayDetail(String.valueOf(currentDownload.getPlayId()),
                        String.valueOf(currentDownload.getCategoryId()), 
                        String.valueOf(currentDownload.getSubjectId()), null);
              DataProvider.getInstance().getOpenAPIDataWithContext(
                      context, url, new DataReadyListener(this), 
                      new NewPlayDetailTypeToken().getType(), false);

            } else {
                if (TextUtils.isEmpty(currentDownload.getClips_FileNames())) {
                    String fileNames = extractFileNames(currentDownload.getClips_DownloadUrls());
                    currentDownload.setClips_FileNames(fileNames);
                }
                // 下载记录信息保存
                updateDownloadState(currentDownload, 0);
                // 开始创建并下载线程任务
                DownloadService.createTasks(context, currentDownload);
                // The start action is sent only after createTasks has registered the clip tasks
                // for currentDownload.
                Intent intent = new Intent();
                intent.setClass(context, DownloadService.class);
                intent.setAction("com.sohu.lyevideo.download.start");
                context.startService(intent);
            }

        }
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * 向加载队列添加一项.
     * 
     * @param download
     */
    public final void addDownload(VideoDownload download) {
        // The entry is set to WAITING even when it is already queued. In that case it is requeued
        // rather than added a second time when contains finds it.
        if (null != download) {
            download.setDowningState(TaskState.WAITING.getCode());
            if (!downloadList.contains(download)) {
                downloadList.add(download);
            }
            startNextDownload();
        }
    }

    /**
     * 从加载队列去除一项.
     * 
     * @param key
     */
    public final void removeDownload(String key) {
        // Only the first entry whose key matches is handled. The break right after the removal
        // stops the for-each loop from iterating again over the changed list. Matching entries
        // with playId 0 are left untouched.
        for (VideoDownload download : downloadList) {
            if (key == null ? download.getKey() == null : key.equals(download.getKey())) {
                if (null != download && download.getPlayId() != 0) {
                    if (containsPlayId(downloadList, download.getPlayId())) {
                        // 取得遍历搜索到位置的选中项
                        downloadList.remove(findByPlayId(downloadList, download.getPlayId()));
                        updateDownloadState(download, 3);
                    }
                    // 如果发现当前删除的是当前下载中的就要通知后台服务去停止
                    if (download.getPlayId() == currentDownload.getPlayId()) {
                        // Only when the removed entry is the current one is the service told to
                        // pause. downloading is then reset so startNextDownload can pick another
                        // WAITING entry.
                        Intent intent = new Intent();
                        intent.setClass(context, DownloadService.class);
                        intent.setAction("com.sohu.lyevideo.download.pause");
                        context.startService(intent);
                        downloading = false;
                    }
                    startNextDownload();
                }
                break;
            }
        }
    }

    /**
     * 向加载队列添加多项.
     * 
     * @param dList
     */
    public final void addDownloads(ArrayList<VideoDownload> dList) {
        if (null != dList && dList.size() > 0) {

            // Unlike addDownload, items are appended without a duplicate check or a WAITING reset.
            // startNextDownload runs after each add but starts something only while downloading is
            // false.
            for (int i = 0; i < dList.size(); i++) {

                downloadList.add(dList.get(i));
                startNextDownload();
            }
        }
    }

    @Override
    public final void addObserver(Observer o) {
        // Every registered observer, not only the new one, receives the full list at once;
        // currentDownload is null because no single item changed.
        super.addObserver(o);
        DownloadHolder holder = new DownloadHolder();
        holder.currentDownload = null;
        holder.downloadList = downloadList;
        setChanged();
        notifyObservers(holder);
    }

    /**
     * Stops the service and saves PAUSED for each unfinished entry with a nonzero playId. Nothing
     * new is started afterward.
     */
    public final void stopAll() {
        Intent intent = new Intent();
        intent.setClass(context, DownloadService.class);
        intent.setAction("com.sohu.lyevideo.download.stop");
        context.startService(intent);
        downloading = false;
        for (VideoDownload download : downloadList) {
            TaskState taskState = TaskState.fromCode(download.getDowningState());
            if (null != download && download.getPlayId() != 0) {
                if (taskState != TaskState.FINISHED) {
                    updateDownloadState(download, 2);
                }
            }
        }
    }

    /**
     * 停止某个任务下载，需要进行相关步骤才行
     */
    public final void stopDownload(VideoDownload actionDownload) {
        // The service is stopped only when this entry is the current one. startNextDownload then
        // starts another entry only if downloading is false at that point.
        if (null != actionDownload) {
            updateDownloadState(actionDownload, 2);
            if (actionDownload.getPlayId() == currentDownload.getPlayId()) {
                Intent intent = new Intent();
                intent.setClass(context, DownloadService.class);
                intent.setAction("com.sohu.lyevideo.download.stop");
                context.startService(intent);
                downloading = false;
            }
            startNextDownload();
        }
    }

    /**
     * 向加载队列移除多项.
     * 
     * @param dList
     */
    public final void removeDownloads(ArrayList<VideoDownload> dList) {
        // Removes entries from the in-memory list only; unlike removeDownload, it neither deletes
        // database records nor stops the service.
        if (null != dList && dList.size() > 0) {
            for (VideoDownload download : dList) {
                if (null != download && download.getPlayId() != 0 && containsPlayId(downloadList, download.getPlayId())) {
                    // 取得遍历搜索到位置的选中项
                    downloadList.remove(findByPlayId(downloadList, download.getPlayId()));
                }
            }
        }
    }

    /**
     * Unfinished entries go back to WAITING in memory only, and downloading is not cleared. So
     * startNextDownload in the loop starts an entry only if downloading was already false, and
     * later calls in the loop do nothing.
     */
    public final void suspendAll() {
        Intent intent = new Intent();
        intent.setClass(context, DownloadService.class);
        intent.setAction("com.sohu.lyevideo.download.stop");
        context.startService(intent);
        for (VideoDownload download : downloadList) {
            TaskState taskState = TaskState.fromCode(download.getDowningState());
            if (null != download && download.getPlayId() != 0) {
                if (taskState != TaskState.FINISHED) {
                    download.setDowningState(TaskState.WAITING.getCode());
                    startNextDownload();
                }
            }
        }
    }

    public final boolean isDownloading() {
        return downloading;
    }

    public final int getCount() {
        return downloadList.size();
    }

}
