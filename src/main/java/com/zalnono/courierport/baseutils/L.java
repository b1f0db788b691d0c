/*
 * Logging helpers that write each message under one fixed tag, with every level guarded by the
 * same flag. Since BaseConfig.ISDEBUG is false, none of them outputs anything, though callers
 * still build their message strings.
 */
package com.zalnono.courierport.baseutils;

import android.util.Log;

/**
 * 日志打印工具类，由ISDEBUG控制是否输出
 */
public class L {
    private final static String TAG = "fossil";
    private final static boolean ISDEBUG = BaseConfig.ISDEBUG;

    public static void v(String msg) {
        if (ISDEBUG)
            Log.v(TAG, msg);
    }

    public static void d(String msg) {
        if (ISDEBUG)
            Log.d(TAG, msg);
    }

    public static void i(String msg) {
        if (ISDEBUG)
            Log.i(TAG, msg);
    }

    public static void e(String msg) {
        if (ISDEBUG)
            Log.e(TAG, msg);
    }
}
