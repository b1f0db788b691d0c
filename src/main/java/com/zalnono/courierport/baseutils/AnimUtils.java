/*
 * Static helpers that each pass an enter and exit animation pair to overridePendingTransition, so
 * they affect the activity switch the caller has just started or finished.
 */
package com.zalnono.courierport.baseutils;

import android.app.Activity;

import com.zalnono.courierport.R;

public class AnimUtils {
    // 淡入淡出
    public static void setFade(Activity act) {
        act.overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    // 从左到右
    public static void setLtoR(Activity act) {
        act.overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
    }

    // 从右到左
    public static void setRtoL(Activity act) {
        // This method and setZoom use the app's own animation resources instead of framework ones.
        act.overridePendingTransition(R.anim.rightint, R.anim.leftout);
    }

    // 放大缩小
    public static void setZoom(Activity act) {
        act.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
}
