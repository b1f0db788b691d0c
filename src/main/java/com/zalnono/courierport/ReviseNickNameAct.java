/*
 * Lets the user type a new nickname and posts it, with the stored user id and, if present, the
 * push token, to the server's user update action. The request callback does not touch any views.
 * It packs the reply body into a Message for the handler field, which parses the JSON and picks a
 * toast or a navigation. A reply with code 200 saves the submitted name locally and returns to
 * SettingActivity. Every exit carries on the backType extra received at launch.
 */
package com.zalnono.courierport;

import android.content.Intent;
import android.os.Bundle;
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
import com.zalnono.courierport.utils.MyLog;
import com.zalnono.courierport.utils.ShareUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviseNickNameAct extends BaseAct implements View.OnClickListener {

	private ImageView top_back;
	private EditText new_nickname;
	private Button btn_finish;

	// 用户昵称回传标志
	private String backType;
	/**
	 * Set when the form is submitted and read again by the handler on a 200 reply, so the name
	 * saved locally is the one last sent, not whatever the field holds when the reply arrives.
	 */
	private String newNickName;

	@Override
	protected int setContent() {
		return R.layout.act_revise_nickname;
	}

	@Override
	protected String setTitle() {
		return "修改昵称";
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
		new_nickname = (EditText) findViewById(R.id.new_nickname);
		btn_finish = (Button) findViewById(R.id.btn_finish);
		btn_finish.setOnClickListener(this);
		backType = getIntent().getStringExtra("backType");
		ExitUtil.getInstant().addToPool(act);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_finish:
			reviseNickNameSave();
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
	 * 修改昵称
	 */
	private void reviseNickNameSave() {
		newNickName = new_nickname.getText().toString();
		// Only an exactly empty field is refused; text made only of spaces is sent unchanged.
		if (newNickName.equals("")) {
			tShort("新昵称不能为空");
		} else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("user_id", ShareUtil.getInstance(act).getUserId());
			map.put("nick_name", newNickName);
			map.put("user_flag", "3");
			// The token key is added only when the stored push id is non-empty; otherwise the form
			// has no token field at all.
			if (ShareUtil.getInstance(act).getJpushId().length() != 0) {
				map.put("token", ShareUtil.getInstance(act).getJpushId());
			}
			try {
				HttpUtils.doPostAsyn(BaseConstant.YUMING
						+ "/user.php?action=update", HttpUtils.mapToStr(map),
						new HttpUtils.CallBack() {
							@Override
							public void onRequestComplete(String result) {
								// 创建消息对象
								Message msg = handler.obtainMessage();
								msg.what = 1;// 设置消息
								Bundle bundle = new Bundle();
								bundle.putString("reviseNickNameResult", result);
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
	 * 处理获取修改昵称数据的结果
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 修改用户昵称数据
				String result = msg.getData().getString("reviseNickNameResult");
				MyLog.e(result + "=======================修改昵称");
				// A null body counts as a network failure, and no JSON parsing is attempted.
				if (result == null) {
					tShort("网络连接失败，请检查网络");
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					String code = json.getString("code");
					// 修改成功
					if (code.equals("200")) {
						// 存储用户昵称
						ShareUtil.getInstance(act).setUserNickName(newNickName);
						tShort(json.getString("message"));
                        Intent intent = new Intent(act, SettingActivity.class);
                        intent.putExtra("backType", backType);
                        startActivity(intent);
						act.finish();
					} else if (code.equals("201")) {
						tShort(json.getString("message"));
					}
				} catch (JSONException e) {
					// Reached when the body is not JSON or lacks a "code" or "message" string.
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
	 * 拦截返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// Returning true consumes the back key, so the default back handling does not also run;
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
