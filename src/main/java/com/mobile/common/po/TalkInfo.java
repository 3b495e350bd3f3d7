package com.mobile.common.po;

/**
 * 对讲参数
 */
public class TalkInfo
{
}
