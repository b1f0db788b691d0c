/*
 * Changes the login password. The old and new values are checked locally, then posted to the
 * server's password update action together with the stored user id and, if present, the push
 * token. The callback forwards the reply body to the handler field as message 1. The handler shows
 * the server's message and, on code 202, returns to SettingActivity. The forget-password link
 * replaces this screen with ForgetPwdActivity. Every outgoing intent carries the backType extra
 * this screen was started with.
 */
package com.zalnono.courierport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.zalnono.courierport.utils.CommUtils;
import com.zalnono.courierport.utils.MyLog;
import com.zalnono.courierport.utils.ShareUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RevisePwdActivity extends BaseAct implements View.OnClickListener {

	/**
	 * Holds this activity once initView runs, and is used as the context for ShareUtil and for
	 * every intent built here.
	 */
	private Activity act;
	private ImageView top_back;
	private EditText origin_pwd, new_pwd;
	private Button btn_finish;
	private TextView forget_pwd;
	// 回传标志
	private String backType;

	@Override
	protected int setContent() {
		return R.layout.act_revise_pwd;
	}

	@Override
	protected String setTitle() {
		return "修改密码";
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
		origin_pwd = (EditText) findViewById(R.id.origin_pwd);
		new_pwd = (EditText) findViewById(R.id.new_pwd);
		btn_finish = (Button) findViewById(R.id.btn_finish);
		btn_finish.setOnClickListener(this);
		forget_pwd = (TextView) findViewById(R.id.forget_pwd);
		forget_pwd.setOnClickListener(this);
		backType = getIntent().getStringExtra("backType");
		ExitUtil.getInstant().addToPool(act);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_finish:
			revisePwdSave();
			break;
		case R.id.top_back:
			Intent intent = new Intent(act, SettingActivity.class);
			intent.putExtra("backType", backType);
			startActivity(intent);
			act.finish();
			break;
		case R.id.forget_pwd:
			// Besides backType, this intent sets fromActivity to "revisepwd", and this screen
			// finishes instead of staying underneath.
			Intent intent1 = new Intent(act, ForgetPwdActivity.class);
			intent1.putExtra("backType", backType);
			intent1.putExtra("fromActivity", "revisepwd");
			startActivity(intent1);
			act.finish();
			break;
		default:
			break;
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 修改密码数据
				String result = msg.getData().getString("revisePwdResult");
				MyLog.e(result + "=======================修改密码");
				if (result == null) {
					tShort("网络连接失败，请检查网络");
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					String code = json.getString("code");
					// 修改成功
					if (code.equals("202")) {
						tShort(json.getString("message"));
						Intent intent = new Intent(act, SettingActivity.class);
						intent.putExtra("backType", backType);
						startActivity(intent);
						act.finish();
					} else if (code.equals("203")) {
						tShort(json.getString("message"));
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

	/**
	 * 修改密码(更换登录密码)
	 */
	private void revisePwdSave() {
		String originPwdString = origin_pwd.getText().toString();
		String newPwdString = new_pwd.getText().toString();
		// The checks run in order and only the first failure is shown. For example, old "abc" and
		// new "abc" pass both emptiness checks and stop at the equality check, so nothing is sent.
		if (originPwdString.equals("")) {
			tShort("原密码不能为空");
		} else if (newPwdString.equals("")) {
			CommUtils.showToast(this, "新密码不能为空");
		} else if (originPwdString.equals(newPwdString)) {
			CommUtils.showToast(this, "新旧密码不能相同");
		} else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("user_id", ShareUtil.getInstance(act).getUserId());
			map.put("user_flag", "3");
			// Both passwords are sent exactly as typed, without trimming.
			map.put("oldpasswd", originPwdString);
			map.put("user_pwd", newPwdString);
			// The token is included only when the stored push id is non-empty.
			if (ShareUtil.getInstance(act).getJpushId().length() != 0) {
				map.put("token", ShareUtil.getInstance(act).getJpushId());
			}
			try {
				HttpUtils.doPostAsyn(BaseConstant.YUMING
						+ "/user.php?action=updatePass", HttpUtils.mapToStr(map),
						new HttpUtils.CallBack() {
							@Override
							public void onRequestComplete(String result) {
								// 创建消息对象
								Message msg = handler.obtainMessage();
								msg.what = 1;// 设置消息
								Bundle bundle = new Bundle();
								bundle.putString("revisePwdResult", result);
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
	 * 拦截返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// Consumes the back key and leads to SettingActivity instead of the default back handling;
		// other keys return false.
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
