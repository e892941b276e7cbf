/*
 * Gson TypeToken that captures UserCenterResponse<UserCenterLoginResponse>, so the login response
 * can be deserialized with its parameter type.
 */
package com.sohu.ltevideo;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.UserCenterLoginResponse;
import com.sohu.app.entity.UserCenterResponse;

final class UserCenterLoginResponseType extends TypeToken<UserCenterResponse<UserCenterLoginResponse>> {

        UserCenterLoginResponseType() {
        }

}
