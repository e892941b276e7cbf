package com.sohu.ltevideo.detail;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.OpenAPIResponse;
import com.sohu.app.openapi.entity.SearchData;

/**
 * Gson type token that keeps the generic response type, which erasure would otherwise lose.
 */
final class SearchDataResponseType extends TypeToken<OpenAPIResponse<SearchData>> {
    SearchDataResponseType() {
    }
}
