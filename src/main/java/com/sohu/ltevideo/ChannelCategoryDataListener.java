/*
 * Forwards the result of a category data request to the activity's category helper. The parsed
 * CategoryData is passed on success, and null is passed when no data arrives.
 */
package com.sohu.ltevideo;

import com.sohu.app.DataProvider;
import com.sohu.app.openapi.entity.CategoryData;

final class ChannelCategoryDataListener implements DataProvider.DataListener
{
	private ChannelHelper channelHelper;

	ChannelCategoryDataListener( ChannelHelper channelHelper )
	{
		this.channelHelper = channelHelper;
	}

	@Override
	public void onDataReady( DataProvider.DataHolder dataHolder )
	{
		channelHelper.activity.mCategoryHelper.updateCategories( (CategoryData) dataHolder.mParsedObject );
	}

	@Override
	public void onNoData( int error )
	{
		// The error code is not passed on.
		channelHelper.activity.mCategoryHelper.updateCategories( null );

	}
}
