package com.sohu.ltevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.openapi.entity.SpecialTopicSwitch;
import com.sohu.ltevideo.detail.VideoDetailActivity;
import com.sohu.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home page (topics, a tapped video, the network error) and check more, against the stub
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
	private StubServer server;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void homePageShowsTopicsFromServer() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);
		HomePageActivity home = (HomePageActivity) Screen.page(Screen.startShell());

		Set<String> seen = new LinkedHashSet<String>(scrollToEnd(home.mListView));

		// the focus banner, the recommended topic and the catalog's home columns with their videos
		assertTrue(seen.toString(), seen.containsAll(List.of("River Town", "Past topics",
				"Summer picks", "Hot series", "Harbor Lights", "Paper Cranes", "Movies",
				"The Long Voyage", "Night Train", "Summer Rain", "Variety", "Saturday Stage",
				"Editor's pick", "Check more")));
	}

	/** The switches' answer comes after the topics: the page loads them again with past topics. */
	@Test
	public void lateSwitchesBringPastTopics() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);
		server.holdAnswers("/v4/switch/control.json");
		SohuApplication.appLaunchFlag = false; // a start that asks for the switches
		SpecialTopicSwitch.SWITCH = 0; // not known yet
		HomePageActivity home = (HomePageActivity) Screen.page(Screen.startShell());
		// five asks for videos (the banner, four columns) make the first load; a sixth is sent by
		// the page's own reload once it has built its rows, still without the switches
		Screen.await(() -> server.logCount("/v4/home/topic/videos.json") > 5);
		assertFalse(Screen.texts(home.mListView).contains("Past topics"));

		server.releaseAnswers();
		Screen.await(() -> Screen.texts(home.mListView).contains("Past topics"));
	}

	@Test
	public void tappedHomeVideoOpensItsDetail() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);

		Intent detail = Screen.tapHomeVideo("Harbor Lights");
		assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
		SearchVideo video = (SearchVideo) detail.getSerializableExtra("searchvideo");
		assertEquals("Harbor Lights", video.getTv_name());
		assertEquals("2002", video.getSid());
		assertEquals("1000010003", detail.getStringExtra("channelid"));
	}

	@Test
	public void serverDownShowsNetworkErrorAndRetryLoads() throws Exception {
		HomePageActivity home = (HomePageActivity) Screen.page(Screen.startShell());
		Screen.await(() -> home.networkErrorLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, home.mListView.getVisibility());

		server = StubServer.start(StubServer.DEFAULT_PORT);
		Screen.tap(home.networkErrorLayout);

		Screen.await(() -> Screen.texts(home.mListView).contains("River Town"));
		assertEquals(View.GONE, home.networkErrorLayout.getVisibility());
	}

	@Test
	public void checkMorePagesThroughItsList() throws Exception {
		server = startWithLongEditorsPick(25);
		FirstNavigationActivityGroup group = Screen.startShell();
		HomePageActivity home = (HomePageActivity) Screen.page(group);
		scrollToEnd(home.mListView);
		Screen.tap(Screen.find(home.mListView, "Check more"));
		Screen.await(() -> Screen.page(group) instanceof CheckMoreActivity
				&& ((CheckMoreActivity) Screen.page(group)).mAdapter != null);
		CheckMoreActivity more = (CheckMoreActivity) Screen.page(group);
		assertEquals(21, more.mAdapter.getVideoList().size()); // the first page
		assertEquals(View.GONE, more.mNetworkErrorLayout.getVisibility());

		List<String> seen = scrollToEnd(more.mGridView);

		Screen.await(() -> more.mAdapter.getVideoList().size() == 25);
		assertTrue(seen.toString(), seen.containsAll(List.of("Pick 1", "Pick 21")));
		assertTrue(scrollToEnd(more.mGridView).containsAll(List.of("Pick 22", "Pick 25")));
	}

	/** Swipes the list up until its last row shows; returns the texts seen on the way. */
	private static List<String> scrollToEnd(ListView list) throws InterruptedException {
		List<String> seen = new ArrayList<String>(Screen.texts(list));
		Screen.await(() -> {
			seen.addAll(Screen.texts(list));
			return list.getLastVisiblePosition() == list.getCount() - 1 || swipe(list);
		});
		seen.addAll(Screen.texts(list));
		return seen;
	}

	private static boolean swipe(View view) {
		Screen.swipeUp(view);
		return false;
	}

	/**
	 * The stub server on a copy of its catalog where "Editor's pick" (the column check more
	 * lists, 21 videos a page) holds count videos, "Pick 1" to "Pick count".
	 */
	private StubServer startWithLongEditorsPick(int count) throws Exception {
		JsonObject catalog = JsonParser.parseString(new String(Files.readAllBytes(
				new File("stubs/server/data/catalog.json").toPath()), StandardCharsets.UTF_8))
				.getAsJsonObject();
		JsonArray items = new JsonArray();
		for (int i = 1; i <= count; i++) {
			JsonObject album = catalog.getAsJsonArray("albums").get(0).getAsJsonObject().deepCopy();
			album.addProperty("sid", 90000 + i);
			album.addProperty("tv_name", "Pick " + i);
			album.add("episodes", JsonParser.parseString("[{\"vid\": " + (9000000 + i)
					+ ", \"title\": \"Pick " + i + "\", \"length\": 60, \"date\": \"2013-01-01\"}]"));
			catalog.getAsJsonArray("albums").add(album);
			items.add(90000 + i);
		}
		for (JsonElement column : catalog.getAsJsonArray("columns")) {
			if (column.getAsJsonObject().get("columnId").getAsInt() == 80) {
				column.getAsJsonObject().add("items", items);
			}
		}
		// the pages need no pictures: the copy holds the catalog only
		Files.write(new File(tmp.getRoot(), "catalog.json").toPath(),
				catalog.toString().getBytes(StandardCharsets.UTF_8));
		System.setProperty("stubserver.data", tmp.getRoot().getPath());
		try {
			return StubServer.start(StubServer.DEFAULT_PORT);
		} finally {
			System.clearProperty("stubserver.data");
		}
	}
}
