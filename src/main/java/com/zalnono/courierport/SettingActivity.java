/*
 * Runs the courier settings screen. On start it fills its views from values stored through
 * ShareUtil and from checks of the location and push services, then requests the courier's record
 * from the server; the HTTP callback hands the reply to the handler, which loads the returned
 * photo into the avatar view. Clicks open the editing and about screens, switch order acceptance
 * (and push with it) on or off, offer a call to the service line, or log out. Every screen opened
 * from here, including MainActivity on close or back, receives the backType this screen was
 * started with, and this screen then finishes.
 */
package com.zalnono.courierport;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.zalnono.courierport.base.BaseAct;
import com.zalnono.courierport.baseutils.BaseImageUtils;
import com.zalnono.courierport.baseutils.ExitUtil;
import com.zalnono.courierport.baseutils.HttpUtils;
import com.zalnono.courierport.baseviews.CircleImageView;
import com.zalnono.courierport.utils.BaseConstant;
import com.zalnono.courierport.utils.LocationServiceUtils;
import com.zalnono.courierport.utils.MyLog;
import com.zalnono.courierport.utils.ShareUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 设置界面
 */
public class SettingActivity extends BaseAct implements OnClickListener {
	protected static final String TAG = "SettingActivity";
	private TextView tv_phone_number;// 手机号
	private TextView tv_nickname; // 昵称
	private TextView tv_exit; // 退出登录
	private ImageView accept_begin; // 接受新订单开关按钮
	private TextView tv_loction_iskaiqi;// 定位服务
	private TextView tv_is_kaiqi_notifiny;// 接收推送
	private RelativeLayout rl_boda_phone;// 客服电话
	private RelativeLayout rl_about;// 关于
	private String backType;
	private RelativeLayout rl_phone, rl_nickname,rl_revise_pwd;;
	private CircleImageView usermine_setlogo;// 头像
	/**
	 * Receives the reply of getExpressInfo as message what 1 with the text under key
	 * "expressResult". A null reply means the request failed and is only logged. Code "200" loads
	 * data.express_card_pic into the avatar with a default drawable, code "201" shows the server's
	 * message, and any other code is ignored. Parse errors are shown as a toast.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String expressResult = msg.getData().getString("expressResult");
				MyLog.e("配送员获取头像信息=" + expressResult + "=================1");
				if (expressResult == null) {
					Log.e(TAG, "网络连接失败，请检查网络");
					return;
				}
				try {
					JSONObject json = new JSONObject(expressResult);
					String code = json.getString("code");
					if (code.equals("200")) {
						JSONObject dataObject = new JSONObject(json.getString("data"));
						String user_photo_string = dataObject.getString("express_card_pic");
						BaseImageUtils.setImage(user_photo_string, usermine_setlogo, R.drawable.nav_image_user2x);
					} else if (code.equals("201")) {
						Toast.makeText(act, json.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(act, e.toString(), Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}

	};

	@Override
	protected int setContent() {
		return R.layout.act_setting;
	}

	@Override
	protected String setTitle() {
		return "设置";
	}

	@Override
	protected boolean isBack() {
		return false;
	}
	/**
	 * Close control in the title bar; it is made visible only on this screen.
	 */
	private ImageView top_fork;

