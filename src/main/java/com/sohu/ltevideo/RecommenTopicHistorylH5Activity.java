/*
 * Activity that keeps IndividualH5Activity's behaviour and adds request and result code constants.
 */
package com.sohu.ltevideo;

public class RecommenTopicHistorylH5Activity extends IndividualH5Activity{
	
	public static final int RESULT_CANCEL = 0;
	public static final int RESULT_ITEM_CLICK = 1;
	public static final int REQUEST_CODE = 1000;
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
