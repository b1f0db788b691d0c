/*
 * Changes the account phone number in two requests to the same user.php?action=mobile address. The
 * first, from getSmsCode, sends the original number as oldname. Its reply arrives as message 2,
 * and code 206 stores the returned session id. The second, from reviseUserNameSave, sends the new
 * number, the typed code and that session id. Its reply arrives as message 1, and code 208 saves
 * the new number locally and returns to SettingActivity. TimeCount locks the code button for sixty
 * seconds after each accepted code request, and onDestroy cancels it.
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

public class ReviseUserNameAct extends BaseAct implements View.OnClickListener {

	private ImageView top_back;
	private EditText et_origin_phone, et_code, et_new_phone;
	private Button btn_get_yanzhengcode, btn_finish;
	// 用户账号回传标志
	private String backType;
	// 计数器
	private TimeCount time;
	// 获取验证码返回的会话ID
	private String sessionId;
	// 终端输入的原始电话号码
	private String originPhone;
	// 提交修改的新电话号码
	private String newPhone;

	@Override
	protected int setContent() {
		return R.layout.act_revise_username;
	}

	@Override
	protected String setTitle() {
		return "修改账号";
	}

	@Override
	protected boolean isBack() {
		return false;
	}

	@Override
	protected void initView() {
		act = this;
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(this);
		et_origin_phone = (EditText) findViewById(R.id.et_origin_phone);
		btn_get_yanzhengcode = (Button) findViewById(R.id.btn_get_yanzhengcode);
		btn_get_yanzhengcode.setOnClickListener(this);
		et_code = (EditText) findViewById(R.id.et_code);
		et_new_phone = (EditText) findViewById(R.id.et_new_phone);
		btn_finish = (Button) findViewById(R.id.btn_finish);
		btn_finish.setOnClickListener(this);
		backType = getIntent().getStringExtra("backType");
		ExitUtil.getInstant().addToPool(act);
		// 60,000 ms in total with 1,000 ms steps gives roughly one label update per second for a
		// minute.
		time = new TimeCount(60000, 1000);
		ExitUtil.getInstant().addToPool(act);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_finish:
			reviseUserNameSave();
			break;
		case R.id.btn_get_yanzhengcode:
			getSmsCode();
			break;
		case R.id.top_back:
			Intent intent = new Intent(act, SettingActivity.class);
			intent.putExtra("backType", backType);
			startActivity(intent);
			act.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 修改用户名（手机号）
	 */
	private void reviseUserNameSave() {
		originPhone = et_origin_phone.getText().toString();
		String vcode = et_code.getText().toString();
		newPhone = et_new_phone.getText().toString();
		// Only the original number goes through CommUtils.isPhone. On failure the field is cleared
		// as well as toasted. The new number is only checked for emptiness and inequality.
		if (originPhone.equals("") || !CommUtils.isPhone(originPhone)) {
			CommUtils.showToast(this, "请填写正确的手机号");
			et_origin_phone.setText("");
		} else if (vcode.equals("")) {
			tShort("验证码不能为空");
		} else if (newPhone.equals("")) {
			CommUtils.showToast(this, "新手机号不能为空");
		} else if (originPhone.equals(newPhone)) {
			CommUtils.showToast(this, "新旧手机号相同");
		} else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("user_id", ShareUtil.getInstance(act).getUserId());
			map.put("user_name", newPhone);
			map.put("user_flag", "3");
			map.put("vcode", et_code.getText().toString());
			map.put("session_id", sessionId);
			if (ShareUtil.getInstance(act).getJpushId().length() != 0) {
				map.put("token", ShareUtil.getInstance(act).getJpushId());
			}
			try {
				HttpUtils.doPostAsyn(BaseConstant.YUMING
						+ "/user.php?action=mobile", HttpUtils.mapToStr(map),
						new HttpUtils.CallBack() {
							@Override
							public void onRequestComplete(String result) {
								// 创建消息对象
								Message msg = handler.obtainMessage();
								msg.what = 1;// 设置消息
								Bundle bundle = new Bundle();
								bundle.putString("reviseUserNameResult", result);
								msg.setData(bundle);
								msg.sendToTarget();
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取短信验证码
	 */
	private void getSmsCode() {
		originPhone = et_origin_phone.getText().toString();
		if (originPhone.equals("") || !CommUtils.isPhone(originPhone)) {
			CommUtils.showToast(this, "请填写正确的手机号");
			et_origin_phone.setText("");
		} else {
			// The countdown starts before the request is sent. The button therefore stays locked
			// for the whole minute even if the request fails or the server answers 207.
			time.start();
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("user_id", ShareUtil.getInstance(act).getUserId());
			// This request carries oldname and none of the new-number fields.
			map.put("oldname", originPhone);
			if (ShareUtil.getInstance(act).getJpushId().length() != 0) {
				map.put("token", ShareUtil.getInstance(act).getJpushId());
			}
			try {
				HttpUtils.doPostAsyn(BaseConstant.YUMING
						+ "/user.php?action=mobile", HttpUtils.mapToStr(map),
						new HttpUtils.CallBack() {
							@Override
							public void onRequestComplete(String result) {
								// 创建消息对象
								Message msg = handler.obtainMessage();
								msg.what = 2;// 设置消息
								Bundle bundle = new Bundle();
								bundle.putString("smsResult", result);
								msg.setData(bundle);
								msg.sendToTarget();
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 处理获取数据的结果
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 处理修改账号数据
			case 1:
				String result = msg.getData().getString("reviseUserNameResult");
				MyLog.e(result + "=======================修改账号");
				if (result == null) {
					tShort("网络连接失败，请检查网络");
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					// Only 208 and 209 are acted on. Other codes leave the screen unchanged with
					// no message. On 208 the number stored locally is the one the request sent.
					String code = json.getString("code");
					// 成功修改账号
					if (code.equals("208")) {
						// 修改成功，将新的账号存储到本地
						ShareUtil.getInstance(act).setPhone(newPhone);
						tShort("账号修改成功");
						Intent intent = new Intent(act, SettingActivity.class);
						intent.putExtra("backType", backType);
						startActivity(intent);
						act.finish();
					} else if (code.equals("209")) {
						tShort("验证码不正确");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					tShort("数据解析异常");
				}

				break;
			// 处理获取短信验证码数据
			case 2:
				String smsResult = msg.getData().getString("smsResult");
				MyLog.e(smsResult + "=======================验证");
				if (smsResult == null) {
					tShort("网络连接失败，请检查网络");
					return;
				}
				try {
					JSONObject json = new JSONObject(smsResult);
					String code = json.getString("code");
					// 获取验证码成功
					if (code.equals("206")) {
						// The success toast is shown before "data" is read. A 206 reply without a
						// data object therefore shows this toast and then the parse-error toast,
						// and sessionId keeps its old value.
						tShort("验证码发送成功！");
						JSONObject jsonObject = json.getJSONObject("data");
						// 验证码返回的会话ID
						sessionId = jsonObject.getString("session_id");
					} else if (code.equals("207")) {
						tShort("原始电话号码不正确");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					tShort("数据解析异常");
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		// The code countdown ends with the screen.
		time.cancel();
		super.onDestroy();
	}

	/**
	 * 倒计时
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// (总时间 ， 间隔时间)
		}

		// 计时完毕时触发
		@Override
		public void onFinish() {
			// Restores the button's label, background and clickability once the full time has run
			// out or the timer is cancelled is not reached here.
			btn_get_yanzhengcode.setText("获取验证码");
			btn_get_yanzhengcode
					.setBackgroundResource(R.drawable.btn_select_yanzhengcode);
			btn_get_yanzhengcode.setEnabled(true);
		}

		// 计时过程
		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick disables the button again. The label shows whole seconds by integer
			// division; for example, 45,800 ms left gives 45,800 / 1000 = 45, so it reads
			// "45秒后重试".
			btn_get_yanzhengcode.setEnabled(false);
			btn_get_yanzhengcode
					.setBackgroundResource(R.drawable.bg_btn_get_code_disable);
			btn_get_yanzhengcode.setText(millisUntilFinished / 1000 + "秒后重试");
		}
	}

	/**
	 * 拦截返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// Consumes the back key and returns to SettingActivity with backType; other keys return
		// false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(act, SettingActivity.class);
			intent.putExtra("backType", backType);
			startActivity(intent);
			act.finish();
			result = true;
		}

		return result;
	}

}
