/*
 * Carries the full generic type OpenAPIResponse<NewPlayDetail> so Gson can deserialize into it.
 */
package com.sohu.ltevideo.download;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.NewPlayDetail;
import com.sohu.app.openapi.entity.OpenAPIResponse;

final class NewPlayDetailTypeToken extends
		TypeToken<OpenAPIResponse<NewPlayDetail>> {
}
