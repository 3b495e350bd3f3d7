package com.mobile.common.vo;

/**
 * 按事务ID查询录像时的文件条件
 */
public class FileInfo
{
}
