/*
 * Reports whether a service whose class name equals className appears among the first 100 running
 * services returned by ActivityManager.
 */
package com.zalnono.courierport.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceStateUtiles {

    public static Boolean isServiceRunning(Context context, String className) {
        Boolean isRun = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(100);
        for (ActivityManager.RunningServiceInfo info : serviceList) {
            String name = info.service.getClassName();
            // className must be fully qualified to match getClassName. The first match ends the
            // loop, and no match leaves the result false.
            if (className.equals(name)) {
                isRun = true;
                break;
            }
        }
        return isRun;
    }

}
