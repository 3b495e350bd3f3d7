/*
 * Device status query: count is written as a 4-byte int, followed by each string of cameraNumOne
 * at 18 bytes.
 */
package com.obmevia.libreplaydecode.entity.client;

import com.obmevia.libreplaydecode.annotation.DataReflectObject;
import com.obmevia.libreplaydecode.annotation.DataSequenceAnotation;
import com.obmevia.libreplaydecode.entity.BaseInfo;
import com.obmevia.libreplaydecode.global.CommondKeys;

import java.util.ArrayList;
import java.util.List;

@DataReflectObject(commondCode = CommondKeys.CommondCode.REPLY_CMD_CLIENT_SERVER_QUERY_DEVICE_STATUS, reflectClass = QueryDeviceStatus.class)
public class QueryDeviceStatus extends BaseInfo {

    /**
     * The list is copied, and count is overwritten with its size, replacing the 0x01 initializer,
     * which ran first.
     */
    public QueryDeviceStatus(List<String> param) {
        this.cameraNumOne = new ArrayList<>(param);
        this.count = cameraNumOne.size();
    }

    @DataSequenceAnotation(position = 0, count = 4, type = DataSequenceAnotation.Type.INT)
    int count = 0x01;

    /**
     * The write stops after index 32, so at most 33 strings of 18 bytes each follow count.
     */
    @DataSequenceAnotation(count = 18, position = 1, type = DataSequenceAnotation.Type.STRING, collectionLengthMax = 32, isCollection = true)
    ArrayList<String> cameraNumOne;
}
