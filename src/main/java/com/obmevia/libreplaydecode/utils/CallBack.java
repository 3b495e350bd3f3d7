/*
 * Receives decoded packages: subclasses must implement onCallBack, and onH264Data is an optional
 * no-op hook.
 */
package com.obmevia.libreplaydecode.utils;

import com.obmevia.libreplaydecode.entity.client.PackageData;

public abstract class CallBack {
    public abstract void onCallBack(PackageData packageData);

    public void onH264Data(PackageData packageData) {

    }
}
