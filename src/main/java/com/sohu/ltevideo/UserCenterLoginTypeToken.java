/*
 * Gson type token subclass that captures UserCenterResponse<UserCenterLoginResponse>, so the full
 * generic type survives erasure for deserialization.
 */
package com.sohu.ltevideo;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.UserCenterLoginResponse;
import com.sohu.app.entity.UserCenterResponse;

final class UserCenterLoginTypeToken extends
        TypeToken<UserCenterResponse<UserCenterLoginResponse>> {
}
