/*
 * A mutable holder for a playback window: the SurfaceView, the rectangle x, y, width and height
 * inside it, the split-screen index and count, and an openZoom flag. getContext is derived from
 * the SurfaceView and is not stored.
 */
package com.mobile.common.vo;

import android.content.Context;
import android.view.SurfaceView;

/**
 * 播放窗口：SurfaceView 及视频在其中显示的区域、分屏序号和分屏数
 */
public class SurfaceViewEx
{
    private SurfaceView surfaceView;

    private int x;

    private int y;

    private int width;

    private int height;

    private int index;

    private int count;

    /** 是否放大显示（按 x、y、width、height 画） */
    private boolean openZoom;

    public SurfaceView getSurfaceView()
    {
        return surfaceView;
    }

    public void setSurfaceView(SurfaceView surfaceView)
    {
        this.surfaceView = surfaceView;
    }

    public Context getContext()
    {
        // Returns null, without throwing, until setSurfaceView has been given a non-null view.
        return surfaceView == null ? null : surfaceView.getContext();
    }

    public int getX()
    {
        return x;
    }

    public void setX(int x)
    {
        this.x = x;
    }

    public int getY()
    {
        return y;
    }

    public void setY(int y)
    {
        this.y = y;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public boolean isOpenZoom()
    {
        return openZoom;
    }
}
