/*
 * Captures the OfflineDataResponse type for Gson in OfflineDataListener.
 */
package com.sohu.ltevideo.listener;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.OfflineDataResponse;

@SuppressWarnings("serial")
final class OfflineDataTypeToken extends TypeToken<OfflineDataResponse> {

}
