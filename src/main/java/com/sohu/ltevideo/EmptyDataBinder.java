/*
 * DataBinder whose bind does nothing, for loads whose result is not used, as in DataLoadRunnable.
 */
package com.sohu.ltevideo;

import com.sohu.app.dataloader.DataBinder;

final class EmptyDataBinder implements DataBinder {
	
	 EmptyDataBinder(){
		super();
	}

	@Override
	public void bind(Object entity, byte[] data, int length) {
	}

}
