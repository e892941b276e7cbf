package com.sohu.ltevideo.update;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.Version;
import com.sohu.app.openapi.entity.OpenAPIResponse;

/**
 * Captures OpenAPIResponse<Version> as a runtime Type for Gson, which erasure would otherwise
 * lose.
 */
final class VersionResponseType extends
		TypeToken<OpenAPIResponse<Version>>{
}
