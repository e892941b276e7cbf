/*
 * Answers the app's content requests from the catalog: the constructor maps each request path to a
 * handler, and each handler reads query parameters from Req and returns a JSON object (mostly
 * wrapped by oar, which gives status 404 when it has no data), a bare JSON object, or a Reply
 * carrying raw bytes (M3U8 playlists, search suggestions as XML, VAST adverts). Playing a video
 * through play adds one to that album's count in plays, and popularity adds these counts to the
 * album's "hot" value, so the ranking from top changes as videos are played. Play addresses and
 * M3U8 playlists fall back to the uploaded videos held by UploadApi for any vid the catalog does
 * not know. Comments posted to the comment service are kept per vid in postedComments and are
 * listed after the catalog's own comments.
 */
package com.sohu.stubserver;

import static com.sohu.stubserver.Catalog.listData;
import static com.sohu.stubserver.Catalog.num;
import static com.sohu.stubserver.Catalog.oar;
import static com.sohu.stubserver.Catalog.page;
import static com.sohu.stubserver.Catalog.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sohu.stubserver.StubServer.Reply;
import com.sohu.stubserver.StubServer.Req;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The content services: home page, channels, albums and episodes, play addresses (of users'
 * uploaded videos too), search, live, comments, push, switches, update, hardware setting and
 * adverts.
 */
final class ContentApi {
	/** Parameters of the channel list that are not filters. */
	private static final Set<String> LIST_PARAMS = new HashSet<String>(Arrays.asList("api_key",
			"plat", "sver", "partner", "uid", "cid", "page", "page_size", "t", "o", "c", "ts",
			"verify"));

	private final Catalog catalog;
	private final UploadApi uploads;
	/** Comments posted to the comment service, per vid, after the catalog's. */
	final Map<Long, List<JsonObject>> postedComments = new HashMap<Long, List<JsonObject>>();
	/** Play addresses handed out per album: counted into the ranking. */
	private final Map<Long, Integer> plays = new HashMap<Long, Integer>();

	ContentApi(StubServer server, Catalog catalog, UploadApi uploads) {
		this.catalog = catalog;
		this.uploads = uploads;
		server.route("/v4/home/topics.json", this::topics);
		server.route("/v4/home/topic/videos.json", this::topicVideos);
		server.route("/v4/home/special_topics.json", this::specialTopics);
		server.route("/v4/channel/list.json", r -> oar(channels()));
		server.route("/v4/channel/videos.json", this::channelVideos);
		server.route("/v4/channel/top.json", this::top);
		server.route("/v4/channel/categories.json", this::categories);
		server.route("/v4/channel/column.json", this::column);
		server.route("/v4/album/info.json", this::albumInfo);
		server.route("/v4/album/videos.json", this::albumVideos);
		server.route("/v4/album/month_videos.json", this::monthVideos);
		server.route("/v4/video/info.json", this::videoInfo);
		server.route("/v4/video/play.json", this::play);
		server.route("/v4/video/recommend.json", this::recommend);
		server.route("/media/nor.m3u8", this::m3u8);
		server.route("/media/high.m3u8", this::m3u8);
		server.route("/media/super.m3u8", this::m3u8);
		server.route("/media/ori.m3u8", this::m3u8);
		server.route("/media/live.m3u8", this::m3u8);
		server.route("/v4/search/hotkey.json", this::hotKeys);
		server.route("/v4/search/suggest.xml", this::suggest);
		server.route("/v4/search/accurate.json", this::accurate);
		server.route("/v4/search/fuzzy.json", this::fuzzy);
		server.route("/v4/search/webvideo.json", this::webVideo);
		server.route("/search2/mobile.json", this::mobileSearch);
		server.route("/v4/live/list.json", this::liveList);
		server.route("/v4/live/detail.json", this::liveDetail);
		server.route("/v4/comment/list.json", this::comments);
		server.route("/v4/comment/count.json", this::commentCounts);
		server.route("/v4/push/list.json", this::pushes);
		server.route("/v4/push/video.json", this::pushVideo);
		server.route("/v4/push/news.json", this::pushVideo);
		server.route("/v4/push/podcast.json", this::podcast);
		server.route("/v4/switch/control.json", r -> oar(catalog.object("switches")));
		server.route("/v4/update/check.json", this::update);
		server.route("/v4/hardware/setting.json", this::hardware);
		server.route("/v4/hardware/feedback.json", this::hardware);
		server.route("/v4/user/iplimit.json", r -> oar(object("iplimit", 0)));
		server.route("/v4/stat/device.json", r -> oar(object("statuscode", "200")));
		server.route("/v4/advert/get.json", this::adverts);
		server.route("/v4/loading/list.json", r -> oar(object("loadings", catalog.array("startPictures"))));
		server.route("/v4/advert/offline.json", r -> object("data", new JsonArray()));
	}

