/*
 * A Gson type token that keeps the generic UserCenterResponse<FavoriteListResponse> type so it can
 * be deserialized.
 */
package com.sohu.ltevideo;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.FavoriteListResponse;
import com.sohu.app.entity.UserCenterResponse;

final class FavoriteListTypeToken extends TypeToken<UserCenterResponse<FavoriteListResponse>> {
}
