/*
 * Reads the ro.miui.notch system property through reflection on the hidden SystemProperties class
 * and reports a notch only when its value is 1.
 */
package com.bravivia.bj.foodsafe.utils.notchscreen;

import android.content.Context;

/**
 * 小米刘海屏适配:系统属性ro.miui.notch为1时有刘海
 */
public class MiNotchScreenUtil {

    public static boolean hasNotchAtXiaoMi(Context context) {
        try {
            Class<?> clazz = context.getClassLoader().loadClass("android.os.SystemProperties");
            // The default 0 is returned when the property is absent, which counts as no notch.
            Object notch = clazz.getMethod("getInt", String.class, int.class).invoke(clazz, "ro.miui.notch", 0);
            // Comparing from Integer.valueOf(1) stays false for a null result instead of throwing
            // on unboxing.
            return Integer.valueOf(1).equals(notch);
        } catch (Exception e) {
            return false;
        }
    }
}
