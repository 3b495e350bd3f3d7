/*
 * A Serializable type with no fields; the fixed serialVersionUID means Java does not compute one.
 */
package com.mobile.common.po;

import java.io.Serializable;

/**
 * 报警使能项（通道的报警列表中的一项）
 */
public class AlarmEnable implements Serializable
{
    private static final long serialVersionUID = 1L;
}
