/*
 * Builds upload titles, turns local video records into upload entities, decides whether automatic
 * upload may start, looks up the logged-in user, and starts upload tasks. checkAutoUploadNetwork
 * first checks the active network against stored settings and may stop early through one of its
 * callbacks. Otherwise it requests the server control switch, and UploadSwitchBinder passes the
 * reply to a holder that wraps actionListener. Entities from toVideoUploadEntities can be passed
 * straight to submitVideoUploads, which starts one "auto_video_upload" task for each entity.
 */
package com.sohu.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.database.impl.SohuUserAccess;
import com.sohu.app.dataloader.AsyncDataLoaderParam;
import com.sohu.app.dataloader.AsyncDataProvider;
import com.sohu.app.dataloader.DefaultAsyncDataBinder;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.openapi.entity.OpenAPIWrap;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.app.upload.entity.VideoUploadEntity;
import com.sohu.app.widgetHelper.localVideoThumb.LocalVideoInfo;
import com.sohu.common.task2.TaskManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.client.methods.HttpGet;

public final class UploadHelper2 {

	/**
	 * 上传对象,用户
	 */
	public static int TYPE_USER = 1;
	/**
	 * 上传对象,设备
	 */
	public static int TYPE_DEVICE = 2;

	/**
	 * 构造上传标题(用户or设备)
	 * 
	 * @param uploadType
	 *            上传对象
	 * @param currentUser
	 *            当前用户,可为null
	 * @param anonymous
	 *            匿名
	 * @param groupName
	 *            分组名
	 * @param groupSuffix
	 *            分组后缀
	 * @return 上传标题
	 */
	public static String buildUploadTitle(int uploadType, SohuUser currentUser,
			String anonymous, String groupName, String groupSuffix) {
		// Any uploadType other than TYPE_USER or TYPE_DEVICE matches neither branch, so the empty
		// string is returned.
		String result = "";
		if (uploadType == TYPE_USER) {
			String currentUserName = "";
			if (currentUser != null) {
				// A nickname takes precedence over the account name, and whitespace-only values
				// are skipped; for example, nickname "  " with name "bob" gives "bob".
				if (currentUser.getNickName() != null
						&& !"".equals(currentUser.getNickName().trim())) {
					currentUserName = currentUser.getNickName();
				} else if (currentUser.getName() != null
						&& !"".equals(currentUser.getName().trim())) {
					currentUserName = currentUser.getName();
				}
			}

			// If neither name is non-blank, the caller's anonymous label is used instead.
			currentUserName = (currentUserName == null || ""
					.equals(currentUserName.trim())) ? anonymous
					: currentUserName;
			// The trailing space in the pattern separates the minute from the user name, so the
			// title is date, space, name, then groupSuffix with no separator.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm ");
			Date date = new Date();
			String tempDateStr = format.format(date);
			result = tempDateStr + currentUserName + groupSuffix;
		} else if (uploadType == TYPE_DEVICE) {
			// Device titles are groupName followed directly by the device model string, with no
			// separator.
			result = groupName + Build.MODEL;
		}
		return result;
	}


	/**
	 * 转化为上传实体
	 * 
	 * @param localVideoList
	 *            视频实体集合
	 * @param isBatch
	 *            是否批量上传
	 * @param title
	 *            视频标题
	 * @param introduction
	 *            视频介绍
	 * @param passport
	 *            用户passport,为空时不设置
	 * @return
	 */
	public static ArrayList<VideoUploadEntity> toVideoUploadEntities(
			ArrayList<LocalVideoInfo> localVideoList, boolean isBatch,
			String title, String introduction, String passport) {
		// A null input list returns null rather than an empty list, and null elements are skipped,
		// so the result can be shorter than the input.
		ArrayList<VideoUploadEntity> uploadEntities = null;
		if (localVideoList != null) {
			VideoUploadEntity entitiyTmp = null;
			VideoUploadEntity entity = null;
			LocalVideoInfo tempVideoInfo = null;
			uploadEntities = new ArrayList<VideoUploadEntity>();
			for (int i = 0; i < localVideoList.size(); i++) {
				tempVideoInfo = localVideoList.get(i);
				if (tempVideoInfo != null) {// 其实不用判断,但怕视频集合中有空实体
					entitiyTmp = new VideoUploadEntity(
							tempVideoInfo.filePath);
					if (isBatch) {
						// Batch entries get privacy level 3, category 124, no site sync and flag
						// 1; the single-upload branch sets only category 124 and flag 0, leaving
						// level and sync untouched.
						entitiyTmp.setPlevel(3);// 视频上传权限
						entitiyTmp.setCategoriesId(124);// 其他分类
						entitiyTmp.setSnsIds(null);// 第一批上传不同步到其他站点
						entitiyTmp.setUpload_Flag(1);// 批量上传,0单个上传
						StringBuilder shootDateLog = new StringBuilder(
								"from batchUpload shoot date :");
						SimpleDateFormat shootDateFormat = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						Calendar shootCalendar = Calendar.getInstance();
						shootCalendar.setTimeInMillis(tempVideoInfo
								.getShootDate());
						shootDateLog.append(shootDateFormat.format(shootCalendar
								.getTime()));
					} else {
						entitiyTmp.setCategoriesId(124);// 其他分类
						entitiyTmp.setUpload_Flag(0);// 批量上传,0表示单个上传,1表示批量上传
					}

					// Every entity in one call gets the same title and introduction.
					entity = entitiyTmp;
					entity.setIntroduction(introduction);
					entity.setTitle(title);
					entity.setShootDate(tempVideoInfo
							.getShootDate());
					String duration = tempVideoInfo.duration;
					// The duration string is parsed as an integer and formatted; a null or blank
					// value gives "unknown", and a non-numeric value throws NumberFormatException,
					// which ends the whole conversion.
					entity.setVideoLength(duration != null
							&& !"".equals(duration.trim()) ? DurationFormatter
							.format(Integer.parseInt(tempVideoInfo.duration))
							: "unknown");
					entity.setImageId(tempVideoInfo.id);
					// passport由调用方传入
					if (passport != null && !"".equals(passport.trim())) {
						entity.setPassPort(passport);
					}
					uploadEntities.add(entity);
				}
			}
		}
		return uploadEntities;
	}

