/*
 * Animates an integer from fromValue to toValue over 500 ms, posting itself on a Handler every 50
 * ms. The first run records the start time and calls onUpdate and then onStart. Each later run
 * computes the eased value and reports it. onComplete is called once the target is reached, or on
 * the next run after cancel. The no-argument Handler binds to the creating thread's Looper, so the
 * animator must be built on a thread that has one.
 */
package com.sohu.ltevideo.animation;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public final class IntAnimator implements Runnable
{

	/**
	 * 50 ms per frame, about 20 frames per second.
	 */
	private static int frameDelay = 1000 / 20;
	private final Handler handler;
	private final int fromValue;
	private final int toValue;
	private long duration;
	private Interpolator interpolator;
	private boolean running;
	private long startTime;
	private int currentValue;
	private final IntAnimatorListener listener;

	public IntAnimator( int fromValue, int toValue, IntAnimatorListener listener )
	{
		running = true;
		startTime = -1L;
		currentValue = -1;
		handler = new Handler();
		if ( listener == null )
		{
			throw new NullPointerException( "the listener should not be null" );
		}
		else
		{
			this.fromValue = fromValue;
			this.toValue = toValue;
			duration = 500L;
			this.listener = listener;
			return;
		}
	}

	public final void cancel()
	{
		running = false;
		handler.removeCallbacks( this );
	}

	public final void setInterpolator( Interpolator interpolator )
	{
		this.interpolator = interpolator;
	}

	public final boolean isRunning()
	{
		return running;
	}

	@Override
	public final void run()
	{
		float offset = 0.0F;
		if ( startTime == -1L )
		{
			startTime = System.currentTimeMillis();
			listener.onUpdate( fromValue );
			listener.onStart( fromValue, toValue );
			running = true;
			if ( interpolator == null )
			{
				interpolator = new AccelerateDecelerateInterpolator();
			}
		}
		else
		{
			// Elapsed time is scaled to 0–1000 and clamped. Example: from 0 to 100 after 250 ms
			// gives 500, an offset of 0.5 and an amplitude of -100. The interpolation of 0.5 gives
			// 0.5, so value is -50 and currentValue is 50. At 500 ms or later the offset is 1 and
			// the result is exactly toValue.
			long normalizedTime = Math.max( Math.min(
					( System.currentTimeMillis() - startTime ) * 1000L / duration, 1000L ), 0L );
			offset = (float) normalizedTime / 1000F;
			float amplitude = fromValue - toValue;
			int value = Math.round( amplitude * interpolator.getInterpolation( offset ) );
			currentValue = fromValue - value;
			listener.onUpdate( currentValue );
		}
		if ( !running || toValue == currentValue )
		{
			running = false;
			listener.onComplete();
		}
		else
		{
			handler.postDelayed( this, frameDelay );
		}
	}
}
