/*
 * Handles JPush broadcasts. A registration broadcast stores the id through ShareUtil. A
 * custom-message broadcast parses its extras JSON and starts either the notice screen or the order
 * screen, and every other action is ignored. Both screens are started from the receiver's context,
 * so they need a new task.
 */
package com.zalnono.courierport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalnono.courierport.utils.MyLog;
import com.zalnono.courierport.utils.ShareUtil;

import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的广播: 保存注册id; 自定义消息带 status 时打开通知界面, 否则打开推送订单界面
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			ShareUtil.getInstance(context).setJpushId(bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			try {
				// A missing extras string, bad JSON, or a missing id, order_type, distance1,
				// distance2 or status key (getString throws) all land in the catch below, where
				// the error is logged and no screen opens.
				JSONObject extras = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
				Intent i;
				if (extras.has("status")) {
					i = new Intent(context, PushNoticeActivity.class);
					i.putExtra("status", extras.getString("status"));
					i.putExtra("message", bundle.getString(JPushInterface.EXTRA_MESSAGE));
				} else {
					i = new Intent(context, PushOrderActivity.class);
					i.putExtra("id", extras.getString("id"));
					i.putExtra("order_type", extras.getString("order_type"));
					i.putExtra("distance1", extras.getString("distance1"));
					i.putExtra("distance2", extras.getString("distance2"));
				}
				// Needed because the receiver's context is not an activity, and starting an
				// activity from such a context requires a new task.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			} catch (Exception e) {
				MyLog.e("推送消息解析失败: " + e);
			}
		}
	}
}
