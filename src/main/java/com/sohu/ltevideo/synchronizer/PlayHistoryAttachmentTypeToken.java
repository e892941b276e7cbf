/*
 * Gson type token for a user-center response whose attachment is a PlayHistoryAttachment, used to
 * parse history pages.
 */
package com.sohu.ltevideo.synchronizer;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.PlayHistoryAttachment;
import com.sohu.app.entity.UserCenterResponse;

final class PlayHistoryAttachmentTypeToken extends TypeToken<UserCenterResponse<PlayHistoryAttachment>> {

}
