/*
 * Plays one pre-roll list in order through the player that the listener implements. A single
 * main-thread Handler carries a repeating progress check and a one-shot start timeout. init binds
 * the listener and player and announces LOADED. start sets index to 0, and playCurrent loads each
 * advert. The player callbacks onBufferedComplete, onEnded, onPause and onResume advance the
 * state. finish and destroy set index back to -1, after which callbacks and the progress loop do
 * nothing. playCurrent resets the per-advert flags, so impressions, quartiles and offset trackers
 * are sent at most once per advert.
 */
package com.sohu.app.ads.sdk.core;

import android.os.Handler;
import android.os.Looper;

import com.sohu.app.ads.sdk.event.AdEventImpl;
import com.sohu.app.ads.sdk.event.TrackingEventImpl;
import com.sohu.app.ads.sdk.iterface.IAdEventListener;
import com.sohu.app.ads.sdk.iterface.IManager;
import com.sohu.app.ads.sdk.iterface.IVideoAdPlayer;
import com.sohu.app.ads.sdk.iterface.IVideoAdPlayerCallback;
import com.sohu.app.ads.sdk.model.OffsetTracker;
import com.sohu.app.ads.sdk.model.Tracker;
import com.sohu.app.ads.sdk.model.VastAd;
import com.sohu.app.ads.sdk.model.VideoProgressUpdate;
import com.sohu.app.ads.sdk.model.emu.AdEventType;
import com.sohu.app.ads.sdk.model.emu.ExposeMethod;
import com.sohu.app.ads.sdk.model.emu.ExposeType;
import com.sohu.app.ads.sdk.res.Const;
import com.sohu.app.ads.sdk.tracking.QualityManager;
import com.sohu.app.ads.sdk.tracking.UploadManager;
import com.sohu.app.ads.sdk.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The ads manager of one loaded pre-roll list: plays the adverts one after another through the
 * listener's IVideoAdPlayer and sends their VAST and third-party reports.
 */
final class AdsHolder implements IManager, IVideoAdPlayerCallback {
	/** How often (ms) the player's progress is read. */
	private static final int PROGRESS_PERIOD = 500;

	/**
	 * init and start read element 0, so the list must not be empty; AdManager builds a holder only
	 * for a non-empty list.
	 */
	final ArrayList<VastAd> ads;

	private IAdEventListener listener;
	/**
	 * Set only when the listener is itself a player; otherwise start ends at once with ERROR.
	 */
	private IVideoAdPlayer player;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Both tasks are created once so that removeCallbacks can find them by identity.
	 */
	private final Runnable progressTask = new AdProgressTask(this);
	private final Runnable timeoutTask = new AdTimeoutTask(this);

	/** Index of the advert playing, -1 before start. */
	private int index = -1;
	/**
	 * Set once the current advert's impressions are sent; it keeps them from repeating and stops
	 * the timeout from being re-armed on resume.
	 */
	private boolean exposed;
	private boolean paused;
	private boolean firstQuartileSent, midpointSent, thirdQuartileSent;
	/**
	 * Offset trackers of the current advert already reported.
	 */
	private final HashSet<Tracker> trackersSent = new HashSet<Tracker>();

	AdsHolder(ArrayList<VastAd> ads) {
		this.ads = ads;
	}

	@Override
	public void init(IAdEventListener adListener) {
		listener = adListener;
		if (adListener instanceof IVideoAdPlayer) {
			player = (IVideoAdPlayer) adListener;
			player.addCallback(this);
		}
		// A listener that is not a player still receives LOADED here.
		adListener.onAdEvent(new AdEventImpl(AdEventType.LOADED, ads.get(0)));
	}

	/** Seconds of all adverts together. */
	@Override
	public int getAdsTotalTime() {
		int total = 0;
		for (VastAd ad : ads) {
			total += ad.getDuration();
		}
		return total;
	}

	@Override
	public void start() {
		if (player == null) {
			// index is still -1, so finish sends ERROR with a null advert.
			finish(AdEventType.ERROR);
			return;
		}
		// Materials are saved for later plays, which then play the local files.
		new Thread(new PictureDownloadTask(this, ads.get(0))).start();
		// Set before playCurrent, which reads ads.get(index).
		index = 0;
		playCurrent();
	}

