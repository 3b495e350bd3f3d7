/*
 * Describes the device exception push as three annotated fields, each annotation giving the
 * field's slot order and byte count: an 18-byte MAC string, a 4-byte channel and a 4-byte status.
 */
package com.obmevia.libreplaydecode.entity.client.response;

import com.obmevia.libreplaydecode.annotation.DataSequenceAnotation;
import com.obmevia.libreplaydecode.entity.BaseInfo;

/**
 * 设备异常推送 (0x9001)
 */
public class DevExceptionResp extends BaseInfo {

    @DataSequenceAnotation(count = 18, position = 0, type = DataSequenceAnotation.Type.STRING)
    public String mac;

    @DataSequenceAnotation(count = 4, position = 1, type = DataSequenceAnotation.Type.INT)
    public int channelId;

    /**
     * 1: 启动播放失败
     */
    @DataSequenceAnotation(count = 4, position = 2, type = DataSequenceAnotation.Type.INT)
    public int exception_status;
}
