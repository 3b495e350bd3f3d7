/*
 * Keeps one process-wide stack of activities in push order, created lazily under a lock. Callers
 * push on create and pop to finish. The top element is the current activity.
 */
package com.bravivia.bj.foodsafe.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 全局Activity栈
 */
public class ActivityManager {

    private static ActivityManager instance;
    /**
     * The last element is the top, so currentActivity reads lastElement rather than the first.
     */
    private Stack<Activity> activityStack = new Stack<>();

    public static synchronized ActivityManager getScreenManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * 入栈(已在栈中的不重复添加)
     */
    public void pushActivity(Activity activity) {
        // contains compares by equals, so pushing the same activity twice keeps one entry.
        if (!activityStack.contains(activity)) {
            activityStack.push(activity);
        }
    }

    /**
     * 结束并出栈
     */
    public void popActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            // Removes by identity of the object anywhere in the stack, not only from the top.
            activityStack.remove(activity);
        }
    }

    /**
     * 栈顶的Activity,栈空时为null
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 栈中是否有该类的Activity
     */
    public boolean hasActivity(Class<?> clazz) {
        for (Activity activity : activityStack) {
            // Compares exact classes, so a subclass instance does not count as clazz.
            if (activity.getClass().equals(clazz)) {
                return true;
            }
        }
        return false;
    }
}
