/*
 * Keeps one Observable per string key, created on the first forKey call and shared after that;
 * HashMap allows a null key, which maps to its own instance.
 */
package com.sohu.ltevideo.update;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public final class KeyedObservable extends Observable {

	private static HashMap<String, KeyedObservable> instances = new HashMap<String, KeyedObservable>();

	private KeyedObservable() {

	}

	public static synchronized KeyedObservable forKey(String key) {
		if (instances.get(key) == null) {
			synchronized (KeyedObservable.class) {
				if (instances.get(key) == null) {
					instances.put(key, new KeyedObservable());
				}
			}
		}

		return instances.get(key);
	}

	public final void publish(Object data) {
		// notifyObservers does nothing unless the changed flag is set first.
		super.setChanged();
		super.notifyObservers(data);
	}

	@Override
	public final void addObserver(Observer observer) {
		super.addObserver(observer);
	}
}
