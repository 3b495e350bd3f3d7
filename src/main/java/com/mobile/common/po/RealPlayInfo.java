package com.mobile.common.po;

/**
 * 实时预览参数
 */
public class RealPlayInfo
{
    public int factory_index;

    /** 码流类型 */
    public int m_iStream_type;

    /** 播放窗口：SurfaceView 的 id */
    public int m_lHwnd;

    /** 通道号 */
    public int m_iChannel;
}
