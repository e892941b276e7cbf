/*
 * Drives the search page against a local stub server; each test opens a new page with open(),
 * which resolves the activity by its action and waits until the loading view is gone. Helpers then
 * type, tap, drag and press back, pumping the main looper while the page's background threads get
 * the server's answers. Assertions compare flattened text: rows() renders every adapter row
 * through getView and joins its texts with ';', ending each row with '|'. A server starts before
 * each test and stops after it; restartWithAlbums swaps in a modified catalog through the
 * stubserver.data property, which stopServer clears again.
 */
package com.sohu.ltevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.ltevideo.detail.VideoDetailActivity;
import com.sohu.ltevideo.host.NativeGraphics;
import com.sohu.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The search page (NewSearchActivity, opened by its action as the home page and the widget open
 * it) against the stub server: hot words, suggestions, results with paging, the search history,
 * opening a result; then what the page does with no match, no server, a blank word, a search
 * overtaken by the next one, and the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/**
	 * One port for every start, so the restarts in serverDownEndsInTheNoResultView and
	 * restartWithAlbums serve where the first server did.
	 */
	private static final int PORT = StubServer.DEFAULT_PORT;
	/**
	 * Replaced on each restart; stopServer stops whichever instance is current.
	 */
	private StubServer server;
	/**
	 * The last page open() built; every helper acts on this field, so after a second open() the
	 * earlier page is no longer checked.
	 */
	private NewSearchActivity page;

	@Before
	public void startServer() {
		NativeGraphics.warmUp();
		server = StubServer.start(PORT);
	}

	@After
	public void stopServer() {
		server.stop();
		// Only restartWithAlbums sets this property; clearing it keeps its catalog copy from
		// reaching the next test.
		System.clearProperty("stubserver.data");
	}

	@Test
	public void hotWordsAreShownAndOneSearches() throws Exception {
		open();
		ListView hot = page.findViewById(R.id.search_activity_video_hotword);
		// One hot word per row, each row closed by '|'; the expected string follows the stub
		// server's catalog.
		assertEquals("River Town;|Night Train;|Saturday Stage;|Paper Cranes;|Lin Wei;|", rows(hot));

		// The listener only needs the position, so no row view is passed; position 4 is the fifth
		// hot word.
		hot.performItemClick(null, 4, 4);
		awaitResults();
		assertEquals("Lin Wei", page.mSearchTxt.getText().toString());
		// The exact-match card for the word comes first, with its category label before the name;
		// the section of all matches ends the rows.
		assertTrue(rows(results()), rows(results()).startsWith("[人物]Lin Wei;"));
		assertTrue(rows(results()), rows(results()).endsWith(
				"|Search results;3 results;|The Long Voyage;2012;|Summer Rain;2011;|River Town;Updated to 24;|"));
	}

	@Test
	public void suggestionsFollowTheTypedWord() throws Exception {
		open();
		type("riv");
		ListView suggestions = page.findViewById(R.id.search_suggest_or_history_listview);
		assertEquals(View.VISIBLE, page.mContainer_linearLaySuggest.getVisibility());
		assertEquals("River Town;|", rows(suggestions));

		// Position 0 is the only suggestion for "riv".
		suggestions.performItemClick(null, 0, 0);
		awaitResults();
		assertEquals("River Town", page.mSearchTxt.getText().toString());
		assertTrue(rows(results()), rows(results()).endsWith("|Search results;1 results;|River Town;Updated to 24;|"));
	}

	@Test
	public void searchShowsMatchesAndPagesOnScroll() throws Exception {
		// 25 albums, more than the first page holds: that page ends at the 20th and a "Loading..."
		// footer row.
		restartWithAlbums(25, "Rain Song");
		open();
		search("rain song");
		String first = rows(results());
		assertTrue(first, first.startsWith("Search results;25 results;|Rain Song 1;2012;|"));
		assertTrue(first, first.endsWith("|Rain Song 20;2012;|Loading...;|"));

		// Drags until the last row is on screen, at most 20 times; each drag moves the list by 80%
		// of its height.
		for (int i = 0; i < 20 && results().getLastVisiblePosition() + 1 < results().getCount(); i++) {
			drag(results());
		}
		// The 25th album arrives with the next page; it then ends the rows, so the footer is gone.
		await(() -> rows(results()).endsWith("|Rain Song 25;2012;|"));
		assertTrue(rows(results()), rows(results()).endsWith("|Rain Song 20;2012;|Rain Song 21;2012;|"
				+ "Rain Song 22;2012;|Rain Song 23;2012;|Rain Song 24;2012;|Rain Song 25;2012;|"));
	}

	@Test
	public void historyIsKeptShownDeletedAndCleared() throws Exception {
		open();
		// Night Train is searched twice but kept once, newest first, as the assertion below shows.
		search("Night Train");
		search("River Town");
		search("Night Train");

		open();
		ListView history = showHistory();
		assertEquals("Night Train;|River Town;|Clear search history;|", rows(history));
		Thread.sleep(1000); // the history keeps the time to the second
		history.performItemClick(null, 1, 1);
		awaitResults();
		assertEquals("River Town", page.mSearchTxt.getText().toString());

		// Empties the box so that focusing it shows the history again rather than suggestions.
		page.mClearTextBtn.performClick();
		showHistory();
		assertEquals("River Town;|Night Train;|Clear search history;|", rows(history));
		// getChildAt works only because showHistory laid the list out; row 1 is Night Train here.
		history.getChildAt(1).findViewById(R.id.imageButton_delete).performClick();
		settle();
		assertEquals("River Town;|Clear search history;|", rows(history));

		// After clearing, the container is hidden now and also on a reopened page, so the clearing
		// is stored.
		page.getClearHistorylayout().findViewById(R.id.clear_history_layout).performClick();
		settle();
		assertEquals(View.GONE, page.mContainer_linearLaySuggest.getVisibility());
		open();
		showHistory();
		assertEquals(View.GONE, page.mContainer_linearLaySuggest.getVisibility());
	}

	@Test
	public void tappedResultOpensItsDetailPage() throws Exception {
		open();
		search("Night Train");
		// Row 2 of the results is expected to hold the album with sid 1002.
		results().performItemClick(null, 2, 2);

		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
		SearchVideo video = (SearchVideo) next.getSerializableExtra("searchvideo");
		assertEquals("1002", video.getSid());
		assertEquals("100201", video.getVid());
		assertEquals("1000080002", next.getStringExtra("channelid"));
		// The detail page is built straight from the intent and loads its data from the stub
		// server.
		Activity detail = Robolectric.buildActivity(VideoDetailActivity.class, next).setup().get();
		await(() -> texts(detail.getWindow().getDecorView()).contains("Strangers on the last train"));
		assertTrue(texts(detail.getWindow().getDecorView()).contains("Actors: Zhou Lan, Gao Ming"));
	}

	@Test
	public void exactMatchCardsOpenTheirVideos() throws Exception {
		open();
		search("Night Train");
		// The play button on the exact-match card, the first row.
		results().getChildAt(0).findViewById(R.id.search_accurate_pic_play).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("100201", ((SearchVideo) next.getSerializableExtra("searchvideo")).getVid());
		assertEquals("search", next.getStringExtra("from"));

		// the star's card: a tab per channel of his videos
		search("Lin Wei");
		ViewGroup card = (ViewGroup) results().getChildAt(0);
		ViewGroup tabs = card.findViewById(R.id.search_accurate_footer_tab_channel);
		AdapterView<?> videos = card.findViewById(R.id.search_accurate_footer_videos_horizontiallistview);
		assertEquals("电影;电视剧;", texts(tabs));
		assertEquals("The Long Voyage;Summer Rain;", texts(videos));
		// Tapping the second channel tab swaps the videos in the horizontal list; idle runs the
		// posted update.
		tabs.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("River Town;", texts(videos));
		videos.performItemClick(null, 0, 0);
		next = shadowOf(page).getNextStartedActivity();
		assertEquals("2001", ((SearchVideo) next.getSerializableExtra("searchvideo")).getSid());
	}

	@Test
	public void homePageSearchButtonOpensThePage() throws Exception {
		// Built on its own, outside the shell, just to read the intent its search button starts.
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		home.findViewById(R.id.imgbtnSearch_layout).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(NewSearchActivity.class.getName(), next.getComponent().getClassName());
	}

	// ---------------------------------------------------------------- rules and error paths

	@Test
	public void noMatchShowsTheNoResultView() throws Exception {
		open();
		type("zzz");
		// The keyboard's search key; type() alone never starts a search.
		page.mSearchTxt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		awaitResults();
		assertEquals(View.GONE, results().getVisibility());
		assertEquals(View.VISIBLE, page.mNo_searchHistory_data.getVisibility());
		assertEquals("No videos found for \"zzz\"", ((TextView) page.findViewById(R.id.tips_text)).getText().toString());
	}

	@Test
	public void serverDownEndsInTheNoResultView() throws Exception {
		// Stopped before open(), so the hot-word request fails too, and the loading view must
		// still end hidden.
		server.stop();
		open();
		assertEquals(View.GONE, page.mLinearLayLoading.getVisibility());
		search("Night Train");
		assertEquals(View.GONE, page.mLinearLayLoading.getVisibility());
		assertEquals(View.VISIBLE, page.mNo_searchHistory_data.getVisibility());
		// Started again so stopServer in tearDown has a running server to stop.
		server = StubServer.start(PORT);
	}

	@Test
	public void blankWordIsNotSearched() throws Exception {
		open();
		type("   ");
		page.mSearchBtn.performClick();
		assertEquals("Please enter a keyword", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, results().getVisibility());
		// A reopened page shows no history, so the blank word was not saved.
		open();
		showHistory();
		assertEquals(View.GONE, page.mContainer_linearLaySuggest.getVisibility());
	}

	@Test
	public void onlyTheLatestSearchIsShown() throws Exception {
		open();
		// The second search starts before the first one's answer is awaited.
		type("Night Train");
		page.mSearchBtn.performClick();
		page.mSearchTxt.setText("River Town");
		page.mSearchBtn.performClick();
		awaitResults();
		// Gives the first answer time to land late, so the check below would catch it if it were
		// shown.
		settle();
		assertFalse(rows(results()), rows(results()).contains("Night Train"));
		assertTrue(rows(results()), rows(results()).endsWith("|Search results;1 results;|River Town;Updated to 24;|"));
	}

	@Test
	public void backClearsTheWordThenLeaves() throws Exception {
		open();
		search("Night Train");
		// With results shown the search button reads Cancel; the first back clears the word and
		// results, the second closes the page.
		assertEquals("Cancel", page.mSearchBtn.getText().toString());
		back();
		assertFalse(page.isFinishing());
		assertEquals("", page.mSearchTxt.getText().toString());
		assertEquals(View.GONE, results().getVisibility());
		back();
		assertTrue(page.isFinishing());
	}

	@Test
	public void offlineHotWordOnlyWarns() throws Exception {
		open();
		// A null network info means no connection: the hot-word tap only warns and neither fills
		// the box nor searches.
		shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		((ListView) page.findViewById(R.id.search_activity_video_hotword)).performItemClick(null, 1, 1);
		settle();
		assertEquals("Please check your network connection", ShadowToast.getTextOfLatestToast());
		assertEquals("", page.mSearchTxt.getText().toString());
		assertEquals(View.GONE, results().getVisibility());
	}

	// ---------------------------------------------------------------- helpers

	/** Opens the search page the way its callers do: by its action. */
	private void open() throws Exception {
		// Resolving through the package manager makes the test depend on the manifest declaring
		// this action; the class is then loaded by the resolved name.
		Intent intent = new Intent(NewSearchActivity.ACTION_SEARCH);
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		page = (NewSearchActivity) Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
		// The loading view hides once the hot-word request has ended, with or without an answer.
		await(() -> page.mLinearLayLoading.getVisibility() == View.GONE);
	}

	private ListView results() {
		return page.findViewById(R.id.search_activity_video_list);
	}

	/** Taps the box and types the word; the suggestions have a moment to come, as for a user. */
	private void type(String word) throws InterruptedException {
		// Focus comes first, as a finger on the box gives it, before the text changes.
		page.mSearchTxt.requestFocus();
		page.mSearchTxt.setText(word);
		settle();
	}

	/** Lets the main looper and the page's background work run for half a second. */
	private void settle() throws InterruptedException {
		// A fixed half second of wall time, not a condition; idle runs only what is due on the
		// main looper now.
		long end = System.currentTimeMillis() + 500;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Types the word, taps the search button and waits for the results or the no-result view. */
	private void search(String word) throws InterruptedException {
		type(word);
		page.mSearchBtn.performClick();
		awaitResults();
	}

	private void awaitResults() throws InterruptedException {
		// the section of all matches (its header "n results") comes after the exact matches
		await(() -> page.mLinearLayLoading.getVisibility() == View.GONE
				&& (results().getVisibility() == View.VISIBLE && rows(results()).contains(" results;|")
						|| page.mNo_searchHistory_data.getVisibility() == View.VISIBLE));
	}

	/** Taps the empty box: the history list comes, if any (laid out, so its rows can be tapped). */
	private ListView showHistory() throws InterruptedException {
		// Focus on the empty box brings the history list.
		page.mSearchTxt.requestFocus();
		settle();
		ListView history = page.findViewById(R.id.search_suggest_or_history_listview);
		// An explicit 480 by 800 layout gives the list child rows that tests can tap by index.
		history.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		history.layout(0, 0, 480, 800);
		return history;
	}

	/** A finger drags the list up by most of its height, slowly, and lets go. */
	private void drag(ListView list) {
		// Events go straight to the list in its own coordinates: down at 90% of its height, ten
		// moves of 8% each 100 ms apart, up at 10% after 2 s, a slow drag with little fling.
		long t = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f, y = list.getHeight() * 0.9f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x,
					y - i * list.getHeight() * 0.08f, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x,
				y - list.getHeight() * 0.8f, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The back key, pressed and let go. */
	private void back() {
		// Both halves of the key press are sent, down then up, then the main looper runs what they
		// posted.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Restarts the stub server on a copy of its catalog with that many more albums "name n". */
	private void restartWithAlbums(int count, String name) throws Exception {
		// Stopped before the copy is made, so nothing serves while the catalog changes.
		server.stop();
		// Relative to the working directory the tests run in.
		File data = new File("stubs/server/data");
		Path dir = Files.createTempDirectory("catalog");
		JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(new File(data,
				"catalog.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		JsonArray albums = root.getAsJsonArray("albums");
		for (int i = 1; i <= count; i++) {
			// Each new album copies the first one; for count 25 the sids run 90001 to 90025 and
			// the first episodes' vids 9000001 to 9000025.
			JsonObject album = albums.get(0).getAsJsonObject().deepCopy();
			album.addProperty("sid", 90000 + i);
			album.addProperty("tv_name", name + " " + i);
			album.getAsJsonArray("episodes").get(0).getAsJsonObject().addProperty("vid", 9000000 + i);
			albums.add(album);
		}
		Files.write(dir.resolve("catalog.json"), root.toString().getBytes(StandardCharsets.UTF_8));
		// The media files are copied as well, so the copy serves everything the original did.
		Files.createDirectory(dir.resolve("files"));
		for (File file : new File(data, "files").listFiles()) {
			Files.copy(file.toPath(), dir.resolve("files").resolve(file.getName()));
		}
		// Points stubserver.data at the copy before the restart; stopServer clears it after the
		// test.
		System.setProperty("stubserver.data", dir.toString());
		server = StubServer.start(PORT);
	}

	/**
	 * Waits at most 10 s and asserts nothing, so a condition that never holds surfaces in the
	 * caller's next assertion; the last idle runs what the final check left posted.
	 */
	private void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of each row of the list (footers too), rows ended by '|'. */
	private static String rows(ListView list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			b.append(texts(list.getAdapter().getView(i, null, list))).append('|');
		}
		return b.toString();
	}

	/**
	 * Every non-empty text, each followed by ';', in depth-first order.
	 */
	private static String texts(View view) {
		StringBuilder b = new StringBuilder();
		collect(view, b);
		return b.toString();
	}

	private static void collect(View v, StringBuilder b) {
		// A hidden subtree adds nothing, and a null view is passed over.
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			b.append(((TextView) v).getText()).append(';');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}
}
