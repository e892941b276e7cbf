/*
 * An empty final class with no members, so its instances carry no state.
 */
package com.sohu.ltevideo.traffic;

public final class TrafficPlaceholder {
}
