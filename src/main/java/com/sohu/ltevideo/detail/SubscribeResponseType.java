package com.sohu.ltevideo.detail;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.CommonUserCenterSubResponse;
import com.sohu.app.entity.UserCenterResponse;

/**
 * Gson type token for UserCenterResponse<CommonUserCenterSubResponse>. SubscribeClickListener
 * passes its getType() with subscribe requests.
 */
final class SubscribeResponseType extends TypeToken<UserCenterResponse<CommonUserCenterSubResponse>> {
    SubscribeResponseType() {
    }
}
