/*
 * A public-field parameter holder that extends LogonHostInfo, so it can be passed anywhere that
 * type is accepted.
 */
package com.mobile.common.po;

/**
 * 按类型登录主机时交给SDK的参数（转发服务器地址、设备id等）
 */
public class LogonParaMsInfo extends LogonHostInfo
{
    public int res_type;

    public String client_sup_id;

    public int module_s;

    public String dev_id;

    public String dev_sup_id;

    /** 转发服务器地址与端口 */
    public String client_sup_ip;

    public int client_sup_port;
}
