package com.sohu.app.database.impl;

import android.content.ContentValues;
import android.database.Cursor;

import com.sohu.app.database.DatabaseAccess;
import com.sohu.app.database.helper.DBExecListener;
import com.sohu.app.database.helper.DBHelperProxy;
import com.sohu.app.database.helper.DBQueryListener;
import com.sohu.app.database.helper.DBQueryObjectListener;
import com.sohu.app.entity.SohuUser;

/**
 * The sohu_video_user table, one row per account, keyed by passport. The logged-in user is the
 * row whose state is SohuUser.LOGIN_SUCCESS ("0"); logging out sets state "10" or deletes the row.
 */
public class SohuUserAccess extends DatabaseAccess {

	/**
	 * Queries the logged-in user, the most recently added first. The listener reads it with
	 * getCurrentSohuUser and closes the cursor.
	 */
	public static void queryCurrentLoginUser(DBQueryListener listener) {
		String sql = "select * from sohu_video_user where state=? order by _id desc";
		DBHelperProxy.rawQuery(sql, new String[] { SohuUser.LOGIN_SUCCESS }, listener);
	}

	/**
	 * Hands the logged-in user, or null when nobody is logged in, to the listener.
	 */
	public static void queryCurrentLoginUser(final DBQueryObjectListener listener) {
		queryCurrentLoginUser(new DBQueryListener() {
			@Override
			public void onResult(Cursor cursor, boolean isSuccess) {
				SohuUser user = null;
				try {
					user = getCurrentSohuUser(cursor);
				} finally {
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				}
				if (listener != null) {
					listener.onResult(user, isSuccess);
				}
			}
		});
	}

	/**
	 * Reads the first row of the cursor; null for a null or empty cursor. The cursor stays open.
	 */
	public static SohuUser getCurrentSohuUser(Cursor cursor) {
		if (cursor == null || cursor.isClosed() || !cursor.moveToFirst()) {
			return null;
		}
		SohuUser user = new SohuUser();
		user.setId(cursor.getString(cursor.getColumnIndex("id")));
		user.setPassword(cursor.getString(cursor.getColumnIndex("password")));
		user.setPassport(cursor.getString(cursor.getColumnIndex("passport")));
		user.setNickName(cursor.getString(cursor.getColumnIndex("nickName")));
		user.setLevel(cursor.getString(cursor.getColumnIndex("level")));
		user.setScore(cursor.getString(cursor.getColumnIndex("score")));
		user.setSex(cursor.getString(cursor.getColumnIndex("sex")));
		user.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
		user.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
		user.setMail(cursor.getString(cursor.getColumnIndex("mail")));
		user.setSmallPhoto(cursor.getString(cursor.getColumnIndex("smallPhoto")));
		user.setState(cursor.getString(cursor.getColumnIndex("state")));
		user.setName(cursor.getString(cursor.getColumnIndex("name")));
		user.setfeeStatus(cursor.getString(cursor.getColumnIndex("feeStatus")));
		user.setVip_expire_date(cursor.getString(cursor.getColumnIndex("expiredate")));
		user.setAppName(cursor.getString(cursor.getColumnIndex("thirdAppName")));
		user.setProvider(cursor.getString(cursor.getColumnIndex("provider")));
		user.setSiteId(cursor.getString(cursor.getColumnIndex("siteid")));
		user.setUtype(cursor.getString(cursor.getColumnIndex("utype")));
		user.setToken(cursor.getString(cursor.getColumnIndex("token")));
		user.setThirdPhoto(cursor.getString(cursor.getColumnIndex("listPhoto")));
		return user;
	}

	/**
	 * Updates the row with the user's passport, or inserts one when there is none.
	 */
	public static void addOrUpdate(final SohuUser user, final DBExecListener listener) {
		DBHelperProxy.updateOrInsert("sohu_video_user", fillContentValues(user), "passport=?",
				new String[] { user.getPassport() }, listener);
	}

	public static void update(SohuUser user, DBExecListener listener) {
		DBHelperProxy.update("sohu_video_user", fillContentValues(user), "passport=?",
				new String[] { user.getPassport() }, listener);
	}

	public static void delete(SohuUser user, DBExecListener listener) {
		DBHelperProxy.delete("sohu_video_user", "passport=?", new String[] { user.getPassport() }, listener);
	}

	private static ContentValues fillContentValues(SohuUser user) {
		ContentValues cv = new ContentValues();
		cv.put("id", user.getId());
		cv.put("password", user.getPassword());
		cv.put("passport", user.getPassport());
		cv.put("nickName", user.getNickName());
		cv.put("level", user.getLevel());
		cv.put("score", user.getScore());
		cv.put("sex", user.getSex());
		cv.put("birthday", user.getBirthday());
		cv.put("mobile", user.getMobile());
		cv.put("mail", user.getMail());
		cv.put("smallPhoto", user.getSmallPhoto());
		cv.put("state", user.getState());
		cv.put("name", user.getName());
		cv.put("feeStatus", user.getfeeStatus());
		cv.put("expiredate", user.getVip_expire_date());
		cv.put("thirdAppName", user.getAppName());
		cv.put("provider", user.getProvider());
		cv.put("siteid", user.getSiteId());
		cv.put("utype", user.getUtype());
		cv.put("token", user.getToken());
		cv.put("listPhoto", user.getThirdPhoto());
		return cv;
	}
}
