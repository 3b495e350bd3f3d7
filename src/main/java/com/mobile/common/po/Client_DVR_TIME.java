/*
 * A Serializable type with no fields; its serialVersionUID is fixed, not computed by Java.
 */
package com.mobile.common.po;

import java.io.Serializable;

/**
 * 设备时间（录像查询的起止时间、通道录像开始时间）
 */
public class Client_DVR_TIME implements Serializable
{
    private static final long serialVersionUID = 1L;
}
