/*
 * Preserves UserCenterResponse<UserCenterListAttachment> as a runtime type for Gson
 * deserialization.
 */
package com.sohu.ltevideo;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.UserCenterListAttachment;
import com.sohu.app.entity.UserCenterResponse;

final class UserCenterListTypeToken extends TypeToken<UserCenterResponse<UserCenterListAttachment>> {}
