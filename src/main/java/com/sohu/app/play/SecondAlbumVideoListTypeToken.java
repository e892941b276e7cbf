package com.sohu.app.play;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.AlbumVideoListData;
import com.sohu.app.openapi.entity.OpenAPIResponse;

/**
 * Same Gson type capture as AlbumVideoListTypeToken, kept as its own class.
 */
class SecondAlbumVideoListTypeToken extends TypeToken<OpenAPIResponse<AlbumVideoListData>> {

	final SohuVideoPlayer sohuVideoPlayer;

	SecondAlbumVideoListTypeToken(SohuVideoPlayer vp) {
		sohuVideoPlayer = vp;
	}
}
