package com.sohu.ltevideo.widget;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.FavorResponse;
import com.sohu.app.entity.UserCenterResponse;

/**
 * Type for json to object
 * 
 */
final class UserCenterFavorTypeToken extends TypeToken<UserCenterResponse<FavorResponse>> {}
