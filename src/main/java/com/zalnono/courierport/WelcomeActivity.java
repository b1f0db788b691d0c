/*
 * Shows the login and register buttons and asks the server for the latest version each time it is
 * created. The request runs on a worker thread through HttpUtils.doPostAsyn, so the callback only
 * wraps the reply into message 1 for handler. handler runs on the main thread, parses the JSON and
 * shows the update dialog when the server's version_code is above the installed one. The activity
 * also joins ExitUtil's pool, so exitApp can close it.
 */
package com.zalnono.courierport;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.zalnono.courierport.baseutils.AppUtils;
import com.zalnono.courierport.baseutils.DownloadApk;
import com.zalnono.courierport.baseutils.ExitUtil;
import com.zalnono.courierport.baseutils.HttpUtils;
import com.zalnono.courierport.utils.BaseConstant;
import com.zalnono.courierport.utils.MyLog;

import org.json.JSONObject;

/**
 * 欢迎界面: 登录和注册入口, 打开时检查新版本
 */
public class WelcomeActivity extends Activity implements OnClickListener {
	/**
	 * Set to this in onCreate and used by the inner click listeners, the handler and the dialog.
	 */
	private Activity act;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome);
		act = this;
		ExitUtil.getInstant().addToPool(act);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_register).setOnClickListener(this);
		checkVersion();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			startActivity(new Intent(act, LoginActivity.class));
			break;
		case R.id.btn_register:
			startActivity(new Intent(act, RegisterActivity.class));
			break;
		}
	}

	// 检查新版本: 回复里有最新的版本号和apk地址
	private void checkVersion() {
		// Sends an empty form body; the callback runs on HttpUtils's worker thread and gets null
		// on failure.
		HttpUtils.doPostAsyn(BaseConstant.YUMING_BANBEN, "", new HttpUtils.CallBack() {
			@Override
			public void onRequestComplete(String result) {
				// Views may only be touched on the main thread, so the reply is forwarded to
				// handler instead of being handled here.
				Message msg = handler.obtainMessage();
				msg.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("versionResult", result);
				msg.setData(bundle);
				msg.sendToTarget();
			}
		});
	}

	/**
	 * Constructed as a field during creation on the main thread, so it is bound to the main looper
	 * and handleMessage runs there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("versionResult");
			MyLog.e("版本检查结果=" + result);
			// A failed request gives null, and a finishing activity can no longer show a dialog,
			// so both cases stop here.
			if (result == null || isFinishing()) {
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				// Only code "200" counts. For example, version_code 5 against installed 4 shows
				// the dialog, while 4 against 4 does not; a missing key or bad JSON throws and is
				// only printed.
				if (json.getString("code").equals("200")) {
					JSONObject data = json.getJSONObject("data");
					if (data.getInt("version_code") > AppUtils.getVersionCode(act)) {
						showUpdateDialog(data.getString("content"), data.getString("apk_url"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void showUpdateDialog(String content, final String apkUrl) {
		// The dialog is shown before its window content is replaced, and the custom layout's text
		// and buttons are then looked up through the window, not through the activity.
		final Dialog dialog = new AlertDialog.Builder(act).create();
		dialog.show();
		dialog.getWindow().setContentView(R.layout.act_dialog_update);
		((TextView) dialog.getWindow().findViewById(R.id.tv_dialog_content)).setText(content);
		dialog.getWindow().findViewById(R.id.tv_dialog_update).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadApk.getInstant().downloadAPK(act, apkUrl);
				dialog.dismiss();
			}
		});
		dialog.getWindow().findViewById(R.id.tv_dialog_cancle).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}
