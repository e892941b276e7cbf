/*
 * Captures the generic type UserCenterResponse<CommonUserCenterSubResponse> through Gson's
 * TypeToken, so the parser can rebuild it at runtime.
 */
package com.sohu.ltevideo.synchronizer;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.CommonUserCenterSubResponse;
import com.sohu.app.entity.UserCenterResponse;

final class PlayHistoryResponseType extends TypeToken<UserCenterResponse<CommonUserCenterSubResponse>> {

}
