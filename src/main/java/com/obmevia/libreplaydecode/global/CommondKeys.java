/*
 * Maps each client and server command to its numeric code; following the stated rule, the login
 * request 0x0001 with 0x4000 set gives its reply 0x4001.
 */
package com.obmevia.libreplaydecode.global;

/**
 * 客户端与转发服务器之间的命令码
 * 应答命令码 = 请求命令码 | 0x4000，服务器主动推送的数据为 0x8000 / 0x9000 段
 */
public interface CommondKeys {

    enum CommondCode {
        REPLY_CMD_CLIENT_SERVER_LOGIN(0x0001),
        REPLY_CMD_CLIENT_SERVER_START_PLAY(0x0002),
        REPLY_CMD_CLIENT_SERVER_STOP_PLAY(0x0003),
        REPLY_CMD_CLIENT_SERVER_KEEPALIVE(0x0004),
        REPLY_CMD_CLIENT_SERVER_QUERY_DEVICE_STATUS(0x0005),
        /**
         * 0x0022 with 0x4000 set gives 0x4022, the code the bitrate reply entity is labelled with.
         */
        REPLY_CMD_CLIENT_SERVER_GET_VIDEO_RATE(0x0022),
        /**
         * 登录应答，数据为4字节结果，0成功
         */
        REPLY_CMD_SERVER_CLIENT_LOGIN(0x4001),
        /**
         * 视频数据：mac(18) + 通道(4) + H264数据
         */
        REPLY_CMD_SERVER_CLIENT_H264_DATA(0x8001);

        private final int commondCode;

        CommondCode(int commondCode) {
            this.commondCode = commondCode;
        }

        public int getCommondCode() {
            return commondCode;
        }
    }
}
