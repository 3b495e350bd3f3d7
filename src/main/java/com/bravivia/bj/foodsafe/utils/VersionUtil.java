/*
 * Reads the installed app's version name and compares dotted version strings segment by segment.
 */
package com.bravivia.bj.foodsafe.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本工具类
 */
public class VersionUtil {

    /**
     * 当前应用的版本名,取不到时为""
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns "" instead of null so that callers can compare it without a null check.
            return "";
        }
    }

    /**
     * 逐段比较版本名(如"1.0.2"):version1较旧返回-1,相同返回0,较新返回1
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        // The shorter version is padded with zeros, so "1.2" and "1.2.0" compare as equal.
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            // Segments compare as numbers, so "1.10" is newer than "1.9". A segment that is not a
            // number throws NumberFormatException.
            int v1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
            int v2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;
            if (v1 != v2) {
                return v1 < v2 ? -1 : 1;
            }
        }
        return 0;
    }
}
