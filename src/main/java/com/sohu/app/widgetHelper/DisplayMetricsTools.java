package com.sohu.app.widgetHelper;

import android.content.Context;

/**
 * Unit conversions for laying out views in code.
 */
public class DisplayMetricsTools {

	/**
	 * Converts density-independent pixels to pixels, rounded to the nearest pixel.
	 */
	public static int dip2px(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}
}
