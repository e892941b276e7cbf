/*
 * Marker interface with no methods, implemented by ClipsPlayer.
 */
package com.sohu.ltevideo.download;

public interface PlayerControl {
}
