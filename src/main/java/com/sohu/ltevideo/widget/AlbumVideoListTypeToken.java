/*
 * Captures the generic type OpenAPIResponse<AlbumVideoListData> so Gson can deserialize into it
 * despite type erasure.
 */
package com.sohu.ltevideo.widget;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.AlbumVideoListData;
import com.sohu.app.openapi.entity.OpenAPIResponse;

final class AlbumVideoListTypeToken extends TypeToken<OpenAPIResponse<AlbumVideoListData>>{}
