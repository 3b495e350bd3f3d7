/*
 * Sends SDK error messages to Logcat at error level, all under the tag "L".
 */
package com.mobile.wiget.util;

import android.util.Log;

/**
 * SDK 日志
 */
public class L
{
    private static final String TAG = "L";

    public static void e(String msg)
    {
        Log.e(TAG, msg);
    }
}
