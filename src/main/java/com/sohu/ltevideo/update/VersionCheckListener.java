/*
 * Relays DataProvider results to VersionChecker: parsed data caches the Version and then publishes
 * the holder, even a null one, while a no-data callback publishes its status code as an Integer.
 */
package com.sohu.ltevideo.update;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.entity.Version;

final class VersionCheckListener implements DataListener {
	private VersionChecker checker;

	VersionCheckListener(VersionChecker checker) {
		this.checker = checker;
	}

	@Override
	public final void onDataReady(DataHolder mDHolder) {
		if (mDHolder != null && mDHolder.mParsedObject != null) {
			checker.setVersion((Version) mDHolder.mParsedObject);
		}

		checker.publish(mDHolder);
	}

	@Override
	public final void onNoData(int statusCode) {
		checker.publish(new java.lang.Integer(statusCode));
	}
}
