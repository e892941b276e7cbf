/*
 * Observable base for a per-tag operator that runs one task and rebroadcasts its status codes to
 * observers such as Synchronizer.
 */
package com.sohu.ltevideo.synchronizer;

import android.os.Handler;
import android.util.Log;

import java.util.Observable;
import java.util.Observer;

public abstract class SynchronizeOperator<T>  extends Observable implements SynchronizeOperatorInterface<T> {
	
	protected Handler handler;
	protected BaseSynchronizer<T> task;

	protected SynchronizeOperator() {
		// Created here, before subclass constructors hand it to their tasks. The no-argument
		// Handler binds to the constructing thread's Looper.
		this.handler = new OperatorHandler(this);
	}

	@Override
	public final void start() {
		if (null != task) {
			task.sendSynchronizeSignal2();
		} else {
			// 3: 同步结束
			sendSynchronizeStatus(3);
		}
	}

	/**
	 * 通知观察者当前的同步状态
	 * 
	 * @param status
	 */
	protected final void sendSynchronizeStatus(int status) {
		Log.w(getClass().getSimpleName(), "__sendSynchronizeStatus : " + status);
		// Required, or Observable.notifyObservers sends nothing.
		setChanged();
		notifyObservers(status);
	}

	@Override
	public void addObserver(Observer observer) {
		Log.w(getClass().getSimpleName(), "__addObserver() : ");
		if(null != observer){
			
			// A late observer gets status 2 directly if the task is mid-run, then is registered
			// for later statuses.
			if(null != task && task.isSynchronizing()){
				// 2: 正在同步中
				observer.update(this, 2);
				Log.w(getClass().getSimpleName(), "__sendSynchronizeStatus : 2");
			}
			
			super.addObserver(observer);
		
		}
	}

	@Override
	public  void notifyObservers(final Object data){
		Log.w(getClass().getSimpleName(), "__notifyObservers() : data = " + data);
		super.notifyObservers(data);
	}

}
