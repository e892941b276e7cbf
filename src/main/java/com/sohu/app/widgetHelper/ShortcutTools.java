/*
 * Manages a launcher shortcut for the app. It queries the launcher's favorites content provider to
 * test for a shortcut, deletes one whose intent matches a title, and creates one by broadcasting
 * the INSTALL_SHORTCUT intent. isNeedCreate decides from SharedPreferences whether creation should
 * be offered, and saveInfo records each decision by updating those values. isFirstRun and
 * updateFirstRun keep a separate first-run flag in a different preferences file.
 */
package com.sohu.app.widgetHelper;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;

import java.util.Date;

public class ShortcutTools {
	Context mContext;
	/**
	 * Keys in the shareName preferences file that saveInfo writes and isNeedCreate reads.
	 */
	private final String ISNEEDINIT = "isNeedInit";
	private final String ISCREATED = "isCreated";
	private final String ISNOTICE = "isNotice";
	private final String TIME = "time";
	private final String TIMES = "times";

	/**
	 * The create-decision file; shortcut and shortcut_first name a separate file and key for the
	 * first-run flag.
	 */
	private String shareName = "sohutv_shortcut";
	private String shortcut = "shortcut";
	private String shortcut_first = "First";
	/**
	 * Seven days in milliseconds: 60*60*24*7*1000 = 604800000, which still fits in an int before
	 * widening to long.
	 */
	private long duration = 60 * 60 * 24 * 7 * 1000;
	/**
	 * isNeedCreate offers creation only while the stored TIMES count is at most this value.
	 */
	private int maxTimes = 3;

	public ShortcutTools(Context context) {
		mContext = context;
	}

	/**
	 * 删除指定快捷方式
	 *
	 * @param resourceId
	 * @param title
	 */
	private void delShortcut(final int resourceId, final String title) {
		// Runs on its own thread, so the caller returns before the deletion happens. Only the
		// first favorites row whose intent contains title as a substring is deleted.
		new Thread() {
			@Override
			public void run() {
				String uriStr = "";
				// Below SDK 8 (FROYO) the older launcher authority is used, otherwise launcher2;
				// both shortcut checks choose the provider the same way.
				if (Build.VERSION.SDK_INT < 8) {
					uriStr = "content://com.android.launcher.settings/favorites?notify=true";
				} else {
					uriStr = "content://com.android.launcher2.settings/favorites?notify=true";
				}
				Uri CONTENT_URI = Uri.parse(uriStr);
				ContentResolver resolver = mContext.getContentResolver();
				final Cursor c = resolver.query(CONTENT_URI, null,
						"intent LIKE ?", new String[] { "%" + title + "%" },
						null);
				if (c != null && c.moveToFirst()) {
					final int idIndex = c.getColumnIndexOrThrow("_id");
					final long id = c.getLong(idIndex);
					resolver.delete(CONTENT_URI, "_id=" + id, null);
				}
				if (c != null) {
					c.close();
				}
			}
		}.start();
	}

