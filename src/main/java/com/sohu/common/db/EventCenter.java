/*
 * Shares one Observable so parts of the app can broadcast objects or strings to every registered
 * Observer. getInstance creates the instance lazily under a class lock. removeObserversOf drops
 * observers by class by reading Observable's private list through reflection.
 */
package com.sohu.common.db;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 简单的广播机制，用以解决一些常见的交互
 */
public final class EventCenter extends Observable {

	private static EventCenter instance;

	public static synchronized EventCenter getInstance() {
		if (instance == null) {
			instance = new EventCenter();
		}
		return instance;
	}

	/**
	 * 通过反射读取观察者列表，移除空的观察者以及类型与clazz匹配的观察者
	 * 
	 * @param clazz
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final void removeObserversOf(Class clazz) {
		if (clazz == null) {
			return;
		}
		try {
			Field f = Observable.class.getDeclaredField("observers");
			f.setAccessible(true);
			Object o = f.get(this);
			// If the field is absent or not a List, nothing is removed; any reflection failure is
			// swallowed by the catch below.
			if (o != null && o instanceof List) {
				List observers = (List) o;
				if (observers == null)
					return;
				List<Observer> deleteObservers = new ArrayList<Observer>();
				Iterator iter = observers.iterator();
				while (iter.hasNext()) {
					Observer element = (Observer) iter.next();
					if (element == null) {
						deleteObservers.add(element);
						continue;
					}
					// Matches when clazz is the observer's own class or a subclass of it; for
					// example, passing B removes observers of class A when B extends A.
					if (element.getClass().isAssignableFrom(clazz)) {
						deleteObservers.add(element);
					}
				}
				// Matches are removed only after iteration ends, so the list is not changed while
				// it is being walked.
				if (deleteObservers.size() > 0) {
					for (Observer observer : deleteObservers) {
						deleteObserver(observer);
					}
					deleteObservers.clear();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 广播消息给所有观察者
	 * 
	 * @param object
	 */
	public final void notifyData(Object object) {
		// Observable notifies only when its changed flag is set, so setChanged must come first.
		setChanged();
		notifyObservers(object);
	}

	/**
	 * 广播消息给所有观察者
	 * 
	 * @param message
	 */
	public final void notifyMessage(String message) {
		setChanged();
		notifyObservers(message);
	}

}
