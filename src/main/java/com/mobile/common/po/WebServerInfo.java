package com.mobile.common.po;

/**
 * Web服务信息，由SDK填写
 */
public class WebServerInfo
{
}
