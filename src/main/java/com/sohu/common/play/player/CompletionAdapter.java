/*
 * Adapts the internal end-of-playback callback to the public completion listener, passing the
 * proxy as the finished player; a null listener is skipped.
 */
package com.sohu.common.play.player;

import com.sohu.common.play.OnCompletionListener;

final class CompletionAdapter implements CompletionListener{
	private OnCompletionListener listener;
	private MediaPlayerProxy proxy;

	CompletionAdapter(MediaPlayerProxy proxy, OnCompletionListener listener) {
		this.proxy = proxy;
		this.listener = listener;
	}

	@Override
	public final void onCompletion() {
		if (listener != null)
			listener.onCompletion(proxy);
	}
}
