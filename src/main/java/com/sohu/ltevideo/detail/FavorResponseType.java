/*
 * Gson type token that captures UserCenterResponse<FavorResponse>, so the generic type survives
 * erasure for parsing.
 */
package com.sohu.ltevideo.detail;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.FavorResponse;
import com.sohu.app.entity.UserCenterResponse;

final class FavorResponseType extends TypeToken<UserCenterResponse<FavorResponse>> {
    FavorResponseType() {
    }
}
