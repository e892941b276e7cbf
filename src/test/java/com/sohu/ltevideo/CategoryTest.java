/*
 * Robolectric tests that drive the app shell's category tab against a stub HTTP server and check
 * what the page shows: the channel grid, the filter and sort panels, the ranking bars, paging,
 * empty and failed loads, and entry from the home page. Most tests start the server on
 * DEFAULT_PORT, open the tab through openCategoryTab or openCategoryPage, then tap views and wait
 * with Screen.await until the list's texts match. The albums helper turns the list's row texts
 * into catalog titles, so assertions compare plain title lists. The server is stopped after every
 * test.
 */
package com.sohu.ltevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sohu.ltevideo.adapter.VideoListNewAdapter;
import com.sohu.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The category tab against the stub server: the channel grid, the filter and sort panels of a
 * channel, the ranking channel with its sort and channel bars, and the paging of a channel's
 * list.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
	/**
	 * Titles of the albums in the stub catalog; albums keeps only list texts equal to one of
	 * these, so any other text in the list's rows is dropped.
	 */
	private static final List<String> ALBUMS = List.of("The Long Voyage", "Night Train",
			"Summer Rain", "River Town", "Harbor Lights", "Saturday Stage", "Paper Cranes");

	/**
	 * Null until a test starts the server; channelListFailureShowsErrorAndTapRetries starts it
	 * only after the error shows, so it stays null if that test fails before then.
	 */
	private StubServer server;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Every test that starts a server uses the same DEFAULT_PORT, so the server is stopped after
	 * each test, including one that failed.
	 */
	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void channelFromTheGridListsItsVideos() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);
		CategoryActivity page = openCategoryTab(Screen.startShell());
		// the first visit opens the channel grid by itself: the server's channels and the ranking
		assertTrue(page.mChannelHelper.isPanelOpen());
		assertEquals(List.of("Movies", "TV series", "Variety", "Anime", "Rankings"),
				Screen.texts(page.findViewById(R.id.channel_gridview)));

		Screen.tap(Screen.find(page.findViewById(R.id.channel_gridview), "TV series"));

		// In the stub catalog the TV series channel holds these two albums.
		Screen.await(() -> albums(page).equals(List.of("River Town", "Harbor Lights")));
		assertEquals("TV series", text(page, R.id.channel_title));
		assertFalse(page.mChannelHelper.isPanelOpen());
	}

	@Test
	public void filtersNarrowAndSortTheList() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);
		CategoryActivity page = openCategoryTab(Screen.startShell());
		// The grid opens by itself on the first visit, so it is closed before the test works on
		// the list and its bars.
		page.mChannelHelper.closePanel();
		// the sort's default: the latest updated first
		Screen.await(() -> albums(page).equals(List.of("Night Train", "The Long Voyage", "Summer Rain")));

		// The top bar opens the filter panel, where "Hong Kong" leaves one of the three movies.
		Screen.tap(page.findViewById(R.id.linearlayout_topBar));
		Screen.tap(Screen.find(page.mCategoryHelper.categoryPanel, "Hong Kong"));
		Screen.await(() -> albums(page).equals(List.of("Night Train")));

		// Choosing "All" in the area row brings back the three movies before the sort is changed.
		Screen.tap(Screen.find(page.mCategoryHelper.categoryPanel, "All")); // any area
		Screen.await(() -> albums(page).size() == 3);
		Screen.tap(page.findViewById(R.id.sort_topBar));
		Screen.tap(Screen.find(page.mCategoryHelper.sortPanel, "Top rated"));
		Screen.await(() -> albums(page).equals(List.of("The Long Voyage", "Night Train", "Summer Rain")));
		// The sort label is checked with a trailing space after the sort's name.
		assertEquals("Top rated ", text(page, R.id.sequence));
	}

	@Test
	public void rankingShowsTheChosenChannelByPopularity() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);
		CategoryActivity page = openCategoryTab(Screen.startShell());
		// icon gives the resource a cell's drawable was created from, so the chosen and unchosen
		// look of a channel can be told apart: for Rankings it is charts_2 here and charts_3 once
		// Rankings is chosen.
		assertEquals(R.drawable.movie_3, icon(page, "Movies")); // chosen: the first channel at first
		assertEquals(R.drawable.charts_2, icon(page, "Rankings"));

		Screen.tap(Screen.find(page.findViewById(R.id.channel_gridview), "Rankings"));

		// the bar names the ranking shown: TV series of this month, the most popular first
		Screen.await(() -> albums(page).equals(List.of("River Town", "Harbor Lights")));
		// The ranking view hides the common filter and sort area and shows its own channel and
		// period bars.
		assertEquals(View.GONE, page.findViewById(R.id.common_sort_areas).getVisibility());
		assertEquals("TV series", text(page, R.id.top_channel_tv));
		assertEquals("This month", text(page, R.id.top_sort_tv));

		Screen.tap(page.findViewById(R.id.top_channel_area));
		Screen.tap(Screen.find(page.topVideoHelper.channelPanel, "Movies"));
		// Only the top two places of the Movies ranking are checked.
		Screen.await(() -> albums(page).indexOf("The Long Voyage") == 0
				&& albums(page).indexOf("Night Train") == 1);
		assertEquals("Movies", text(page, R.id.top_channel_tv));

		// another period: the list is asked for again (the stub ranks every period alike)
		Object monthList = page.mVideoListHelper.videoList.getAdapter();
		Screen.tap(page.findViewById(R.id.top_sort_area));
		Screen.tap(Screen.find(page.topVideoHelper.sortPanel, "This week"));
		assertEquals("This week", text(page, R.id.top_sort_tv));
		Screen.await(() -> page.mVideoListHelper.videoList.getAdapter() != monthList
				&& albums(page).indexOf("The Long Voyage") == 0);

		// the grid again: Rankings is the chosen channel
		Screen.tap(page.findViewById(R.id.channel_title_layout));
		assertEquals(R.drawable.charts_3, icon(page, "Rankings"));
	}

	private static int icon(CategoryActivity page, String channel) {
		// The cell is the parent of the view that shows the channel's name; its image view holds
		// the icon.
		View cell = (View) Screen.find(page.findViewById(R.id.channel_gridview), channel).getParent();
		return shadowOf(((ImageView) cell.findViewById(R.id.channel_imageview)).getDrawable())
				.getCreatedFromResId();
	}

	@Test
	public void channelListPagesAtItsEnd() throws Exception {
		// The catalog gets 35 copies of its first album. With the catalog's 3 movies, Movies then
		// holds 38 videos: a first page of 30 and a second page of 8.
		server = startWithMovies(35);
		CategoryActivity page = openCategoryTab(Screen.startShell());
		page.mChannelHelper.closePanel();
		ListView list = page.mVideoListHelper.videoList;
		assertEquals(30, videos(page).size()); // the first page

		// swipe always returns false, so the wait ends only once all 38 videos are loaded, with a
		// swipe on each check that fails.
		Screen.await(() -> videos(page).size() == 38 || swipe(list));
		// Cleared here, so a toast found below comes from scrolling past the last page and not
		// from an earlier load.
		ShadowToast.reset();
		Screen.await(() -> list.getLastVisiblePosition() == list.getCount() - 1 || swipe(list));
		Screen.await(() -> ShadowToast.getTextOfLatestToast() != null || swipe(list));

		// At the end of the list the page shows the no-more message, and the list does not grow
		// past the two pages.
		assertEquals(page.getString(R.string.upload_video_list_no_more_msg), ShadowToast.getTextOfLatestToast());
		assertEquals(38, videos(page).size());
	}

	@Test
	public void filtersThatMatchNothingShowNoVideos() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);
		CategoryActivity page = openCategoryTab(Screen.startShell());
		page.mChannelHelper.closePanel();
		Screen.tap(page.findViewById(R.id.linearlayout_topBar));

		Screen.tap(Screen.find(page.mCategoryHelper.categoryPanel, "Hong Kong"));
		Screen.await(() -> albums(page).equals(List.of("Night Train")));
		// Adding the year 2011 to the Hong Kong filter leaves no album, so the page swaps the list
		// for the empty notice.
		Screen.tap(Screen.find(page.mCategoryHelper.categoryPanel, "2011"));

		Screen.await(() -> page.findViewById(R.id.no_video_area).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, page.mVideoListHelper.videoList.getVisibility());
	}

	@Test
	public void channelListFailureShowsErrorAndTapRetries() throws Exception {
		// No server is running yet, so the list request fails. openCategoryPage is used because
		// openCategoryTab would wait for albums that cannot load.
		CategoryActivity page = openCategoryPage(Screen.startShell());
		Screen.await(() -> page.networkError != null && page.networkError.getVisibility() == View.VISIBLE);

		server = StubServer.start(StubServer.DEFAULT_PORT);
		// Tapping the error view asks for the list again, now with the server up.
		Screen.tap(page.networkError);

		Screen.await(() -> albums(page).size() == 3);
		assertEquals(View.GONE, page.networkError.getVisibility());
		assertEquals("Movies", text(page, R.id.channel_title));
	}

	@Test
	public void homeTopicTitleOpensItsChannel() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);
		FirstNavigationActivityGroup group = Screen.startShell();
		HomePageActivity home = (HomePageActivity) Screen.page(group);
		// The home list is swiped until the "Hot series" title is whole on screen; shown lets the
		// fling settle first.
		Screen.await(() -> shown(home.mListView, "Hot series") || swipe(home.mListView));

		Screen.tap(Screen.find(home.mListView, "Hot series"));

		// The shell swaps its page for the category page, and the two TV series albums load.
		Screen.await(() -> Screen.page(group) instanceof CategoryActivity
				&& albums((CategoryActivity) Screen.page(group)).size() == 2);
		CategoryActivity page = (CategoryActivity) Screen.page(group);
		assertEquals("TV series", text(page, R.id.channel_title));
		// The tab button shows the category tab as selected even though the page was opened from
		// the home page.
		assertTrue(group.findViewById(R.id.category_btn).isSelected());
	}

	@Test
	public void categoryTabOpensOnTheLastChannel() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);
		FirstNavigationActivityGroup group = Screen.startShell();
		CategoryActivity first = openCategoryTab(group);
		Screen.tap(Screen.find(first.findViewById(R.id.channel_gridview), "Variety"));
		Screen.await(() -> albums(first).equals(List.of("Saturday Stage")));
		group.findViewById(R.id.homepage_btn).performClick();
		Screen.await(() -> Screen.page(group) instanceof HomePageActivity);

		CategoryActivity again = openCategoryTab(group);

		// Coming back to the tab builds a new page, which still opens on the channel last chosen,
		// Variety.
		assertTrue(again != first);
		assertEquals("Variety", text(again, R.id.channel_title));
		assertEquals(List.of("Saturday Stage"), albums(again));
		// the grid opens by itself on the first visit only
		assertFalse(again.mChannelHelper.isPanelOpen());
	}

	/** Taps the category tab and waits for the first channel's list. */
	private static CategoryActivity openCategoryTab(FirstNavigationActivityGroup group) throws Exception {
		CategoryActivity page = openCategoryPage(group);
		Screen.await(() -> !albums(page).isEmpty());
		return page;
	}

	/** Taps the category tab and waits for its page. */
	private static CategoryActivity openCategoryPage(FirstNavigationActivityGroup group) throws Exception {
		group.findViewById(R.id.category_btn).performClick();
		Screen.await(() -> Screen.page(group) instanceof CategoryActivity);
		return (CategoryActivity) Screen.page(group);
	}

	/** The catalog's albums that the page's list shows, top to bottom. */
	private static List<String> albums(CategoryActivity page) {
		List<String> shown = new ArrayList<String>();
		// The list can still be null while the page builds it. An empty result lets await
		// conditions be checked before then.
		if (page.mVideoListHelper.videoList == null) {
			return shown;
		}
		for (String text : Screen.texts(page.mVideoListHelper.videoList)) {
			// Ranking rows put the place and a dot before the title; the prefix is removed so the
			// title matches ALBUMS.
			String title = text.replaceFirst("^\\d+\\. ", ""); // a ranking row: "1. River Town"
			if (ALBUMS.contains(title)) {
				shown.add(title);
			}
		}
		return shown;
	}

	/** The videos loaded into the page's list. */
	private static List<?> videos(CategoryActivity page) {
		// The list has header views, so its adapter wraps VideoListNewAdapter. This counts the
		// loaded videos, not the rows on screen.
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) page.mVideoListHelper.videoList.getAdapter();
		return ((VideoListNewAdapter) adapter.getWrappedAdapter()).getVideoList();
	}

	private static String text(CategoryActivity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** The text is all on screen in the list, the list at rest (a swipe's fling over). */
	private static boolean shown(ListView list, String text) {
		// Runs two seconds of main looper time, so a fling started by an earlier swipe is over
		// before the text is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return Screen.shownWhole(Screen.find(list, text));
	}

	private static boolean swipe(View view) {
		// The view is swiped, then false is returned so the call can end a wait condition after
		// ||: it runs only when the condition before it fails.
		Screen.swipeUp(view);
		return false;
	}

	/** The stub server on a copy of its catalog with count more films, "Film 1" to "Film count". */
	private StubServer startWithMovies(int count) throws Exception {
		// The catalog is read from the stub server's data folder, relative to the working
		// directory.
		JsonObject catalog = JsonParser.parseString(new String(Files.readAllBytes(
				new File("stubs/server/data/catalog.json").toPath()), StandardCharsets.UTF_8))
				.getAsJsonObject();
		for (int i = 1; i <= count; i++) {
			// Each film is a deep copy of the catalog's first album with its own sid, title and a
			// single episode. For example, i = 1 gives sid 90001, "Film 1" and vid 9000001.
			JsonObject album = catalog.getAsJsonArray("albums").get(0).getAsJsonObject().deepCopy();
			album.addProperty("sid", 90000 + i);
			album.addProperty("tv_name", "Film " + i);
			album.add("episodes", JsonParser.parseString("[{\"vid\": " + (9000000 + i)
					+ ", \"title\": \"Film " + i + "\", \"length\": 60, \"date\": \"2010-01-01\"}]"));
			catalog.getAsJsonArray("albums").add(album);
		}
		Files.write(new File(tmp.getRoot(), "catalog.json").toPath(),
				catalog.toString().getBytes(StandardCharsets.UTF_8));
		// The property points the server at the temporary folder and is set only for the start
		// call. The finally block clears it, so other servers started later read the usual data.
		System.setProperty("stubserver.data", tmp.getRoot().getPath());
		try {
			return StubServer.start(StubServer.DEFAULT_PORT);
		} finally {
			System.clearProperty("stubserver.data");
		}
	}
}
