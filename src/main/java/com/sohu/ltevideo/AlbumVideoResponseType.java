package com.sohu.ltevideo;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.AlbumVideoListData;
import com.sohu.app.openapi.entity.OpenAPIResponse;

/** 用于解析专辑视频结果 */
final class AlbumVideoResponseType extends TypeToken<OpenAPIResponse<AlbumVideoListData>> {
}