	@Override
	protected void initView() {
		// Set first because the ShareUtil reads and the Intents below all use act.
		act = this;
		top_fork = (ImageView) findViewById(R.id.top_fork);
		top_fork.setVisibility(View.VISIBLE);
		top_fork.setOnClickListener(this);
		accept_begin = (ImageView) findViewById(R.id.accept_iv);
		// Stored flag "0" shows the off icon and "1" the on icon; any other value keeps the image
		// from the layout.
		if (ShareUtil.getInstance(act).getIsAccept().equals("0")) {
			accept_begin.setImageResource(R.drawable.guan2x);
		} else if(ShareUtil.getInstance(act).getIsAccept().equals("1")){
			accept_begin.setImageResource(R.drawable.kai2x);
		}
		accept_begin.setOnClickListener(this);
		tv_phone_number = (TextView) findViewById(R.id.tv_phone_number);
		tv_phone_number.setText(ShareUtil.getInstance(act).getPhone());
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		String nickNameString = ShareUtil.getInstance(act).getUserNickName();
		// An empty stored nickname shows a prompt to set one instead.
		if (nickNameString.length() != 0 ) {
			tv_nickname.setText(ShareUtil.getInstance(act).getUserNickName());
		} else {
			tv_nickname.setText("设置昵称");
		}
		tv_exit = (TextView) findViewById(R.id.tv_exit);
		tv_exit.setOnClickListener(this);
		
		tv_loction_iskaiqi = (TextView) findViewById(R.id.tv_loction_iskaiqi);
		
		tv_is_kaiqi_notifiny = (TextView) findViewById(R.id.tv_is_kaiqi_notifiny);
		
		rl_boda_phone = (RelativeLayout) findViewById(R.id.rl_boda_phone);
		rl_boda_phone.setOnClickListener(this);
		rl_about = (RelativeLayout) findViewById(R.id.rl_about);
		rl_about.setOnClickListener(this);

		rl_phone = (RelativeLayout) findViewById(R.id.phone_rl);
		rl_phone.setOnClickListener(this);

		rl_nickname = (RelativeLayout) findViewById(R.id.nickname_rl);
		rl_nickname.setOnClickListener(this);
		
		rl_revise_pwd = (RelativeLayout) findViewById(R.id.revise_pwd_rl);
		rl_revise_pwd.setOnClickListener(this);

		// Both status labels are filled once here and are not refreshed later in this class.
		is_loction_kaiqi();// 是否开启定位
		is_fuwu_kaiqi();// 是否开启推送
		usermine_setlogo = (CircleImageView) findViewById(R.id.usermine_setlogo);
		usermine_setlogo.setOnClickListener(this);
		// Joins the ExitUtil pool so that exitApp during logout also closes this screen.
		ExitUtil.getInstant().addToPool(act);
		// Passed on unchanged to every screen opened from here.
		backType = getIntent().getStringExtra("backType");
		
		// Must run after usermine_setlogo is assigned, because the handler writes the photo into
		// it.
		getExpressInfo();
	}

