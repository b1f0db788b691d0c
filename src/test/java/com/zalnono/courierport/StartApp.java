/*
 * Boots the app under Robolectric against the local CourierServer and dumps its first screen.
 * start aims the app at the server and sets a location through AppTestBase, builds the activity
 * the launch intent names, and pumps the main looper until a dialog exists. It then prints the
 * visible texts through the recursive printTexts and renders the decor view to a PNG.
 */
package com.zalnono.courierport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import courierservice.CourierServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): the backend stand-in on 127.0.0.1, a device location, then the app as the
 * launcher starts it (MyApplication, then the launcher activity). Prints the texts the screen
 * shows and saves a picture of it to target/start.png. Surefire's default includes skip it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		CourierServer server = CourierServer.start();
		AppTestBase.pointAt(server);
		AppTestBase.setLocation(RuntimeEnvironment.getApplication(), 30.5, 114.34);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The class comes from the launch intent's component, so this follows whatever the
		// manifest marks as launcher; setup() runs create, start and resume and makes the window
		// visible.
		Activity act = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		// the version check's reply comes back on an HTTP thread
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
			// Up to 100 rounds of 30 ms, about 3 s. Sleeping lets the HTTP thread post its reply,
			// and idle() then runs that reply on the main looper, where the dialog is shown. If no
			// dialog appears, the loop just ends and the run goes on without one.
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View root = act.getWindow().getDecorView();
		System.out.println("== " + act.getClass().getSimpleName() + " ==");
		printTexts(root);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog ==");
			printTexts(dialog.getWindow().getDecorView());
		}
		// Sized from the decor view's layout, so a zero width or height makes createBitmap throw;
		// NATIVE graphics mode is what lets draw paint real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: target/start.png");
		server.stop();
	}

	private static void printTexts(View view) {
		// A hidden or gone view hides its whole subtree, so nothing under it prints.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
