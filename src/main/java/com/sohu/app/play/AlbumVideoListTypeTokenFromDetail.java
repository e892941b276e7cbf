/*
 * Gives the same Gson type, OpenAPIResponse<AlbumVideoListData>, as the other album video list
 * tokens, but is built from a NewPlayDetailListener when that listener fetches the video count.
 */
package com.sohu.app.play;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.AlbumVideoListData;
import com.sohu.app.openapi.entity.OpenAPIResponse;

class AlbumVideoListTypeTokenFromDetail extends
		TypeToken<OpenAPIResponse<AlbumVideoListData>> {

	final NewPlayDetailListener newPlayDetailListener;

	AlbumVideoListTypeTokenFromDetail(NewPlayDetailListener newPlayDetailListener) {
		this.newPlayDetailListener = newPlayDetailListener;
	}
}
