/*
 * Lets the courier bind an Alipay payout account by entering an account, a real name and an SMS
 * code. Requesting a code starts a 60-second countdown on the code button and posts the stored
 * phone number to mima.php. A "200" reply there saves a session_id, which the bind request to
 * user.php?action=xupdate sends back with the code. Both network callbacks pass their raw reply to
 * the shared handler, which parses the JSON, shows toasts and navigates on the UI thread. The
 * toolbar back button, the hardware Back key and a successful bind each open GetCashActivity with
 * the launch-time backType and finish this screen.
 */
package com.zalnono.courierport;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnono.courierport.base.BaseAct;
import com.zalnono.courierport.baseutils.ExitUtil;
import com.zalnono.courierport.baseutils.HttpUtils;
import com.zalnono.courierport.utils.BaseConstant;
import com.zalnono.courierport.utils.MyLog;
import com.zalnono.courierport.utils.ShareUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BindAlipayAccountActivity extends BaseAct implements View.OnClickListener {

	protected ImageView top_back;
	private TextView top_center;
	private Button btn_sure, btn_getSmsCode;
	private EditText account, name, smsCode;
	private TextView phone;
	/**
	 * One countdown per screen: created in initView, restarted on each code request, cancelled in
	 * onDestroy.
	 */
	TimeCount time;
	/**
	 * Taken from the launching Intent and forwarded unchanged on every exit to GetCashActivity;
	 * null if the launcher set no such extra.
	 */
	private String backType;
	/**
	 * Null until a code request returns "200"; after that it holds the session_id from the latest
	 * successful reply.
	 */
	private String sessionId;

	@Override
	protected int setContent() {
		return R.layout.activity_bind_alipay_account;
	}

	@Override
	protected String setTitle() {
		return "添加支付宝";
	}

	@Override
	protected boolean isBack() {
		return false;
	}

	@Override
	protected void initView() {
		// 60000 ms in total with ticks every 1000 ms, so the button counts down about once a
		// second for a minute.
		time = new TimeCount(60000, 1000);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(this);
		top_center = (TextView) findViewById(R.id.top_center);
		top_center.setVisibility(View.VISIBLE);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(this);
		account = (EditText) findViewById(R.id.account);
		name = (EditText) findViewById(R.id.name);
		name.setText(ShareUtil.getInstance(act).getUserRealName());
		phone = (TextView) findViewById(R.id.phone);
		// The number shown here, from ShareUtil, is the number that getYanZhengDate sends, because
		// this is a TextView and not an input field.
		phone.setText(ShareUtil.getInstance(act).getPhone());
		btn_getSmsCode = (Button) findViewById(R.id.btn_getsmscode);
		btn_getSmsCode.setOnClickListener(this);
		smsCode = (EditText) findViewById(R.id.smscode);
		
		backType=getIntent().getStringExtra("backType");

		ExitUtil.getInstant().addToPool(act);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			BindAccount();
			break;
		case R.id.top_back:
			// Opens GetCashActivity explicitly rather than relying on the back stack, so backType
			// is passed on.
			Intent backIntent=new Intent(act, GetCashActivity.class);
			backIntent.putExtra("backType", backType);			
			startActivity(backIntent);
			act.finish();
			break;
		case R.id.btn_getsmscode:
			getYanZhengDate();
			break;
		}
	}

	// 获取验证码
	private void getYanZhengDate() {
		// The timer starts before the request is sent, so the button stays disabled for the full
		// 60 s even if the request fails.
		time.start();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_mobile", phone.getText().toString());
		map.put("user_flag", "3");

		// The push token is sent only when the stored JPush id is non-empty.
		if (ShareUtil.getInstance(act).getJpushId().length() != 0) {
			map.put("token", ShareUtil.getInstance(act).getJpushId());
		}
		try {
			HttpUtils.doPostAsyn(BaseConstant.YUMING + "/mima.php",
					HttpUtils.mapToStr(map), new HttpUtils.CallBack() {
						@Override
						public void onRequestComplete(String result) {
							// The callback packs the reply under "smsResult" with what = 2, so
							// handler case 2 handles it; a null reply is shown as a network
							// failure there.
							Message msg = handler.obtainMessage();
							msg.what = 2;
							Bundle b = new Bundle();
							b.putString("smsResult", result);
							msg.setData(b);
							msg.sendToTarget();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// The code countdown ends with the screen.
		time.cancel();
		super.onDestroy();
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btn_getSmsCode.setText("获取验证码");
			btn_getSmsCode.setBackgroundResource(R.drawable.btn_select_yanzhengcode);
			btn_getSmsCode.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_getSmsCode.setEnabled(false);
			btn_getSmsCode.setBackgroundResource(R.drawable.bg_btn_get_code_disable);
			// Integer division floors the seconds; for example, 58999 ms left shows 58.
			btn_getSmsCode.setText(millisUntilFinished / 1000 + "秒后重试");
		}
	}

	/**
	 * The checks run in order (name, then account, then code), and only the first empty field gets
	 * a toast. Text that is only spaces passes. This screen sends bind_type "1" and a fixed
	 * bind_name "0".
	 */
	private void BindAccount() {
		if (name.getText().toString().equals("")) {
			tShort("姓名不能为空！");
		} else if (account.getText().toString().equals("")) {
			tShort("账户不能为空！");
		} else if(smsCode.getText().toString().equals("")){
			tShort("验证码不能为空！");
		}else{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("user_id", ShareUtil.getInstance(act).getUserId());
			map.put("real_name", name.getText().toString());
			map.put("bind_type", "1");
			map.put("bind_card", account.getText().toString());
			map.put("bind_name", "0");
			map.put("vcode", smsCode.getText().toString());
			map.put("session_id", sessionId);

			if (ShareUtil.getInstance(act).getJpushId().length() != 0) {
				map.put("token", ShareUtil.getInstance(act).getJpushId());
			}
			try {
				HttpUtils.doPostAsyn(BaseConstant.YUMING
						+ "/user.php?action=xupdate",
						HttpUtils.mapToStr(map), new HttpUtils.CallBack() {

							@Override
							public void onRequestComplete(String result) {
								Message msg = handler.obtainMessage();
								msg.what = 1;
								Bundle b = new Bundle();
								b.putString("dateResult", result);
								msg.setData(b);
								msg.sendToTarget();
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Created when the activity is constructed, so handleMessage runs on the UI thread and can
	 * touch views and start activities.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String result = msg.getData().getString("dateResult");
				MyLog.e(result + "=======================绑定账号信息");
				if (result == null) {
					tShort("网络连接失败，请检查网络");
				} else {
					try {
						JSONObject json = new JSONObject(result);
						String code = json.getString("code");
						// On "200" the bind type "1" and the entered account are saved to
						// ShareUtil before leaving. "201" shows the server's message. Any other
						// code gives no feedback.
						if (code.equals("200")) {
							ShareUtil.getInstance(act).setBindType("1");
							ShareUtil.getInstance(act).setBindCard(
									account.getText().toString());
							Intent intent = new Intent(act,
									GetCashActivity.class);
							intent.putExtra("backType", backType);
							startActivity(intent);
							act.finish();
						} else if(code.equals("201")){
							tShort(json.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						tShort("数据解析异常");
					}
				}
				break;	
				
			case 2:
				String yanzhengResult = msg.getData().getString("smsResult");
				MyLog.e(yanzhengResult + "=======================验证");
				if (yanzhengResult == null) {
					tShort("网络连接失败，请检查网络");
				} else {
					try {
						JSONObject json = new JSONObject(yanzhengResult);
						String code = json.getString("code");
						if (code.equals("200")) {
							tShort("验证码发送成功！");
							// If "data" or "session_id" is missing, the JSONException falls into
							// the catch below, and sessionId keeps its previous value.
							JSONObject jsonObject=json.getJSONObject("data");
							sessionId=jsonObject.getString("session_id");
						} else if (code.equals("203")) {
							tShort("手机号不能为空");
						} else if (code.equals("204")) {
							tShort("账户不存在");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						tShort("数据解析异常");
					}
				}
				break;	
			}
		}
	};
	
	/**
	 * The Back key does the same as the toolbar back button. Returning true consumes the key, and
	 * every other key returns false so it is not consumed here.
	 */
	public boolean onKeyDown(int KeyCode, KeyEvent keyEvent) {
		if (KeyCode == keyEvent.KEYCODE_BACK) {
			Intent backIntent=new Intent(act, GetCashActivity.class);
			backIntent.putExtra("backType", backType);			
			startActivity(backIntent);
			act.finish();
			
			return true;
		}
		return false;
	}
}
