package com.sohu.stubserver;

import static com.sohu.stubserver.Catalog.num;
import static com.sohu.stubserver.Catalog.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sohu.stubserver.StubServer.Reply;
import com.sohu.stubserver.StubServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-ins for the services outside the app's own API: Unicom free data, the two carrier QoS
 * interfaces (Huawei DynamicQoS, ZTE flow server), the store (fee key, monthly and VIP orders:
 * never paid) with the carrier of a phone number, the comment service, feedback, and the
 * recommendation and voice pages.
 */
final class OtherServices {
	private final Catalog catalog;
	private final ContentApi content;
	private final UserApi users;
	private final Set<String> qosSessions = new HashSet<String>();
	/** Feedback received: {passport, content, address}. */
	private final List<JsonObject> feedback = new ArrayList<JsonObject>();
	private int nextSession = 1;

	OtherServices(StubServer server, Catalog catalog, ContentApi content, UserApi users) {
		this.catalog = catalog;
		this.content = content;
		this.users = users;
		server.route("/v4/unicom/freeplay.json", r -> freePlay(r, r.get("url"), r.get("phone")));
		server.route("/video/url3g.json", r -> freePlay(r, r.get("videoUrl"), ""));
		server.route("/v4/unicom/ip.json", this::unicomIp);
		server.route("/v4/unicom/order_state.json", r -> order(r.get("phone")));
		server.route("/axis2/services/QoSV1/DynamicQoS", this::huaweiQos);
		server.route("/flowserver/servicedata.do", this::zteQos);
		server.route("/web/checkpermission.do", this::checkPermission);
		server.route("/view/app_monthorder", this::monthOrder);
		server.route("/v4/user/vip/mobile_type.json", this::mobileType);
		server.route("/v4/user/vip/order.json", this::monthOrder);
		server.route("/v4/feedback/submit.json", this::feedback);
		server.route("/reply/save.do", this::saveComment);
		server.route("/mobile/rec-android", this::recommendPage);
		server.route("/voice/index.html", this::voiceIndex);
		server.route("/voice/play", this::voicePlay);
	}

	// ---------------------------------------------------------------- Unicom

	/** The order of a phone number: payresult 0 ordered / 1 not, play 0 can play / 1 cannot. */
	private JsonObject order(String phone) {
		JsonObject orders = catalog.object("unicom").getAsJsonObject("orders");
		if (orders != null && orders.has(phone)) {
			return orders.getAsJsonObject(phone);
		}
		JsonObject none = new JsonObject();
		none.addProperty("payresult", "1");
		none.addProperty("play", "1");
		return none;
	}

	/** Carrier and province of the caller's address: from the catalog. */
	private Object unicomIp(Req r) {
		JsonObject unicom = catalog.object("unicom");
		JsonObject o = new JsonObject();
		o.addProperty("cooperator", str(unicom, "cooperator"));
		o.addProperty("province", str(unicom, "province"));
		return o;
	}

	/**
	 * ResponseFreePlay: for a number with an order, the address itself is free (isvideo 1 when
	 * it is one of this server's videos); without one nothing is free.
	 */
	private Object freePlay(Req r, String url, String phone) {
		boolean ordered = phone.isEmpty() || "0".equals(str(order(phone), "payresult"));
		boolean ours = url.startsWith(r.host + "/files/") || url.startsWith(r.host + "/media/");
		JsonObject o = new JsonObject();
		o.addProperty("url", ordered ? url : "");
		o.addProperty("isvideo", ordered && ours ? 1 : 0);
		o.addProperty("overstep", 0);
		return o;
	}

	// ---------------------------------------------------------------- QoS

	private synchronized String newSession(String prefix) {
		String id = prefix + nextSession++;
		qosSessions.add(id);
		return id;
	}

	synchronized Set<String> qosSessions() {
		return new HashSet<String>(qosSessions);
	}

