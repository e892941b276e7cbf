/*
 * Gives Gson the generic type OpenAPIResponse<VideoDownload>, which loadDownloadInfos uses when
 * parsing info files.
 */
package com.sohu.ltevideo.download;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.VideoDownload;
import com.sohu.app.openapi.entity.OpenAPIResponse;

final class VideoDownloadTypeToken extends
		TypeToken<OpenAPIResponse<VideoDownload>> {
}
