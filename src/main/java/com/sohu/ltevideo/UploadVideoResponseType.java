/*
 * Gson type token for parsing upload-category responses with their generic data type intact.
 */
package com.sohu.ltevideo;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.UploadCategoeryData;
import com.sohu.app.entity.UploadVideoResponse;

final class UploadVideoResponseType
		extends
		TypeToken<UploadVideoResponse<UploadCategoeryData>> {
}
