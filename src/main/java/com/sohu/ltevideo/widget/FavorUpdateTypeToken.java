package com.sohu.ltevideo.widget;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.FavorTimeUpdateAttachment;
import com.sohu.app.entity.UserCenterResponse;

/**
 * Gson type token for a UserCenterResponse carrying the FavorTimeUpdateAttachment of a favourite
 * add or remove.
 */
final class FavorUpdateTypeToken extends TypeToken<UserCenterResponse<FavorTimeUpdateAttachment>>{}
