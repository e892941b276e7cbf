/*
 * Captures UserCenterResponse<CommonUserCenterSubResponse> as a full generic type, so Gson can
 * deserialize into it despite erasure.
 */
package com.sohu.ltevideo.widget;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.CommonUserCenterSubResponse;
import com.sohu.app.entity.UserCenterResponse;

final class CommonUserCenterTypeToken extends TypeToken<UserCenterResponse<CommonUserCenterSubResponse>>{}
