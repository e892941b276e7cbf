/*
 * Captures the full generic type UserCenterResponse<CommonUserCenterSubResponse> so Gson can
 * deserialize JSON into it despite type erasure.
 */
package com.sohu.ltevideo;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.CommonUserCenterSubResponse;
import com.sohu.app.entity.UserCenterResponse;

final class UserCenterResponseTypeToken extends
        TypeToken<UserCenterResponse<CommonUserCenterSubResponse>> {

}
