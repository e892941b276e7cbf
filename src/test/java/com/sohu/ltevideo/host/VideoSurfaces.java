package com.sohu.ltevideo.host;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/**
 * Host part: Robolectric never gives a SurfaceView its surface, so the callbacks a device sends
 * once a shown video view has one (surfaceCreated, then surfaceChanged with its size) are sent
 * here, once per view. A clip URL gets its length as Robolectric's MediaPlayer media info, as a
 * device would read it from the file.
 */
public final class VideoSurfaces {
	private static final Set<SurfaceView> CREATED = Collections
			.newSetFromMap(new WeakHashMap<SurfaceView, Boolean>());

	private VideoSurfaces() {
	}

	/** The media player plays url for durationMs, ready at once. */
	public static void clip(String url, int durationMs) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url),
				new ShadowMediaPlayer.MediaInfo(durationMs, 0));
	}

	/** Gives every shown surface view under root that has none yet its surface. */
	public static void create(View root) {
		if (root.getVisibility() != View.VISIBLE) {
			return;
		}
		if (root instanceof SurfaceView && root.isAttachedToWindow() && CREATED.add((SurfaceView) root)) {
			SurfaceView view = (SurfaceView) root;
			ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf(view).getFakeSurfaceHolder();
			for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
				callback.surfaceCreated(holder);
			}
			for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
				callback.surfaceChanged(holder, 0, Math.max(view.getWidth(), 1),
						Math.max(view.getHeight(), 1));
			}
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			create(((ViewGroup) root).getChildAt(i));
		}
	}
}
