/*
 * Holds the generic type OpenAPIResponse of FuzzySearchResponse so gson can build the fuzzy search
 * reply.
 */
package com.sohu.ltevideo.search.callback;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.OpenAPIResponse;
import com.sohu.ltevideo.search.entity.FuzzySearchResponse;

final class FuzzySearchTypeToken extends TypeToken<OpenAPIResponse<FuzzySearchResponse>> {

}
