/*
 * Gives Gson the UploadVideoInfo type, used by PreloadDataListener to parse JSON.
 */
package com.sohu.ltevideo.adapter;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.UploadVideoInfo;

final class VideoInfoTypeToken extends TypeToken<UploadVideoInfo> {
}
