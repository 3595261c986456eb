/*
 * Gates debug log output behind one static flag that starts on, so messages print until
 * isDebug(false) is called.
 */
package com.aldanix.supertime.util;

import android.util.Log;

/**
 * Debug logging that BaseApp switches on or off.
 */
public class LogUtil {
    private static boolean debug = true;

    public static void isDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String tag, String msg) {
        if (debug)
            Log.d(tag, msg);
    }
}
