/*
 * Captures OpenAPIResponse<VideoDetailInfo> so Gson can deserialize into the generic response
 * type.
 */
package com.sohu.ltevideo.widget;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.OpenAPIResponse;
import com.sohu.app.openapi.entity.VideoDetailInfo;

final class VideoDetailTypeToken extends TypeToken<OpenAPIResponse<VideoDetailInfo>>{}
