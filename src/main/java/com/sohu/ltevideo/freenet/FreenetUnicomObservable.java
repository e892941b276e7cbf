/*
 * Process-wide singleton that holds the last network type and broadcasts each change through
 * java.util.Observable. addObserver registers an observer and then pushes the current type to it
 * right away, so a late subscriber still learns the state. addObserverNoNotify registers without
 * that push.
 */
package com.sohu.ltevideo.freenet;

import java.util.Observable;
import java.util.Observer;

public class FreenetUnicomObservable extends Observable {
	
	private static final String TAG = "FreenetUnicomObservable";

	private static final FreenetUnicomObservable singleInstance = new FreenetUnicomObservable();
	
	/**
	 * -2 is returned by getCurrentNetType and sent to new observers until setNetType is first
	 * called.
	 */
	private int mNetType = -2;
	
	private FreenetUnicomObservable () {}
	
	public static FreenetUnicomObservable getInstance() {
		
		return singleInstance;
	}
	
	/**
	 * 添加一个观察者
	 */
	@Override
	public void addObserver(Observer o) {
		// Removing the observer before adding it keeps a repeat registration from producing
		// duplicate notifications.
		addObserverNoNotify(o);
		
		if(o != null) {
			//通知观察者当前的网络类型
			o.update(singleInstance, mNetType);
		}
	}
	
	/**
	 * 添加一个观察者，不通知，只添加
	 * @param o
	 */
	public void addObserverNoNotify(Observer o) {
		//保证不重复
		deleteObserver(o);
		super.addObserver(o);
		
		new StringBuilder("addObserverNoNotify:").append(o);
	}
	
	public int getCurrentNetType() {
		return mNetType;
	}
	
	/**
	 * 设置网络类型并通知观察者
	 * @param networkType
	 */
	public void setNetType(int networkType) {
		this.mNetType = networkType;
		
		// Without setChanged, notifyObservers delivers nothing.
		setChanged();
		notifyObservers(networkType);
		
		new StringBuilder("setNetType:").append(networkType);
		new StringBuilder("countObservers:").append(countObservers());
	}
	
}
