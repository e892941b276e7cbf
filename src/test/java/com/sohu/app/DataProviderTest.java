/*
 * Sends requests through both loaders against a local stub server and checks the parsed entities.
 * AsyncDataProvider answers through IAsyncDataBinder and DataProvider through DataListener; the
 * shared Answer class records whichever callback fires. Each test gets a fresh server from
 * startServer and loses it in stopServer. The tests wait with Answer.await, which pumps the
 * Robolectric main looper so that callbacks posted there run. The expected names and counts depend
 * on what the stub server returns.
 */
package com.sohu.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.dataloader.AsyncDataLoaderParam;
import com.sohu.app.dataloader.AsyncDataProvider;
import com.sohu.app.dataloader.IAsyncDataBinder;
import com.sohu.app.openapi.entity.AlbumVideoListData;
import com.sohu.app.openapi.entity.ChannelTopic;
import com.sohu.app.openapi.entity.ChannelTopicList;
import com.sohu.app.openapi.entity.OpenAPIResponse;
import com.sohu.app.openapi.entity.OpenAPIWrap;
import com.sohu.ltevideo.search.entity.FuzzySearchItem;
import com.sohu.ltevideo.search.entity.FuzzySearchResponse;
import com.sohu.stubserver.StubServer;

import org.apache.http.client.methods.HttpGet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * DataProvider and AsyncDataProvider with URLFactory's real URLs against the stub server (the
 * test info.properties points every host at 127.0.0.1:18080). A plain Application keeps the
 * app's own start out of this test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataProviderTest {
	private StubServer server;

	/** Records the one answer of a request, from either provider. */
	static final class Answer implements DataProvider.DataListener, IAsyncDataBinder {
		/**
		 * Set by any of the three data callbacks; non-null means an answer has arrived.
		 */
		Object data;
		/**
		 * Boxed so that null means no failure yet; the listener's onNoData stores the given error
		 * code, and the binder's onNoData, which has none, stores -1.
		 */
		Integer noData;

		@Override
		public void onDataReady(DataProvider.DataHolder holder) {
			data = holder.mParsedObject;
		}

		@Override
		public void onNoData(int errorCode) {
			noData = errorCode;
		}

		@Override
		public void onDataReady(Object data) {
			this.data = data;
		}

		@Override
		public void onExpiredCacheDataReady(Object data) {
			this.data = data;
		}

		@Override
		public void onNoData() {
			noData = -1;
		}

		/** Runs the main looper until the answer is in, for at most ten seconds. */
		Answer await() throws InterruptedException {
			// The ten-second deadline keeps a request that never answers from hanging the test:
			// await returns with both fields null, and the test then fails on the cast, the
			// dereference or the assertion that follows.
			long end = System.currentTimeMillis() + 10000;
			while (data == null && noData == null && System.currentTimeMillis() < end) {
				// Each pass idles the main looper so that callbacks posted there run, then sleeps
				// briefly to give other threads time.
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			// A last idle runs anything posted along with the answer before the test reads the
			// fields.
			shadowOf(Looper.getMainLooper()).idle();
			return this;
		}
	}

	@Before
	public void startServer() {
		server = StubServer.start(StubServer.DEFAULT_PORT);
	}

	@After
	public void stopServer() {
		// noDataWhenServerIsDown stops the server itself and nulls the field, which this check
		// relies on.
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void homeTopicList() throws Exception {
		AsyncDataLoaderParam param = new AsyncDataLoaderParam();
		param.setRequest(new HttpGet(URLFactory.getHomePageTopicListUrl(0)));
		param.setLoadMode(2);
		// The data type names the wrapper class the body is parsed into; the result is cast to
		// that same class below.
		param.setDataType(OpenAPIWrap.ChannelTopicList.class);
		param.setCheckMode(1);
		Answer answer = new Answer();
		AsyncDataProvider.getData("home", param, answer);

		// await blocks until this answer is in, so the second request starts only after the first
		// has finished.
		ChannelTopicList topics = ((OpenAPIWrap.ChannelTopicList) answer.await().data).getData();
		assertEquals("Focus", topics.getFocusTopic().name);
		List<ChannelTopic> list = topics.getTopicList();
		assertEquals(5, list.size());
		assertEquals("Hot series", list.get(1).name);

		// the topic's own video list, at the address the topic names
		ChannelTopic hot = list.get(1);
		// The same param object is reused; its request, check mode and data type are all replaced
		// before the second call.
		param.setRequest(new HttpGet(URLFactory.getTopicVideoListUrl(hot.video_url, 0,
				hot.columnType, hot.columnId, 11, 1)));
		param.setCheckMode(0);
		param.setDataType(OpenAPIWrap.ListData.class);
		Answer videos = new Answer();
		AsyncDataProvider.getData("home", param, videos);
		assertEquals("River Town", ((OpenAPIWrap.ListData) videos.await().data).getData()
				.getVideos().get(0).getAlbum_name());
	}

	@Test
	public void secondPageOfEpisodes() throws Exception {
		Answer answer = new Answer();
		// The anonymous TypeToken subclass keeps the full OpenAPIResponse<AlbumVideoListData>
		// type, which a class literal would lose to erasure. The listener then receives the inner
		// AlbumVideoListData as mParsedObject.
		DataProvider.getInstance().getOpenAPIDataWithContext(RuntimeEnvironment.getApplication(),
				URLFactory.getUrlAlbumVideoList("2001", 2, 10, "1", "2", 0), answer,
				new TypeToken<OpenAPIResponse<AlbumVideoListData>>() {
				}.getType(), false);

		AlbumVideoListData page = (AlbumVideoListData) answer.await().data;
		assertEquals(24, page.getCount());
		assertEquals(10, page.getVideos().size());
		// The page is expected to begin at episode order 11, while the total count stays 24.
		assertEquals(11, page.getVideos().get(0).getMap().getVideo_order());
		assertEquals(200120L, page.getVideos().get(9).getMap().getVid());
	}

	@Test
	public void fuzzySearchFilters() throws Exception {
		// Three words cover three outcomes: one matching three titles, one matching a single
		// title, and one matching nothing. An empty list is still a non-null response.
		assertEquals(List.of("The Long Voyage", "Summer Rain", "River Town"), search("lin wei"));
		assertEquals(List.of("Harbor Lights"), search("harbor"));
		assertEquals(List.of(), search("nothing like this"));
	}

	private List<String> search(String word) throws Exception {
		Answer answer = new Answer();
		DataProvider.getInstance().getOpenAPIDataWithContext(RuntimeEnvironment.getApplication(),
				URLFactory.getFuzzySearchURL(word, "1", "20", "1"), answer,
				new TypeToken<OpenAPIResponse<FuzzySearchResponse>>() {
				}.getType(), false);
		FuzzySearchResponse response = (FuzzySearchResponse) answer.await().data;
		// The search word is the failure message, so a missing response names the term that caused
		// it.
		assertNotNull(word, response);
		List<String> names = new ArrayList<String>();
		for (FuzzySearchItem item : response.getVideos()) {
			names.add(item.getTv_name());
		}
		// The count the server reports must equal the number of items in the list.
		assertEquals(names.size(), response.getCount());
		return names;
	}

	@Test
	public void noDataWhenServerIsDown() throws Exception {
		// With the server stopped before the request, the connection fails and DataProvider is
		// expected to report ERROR_REQUEST_FAILED through onNoData.
		server.stop();
		// Nulled so that stopServer does not stop it a second time.
		server = null;
		Answer answer = new Answer();
		DataProvider.getInstance().getDataWithContext(RuntimeEnvironment.getApplication(),
				URLFactory.getChannelListUrl(), answer, 24);

		assertEquals(Integer.valueOf(DataProvider.ERROR_REQUEST_FAILED), answer.await().noData);
		// No data callback may arrive alongside the failure.
		assertTrue(answer.data == null);
	}
}
