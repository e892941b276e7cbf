/*
 * Per-tag coordinator that runs the play-history and collection operators for one direction,
 * upload or download, and tracks when both are done. sendSynchronizeSignal obtains the timestamp
 * parameters, records the caller's callback and starts the operators unless a run is already
 * active. Each operator's status 3 arrives through update and is counted. When the count reaches
 * the number of operators, the run state resets and the callback list is emptied.
 */
package com.sohu.ltevideo.synchronizer;

import android.content.Context;
import android.util.Log;

import com.sohu.common.util.TimeStampService;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * <p>Description: 同步器，播放历史和收藏一起同步</p>
 */
public class Synchronizer implements Observer {

	public static final String TAG = "Synchronizer";
	
	public static final String TAG_SYNCHRONIZE_UPLOAD = "tag_synchronize_upload";

	public static final String TAG_SYNCHRONIZE_DOWNLOAD = "tag_synchronize_download";

	/**
	 * Shared by every instance and read by the URL builders of the upload and download tasks. It
	 * is replaced by each signal that yields non-blank parameters.
	 */
	static public String timeStamp = null;

	
	private static Object synchronizerMapLock = new Object();

	private static HashMap<String, Synchronizer> synchronizerMap = new HashMap<String, Synchronizer>();

	private final List<SynchronizeOperatorInterface> operators = new ArrayList<SynchronizeOperatorInterface>();
	
	/**
	 * Soft references let callers' callbacks be reclaimed under memory pressure; cleared entries
	 * are skipped.
	 */
	private List<SoftReference<SynchronizeCallback>> softReferences = new ArrayList<SoftReference<SynchronizeCallback>>();

	private final String tag;
	
	/**
	 * Counts status 3 reports in the current run; reset to 0 when all operators have finished.
	 */
	private int countOfFinished = 0;
	
	private boolean isSynchronizing = false;

	private Synchronizer(String tag, Context context) {
		this.tag = tag;

		// Each getInstance call returns the same operator for this tag, so the one added to the
		// list is the one observed.
		operators.add(PlayHistorySynchronizeOperator.getInstance(tag, context));
		PlayHistorySynchronizeOperator.getInstance(tag, context).addObserver(this);

		operators.add(CollectionSynchronizeOperator.getInstance(tag, context));
		CollectionSynchronizeOperator.getInstance(tag, context).addObserver(this);
	}

	public static Synchronizer getInstance(String tag, Context context) {
		synchronized (synchronizerMapLock) {
			if (synchronizerMap.get(tag) == null) {
				synchronizerMap.put(tag, new Synchronizer(tag, context));
			}
			return synchronizerMap.get(tag);
		}
	}
	
	private synchronized void addCountOfFinishedSelf() {
		Log.w(TAG, "Synchronizer "+ tag +" addCountOfFinishedSelf()");
		++this.countOfFinished;
	}
	
	private synchronized boolean isAllFinished() {
		// With two operators, the run is complete once two finish reports have been counted.
		boolean isFinished = countOfFinished >= operators.size();
		Log.w(TAG, "Synchronizer "+ tag +" isAllFinished() : " + isFinished);
		return isFinished;
	}
	
	private boolean isSynchronizing() {
		return isSynchronizing;
	}
	
	/**
	 * Starts a run: signals status 1 to the callbacks, marks the run active and starts each
	 * operator in list order.
	 */
	private void notifyObservers() {
		// 1: 开始同步
		sendSynChronizeStatusSignal(softReferences, 1);
		// Set before the loop because start() can report status 3 at once, as an operator without
		// a task does. If all operators finish, update() clears this flag, and setting it
		// afterwards would leave it true.
		isSynchronizing = true;
		
		for (int i = 0, size = operators.size(); i < size; ++i) {
			operators.get(i).start();
		}
	}
	
	private void sendSynChronizeStatusSignal(SynchronizeCallback synchronizerCallBack,int status_sysnchronize){
		
		Log.i(TAG, "Synchronizer "+ tag +" sendSynChronizeStatusSignal status_sysnchronize = " + status_sysnchronize + ",calback = "  + synchronizerCallBack);
		
	}
	