	private static JsonObject object(String key, Object value) {
		JsonObject o = new JsonObject();
		if (value instanceof Number) {
			o.addProperty(key, (Number) value);
		} else if (value instanceof JsonElement) {
			o.add(key, (JsonElement) value);
		} else {
			o.addProperty(key, String.valueOf(value));
		}
		return o;
	}

	private List<JsonObject> searchVideos(List<JsonObject> albums) {
		List<JsonObject> videos = new ArrayList<JsonObject>();
		for (JsonObject album : albums) {
			videos.add(catalog.searchVideo(album, null));
		}
		return videos;
	}

	private JsonObject albumParam(Req r) {
		return catalog.album(r.getLong("sid", -1));
	}

	// ---------------------------------------------------------------- home page

	private JsonObject columnById(int id) {
		for (JsonElement c : catalog.array("columns")) {
			if (num(c.getAsJsonObject(), "columnId") == id) {
				return c.getAsJsonObject();
			}
		}
		return null;
	}

	private List<JsonObject> columnAlbums(JsonObject column) {
		List<JsonObject> albums = new ArrayList<JsonObject>();
		for (JsonElement sid : column.getAsJsonArray("items")) {
			JsonObject album = catalog.album(sid.getAsLong());
			if (album != null) {
				albums.add(album);
			}
		}
		return albums;
	}

	/** The columns of a channel's home page, each with its video list address. */
	private Object topics(Req r) {
		int channel = r.getInt("channel", 0);
		JsonArray columns = new JsonArray();
		for (JsonElement c : catalog.array("columns")) {
			JsonObject column = c.getAsJsonObject();
			if (num(column, "channel") != channel) {
				continue;
			}
			JsonObject o = new JsonObject();
			for (String key : new String[] { "columnId", "name", "columnType", "jumpcateCode",
					"layout" }) {
				if (column.has(key)) {
					o.add(key, column.get(key));
				}
			}
			o.addProperty("video_url", "/v4/home/topic/videos.json");
			columns.add(o);
		}
		return oar(object("columns", columns));
	}

	/** Videos of a home column, paged; offset skips items before the page. */
	private Object topicVideos(Req r) {
		JsonObject column = columnById(r.getInt("col_id", -1));
		if (column == null) {
			return oar(null);
		}
		List<JsonObject> videos = searchVideos(columnAlbums(column));
		int offset = Math.max(0, Math.min(r.getInt("offset", 0), videos.size()));
		videos = videos.subList(offset, videos.size());
		return oar(listData(videos.size(), page(videos, r.getInt("page", 1),
				r.getInt("page_size", 20))));
	}

