/*
 * Gson type token for an OpenAPIResponse wrapping a SearchVideo, used by ActionRouter's integer
 * action 6 on detail pages.
 */
package com.sohu.ltevideo.utils;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.OpenAPIResponse;
import com.sohu.app.openapi.entity.SearchVideo;

final class VideoDetailTypeToken
        extends TypeToken<OpenAPIResponse<SearchVideo>> {
}
