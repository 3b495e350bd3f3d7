package com.mobile.common.po;

/**
 * 录像查询结果中的一个文件
 */
public class P2PFileInfo
{
}
