/*
 * Caches a row's name TextView in the row's tag so getView skips repeated lookups.
 */
package com.sohu.ltevideo.dlna.adapter;

import android.widget.TextView;

final class DeviceViewHolder {

	TextView deviceNameView;
}
