/*
 * Keep-alive request with no annotated fields, so convert emits only the 8-byte header, with a
 * length value of 8.
 */
package com.obmevia.libreplaydecode.entity.client;

import com.obmevia.libreplaydecode.annotation.DataReflectObject;
import com.obmevia.libreplaydecode.entity.BaseInfo;
import com.obmevia.libreplaydecode.global.CommondKeys;

@DataReflectObject(commondCode = CommondKeys.CommondCode.REPLY_CMD_CLIENT_SERVER_KEEPALIVE)
public class KeepLiveInfo extends BaseInfo {
}
