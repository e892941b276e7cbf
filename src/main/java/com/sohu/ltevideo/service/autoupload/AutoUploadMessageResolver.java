/*
 * Decides, for one service request, whether to run an automatic upload round, and ends the round
 * by calling afterExcuted on excuteMonitor. resolveMessage reads the request's context and intent.
 * It then collects local videos, either from the intent's list after a new shoot or from a scan
 * when charging. uploadLocalVideos asks UploadHelper2 for the logged-in user: ResolverUserCallback
 * stores it in sohuUser and UploadAccessCallback reads that field, builds upload entities and
 * queries the DB. As an Observer, update reacts to task, network and AutoUploadManager events by
 * starting or force-stopping the "auto_video_upload" task group.
 */
package com.sohu.ltevideo.service.autoupload;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.appHelper.netHelper.NewNetworkInfoObservable;
import com.sohu.app.database.impl.UploadAccess;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.ointerface.IExcuteMonitor;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.app.upload.entity.VideoUploadEntity;
import com.sohu.app.widgetHelper.localVideoThumb.LocalVideoInfo;
import com.sohu.app.widgetHelper.localVideoThumb.VideoThumb;
import com.sohu.common.task2.TaskEvent;
import com.sohu.common.task2.TaskManager;
import com.sohu.common.util.UploadHelper2;
import com.sohu.ltevideo.receiver.AutoUploadReceiver;
import com.sohu.ltevideo.service.MessageResolver;
import com.sohu.ltevideo.service.ServiceRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * <p>
 * 在这里决策是否需要进行自动上传，主要的判断条件为：是否打开自动上传、当前网络、是否在充电
 */
public class AutoUploadMessageResolver implements MessageResolver, Observer {
	public static final String TAG = "AutoUploadMessageResolver";

	/**
	 * Taken from the latest request; the callbacks and update read settings and resources through
	 * whatever context that request carried.
	 */
	Context context;

	ServiceRequest sohuVideoServiceMsgObj;

	/**
	 * Intent of the current request; its FROM extra selects where the video list comes from.
	 */
	private Intent intent;

	/**
	 * 拍好了待上传本地视频，需要扫描的
	 */
	public ArrayList<LocalVideoInfo> localVideoInfos;

	/**
	 * localVideoInfos -> VideoUploadEntity
	 */
	public ArrayList<VideoUploadEntity> videoUploadEntities;

	/**
	 * 保存在DB中的上传任务
	 */
	public ArrayList<VideoUploadEntity> dbUploadEntities;

	/**
	 * 当前登录的用户
	 */
	SohuUser sohuUser;

	/**
	 * 收到的消息副本
	 */
	final Message updateMsg = Message.obtain();

	/**
	 * One monitor is shared by every exit path; each afterExcuted call tells the service the
	 * current round has ended.
	 */
	final IExcuteMonitor excuteMonitor = new ServiceEndMonitor(this);

	/**
	 * 拍摄完成后触发
	 */
	public static final String FROM_NEW_SHOOT = "new_shoot";

	/**
	 * 充电时触发
	 */
	public static final String FROM_CHARGING = "charging";

	/**
	 * 区分以上两种Type
	 */
	public static final String FROM = "from";

	/**
	 * 新拍摄的视频列表
	 */
	public static final String VIDEOS = "videos";

