/*
 * Downloads an update APK from a URL into BaseConfig.BASE_UPDATE_APK_FOLDER, shows its progress in
 * a notification, and opens the system installer when the file's package name and signatures match
 * the running app. downloadAPK stores the context on the shared instance and starts DownloadTask,
 * whose callbacks run in AsyncTask order. onPreExecute prepares the file and notification,
 * doInBackground streams bytes and publishes running totals, onProgressUpdate turns those totals
 * into percentages, and onPostExecute checks the file and installs it. The task reads and writes
 * the outer instance's fields, so a second download started on it replaces the context, file and
 * length used by the first.
 */
package com.zalnono.courierport.baseutils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.RemoteViews;

import com.zalnono.courierport.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * 下载Apk包
 */
public class DownloadApk {
    /**
     * Created on the first getInstant call and reused afterwards.
     */
    private static DownloadApk mDownloadApk;
    private Context c;
    private final String updateFolder = BaseConfig.BASE_UPDATE_APK_FOLDER;
    private NotificationManager mNotificationManager;
    private Notification mNotification;
    private PendingIntent pi;
    private Intent intent;
    /**
     * One hundredth of the content length, so bytes read divided by max is a percentage: for
     * 2,000,000 bytes max is 20000, and 500,000 bytes read shows 25%.
     */
    private int max;
    /**
     * The last percentage drawn, so the notification is redrawn only when the value changes.
     */
    private long oldProgress;
    private File apk_path;
    private RemoteViews mRemoteViews;

    public static DownloadApk getInstant() {
        if (mDownloadApk == null) {
            mDownloadApk = new DownloadApk();
        }
        return mDownloadApk;
    }

    /**
     * 下载apk包
     */
    public void downloadAPK(Context c, String url) {
        // A null URL does nothing, and no notification or file appears.
        if (url != null) {
            this.c = c;
            new DownloadTask().execute(url);
        }
    }

    /**
     * 判断Apk包是否与本应用同包名且签名一致
     */
    private boolean hasSameSignature(File path) {
        PackageManager pm = c.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        // An unparsable file yields null from getPackageArchiveInfo, so a partial download is
        // rejected here along with other packages.
        if (archive == null || archive.signatures == null
                || archive.signatures.length == 0
                || !c.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(c.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same certificates in the same order.
            return Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 安装Apk包
     */
    private void installAPK(File path) {
        Intent pintent = new Intent();
        // The stored context need not be an activity, and starting an activity from a non-activity
        // context needs FLAG_ACTIVITY_NEW_TASK.
        pintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pintent.setAction(Intent.ACTION_VIEW);
        pintent.setDataAndType(Uri.fromFile(path),
                "application/vnd.android.package-archive");
        c.startActivity(pintent);
    }

    private class DownloadTask extends AsyncTask<String, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            File file = new File(updateFolder);
            if (!file.exists()) {
                file.mkdirs();
            }
            try {
                apk_path = new File(file.getAbsolutePath() + File.separator
                        + "update.apk");
                // An existing update.apk is kept here, then truncated and rewritten when the
                // download opens it for output.
                apk_path.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // Falls back to 0 if the app's own info can't be read.
            int icon = 0;
            try {
                ApplicationInfo mPackageInfo = c.getPackageManager()
                        .getApplicationInfo(c.getPackageName(),
                                PackageManager.GET_META_DATA);
                icon = mPackageInfo.icon;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            mNotificationManager = (NotificationManager) c
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            mNotification = new Notification(icon, "下载更新包...",
                    System.currentTimeMillis());
            mRemoteViews = new RemoteViews(c.getPackageName(),
                    R.layout.notifition_view);
            intent = new Intent();
            pi = PendingIntent.getActivity(c, 0, intent, 0);
            mNotification.contentIntent = pi;
            mNotification.contentView = mRemoteViews;
            // Id 0 is reused by every later notify call, which replaces this notification rather
            // than adding a new one.
            mNotificationManager.notify(0, mNotification);
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                HttpURLConnection httpUrl = (HttpURLConnection) url
                        .openConnection();
                // An unknown length (-1) or one under 100 bytes makes max 0 by integer division,
                // which turns off the percentage display.
                max = httpUrl.getContentLength() / 100;
                Log.e("-----", "max=" + max);
                // Both streams are closed however the copy ends.
                try (InputStream is = url.openStream();
                        FileOutputStream fos = new FileOutputStream(apk_path)) {
                    byte buffer[] = new byte[1024];
                    int len = 0;
                    int progress = 0;
                    while ((len = is.read(buffer)) != -1) {
                        progress += len;
                        // The published value is the running byte total, not a percentage.
                        publishProgress(progress);
                        fos.write(buffer, 0, len);
                    }
                }
            } catch (Exception e) {
                // A failure mid-copy leaves a partial file, which the signature check in
                // onPostExecute turns away.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (apk_path.exists() && hasSameSignature(apk_path)) {
                installAPK(apk_path);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // 文件长度未知或过小时无法计算百分比
            if (max <= 0) {
                return;
            }
            long p = values[0];
            long progress = p / max;
            // The first percentage seen becomes the baseline without a redraw.
            if (oldProgress == 0) {
                oldProgress = progress;
            }
            if (progress != oldProgress) {
                oldProgress = progress;
                mRemoteViews
                        .setProgressBar(R.id.NotifitionProgressBar, 100,
                                (int) progress, false);
                mRemoteViews.setTextViewText(R.id.NotifitionProgressTextView,
                        "下载更新包      " + progress + "%");
                mNotificationManager.notify(0, mNotification);
            }
        }
    }
}
