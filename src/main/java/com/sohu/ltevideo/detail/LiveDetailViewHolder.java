/*
 * Caches a schedule row's three text views so reused rows skip the lookups.
 */
package com.sohu.ltevideo.detail;

import android.widget.TextView;

final class LiveDetailViewHolder {
    public TextView nameView;
    public TextView nowView;
    public TextView timeView;
}