	/**
	 * Works on the copy in updateMsg, so later reads do not depend on the caller's Message object.
	 */
	@Override
	public void resolveMessage(final Message msgObj) {
		if (msgObj == null) {
			return;
		}
		updateMsg.copyFrom(msgObj);

		sohuVideoServiceMsgObj = (ServiceRequest) updateMsg.obj;

		// Turning the global switch off ends the round at once; the service is told through
		// sohuVideoServiceMsgObj, so it is set first.
		boolean auto_upload_state = SettingsSharedpreferenceTools.app_open_auto_upload;

		// 如果全局配置已经改变成了false，结束本次处理
		if (!auto_upload_state) {
			if (excuteMonitor != null) {
				excuteMonitor.afterExcuted();
			}
			return;
		}
		// A null request, or one without context or intent, returns without calling afterExcuted,
		// so this path does not report the round as ended.
		if (sohuVideoServiceMsgObj != null) {
			context = sohuVideoServiceMsgObj.getContext();
			intent = sohuVideoServiceMsgObj.getIntent();
			if (context == null || intent == null) {
				return;
			}

			String from = intent.getStringExtra(FROM);

			// Only the two FROM values start work; any other value, including a missing extra,
			// ends the round at once.
			if (FROM_NEW_SHOOT.equals(from)) {
				// If the VIDEOS extra is absent, uploadLocalVideos receives null and ends the
				// round.
				localVideoInfos = intent.getParcelableArrayListExtra(VIDEOS);

				uploadLocalVideos(localVideoInfos);
			} else if (FROM_CHARGING.equals(from)) {
				// For charging, the list comes from VideoThumb.getVideoList, given 2 and the
				// stored last upload time, which is 0 when none is stored.
				VideoThumb videoThumb = new VideoThumb(context);
				long lasstTimeStamp = ConfigurationSharedPreferences
						.getLastUploadTime(context.getApplicationContext(), 0l);
				localVideoInfos = videoThumb
						.getVideoList(2,
								lasstTimeStamp);
				uploadLocalVideos(localVideoInfos);
			} else {
				if (excuteMonitor != null) {
					excuteMonitor.afterExcuted();
				}
			}
		}
	}

	/**
	 * UploadAccessCallback.onSuccess reads sohuUser, so it relies on ResolverUserCallback having
	 * stored the user before it runs. A null or empty list goes to updateAutoUploadState(false),
	 * which ends the round and leaves running tasks alone.
	 */
	private void uploadLocalVideos(ArrayList<LocalVideoInfo> localVideoInfos) {
		if (localVideoInfos != null && localVideoInfos.size() > 0) {
			UploadHelper2.queryCurrentLoginUser(new ResolverUserCallback(this),
					new UploadAccessCallback(this, localVideoInfos));
		} else {
			String tmpStr = "uploadLocalVideos autoUpload'size = "
					+ (localVideoInfos == null ? 0 : localVideoInfos.size());

			updateAutoUploadState(false);
		}
	}

	/**
	 * 是否可以自动上传
	 * 
	 * @param net_state 当前网络状态
	 * @param open_auto_upload 是否打开自动上传
	 * @param only_charge_auto_upload 是否仅在充电时自动上传
	 * @param only_wifi_auto_upload 是否仅在WIFI下自动上传
	 * @param open_3g2g 是否允许3G/2G网络
	 * @return 是否满足所有设置
	 */
	private boolean canAllSettingPass(int net_state,
			boolean open_auto_upload, boolean only_charge_auto_upload,
			boolean only_wifi_auto_upload, boolean open_3g2g) {
		// Checks run in order: the master switch, the charging requirement against
		// AutoUploadReceiver.charging, Wi-Fi-only, then the 3G/2G permission; states 3 and 4 count
		// as 3G/2G. Example: switch on, Wi-Fi-only set, net_state 3 gives false. With the switch
		// on, state 5 returns true even when the earlier checks failed; with the switch off the
		// result is false for any state.
		boolean canAllSettingPass = true;

		if (!open_auto_upload) { // 没有打开自动上传
			canAllSettingPass = false;
		} else {// 打开自动上传

			// 是否满足 只在充电可以自动上传
			if (only_charge_auto_upload && (!AutoUploadReceiver.charging)) {
				canAllSettingPass = false;
			} else { // 不需要充电，或者正在充电

				// 是否满足仅仅WIFI上传
				if (only_wifi_auto_upload
						&& (net_state == 3 || net_state == 4)) {
					canAllSettingPass = false;
				} else { // 没有 wifi下，还是有可能上传的

					// 是否满足 只要在 2g/3G允许上传的
					if ((!open_3g2g)
							&& (net_state == 3 || net_state == 4)) { // 如果3G2G关闭
																		// ，网络是3G或2G
																		// ，则不能够进行上传
						canAllSettingPass = false;
					}
				}
			}

			if (net_state == 5) {
				canAllSettingPass = true;
			}
		}

		return canAllSettingPass;
	}