	// 判断快捷方式是否存在
	public static boolean hasShortCut(Context context, String title) {
		boolean result = false;
		String uriStr = "";
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
			uriStr = "content://com.android.launcher.settings/favorites?notify=true";
		else
			uriStr = "content://com.android.launcher2.settings/favorites?notify=true";
		final Uri CONTENT_URI = Uri.parse(uriStr);
		Cursor cursor = null;
		// Matches the exact title. A null cursor or any exception from the query yields false.
		try {
			cursor = context.getContentResolver().query(CONTENT_URI, null,
					"title=?", new String[] { title }, null);
			if (cursor == null) {
				return result;
			} else if (cursor.moveToFirst()) {
				return true;
			}
		} catch (Exception e) {
			result = false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	// 判断快捷方式是否存在
	private boolean hasShortcut(int resourceId) {
		String uriStr = Build.VERSION.SDK_INT < 8 ? "content://com.android.launcher.settings/favorites?notify=true"
				: "content://com.android.launcher2.settings/favorites?notify=true";
		Uri CONTENT_URI = Uri.parse(uriStr);
		// Unlike the static hasShortCut, this accepts any favorite whose icon belongs to this
		// package, without matching a title, and it lets query exceptions reach the caller.
		ContentResolver resolver = mContext.getContentResolver();
		// title需要根据语言定
		final Cursor c = resolver.query(CONTENT_URI, new String[] { "title" },
				"iconPackage=?", new String[] { mContext.getPackageName() },
				null);
		boolean result = false;
		// This is true when at least one favorite row carries this package as iconPackage.
		if (c != null && c.getCount() > 0) {
			result = true;
		}
		if (c != null) {
			c.close();
		}
		return result;
	}

	private void saveInfo(boolean isNeedInit, boolean isCreated,
			boolean isNewNotice) {
		SharedPreferences sh = mContext.getSharedPreferences(shareName,
				Context.MODE_PRIVATE);
		// TIMES defaults to 1 and is incremented on each save, so the first save stores 2. The
		// current time is stamped on every save, and commit writes synchronously.
		int times = sh.getInt(TIMES, 1);
		sh.edit().putBoolean(ISNEEDINIT, isNeedInit)
				.putBoolean(ISCREATED, isCreated)
				.putBoolean(ISNOTICE, isNewNotice)
				.putLong(TIME, new Date().getTime()).putInt(TIMES, times + 1)
				.commit();
	}

	/**
	 * 添加快捷方式
	 *
	 * @param context
	 *            上下文
	 * @param title
	 *            快捷方式标题名称
	 * @param iconResId
	 *            快捷方式icon资源id
	 */
	public void addShortcut(Context context, String title, String x, String y,
			@SuppressWarnings("rawtypes") Class actClz, int iconResId,
			String toastMsg) {
		// 快捷方式名称
		boolean result = (null != title && !"".equals(title.trim()));
		if (result) {
			// A null or blank title does nothing. If a shortcut with exactly this title already
			// exists, toastMsg is shown instead of sending the broadcast.
			if (!hasShortCut(context, title)) {
				Intent shortcut = new Intent(
						"com.android.launcher.action.INSTALL_SHORTCUT");
				// 快捷方式名称
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
				shortcut.putExtra("duplicate", false); // 不允许重复创建
				Intent intent = new Intent(context, actClz);
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
				Parcelable icon = Intent.ShortcutIconResource.fromContext(
						context, iconResId); // 快捷方式的图标
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
				context.sendBroadcast(shortcut);
			} else {
				ToastTools.getToast(context, toastMsg).show();
			}
		}
	}

	/**
	 * 创建快捷方式
	 *
	 * @param resourceId
	 * @param iconId
	 * @param title
	 */
	public void createShortcut(final int resourceId, final int iconId,
			final String title) {
		// Runs off the calling thread. The deletion inside it is not waited for, because
		// delShortcut starts a further thread of its own.
		new Thread() {
			public void run() {
				delShortcut(resourceId, title);

				Intent shortcut = new Intent(
						"com.android.launcher.action.INSTALL_SHORTCUT");
				// 快捷方式名称: the string resource (title names the activity)
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, mContext.getString(resourceId));
				shortcut.putExtra("duplicate", false); // 不允许重复创建
				Intent intent = new Intent();
				// The launch intent names only the package, with MAIN and LAUNCHER, rather than an
				// activity class.
				intent.setPackage(mContext.getPackageName());
				// 下面两个属性是为了当应用程序卸载时桌面上的快捷方式会删除
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
				Parcelable icon = Intent.ShortcutIconResource.fromContext(
						mContext, iconId); // 快捷方式的图标
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
				mContext.sendBroadcast(shortcut);
			}
		}.start();
	}

	public boolean isFirstRun() {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				shortcut, Context.MODE_PRIVATE);
		// Stays true until updateFirstRun stores false.
		boolean isFirstRun = sharedPreferences.getBoolean(shortcut_first, true);
		return isFirstRun;
	}

	public boolean isNeedCreate(int resourceId, String title) {
		SharedPreferences prefs = mContext.getSharedPreferences(shareName,
				Context.MODE_PRIVATE);
		boolean isNeedInit = prefs.getBoolean(ISNEEDINIT, true);
		boolean isCreated = prefs.getBoolean(ISCREATED, false);
		boolean isNewNotice = prefs.getBoolean(ISNOTICE, true);
		boolean isCreate = false;
		// An untouched file needs init, so the title's shortcut is deleted and, for this decision
		// only, the created and notice flags count as false and true.
		if (isNeedInit) {
			delShortcut(resourceId, title);
			isCreated = false;
			isNewNotice = true;
		}
		if (!hasShortcut(resourceId)) {
			long recordTime = prefs.getLong(TIME, 0);
			int recordTimes = prefs.getInt(TIMES, 1);
			// Example: a recordTime of 0 (never saved) skips the week check. After two saves TIMES
			// is 3 and creation is still allowed; a third save makes it 4, after which it is no
			// longer offered.
			if (!isCreated && isNewNotice
					&& ((recordTime <= 0)
							|| (new Date().getTime() - recordTime >= duration))
					&& recordTimes <= maxTimes) {
				isCreate = true;
			}
		}
		return isCreate;
	}

	public void saveInfo(boolean isCreated, boolean isNewNotice) {
		// Always clears the need-init flag, so later isNeedCreate calls stop deleting the
		// shortcut.
		saveInfo(false, isCreated, isNewNotice);
	}

	public void updateFirstRun(boolean isFirstRun) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				shortcut, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(shortcut_first, isFirstRun);
		editor.commit();
	}

}
