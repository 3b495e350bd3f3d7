/*
 * Wraps activity starts and the global ActivityManager stack. AddToTack and Back push and pop an
 * activity. The Jump methods build explicit intents. BackToAppointActivityAndFinishBetween unwinds
 * the stack to a given class.
 */
package com.bravivia.bj.foodsafe.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Activity跳转工具类,跳转与返回都经过全局Activity栈
 */
public class ActivityJump {

    /**
     * 加入Activity栈
     */
    public static void AddToTack(Activity activity) {
        ActivityManager.getScreenManager().pushActivity(activity);
    }

    /**
     * 返回:结束当前Activity并出栈
     */
    public static void Back(Activity activity) {
        // Calls finish on the activity and removes it from the stack in one step.
        ActivityManager.getScreenManager().popActivity(activity);
    }

    public static void NormalJump(Context context, Class<?> clazz) {
        context.startActivity(new Intent(context, clazz));
    }

    public static void BundleJump(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        // putExtras copies the bundle's entries into the intent, so later changes to the bundle do
        // not affect this start.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void JumpForResult(Activity activity, Class<?> clazz, int requestCode) {
        activity.startActivityForResult(new Intent(activity, clazz), requestCode);
    }

    /**
     * 返回到栈中指定的Activity,结束它上面的所有Activity;栈中没有它时只结束当前Activity
     */
    public static void BackToAppointActivityAndFinishBetween(Activity activity, Class<?> clazz) {
        ActivityManager manager = ActivityManager.getScreenManager();
        // Checking first lets the loop below end, because a matching activity is known to be on
        // the stack.
        if (!manager.hasActivity(clazz)) {
            Back(activity);
            return;
        }
        // Pops and finishes from the top until the topmost instance of clazz is reached; that
        // activity stays open. For a stack [Login, Register, Verification], Verification and
        // Register finish and Login remains.
        while (!manager.currentActivity().getClass().equals(clazz)) {
            manager.popActivity(manager.currentActivity());
        }
    }
}
