/*
 * Declares the playback controls a video decoder exposes: pausing and playing, querying device
 * status, binding a Surface to a device channel at a given size, and releasing resources.
 */
package com.obmevia.libreplaydecode;

import android.view.Surface;

import java.util.List;

/**
 * 视频解码播放控制
 */
public interface ReplayDecodeInterface {
    /**
     * 是否正在接收H264数据
     */
    boolean isReceiveingH264Data();

    void pause();

    void play();

    /**
     * 查询设备状态
     */
    void queryChannel(List<String> deviceSigns);

    void release(Surface surface);

    /**
     * 设置播放的设备、通道和渲染的Surface
     */
    void updateSurface(Surface surface, String deviceSign, int chanel, int width, int height);

    void release();
}
