/*
 * Looks up the installed package of the given context and returns its version code.
 */
package com.zalnono.courierport.baseutils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用程序工具类
 */
public class AppUtils {
    /**
     * 获取软件的版本号
     */
    public static int getVersionCode(Context c) {
        // Stays 0 when the package lookup throws, so callers get 0 rather than an exception.
        int versionCode = 0;
        try {
            PackageInfo packInfo = c.getPackageManager().getPackageInfo(
                    c.getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

}
