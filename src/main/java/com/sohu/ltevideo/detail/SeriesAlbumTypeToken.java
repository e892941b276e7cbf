package com.sohu.ltevideo.detail;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.Album;
import com.sohu.app.openapi.entity.OpenAPIResponse;

/**
 * Gson 解析 OpenAPIResponse&lt;Album&gt; 用的类型
 */
final class SeriesAlbumTypeToken extends TypeToken<OpenAPIResponse<Album>> {

}
