/*
 * Gson TypeToken subclass whose getType() yields OpenAPIResponse<Album>, used to parse album
 * responses.
 */
package com.sohu.app.play;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.Album;
import com.sohu.app.openapi.entity.OpenAPIResponse;

class AlbumTypeToken extends TypeToken<OpenAPIResponse<Album>> {

	final SohuVideoPlayer sohuVideoPlayer;

	AlbumTypeToken(SohuVideoPlayer vp) {
		sohuVideoPlayer = vp;
	}
}
