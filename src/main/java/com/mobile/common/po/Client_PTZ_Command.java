package com.mobile.common.po;

/**
 * 云台控制命令
 */
public class Client_PTZ_Command
{
}
