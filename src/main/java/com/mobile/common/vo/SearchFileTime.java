package com.mobile.common.vo;

/**
 * 回放时搜索到的录像时间段
 */
public class SearchFileTime
{
}
