/*
 * Tests the settings screen and its child screens against the test server. settings() logs in,
 * opens MainActivity and the drawer's personal centre, and waits for the courier's record before
 * opening SettingActivity, so the fields are filled. Push state comes from the platform's running
 * services, which pushRunning sets, and switch icons are checked through the drawable resource id
 * that image() returns. Changes made on a child screen are checked on the server, then on the
 * SettingActivity that opens next.
 */
package com.zalnono.courierport;

import static com.zalnono.courierport.DrawerTest.dialogClick;
import static com.zalnono.courierport.DrawerTest.text;
import static com.zalnono.courierport.DrawerTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.service.PushService;

import com.zalnono.courierport.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Settings and the screens that change the phone, the nickname and the password. */
public class SettingsTest extends AppTestBase {

	/**
	 * Kept so settings() can wait on the drawer's phone field, which MainActivity loads.
	 */
	private MainActivity main;

	/** MainActivity, the drawer's head icon (which loads the courier from the server), then settings. */
	private SettingActivity settings() {
		logIn();
		main = DrawerTest.main(app, "2");
		click(main, R.id.top_persenal_center);
		// The head icon loads the courier. Waiting for its phone means the record is in place
		// before settings reads it.
		waitFor(() -> ((TextView) main.findViewById(R.id.phonenumeber)).length() > 0);
		click(main, R.id.ll_personal_setting);
		return openNext(SettingActivity.class);
	}

	/** Sets the device's running services to the push service or none. */
	private void pushRunning(boolean running) {
		// An empty list means no service is running; otherwise PushService is the only one listed.
		List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
		if (running) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = new android.content.ComponentName(app, PushService.class);
			list.add(info);
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
	}

