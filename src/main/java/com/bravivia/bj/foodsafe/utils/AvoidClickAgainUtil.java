/*
 * Decides whether a click arrives within one second of the last accepted click, sharing one
 * timestamp across the whole process.
 */
package com.bravivia.bj.foodsafe.utils;

/**
 * 防止重复点击
 */
public class AvoidClickAgainUtil {

    private static long lastClickTime;

    /**
     * 距上次点击不足1秒时返回true(这次点击应忽略)
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            return true;
        }
        // Only accepted clicks update the time. With clicks at 0, 600 and 1100 ms, the 600 ms
        // click is ignored and the 1100 ms click is accepted.
        lastClickTime = time;
        return false;
    }
}
