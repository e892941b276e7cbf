/*
 * Feeds the downloaded episodes of one album into a list view, with an edit mode in which each row
 * shows a check box and the selection is kept in a map keyed by episode title. setVideoDownloads
 * copies the incoming list and triggers a redraw. getView binds each row and hands click handling
 * to listener objects that receive this adapter, the row's check box and the episode. Thumbnails
 * come from a drawable cache inherited from CommonAdapter, or from a DataProvider fetch, and
 * binding skips them while the inherited isBusy() is true so that loadImage can fill a position
 * later. The package-level helpers build a continuous-play list, order episodes by consecutive
 * episode numbers, and open a file already saved on storage.
 */
package com.sohu.ltevideo.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sohu.app.DataProvider;
import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.download.entity.DownloadTaskInfo;
import com.sohu.app.entity.LocalFile;
import com.sohu.app.entity.VideoDownload;
import com.sohu.app.play.PlayData;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.util.DurationFormatter;
import com.sohu.common.util.FormatUtil;
import com.sohu.ltevideo.IntCallback;
import com.sohu.ltevideo.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专辑列表适配器
 */

public class AlbumListAdapter extends CommonAdapter {

  private final LayoutInflater mInflater;
  final Context mContext;
  /**
   * When true, every row shows its check box with a state taken from map_checked. setShowEdit
   * changes it and redraws all rows in the same call.
   */
  boolean showEdit = false;
  final IntCallback callback;
  /**
   * Selected episodes keyed by getTitle(). Two episodes with the same title share one entry, so
   * both rows show as checked while the count reported to the callback counts them once.
   */
  private final Map<String, VideoDownload> map_checked = new HashMap<String, VideoDownload>();
  /**
   * setVideoDownloads replaces this with a fresh copy, so later edits to the caller's list do not
   * change what is shown.
   */
  List<VideoDownload> videoDownloads = new ArrayList<VideoDownload>();

  public AlbumListAdapter(Context context, IntCallback cb) {
    mInflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    mContext = context;
    callback = cb;

  }

  @Override
  public void notifyDataSetChanged() {
    super.notifyDataSetChanged();
  }

  public int getUnFinishedCount() {
    return 0;
  }

  public boolean isShowEdit() {
    return showEdit;
  }

  public void setShowEdit(boolean showEdit) {
    this.showEdit = showEdit;
    this.notifyDataSetChanged();
  }

  /**
   * The episodes of the album shown, in the order given.
   */
  public void setVideoDownloads(List<VideoDownload> list) {
    // Building a new list means a null argument gives an empty list rather than a null field.
    videoDownloads = new ArrayList<VideoDownload>();
    if (list != null) {
      videoDownloads.addAll(list);
    }
    notifyDataSetChanged();
  }

  public Map<String, VideoDownload> getCheckMap() {
    return map_checked;
  }

  public boolean canSelectAll() {
    // Compares sizes only. With 5 rows and 3 checked it returns true. With 5 rows where two share
    // a title, selectAll stores 4 keys, so this still returns true after selecting all.
    return videoDownloads.size() != map_checked.size();
  }

  public void selectAll() {
    // Rebuilds the selection from scratch, keyed by title as setCheckBox expects. It redraws and
    // notifies the callback only when at least one entry was stored, so an empty list leaves the
    // callback silent.
    clearCheckMap();
    for (VideoDownload videoDownload : videoDownloads) {
      final String path = videoDownload.getTitle();
      map_checked.put(path, videoDownload);
    }
    if (map_checked.size() > 0) {
      notifyDataSetChanged();

      if (callback != null) {
        callback.onCheckStateChanged(map_checked.size());
      }

    }

  }

  public void unSelectAll() {
    // Unlike selectAll, this always redraws and always notifies, reporting a count of zero.
    clearCheckMap();
    notifyDataSetChanged();

    if (callback != null) {
      callback.onCheckStateChanged(map_checked.size());
    }
  }

  public void clearCheckMap() {
    if (map_checked != null) {
      map_checked.clear();
    }
  }

  @Override
  public int getCount() {
    return (videoDownloads == null) ? 0 : videoDownloads.size();
  }

