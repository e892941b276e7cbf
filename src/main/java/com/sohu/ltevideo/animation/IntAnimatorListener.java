/*
 * Receives each value from IntAnimator, its from and to range at start, and completion.
 */
package com.sohu.ltevideo.animation;

public interface IntAnimatorListener
{
	void onUpdate( int i );

	void onStart( int i, int j );

	void onComplete();
}
