/*
 * Subclassing TypeToken keeps the full UserCenterResponse<Void> type available to Gson at runtime.
 */
package com.sohu.app.parser.json;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.UserCenterResponse;

final class UserCenterResponseTypeToken extends TypeToken<UserCenterResponse<Void>> {
}
