package com.sohu.ltevideo;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.CommonUserCenterSubResponse;
import com.sohu.app.entity.UserCenterResponse;

/**
 * 解析用户中心接口数据
 */
final class UserCenterResponseToken extends
		TypeToken<UserCenterResponse<CommonUserCenterSubResponse>> {

}
