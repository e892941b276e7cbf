package com.sohu.ltevideo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.ltevideo.host.NativeGraphics;
import com.sohu.app.AppContext;
import com.sohu.app.entity.VideoLive;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What MainShellTest and HomePageTest share: the shell as a later start opens it, a bounded wait
 * that runs the main looper (and its delayed messages) while the background threads work, the
 * texts a screen shows and a tap as a finger gives it.
 */
final class Screen {
	private Screen() {
	}

	/** The shell of a start after the first one (newbie guide seen), once the home page is in. */
	static FirstNavigationActivityGroup startShell() throws Exception {
		FirstNavigationActivityGroup group = launchShell(null);
		await(() -> page(group) instanceof HomePageActivity);
		return group;
	}

	/** The shell of such a start (from intent, or else the launcher's) as it comes up. */
	static FirstNavigationActivityGroup launchShell(Intent intent) throws Exception {
		NativeGraphics.warmUp();
		clearCache();
		SettingsSharedpreferenceTools.setSharedData(RuntimeEnvironment.getApplication(),
				"isnewbie_v3.0.", 0);
		return Robolectric.buildActivity(FirstNavigationActivityGroup.class, intent).setup().get();
	}

	/**
	 * AppContext keeps the first application of this JVM, and the data caches its cache
	 * directory: a test starts with nothing cached by the tests before it. A file that the app's
	 * threads still write and drop meanwhile is passed over.
	 */
	static void clearCache() throws IOException {
		if (AppContext.getInstance() != null) {
			Files.walkFileTree(AppContext.getInstance().getContext().getCacheDir().toPath(),
					new SimpleFileVisitor<Path>() {
						@Override
						public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
							file.toFile().delete();
							return FileVisitResult.CONTINUE;
						}

						@Override
						public FileVisitResult visitFileFailed(Path file, IOException e) {
							return FileVisitResult.CONTINUE;
						}
					});
		}
	}

	/** From the shell's live tab, a tap on the live show name: the intent that it starts. */
	static Intent tapLiveShow(String name) throws Exception {
		FirstNavigationActivityGroup group = startShell();
		group.findViewById(R.id.live_btn).performClick();
		await(() -> page(group) instanceof LiveActivity && texts(group.mActivityContainer).contains(name));
		ListView lives = (ListView) page(group).findViewById(R.id.listview_category);
		int row = 0;
		while (!name.equals(((VideoLive) lives.getItemAtPosition(row)).getName())) {
			row++;
		}
		lives.performItemClick(lives.getChildAt(row - lives.getFirstVisiblePosition()), row, row);
		await(() -> shadowOf(group).peekNextStartedActivity() != null);
		return shadowOf(group).getNextStartedActivity();
	}

	/** From the shell's home page, a tap on the video name: the intent that it starts. */
	static Intent tapHomeVideo(String name) throws Exception {
		FirstNavigationActivityGroup group = startShell();
		ListView list = ((HomePageActivity) page(group)).mListView;
		await(() -> shownWhole(find(list, name)) || swipeUp(list));
		tap(find(list, name));
		return shadowOf(group).getNextStartedActivity();
	}

	/** The tab page on screen in the shell. */
	static Activity page(FirstNavigationActivityGroup group) {
		return group.getLocalActivityManager().getCurrentActivity();
	}

	/** Runs the main looper until done holds (asked once a round, as it may act), for at most 15 seconds. */
	static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		boolean held;
		while (!(held = done.getAsBoolean()) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		assertTrue("timed out", held);
	}

	/** The texts of the visible text views under view. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}

	/** A finger tapping the middle of view, through the window that shows it. */
	static void tap(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		View root = view.getRootView();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger dragging the content of view up by half its height, then letting go; false. */
	static boolean swipeUp(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float from = at[1] + view.getHeight() * 0.75f;
		float to = at[1] + view.getHeight() * 0.25f;
		long down = SystemClock.uptimeMillis();
		View root = view.getRootView();
		root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
		for (int i = 1; i <= 10; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 30, MotionEvent.ACTION_MOVE,
					x, from + (to - from) * i / 10, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(down, down + 330, MotionEvent.ACTION_UP, x, to, 0));
		return false;
	}

	/** Whether view is there and its parents show all of its height. */
	static boolean shownWhole(View view) {
		Rect visible = new Rect();
		return view != null && view.getGlobalVisibleRect(visible) && visible.height() == view.getHeight();
	}

	/** The visible text view under view showing text, or null. */
	static TextView find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		TextView found = null;
		for (int i = 0; found == null && view instanceof ViewGroup
				&& i < ((ViewGroup) view).getChildCount(); i++) {
			found = find(((ViewGroup) view).getChildAt(i), text);
		}
		return found;
	}
}
