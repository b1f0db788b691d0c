/*
 * Base class for Robolectric tests of the app. Before each test it starts a local CourierServer,
 * points BaseConstant's URLs at it, resets ShareUtil's cached instance and sets the device
 * location; after each test it stops the server. Helpers open activities through Robolectric, log
 * in by writing preferences directly, change server records by reflection, and idle the main
 * looper until replies arrive. After an action that hits the network, a test must use waitFor or
 * awaitStarted, because replies come back on worker threads and are handled only when the main
 * looper runs.
 */
package com.zalnono.courierport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.zalnono.courierport.utils.BaseConstant;
import com.zalnono.courierport.utils.ShareUtil;

import courierservice.CourierServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test: a fresh backend stand-in on 127.0.0.1 that BaseConstant points at, fresh stored
 * preferences, and a device location near the seeded orders (given to the app the way the
 * platform does, so MyApplication stores it).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * The courier the server is expected to hold; logIn stores COURIER_ID and COURIER_MOBILE just
	 * as a real login would.
	 */
	public static final String COURIER_ID = "1";
	public static final String COURIER_MOBILE = "13800000001";
	public static final String COURIER_PWD = "123456";

	protected CourierServer server;
	protected Application app;

	@Before
	public void startBackend() throws Exception {
		server = CourierServer.start();
		// Must happen before any activity is opened, because the app reads these static URLs
		// whenever it sends a request.
		pointAt(server);
		app = RuntimeEnvironment.getApplication();
		// ShareUtil keeps the first context's preferences for the whole JVM: start from this app's
		java.lang.reflect.Field instance = ShareUtil.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// A null static instance makes the next getInstance build ShareUtil again from app.
		instance.set(null, null);
		// stored at once too: a tick of an earlier test's MainActivity timer may come before the fix
		ShareUtil.getInstance(app).setLocationPoint("30.5,114.34");
		// Also sends the fix through LocationManager, so MyApplication's listener receives it the
		// way it would on a device.
		setLocation(app, 30.5, 114.34);
	}

	@After
	public void stopBackend() {
		server.stop();
	}

	static void pointAt(CourierServer server) {
		// These static fields are overwritten in every test, since each test starts a new server.
		BaseConstant.BASEURL = server.url();
		BaseConstant.YUMING = server.url() + "/api";
		BaseConstant.YUMING_BANBEN = server.url() + "/App/CheckVersion/courierapp_YuanGong";
	}

	static void setLocation(Context context, double lat, double lng) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		// Setting both timestamps makes the Location complete, like a fix from a real provider.
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle(); // the platform hands it to the app's listener on the main looper
	}

	/** Changes the backend stand-in's records of one kind (a field of its store), as its back office does. */
	@SuppressWarnings("unchecked")
	protected <T> void backOffice(String records, java.util.function.Consumer<T> change) throws Exception {
		// Reads the server's private store field and then the named field of that store; records
		// must match that field's name exactly, or getDeclaredField throws NoSuchFieldException.
		java.lang.reflect.Field f = server.getClass().getDeclaredField("store");
		f.setAccessible(true);
		Object store = f.get(server);
		java.lang.reflect.Field r = store.getClass().getDeclaredField(records);
		r.setAccessible(true);
		// The change runs while holding the store's monitor, so it cannot overlap any code that
		// locks the same store.
		synchronized (store) {
			change.accept((T) r.get(store));
		}
	}

	/** Stores what LoginActivity stores for the server's approved courier. */
	protected void logIn() {
		ShareUtil share = ShareUtil.getInstance(app);
		share.setUserId(COURIER_ID);
		share.setUserIsAuth("99");
		share.setUsername(COURIER_MOBILE);
	}

	/** Runs the main looper until the replies of the app's HTTP threads make cond true. */
	static void waitFor(BooleanSupplier cond) {
		// Gives up after 8 s. Each round runs pending main-looper tasks, checks cond, and then
		// sleeps 20 ms so worker threads can finish; on timeout the test fails.
		long end = System.currentTimeMillis() + 8000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// setup() drives the activity through create, start and resume and makes it visible, so
		// its onCreate and initView code has run before this returns.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Opens the next started screen, checking it is cls and carries backType "2" (all orders). */
	protected <T extends Activity> T openNext(Class<T> cls) {
		// Takes the next started intent and checks its target class and its backType before
		// opening it.
		Intent intent = started();
		org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
		org.junit.Assert.assertEquals("2", intent.getStringExtra("backType"));
		return open(cls, intent);
	}

	protected Intent started() {
		// Each call removes the intent it returns, so two calls give two different starts, and
		// null when none are left.
		return shadowOf(app).getNextStartedActivity();
	}

	/** The launcher activity, started as the launcher starts it. */
	protected Activity launch() {
		// Uses the launcher intent from the manifest, so the test follows whichever activity is
		// declared as the launcher.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		try {
			return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits (as waitFor) for the next started activity and returns its intent. */
	protected Intent awaitStarted() {
		Intent[] next = new Intent[1];
		// The one-element array lets the lambda keep the intent it took; started() removes it, so
		// it cannot be read a second time.
		waitFor(() -> (next[0] = started()) != null);
		return next[0];
	}

	static String toast() {
		// Text of the latest toast shown, or null if none was shown.
		return ShadowToast.getTextOfLatestToast();
	}

	static void click(Activity act, int id) {
		View v = act.findViewById(id);
		// performClick runs the view's click listener synchronously on the calling thread.
		v.performClick();
	}
}
