/*
 * Runnable that handles a finished upload task carrying a VideoUploadEntity. It clears that
 * entity's cover URL, sets state 21 and stamps the current time. It then adds the entity as a
 * one-item list to the adapter's video-space data and redraws only when the video-space tab is
 * shown.
 */
package com.sohu.ltevideo;

import com.sohu.app.upload.entity.VideoUploadEntity;
import com.sohu.common.task.DownloadTask2;
import com.sohu.common.task.TaskInfo;
import com.sohu.common.task.TaskState;

import java.util.ArrayList;
import java.util.List;

//更新视频空间数据的task
final class VideoSpaceTaskUpdater implements Runnable {

	private UploadActivity activity;
	private DownloadTask2 task;

	VideoSpaceTaskUpdater(UploadActivity activity, DownloadTask2 task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public final void run() {
		//上传成功后添加进视频空间的数据
		if (null != task) {
			
			// Tasks in any other state, and infos that are not VideoUploadEntity, are ignored.
			if (task != null && task.getTaskState() == TaskState.FINISHED) {
				
				TaskInfo info = task.getTaskInfo();
				
				if (info != null && info instanceof VideoUploadEntity) {
					
					List<VideoUploadEntity> list = new ArrayList<VideoUploadEntity>();
					
					// The changes are made on the task's own info object, not on a copy.
					VideoUploadEntity videoInfo = (VideoUploadEntity) info;
					//清空封面地址
					videoInfo.setCutCoverURL("");
					//状态设为21
					videoInfo.setCurState(21);
					
					// The upload time is stored as epoch milliseconds in decimal text.
					videoInfo.setUploadtime(System.currentTimeMillis()+"");
					
					list.add(videoInfo);
					activity.getUploadAdapter().addVideoSpaceData(list, true);
					
					if (activity.getUploadAdapter().getShowViewId() == R.id.video_space_text) {
						activity.getUploadAdapter().notifyDataSetChanged();
					}
				}
			   
			}
		}
	}
	
}