	/** Not an envelope: RecommendTopicResponse is read from the whole answer. */
	private Object specialTopics(Req r) {
		JsonObject topics = catalog.object("specialTopics");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement t : topics.getAsJsonArray("list")) {
			list.add(t.getAsJsonObject());
		}
		JsonObject o = new JsonObject();
		o.add("subjectListData", Catalog.toArray(page(list, r.getInt("page", 1),
				r.getInt("page_size", 20))));
		o.addProperty("subjectListH5Adress", str(topics, "page"));
		return o;
	}

	// ---------------------------------------------------------------- channels

	private JsonArray channels() {
		JsonArray channels = new JsonArray();
		for (JsonElement c : catalog.array("channels")) {
			JsonObject channel = c.getAsJsonObject();
			JsonObject o = new JsonObject();
			o.addProperty("channelId", num(channel, "channelId"));
			o.addProperty("oldChannelId", num(channel, "channelId"));
			o.addProperty("displayName", str(channel, "displayName"));
			o.addProperty("channelIcon", Catalog.PICTURE);
			o.addProperty("layout", num(channel, "layout"));
			channels.add(o);
		}
		return channels;
	}

	/**
	 * A channel's albums, paged. t=2 leaves user uploads out; o=1 puts the latest updated first,
	 * o=2 the best rated; any other parameter that names an album field (tv_area, tv_year, ...)
	 * filters on it.
	 */
	private Object channelVideos(Req r) {
		int cid = r.getInt("cid", -1);
		// the home-screen widget asks by the channel's category code (films: 100)
		for (JsonElement c : catalog.array("channels")) {
			if (str(c.getAsJsonObject(), "cateCode").equals(r.get("cid"))) {
				cid = num(c.getAsJsonObject(), "channelId");
			}
		}
		List<JsonObject> albums = new ArrayList<JsonObject>();
		for (JsonObject album : catalog.albums) {
			if (num(album, "cid") != cid || (r.getInt("t", 0) == 2 && album.has("ugc"))) {
				continue;
			}
			boolean keep = true;
			for (Map.Entry<String, String> param : r.params.entrySet()) {
				if (!LIST_PARAMS.contains(param.getKey()) && album.has(param.getKey())
						&& !param.getValue().trim().isEmpty()) {
					keep &= str(album, param.getKey()).contains(param.getValue().trim());
				}
			}
			if (keep) {
				albums.add(album);
			}
		}
		if (r.getInt("o", 0) == 1) {
			albums.sort(Comparator.comparing(
					(JsonObject a) -> str(catalog.lastEpisode(a), "date")).reversed());
		} else if (r.getInt("o", 0) == 2) {
			albums.sort(Comparator.comparing((JsonObject a) -> a.get("score").getAsDouble())
					.reversed());
		}
		return oar(listData(albums.size(), searchVideos(page(albums, r.getInt("page", 1),
				r.getInt("page_size", 30)))));
	}

	/**
	 * The filters of a channel: one per album field, with the values its albums have, and the
	 * sort.
	 */
	private Object categories(Req r) {
		int cid = r.getInt("cid", -1);
		JsonArray categories = new JsonArray();
		for (String alias : Arrays.asList("tv_area", "tv_year", "tv_cont_cats")) {
			JsonArray names = new JsonArray();
			JsonArray keys = new JsonArray();
			names.add("All");
			keys.add("");
			Set<String> seen = new HashSet<String>();
			for (JsonObject album : catalog.albums) {
				if (num(album, "cid") == cid && album.has(alias) && seen.add(str(album, alias))) {
					names.add(str(album, alias));
					keys.add(str(album, alias));
				}
			}
			JsonObject category = new JsonObject();
			category.addProperty("cateAlias", alias);
			category.add("cateValues", names);
			category.add("cateSearchKeys", keys);
			category.addProperty("defaultKey", "");
			category.addProperty("defaultKeyIndex", 0);
			categories.add(category);
		}
		// the sort (o): the latest updated first or the best rated first, as channelVideos orders
		JsonObject sort = new JsonObject();
		sort.addProperty("cateAlias", "o");
		sort.add("cateValues", JsonParser.parseString("[\"Latest\", \"Top rated\"]"));
		sort.add("cateSearchKeys", JsonParser.parseString("[\"1\", \"2\"]"));
		sort.addProperty("defaultKey", "1");
		sort.addProperty("defaultKeyIndex", 0);
		categories.add(sort);
		JsonObject data = new JsonObject();
		data.add("categorys", categories);
		data.addProperty("ugc", 0);
		return oar(data);
	}

	/** Ranking of a channel (tag = its cateCode; empty for all) by popularity and plays. */
	private Object top(Req r) {
		String tag = r.get("tag");
		String cid = "";
		for (JsonElement c : catalog.array("channels")) {
			if (str(c.getAsJsonObject(), "cateCode").equals(tag)) {
				cid = str(c.getAsJsonObject(), "channelId");
			}
		}
		List<JsonObject> albums = new ArrayList<JsonObject>();
		for (JsonObject album : catalog.albums) {
			if (tag.isEmpty() || str(album, "cid").equals(cid)) {
				albums.add(album);
			}
		}
		albums.sort(Comparator.comparing(this::popularity).reversed());
		JsonArray videos = new JsonArray();
		for (JsonObject album : albums) {
			JsonObject o = new JsonObject();
			o.addProperty("sid", catalog.sid(album));
			o.addProperty("vid", Catalog.vid(catalog.firstEpisode(album)));
			o.addProperty("tv_name", str(album, "tv_name"));
			o.addProperty("tv_desc", str(album, "tv_desc"));
			o.addProperty("main_actor", str(album, "main_actor"));
			o.addProperty("contCats", str(album, "tv_cont_cats"));
			o.addProperty("tv_set_total", num(album, "tvSets"));
			o.addProperty("tv_set_now", catalog.episodes(album).size());
			o.addProperty("s_url", "/files/topic.html");
			o.addProperty("tv_big_pic", Catalog.PICTURE);
			o.addProperty("hor_big_pic", Catalog.PICTURE);
			o.addProperty("ver_big_pic", Catalog.PICTURE);
			videos.add(o);
		}
		return oar(object("videos", videos));
	}

	private synchronized int popularity(JsonObject album) {
		Integer played = plays.get(catalog.sid(album));
		return num(album, "hot") + (played == null ? 0 : played);
	}

	private Object column(Req r) {
		JsonObject column = columnById(r.getInt("col_id", -1));
		if (column == null) {
			return oar(null);
		}
		List<JsonObject> albums = columnAlbums(column);
		return oar(listData(albums.size(), searchVideos(page(albums, r.getInt("page", 1),
				r.getInt("page_size", 20)))));
	}

	// ---------------------------------------------------------------- albums and videos

	private Object albumInfo(Req r) {
		JsonObject album = albumParam(r);
		return oar(album == null ? null : catalog.albumInfo(album));
	}

	private JsonObject albumVideoPage(JsonObject album, List<JsonObject> episodes, int page,
			int pageSize) {
		JsonArray videos = new JsonArray();
		for (JsonObject episode : page(episodes, page, pageSize)) {
			JsonObject wrapper = new JsonObject();
			wrapper.add("map", catalog.albumVideo(album, episode));
			videos.add(wrapper);
		}
		JsonObject o = new JsonObject();
		o.addProperty("count", episodes.size());
		o.add("videos", videos);
		return o;
	}

	/** One page of an album's episodes; order 1 newest first. */
	private Object albumVideos(Req r) {
		JsonObject album = albumParam(r);
		if (album == null) {
			return oar(null);
		}
		return oar(albumVideoPage(album, catalog.orderedEpisodes(album, r.getInt("order", 0)),
				r.getInt("page", 1), r.getInt("page_size", 20)));
	}

	/** Episodes shown in one month (year, month MM), paged. */
	private Object monthVideos(Req r) {
		JsonObject album = albumParam(r);
		if (album == null) {
			return oar(null);
		}
		String prefix = r.get("year") + "-" + String.format("%02d", r.getInt("month", 0));
		List<JsonObject> episodes = new ArrayList<JsonObject>();
		for (JsonObject episode : catalog.orderedEpisodes(album, r.getInt("order", 0))) {
			if (str(episode, "date").startsWith(prefix)) {
				episodes.add(episode);
			}
		}
		return oar(albumVideoPage(album, episodes, r.getInt("page", 1),
				r.getInt("page_size", 10)));
	}

	private Object videoInfo(Req r) {
		long vid = r.getLong("vid", -1);
		JsonObject album = catalog.albumOf(vid);
		return oar(album == null ? null : catalog.videoDetail(album, catalog.episode(vid)));
	}

	/** Play addresses of an episode, or of an uploaded video (which has no album). */
	private Object play(Req r) {
		long vid = r.getLong("vid", -1);
		JsonObject album = catalog.albumOf(vid);
		if (album == null) {
			JsonObject upload = uploads.episode(vid);
			return oar(upload == null ? null : catalog.playDetail(null, upload));
		}
		synchronized (this) {
			Integer played = plays.get(catalog.sid(album));
			plays.put(catalog.sid(album), played == null ? 1 : played + 1);
		}
		return oar(catalog.playDetail(album, catalog.episode(vid)));
	}

	/** Other albums of the same channel, then the rest, without the video's own album. */
	private Object recommend(Req r) {
		JsonObject own = catalog.albumOf(r.getLong("vid", -1));
		if (own == null) {
			own = albumParam(r);
		}
		int cid = own != null ? num(own, "cid") : r.getInt("cid", -1);
		List<JsonObject> albums = new ArrayList<JsonObject>();
		for (JsonObject album : catalog.albums) {
			if (album != own && num(album, "cid") == cid) {
				albums.add(album);
			}
		}
		for (JsonObject album : catalog.albums) {
			if (album != own && num(album, "cid") != cid) {
				albums.add(album);
			}
		}
		return oar(listData(albums.size(), searchVideos(page(albums, r.getInt("page", 1),
				r.getInt("page_size", 20)))));
	}

	/**
	 * A one-segment playlist of the server's clip: as long as the episode or uploaded video
	 * (vid), or a live channel's (live) without an end.
	 */
	private Object m3u8(Req r) {
		JsonObject episode = catalog.episode(r.getLong("vid", -1));
		if (episode == null) {
			episode = uploads.episode(r.getLong("vid", -1));
		}
		boolean live = liveChannel(r.getInt("live", -1)) != null;
		if (episode == null && !live) {
			return null;
		}
		int length = live ? 10 : num(episode, "length");
		String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + length
				+ "\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:" + length + ",\n" + r.host + Catalog.CLIP
				+ (live ? "\n" : "\n#EXT-X-ENDLIST\n");
		return new Reply(200, "application/vnd.apple.mpegurl",
				playlist.getBytes(StandardCharsets.UTF_8));
	}

	// ---------------------------------------------------------------- search

	private List<JsonObject> search(String key, int cid) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject album : catalog.albums) {
			if (catalog.matches(album, key) && (cid < 0 || num(album, "cid") == cid)) {
				found.add(album);
			}
		}
		return found;
	}

	private Object hotKeys(Req r) {
		JsonArray list = new JsonArray();
		for (JsonElement key : catalog.array("hotkeys")) {
			list.add(object("tv_name", key.getAsString()));
		}
		JsonObject o = new JsonObject();
		o.add("hotKey", list.size() > 0 ? list.get(0) : null);
		o.add("hotList", list);
		return oar(o);
	}

	/** Album names and stars that start with the key, or else contain it. */
	private Object suggest(Req r) {
		String key = r.get("key").toLowerCase();
		List<String> words = new ArrayList<String>();
		List<String> names = new ArrayList<String>();
		for (JsonObject album : catalog.albums) {
			names.add(str(album, "tv_name"));
		}
		for (JsonElement star : catalog.array("stars")) {
			names.add(str(star.getAsJsonObject(), "name"));
		}
		for (String name : names) {
			if (!key.isEmpty() && name.toLowerCase().startsWith(key)) {
				words.add(name);
			}
		}
		for (String name : names) {
			if (!key.isEmpty() && name.toLowerCase().contains(key) && !words.contains(name)) {
				words.add(name);
			}
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<suggest>");
		for (String word : words) {
			xml.append("<item>").append(word.replace("&", "&amp;").replace("<", "&lt;"))
					.append("</item>");
		}
		xml.append("</suggest>\n");
		return new Reply(200, "text/xml; charset=UTF-8",
				xml.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Albums named exactly by the key, and the star of that name with his or her albums. */
	private Object accurate(Req r) {
		String key = r.get("key");
		JsonArray albums = new JsonArray();
		for (JsonObject album : catalog.albums) {
			if (!str(album, "tv_name").equalsIgnoreCase(key)) {
				continue;
			}
			JsonObject o = catalog.searchVideo(album, null);
			o.addProperty("director", str(album, "director"));
			o.addProperty("tv_source", "stub");
			o.addProperty("newcid", num(album, "cid"));
			o.addProperty("ipLimit", 0);
			o.addProperty("fee_month", 0);
			JsonObject plat = new JsonObject();
			plat.addProperty("id", 1);
			plat.addProperty("name", "Stub");
			plat.addProperty("domain", "127.0.0.1");
			plat.addProperty("img", Catalog.PICTURE);
			JsonArray list = new JsonArray();
			for (JsonElement e : catalog.episodes(album)) {
				JsonObject episode = new JsonObject();
				episode.addProperty("vid", Catalog.vid(e.getAsJsonObject()));
				episode.addProperty("tv_name", str(e.getAsJsonObject(), "title"));
				episode.addProperty("url_html5", Catalog.CLIP);
				list.add(episode);
			}
			plat.add("list", list);
			JsonArray plats = new JsonArray();
			plats.add(plat);
			o.add("video_list", plats);
			albums.add(o);
		}
		JsonObject result = new JsonObject();
		result.add("albums", albums);
		for (JsonElement s : catalog.array("stars")) {
			JsonObject star = s.getAsJsonObject();
			if (str(star, "name").equalsIgnoreCase(key)) {
				JsonObject o = star.deepCopy();
				JsonObject related = new JsonObject();
				related.add("movie", relatedVideos(str(star, "name"), 1));
				related.add("tv", relatedVideos(str(star, "name"), 2));
				related.add("music", relatedVideos(str(star, "name"), 7));
				related.add("news", new JsonArray());
				related.addProperty("currentKey", "movie");
				o.add("relate_videos", related);
				result.add("star", o);
			}
		}
		result.addProperty("count", albums.size() + (result.has("star") ? 1 : 0));
		return oar(result);
	}

	private JsonArray relatedVideos(String star, int cid) {
		JsonArray videos = new JsonArray();
		for (JsonObject album : catalog.albums) {
			if (num(album, "cid") == cid && str(album, "main_actor").contains(star)) {
				JsonObject o = new JsonObject();
				o.addProperty("sid", catalog.sid(album));
				o.addProperty("vid", Catalog.vid(catalog.firstEpisode(album)));
				o.addProperty("tv_name", str(album, "tv_name"));
				o.addProperty("date", str(album, "tv_year"));
				o.addProperty("fee", num(album, "fee"));
				o.addProperty("hor_big_pic", Catalog.PICTURE);
				o.addProperty("ver_big_pic", Catalog.PICTURE);
				videos.add(o);
			}
		}
		return videos;
	}

	/** Albums whose name, people or genres hold every word of the key, paged. */
	private Object fuzzy(Req r) {
		List<JsonObject> found = search(r.get("key"), -1);
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject album : page(found, r.getInt("page", 1), r.getInt("page_size", 20))) {
			JsonObject o = new JsonObject();
			o.addProperty("sid", catalog.sid(album));
			o.addProperty("vid", Catalog.vid(catalog.firstEpisode(album)));
			o.addProperty("cid", num(album, "cid"));
			o.addProperty("newcid", str(album, "cid"));
			o.addProperty("tv_name", str(album, "tv_name"));
			o.addProperty("tip", catalog.searchVideo(album, null).get("tip").getAsString());
			o.addProperty("fee", num(album, "fee"));
			o.addProperty("ipLimit", 0);
			o.addProperty("mobileLimit", 0);
			o.addProperty("isugc", album.has("ugc") ? 1 : 0);
			o.addProperty("hor_big_pic", Catalog.PICTURE);
			items.add(o);
		}
		return oar(listData(found.size(), items));
	}

	private Object webVideo(Req r) {
		JsonObject episode = catalog.episode(r.getLong("vid", -1));
		return oar(episode == null ? null : object("url", Catalog.CLIP));
	}

	/** The older search: key, cateCode (a channel's; empty for all), page, pageSize. */
	private Object mobileSearch(Req r) {
		int cid = -1;
		for (JsonElement c : catalog.array("channels")) {
			if (!r.get("cateCode").isEmpty()
					&& str(c.getAsJsonObject(), "cateCode").equals(r.get("cateCode"))) {
				cid = num(c.getAsJsonObject(), "channelId");
			}
		}
		List<JsonObject> found = search(r.get("key"), cid);
		return oar(listData(found.size(), searchVideos(page(found, r.getInt("page", 1),
				r.getInt("pageSize", 20)))));
	}

	// ---------------------------------------------------------------- live

	private static final DateTimeFormatter SECONDS = DateTimeFormatter
			.ofPattern("yyyy-MM-dd HH:mm:ss");

	/** A live channel with the programme on now (from its daily schedule). */
	private JsonObject live(JsonObject channel, LocalDateTime now) {
		String onNow = "";
		for (JsonElement p : channel.getAsJsonArray("programme")) {
			if (p.getAsJsonArray().get(0).getAsString().compareTo(now.toLocalTime().toString()) <= 0) {
				onNow = p.getAsJsonArray().get(1).getAsString();
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("tvId", num(channel, "tvId"));
		o.addProperty("name", str(channel, "name"));
		o.addProperty("now", onNow);
		o.addProperty("time", now.format(SECONDS));
		o.addProperty("liveUrl", "/media/live.m3u8?live=" + num(channel, "tvId"));
		o.addProperty("lowerUrl", Catalog.CLIP);
		o.addProperty("icoBigPic", Catalog.PICTURE);
		return o;
	}

	private JsonObject liveChannel(int id) {
		for (JsonElement c : catalog.array("lives")) {
			if (num(c.getAsJsonObject(), "tvId") == id) {
				return c.getAsJsonObject();
			}
		}
		return null;
	}

	private Object liveList(Req r) {
		List<JsonObject> lives = new ArrayList<JsonObject>();
		LocalDateTime now = LocalDateTime.now();
		for (JsonElement c : catalog.array("lives")) {
			lives.add(live(c.getAsJsonObject(), now));
		}
		JsonObject data = new JsonObject();
		data.addProperty("count", lives.size());
		data.add("videoLives", Catalog.toArray(page(lives, r.getInt("page", 1),
				r.getInt("page_size", 20))));
		return oar(data);
	}

	/** A live channel and its programme on the date asked (today when empty). */
	private Object liveDetail(Req r) {
		JsonObject channel = liveChannel(r.getInt("id", -1));
		if (channel == null) {
			return oar(null);
		}
		LocalDate date = r.get("date").isEmpty() ? LocalDate.now() : LocalDate.parse(r.get("date"));
		JsonArray details = new JsonArray();
		for (JsonElement p : channel.getAsJsonArray("programme")) {
			JsonObject detail = new JsonObject();
			detail.addProperty("name", p.getAsJsonArray().get(1).getAsString());
			detail.addProperty("startDate", date + " " + p.getAsJsonArray().get(0).getAsString());
			details.add(detail);
		}
		JsonObject data = new JsonObject();
		data.add("live", live(channel, LocalDateTime.now()));
		data.add("details", details);
		return oar(data);
	}

	// ---------------------------------------------------------------- comments

	/** The comments of a video: the catalog's, then those posted, newest last. */
	synchronized List<JsonObject> comments(long vid) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		JsonObject given = catalog.object("comments");
		if (given.has(String.valueOf(vid))) {
			for (JsonElement c : given.getAsJsonArray(String.valueOf(vid))) {
				list.add(c.getAsJsonObject());
			}
		}
		if (postedComments.containsKey(vid)) {
			list.addAll(postedComments.get(vid));
		}
		return list;
	}

	private Object comments(Req r) {
		long vid = r.getLong("vid", -1);
		if (catalog.episode(vid) == null) {
			JsonObject album = albumParam(r);
			vid = album == null ? -1 : Catalog.vid(catalog.firstEpisode(album));
		}
		List<JsonObject> all = comments(vid);
		int pageSize = r.getInt("page_size", 20);
		int page = Math.max(1, r.getInt("page", 1));
		JsonObject data = new JsonObject();
		data.addProperty("allCount", all.size());
		data.addProperty("start", (page - 1) * pageSize);
		data.add("comments", Catalog.toArray(page(all, page, pageSize)));
		return oar(data);
	}

	/** Comment counts and scores of "cid,sid" pairs (several joined by ';'). */
	private Object commentCounts(Req r) {
		JsonArray counts = new JsonArray();
		for (String pair : r.get("cid_sid_pairs").split(";")) {
			String[] parts = pair.split(",");
			JsonObject album = parts.length < 2 ? null : catalog.album(parseLong(parts[1]));
			JsonObject count = new JsonObject();
			int all = 0;
			if (album != null) {
				for (JsonElement e : catalog.episodes(album)) {
					all += comments(Catalog.vid(e.getAsJsonObject())).size();
				}
			}
			count.addProperty("allcount", all);
			count.addProperty("tv_score", album == null ? 0 : album.get("score").getAsDouble());
			counts.add(count);
		}
		return oar(counts);
	}

	private static long parseLong(String value) {
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	// ---------------------------------------------------------------- push

	/** PushMessage (not an envelope) of the catalog's pushes newer than last_ts. */
	private Object pushes(Req r) {
		long last = r.getLong("last_ts", 0);
		JsonArray data = new JsonArray();
		for (JsonElement p : catalog.array("pushes")) {
			JsonObject push = p.getAsJsonObject();
			if (push.get("createTime").getAsLong() <= last) {
				continue;
			}
			JsonObject o = new JsonObject();
			for (String key : new String[] { "pushId", "pType", "createTime", "alertMsg" }) {
				o.add(key, push.get(key));
			}
			JsonObject album = catalog.album(push.get("aid").getAsLong());
			JsonObject video = new JsonObject();
			JsonArray vids = new JsonArray();
			if (album != null) {
				vids.add(Catalog.vid(catalog.lastEpisode(album)));
			}
			video.add("vid", vids);
			video.addProperty("cid", num(push, "cid"));
			video.addProperty("aid", num(push, "aid"));
			video.addProperty("videoUrl", Catalog.CLIP);
			JsonArray videos = new JsonArray();
			videos.add(video);
			o.add("videos", videos);
			JsonObject plat = new JsonObject();
			plat.addProperty("plat", -1);
			JsonArray any = new JsonArray();
			any.add("-1");
			plat.add("channel", any);
			plat.add("sver", any);
			JsonArray plats = new JsonArray();
			plats.add(plat);
			o.add("plats", plats);
			data.add(o);
		}
		JsonObject message = new JsonObject();
		message.addProperty("pushInterval", catalog.root.get("subscribeInterval").getAsInt());
		message.add("data", data);
		return message;
	}

	/** entity.Video of an album (aid: its newest episode) or of an episode (vid). */
	private Object pushVideo(Req r) {
		JsonObject album = catalog.album(r.getLong("aid", -1));
		JsonObject episode = album != null ? catalog.lastEpisode(album)
				: catalog.episode(r.getLong("vid", -1));
		if (episode == null) {
			return oar(null);
		}
		album = catalog.albumOf(Catalog.vid(episode));
		JsonObject o = new JsonObject();
		o.addProperty("playId", Catalog.vid(episode));
		o.addProperty("categoryId", str(album, "cid"));
		o.addProperty("subjectId", str(album, "sid"));
		o.addProperty("subjectTitle", str(album, "tv_name"));
		o.addProperty("smallPic", Catalog.PICTURE);
		o.addProperty("url", Catalog.CLIP);
		return oar(o);
	}

	private Object podcast(Req r) {
		JsonObject episode = catalog.episode(r.getLong("vid", -1));
		if (episode == null) {
			return oar(null);
		}
		JsonObject o = new JsonObject();
		o.addProperty("id", str(episode, "vid"));
		o.addProperty("title", str(episode, "title"));
		o.addProperty("cutCoverURL", Catalog.PICTURE);
		return oar(o);
	}

	// ---------------------------------------------------------------- switches, update, ads

	/** The version the app runs is the latest (no upgrade), unless a test offers a newer one. */
	private Object update(Req r) {
		String offered = catalog.offeredVersion;
		JsonObject o = new JsonObject();
		o.addProperty("upgrade", offered == null ? 0 : 1);
		o.addProperty("latestver", offered == null ? r.get("sver") : offered);
		o.addProperty("updateurl", offered == null ? "" : "/files/update.apk");
		o.addProperty("updatetip", offered == null ? "" : "Version " + offered + " is out.");
		return oar(o);
	}

	/** HardwarePlayerUserSetting (whole answer): the catalog's hardware decoding mask. */
	private Object hardware(Req r) {
		return object("value", catalog.root.get("hardwareSetting").getAsInt());
	}

	/**
	 * The app's own advert requests (banner by its poscode, pause, start picture) get the
	 * catalog's adverts of that type in the app's advert JSON; their pingbacks and clicks come back
	 * to /advert/pingback and /advert/click, which count them. The ads SDK's pre-roll requests
	 * (type oad) get VAST: the pre-roll booked by StubServer.bookPreRoll or by the album's
	 * "preRoll" (seconds) in the catalog, whose media is the clip
	 * (addressed apart from the episodes), whose impression and complete trackers are counted and
	 * which carries AdMaster and Miaozhen trackers; an empty VAST when none is booked.
	 */
	private Object adverts(Req r) {
		if (!"oad".equals(r.get("type"))) {
			JsonArray adverts = new JsonArray();
			for (JsonElement item : catalog.array("adverts")) {
				JsonObject advert = item.getAsJsonObject();
				if (str(advert, "type").equals(r.get("type"))
						&& (!advert.has("poscode") || str(advert, "poscode").equals(r.get("poscode")))) {
					adverts.add(advert);
				}
			}
			return object("adverts", adverts);
		}
		int seconds = Math.max(catalog.preRollSeconds, num(catalog.album(r.getLong("sid", -1)), "preRoll"));
		String track = r.host + "/advert/%s/%s?ad=" + r.get("vid");
		String ad = seconds <= 0 ? "" : "<Ad id=\"" + r.get("vid")
				+ "\"><InLine><AdSystem>stub</AdSystem><AdTitle>Pre-roll of " + r.get("vid") + "</AdTitle><Impression>"
				+ r.host + "/vast/impression</Impression><Creatives><Creative><Linear><Duration>"
				+ String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
				+ "</Duration><TrackingEvents><Tracking event=\"complete\">" + r.host
				+ "/vast/complete</Tracking><Tracking event=\"progress\" offset=\"00:00:00\" id=\"admaster\">"
				+ String.format(track, "admaster", "expose") + "</Tracking><Tracking event=\"progress\" offset=\"00:00:00\" id=\"miaozhen\">"
				+ String.format(track, "miaozhen", "expose") + "</Tracking></TrackingEvents><VideoClicks><ClickThrough>" + r.host
				+ "/files/advert.html</ClickThrough><ClickTracking id=\"admaster\">" + String.format(track, "admaster", "click")
				+ "</ClickTracking><ClickTracking id=\"miaozhen\">" + String.format(track, "miaozhen", "click")
				+ "</ClickTracking></VideoClicks><MediaFiles><MediaFile>" + r.host
				+ "/files/clip.mp4?advert=1</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad>";
		String vast = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><VAST version=\"2.0\">" + ad + "</VAST>";
		return new Reply(200, "text/xml; charset=UTF-8", vast.getBytes(StandardCharsets.UTF_8));
	}
}
