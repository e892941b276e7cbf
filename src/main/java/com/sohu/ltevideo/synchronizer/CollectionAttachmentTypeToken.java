/*
 * Gson type token for a user-center response whose attachment is a CollectionAttachment, used to
 * parse replies.
 */
package com.sohu.ltevideo.synchronizer;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.CollectionAttachment;
import com.sohu.app.entity.UserCenterResponse;

final class CollectionAttachmentTypeToken extends TypeToken<UserCenterResponse<CollectionAttachment>> {

}
