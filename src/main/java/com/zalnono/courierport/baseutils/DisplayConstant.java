package com.zalnono.courierport.baseutils;

/**
 * 解析度基础常量类
 */
public class DisplayConstant {
    /**
     * 设计的解析度高度 1136
     */
    public static final int designHeight = 1136;
    /**
     * 设计的解析度宽度 640
     */
    public static final int designWidth = 640;

    /**
     * 设置机器的高*
     */
    public static int displayHeight;
    /**
     * 设置机器的宽*
     */
    public static int displayWidth;

}