	/**
	 * Passing true force-stops every task in the group with reason "stop_man_made" before the
	 * round ends; passing false only ends the round.
	 */
	final void updateAutoUploadState(boolean bool_man_made) {
		if (bool_man_made) {
			TaskManager.getInstance("auto_video_upload")
					.forceStopAll("stop_man_made");
		}
		if (excuteMonitor != null) {
			excuteMonitor.afterExcuted();
		}
	}


	/**
	 * Events with a null observable or null data are ignored. A TaskEvent with no remaining tasks
	 * ends the round. A network value re-reads the stored settings and then starts or force-stops
	 * the group. An AutoUploadManager notification stops the group only when canAllSettingPass
	 * fails, and starts nothing when it passes.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (null == observable || null == data) {
			return;
		}
		if (observable instanceof TaskManager) {
			if (data instanceof TaskEvent) {
				TaskEvent event = (TaskEvent) data;
				if (event.tasks == null || event.tasks.size() <= 0) {// 已经task全部完成了
					if (excuteMonitor != null) {
						excuteMonitor.afterExcuted();
					}
				}
			}
		} else if (observable instanceof NewNetworkInfoObservable) {
			if (data instanceof Integer) {
				Integer value = (Integer) data;
				if (value != null) {
					// On Wi-Fi (1), tasks start when the switch is on and charging is either not
					// required or in progress; every other combination stops the group and ends
					// the round. Values other than 1, 3, 4, -1 and 0 change nothing.
					if (value == 1) {// wifi网络
						if (SettingsSharedpreferenceTools.getSharedBooleanData(
								context,
								"open_auto_upload",
								SettingsSharedpreferenceTools.default_open_auto_upload)) {
							if (!SettingsSharedpreferenceTools
									.getSharedBooleanData(
											context,
											"only_charge_auto_upload",
											SettingsSharedpreferenceTools.default_only_charge_upload)) {
								TaskManager.getInstance(
										"auto_video_upload")
										.startAll();
							} else {
								if (AutoUploadReceiver.charging) {
									TaskManager
											.getInstance(
													"auto_video_upload")
											.startAll();
								} else {
									// 停止所有上传
									TaskManager
											.getInstance(
													"auto_video_upload")
											.forceStopAll("stop_man_made");
									if (excuteMonitor != null) {
										excuteMonitor.afterExcuted();
									}
								}
							}
						} else {
							// 停止所有上传
							TaskManager.getInstance(
									"auto_video_upload")
									.forceStopAll("stop_man_made");
							if (excuteMonitor != null) {
								excuteMonitor.afterExcuted();
							}
						}
					} else if (value == 3 || value == 4) {
						// 3G/2G网络
						if (SettingsSharedpreferenceTools
								.getSharedBooleanData(
										context,
										"g3g2",
										SettingsSharedpreferenceTools.default_open_3g2g)) {

							// Reached only with g3g2 on. Starting also needs the master switch,
							// auto_upload_network equal to "all" (default "wifi"), and the same
							// charging rule as on Wi-Fi. Example: with both switches on and the
							// network setting "wifi", the group is stopped.
							if (SettingsSharedpreferenceTools
									.getSharedBooleanData(
											context,
											"open_auto_upload",
											SettingsSharedpreferenceTools.default_open_auto_upload)) {
								if ("all".equals(SettingsSharedpreferenceTools
										.getSharedStringData(
												context,
												"auto_upload_network",
												"wifi"))) {
									if (!SettingsSharedpreferenceTools
											.getSharedBooleanData(
													context,
													"only_charge_auto_upload",
													SettingsSharedpreferenceTools.default_only_charge_upload)) {
										TaskManager
												.getInstance(
														"auto_video_upload")
												.startAll();
									} else {
										if (AutoUploadReceiver.charging) {
											TaskManager
													.getInstance(
															"auto_video_upload")
													.startAll();
										} else {
											// 停止所有上传
											TaskManager
													.getInstance(
															"auto_video_upload")
													.forceStopAll(
															"stop_man_made");
											if (excuteMonitor != null) {
												excuteMonitor
														.afterExcuted();
											}
										}
									}
								} else {
									// 停止所有上传
									TaskManager
											.getInstance("auto_video_upload")
											.forceStopAll("stop_man_made");
									if (excuteMonitor != null) {
										excuteMonitor.afterExcuted();
									}
								}
							} else {
								// 停止所有上传
								TaskManager
										.getInstance(
												"auto_video_upload")
										.forceStopAll("stop_man_made");
								if (excuteMonitor != null) {
									excuteMonitor.afterExcuted();
								}
							}
						} else { // 仅wifi上传
							// 停止所有上传
							TaskManager.getInstance(
									"auto_video_upload")
									.forceStopAll("stop_man_made");
							if (excuteMonitor != null) {
								excuteMonitor.afterExcuted();
							}
						}
					} else if (value == -1
							|| value == 0) {
						// 停止所有上传
						TaskManager.getInstance(
								"auto_video_upload")
								.forceStopAll("stop_man_made");
						if (excuteMonitor != null) {
							excuteMonitor.afterExcuted();
						}

					}
				} else {
					// 停止所有上传
					TaskManager.getInstance(
							"auto_video_upload")
							.forceStopAll("stop_man_made");
					if (excuteMonitor != null) {
						excuteMonitor.afterExcuted();
					}
				}
			} else {
				// 停止所有上传
				TaskManager.getInstance(
						"auto_video_upload")
						.forceStopAll("stop_man_made");
				if (excuteMonitor != null) {
					excuteMonitor.afterExcuted();
				}
			}
		} else if (observable instanceof AutoUploadManager) {
			// The Wi-Fi-only flag is true when auto_upload_network is "wifi", which is also its
			// default. The network state comes from NetTools at the moment of the call.
			if (!canAllSettingPass(NetTools.checkNetState(context),
					SettingsSharedpreferenceTools
							.getSharedBooleanData(
									context,
									"open_auto_upload",
									SettingsSharedpreferenceTools.default_open_auto_upload),
					SettingsSharedpreferenceTools
							.getSharedBooleanData(
									context,
									"only_charge_auto_upload",
									SettingsSharedpreferenceTools.default_only_charge_upload),
					"wifi".equals(SettingsSharedpreferenceTools
							.getSharedStringData(
									context,
									"auto_upload_network",
									"wifi")),
					SettingsSharedpreferenceTools
							.getSharedBooleanData(
									context,
									"g3g2",
									SettingsSharedpreferenceTools.default_open_3g2g))) {
				// 停止所有上传
				TaskManager.getInstance(
						"auto_video_upload")
						.forceStopAll("stop_man_made");
				if (excuteMonitor != null) {
					excuteMonitor.afterExcuted();
				}
			}
		}
	}

	/**
	 * 重新启动所有任务
	 */
	private void reStartAllTask() {
		// Starts every task in the same group that update and updateAutoUploadState stop.
		TaskManager.getInstance("auto_video_upload")
				.startAll();
	}

	/**
	 * Linear scan by file path that returns the index of the first matching entity, skipping null
	 * entries. A null or empty list, or no match, gives null. Example: paths [a, b, a] with
	 * filePath a give index 0.
	 */
	final UploadMatchResult containsUpload(String filePath,
			List<VideoUploadEntity> listData) {

		if (listData != null && listData.size() > 0) {

			for (int i = 0; i < listData.size(); i++) {
				VideoUploadEntity tmpEntity = listData.get(i);
				
				if(tmpEntity!=null&&tmpEntity.getFilePath().equals(filePath)){
					return new UploadMatchResult(i);
				}
			}
		}
		return null;
	}

	/**
	 * Queries stored upload entities with flag 1 and passes them to UploadDbResultListener;
	 * UploadAccessCallback.onSuccess runs the same query with the resolver's context.
	 */
	private void filterAutoUploadsInDB(Context context) {
		UploadAccess.getCursorForAllVideoUploadEntityByFlag(
				1,
				new UploadDbResultListener(this, context));
	}
}