	/**
	 * Posts express_id, plus token only when a push registration id is stored (non-empty). The
	 * reply is forwarded to the handler as message 1. An exception raised while starting the
	 * request is only printed, so the avatar keeps its default image.
	 */
	private void getExpressInfo() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("express_id", ShareUtil.getInstance(act).getUserId());
		if (ShareUtil.getInstance(act).getJpushId().length() != 0) {
			map.put("token", ShareUtil.getInstance(act).getJpushId());
		}
		try {
			HttpUtils.doPostAsyn(BaseConstant.YUMING + "/express_info.php?action=find", HttpUtils.mapToStr(map),
					new HttpUtils.CallBack() {
				@Override
				public void onRequestComplete(String result) {
					// 在这里根据返回内容执行具体的操作
					Message msg = handler.obtainMessage();
					msg.what = 1;
					Bundle b = new Bundle();// 存放数据
					b.putString("expressResult", result);
					msg.setData(b);
					msg.sendToTarget();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 判断推送服务是否打开
	private void is_fuwu_kaiqi() {
		ActivityManager myManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 30 running services are examined, so a push service further down the list
		// reads as closed.
		List<RunningServiceInfo> mServiceList = myManager.getRunningServices(30);
		boolean isPushRunning = isServiceRunning(mServiceList,
				"cn.jpush.android.service.PushService");
		if (isPushRunning) {
			tv_is_kaiqi_notifiny.setText("已开启");
		} else {
			tv_is_kaiqi_notifiny.setText("已关闭");
		}
	}

	// 是否开启定位
	private void is_loction_kaiqi() {
		boolean openLocService = LocationServiceUtils.isOpenLocService(act);
		if (openLocService) {
			tv_loction_iskaiqi.setText("已开启");
		} else {
			tv_loction_iskaiqi.setText("已关闭");
		}
	}
	/**
	 * 判断服务是否存活
	 * 
	 * @param mServiceList
	 * @param className
	 * @return
	 */
	private boolean isServiceRunning(List<RunningServiceInfo> mServiceList, String className) {
		// Exact class-name match; an empty list gives false.
		for (int i = 0; i < mServiceList.size(); i++) {
			if (className.equals(mServiceList.get(i).service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Called when a view has been clicked.
	 * 
	 * @param v
	 *            The view that was clicked.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The three profile rows work the same way: open the matching editor, forward backType,
		// and finish this screen.
		case R.id.phone_rl:
			Intent phoneIntent = new Intent(act, ReviseUserNameAct.class);
			phoneIntent.putExtra("backType", backType);
			startActivity(phoneIntent);
			act.finish();
			break;
			
		case R.id.nickname_rl:
			Intent nicknameIntent = new Intent(act, ReviseNickNameAct.class);
			nicknameIntent.putExtra("backType", backType);
			startActivity(nicknameIntent);
			act.finish();
			break;
		case R.id.revise_pwd_rl:
			Intent revisePwdIntent = new Intent(act, RevisePwdActivity.class);
			revisePwdIntent.putExtra("backType", backType);
			startActivity(revisePwdIntent);
			act.finish();
			break;
		// Flips the stored flag between "1" and "0", updating the icon and stopping or restarting
		// JPush to match; any other stored value leaves everything unchanged.
		case R.id.accept_iv:// 接受订单开关
			if (ShareUtil.getInstance(act).getIsAccept().equals("1")) {
				ShareUtil.getInstance(act).setIsAccept("0");
				accept_begin.setImageResource(R.drawable.guan2x);
				JPushInterface.stopPush(act);
			} else if(ShareUtil.getInstance(act).getIsAccept().equals("0")){
				ShareUtil.getInstance(act).setIsAccept("1");
				accept_begin.setImageResource(R.drawable.kai2x);
				JPushInterface.init(act);
			} 
			break;
		case R.id.rl_boda_phone:
			// Not cancelable, so only the yes and no buttons close it.
			final Dialog dialog1 = new AlertDialog.Builder(act).create();
			dialog1.setCancelable(false);
			dialog1.show();
			// The custom layout is set after show() so the AlertDialog's own layout, installed
			// when it is first shown, does not replace it.
			dialog1.getWindow().setContentView(R.layout.act_dialog_yijia);
			TextView tv_title = (TextView) dialog1.getWindow().findViewById(R.id.dialog_title);
			tv_title.setText("确认联系客服？\n" + "4001234567");
			dialog1.getWindow().findViewById(R.id.tv_yes).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String string_phoneNum = "4001234567";
					// ACTION_CALL starts the call directly instead of opening the dialer.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + string_phoneNum));
					startActivity(intent);
					dialog1.dismiss();
				}
			});
			dialog1.getWindow().findViewById(R.id.tv_no).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog1.dismiss();
				}
			});
			break;
		case R.id.rl_about:
			// The about page is a web view; fromActivity and backType are passed along with the
			// title and URL.
			Intent intent1 = new Intent(act, AboutWebViewActivity.class);
			intent1.putExtra("title", "关于快快配送");
			intent1.putExtra("fromActivity", "setting");
			intent1.putExtra("backType", backType);
			intent1.putExtra("url", BaseConstant.BASEURL + "/index.php?m=Weixin&c=Userservice&a=about&flag=1");
			startActivity(intent1);
			act.finish();
			break;
		case R.id.tv_exit:
			final Dialog dialog = new AlertDialog.Builder(act).create();
			dialog.setCancelable(false);
			dialog.show();
			dialog.getWindow().setContentView(R.layout.act_dialog_yijia);
			TextView tv1_title = (TextView) dialog.getWindow().findViewById(R.id.dialog_title);
			tv1_title.setText("确定注销登录吗？");
			dialog.getWindow().findViewById(R.id.tv_yes).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Logout clears all stored values, closes the pooled screens, stops push, and
					// then closes this screen and the dialog.
					ShareUtil.getInstance(act).clearAll();
					ExitUtil.getInstant().exitApp();
					JPushInterface.stopPush(act);
					act.finish();
					dialog.dismiss();
				}
			});
			dialog.getWindow().findViewById(R.id.tv_no).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			

			break;
		case R.id.top_fork:
			// Same route as the back key in onKeyDown.
			Intent backIntent = new Intent(act, MainActivity.class);
			backIntent.putExtra("backType", backType);
			startActivity(backIntent);
			act.finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isReturn = false;
		// Returning true consumes the back key after going to MainActivity; other keys return
		// false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent backIntent = new Intent(act, MainActivity.class);
			backIntent.putExtra("backType", backType);
			startActivity(backIntent);
			act.finish();
			isReturn = true;
		}
		return isReturn;
	}
}
