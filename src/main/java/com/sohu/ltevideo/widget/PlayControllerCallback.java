/*
 * Public interface that declares no methods, so implementing it requires nothing.
 */
package com.sohu.ltevideo.widget;

public interface PlayControllerCallback {

}
