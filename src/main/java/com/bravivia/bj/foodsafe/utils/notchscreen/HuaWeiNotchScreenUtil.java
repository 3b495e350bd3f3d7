/*
 * Asks the vendor's HwNotchSizeUtil through reflection. Any failure, including a missing class on
 * other devices, gives no notch or a size of {0, 0}.
 */
package com.bravivia.bj.foodsafe.utils.notchscreen;

import android.content.Context;

/**
 * 华为刘海屏适配:通过系统类HwNotchSizeUtil查询
 */
public class HuaWeiNotchScreenUtil {

    private static final String NOTCH_CLASS = "com.huawei.android.util.HwNotchSizeUtil";

    public static boolean hasNotchInScreenAtHuaWei(Context context) {
        try {
            Class<?> clazz = context.getClassLoader().loadClass(NOTCH_CLASS);
            // Both methods are static, so the receiver passed to invoke is ignored.
            return (Boolean) clazz.getMethod("hasNotchInScreen").invoke(clazz);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 刘海的宽和高,查询不到时为{0, 0}
     */
    public static int[] getNotchSize(Context context) {
        try {
            Class<?> clazz = context.getClassLoader().loadClass(NOTCH_CLASS);
            return (int[]) clazz.getMethod("getNotchSize").invoke(clazz);
        } catch (Exception e) {
            return new int[]{0, 0};
        }
    }
}
