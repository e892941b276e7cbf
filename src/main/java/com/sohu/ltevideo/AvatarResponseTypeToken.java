/*
 * Captures UserCenterResponse of UserCenterAvatarResponse as a runtime Type, used by
 * AvatarUploadTask to parse the avatar upload reply.
 */
package com.sohu.ltevideo;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.UserCenterAvatarResponse;
import com.sohu.app.entity.UserCenterResponse;

final class AvatarResponseTypeToken extends TypeToken<UserCenterResponse<UserCenterAvatarResponse>> {
    AvatarResponseTypeToken() {
    }
}
