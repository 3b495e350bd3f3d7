/*
 * Holds a WeChat login's nickname and avatar URL as a LitePal row; only getters exist here.
 */
package com.bravivia.bj.foodsafe.bean;

import org.litepal.crud.DataSupport;

/**
 * @页面功能 微信登录的用户信息(LitePal存储):昵称与头像地址
 */
public class WechatUserBean extends DataSupport {

    private String name;
    private String iconurl;

    public String getName() {
        return name;
    }

    public String getIconurl() {
        return iconurl;
    }
}