	private void playCurrent() {
		VastAd ad = ads.get(index);
		String url = ad.getMediaFile();
		if (StringUtils.isEmpty(url)) {
			// An advert without media counts as ended: its complete is reported and the next
			// advert plays, or the list finishes.
			onEnded();
			return;
		}
		File dir = StringUtils.getDownloadDir();
		// A saved file of the same name replaces the remote URL.
		if (dir != null) {
			File local = new File(dir, StringUtils.getFileName(url));
			if (local.exists()) {
				url = local.getPath();
			}
		}
		exposed = false;
		paused = false;
		firstQuartileSent = midpointSent = thirdQuartileSent = false;
		trackersSent.clear();
		// Buffering is timed from here until recordBufferUseTime in onBufferedComplete.
		QualityManager.markBufferStart();
		player.loadAd(url);
		player.playAd();
		handler.postDelayed(timeoutTask, Const.TimeOut);
		handler.post(progressTask);
	}

	/**
	 * Reports the quartiles and progress trackers reached and tells the listener the seconds left
	 * of all adverts.
	 */
	void updateProgress() {
		// Returning without reposting ends the loop; playCurrent or onResume restart it.
		if (player == null || index < 0 || paused) {
			return;
		}
		VideoProgressUpdate progress = player.getProgress();
		// While the duration is unknown nothing is reported, but the check is still reposted.
		if (progress != VideoProgressUpdate.VIDEO_TIME_NOT_READY && progress.getDuration() > 0) {
			if (!exposed) {
				// The player knows the duration, so the advert is on screen.
				onBufferedComplete();
			}
			VastAd ad = ads.get(index);
			int position = progress.getCurrentTime();
			int duration = progress.getDuration();
			// Positions are in ms, and the long multiplications avoid int overflow. For a 15000 ms
			// advert the quartiles fire at 3750, 7500 and 11250. A jump past several quartiles
			// sends them all in the same check.
			if (!firstQuartileSent && position * 4L >= duration) {
				firstQuartileSent = true;
				report(ad.getFirstQuartile(), ExposeType.VAST_FIRSTQUARTILE, ExposeMethod.EXPOSE_SHOW);
			}
			if (!midpointSent && position * 2L >= duration) {
				midpointSent = true;
				report(ad.getMidpoint(), ExposeType.VAST_SECONDQUARTILE, ExposeMethod.EXPOSE_SHOW);
			}
			if (!thirdQuartileSent && position * 4L >= duration * 3L) {
				thirdQuartileSent = true;
				report(ad.getThirdQuartile(), ExposeType.VAST_THIRDQUARTILE, ExposeMethod.EXPOSE_SHOW);
			}
			for (Object item : ad.getSdkTrackings()) {
				OffsetTracker tracker = (OffsetTracker) item;
				// The offset is in seconds: an offset of 5 fires once position reaches 5000.
				if (!trackersSent.contains(tracker) && tracker.getOffset() * 1000L <= position) {
					trackersSent.add(tracker);
					AdManager.reportTracker(tracker, ExposeMethod.EXPOSE_SHOW);
				}
			}
			// Example: duration 15000, position 6400, and later adverts of 10 and 5 s give
			// 8600/1000 = 8, plus 15, so 23. Math.max keeps the value at 0 when position passes
			// duration.
			int remain = (duration - position) / 1000;
			for (int i = index + 1; i < ads.size(); i++) {
				remain += ads.get(i).getDuration();
			}
			if (listener != null) {
				listener.onAdPlayTime(Math.max(remain, 0));
			}
		}
		handler.postDelayed(progressTask, PROGRESS_PERIOD);
	}

	/**
	 * The advert did not get ready in time; unless the user has clicked it, the adverts end.
	 */
	void onPlayTimeout() {
		// A timeout after finish or destroy does nothing.
		if (Const.adClicked || index < 0) {
			return;
		}
		QualityManager.setTimeout();
		// The timeout ends the whole list, not only the current advert.
		finish(AdEventType.PLAYTIMEOUT);
	}

