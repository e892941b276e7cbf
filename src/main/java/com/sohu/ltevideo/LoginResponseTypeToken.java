/*
 * Captures UserCenterResponse of UserCenterLoginResponse as a runtime generic Type so Gson can
 * parse a login reply.
 */
package com.sohu.ltevideo;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.UserCenterLoginResponse;
import com.sohu.app.entity.UserCenterResponse;

final class LoginResponseTypeToken extends TypeToken<UserCenterResponse<UserCenterLoginResponse>> {
    LoginResponseTypeToken() {
    }
}
