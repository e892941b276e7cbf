/*
 * Gson type token for parsing an open-API response that carries an Album.
 */
package com.sohu.ltevideo.detail;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.Album;
import com.sohu.app.openapi.entity.OpenAPIResponse;

final class AlbumTypeToken extends
        TypeToken<OpenAPIResponse<Album>> {

}