	/**
	 * 由用户设置决定是否能自动上传
	 * 
	 * @param context
	 * @param actionListener
	 */
	public static void checkAutoUploadNetwork(final Context context,
			final ActionCallback actionListener,
			final MobileDisabledCallback noInternetHandler,
			final MobileNotifyCallback wifiOnlyHandler,
			final NetworkGateCallback librayUpdateHandler) {
		// A null context does nothing and invokes no callback.
		if (null != context) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();
			// With no active or available network, and on WiFi, the preference checks are skipped
			// and the server switch is still requested.
			if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
				if (ConnectivityManager.TYPE_WIFI != activeNetworkInfo
						.getType()) {
					// 当前是手机网络
					boolean g3g2Enabled = SettingsSharedpreferenceTools
							.getSharedBooleanData(context.getApplicationContext(),
									"g3g2",
									SettingsSharedpreferenceTools.default_open_3g2g);
					if (g3g2Enabled) {
						// 判断是否开启了wifi在线
						String uploadNetworkType = SettingsSharedpreferenceTools
								.getSharedStringData(
										context.getApplicationContext(),
										"auto_upload_network",
										"wifi");
						// 除了WIFI可用外是否提示
						if ("all".equals(uploadNetworkType)) {
							// The notify callback does not stop the flow: after onNotify the
							// server switch request is still sent.
							boolean shouldNotify = SettingsSharedpreferenceTools
									.getSharedBooleanData(
											context.getApplicationContext(),
											"notify_me_in_g3g2",
											SettingsSharedpreferenceTools.default_g3g2_notify);
							if (shouldNotify && wifiOnlyHandler != null) {
								wifiOnlyHandler.onNotify();// 提示是否继续3g2g上传
							}
						} else {
							// 仅WIFI环境可用
							if (null != librayUpdateHandler) {
								librayUpdateHandler.onBlocked();
							}
							return;
						}
					} else {
						// 不具备网络上传条件,此为对外总开关
						if (noInternetHandler != null) {
							noInternetHandler.onDisabled();
						}
						return;
					}
				}
			}
			// 判断云端控制是否是自动上传
			UploadSwitchViewHolder holder = new UploadSwitchViewHolder(
					actionListener);
			String requestURL = URLFactory.getServerControlSwitchUrl();
			AsyncDataLoaderParam asyncDataLoaderParam = new AsyncDataLoaderParam();
			asyncDataLoaderParam.setRequest(new HttpGet(requestURL));
			asyncDataLoaderParam.setLoadMode(2);
			asyncDataLoaderParam
					.setDataType(OpenAPIWrap.ServerControlSwitch.class);
			asyncDataLoaderParam.setCheckMode(1);
			DefaultAsyncDataBinder dataListener = new UploadSwitchBinder(holder);
			AsyncDataProvider.getData(asyncDataLoaderParam, dataListener);
		}
	}

	/**
	 * 查询当前登录用户
	 * 
	 * @param callback
	 *            用户信息回调
	 * @param loginCallback
	 *            是否登录成功的回调
	 */
	public static void queryCurrentLoginUser(final UserCallback callback,
			final StatusCallback loginCallback) {
		// UserQueryListener receives the query result, passes it on to both callbacks and closes
		// the cursor.
		SohuUserAccess.queryCurrentLoginUser(new UserQueryListener(callback,
				loginCallback));
	}

	/**
	 * 提交视频上传任务
	 * 
	 * @param list
	 *            上传实体集合
	 */
	public static void submitVideoUploads(ArrayList<VideoUploadEntity> list) {
		// A null or empty list starts nothing.
		if (list != null && list.size() > 0) {
			if (list != null && list.size() > 0) {
				for (VideoUploadEntity entity : list) {
					if (entity != null) {
						new StringBuilder("currentPart:")
								.append(entity.getUploadedPart())
								.append("totalPart:")
								.append(entity.getUploadTotal());
						// Each non-null entity is started as its own task on the shared
						// "auto_video_upload" manager.
						TaskManager.getInstance("auto_video_upload").startTask(entity);
					}
				}
			}
		}
	}
}
