/*
 * Gson type token describing a user-center response whose payload is a FavorResponse, used by
 * FavoriteClickListener.
 */
package com.sohu.ltevideo.detail;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.FavorResponse;
import com.sohu.app.entity.UserCenterResponse;

final class FavorResponseTypeToken extends TypeToken<UserCenterResponse<FavorResponse>> {

}
