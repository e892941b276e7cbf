/*
 * Gson type token that keeps OpenAPIResponse<Album> as a generic type at runtime.
 */
package com.sohu.ltevideo.detail;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.Album;
import com.sohu.app.openapi.entity.OpenAPIResponse;

final class AlbumResponseType extends TypeToken<OpenAPIResponse<Album>> {};
