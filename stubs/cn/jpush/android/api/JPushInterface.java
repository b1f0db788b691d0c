// Stand-in for the push SDK's API (not served by any registry here): only the members the app
// calls. init registers the device (a random registration id kept in this stand-in's own
// preferences) and broadcasts that id to the app; stopPush stops delivery until the next init;
// PushService runs while push is on; deliverMessage plays the push service handing a custom
// message to the app.
package cn.jpush.android.api;

import java.util.UUID;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.jpush.android.service.PushService;

public class JPushInterface {

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static final String PREFS = "push_standin";
	private static final String KEY_ID = "registration_id";
	private static final String KEY_STOPPED = "stopped";

	private JPushInterface() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Registers the device (the id is made once and kept), starts delivery and broadcasts the id. */
	public static void init(Context context) {
		SharedPreferences sp = prefs(context);
		String id = sp.getString(KEY_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
		}
		sp.edit().putString(KEY_ID, id).putBoolean(KEY_STOPPED, false).commit();
		Intent intent = new Intent(ACTION_REGISTRATION_ID);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_REGISTRATION_ID, id);
		context.sendBroadcast(intent);
		context.startService(new Intent(context, PushService.class));
	}

	/** The SDK counts screen visits here; the stand-in keeps no statistics. */
	public static void onResume(Context context) {
	}

	/** The SDK counts screen visits here; the stand-in keeps no statistics. */
	public static void onPause(Context context) {
	}

	/** Stops delivery until the next init. */
	public static void stopPush(Context context) {
		prefs(context).edit().putBoolean(KEY_STOPPED, true).commit();
		context.stopService(new Intent(context, PushService.class));
	}

	/** True after stopPush, and before the first init (nothing is registered yet). */
	private static boolean isPushStopped(Context context) {
		return prefs(context).getBoolean(KEY_STOPPED, true);
	}

	/**
	 * Plays the push service delivering a custom message: broadcasts ACTION_MESSAGE_RECEIVED to
	 * the app with EXTRA_MESSAGE and EXTRA_EXTRA. Returns false (and sends nothing) while push
	 * is stopped.
	 */
	public static boolean deliverMessage(Context context, String message, String extrasJson) {
		if (isPushStopped(context)) {
			return false;
		}
		Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_MESSAGE, message);
		intent.putExtra(EXTRA_EXTRA, extrasJson);
		context.sendBroadcast(intent);
		return true;
	}
}
