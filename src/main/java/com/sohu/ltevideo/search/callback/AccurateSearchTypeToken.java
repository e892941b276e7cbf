/*
 * Captures the generic type OpenAPIResponse of AccurateSearchResponse so gson can build the
 * accurate search reply.
 */
package com.sohu.ltevideo.search.callback;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.OpenAPIResponse;
import com.sohu.ltevideo.search.entity.AccurateSearchResponse;

final class AccurateSearchTypeToken extends TypeToken<OpenAPIResponse<AccurateSearchResponse>> {

}
