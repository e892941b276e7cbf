/*
 * Gson type token for a UserCenterResponse wrapping a UserCenterLoginResponse, used by
 * ActionRouter's token login.
 */
package com.sohu.ltevideo.utils;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.UserCenterLoginResponse;
import com.sohu.app.entity.UserCenterResponse;

final class UserLoginTypeToken
        extends TypeToken<UserCenterResponse<UserCenterLoginResponse>> {
}
