/*
 * Holds a process-wide guide source string, starting as guide_other, in a lazily created
 * singleton, and pushes each new value to its registered observers whenever it is set.
 */
package com.sohu.ltevideo.behavior;

import java.util.Observable;

/**
 * 用户的引导逻辑
 */
public class GuideStateObservable extends Observable {
	private static GuideStateObservable instance;
	
	private GuideStateObservable(){}
	
	public static GuideStateObservable getInstance(){
		if(instance == null){
			synchronized (GuideStateObservable.class) {
				if(instance == null){
					instance = new GuideStateObservable();
				}
			}
		}
		return instance;
	}
	
	/*
	 * 引导来源，默认为 guide_other
	 */
	private String guideSource = "guide_other";
	public final void setGuideSource(String src){
		guideSource = src;
		// setChanged must come first, because without it notifyObservers skips every observer.
		setChanged();
		notifyObservers(guideSource);
	}
}
