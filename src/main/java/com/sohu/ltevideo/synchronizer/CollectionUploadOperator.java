/*
 * Singleton upload task that posts locally stored collections to the user center, one request per
 * record. query starts a cursor over the collect table and buildListByCursor2 turns a cursor into
 * Collect objects. onSynchronize2 then sends each record with its own CollectionRecordListener,
 * and those listeners fill this object's success and failed lists.
 */
package com.sohu.ltevideo.synchronizer;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.database.helper.DBExecListener;
import com.sohu.app.database.helper.DBQueryListener;
import com.sohu.app.database.impl.CollectAccess;
import com.sohu.app.entity.Collect;
import com.sohu.app.entity.SohuUser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏记录上传：把本地收藏逐条提交到用户中心
 */
public final class CollectionUploadOperator extends ListSynchronizer<Collect>{
	
	
	private static Object lock = new Object();
	
	private static CollectionUploadOperator instance = null;
	
	/**
	 * Held weakly so the singleton does not keep a Context alive; get() returns null once it has
	 * been collected.
	 */
	private WeakReference<Context> contextRef;
	
	private CollectionUploadOperator(final Handler handler , Context context) {
		super(handler);
		contextRef = new WeakReference<Context>(context);
	}
	
	/**
	 * Double-checked lazy singleton. handler and context are used only by the creating call, so
	 * CollectionRecordListener's later calls reach this same instance.
	 */
	public static CollectionUploadOperator getInstance(final Handler handler , Context context){
		if(null == instance){
			synchronized (lock) {
				if(null == instance){
					instance = new CollectionUploadOperator(handler, context);
				}
			}
		}
		return instance;	
	}

	@Override
	protected final List<Collect> buildListByCursor2(Cursor cursor) {
		Log.w(getClass().getSimpleName(), "  buildListByCursor()");
		// Copies the rows read by CollectAccess into a fresh ArrayList.
		List<Collect> models = new ArrayList<Collect>();
		models.addAll(CollectAccess.getCollectListByCursor(cursor));
		return models;
	}

	@Override
	public final void query(DBQueryListener uiThreadExecutor) {
		super.query(uiThreadExecutor);
		// Runs the base query step first, then starts the collect-table cursor query, which
		// reports to the same listener.
		CollectAccess.getCursorFormCollectTable(uiThreadExecutor);
	}

	@Override
	public final void onSynchronize2(List<Collect> list)
	{
		Log.w(getClass().getSimpleName(), "  onSynchronize()");
		// A null or empty list, or no signed-in user, ends the run at once through
		// onSynchronizeFinished and sends no request.
		if(list == null || list.size()<=0){
			Log.w(getClass().getSimpleName(), " onSynchronize err: list is empty or null");
			onSynchronizeFinished();
			return;
		}
		SohuUser sohuUser = UserConstants.getInstance().getUser();
		if(sohuUser == null){
			Log.w(getClass().getSimpleName(), "   onSynchronize err: user == null");
			onSynchronizeFinished();
			return;
		}
		String passport = sohuUser.getPassport();
		String token = sohuUser.getToken();
		int size = list.size();
		// setCountOfSynchronizing(size) is called before any request is sent. Then each null entry and each
		// response calls decreaseCountOfSynchronizing. The results are handled when
		// getCountOfSynchronizing falls to 0 or below.
		setCountOfSynchronizing(size);
		// Example: three records, one of them null. The counter starts at 3 and the null entry
		// drops it to 2. The two replies then bring it to 0, and the listener that reaches 0 hands
		// over the results.
		for(int i = 0; i<size; i++)
		{
			Collect collect = list.get(i);
			if(collect == null) {
				decreaseCountOfSynchronizing();
				continue;
			} else {
				String addCollectURL ;
				// Albums are posted by subject id to the album URL and single videos by vid to the
				// video URL. Both use Synchronizer.timeStamp, which sendSynchronizeSignal sets
				// before starting the operators.
				if(collect.isAlbum()){
					addCollectURL = URLFactory.getAddCollectAlbumURL(passport,
							String.valueOf(collect.getSubjectId()),
							token, Synchronizer.timeStamp);
					Log.w(getClass().getSimpleName(), "  collection Album addCollectURL built");
				}else{
					addCollectURL = URLFactory.getCollectionAddURL(passport,
							String.valueOf(collect.getVid()),
							token, Synchronizer.timeStamp);
					Log.w(getClass().getSimpleName(), "  collection video addCollectURL built");	
				}
				CollectionRecordListener collectionRecordListener = new CollectionRecordListener(handler, collect , contextRef.get());
				DataProvider.getInstance().getUserCenterDataWithContext(contextRef.get(), addCollectURL, collectionRecordListener,
						new CollectionAttachmentTypeToken().getType(), false);
			}
		}
	}

	@Override
	public final void delete(List<String> identities, DBExecListener uiThreadExecutor) {
		super.delete(identities, uiThreadExecutor);
	}
	
	@Override
	public final void onSynchronizeFailed(List<Collect> list) {
		super.onSynchronizeFailed(list);
	}

	@Override
	public final void insert(List<Collect> models, DBExecListener uiThreadExecutor) {
		super.insert(models, uiThreadExecutor);
	}

	@Override
	public final void onSynchronizeSuccessed(List<Collect> list) {
		super.onSynchronizeSuccessed(list);
	}

}
