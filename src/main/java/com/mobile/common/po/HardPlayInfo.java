package com.mobile.common.po;

/**
 * 回放参数
 */
public class HardPlayInfo
{
    /** 播放窗口：SurfaceView 的 id */
    public int m_lHwnd;
}
