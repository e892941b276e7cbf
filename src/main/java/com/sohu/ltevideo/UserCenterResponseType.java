/*
 * Gson type token that keeps the full generic type UserCenterResponse<CommonUserCenterSubResponse>
 * for parsing.
 */
package com.sohu.ltevideo;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.CommonUserCenterSubResponse;
import com.sohu.app.entity.UserCenterResponse;

final class UserCenterResponseType
		extends
		TypeToken<UserCenterResponse<CommonUserCenterSubResponse>> {
}
