/*
 * Shared network settings and message texts, read as static fields.
 */
package com.zalnono.courierport.utils;

public class BaseConstant {
    public static String BASEURL = "http://www.courier-service.example";
    /**
     * YUMING is built once when the class loads, so reassigning the non-final BASEURL later leaves
     * YUMING unchanged.
     */
    public static String YUMING = BASEURL + "/api";
    public static String YUMING_BANBEN = "http://appversion.vendor.example/App/CheckVersion/courierapp_YuanGong";

    public static final int TIMEOUT = 5000;
    public static final String TIMEOUT_TIPS = "网络连接失败，请检查网络";
    public static final String CODEERROR_TIPS = "后台异常";
    public static final String CODEOTHER_TIPS = "其他情况";
    public static final String DATAERROR_TIPS = "数据解析异常";
    public static final String AGENT = "fossil_android";

}
