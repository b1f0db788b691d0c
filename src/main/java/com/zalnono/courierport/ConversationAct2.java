package com.zalnono.courierport;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnono.courierport.utils.ShareUtil;

import io.rong.imlib.model.Conversation;

/**
 * Conversation screen with its own title bar; back opens another conversation URI instead of
 * returning.
 */
public class ConversationAct2 extends ConversationActivity implements View.OnClickListener {

	private static final String TAG ="ConversationAct2";
	private TextView top_center;
	private ImageView top_back;
	private Activity act;

	@Override
	public void setContentView(int layoutResID) {
		// layoutResID is ignored and conversation2 is always used. initView must follow so
		// findViewById finds its views.
		super.setContentView(R.layout.conversation2);
		initView();
	}

	private void initView() {
		act=this;
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(this);
		top_center = (TextView) findViewById(R.id.top_center);
		top_center.setText("实时通讯");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			Uri uri = Uri
			.parse("rong://" + getApplicationInfo().packageName).buildUpon()
			.appendPath("conversation1")
			.appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
			.appendQueryParameter("targetId", ShareUtil.getInstance(getApplicationContext()).getXiadanId())// 接收人Id
			.appendQueryParameter("title",  "564").build();
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			finish();
			break;
		default:
			break;
		}
	}
}
