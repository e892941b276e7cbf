/*
 * Receives the user-center reply for one uploaded collection record and tallies it on the shared
 * CollectionUploadOperator singleton. Each reply, including a no-data callback, puts the record on
 * the success or failed list and decrements the in-flight counter. Whichever listener brings that
 * counter to zero or below passes both lists to handleSynchronizeResult, so results are handled
 * once the last outstanding request answers.
 */
package com.sohu.ltevideo.synchronizer;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.entity.Collect;
import com.sohu.app.entity.CommonUserCenterSubResponse;

import java.util.List;

/**
 * 单条收藏记录上传结果的监听
 */
public final class CollectionRecordListener implements DataListener{

	/**
	 * handler and context take effect only if this listener's getInstance call is the one that
	 * creates the upload singleton; later calls return the existing instance.
	 */
	private final Context context;
	private final Handler handler;
	private final Collect collect;
	
	public CollectionRecordListener(Handler handler,Collect collect, Context context) {
		this.handler = handler;
		this.collect = collect;
		this.context = context;
	}

	@Override
	public final synchronized void onDataReady(DataHolder dataHolder) {
		// A reply counts only when it was parsed into a CommonUserCenterSubResponse; a null
		// holder, a null object or any other type takes the failure path.
		if(dataHolder != null && dataHolder.mParsedObject != null  && dataHolder.mParsedObject instanceof CommonUserCenterSubResponse) {
			CommonUserCenterSubResponse response = (CommonUserCenterSubResponse)dataHolder.mParsedObject;
			// Status 0 or -1 puts the record on the success list and any other status puts it on
			// the failed list. Albums are logged by subject id, single videos by vid.
			if(response.getStatus() ==0  || response.getStatus() == -1){
				if(collect.isAlbum()){
					Log.w(getClass().getSimpleName(), "  SynchronizeCollectionListener addRecord sid = " + collect.getSubjectId() + " success :onDataReady()  ");
				}else{
					Log.w(getClass().getSimpleName(), "  SynchronizeCollectionListener addRecord vid = " + collect.getVid() + " success :onDataReady() ");
				}
				
				CollectionUploadOperator.getInstance(handler, context).addToSuccessList(collect);	
			} else {
				if(collect.isAlbum()){
					Log.w(getClass().getSimpleName(), "  SynchronizeCollectionListener addRecord sid = " + collect.getSubjectId() + "failed :onDataReady() ");
				}else{
					Log.w(getClass().getSimpleName(), "  SynchronizeCollectionListener addRecord vid = " + collect.getVid() +  "failed :onDataReady() ");
				}
				
				CollectionUploadOperator.getInstance(handler, context).addToFailedList(collect);
			}
		} else {
			if(collect.isAlbum()){
				Log.w(getClass().getSimpleName(), "  SynchronizeCollectionListener addRecord sid = " + collect.getSubjectId() + "failed :onDataReady() ");
			}else{
				Log.w(getClass().getSimpleName(), "  SynchronizeCollectionListener addRecord vid = " + collect.getVid() +  "failed :onDataReady() ");
			}
				
			CollectionUploadOperator.getInstance(handler, context).addToFailedList(collect);
		}
		
		// Every branch above reaches this step, so each reply decrements the counter once.
		// Example: three records are sent, so the counter starts at 3, and after the third reply
		// it reads 0 and the results are handled.
		CollectionUploadOperator.getInstance(handler, context).decreaseCountOfSynchronizing();
		
		if(CollectionUploadOperator.getInstance(handler, context).getCountOfSynchronizing() <= 0){
			List<Collect> collectList_success = CollectionUploadOperator.getInstance(handler, context).getSuccessList();
			
			List<Collect> collectList_fail = CollectionUploadOperator.getInstance(handler, context).getFailedList();
			
			
			
			CollectionUploadOperator.getInstance(handler, context).handleSynchronizeResult(collectList_success, collectList_fail);
		}
		
	}
	
	/**
	 * A no-data callback always counts the record as failed, then takes the same
	 * decrement-and-check step as onDataReady.
	 */
	@Override
	public final synchronized void onNoData(int position) {
		if(collect.isAlbum()){
			Log.w(getClass().getSimpleName(), "  SynchronizeCollectionListener addRecord sid = " + collect.getSubjectId() + " faile :onNoData()  ");
		}else{
			Log.w(getClass().getSimpleName(), "  SynchronizeCollectionListener addRecord vid = " + collect.getVid() + " faile :onNoData() ");
		}
		
		CollectionUploadOperator.getInstance(handler, context).addToFailedList(collect);
		
		CollectionUploadOperator.getInstance(handler, context).decreaseCountOfSynchronizing();
		
		if(CollectionUploadOperator.getInstance(handler, context).getCountOfSynchronizing() <= 0){
			List<Collect> collectList_success = CollectionUploadOperator.getInstance(handler, context).getSuccessList();
			List<Collect> collectList_fail = CollectionUploadOperator.getInstance(handler, context).getFailedList();
			
			CollectionUploadOperator.getInstance(handler, context).handleSynchronizeResult(collectList_success, collectList_fail);
		}
	}

}
