/*
 * Video-rate query: init writes mac as an 18-byte string and then chanelID as a 4-byte int.
 */
package com.obmevia.libreplaydecode.entity.client;

import com.obmevia.libreplaydecode.annotation.DataReflectObject;
import com.obmevia.libreplaydecode.annotation.DataSequenceAnotation;
import com.obmevia.libreplaydecode.entity.BaseInfo;
import com.obmevia.libreplaydecode.global.CommondKeys;

@DataReflectObject(commondCode = CommondKeys.CommondCode.REPLY_CMD_CLIENT_SERVER_GET_VIDEO_RATE)
public class GetDevVideoRate extends BaseInfo {

    /**
     * Converted at its 18-byte count, so with the int after it the payload is 22 bytes and
     * convert's length field is 30.
     */
    @DataSequenceAnotation(count = 18, position = 0, type = DataSequenceAnotation.Type.STRING)
    public String mac;

    @DataSequenceAnotation(count = 4, position = 1, type = DataSequenceAnotation.Type.INT)
    public int chanelID;

    public GetDevVideoRate(String mac, int chanelID) {
        this.mac = mac;
        this.chanelID = chanelID;
    }
}
