/*
 * Captures OpenAPIResponse<EntAlbum> as a runtime type for parsing album-info responses.
 */
package com.sohu.ltevideo.detail;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.EntAlbum;
import com.sohu.app.openapi.entity.OpenAPIResponse;

final class EntAlbumTypeToken extends TypeToken<OpenAPIResponse<EntAlbum>> {
}
