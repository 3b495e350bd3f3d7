/*
 * Shows toasts through one shared Toast, so each new message replaces the one on screen instead of
 * queueing behind it.
 */
package com.bravivia.bj.foodsafe.utils;

import android.widget.Toast;

import com.bravivia.bj.foodsafe.common.MyApplication;

/**
 * 吐司工具类:新消息替换正在显示的旧消息
 */
public class ToastCustomUtil {

    private static Toast toast;

    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        if (toast != null) {
            // Cancelling the old toast first means rapid calls show only the latest message.
            toast.cancel();
        }
        // Uses the application context, so MyApplication.onCreate must already have run.
        toast = Toast.makeText(MyApplication.getAppContext(), msg, duration);
        toast.show();
    }
}
