/*
 * Captures the EditStartLoading type for Gson in EditLoadingListener.
 */
package com.sohu.ltevideo.listener;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.EditStartLoading;

@SuppressWarnings("serial")
final class EditLoadingTypeToken extends TypeToken<EditStartLoading> {

}
