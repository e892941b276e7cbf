/*
 * Holds a row's title view in the row's tag so recycled rows skip findViewById.
 */
package com.sohu.ltevideo.download;

import android.widget.TextView;

final class SeriesViewHolder {
	 TextView titleView;
}
