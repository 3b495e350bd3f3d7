/*
 * Plain holder for a packet's length, command code, raw bytes and an extra flag; it has no
 * annotations, so BaseInfo serialization does not apply to it.
 */
package com.obmevia.libreplaydecode.entity.client;

import com.obmevia.libreplaydecode.global.CommondKeys;

public class PackageData implements CommondKeys {
    public int length;
    public int commondCode;
    public byte[] data;
    public int spsFlag = 0;

    public PackageData(int length, int commondCode, byte[] data) {
        this(length, commondCode, data, 0);
    }

    public PackageData(int length, int commondCode, byte[] data, int spsFlag) {
        this.length = length;
        this.commondCode = commondCode;
        this.data = data;
        this.spsFlag = spsFlag;
    }
}
