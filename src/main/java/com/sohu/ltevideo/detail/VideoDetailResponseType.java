package com.sohu.ltevideo.detail;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.OpenAPIResponse;
import com.sohu.app.openapi.entity.VideoDetailInfo;

/**
 * Keeps OpenAPIResponse<VideoDetailInfo> as a runtime type for Gson parsing.
 */
final class VideoDetailResponseType extends TypeToken<OpenAPIResponse<VideoDetailInfo>> {};
