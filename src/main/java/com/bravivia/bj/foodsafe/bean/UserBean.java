/*
 * Holds the account, password and type of a normal-account login as a LitePal row. Only account
 * can be read back here; pwd and type only have setters.
 */
package com.bravivia.bj.foodsafe.bean;

import org.litepal.crud.DataSupport;

/**
 * @页面功能 普通账号登录的用户信息(LitePal存储)
 */
public class UserBean extends DataSupport {

    private String account;
    private String pwd;
    private String type;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setType(String type) {
        this.type = type;
    }
}
