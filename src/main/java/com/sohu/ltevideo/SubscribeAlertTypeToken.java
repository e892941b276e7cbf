/*
 * Captures the generic type UserCenterResponse<SubscribeUpdateAlertAttachment> as a subclass, so
 * Gson can deserialize it despite erasure.
 */
package com.sohu.ltevideo;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.UserCenterResponse;
import com.sohu.app.entity.subscribe.SubscribeUpdateAlertAttachment;

final class SubscribeAlertTypeToken
        extends
        TypeToken<UserCenterResponse<SubscribeUpdateAlertAttachment>> {
}
