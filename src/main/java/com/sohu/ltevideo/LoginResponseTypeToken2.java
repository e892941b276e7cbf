/*
 * Captures UserCenterResponse of UserCenterLoginResponse as a runtime generic Type for Gson to
 * parse that login reply.
 */
package com.sohu.ltevideo;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.UserCenterLoginResponse;
import com.sohu.app.entity.UserCenterResponse;

final class LoginResponseTypeToken2 extends TypeToken<UserCenterResponse<UserCenterLoginResponse>> {
    LoginResponseTypeToken2() {
    }
}
