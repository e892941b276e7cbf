package com.sohu.ltevideo.host;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/**
 * Host part: Robolectric never gives a SurfaceView its surface, so the callbacks a device sends
 * once a shown video view has one (surfaceCreated, then surfaceChanged with its size) are sent
 * here, once per view. A clip URL gets its length as Robolectric's MediaPlayer media info, as a
 * device would read it from the file, and an HLS playlist the length that its segments add up to.
 */
public final class VideoSurfaces {
	private static final Set<SurfaceView> CREATED = Collections
			.newSetFromMap(new WeakHashMap<SurfaceView, Boolean>());

	private static final Pattern SEGMENT = Pattern.compile("#EXTINF:([0-9.]+)");

	private VideoSurfaces() {
	}

	/** The media player plays url for durationMs, ready at once, and any playlist as it says. */
	public static void clip(String url, int durationMs) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url),
				new ShadowMediaPlayer.MediaInfo(durationMs, 0));
		ShadowMediaPlayer.setMediaInfoProvider(VideoSurfaces::playlist);
	}

	/** The media info of an HLS playlist, read from its address; null for anything else. */
	private static ShadowMediaPlayer.MediaInfo playlist(DataSource source) {
		try {
			Field address = DataSource.class.getDeclaredField("dataSource");
			address.setAccessible(true);
			String url = (String) address.get(source);
			if (!url.contains(".m3u8")) {
				return null;
			}
			String playlist;
			try (InputStream in = new URL(url).openStream()) {
				playlist = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			double seconds = 0;
			for (Matcher segment = SEGMENT.matcher(playlist); segment.find();) {
				seconds += Double.parseDouble(segment.group(1));
			}
			return new ShadowMediaPlayer.MediaInfo((int) (seconds * 1000), 0);
		} catch (Exception e) {
			return null;
		}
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
