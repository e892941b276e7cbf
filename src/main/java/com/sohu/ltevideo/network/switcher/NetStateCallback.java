/*
 * A callback base for NetSwitcher that reports whether network use is allowed or blocked.
 * NetSwitcher's constructor calls setController, so getController returns that switcher once it is
 * built.
 */
package com.sohu.ltevideo.network.switcher;

public abstract class NetStateCallback {
	
	private NetSwitcher controller;

	public final void setController(NetSwitcher controller) {
		this.controller = controller;
	}
	
	public final NetSwitcher getController() {
		return this.controller;
	}
	
	/**
	 * 网络允许
	 */
	public abstract void onAllowed();
	
	/**
	 * 网络禁止
	 */
	public abstract void onBlocked();
}