	private void sendSynChronizeStatusSignal(List<SoftReference<SynchronizeCallback>> softReferenceList,int status_sysnchronize){
		
		if(softReferenceList == null||softReferenceList.size() <= 0){
			Log.i(TAG, "Synchronizer "+ tag +" sendSynChronizeStatusSignal List size :  0  ,status_sysnchronize= " + status_sysnchronize);
			return ;
		}
		
		Log.i(TAG, "Synchronizer "+ tag +" sendSynChronizeStatusSignal List size :  "+ softReferenceList.size() + " "
				+ " ,status_sysnchronize= " + status_sysnchronize);
		
		for(int i=0;i<softReferenceList.size();i++){
			
			SoftReference<SynchronizeCallback> sofeReference = softReferenceList.get(i);
			
			if(sofeReference ==null) {
				continue;
			}
			
			SynchronizeCallback calback = sofeReference.get();
			
			if(calback == null){
				continue;
			}
			
			Log.i(TAG, "Synchronizer "+ tag +" sendSynChronizeStatusSignal synchronizerCallBack = " + status_sysnchronize );
			
		}
		
	}

	/**
	 * 获取时间戳并开始同步
	 */
	public void sendSynchronizeSignal(Context context,SynchronizeCallback synchronizerCallBack) {
		// Supplies the timestamp parameters used by every request of the run. A null or blank
		// result starts nothing and the callback is not recorded.
		String timeStampAndVerify = TimeStampService.buildTimeStampParams(context);
		boolean isEmpty = null == timeStampAndVerify || "".equals(timeStampAndVerify.trim());

		if (isEmpty) {
			Log.w(TAG, "Synchronizer "+ tag +" sendSynchronizeSignal timeStampAndVerify isEmpty and isSynchronizing() = " + isSynchronizing() + ",calback = " + synchronizerCallBack);
		} else {
			timeStamp = timeStampAndVerify;
			Log.w(TAG, "Synchronizer "+ tag +" sendSynchronizeSignal timeStampAndVerify ready, isSynchronizing() = " + isSynchronizing() + ",calback = " + synchronizerCallBack);
			
			if(this.softReferences == null){
				this.softReferences = new ArrayList<SoftReference<SynchronizeCallback>>();
			}
			
			if(synchronizerCallBack != null){
				
				SoftReference<SynchronizeCallback> softReference = new SoftReference<SynchronizeCallback>(synchronizerCallBack);
				
				this.softReferences.add(softReference);
			}
			
			// A signal during an active run does not restart the operators; its callback, already
			// added above, stays in the list for the end-of-run signal.
			if(!isSynchronizing()) {
				notifyObservers();
			} else {
				if(synchronizerCallBack != null){
					// 2: 正在同步中
					sendSynChronizeStatusSignal(synchronizerCallBack, 2);
				}
			}
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		Log.w(TAG, "Synchronizer "+ tag +" update()  observable = " + observable);

		if (null == observable) {
			return;
		}

		// Non-Integer data returns early. A status other than 3 is not counted but still reaches
		// the completion check below.
		if (observable instanceof PlayHistorySynchronizeOperator) {
			if (null == data || !(data instanceof Integer)) {
				return;
			}

			int status = (Integer) data;
			// 3: 同步结束
			if (3 == status) {
				Log.w(TAG, "Synchronizer "+ tag +" PlayHistorySynchronizeOperator syn end");
				addCountOfFinishedSelf();

			}

		} else if (observable instanceof CollectionSynchronizeOperator) {
			if (null == data || !(data instanceof Integer)) {
				return;
			}

			int status = (Integer) data;
			// 3: 同步结束
			if (3 == status) {
				Log.w(TAG, "Synchronizer "+ tag +" CollectionSynchronizeOperator syn end");
				addCountOfFinishedSelf();
			}

		}
		
		// 所有操作都已完成
		if(isAllFinished()) {
			// The active flag and the count are cleared first, so a later sendSynchronizeSignal
			// can start a fresh run.
			isSynchronizing = false;
			countOfFinished = 0;
			
			
			sendSynChronizeStatusSignal(softReferences, 3);
			
			// Drops every callback after the final signal so none carries into the next run.
			clearSynchronizerCallBacks();
			
		}
	}
	
	private synchronized void clearSynchronizerCallBacks(){
		
		Log.w(TAG, "Synchronizer "+ tag +" clearSynchronizerCallBacks()");
		if(softReferences == null ||softReferences.size() <= 0){
			return ;
		}
		
		for(int i=0;i<softReferences.size();i++){
			
			SoftReference<SynchronizeCallback> softReference = softReferences.get(i);
			
			if(softReference == null){
				continue;
			}
			
			SynchronizeCallback calback = softReference.get();
			
			if(calback == null){
				continue;
			}
			
		}
		
		softReferences.clear();
		
	}

}
