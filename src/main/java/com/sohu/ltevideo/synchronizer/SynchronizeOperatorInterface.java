/*
 * Contract for an operator that Synchronizer can start.
 */
package com.sohu.ltevideo.synchronizer;

public interface SynchronizeOperatorInterface<T>  {

	void start();

}