  @Override
  public Object getItem(int position) {
    return videoDownloads.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  // 组装排序后的列表
  protected List<VideoDownload> buildSortedVideodownloads(
      final List<VideoDownload> videoDownloads,
      final VideoDownload videoDownload, boolean isAsc) {

    // With no anchor, a null list or fewer than two items, the input list itself is returned.
    // Otherwise it walks outward from the anchor's position and keeps a neighbour only while its
    // getJi() is exactly one step from the last kept number, stopping at the first gap in each
    // direction.
    if (videoDownload == null || videoDownloads == null
        || videoDownloads.size() <= 1) {
      return videoDownloads;
    }

    final List<VideoDownload> result = new ArrayList<VideoDownload>();

    VideoDownload tmpVideoDownload = null;
    // num is the expected episode number of the next neighbour and is moved by one per non-null
    // entry examined. A null entry is passed over without moving num.
    int num = videoDownload.getJi();
    final int length = videoDownloads.size();

    // The anchor is located by episode number, not by identity. For example, the list 3,4,5,7 with
    // an anchor of episode 5 gives index 2.
    int index = findIndexInList(videoDownloads, videoDownload);
    if (index == -1) {
      // If no episode has the anchor's number, the ascending case starts at 0 so its backward walk
      // adds nothing, and the descending case starts at length so its forward walk adds nothing.
      index = (isAsc) ? 0 : length;
    }


    // Ascending trace for 3,4,5,7 with anchor 5: the backward walk keeps 4 then 3, the reverse
    // turns that into 3,4, the anchor makes 3,4,5, and the forward walk stops at 7 because 6 was
    // expected. Result: 3,4,5.
    if (isAsc) {
      // 降序添加 index-1
      for (int i = index - 1; i >= 0; i--) {
        tmpVideoDownload = videoDownloads.get(i);
        if (tmpVideoDownload != null) {
          new StringBuilder("buildSortedVideodownloads isAsc = ").append(isAsc)
              .append(",buildSortedVideodownloads  (ji-1)= ").append(num - 1)
              .append(", videoDownload.getJi = ").append(tmpVideoDownload.getJi());
          num = num - 1;
          if (num == tmpVideoDownload.getJi()) {
            result.add(tmpVideoDownload);
          } else {
            break;
          }
        }
      }

      // 反转，排序好
      Collections.reverse(result);
      // The backward walk collected lower episodes nearest first, and the reverse just above puts
      // them in ascending order so the anchor lands after them.
      if (videoDownload != null) {
        result.add(videoDownload);
      }

      // Reset so the forward walk counts up from the anchor rather than from where the backward
      // walk stopped.
      num = videoDownload.getJi();

      // 升序添加 index+1,index+2...
      for (int i = index + 1; i < length; i++) {
        tmpVideoDownload = videoDownloads.get(i);
        if (tmpVideoDownload != null) {

          new StringBuilder("buildSortedVideodownloads  (ji+1)= ").append((num + 1))
              .append(", videoDownload.getJi = ").append(tmpVideoDownload.getJi());
          num += 1;
          if (num == tmpVideoDownload.getJi()) {
            result.add(tmpVideoDownload);
          } else {
            break;
          }
        }
      }
    } else {// 降序排列，三个步骤：1添加 index+1,index+2...，2反转后添加当前集，3添加index-1,index-2...
      // 添加 index+1
      for (int i = index + 1; i < length; i++) {
        tmpVideoDownload = videoDownloads.get(i);
        if (tmpVideoDownload != null) {
          new StringBuilder("buildSortedVideodownloads isAsc = ").append(isAsc)
              .append(",buildSortedVideodownloads  (ji+1)= ").append(num + 1)
              .append(", videoDownload.getJi = ").append(tmpVideoDownload.getJi());
          num += 1;
          if (num == tmpVideoDownload.getJi()) {
            result.add(tmpVideoDownload);
          } else {
            break;
          }
        }
      }

      // 反转
      Collections.reverse(result);

      if (videoDownload != null) {
        result.add(videoDownload);
      }

      // Reset for the same reason as in the ascending branch, so the backward walk counts down
      // from the anchor.
      num = videoDownload.getJi();
      // 添加index-1,index-2...
      for (int i = index - 1; i >= 0; i--) {
        tmpVideoDownload = videoDownloads.get(i);
        if (tmpVideoDownload != null) {
          num -= 1;
          if (num == tmpVideoDownload.getJi()) {
            result.add(tmpVideoDownload);
          } else {
            break;
          }
        }
      }
    }
    return result;
  }

  // 按集数查找在列表中的位置，找不到返回-1
  private int findIndexInList(final List<VideoDownload> list,
      final VideoDownload videoDownload) {
    // Returns the first position whose episode number equals the target's. Returns -1 for a null
    // or empty list, a null target or no match, and null entries are skipped.
    int index = -1;
    if (list != null && list.size() > 0 && videoDownload != null) {
      for (int i = 0; i < list.size(); i++) {
        VideoDownload temp = list.get(i);
        if (temp != null) {
          new StringBuilder("findIndexInList ji = ").append(temp.getJi());
          if (temp.getJi() == videoDownload.getJi()) {
            index = i;
            break;
          }

        }
      }
    }
    return index;

  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    if (mInflater == null) {
      return null;
    }
    DownloadTaskViewHolder vh;
    // A new view is inflated and its child views looked up once, with the holder stored in the
    // tag. Recycled views reuse that holder.
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.preloading_listview_item, null);
      vh = new DownloadTaskViewHolder();
      vh.nameText = (TextView) convertView.findViewById(R.id.textView_name);
      vh.sizeText = (TextView) convertView.findViewById(R.id.textView_size);
      convertView.findViewById(R.id.textView_state);
      vh.speedText = (TextView) convertView.findViewById(R.id.preloading_time_text);
      vh.iconAction = (ImageView) convertView.findViewById(R.id.preloading_time_pic);
      vh.progressBar = (ProgressBar) convertView
          .findViewById(R.id.download_progressBar_preload);
      vh.iconLeft = (ImageView) convertView.findViewById(R.id.preloading_pic);// 左边的
      vh.iconRight = (ImageView) convertView.findViewById(R.id.play_pic);// 右边
      convertView.findViewById(R.id.imageButton_status_img);
      vh.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox_preload);
      vh.topDivider = convertView.findViewById(R.id.preloading_listview_item_layout);// 顶层布局，容器布局
      vh.bottomDivider = convertView.findViewById(R.id.preloading_item);// 底层布局,内容布局
      vh.dividerView = convertView.findViewById(R.id.preload_task_status_area);

