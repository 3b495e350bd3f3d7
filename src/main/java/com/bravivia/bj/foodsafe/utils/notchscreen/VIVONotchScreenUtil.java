/*
 * Calls FtFeature.isFeatureSupport with VIVO_NOTCH by reflection through the app's class loader.
 * If the class or the method cannot be found, or any other exception is thrown, the catch returns
 * false and no notch is reported.
 */
package com.bravivia.bj.foodsafe.utils.notchscreen;

import android.content.Context;

/**
 * VIVO刘海屏适配:系统类FtFeature的特性0x20表示有刘海
 */
public class VIVONotchScreenUtil {

    private static final int VIVO_NOTCH = 0x00000020;

    public static boolean hasNotchInScreenAtVoio(Context context) {
        try {
            Class<?> clazz = context.getClassLoader().loadClass("android.util.FtFeature");
            return (Boolean) clazz.getMethod("isFeatureSupport", int.class).invoke(clazz, VIVO_NOTCH);
        } catch (Exception e) {
            return false;
        }
    }
}
