/*
 * Collects free-text feedback and posts it to feed.php with the stored user id and an optional
 * push token; the response comes back through the handler as message 1 under "adviceResult". The
 * close icon and the back key both return to MainActivity, passing back the backType extra this
 * screen was started with.
 */
package com.zalnono.courierport;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalnono.courierport.base.BaseAct;
import com.zalnono.courierport.baseutils.ExitUtil;
import com.zalnono.courierport.baseutils.HttpUtils;
import com.zalnono.courierport.utils.BaseConstant;
import com.zalnono.courierport.utils.CommUtils;
import com.zalnono.courierport.utils.MyLog;
import com.zalnono.courierport.utils.ShareUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class ReportActivity extends BaseAct implements View.OnClickListener{
	protected static final String TAG = "ReportActivity";
	private Button submit_btn;
	private ImageView top_fork;
	private EditText advice;
	/**
	 * Copied from the launching intent and handed back unchanged to MainActivity; it is null if
	 * the caller did not set it.
	 */
	private String backType;
	@Override
	protected int setContent() {
		return R.layout.act_report;
	}

	@Override
	protected String setTitle() {
		return "意见反馈";
	}

	@Override
	protected boolean isBack() {
		return false;
	}

	@Override
	protected void initView() {
		act = this;
		top_fork = (ImageView) findViewById(R.id.top_fork);
		top_fork.setVisibility(View.VISIBLE);
		top_fork.setOnClickListener(this);
		
		advice = (EditText) findViewById(R.id.feedback_et);
		
		submit_btn = (Button) findViewById(R.id.submit);
		submit_btn.setOnClickListener(this);
		backType = getIntent().getStringExtra("backType");
		
		ExitUtil.getInstant().addToPool(act);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			submitPost();
			break;
		case R.id.top_fork:
			Intent backIntent = new Intent(act, MainActivity.class);
			backIntent.putExtra("backType", backType);
			startActivity(backIntent);
			act.finish();
			break;
		}
	}
	
	/**
	 * 200 clears the text box and confirms; 201 shows the server's message field; other codes are
	 * ignored; a null result is logged and toasted as a network failure.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				String advice_Result = msg.getData().getString("adviceResult");
				MyLog.e("投诉/举报是=" + advice_Result + "=================1");
				
				if (advice_Result == null) {
					Log.e(TAG, "网络连接失败，请检查网络");
					Toast.makeText(act, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
				} else {
					try {
						JSONObject json = new JSONObject(advice_Result);
						String code = json.getString("code");
						if (code.equals("200")) {
							advice.setText("");
							Toast.makeText(act, "提交成功", Toast.LENGTH_SHORT).show();
						} else if (code.equals("201")) {
							Toast.makeText(act, json.getString("message"), Toast.LENGTH_SHORT).show();
						} 
					} catch (Exception e) {
						Toast.makeText(act, "数据解析异常", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			
		}
	};

	private void submitPost() {

		String userId = ShareUtil.getInstance(act).getUserId();
		// Only an exactly empty string is rejected; text made only of spaces is still submitted.
		if (advice.getText().toString().equals("")) {
			CommUtils.showToast(act, "反馈意见不能为空");
		} else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("user_id", userId);
			map.put("message", advice.getText().toString());
			// The token is sent only when a push id has been stored.
			if(ShareUtil.getInstance(act).getJpushId().length() != 0)
				map.put("token", ShareUtil.getInstance(act).getJpushId());
			
			try {
				HttpUtils.doPostAsyn(BaseConstant.YUMING+ "/feed.php?action=add",
						HttpUtils.mapToStr(map), new HttpUtils.CallBack() {
							@Override
							public void onRequestComplete(String result) {
								Message msg = handler.obtainMessage();
								msg.what = 1;
								Bundle bundle = new Bundle();

								bundle.putString("adviceResult", result);
								msg.setData(bundle);
								msg.sendToTarget();
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed; for every other key the method returns false.
		boolean isKey = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent backIntent = new Intent(act, MainActivity.class);
			backIntent.putExtra("backType", backType);
			startActivity(backIntent);
			act.finish();
			isKey = true;
		}
		return isKey;
	}
}
