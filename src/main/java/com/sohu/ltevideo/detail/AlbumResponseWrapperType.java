/*
 * Gson type token for OpenAPIResponse<Album>, capturing the same type as AlbumResponseType.
 */
package com.sohu.ltevideo.detail;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.Album;
import com.sohu.app.openapi.entity.OpenAPIResponse;

final class AlbumResponseWrapperType extends TypeToken<OpenAPIResponse<Album>> {};
