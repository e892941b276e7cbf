/*
 * Gson type token keeping the generic UserCenterResponse<TimeStampAttachment> type available at
 * runtime for deserialization.
 */
package com.sohu.common.util;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.TimeStampAttachment;
import com.sohu.app.entity.UserCenterResponse;

final class UserCenterTimeStampType extends TypeToken<UserCenterResponse<TimeStampAttachment>> {
    UserCenterTimeStampType() {
    }
}
