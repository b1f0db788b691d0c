/*
 * Runs a phone-number sign-up screen: the user first asks for a verification code, then submits
 * phone, password and code, and on success the screen logs in with the same credentials and
 * uploads the push registration id. Every request goes out through HttpUtils.doPostAsyn, and each
 * callback wraps the raw response in a Message with its own what and bundle key (1 register, 2
 * code, 3 login, 4 push id), so all parsing and UI work happens in the one handler. sessionId
 * comes from the code response and is later sent with registration, so the code request must
 * succeed first. A 60-second TimeCount locks the code button between requests, and procotolStatus
 * gates the register button.
 */
package com.zalnono.courierport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.zalnono.courierport.base.BaseAct;
import com.zalnono.courierport.baseutils.ExitUtil;
import com.zalnono.courierport.baseutils.HttpUtils;
import com.zalnono.courierport.utils.BaseConstant;
import com.zalnono.courierport.utils.CommUtils;
import com.zalnono.courierport.utils.MyLog;
import com.zalnono.courierport.utils.ShareUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseAct implements View.OnClickListener{
	protected static final String TAG = "RegisterActivity";
	private Button btn_reg,btn_get_yanzhengcode;
	private ImageView top_back;
	/**
	 * phonenumber and reg_password are kept in fields because the registration result arrives
	 * later in the handler, which reuses them to log in; sessionId stays null until a code
	 * response with code 200 sets it.
	 */
	private String phonenumber,reg_password,reg_password_again,sessionId;
	private EditText et_pwd_phone,et_yanzhengma,et_pwd_reg,et_pwd_regagain;
	private TimeCount time;
	private Activity act;
	private TextView protocol_icon, protocol;
	private Drawable checked,unchecked;
	/**
	 * "1" means the agreement is ticked and "0" unticked; it starts at "1" to match the checked
	 * icon that initView shows.
	 */
	private String procotolStatus = "1";
	
	@Override
	protected int setContent() {
		return R.layout.activity_register;
	}

	@Override
	protected String setTitle() {
		return "注册";
	}

	@Override
	protected boolean isBack() {
		return true;
	}

	@Override
	protected void initView() {
		act = this;
		// 60000 ms in total with a tick every 1000 ms, so the code button stays locked for one
		// minute after each request.
		time = new TimeCount(60000, 1000);
		
		btn_reg = (Button) findViewById(R.id.btn_reg);
		btn_reg.setOnClickListener(this);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(this);
		et_pwd_phone = (EditText) findViewById(R.id.et_pwd_phone);
		btn_get_yanzhengcode = (Button) findViewById(R.id.btn_get_yanzhengcode);
		btn_get_yanzhengcode.setOnClickListener(this);
		et_yanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
		et_pwd_reg = (EditText) findViewById(R.id.et_pwd_reg);
		et_pwd_regagain = (EditText) findViewById(R.id.et_pwd_regagain);
		
		checked = getResources().getDrawable(R.drawable.selected);
		unchecked = getResources().getDrawable(R.drawable.no_selected);
		
		// setCompoundDrawables draws nothing without bounds; both icons take the checked icon's
		// size so swapping them never shifts the text.
		checked.setBounds(0, 0, checked.getMinimumWidth(), checked.getMinimumHeight());
		unchecked.setBounds(0, 0, checked.getMinimumWidth(), checked.getMinimumHeight());
		protocol_icon = (TextView) findViewById(R.id.protocol_icon);
		protocol_icon.setCompoundDrawables(checked, null, null, null);
		protocol_icon.setOnClickListener(this);
		protocol = (TextView) findViewById(R.id.protocol);
		protocol.setOnClickListener(this);
		ExitUtil.getInstant().addToPool(act);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so the
	 * network callbacks' messages are handled there and may touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				String result = msg.getData().getString("dateResult");
				MyLog.e(result + "=======================注册");

				// A null result is taken as a network failure; nothing is parsed.
				if (result == null){
					tShort("网络连接失败，请检查网络");
				} else {
					try {
						JSONObject json = new JSONObject(result);
						String code = json.getString("code");
						// 200 chains straight into login with the phone and password captured by
						// getRegData; 202 means the number already exists and sends the user to
						// LoginActivity; any other code is ignored without a message.
						if (code.equals("200")) {
							getlogindata(phonenumber, reg_password);
						} else if (code.equals("202")) {
							tShort("手机号已经被注册过");
							Intent intent = new Intent(act,LoginActivity.class);
							startActivity(intent);
							act.finish();
						} else if (code.equals("201")) {
							tShort("会员注册失败");
						}  else if (code.equals("400")) {
							tShort("数值为空");
						} 
					} catch (JSONException e) {
						e.printStackTrace();
						tShort("数据解析异常");
					}
				}
				break;
				
			case 2:
				String yanzhengResult = msg.getData().getString("yanzhengdateResult");
				MyLog.e(yanzhengResult + "=======================验证");
				

				if (yanzhengResult == null){
					tShort("网络连接失败，请检查网络");
				} else {
					try {
						JSONObject json = new JSONObject(yanzhengResult);
						String code = json.getString("code");
						// The session_id stored here is sent with the registration request; if no
						// 200 response ever arrives, registration posts a null session_id.
						if (code.equals("200")) {
							tShort("验证码发送成功！");
							JSONObject jsonObject = json.getJSONObject("data");
							sessionId = jsonObject.getString("session_id");
						}
						// This is a separate if, not an else-if, but 200 and 202 cannot both match
						// the same code.
						if (code.equals("202")) {
							tShort("改手机号已经被注册过");
							Intent intent = new Intent(act,LoginActivity.class);
							startActivity(intent);
							act.finish();
						} 
					} catch (JSONException e) {
						e.printStackTrace();
						tShort("数据解析异常");
					}
				}
				break;
				
			case 3:
				String login_Result = msg.getData().getString("logindateResult");
				MyLog.e("登陆结果是=" + login_Result + "=================1");
				
				// A failed login after a successful registration is only logged, with no toast.
				if (login_Result == null) {
					Log.e(TAG, "网络连接失败，请检查网络");
				} else {
					try {
						JSONObject json = new JSONObject(login_Result);
						String code = json.getString("code");
						if (code.equals("200")) {
							// The user id and auth flag are saved to ShareUtil before
							// updateJpushId runs, because that method reads the user id back from
							// ShareUtil.
							JPushInterface.init(act);
							Toast.makeText(act, "登录成功", Toast.LENGTH_SHORT).show();
							JSONObject jsonObject = json.getJSONObject("data");
							ShareUtil.getInstance(act).setUserId(jsonObject.getString("id"));
							ShareUtil.getInstance(act).setUserIsAuth(jsonObject.getString("user_is_auth"));
							
							updateJpushId();
							
							Intent backIntent = new Intent(act, StudyActivity.class);
							startActivity(backIntent);
							act.finish();
							
						} else if (code.equals("400")) {
							Toast.makeText(act, "数值为空", Toast.LENGTH_SHORT).show();
						} else if (code.equals("201")) {
							Toast.makeText(act, "登录失败", Toast.LENGTH_SHORT).show();
						} 
					} catch (Exception e) {
						Toast.makeText(act, "数据解析异常", Toast.LENGTH_SHORT).show();
					}
				}
				
				break;
			case 4:
				String updateJpushIdResult = msg.getData().getString("updateJpushIdResult");
				MyLog.e(updateJpushIdResult + "=======================上传极光注册id到服务器端");

				if (updateJpushIdResult == null)
					Toast.makeText(act, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
				else {
					try {
						JSONObject json = new JSONObject(updateJpushIdResult);
						String code = json.getString("code");
						// Both 200 and 201 are accepted silently; only a null or unparsable
						// response shows a toast.
						if (code.equals("200")) {
						} else if (code.equals("201")) {
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(act, "数据解析异常", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}

		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			// Back goes to WelcomeActivity rather than just finishing, the same as the hardware
			// back key in onKeyDown.
			Intent backIntent = new Intent(act,WelcomeActivity.class);
			startActivity(backIntent);
			act.finish();
			break;
		case R.id.btn_get_yanzhengcode:
			getYanZhengDate();
			break;
		case R.id.btn_reg:
			// Registration is refused while the agreement is unticked, even though the toggle
			// below also disables the button.
			if(procotolStatus.equals("0")){
				tShort("请勾选快快跑呗用户协议！");
			}else{
				getRegData();
			}
			break;
		case R.id.protocol_icon:
			// The icon, the status string, the enabled state and the background always change
			// together so they stay consistent.
			if(procotolStatus.equals("1")){
				protocol_icon.setCompoundDrawables(unchecked, null, null, null);
				procotolStatus = "0";
				btn_reg.setEnabled(false);
				btn_reg.setBackgroundResource(R.drawable.bg_btn_get_code_disable);
			}
			else if(procotolStatus.equals("0")){
				protocol_icon.setCompoundDrawables(checked, null, null, null);
				procotolStatus = "1";
				btn_reg.setEnabled(true);
				btn_reg.setBackgroundResource(R.drawable.btn_select_yanzhengcode);
			}
			break;
		case R.id.protocol:
			Intent intent = new Intent(act, AboutWebViewActivity.class);
			intent.putExtra("title", "服务协议");
			intent.putExtra("fromActivity", "register");
			// This screen is finished after the agreement page opens, so any input typed here is
			// lost.
			intent.putExtra("url", BaseConstant.BASEURL + "/weixin.php?m=Weixin&c=Usersagreement&a=expressregister ");
			startActivity(intent);
			act.finish();
			break;
		}
	}
	
	//获取验证码
	private void getYanZhengDate() {
		phonenumber = et_pwd_phone.getText().toString();
		// The phone must be non-empty and pass CommUtils.isPhone; the timer starts before the
		// request, so the button stays locked even if the request fails.
		if (!(phonenumber.equals(""))&&CommUtils.isPhone(phonenumber)) {
			time.start();
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("user_mobile", phonenumber);
			// The same user_flag value "3" is sent with the code, register and login requests.
			map.put("user_flag", "3");
			// The push token is added only when a push id has been stored.
			if (ShareUtil.getInstance(act).getJpushId().length() != 0)
				map.put("token", ShareUtil.getInstance(act).getJpushId());
			try {
				HttpUtils.doPostAsyn(BaseConstant.YUMING	+ "/register.php?action=getcode",
						HttpUtils.mapToStr(map), new HttpUtils.CallBack() {
							@Override
							public void onRequestComplete(String result) {
								Message msg = handler.obtainMessage();
								msg.what = 2;
								Bundle bundle = new Bundle();
								bundle.putString("yanzhengdateResult", result);
								msg.setData(bundle);
								msg.sendToTarget();
							}

						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			CommUtils.showToast(this, "请填写正确的手机号");
			et_pwd_phone.setText("");
		}

	}
	
	//注册
	private void getRegData() {
		phonenumber = et_pwd_phone.getText().toString();
		reg_password = et_pwd_reg.getText().toString();
		reg_password_again = et_pwd_regagain.getText().toString();
		
		if (!(phonenumber.equals(""))&&CommUtils.isPhone(phonenumber)) {
			// The checks run in order: mismatch (which clears both password fields), then length
			// under 6, then empty, then a missing code. For example, "abc" entered twice passes
			// the first check and stops at the length message.
			if(!(reg_password.equals(reg_password_again))){
				CommUtils.showToast(this, "前后密码填写不一致");
				et_pwd_reg.setText("");
				et_pwd_regagain.setText("");
			}else if(reg_password.length()<6){
				CommUtils.showToast(this, "密码长度不能小于六位");
			}else if(reg_password.equals("")||reg_password_again.equals("")){
				CommUtils.showToast(this, "前后密码填写不得为空");
			}else if(et_yanzhengma.getText().toString().equals("")){
				CommUtils.showToast(this, "验证码不能为空");
			}else{
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("user_mobile", phonenumber);
				map.put("user_pwd", reg_password);				
				map.put("vcode", et_yanzhengma.getText().toString());
				// sessionId is the value saved by handler case 2.
				map.put("session_id", sessionId);
				map.put("user_flag", "3");
				if (ShareUtil.getInstance(act).getJpushId().length() != 0)
					map.put("token", ShareUtil.getInstance(act).getJpushId());

				try {
					HttpUtils.doPostAsyn(BaseConstant.YUMING	+ "/register.php",
							HttpUtils.mapToStr(map),
							new HttpUtils.CallBack() {

								@Override
								public void onRequestComplete(String result) {
									Message msg = handler.obtainMessage();
									msg.what = 1;
									Bundle bundle = new Bundle();
									bundle.putString("dateResult", result);
									msg.setData(bundle);
									msg.sendToTarget();
								}

							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			CommUtils.showToast(this, "请填写正确的手机号");
			et_pwd_phone.setText("");
		}
	}
	
	
	/**
	 * Called only from handler case 3's predecessor, case 1, after registration returns 200, so it
	 * logs in with the password that was just registered; its response comes back as message 3.
	 */
	private void getlogindata(String username, String pwd) {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_mobile", username);
		map.put("user_flag", "3");
		if(ShareUtil.getInstance(act).getJpushId().length() != 0)
			map.put("token", ShareUtil.getInstance(act).getJpushId());
		map.put("user_pwd", pwd);
		
		try {
			HttpUtils.doPostAsyn(BaseConstant.YUMING + "/login.php",
					HttpUtils.mapToStr(map), new HttpUtils.CallBack() {
						@Override
						public void onRequestComplete(String result) {
							Message msg = handler.obtainMessage();
							msg.what = 3;
							Bundle bundle = new Bundle();

							bundle.putString("logindateResult", result);
							msg.setData(bundle);
							msg.sendToTarget();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    //更新推送id
	private void updateJpushId() {
		String jgid = ShareUtil.getInstance(act).getJpushId();

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", ShareUtil.getInstance(act).getUserId());
		if(jgid.length() != 0)
			map.put("jgid", jgid);

		try {
			HttpUtils.doPostAsyn(BaseConstant.YUMING + "/user.php?action=update",
					HttpUtils.mapToStr(map), new HttpUtils.CallBack() {
						@Override
						public void onRequestComplete(String result) {
							Message msg = handler.obtainMessage();
							msg.what = 4;
							Bundle bundle = new Bundle();
							bundle.putString("updateJpushIdResult", result);
							msg.setData(bundle);
							msg.sendToTarget();
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed; for every other key the method returns false without
		// calling super.
		boolean isKey = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent backIntent = new Intent(act,WelcomeActivity.class);
			startActivity(backIntent);
			act.finish();
			isKey = true;
		}
		return isKey;
	}
	
	@Override
	protected void onDestroy() {
		// The code countdown ends with the screen.
		time.cancel();
		super.onDestroy();
	}

	/**
	 * Drives the code button: each tick disables it and shows the remaining seconds, and onFinish
	 * restores its text, its background and its enabled state.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btn_get_yanzhengcode.setText("获取验证码");
			btn_get_yanzhengcode.setBackgroundResource(R.drawable.btn_select_yanzhengcode);
			btn_get_yanzhengcode.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_get_yanzhengcode.setEnabled(false);
			btn_get_yanzhengcode.setBackgroundResource(R.drawable.bg_btn_get_code_disable);
			// Integer division truncates, so 45500 ms left shows "45秒后重试".
			btn_get_yanzhengcode.setText(millisUntilFinished / 1000 + "秒后重试");
		}
	}
}
