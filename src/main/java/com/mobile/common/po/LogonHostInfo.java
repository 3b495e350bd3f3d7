package com.mobile.common.po;

/**
 * 主机登录信息，sdkLogonHostByType 把它交给SDK
 */
public class LogonHostInfo
{
}
