/*
 * Carrier that SohuVideoService puts in Message.obj for the sub-service handlers, holding the
 * start intent, the per-request handler, two contexts and access to the service's own handler.
 */
package com.sohu.ltevideo.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.io.Serializable;

public final class ServiceRequest implements Serializable {
	private Intent intent;
	private Context context;
	private Handler handler;
	private SohuVideoService service;
	private Context appContext;

	public ServiceRequest(SohuVideoService service) {
		this.service = service;
	}

	public final Intent getIntent() {
		return intent;
	}

	public final void setContext(Context context) {
		this.context = context;
	}

	public final void setIntent(Intent intent) {
		this.intent = intent;
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * As SohuVideoService fills it, getContext gives the application context and getAppContext
	 * gives the service itself.
	 */
	public final Context getContext() {
		return context;
	}

	public final void setAppContext(Context appContext) {
		this.appContext = appContext;
	}

	public final Handler getHandler() {
		return handler;
	}

	/**
	 * The service's onCreate handler, bound to that thread rather than the per-request one.
	 */
	public final Handler getServiceHandler(){
		return service.handler;
	}
	public final Context getAppContext() {
		return appContext;
	}

}
