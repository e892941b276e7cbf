package com.sohu.ltevideo.detail;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.AlbumVideoListData;
import com.sohu.app.openapi.entity.OpenAPIResponse;

/** Gson 解析 OpenAPIResponse&lt;AlbumVideoListData&gt; 用的类型 */
final class VideoCountTypeToken extends TypeToken<OpenAPIResponse<AlbumVideoListData>> {

}
