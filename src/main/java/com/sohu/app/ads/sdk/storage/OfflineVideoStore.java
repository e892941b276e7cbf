/*
 * Keeps pre-roll adverts for offline play in the offlineVideo table, keyed by vid, and reads them
 * back as VastAd objects. Every method takes the one static lock, opens the database, logs any
 * exception and closes the database. A failure therefore gives an empty or zero result instead of
 * throwing. A saved row's mediaFile can later be rewritten to a local path, and impression lists
 * are stored as one "@"-joined string.
 */
package com.sohu.app.ads.sdk.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sohu.app.ads.sdk.log.YPLog;
import com.sohu.app.ads.sdk.model.VastAd;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Offline pre-roll adverts, one row per advert of a vid, in the offlineVideo table. mediaFile
 * holds the local file once the material is downloaded. Calls from all instances run one at a
 * time.
 */
public final class OfflineVideoStore {
	/** Offline adverts older than this (7 days, in ms) are expired. */
	private static final long EXPIRE_TIME = 7L * 24 * 60 * 60 * 1000;

	/**
	 * Static, so calls are serialised across all instances even though each instance has its own
	 * DatabaseHelper.
	 */
	private static final Object lock = new Object();

	private final DatabaseHelper database;

	public OfflineVideoStore(Context context) {
		database = new DatabaseHelper(context);
	}

	/**
	 * Adds one offline advert of vid.
	 */
	public void saveOfflineAd(String vid, VastAd ad) {
		// Holding the lock until db.close stops a concurrent call on the same helper from using
		// the database after it has been closed.
		synchronized (lock) {
			SQLiteDatabase db = database.getWritableDatabase();
			try {
				ContentValues values = new ContentValues();
				values.put("vid", vid);
				values.put("mediaFile", ad.getMediaFile());
				values.put("duration", ad.getDuration());
				values.put("clickThrough", ad.getClickThrough());
				// An empty list stores an empty string, which queryAds skips, so the advert comes
				// back with no impressions.
				values.put("impression", join(ad.getImpressions()));
				values.put("creativeView", ad.getCreativeView());
				values.put("start", ad.getStart());
				values.put("firstQuartile", ad.getFirstQuartile());
				values.put("midpoint", ad.getMidpoint());
				values.put("thirdQuartile", ad.getThirdQuartile());
				values.put("complete", ad.getComplete());
				values.put("clickTracking", ad.getClickTracking());
				// Save time in ms, which queryVids compares with now minus EXPIRE_TIME.
				values.put("time", System.currentTimeMillis());
				db.insert("offlineVideo", null, values);
			} catch (Exception e) {
				YPLog.e(e.toString());
			}
			db.close();
		}
	}

	/**
	 * Points every advert whose material is mediaFile at the downloaded file filePath.
	 */
	public void updateMediaFile(String filePath, String mediaFile) {
		synchronized (lock) {
			SQLiteDatabase db = database.getWritableDatabase();
			try {
				ContentValues values = new ContentValues();
				values.put("mediaFile", filePath);
				// Matches on the stored material string, so rows of every vid sharing that
				// material get filePath. After the rewrite, a later call with the old material
				// string matches nothing.
				db.update("offlineVideo", values, "mediaFile=?", new String[] { mediaFile });
			} catch (Exception e) {
				YPLog.e(e.toString());
			}
			db.close();
		}
	}

	/**
	 * The offline adverts of vid, in the order they were saved.
	 */
	public ArrayList<VastAd> queryAds(String vid) {
		synchronized (lock) {
			ArrayList<VastAd> ads = new ArrayList<VastAd>();
			SQLiteDatabase db = database.getReadableDatabase();
			try {
				// Ordering by the autoincrement id returns adverts in insert order.
				Cursor cursor = db.query("offlineVideo", null, "vid=?", new String[] { vid }, null, null, "id");
				while (cursor.moveToNext()) {
					VastAd ad = new VastAd();
					ad.setMediaFile(cursor.getString(cursor.getColumnIndex("mediaFile")));
					ad.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
					ad.setClickThrough(cursor.getString(cursor.getColumnIndex("clickThrough")));
					String impression = cursor.getString(cursor.getColumnIndex("impression"));
					if (impression != null && impression.length() > 0) {
						// Splitting at "@" turns a single URL that contains "@" into two
						// impressions.
						for (String url : impression.split("@")) {
							ad.getImpressions().add(url);
						}
					}
					ad.setCreativeView(cursor.getString(cursor.getColumnIndex("creativeView")));
					ad.setStart(cursor.getString(cursor.getColumnIndex("start")));
					ad.setFirstQuartile(cursor.getString(cursor.getColumnIndex("firstQuartile")));
					ad.setMidpoint(cursor.getString(cursor.getColumnIndex("midpoint")));
					ad.setThirdQuartile(cursor.getString(cursor.getColumnIndex("thirdQuartile")));
					ad.setComplete(cursor.getString(cursor.getColumnIndex("complete")));
					ad.setClickTracking(cursor.getString(cursor.getColumnIndex("clickTracking")));
					ads.add(ad);
				}
				cursor.close();
			} catch (Exception e) {
				YPLog.e(e.toString());
			}
			db.close();
			return ads;
		}
	}

	/**
	 * The vids whose offline adverts are expired (saved more than 7 days ago).
	 */
	public HashSet<String> queryVids() {
		synchronized (lock) {
			HashSet<String> vids = new HashSet<String>();
			SQLiteDatabase db = database.getReadableDatabase();
			try {
				// With now = 1,000,000,000 ms the limit is 1,000,000,000 − 604,800,000 =
				// 395,200,000, and older rows are expired. The bound text is converted to a number
				// for the comparison because the time column is INTEGER.
				String limit = String.valueOf(System.currentTimeMillis() - EXPIRE_TIME);
				Cursor cursor = db.rawQuery("SELECT vid FROM offlineVideo WHERE time<?", new String[] { limit });
				// Each expired row adds its vid, and the set collapses the repeats that come from
				// a vid with several adverts.
				while (cursor.moveToNext()) {
					vids.add(cursor.getString(0));
				}
				cursor.close();
			} catch (Exception e) {
				YPLog.e(e.toString());
			}
			db.close();
			return vids;
		}
	}

	/**
	 * How many adverts of vids other than noVid use the material mediaFile.
	 */
	public int countByMediaFile(String mediaFile, String noVid) {
		synchronized (lock) {
			int count = 0;
			SQLiteDatabase db = database.getReadableDatabase();
			try {
				// Rows of noVid are excluded, so a count above zero means another vid still uses
				// the material.
				Cursor cursor = db.rawQuery("SELECT count(vid) FROM offlineVideo WHERE mediaFile=? AND vid!=?",
						new String[] { mediaFile, noVid });
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			} catch (Exception e) {
				YPLog.e(e.toString());
			}
			db.close();
			return count;
		}
	}

	public void deleteByVid(String vid) {
		synchronized (lock) {
			SQLiteDatabase db = database.getWritableDatabase();
			try {
				db.delete("offlineVideo", "vid=?", new String[] { vid });
			} catch (Exception e) {
				YPLog.e(e.toString());
			}
			db.close();
		}
	}

	/**
	 * No separator goes before the first element, so ["a","b"] gives "a@b". A null element is
	 * appended as "null".
	 */
	private static String join(ArrayList impressions) {
		StringBuilder sb = new StringBuilder();
		for (Object impression : impressions) {
			if (sb.length() > 0) {
				sb.append('@');
			}
			sb.append(impression);
		}
		return sb.toString();
	}
}
