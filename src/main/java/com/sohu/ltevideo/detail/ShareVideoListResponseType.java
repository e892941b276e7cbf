/*
 * Gson type token that keeps OpenAPIResponse<AlbumVideoListData> as a generic type at runtime for
 * deserialization.
 */
package com.sohu.ltevideo.detail;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.AlbumVideoListData;
import com.sohu.app.openapi.entity.OpenAPIResponse;

final class ShareVideoListResponseType extends TypeToken<OpenAPIResponse<AlbumVideoListData>> {};
