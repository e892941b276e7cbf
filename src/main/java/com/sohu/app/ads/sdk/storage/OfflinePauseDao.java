/*
 * Persists offline pause ads, one per vid, in the offlinePause SQLite table. Each public method
 * holds the shared lock, opens the database, runs its statements in a transaction and closes the
 * database again. Any exception is logged and swallowed, so callers see only a default result.
 * Impressions are stored as one "@"-joined string and split again on load. loadExpiredVids finds
 * stale rows, and countByStaticResource tells whether an image path is still used by other vids.
 */
package com.sohu.app.ads.sdk.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sohu.app.ads.sdk.util.StringUtils;
import com.sohu.app.ads.sdk.log.YPLog;
import com.sohu.app.ads.sdk.model.AdCommon;
import com.sohu.app.ads.sdk.model.OffsetTracker;
import com.sohu.app.ads.sdk.model.Tracker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final  class OfflinePauseDao {

	/**
	 * Static, so every instance uses the helper from the most recent constructor call.
	 */
	private static DatabaseHelper database;// 步骤1：得到DatabaseHelper对象
	/**
	 * The methods are also synchronized, but that only locks per instance; this static lock
	 * serializes work across all instances.
	 */
	private static Object lock = new Object();// 同步锁

	public OfflinePauseDao(Context context) {
		database = new DatabaseHelper(context);
	}
	
	
	/**
	 * 保存离线暂停广告（先删除该vid的旧记录）
	 * @param vid
	 * @param common
	 */
	public synchronized void saveOfflinePause(String vid, AdCommon common) {
		synchronized (lock) {

			// 步骤2：初始化数据库，如果它不存在会创建数据库（有待优化）
			SQLiteDatabase db = database.getWritableDatabase();

			db.beginTransaction();

			try {
				// Deleting first makes a repeated save replace the old row instead of adding
				// another. With a null common, the call only deletes.
				db.execSQL("DELETE FROM offlinePause WHERE vid=?;", new String[] { vid });
				
				if (common != null) {
					String impressionStr = null;
					ArrayList<String> impressions = common.getImpressions();
					if (impressions != null && impressions.size() > 0) {
						StringBuilder sb = new StringBuilder();
						for (String impression : impressions) {
							sb.append(impression + "@");
						}
						String imStr = sb.toString();
						// Strips the trailing separator, e.g. ["a","b"] gives "a@b@" and then
						// "a@b". An empty or null list stores null.
						impressionStr = imStr.substring(0, imStr.length() - 1);
					}
					
					// The time column holds the save time in milliseconds, which loadExpiredVids
					// compares against.
					db.execSQL(
							"insert into offlinePause( vid, Impression, StaticResource, NonLinearClickThrough,sdkTracking, time) values(?,?,?,?,?,?)",
							new Object[] {
									vid,
									impressionStr,
									common.getStaticResource(),
									common.getClickThrough(),
									common.getSdkTrackings().toString(), 
									System.currentTimeMillis() });
				}

				db.setTransactionSuccessful();// 调用此方法后 事务被执行后 执行提交( commit)
			} catch (Exception e) {
				// The failure rolls back the whole transaction, including the delete, and nothing
				// reaches the caller.
				YPLog.e(e.toString());
			} finally {
				db.endTransaction();// 当程序员没有调用对setTransactionSuccessful()的调用 事务都会回滚
			}
			// Closing after each call means the next call reopens the database through the helper.
			db.close();// 步骤3：关闭数据库
		}
	}
	
	/**
	 * 查询vid
	 * @param vid
	 * @return
	 */
	public synchronized AdCommon findByVid(String vid) {
		synchronized (lock) {

			// 步骤2：初始化数据库，如果它不存在会创建数据库（有待优化）
			SQLiteDatabase db = database.getReadableDatabase();

			db.beginTransaction();

			AdCommon common = null;
			Cursor cursor;
			try {

				cursor = db.rawQuery(
						"SELECT * FROM offlinePause WHERE vid=?;",
						new String[] { vid });

				// Each row builds a fresh AdCommon, so if several rows match, the last one is
				// returned.
				while (cursor.moveToNext()) {
					
					common = new AdCommon();
					
					try {
						String impressions = cursor.getString(cursor.getColumnIndex("Impression"));
						// A null Impression column throws here; the inner catch leaves impressions
						// empty while the other fields are still read.
						String[] imps = impressions.split("@");
						if (imps != null) {
							for (int i = 0; i < imps.length; i++) {
								common.getImpressions().add(imps[i]);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					common.setStaticResource( cursor.getString(cursor.getColumnIndex("StaticResource")));
					common.setClickThrough(cursor.getString(cursor.getColumnIndex("NonLinearClickThrough")));
					
					String trackingStr = cursor.getString(cursor.getColumnIndex("sdkTracking"));
					if (StringUtils.isNotEmpty(trackingStr)) {
						JSONArray array;
						try {
							array = new JSONArray(trackingStr);
							for (int i = 0; i < array.length(); i++) {
								// Every array element becomes a tracker, even when it has neither
								// id nor trackingUrl.
								Tracker tracker = new OffsetTracker();
								// A non-object element throws ClassCastException, which skips the
								// JSONException handler. The outer catch then logs it, and the
								// partly filled object is still returned.
								JSONObject obj = (JSONObject) array.get(i);
								if (obj.has("id")) {
									String id = (String) obj.get("id");
									if (StringUtils.isNotEmpty(id)) {
										tracker.trackingId = id;
									}
								}
								if (obj.has("trackingUrl")) {
									String trackingUrl = (String) obj.get("trackingUrl");
									if (StringUtils.isNotEmpty(trackingUrl)) {
										tracker.trackingUrl = trackingUrl;
									}
								}
								
								common.getSdkTrackings().add(tracker);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				cursor.close();
				db.setTransactionSuccessful();

			} catch (Exception e) {
				YPLog.e(e.toString());
			} finally {
				db.endTransaction();
			}

			db.close();

			// Null when no row matched or the query itself failed.
			return common;
		}
	}
	
	
	/**
	 * 删除vid
	 * @param vid
	 */
	public synchronized void  deleteByVid(String vid) {
		synchronized (lock) {

			// 步骤2：初始化数据库，如果它不存在会创建数据库（有待优化）
			SQLiteDatabase db = database.getWritableDatabase();

			db.beginTransaction();

			try {

				db.execSQL("DELETE FROM offlinePause WHERE vid=?;", new String[] { vid });
				db.setTransactionSuccessful();
			} catch (Exception e) {
				YPLog.e(e.toString());
			} finally {
				db.endTransaction();
			}

			db.close();
		}
	}
	
	/**
	 * 更新staticResource的信息
	 * @param staticResource 原StaticResource值
	 * @param noStatic 替换后的StaticResource值
	 */
	public synchronized void updateStaticResource(String staticResource, String noStatic) {

		synchronized (lock) {
			// 步骤2：初始化数据库，如果它不存在会创建数据库（有待优化）
			SQLiteDatabase db = database.getWritableDatabase();
			db.beginTransaction();

			try {
				// Every row with the old image value is updated, whatever its vid.
				db.execSQL(
						"UPDATE offlinePause SET StaticResource=? WHERE StaticResource=?;",
						new String[] { noStatic, staticResource });

				db.setTransactionSuccessful();// 调用此方法后 事务被执行后 执行提交( commit)
			} catch (Exception e) {
				YPLog.e(e.toString());
			} finally {
				db.endTransaction();// 当程序员没有调用对setTransactionSuccessful()的调用 事务都会回滚
			}

			db.close();// 步骤3：关闭数据库
		}
	}
	
	/**
	 * 加载所有过期的vid
	 * @return
	 */
	public synchronized ArrayList loadExpiredVids() {
		synchronized (lock) {

			// 步骤2：初始化数据库，如果它不存在会创建数据库（有待优化）
			SQLiteDatabase db = database.getReadableDatabase();

			// Holds vid strings. It is empty if nothing has expired or the query failed.
			ArrayList list = new ArrayList<String>();
			db.beginTransaction();

			try {

				long currentTimeMills = System.currentTimeMillis();
				// Rows written more than 7 days (in ms) ago count as expired.
				String timeStr = String.valueOf(currentTimeMills - (long)7*24*60*60*1000);
				Cursor cursor = db.rawQuery(
						"SELECT * FROM offlinePause WHERE time<?;",
						new String[] { timeStr });

				while (cursor.moveToNext()) {
					list.add(cursor.getString(cursor.getColumnIndex("vid")));
				}

				cursor.close();
				db.setTransactionSuccessful();

			} catch (Exception e) {
				YPLog.e(e.toString());
			} finally {
				db.endTransaction();
			}

			db.close();

			return list;
		}
	}
	
	
	/**
	 * 统计除指定vid外使用该图片地址的记录数
	 * @param staticResource
	 * @param noVid
	 * @return
	 */
	public synchronized int countByStaticResource(String staticResource, String noVid) {
		synchronized (lock) {

			// 步骤2：初始化数据库，如果它不存在会创建数据库（有待优化）
			SQLiteDatabase db = database.getReadableDatabase();

			db.beginTransaction();

			int count = 0;

			try {
				// Excluding noVid means a result of 0 shows that no other vid refers to this
				// image.
				Cursor cursor = db.rawQuery(
						"SELECT count(vid) FROM offlinePause where StaticResource=? and vid != ?;",
						new String[] { staticResource, noVid });

				while (cursor.moveToNext()) {
					// The count query yields one row, so the loop reads it once.
					count = cursor.getInt(0);
				}

				cursor.close();
				db.setTransactionSuccessful();

			} catch (Exception e) {
				YPLog.e(e.toString());
			} finally {
				db.endTransaction();
			}

			db.close();

			return count;
		}
	}
}
