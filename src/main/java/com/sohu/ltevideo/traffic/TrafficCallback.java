/*
 * Receives the result of a traffic statistics run that carried a handler.
 */
package com.sohu.ltevideo.traffic;

public interface TrafficCallback {

	void onTrafficResult(TrafficResult result);

}
