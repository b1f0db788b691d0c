/*
 * Tests the welcome screen's update flow against the server that AppTestBase holds. The version
 * check opens a dialog, and its update button downloads the package while a notification shows the
 * progress. An install intent is started only when the downloaded archive's package name and
 * signature both match the running app's. waitForDownload is the synchronisation point: it assumes
 * the downloads are queued on AsyncTask's serial executor and waits behind them.
 */
package com.zalnono.courierport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnono.courierport.baseutils.BaseConfig;
import com.zalnono.courierport.baseutils.DownloadApk;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTestBase {

	@Test
	public void welcomeOffersTheUpdateDownloadsItAndOpensLoginAndRegister() throws Exception {
		Activity welcome = launch();
		assertEquals(WelcomeActivity.class, welcome.getClass());
		// The dialog exists only once the version check's HTTP reply has been handled on the main
		// looper, hence the wait.
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("1. 修复了若干问题；2. 接单更流畅",
				((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());

		dialog.findViewById(R.id.tv_dialog_update).performClick();
		assertFalse(dialog.isShowing());
		waitForDownload();
		// the whole file came down, and the progress notification says so
		assertEquals(7168, new File(BaseConfig.BASE_UPDATE_APK_FOLDER, "update.apk").length());
		FrameLayout parent = new FrameLayout(app);
		// Reads the notification with id 0. Its contentView is a RemoteViews, so apply inflates a
		// fresh copy under a throwaway parent, and the text and the bar are read from those real
		// views.
		Notification n = shadowOf(notifications()).getNotification(0);
		TextView text = (TextView) n.contentView.apply(app, parent).findViewById(R.id.NotifitionProgressTextView);
		ProgressBar bar = (ProgressBar) n.contentView.apply(app, parent).findViewById(R.id.NotifitionProgressBar);
		assertEquals("下载更新包      100%", text.getText().toString());
		assertEquals(100, bar.getProgress());
		// what came down is no package archive: nothing is installed
		assertNull(started());

		click(welcome, R.id.btn_login);
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		click(welcome, R.id.btn_register);
		assertEquals(RegisterActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void onlyAnArchiveOfThisPackageWithThisSignatureIsInstalled() throws Exception {
		PackageManager pm = app.getPackageManager();
		shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("0a0b0c") };
		// This must be the very path the download writes to, because the shadow's archive info is
		// keyed by path.
		String path = new File(BaseConfig.BASE_UPDATE_APK_FOLDER).getAbsolutePath() + File.separator + "update.apk";
		String url = server.url() + "/apk/courierport.apk";
		Activity welcome = launch();

		// Each archive differs from the installed one in a single field: first a foreign package
		// with the right signature, then this package with a wrong one. Both must be refused.
		for (String[] archive : new String[][] { { "com.other.app", "0a0b0c" },
				{ app.getPackageName(), "0d0e0f" } }) {
			shadowOf(pm).setPackageArchiveInfo(path, archiveInfo(archive[0], archive[1]));
			DownloadApk.getInstant().downloadAPK(welcome, url);
			waitForDownload();
			// The message names the pair, so a failure shows which archive was wrongly installed.
			assertNull(archive[0] + " " + archive[1], started());
		}

		shadowOf(pm).setPackageArchiveInfo(path, archiveInfo(app.getPackageName(), "0a0b0c"));
		DownloadApk.getInstant().downloadAPK(welcome, url);
		Intent install = awaitStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(path, install.getData().getPath());
	}

	private static PackageInfo archiveInfo(String packageName, String signature) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.signatures = new Signature[] { new Signature(signature) };
		return info;
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Downloads run one after another; a task queued behind one has its reply after it. */
	private static void waitForDownload() {
		boolean[] done = new boolean[1];
		Handler main = new Handler(Looper.getMainLooper());
		// The marker task runs on the serial executor only after every task queued before it. It
		// then posts to the main looper behind the result those tasks posted, so once done is
		// true, the download's completion has been handled.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> main.post(() -> done[0] = true));
		waitFor(() -> done[0]);
	}
}
