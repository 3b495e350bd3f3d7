/*
 * Holds the device's upload bitrate reply as an 18-byte MAC string, a 4-byte channel number and a
 * 4-byte rate in bits, each placed by its annotation's position and byte count.
 */
package com.obmevia.libreplaydecode.entity.client.response;

import com.obmevia.libreplaydecode.annotation.DataSequenceAnotation;
import com.obmevia.libreplaydecode.entity.BaseInfo;

/**
 * 设备上传码率应答 (0x4022)
 */
public class DevVideoRateResp extends BaseInfo {

    @DataSequenceAnotation(count = 18, position = 0, type = DataSequenceAnotation.Type.STRING)
    public String mac;

    @DataSequenceAnotation(count = 4, position = 1, type = DataSequenceAnotation.Type.INT)
    public int chanelID;

    /**
     * 码率 bit
     */
    @DataSequenceAnotation(count = 4, position = 2, type = DataSequenceAnotation.Type.INT)
    public int rate;
}
