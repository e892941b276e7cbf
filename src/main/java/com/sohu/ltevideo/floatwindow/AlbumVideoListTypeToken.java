/*
 * TypeToken subclass that keeps the full generic type OpenAPIResponse<AlbumVideoListData> so Gson
 * can parse album video list responses.
 */
package com.sohu.ltevideo.floatwindow;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.AlbumVideoListData;
import com.sohu.app.openapi.entity.OpenAPIResponse;

final class AlbumVideoListTypeToken extends TypeToken<OpenAPIResponse<AlbumVideoListData>> {

}
