/*
 * Stop-play request with the same layout as the start-play one: a nested StopPlayInfoData holding
 * an 18-byte mac string and a 4-byte channel id, sent under the stop-play command code.
 */
package com.obmevia.libreplaydecode.entity.client;

import com.obmevia.libreplaydecode.annotation.DataReflectObject;
import com.obmevia.libreplaydecode.annotation.DataSequenceAnotation;
import com.obmevia.libreplaydecode.entity.BaseInfo;
import com.obmevia.libreplaydecode.global.CommondKeys;

@DataReflectObject(commondCode = CommondKeys.CommondCode.REPLY_CMD_CLIENT_SERVER_STOP_PLAY)
public class StopPlayInfo extends BaseInfo {

    /**
     * CUSTOM with the default count of 0, so a null value would add nothing, but the only
     * constructor always sets it.
     */
    @DataSequenceAnotation(position = 0, type = DataSequenceAnotation.Type.CUSTOM)
    public StopPlayInfoData data;

    public StopPlayInfo(String mac, int channelId) {
        this.data = new StopPlayInfoData(mac, channelId);
    }

    /**
     * Its fields are written in position order, mac then channelId, wherever they sit relative to
     * the constructor.
     */
    public static class StopPlayInfoData extends BaseInfo {
        public StopPlayInfoData(String mac, int channelId) {
            this.mac = mac;
            this.channelId = channelId;
        }

        @DataSequenceAnotation(count = 18, position = 0, type = DataSequenceAnotation.Type.STRING)
        public String mac;

        @DataSequenceAnotation(count = 4, position = 1, type = DataSequenceAnotation.Type.INT)
        public int channelId;

        public int getChannelId() {
            return channelId;
        }

        public String getMac() {
            return mac;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }
    }

}
