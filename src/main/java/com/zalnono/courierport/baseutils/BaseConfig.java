package com.zalnono.courierport.baseutils;

import android.os.Environment;

import java.io.File;

/**
 * 最基础的配置文件
 */
public class BaseConfig {
    /**
     * 是否开启debug 模式 true打开 false 关闭
     */
    public static final boolean ISDEBUG = false;
    /** 基础文件夹目录 */
    public static final String BASE_FOLDER = Environment
            .getExternalStorageDirectory() + File.separator + "WeddingApp" + File.separator;
    /** 基础缓存目录 */
    public static final String BASE_CACHE = BASE_FOLDER + "cache"
            + File.separator;
    /** 视频缓存目录 */
    public static final String BASE_VIDEO_CACHE = BASE_FOLDER + "cache"
            + File.separator + "VideoCache" + File.separator;
    /** 图片缓存目录 */
    public static final String BASE_IMG_CACHE = BASE_FOLDER + "cache"
            + File.separator + "imageCache" + File.separator;
    /** 下载文件目录 */
    public static final String BASE_DOWNLOAD_FOLDER = BASE_FOLDER + "download"
            + File.separator;
    /** Apk下载路径 */
    public static final String BASE_UPDATE_APK_FOLDER = BASE_FOLDER + "update"
            + File.separator;

}