      vh.stateText = (TextView) convertView
          .findViewById(R.id.preloading_album_count_text);
      vh.iconStatus = (ImageView) convertView.findViewById(R.id.preloading_album_pic);

      convertView.setTag(vh);

    } else {
      vh = (DownloadTaskViewHolder) convertView.getTag();
    }

    VideoDownload videoDownload = videoDownloads.get(position);

    if (videoDownload != null) {
      // Constant flags fix this list's row layout: duration and play icon shown, album count,
      // border, progress bar and status area hidden.
      final boolean showTimelength = true;

      final boolean showAlbumCount = false;
      final boolean showAlbumBorder = false;
      final boolean showProgress = false;// 显示下载进度
      final boolean showStatusImg = false;
      final boolean showPlayImg = true;// 显示右边的图片,播放的图片


      // 显示时长
      setVisibity(vh.speedText, showTimelength);
      setVisibity(vh.stateText, showAlbumCount);
      setVisibity(vh.iconStatus, showAlbumBorder);

      // 显示左边
      setVisibity(vh.iconAction, true);

      // 不显示进度条
      setVisibity(vh.progressBar, showProgress);
      setVisibity(vh.dividerView, showStatusImg);

      // 显示右边的图片
      setVisibity(vh.iconRight, showPlayImg);

      // Left alignment is set on every bind because a recycled view may carry any earlier setting.
      setGravity(vh.speedText, Gravity.LEFT);// 设置时长向左对齐

      setText(vh.nameText, videoDownload.getTitle());// 设置视频的标题

      new StringBuilder("videoDownload.getJi( )= ").append(videoDownload.getJi());

      setText(vh.sizeText, FormatUtil.formatFileSize(videoDownload
          .getTotalFileSize()));// 设置视频大小
      setText(vh.speedText, DurationFormatter
          .formatDuration(videoDownload.getTimeLength()));// 显示时长。

      // The left image and the content area get the same kind of click listener. The check box
      // gets a separate listener that is also handed map_checked.
      setOnClickListener(vh.iconLeft, new AlbumListClickListener(this, vh.checkBox,
          videoDownload));
      setOnClickListener(vh.bottomDivider, new AlbumListClickListener(this,
          vh.checkBox, videoDownload));
      setOnClickListener(vh.checkBox, new AlbumCheckBoxListener(this, map_checked,
          videoDownload));

      // The title is the selection key, matching selectAll, so rows selected there show as checked
      // here.
      setCheckBox(showEdit, map_checked, vh, videoDownload.getTitle());

      // 设置图片
      vh.iconLeft.setImageBitmap(null);
      // The image, background and tag are reset on every bind so a recycled row does not keep the
      // previous episode's thumbnail while a new one loads.
      vh.iconLeft.setBackgroundResource(R.drawable.pic_defaultposter_land);
      vh.iconLeft.setTag(null);
      // While the inherited busy flag is set, no image is requested, and the row keeps the default
      // poster until loadImage is called for its position.
      if (!isBusy()) {
        initIconImage(vh.iconLeft, videoDownload.getVdPicUrl());
      }

    }
    return convertView;
  }

  private void setCheckBox(boolean isShowEdit, Map<String, VideoDownload> map_checked,
      DownloadTaskViewHolder vh, String imagePath) {
    // In edit mode the status area is hidden in favour of the check box. The checked state is
    // recomputed on every bind because a recycled check box keeps its last state. Outside edit
    // mode the top container's click listener is removed.
    if (isShowEdit) {
      vh.checkBox.setVisibility(View.VISIBLE);
      vh.dividerView.setVisibility(View.GONE);

      boolean containsKey = map_checked.containsKey(imagePath);

      if (containsKey) {

        vh.checkBox.setChecked(true);
      } else {
        vh.checkBox.setChecked(false);
      }

    } else {
      vh.checkBox.setVisibility(View.GONE);
      vh.topDivider.setOnClickListener(null);
    }

  }

  @Override
  public void setIconId() {

    iconId = R.id.preloading_pic;

  }

  /**
   * 根据Adapter的位置加载图片,一般是1.只有position位置的图片，2.还有前后各一张图片
   * 
   * @param imageView 指定的则ImageView
   * @param position 在Adapter里面的位置
   */
  @Override
  public void loadImage(ImageView imageView, int position) {

    // Positions outside 0 to getCount()-1 are ignored, as are null entries.
    if (position >= 0 && position < getCount()) {
      final VideoDownload videoDownload = (VideoDownload) videoDownloads
          .get(position);
      if (videoDownload != null) {
        initIconImage(imageView, videoDownload.getVdPicUrl());
      }
    }
  }

  /**
   * A null or whitespace-only path does nothing. Otherwise the view is tagged with the path, then
   * filled from the cache if that entry's reference still holds a drawable, or else handed to
   * DataProvider together with drawablesRef.
   */
  private void initIconImage(ImageView imageView, String path) {

    boolean isNotBlank = null != path && !"".equals(path.trim());

    if (isNotBlank) {

      imageView.setTag(path);

      // The inherited cache map and its weak reference are created on first use and then shared by
      // all later rows.
      if (null == getDrawables()) {
        drawables = new HashMap<>();
      }

      if (null == getDrawablesRef()) {
        drawablesRef = new WeakReference<>(drawables);
      }

      // A cached entry can exist while its reference has been cleared, so all three checks must
      // pass before the drawable is used.
      if (drawables.containsKey(path) && drawables.get(path) != null
          && drawables.get(path).get() != null) {
        imageView.setImageDrawable(drawables.get(path).get());
      } else {
        final DataProvider dp = DataProvider.getInstance();
        dp.getImageWithContext(mContext, path, drawablesRef, imageView, 1);

      }
    }

  }

  private void setVisibity(View view, boolean visibility) {
    if (view != null) {
      if (visibility) {
        view.setVisibility(View.VISIBLE);
      } else {
        view.setVisibility(View.GONE);
      }
    }
  }

  private void setText(TextView view, String content) {
    if (view != null && content != null) {
      view.setText(content);
    }

  }

  private void setOnClickListener(View view, View.OnClickListener onClickListener) {
    if (view != null && onClickListener != null) {
      view.setOnClickListener(onClickListener);
    }
  }

  private void setGravity(TextView view, int gravity) {
    if (view != null) {
      view.setGravity(gravity);
    }

  }

  /**
   * 创建Play数据，为连续播放创建播放数据
   * 
   * @param playData
   * @param videoDownloads
   */
  final void createLocalFilesToPlayData(final PlayData playData,
      List<VideoDownload> videoDownloads) {
    // A null playData or an empty list returns without changing playData. Otherwise every non-null
    // episode becomes one LocalFile in list order, and the play data is marked as a preloaded
    // album.
    if (playData == null || null == videoDownloads || videoDownloads.size() <= 0) {
      return;
    }

    // 组装本地文件列表
    final List<LocalFile> localFiles = new ArrayList<LocalFile>();
    VideoDownload videoDownload = null;
    LocalFile localFile = null;
    LocalFile.PreloadData preloadData = null;
    String path = null;
    for (int i = 0; i < videoDownloads.size(); i++) {
      videoDownload = videoDownloads.get(i);
      if (videoDownload != null) {
        localFile = new LocalFile();
        preloadData = new LocalFile.PreloadData();
        preloadData.setCid(videoDownload.getCategoryId());// 存数据库需要
        preloadData.setSid(videoDownload.getSubjectId());// 专辑ID
        preloadData.setVid(videoDownload.getPlayId());// 视频ID
        preloadData.setJi(videoDownload.getJi());
        // For a save directory of /a and a file name of b.mp4 this gives /a/b.mp4. The same path
        // is used as both the preload URL and the LocalFile path.
        path = videoDownload.getSaveDir() + File.separator
            + videoDownload.getSaveFileName();
        preloadData.setUrl(path);
        preloadData.setVideoTitle(videoDownload.getVdTitle());
        preloadData.setPicPath(videoDownload.getVdPicUrl());
        preloadData.setDuration(String.valueOf(videoDownload.getTimeLength()));

        localFile.setName(videoDownload.getVdTitle());
        localFile.setPath(path);// 播放跟准备播放的路径

        localFile.setPreloadData(preloadData);

        new StringBuilder("createLocalFilesToPlayData : ji = ").append(videoDownload.getJi())
            .append(",vid = ").append(videoDownload.getPlayId()).append(",name = ")
            .append(videoDownload.getVdTitle()).append(",path = ").append(path)
            .append(",duration = ").append(videoDownload.getTimeLength());

        localFiles.add(localFile);
      }
    }

    // 设置播放列表
    playData.setLocalFiles(localFiles);
    playData.setPreloadAlbum(true);// 是否是预加载的专辑

  }

  /**
   * 播放预加载完成的视频
   * 
   * @param videoDownload
   */
  final void playPreloadedVideo(final VideoDownload videoDownload) {

    if (videoDownload == null) {
      return;
    }

    // 检测文件存在
    final File file = new File(videoDownload.getSaveDir(), "."
        + videoDownload.getSaveFileName());

    // The file checked sits in the save directory under the save file name with a dot prepended,
    // so x.mp4 is checked as .x.mp4. Only if it exists is the play id looked up in the download
    // database, with PlayDownloadedListener receiving the result.
    if (file != null && file.exists()) {
      // 在数据库中查出该条数据,判断是否是本地下载数据库中的数据。
      VideoDownloadAccess.getCursorByPlayedId(
          "" + videoDownload.getPlayId(), new PlayDownloadedListener(
              this, videoDownload));

    } else {// 文件不存在
      ToastTools.getToast(
          mContext,
          mContext.getResources().getString(
              R.string.file_not_exist)).show();
    }

  }

  final void onPlayVideo(DownloadTaskInfo videoDownload,
      AlbumDownloadTaskCallback taskCallback) {
    final String passportState = Environment.getExternalStorageState();
    // Any external-storage state other than mounted shows a toast and returns, so the task
    // callback is reached only when storage is mounted.
    if (!Environment.MEDIA_MOUNTED.equals(passportState)) {
      ToastTools.getToast(
          mContext,
          mContext.getResources().getString(
              R.string.preload_msg_sdcard_unavailable)).show();
      return;
    }

    taskCallback.onTaskChanged(videoDownload);
  }

}