	@Override
	public void onBufferedComplete() {
		// The timeout is cancelled even when the advert was already exposed.
		handler.removeCallbacks(timeoutTask);
		// Both the player and updateProgress call this, so the exposed flag makes it act once per
		// advert.
		if (index < 0 || exposed) {
			return;
		}
		exposed = true;
		QualityManager.recordBufferUseTime();
		QualityManager.setExpose();
		VastAd ad = ads.get(index);
		for (Object url : ad.getImpressions()) {
			report((String) url, ExposeType.VAST_IMPRESSION, ExposeMethod.EXPOSE_SHOW);
		}
		report(ad.getCreativeView(), ExposeType.VAST_CREATIVEVIEW, ExposeMethod.EXPOSE_SHOW);
		report(ad.getStart(), ExposeType.VAST_START, ExposeMethod.EXPOSE_SHOW);
		if (listener != null) {
			listener.onImpressEvent(new TrackingEventImpl(ExposeType.VAST_IMPRESSION, ad.getMediaFile()));
		}
	}

	@Override
	public void onEnded() {
		if (index < 0) {
			return;
		}
		handler.removeCallbacks(progressTask);
		handler.removeCallbacks(timeoutTask);
		// complete is reported before index moves on, so it belongs to the advert that ended.
		report(ads.get(index).getComplete(), ExposeType.VAST_COMPLETE, ExposeMethod.EXPOSE_SHOW);
		index++;
		if (index < ads.size()) {
			playCurrent();
		} else {
			finish(AdEventType.ALL_ADS_COMPLETED);
		}
	}

	@Override
	public void onPause() {
		paused = true;
		// Both tasks stop, so the time spent paused does not count toward the timeout.
		handler.removeCallbacks(progressTask);
		handler.removeCallbacks(timeoutTask);
	}

	@Override
	public void onResume() {
		if (paused) {
			paused = false;
			// The timeout is re-armed at full length only for an advert not yet exposed; onResume
			// without a pause does nothing.
			if (!exposed) {
				handler.postDelayed(timeoutTask, Const.TimeOut);
			}
			handler.post(progressTask);
		}
	}

	@Override
	public void adClicked() {
		// Clicks outside playback are ignored.
		if (index < 0 || index >= ads.size()) {
			return;
		}
		VastAd ad = ads.get(index);
		report(ad.getClickTracking(), ExposeType.VAST_CLICK, ExposeMethod.EXPOSE_CLICK);
		for (Object tracker : ad.getSdkClickTrackings()) {
			AdManager.reportTracker((Tracker) tracker, ExposeMethod.EXPOSE_CLICK);
		}
		if (listener != null) {
			listener.onAdClickEvent(ad.getClickThrough());
		}
	}

	@Override
	public void resume() {
		if (player != null) {
			// This only asks the player; the holder's tasks restart in onResume.
			player.resumeAd();
		}
	}

	@Override
	public void destroy() {
		// Unlike finish, destroy sends no event and no quality report, and it detaches from the
		// player.
		handler.removeCallbacks(progressTask);
		handler.removeCallbacks(timeoutTask);
		if (player != null) {
			player.removeCallback(this);
			player = null;
		}
		listener = null;
		index = -1;
	}

	@Override
	public void removeAdEventListener(IAdEventListener adListener) {
		if (listener == adListener) {
			listener = null;
		}
	}

	private void finish(AdEventType type) {
		// The advert is taken before index is reset; it is null when nothing is playing.
		VastAd ad = index >= 0 && index < ads.size() ? ads.get(index) : null;
		handler.removeCallbacks(progressTask);
		handler.removeCallbacks(timeoutTask);
		index = -1;
		QualityManager.recordPlayUseTime();
		QualityManager.getInstance().sendQualityReport();
		QualityManager.reset();
		if (listener != null) {
			listener.onAdEvent(new AdEventImpl(type, ad));
		}
	}

	private static void report(String url, ExposeType type, ExposeMethod method) {
		// Events an advert lacks produce an empty URL and send nothing.
		if (StringUtils.isNotEmpty(url)) {
			UploadManager.getInstance().report(url, type, method);
		}
	}
}
