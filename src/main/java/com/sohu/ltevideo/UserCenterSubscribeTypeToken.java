package com.sohu.ltevideo;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.UserCenterResponse;
import com.sohu.app.entity.subscribe.SubscribeListAttachment;

/**
 * Biz: Type definition of Gson
 */
final class UserCenterSubscribeTypeToken extends TypeToken<UserCenterResponse<SubscribeListAttachment>>
{
}
