/*
 * Gson type token describing a user-center response whose payload is a SubscribeCheckAttachment.
 */
package com.sohu.ltevideo.detail;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.UserCenterResponse;
import com.sohu.app.entity.subscribe.SubscribeCheckAttachment;

final class SubscribeCheckTypeToken extends TypeToken<UserCenterResponse<SubscribeCheckAttachment>> {

}
