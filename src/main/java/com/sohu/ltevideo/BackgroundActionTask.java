/*
 * An AsyncTask whose worker thread calls the wrapped BackgroundAction's run() and returns null.
 */
package com.sohu.ltevideo;

import android.os.AsyncTask;

final class BackgroundActionTask extends AsyncTask {
	private BackgroundAction action;
	@Override
	protected final Object doInBackground(Object[] params) {
		action.run();
		return null;
	}

	BackgroundActionTask(BackgroundAction action){
		super();
		this.action = action;
	}

}
