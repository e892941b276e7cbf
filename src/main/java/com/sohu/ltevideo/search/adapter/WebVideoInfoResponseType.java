/*
 * Captures the full generic type OpenAPIResponse of WebVideoInfoResponse in a TypeToken subclass.
 * Gson can then read the type argument that erasure would otherwise remove and parse the response
 * into the right nested types.
 */
package com.sohu.ltevideo.search.adapter;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.OpenAPIResponse;
import com.sohu.ltevideo.search.entity.WebVideoInfoResponse;

final class WebVideoInfoResponseType extends
        TypeToken<OpenAPIResponse<WebVideoInfoResponse>> {
}
