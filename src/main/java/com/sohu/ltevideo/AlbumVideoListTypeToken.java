/*
 * Captures the generic type OpenAPIResponse of AlbumVideoListData at runtime so Gson can
 * deserialize that nested response.
 */
package com.sohu.ltevideo;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.AlbumVideoListData;
import com.sohu.app.openapi.entity.OpenAPIResponse;

final class AlbumVideoListTypeToken extends TypeToken<OpenAPIResponse<AlbumVideoListData>> {
    AlbumVideoListTypeToken() {
    }
}
