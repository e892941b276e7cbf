/*
 * Singleton download task that pulls the signed-in user's play history page by page and stores it
 * locally. onSynchronizeDownload checks for a user and a non-blank passport, then requests the
 * current page. Each page's PlayHistoryPageListener hands the records to handleData and either
 * asks for the next page or ends the run. insert stamps every record with the user's passport
 * before writing it.
 */
package com.sohu.ltevideo.synchronizer;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.database.helper.DBExecListener;
import com.sohu.app.database.impl.PlayHistoryAccess;
import com.sohu.app.entity.PlayHistory;
import com.sohu.app.entity.PlayRecord;
import com.sohu.app.entity.SohuUser;
import com.sohu.ltevideo.utils.PlayUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 播放历史记录下载，按页拉取
 */
public final class PlayHistoryDownloadOperator extends PagedSynchronizer<PlayHistory>{

	private static Object lock = new Object();
	
	private static PlayHistoryDownloadOperator instance = null;
	
	/**
	 * Weak so the singleton does not pin the Context; each request reads it anew.
	 */
	private WeakReference<Context> contextRef;
	
	private PlayHistoryDownloadOperator(final Handler handler, Context context) {
		super(handler);
		contextRef = new WeakReference<Context>(context);        
	}
	
	public static PlayHistoryDownloadOperator getInstance(final Handler handler,Context context){
		if(null == instance){
			synchronized (lock) {
				if(null == instance){
					instance = new PlayHistoryDownloadOperator(handler, context);
				}
			}
		}
		return instance;
	}
	
	/**
	 * Package-private so PlayHistoryPageListener can request the following page. Each request gets
	 * a new listener that carries its page number and the passport.
	 */
	void buildQueryRequest(String passport, int currentPage) {
		// 每页 20 条
		String requestURL = URLFactory.getPlayRecordListUrl(passport,currentPage, 20, Synchronizer.timeStamp);
		Log.w(getClass().getSimpleName(), " buildQueryRequest page = " + currentPage);
		PlayHistoryPageListener pageListener = new PlayHistoryPageListener(this,currentPage,passport);
		Type type = new PlayHistoryAttachmentTypeToken().getType();
		DataProvider.getInstance().getUserCenterDataWithContext(contextRef.get(), requestURL, pageListener, type, false);
	}
	 
	@Override
	public final void onSynchronizeDownload(){

		super.onSynchronizeDownload();

		SohuUser sohuUser = UserConstants.getInstance().getUser();

		// With no user, or with a null or whitespace-only passport, no request is made and the run
		// ends at once.
		if(null == sohuUser){
			onSynchronizeFinished();
			return;
		}
		
		String passport = sohuUser.getPassport();
		
		boolean isEnabled = null != passport && !"".equals(passport.trim());
		
		if(!isEnabled){
			onSynchronizeFinished();
			return;
		}

		buildQueryRequest(passport, getCurrentPage());
		
	}

	/**
	 * 将拉取到的播放记录转换后写入数据库
	 */
	protected final void handleData(List<PlayRecord> videos) {
		
		// A null page gives size 0 and nothing is inserted; an empty list still goes through
		// conversion and insert.
		int size = null == videos ? 0 : videos.size();

		Log.w(getClass().getSimpleName(), "  handData() :" + "videos 'size :" + size);

		if(null != videos){
			List<PlayHistory> models = PlayUtils.toPlayHistoryList(videos);
			insert(models,null);
		}
	}
	
	@Override
	public final void insert(final List<PlayHistory> models, final DBExecListener uiThreadExecutor)
	{
		super.insert(models, uiThreadExecutor);

		if(null != models && !models.isEmpty()) {
			// Stored under the signed-in user's passport, by which the record lists read them.
			SohuUser user = UserConstants.getInstance().getUser();
			// Each record is written by addOrUpdate on its own. With no user signed in, records
			// keep whatever passport they already carried.
			for (int i = 0; i < models.size(); i++) {
				if (user != null) {
					models.get(i).setPassport(user.getPassport());
				}
				PlayHistoryAccess.addOrUpdate(models.get(i), null);
			}
		}
	}

}
