// Stand-in for the push SDK's background service (not served by any registry here): it runs
// while push is on, so the app sees it among the running services; it does no work itself.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
