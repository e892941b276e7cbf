/*
 * Gson TypeToken subclass that keeps the full generic type
 * UserCenterResponse<SubscribeUpdateAlertAttachment> at runtime for deserializing that response.
 */
package com.sohu.ltevideo;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.UserCenterResponse;
import com.sohu.app.entity.subscribe.SubscribeUpdateAlertAttachment;

final class SubscribeUpdateAlertTypeToken extends
		TypeToken<UserCenterResponse<SubscribeUpdateAlertAttachment>> {
	
	 SubscribeUpdateAlertTypeToken(){
		super();
	}

}
