/*
 * Captures UserCenterResponse<FavorResponse> so Gson can deserialize generic favor responses.
 */
package com.sohu.ltevideo.widget;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.FavorResponse;
import com.sohu.app.entity.UserCenterResponse;

final class FavorTypeToken extends TypeToken<UserCenterResponse<FavorResponse>>{}
