package com.briveren.vnptmedia.soft.vnptpaysdkfull.internal.tool;

import android.util.Log;

/**
 * Log lines tagged with the part of the app they come from.
 */
public class PLog {

    public enum LogCategory {
        COMMON, UI
    }

    public static void e(String tag, LogCategory category, String message) {
        Log.e(tag, "[" + category + "] " + message);
    }

    public static void d(String tag, LogCategory category, String message) {
        Log.d(tag, "[" + category + "] " + message);
    }
}
