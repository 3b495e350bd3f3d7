/*
 * Reports a notch only when the PackageManager says the device declares the vendor screen feature;
 * on any device without that declaration hasSystemFeature returns false.
 */
package com.bravivia.bj.foodsafe.utils.notchscreen;

import android.content.Context;

/**
 * OPPO刘海屏适配:系统特性com.oppo.feature.screen.heteromorphism
 */
public class OPPONotchScreenUtil {

    public static boolean hasNotchAtOppo(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
}
