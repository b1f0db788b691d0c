/*
 * Picks an avatar image from the camera or the gallery, resolves content URIs of images and videos
 * to file paths, and wraps a few device queries. getSystemImg shows a chooser that launches
 * getCamera with request code 1 or getPhoto with request code 2, so the calling activity's
 * onActivityResult must tell the two results apart by those codes. The camera result is written
 * under BaseConfig.BASE_IMG_CACHE when external storage is mounted. Gallery and video results come
 * back as URIs, which getImgUrl, getVideoUrl or getVideoUrlNew turn into paths by reading the
 * media DATA column.
 */
package com.zalnono.courierport.baseutils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

/**
 * 基础公用工具类
 */
public class BaseCommUtils {

    /**
     * 获取系统图片
     */
    public static void getSystemImg(final Context c, final Activity act,
                                    final String userIndex) {
        // Item order matters: index 0 maps to the camera and index 1 to the gallery in onClick
        // below.
        String[] items = new String[]{"相机", "图库"};
        // c builds the dialog, while act starts the chosen activity and receives its result.
        AlertDialog.Builder alert = new AlertDialog.Builder(c);
        alert.setTitle("设置头像");
        alert.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:// 相机
                        BaseCommUtils.getCamera(act, 1, userIndex);
                        break;
                    case 1:// 图库
                        BaseCommUtils.getPhoto(act, 2);
                        break;
                }
            }
        });
        alert.create().show();
    }

    /**
     * 调用本地相机
     */
    public static void getCamera(Activity act, int requestCode, String userIndex) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without mounted storage no EXTRA_OUTPUT is set, and the camera app then returns only a
        // small bitmap in the result intent instead of a file.
        if (hasSdcard()) {
            // 相机只写文件, 不建文件夹
            new File(BaseConfig.BASE_IMG_CACHE).mkdirs();
            // The photo lands at BASE_IMG_CACHE plus userIndex plus ".jpg", so the caller reads
            // that path back with the same userIndex.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(BaseConfig.BASE_IMG_CACHE + userIndex
                            + ".jpg")));
        }
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * 调用本地相册
     */
    public static void getPhoto(Activity act, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * 判断sdcard是否存在
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only or removed card gives false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取图片的本地地址
     */
    public static String getImgUrl(Uri uri, Activity act) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = act.getContentResolver().query(uri, proj, null, null,
                null);
        // An empty result leaves res null.
        if (cursor.moveToFirst()) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // 最后根据索引值获取图片路径
            res = cursor.getString(column_index);
            L.e("column_index:" + column_index);
            L.e("getCount:" + cursor.getCount());
            L.e("getColumnName:" + cursor.getColumnName(0));
            L.e("res:" + res);
        }
        cursor.close();
        return res;
    }

    /**
     * 获取视频的本地地址
     */
    public static String getVideoUrl(Uri uri, Activity act) {
        L.e("uri:" + uri.toString());
        String res = null;
        // Every encoded colon "%3A" becomes "/", so a URI ending in "video%3A42" is queried as one
        // ending in "video/42".
        Uri uri1 = Uri.parse(uri.toString().replace("%3A", "/"));
        L.e("uri1:" + uri1.toString());
        String[] proj = {MediaStore.Video.Media.DATA};
        Cursor cursor = act.getContentResolver().query(uri1, proj, null, null,
                null);
        if (cursor.moveToFirst()) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            L.e("column_index:" + column_index);
            L.e("getCount:" + cursor.getCount());
            L.e("getColumnName:" + cursor.getColumnName(0));
            // 最后根据索引值获取视频路径
            res = cursor.getString(column_index);
            L.e("res:" + res);
        }
        cursor.close();
        return res;
    }

    /**
     * 获取视频的本地地址
     */
    @SuppressLint("NewApi")
    public static String getVideoUrlNew(Uri uri, Activity act) {
        String filePath = null;
        try {
            // Expects a documents-provider URI whose id has the form type:number; for example,
            // "video:42" splits into "42", which is then matched against the video table's _ID.
            String wholeID = DocumentsContract.getDocumentId(uri);
            L.e("wholeID:" + wholeID);
            // 使用':'分割
            String id = wholeID.split(":")[1];
            L.e("id:" + id);
            String[] column = {MediaStore.Video.Media.DATA};
            // where id=imageId
            String sel = MediaStore.Video.Media._ID + "=?";
            L.e("sel:" + sel);
            Cursor cursor = act.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, column, sel,
                    new String[]{id}, null);
            int columnIndex = cursor.getColumnIndex(column[0]);
            L.e("columnIndex:" + columnIndex);
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(columnIndex);
                L.e("filePath:" + filePath);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * 获取视频的缩略图
     */
    public static Bitmap getVideoThumbnail(ContentResolver cr, Uri uri) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Cursor cursor = cr.query(uri, new String[]{MediaStore.Video.Media._ID}, null, null,
                null);
        // No matching row yields null before any thumbnail work is done.
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        cursor.moveToFirst();
        String videoId = cursor.getString(cursor
                .getColumnIndex(MediaStore.Video.Media._ID));
        if (videoId == null) {
            return null;
        }
        cursor.close();
        // The _ID text is parsed to the long that getThumbnail needs, and MICRO_KIND asks for the
        // smallest stored thumbnail.
        long videoIdLong = Long.parseLong(videoId);
        bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, videoIdLong,
                MediaStore.Images.Thumbnails.MICRO_KIND, options);
        return bitmap;
    }

    /**
     * 获取Android版本
     */
    public static int getAndroidSDKVersion() {
        int version = 0;
        try {
            // Build.VERSION.SDK is the API level as text; a non-numeric value leaves 0.
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 阿拉伯数字转成汉子的数字(12月以内)
     */
    public static String numToChinese(int num) {
        String sRet;
        // Values 1 to 12 index the table at num - 1, so 11 picks arr[10]; anything else, such as 0
        // or 13, is returned as its decimal text.
        if (num > 0 && num < 13) {
            String[] arr = new String[]{"一", "二", "三", "四", "五", "六", "七",
                    "八", "九", "十", "十一", "十二"};
            sRet = arr[num - 1];
        } else {
            sRet = num + "";
        }
        return sRet;
    }

    /**
     * 拨打电话号码
     */
    public static void MakeACall(Activity act, String tel) {
        // ACTION_CALL dials at once without the dialer's confirmation step and needs the
        // CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
        act.startActivity(intent);
    }

}
