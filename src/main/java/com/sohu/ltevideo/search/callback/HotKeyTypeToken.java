/*
 * Holds the generic type OpenAPIResponse of HotKeyResponse so gson can build the hot key reply.
 */
package com.sohu.ltevideo.search.callback;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.openapi.entity.OpenAPIResponse;
import com.sohu.ltevideo.search.entity.HotKeyResponse;

final class HotKeyTypeToken extends TypeToken<OpenAPIResponse<HotKeyResponse>> {

}
