/*
 * Wraps android.util.Log under one fixed tag; each of the three methods logs only while DEBUG is
 * true.
 */
package com.zalnono.courierport.utils;

import android.util.Log;

public class MyLog {

    /**
     * Setting DEBUG to false silences d, v and e together.
     */
    private static final boolean DEBUG = true; // 是否是测试阶段
    private static final String TAG = "CourierApp";

    public static void d(String content) {
        if (DEBUG) {
            Log.d(TAG, content);
        }
    }

    public static void v(String content) {
        if (DEBUG) {
            Log.v(TAG, content);
        }
    }

    public static void e(String content) {
        if (DEBUG) {
            Log.e(TAG, content);
        }
    }
}
