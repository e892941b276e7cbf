/*
 * Declares an empty interface with no methods, usable only as a type tag.
 */
package com.sohu.ltevideo.behavior;

public interface UpdateObserverMarker {
}
