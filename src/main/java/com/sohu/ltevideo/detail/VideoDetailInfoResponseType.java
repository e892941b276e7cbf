/*
 * Gson type token that captures OpenAPIResponse<VideoDetailInfo>, so the parameterized type
 * reaches the JSON parser intact.
 */
package com.sohu.ltevideo.detail;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.OpenAPIResponse;
import com.sohu.app.openapi.entity.VideoDetailInfo;

final class VideoDetailInfoResponseType extends TypeToken<OpenAPIResponse<VideoDetailInfo>> {
    VideoDetailInfoResponseType() {
    }
}
