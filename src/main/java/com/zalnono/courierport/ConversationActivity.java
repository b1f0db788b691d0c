/*
 * Sets the conversation1 layout on a FragmentActivity and does nothing else; it reads no intent
 * data and keeps no state of its own.
 */
package com.zalnono.courierport;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 会话界面: 布局里的会话控件按本界面 rong:// 地址里的 targetId 和 title 显示会话
 */
public class ConversationActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conversation1);
	}
}