	private static int image(Activity act, int id) {
		// Returns the resource id the ImageView's drawable was created from, as Robolectric
		// records it.
		return shadowOf(((ImageView) act.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void settingsShowPhoneAndNicknameAndTheSwitchStopsAndStartsPush() {
		SettingActivity setting = settings();
		// MainActivity started push, so the push service runs
		assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(COURIER_MOBILE, text(setting, R.id.tv_phone_number));
		assertEquals("王师傅", text(setting, R.id.tv_nickname));
		assertEquals(R.drawable.kai2x, image(setting, R.id.accept_iv));

		// Switching off stores 0, shows guan2x and stops PushService. Switching on stores 1, shows
		// kai2x and starts it again.
		click(setting, R.id.accept_iv);
		assertEquals("0", ShareUtil.getInstance(app).getIsAccept());
		assertEquals(R.drawable.guan2x, image(setting, R.id.accept_iv));
		assertEquals(PushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		click(setting, R.id.accept_iv);
		assertEquals("1", ShareUtil.getInstance(app).getIsAccept());
		assertEquals(R.drawable.kai2x, image(setting, R.id.accept_iv));
		assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void locationAndPushStateFollowTheDevice() {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// The columns are GPS on, network on, push running, location text and push text. With GPS
		// off, network alone reads as on, and both off reads as off; the push text follows the
		// running list.
		String[][] states = {{"1", "1", "1", "已开启", "已开启"}, {"0", "1", "0", "已开启", "已关闭"},
				{"0", "0", "0", "已关闭", "已关闭"}};
		for (String[] s : states) {
			shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, s[0].equals("1"));
			shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, s[1].equals("1"));
			pushRunning(s[2].equals("1"));
			// A fresh SettingActivity for each row reads the state that row set.
			SettingActivity setting = open(SettingActivity.class, new Intent(app, SettingActivity.class));
			assertEquals(s[3], text(setting, R.id.tv_loction_iskaiqi));
			assertEquals(s[4], text(setting, R.id.tv_is_kaiqi_notifiny));
		}
	}

	@Test
	public void callRowDialsTheServiceOnlyAfterAsking() {
		SettingActivity setting = settings();
		click(setting, R.id.rl_boda_phone);
		// tv_no dismisses the prompt and nothing starts. tv_yes starts ACTION_CALL to the service
		// number.
		dialogClick(R.id.tv_no);
		assertNull(started());
		click(setting, R.id.rl_boda_phone);
		dialogClick(R.id.tv_yes);
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4001234567", call.getDataString());
	}

	@Test
	public void logOutClearsTheUserFinishesEveryScreenAndStopsPush() {
		SettingActivity setting = settings();
		// a screen still open beneath, as a pushed notice leaves one
		Activity beneath = open(PushNoticeActivity.class,
				new Intent(app, PushNoticeActivity.class).putExtra("status", "0").putExtra("message", "审核通过"));
		// Answering no keeps the user. Answering yes clears the id and phone, finishes both
		// settings and the screen beneath it, and stops push.
		click(setting, R.id.tv_exit);
		dialogClick(R.id.tv_no);
		assertEquals(COURIER_ID, ShareUtil.getInstance(app).getUserId());
		click(setting, R.id.tv_exit);
		dialogClick(R.id.tv_yes);
		assertEquals("", ShareUtil.getInstance(app).getUserId());
		assertEquals("", ShareUtil.getInstance(app).getPhone());
		assertTrue(setting.isFinishing());
		assertTrue(beneath.isFinishing());
		assertEquals(PushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void changePhoneNeedsTheOldNumberAndItsCode() {
		click(settings(), R.id.phone_rl);
		ReviseUserNameAct revise = openNext(ReviseUserNameAct.class);
		// Five digits fails the format check locally.
		type(revise, R.id.et_origin_phone, "12345");
		click(revise, R.id.btn_get_yanzhengcode);
		assertEquals("请填写正确的手机号", toast());
		// The server refuses a well-formed number that isn't the courier's, and no code is sent to
		// it.
		type(revise, R.id.et_origin_phone, "13800000009");
		click(revise, R.id.btn_get_yanzhengcode);
		waitFor(() -> "原始电话号码不正确".equals(toast()));
		assertNull(server.lastSms("13800000009"));
		type(revise, R.id.et_origin_phone, COURIER_MOBILE);
		click(revise, R.id.btn_get_yanzhengcode);
		waitFor(() -> "验证码发送成功！".equals(toast()));
		String code = server.lastSms(COURIER_MOBILE);
		type(revise, R.id.et_new_phone, "13800000099");
		// The wrong code is chosen so it must differ from the real one: 111111 if the code is
		// 000000, otherwise 000000.
		type(revise, R.id.et_code, code.equals("000000") ? "111111" : "000000");
		click(revise, R.id.btn_finish);
		waitFor(() -> "验证码不正确".equals(toast()));
		type(revise, R.id.et_code, code);
		click(revise, R.id.btn_finish);
		// The right code finishes the screen and changes the mobile on the server. The next
		// SettingActivity shows the new number.
		waitFor(() -> revise.isFinishing());
		assertEquals("账号修改成功", toast());
		assertEquals("13800000099", server.user(COURIER_ID).get("user_mobile"));
		assertEquals("13800000099", text(openNext(SettingActivity.class), R.id.tv_phone_number));
	}

	@Test
	public void changeNicknameRefusesAnEmptyOneAndShowsTheStoredOne() {
		click(settings(), R.id.nickname_rl);
		ReviseNickNameAct revise = openNext(ReviseNickNameAct.class);
		// An empty name is refused locally. A real name finishes the screen, is stored on the
		// server and is shown in settings.
		click(revise, R.id.btn_finish);
		assertEquals("新昵称不能为空", toast());
		type(revise, R.id.new_nickname, "老王");
		click(revise, R.id.btn_finish);
		waitFor(() -> revise.isFinishing());
		assertEquals("老王", server.user(COURIER_ID).get("nick_name"));
		assertEquals("老王", text(openNext(SettingActivity.class), R.id.tv_nickname));
	}

	@Test
	public void changePasswordRefusesAWrongOldOneAndTheNewOneIsNeededToLogIn() {
		click(settings(), R.id.revise_pwd_rl);
		RevisePwdActivity revise = openNext(RevisePwdActivity.class);
		// The forgot link opens ForgetPwdActivity, marked as coming from revisepwd. Going back
		// from it reopens RevisePwdActivity.
		click(revise, R.id.forget_pwd);
		Intent forgot = started();
		assertEquals("revisepwd", forgot.getStringExtra("fromActivity"));
		ForgetPwdActivity reset = open(ForgetPwdActivity.class, forgot);
		DrawerTest.back(reset);
		RevisePwdActivity again = openNext(RevisePwdActivity.class);
		// 000000 is not the courier's old password here, so the server refuses it.
		type(again, R.id.origin_pwd, "000000");
		type(again, R.id.new_pwd, "654321");
		click(again, R.id.btn_finish);
		waitFor(() -> "原密码错误".equals(toast()));
		type(again, R.id.origin_pwd, COURIER_PWD);
		click(again, R.id.btn_finish);
		waitFor(() -> again.isFinishing());
		openNext(SettingActivity.class);

		// After the change, the old password fails to log in and the new one succeeds.
		String[][] logins = {{COURIER_PWD, "登录失败"}, {"654321", "登录成功"}};
		for (String[] l : logins) {
			LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
			type(login, R.id.et_phone, COURIER_MOBILE);
			type(login, R.id.et_pwd, l[0]);
			click(login, R.id.btn_login);
			waitFor(() -> l[1].equals(toast()));
		}
	}
}
