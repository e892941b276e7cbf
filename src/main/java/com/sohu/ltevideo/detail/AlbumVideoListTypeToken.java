/*
 * Captures the generic type OpenAPIResponse<AlbumVideoListData> so AlbumVideoLoader can hand it to
 * the data provider for parsing.
 */
package com.sohu.ltevideo.detail;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.AlbumVideoListData;
import com.sohu.app.openapi.entity.OpenAPIResponse;

final class AlbumVideoListTypeToken extends TypeToken<OpenAPIResponse<AlbumVideoListData>> {
}
