package com.sohu.ltevideo.detail;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.OpenAPIResponse;
import com.sohu.app.openapi.entity.VideoDetailInfo;

/**
 * Gson 解析 OpenAPIResponse&lt;VideoDetailInfo&gt; 用的类型
 */
final class VideoDetailTypeToken extends TypeToken<OpenAPIResponse<VideoDetailInfo>> {
}
