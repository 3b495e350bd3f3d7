/*
 * Declares playback control for a view: clearing the current frame and binding a ReplayDecode to a
 * device sign and channel.
 */
package com.obmevia.libreplaydecode.ui;

import com.obmevia.libreplaydecode.ReplayDecode;
import com.obmevia.libreplaydecode.ReplayDecodeInterface;

/**
 *
 * 视频播放资源控制
 */
public interface PlayControl extends ReplayDecodeInterface{
    /**
     * 清除当前帧
     */
    void clearFrame();


    void setReplayDecode(ReplayDecode replayDecode,String deviceSign,int chanel);

}
