package com.sohu.ltevideo.adapter;

import com.sohu.app.entity.ThirdAppAccountInfo;

/**
 * 第三方帐号接口
 * 点击第三方帐号接口
 */
public interface ThirdAppAccountListener {
    /**
     * 帐号点击响应接口
     * @param accountInfo
     *      帐号信息
     */
    void onAccountClick(ThirdAppAccountInfo accountInfo);
}
