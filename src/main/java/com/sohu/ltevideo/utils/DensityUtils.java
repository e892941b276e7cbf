package com.sohu.ltevideo.utils;

import android.content.Context;

/**
 * Screen density, the factor from dp to pixels.
 */
public class DensityUtils {

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
}