	/** Huawei DynamicQoS REST: POST creates a session, PUT /id changes it, DELETE /id ends it. */
	private synchronized Object huaweiQos(Req r) {
		String id = r.path.length() > "/axis2/services/QoSV1/DynamicQoS/".length()
				? r.path.substring("/axis2/services/QoSV1/DynamicQoS/".length()) : "";
		JsonObject o = new JsonObject();
		if ("POST".equals(r.method) && id.isEmpty()) {
			o.addProperty("ResultCode", 0);
			o.addProperty("ResultMessage", "Created");
			o.addProperty("CorrelationId", newSession("qos-"));
			return new Reply(201, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
		}
		if (!qosSessions.contains(id)) {
			o.addProperty("ResultCode", 404);
			o.addProperty("ResultMessage", "No such session");
			return new Reply(404, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
		}
		if ("DELETE".equals(r.method)) {
			qosSessions.remove(id);
			return new Reply(204, null, new byte[0]);
		}
		o.addProperty("ResultCode", 0);
		o.addProperty("ResultMessage", "OK");
		o.addProperty("CorrelationId", id);
		return o;
	}

	/** ZTE flow server: serviceid apply/modify/removeresource, result_code 2001 for done. */
	private synchronized Object zteQos(Req r) {
		String session = "";
		try {
			JsonElement links = JsonParser.parseString(r.get("appLinks"));
			session = links.isJsonObject() ? str(links.getAsJsonObject(), "sessionid") : "";
		} catch (RuntimeException e) {
			// no session in the request
		}
		String service = r.get("serviceid");
		boolean done;
		if ("applyresource".equals(service)) {
			session = newSession("zte-");
			done = true;
		} else if ("modifyresource".equals(service)) {
			done = qosSessions.contains(session);
		} else if ("removeresource".equals(service)) {
			done = qosSessions.remove(session);
		} else {
			return null;
		}
		JsonObject o = new JsonObject();
		o.addProperty("result_code", done ? "2001" : "4004");
		o.addProperty("sessionid", done ? session : "");
		return o;
	}

	// ---------------------------------------------------------------- store

	/** Fee key of a paid video: no purchase is ever on record, so no permission (state 0). */
	private Object checkPermission(Req r) {
		JsonObject o = new JsonObject();
		o.addProperty("state", 0);
		o.addProperty("antileechkey", "");
		return o;
	}

	/**
	 * Carrier of a phone number (mobile) by its first three digits (the catalog's
	 * mobileCarriers): mRetCode "0" with mMobileType its name, "1" for a number that is not a
	 * mobile one.
	 */
	private Object mobileType(Req r) {
		String mobile = r.get("mobile");
		String carrier = null;
		if (mobile.matches("1\\d{10}")) {
			for (JsonElement c : catalog.array("mobileCarriers")) {
				for (JsonElement prefix : c.getAsJsonObject().getAsJsonArray("prefixes")) {
					if (mobile.startsWith(prefix.getAsString())) {
						carrier = str(c.getAsJsonObject(), "name");
					}
				}
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("mRetCode", carrier == null ? "1" : "0");
		o.addProperty("mMobileType", carrier == null ? "" : carrier);
		return o;
	}

	/** Monthly or VIP order of a user: none ("0"), as no payment is ever made here. */
	private Object monthOrder(Req r) {
		JsonObject o = new JsonObject();
		o.addProperty("mLenovoS880Status", "0");
		o.addProperty("mPassport", r.get("passport"));
		o.addProperty("mEndTime", "");
		return o;
	}

	// ---------------------------------------------------------------- comments

	/**
	 * A comment (passport, objid = sid, subobjid = vid, content): kept for the video's comment
	 * list under the user's nickname. {"status":1} saved, {"status":0,"msg"} refused.
	 */
	private Object saveComment(Req r) {
		JsonObject o = new JsonObject();
		String nickName = users.nickName(r.get("passport"));
		long vid = -1;
		try {
			vid = Long.parseLong(r.get("subobjid"));
		} catch (NumberFormatException e) {
			JsonObject album = catalog.album(r.getLong("objid", -1));
			vid = album == null ? -1 : Catalog.vid(catalog.firstEpisode(album));
		}
		String refusal = nickName == null ? "Please sign in" : catalog.episode(vid) == null
				? "No such video" : r.get("content").isEmpty() ? "Empty comment" : null;
		if (refusal != null) {
			o.addProperty("status", 0);
			o.addProperty("msg", refusal);
			return o;
		}
		JsonObject comment = new JsonObject();
		comment.addProperty("nickname", nickName);
		comment.addProperty("content", r.get("content"));
		synchronized (content) {
			if (!content.postedComments.containsKey(vid)) {
				content.postedComments.put(vid, new ArrayList<JsonObject>());
			}
			content.postedComments.get(vid).add(comment);
		}
		o.addProperty("status", 1);
		o.addProperty("msg", "");
		return o;
	}

	// ---------------------------------------------------------------- feedback

	/** Feedback (content, address, passport): kept; statuscode "200" taken, "0" refused when empty. */
	private synchronized Object feedback(Req r) {
		JsonObject o = new JsonObject();
		if (r.get("content").isEmpty()) {
			o.addProperty("statuscode", "0");
			return o;
		}
		JsonObject item = new JsonObject();
		item.addProperty("passport", r.get("passport"));
		item.addProperty("content", r.get("content"));
		item.addProperty("address", r.get("address"));
		feedback.add(item);
		o.addProperty("statuscode", "200");
		return o;
	}

	// ---------------------------------------------------------------- pages

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String page(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + escape(title)
				+ "</title></head><body><h1>" + escape(title) + "</h1>" + body + "</body></html>";
	}

	private Object recommendPage(Req r) {
		StringBuilder list = new StringBuilder("<ul>");
		for (JsonElement a : catalog.array("recommendedApps")) {
			list.append("<li><b>").append(escape(str(a.getAsJsonObject(), "name")))
					.append("</b> ").append(escape(str(a.getAsJsonObject(), "desc")))
					.append("</li>");
		}
		return page("Recommended apps", list.append("</ul>").toString());
	}

	/** The variety shows, each linking to the app's voice page (action 2.2) of its last episode. */
	private Object voiceIndex(Req r) {
		StringBuilder list = new StringBuilder("<ul>");
		for (JsonObject album : catalog.albums) {
			if (num(album, "cid") == 7) {
				JsonObject episode = catalog.lastEpisode(album);
				list.append("<li><a href=\"sva://action.cmd?action=2.2&cid=7&vid=")
						.append(Catalog.vid(episode))
						.append("\">").append(escape(str(album, "tv_name"))).append("</a></li>");
			}
		}
		return page("Voices", list.append("</ul>").toString());
	}

	private Object voicePlay(Req r) {
		JsonObject episode = catalog.episode(r.getLong("vid", -1));
		if (episode == null) {
			return null;
		}
		return page(str(episode, "title"), "<video src=\"" + r.host + Catalog.CLIP
				+ "\" controls></video>");
	}
}
