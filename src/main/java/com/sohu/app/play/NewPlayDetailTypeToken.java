/*
 * Gson TypeToken whose getType() gives OpenAPIResponse<NewPlayDetail>, which matches what
 * NewPlayDetailListener casts mParsedObject to.
 */
package com.sohu.app.play;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.NewPlayDetail;
import com.sohu.app.openapi.entity.OpenAPIResponse;

class NewPlayDetailTypeToken extends
		TypeToken<OpenAPIResponse<NewPlayDetail>> {

	final SohuVideoPlayer sohuVideoPlayer;

	NewPlayDetailTypeToken(SohuVideoPlayer vp) {
		sohuVideoPlayer = vp;
	}
}
