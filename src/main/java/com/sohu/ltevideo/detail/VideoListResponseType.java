/*
 * Keeps the generic type OpenAPIResponse<AlbumVideoListData> in a subclass so Gson can deserialize
 * into it.
 */
package com.sohu.ltevideo.detail;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.AlbumVideoListData;
import com.sohu.app.openapi.entity.OpenAPIResponse;

final class VideoListResponseType extends TypeToken<OpenAPIResponse<AlbumVideoListData>> {
    // Deliberately left empty
}
