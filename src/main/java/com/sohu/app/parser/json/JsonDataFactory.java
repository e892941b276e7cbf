package com.sohu.app.parser.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.Comments;
import com.sohu.app.entity.LiveDetail;
import com.sohu.app.entity.Video;
import com.sohu.app.entity.VideoLive;
import com.sohu.app.entity.VideoLiveData;
import com.sohu.app.entity.VideoPodcast;
import com.sohu.app.openapi.entity.CommentsCount;
import com.sohu.app.openapi.entity.OpenAPIResponse;
import com.sohu.app.push.entity.PushMessage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Parses the JSON answers that listeners receive as text (DataHolder.mData). Answers of the
 * app's own API are OpenAPIResponse envelopes ({"status":200,"statusText":"OK","data":...}):
 * <ul>
 * <li>live list: data = VideoLiveData {"count", "videoLives":[VideoLive]}</li>
 * <li>live detail: data = {"live": VideoLive, "details": [LiveDetail]}</li>
 * <li>comment list: data = {"allCount", "start", "comments": [Comments]}</li>
 * <li>comment scores: data = [CommentsCount]</li>
 * <li>push video / news / podcast: data = Video / Video / VideoPodcast</li>
 * </ul>
 * The push list is a PushMessage itself, and a comment post answers {"status": 1 or 0, "msg"}.
 * Every method returns null (or 0) for text it cannot parse.
 */
public class JsonDataFactory {

	private static final Gson GSON = new Gson();

	/** The "data" element of an envelope, or null. */
	private static JsonElement data(String json) {
		if (json == null) {
			return null;
		}
		try {
			JsonElement root = JsonParser.parseString(json);
			if (!root.isJsonObject()) {
				return null;
			}
			JsonElement data = root.getAsJsonObject().get("data");
			return data == null || data.isJsonNull() ? null : data;
		} catch (JsonParseException e) {
			return null;
		} catch (IllegalStateException e) {
			return null;
		}
	}

	/** A member of the envelope's data object, or null. */
	private static JsonElement dataMember(String json, String name) {
		JsonElement data = data(json);
		if (data == null || !data.isJsonObject()) {
			return null;
		}
		JsonElement member = data.getAsJsonObject().get(name);
		return member == null || member.isJsonNull() ? null : member;
	}

	private static <T> T fromJson(JsonElement element, Type type) {
		if (element == null) {
			return null;
		}
		try {
			return GSON.fromJson(element, type);
		} catch (JsonParseException e) {
			return null;
		}
	}

	/** The data of an envelope parsed into dataClass. */
	private static <T> T envelopeData(String json, Class<T> dataClass) {
		if (json == null) {
			return null;
		}
		try {
			OpenAPIResponse<T> response = GSON.fromJson(json,
					TypeToken.getParameterized(OpenAPIResponse.class, dataClass).getType());
			return response == null ? null : response.getData();
		} catch (JsonParseException e) {
			return null;
		}
	}

	public static VideoLiveData getVideoLiveData(String json) {
		return envelopeData(json, VideoLiveData.class);
	}

	/** The lives of a live list answer. */
	public static ArrayList<VideoLive> getLiveList(String json) {
		VideoLiveData liveData = getVideoLiveData(json);
		return liveData == null ? null : liveData.getVideoLives();
	}

	/** The live channel of a live detail answer. */
	public static VideoLive getVideoLive(String json) {
		return fromJson(dataMember(json, "live"), VideoLive.class);
	}

	/** The programme of a live detail answer. */
	public static ArrayList<LiveDetail> getLiveDetailList(String json) {
		return fromJson(dataMember(json, "details"), new LiveDetailListType().getType());
	}

	public static ArrayList<Comments> parseCommentsList(String json) {
		return fromJson(dataMember(json, "comments"), new CommentsListType().getType());
	}

	/** A number of a comment list answer ("allCount", "start"); 0 when absent. */
	public static long parseCommentsField(String json, String field) {
		JsonElement value = dataMember(json, field);
		if (value == null || !value.isJsonPrimitive()) {
			return 0;
		}
		try {
			return value.getAsLong();
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static ArrayList<CommentsCount> parseCommentsCountList(String json) {
		JsonElement data = data(json);
		if (data == null || !data.isJsonArray()) {
			return null;
		}
		return fromJson(data, new CommentsCountListType().getType());
	}

	/**
	 * Result of a comment post: {1: msg} when status is 1, else {0: msg}; null for text that is
	 * not such an answer.
	 */
	public static HashMap<Integer, String> isTalkSuccess(String json) {
		if (json == null) {
			return null;
		}
		try {
			JsonElement root = JsonParser.parseString(json);
			if (!root.isJsonObject()) {
				return null;
			}
			JsonObject answer = root.getAsJsonObject();
			JsonElement status = answer.get("status");
			if (status == null || !status.isJsonPrimitive()) {
				return null;
			}
			JsonElement msg = answer.get("msg");
			HashMap<Integer, String> result = new HashMap<Integer, String>();
			result.put(status.getAsInt() == 1 ? 1 : 0,
					msg == null || msg.isJsonNull() ? "" : msg.getAsString());
			return result;
		} catch (JsonParseException e) {
			return null;
		} catch (RuntimeException e) {
			// a status that is not a number
			return null;
		}
	}

	public static Video getVideo(String json) {
		return envelopeData(json, Video.class);
	}

	public static VideoPodcast getVideoPodcast(String json) {
		return envelopeData(json, VideoPodcast.class);
	}

	public static PushMessage getPushMessage(String json) {
		if (json == null) {
			return null;
		}
		try {
			return GSON.fromJson(json, PushMessage.class);
		} catch (JsonParseException e) {
			return null;
		}
	}

	/** Whether the text from its first '{' to its last '}' is a JSON object. */
	public static boolean isValidateJsonString(String text) {
		if (text == null) {
			return false;
		}
		int start = text.indexOf('{');
		int end = text.lastIndexOf('}');
		if (start < 0 || end <= start) {
			return false;
		}
		try {
			return JsonParser.parseString(text.substring(start, end + 1)).isJsonObject();
		} catch (JsonParseException e) {
			return false;
		}
	}
}
