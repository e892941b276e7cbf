/*
 * Captures UserCenterResponse<SubscribeCheckAttachment> so Gson can deserialize the generic
 * subscribe check response.
 */
package com.sohu.ltevideo.widget;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.UserCenterResponse;
import com.sohu.app.entity.subscribe.SubscribeCheckAttachment;

final class SubscribeCheckTypeToken extends TypeToken<UserCenterResponse<SubscribeCheckAttachment>>{}
