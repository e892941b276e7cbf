/*
 * Gson TypeToken whose getType() gives OpenAPIResponse<AlbumVideoListData>, the shape of album
 * video list responses.
 */
package com.sohu.app.play;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.AlbumVideoListData;
import com.sohu.app.openapi.entity.OpenAPIResponse;

class AlbumVideoListTypeToken extends
		TypeToken<OpenAPIResponse<AlbumVideoListData>> {

	final SohuVideoPlayer sohuVideoPlayer;

	AlbumVideoListTypeToken(SohuVideoPlayer vp) {
		sohuVideoPlayer = vp;
	}
}
