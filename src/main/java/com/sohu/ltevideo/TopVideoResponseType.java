/*
 * Gson TypeToken giving the top-channel request the full OpenAPIResponse<TopVideoResponse> type.
 */
package com.sohu.ltevideo;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.OpenAPIResponse;
import com.sohu.app.openapi.entity.TopVideoResponse;

final class TopVideoResponseType extends TypeToken<OpenAPIResponse<TopVideoResponse>> {
}
