package com.sohu.ltevideo;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.entity.UserCenterLoginResponse;
import com.sohu.app.entity.UserCenterResponse;

/**
 * 用户中心登录 相关业务对应TypeToken文件
 */
final class ThirdLoginTypeToken extends
                                                                TypeToken<UserCenterResponse<UserCenterLoginResponse>> {
}
