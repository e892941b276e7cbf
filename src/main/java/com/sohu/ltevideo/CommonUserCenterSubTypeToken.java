package com.sohu.ltevideo;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.CommonUserCenterSubResponse;
import com.sohu.app.entity.UserCenterResponse;

/**
 * 用户中心获取订阅接口 相关业务对应TypeToken文件
 */
final class CommonUserCenterSubTypeToken
		extends
		TypeToken<UserCenterResponse<CommonUserCenterSubResponse>> {
}
