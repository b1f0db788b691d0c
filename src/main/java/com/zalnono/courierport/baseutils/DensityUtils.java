/*
 * Converts between dp, sp and px, and scales sizes given for a 640-pixel-wide design to the real
 * screen width held in DisplayConstant.displayWidth. getSize does the scaling. The setParam
 * helpers apply it to width, height and margins, then build the layout params for a given parent
 * type and can set them on a view. displayWidth must be assigned before any scaling call, because
 * while it is 0 every scaled size comes out as 0.
 */
package com.zalnono.courierport.baseutils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

/**
 * 分辨率工具类
 */
public class DensityUtils {
    /**
     * Throwing even when the constructor is reached by reflection keeps the class purely static.
     */
    private DensityUtils() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /** 根据手机的分辨率从 dp 的单位 转成为 px(像素) */
    public static int dp2px(Context context, float dpVal) {
        // The int cast truncates; for example, 1 dp at density 1.5 is 1.5 px and returns 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

    /** 根据手机的分辨率从 sp 的单位 转成为 px */
    public static int sp2px(Context context, float spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spVal, context.getResources().getDisplayMetrics());
    }

    /** 根据手机的分辨率从 px(像素) 的单位 转成为 dp */
    public static float px2dp(Context context, float pxVal) {
        // Unlike dp2px, this keeps the fraction.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (pxVal / scale);
    }

    /** 根据手机的分辨率从 px(像素) 的单位 转成为 sp */
    public static float px2sp(Context context, float pxVal) {
        // scaledDensity includes the user's font scale, so the same px gives a different sp when
        // that setting changes.
        return (pxVal / context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * 根据640 * 1136的设计分辨率来转换图片的宽度和高
     *
     * @param DesignSize 设计分辨率
     */
    public static float getDPBySize(Context context, int DesignSize) {
        // A design size first becomes screen pixels and then dp.
        float db = px2dp(context, getSize(DesignSize));
        L.e("=====================db:" + db);
        return db;
    }

    /**
     * 根据分辨率调整自自己的大小
     */
    public static int getSize(int DesignSize) {
        // Integer math truncates: on a 1080-wide screen, a design size of 100 gives 108000 / 640 =
        // 168, not 168.75.
        return (DisplayConstant.displayWidth * DesignSize)
                / DisplayConstant.designWidth;
    }

    /**
     * 设置LinearLayout.LayoutParams
     */
    public static LinearLayout.LayoutParams setParamL(int w, int h) {
        // MATCH_PARENT and WRAP_CONTENT are negative flags, not sizes, so they pass through
        // unscaled; any other value is treated as design pixels.
        if (w != LayoutParams.MATCH_PARENT && w != LayoutParams.WRAP_CONTENT) {
            w = getSize(w);
        }
        if (h != LayoutParams.MATCH_PARENT && h != LayoutParams.WRAP_CONTENT) {
            h = getSize(h);
        }
        return new LinearLayout.LayoutParams(w, h);
    }

    /**
     * 设置RelativeLayout.LayoutParams
     */
    public static RelativeLayout.LayoutParams setParamR(int w, int h) {
        if (w != LayoutParams.MATCH_PARENT && w != LayoutParams.WRAP_CONTENT) {
            w = getSize(w);
        }
        if (h != LayoutParams.MATCH_PARENT && h != LayoutParams.WRAP_CONTENT) {
            h = getSize(h);
        }
        L.e(w + "====\\\\\\\\\\\\\\\\\\\\==" + h);
        return new RelativeLayout.LayoutParams(w, h);
    }

    /**
     * 设置FrameLayout.LayoutParams
     */
    public static FrameLayout.LayoutParams setParamF(int w, int h) {
        if (w != LayoutParams.MATCH_PARENT && w != LayoutParams.WRAP_CONTENT) {
            w = getSize(w);
        }
        if (h != LayoutParams.MATCH_PARENT && h != LayoutParams.WRAP_CONTENT) {
            h = getSize(h);
        }
        return new FrameLayout.LayoutParams(w, h);
    }

    /**
     * 设置AbsListView.LayoutParams
     */
    public static AbsListView.LayoutParams setParamA(int w, int h) {
        // The LinearLayout constants are inherited from ViewGroup.LayoutParams, so the same values
        // apply to every layout type here.
        if (w != LayoutParams.MATCH_PARENT && w != LayoutParams.WRAP_CONTENT) {
            w = getSize(w);
        }
        if (h != LayoutParams.MATCH_PARENT && h != LayoutParams.WRAP_CONTENT) {
            h = getSize(h);
        }
        return new AbsListView.LayoutParams(w, h);
    }

    /**
     * 设置LinearLayout.LayoutParams
     */
    public static void setParamL(View v, int w, int h) {
        // The params type has to match the class of the view's parent layout, since the parent
        // reads them as its own type.
        v.setLayoutParams(setParamL(w, h));
    }

    /**
     * 设置RelativeLayout.LayoutParams
     */
    public static void setParamR(View v, int w, int h) {
        v.setLayoutParams(setParamR(w, h));
    }

    /**
     * 设置FrameLayout.LayoutParams
     */
    public static void setParamF(View v, int w, int h) {
        v.setLayoutParams(setParamF(w, h));
    }

    /**
     * 设置AbsListView.LayoutParams
     */
    public static void setParamA(View v, int w, int h) {
        v.setLayoutParams(setParamA(w, h));
    }

    /**
     * 设置LinearLayout.LayoutParams
     */
    public static void setParamL(View v, int w, int h, int[] margn) {
        LinearLayout.LayoutParams ll = setParamL(w, h);
        // margn holds left, top, right and bottom in design pixels and needs at least four
        // entries; null keeps the default zero margins.
        if (margn != null)
            ll.setMargins(getSize(margn[0]), getSize(margn[1]),
                    getSize(margn[2]), getSize(margn[3]));
        v.setLayoutParams(ll);
    }

    /**
     * 设置RelativeLayout.LayoutParams
     */
    public static void setParamR(View v, int w, int h, int[] margn) {
        RelativeLayout.LayoutParams rl = setParamR(w, h);
        if (margn != null)
            rl.setMargins(getSize(margn[0]), getSize(margn[1]),
                    getSize(margn[2]), getSize(margn[3]));
        v.setLayoutParams(rl);
    }

    /**
     * 设置FrameLayout.LayoutParams
     */
    public static void setParamF(View v, int w, int h, int[] margn) {
        FrameLayout.LayoutParams fl = setParamF(w, h);
        if (margn != null)
            fl.setMargins(getSize(margn[0]), getSize(margn[1]),
                    getSize(margn[2]), getSize(margn[3]));
        v.setLayoutParams(fl);
    }
}
