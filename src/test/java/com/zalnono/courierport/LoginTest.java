/*
 * Tests logging in, the login form's refusals and resetting a forgotten password with an SMS code,
 * all under Robolectric against the test server. Tests seed ShareUtil where the app reads stored
 * values and drive the screens by typing and clicking. They then check the started intent, the
 * toast, the values ShareUtil holds and the server's user record.
 */
package com.zalnono.courierport;

import static com.zalnono.courierport.RegisterTest.text;
import static com.zalnono.courierport.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zalnono.courierport.utils.ShareUtil;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;

public class LoginTest extends AppTestBase {

	@Test
	public void logInWithTheStoredNameOpensTheOrdersAndUploadsTheStoredPushId() {
		ShareUtil share = ShareUtil.getInstance(app);
		// The stored username is what LoginActivity prefills into et_phone, checked below.
		share.setUsername(COURIER_MOBILE);
		// an earlier init's broadcast: the receiver stores the registration id
		JPushInterface.init(app);
		// Running the queued main-thread work is what lets the stored id exist before getJpushId
		// reads it; without it the id could be empty and assertFalse fails.
		shadowOf(Looper.getMainLooper()).idle();
		String pushId = share.getJpushId();
		assertFalse(pushId.isEmpty());
		click(launch(), R.id.btn_login);
		// The login button on the launch screen starts LoginActivity, which is opened from that
		// intent.
		Activity login = open(LoginActivity.class, started());
		assertEquals(COURIER_MOBILE, text(login, R.id.et_phone));
		type(login, R.id.et_pwd, COURIER_PWD);
		click(login, R.id.btn_login);

		// The intent is awaited because MainActivity is started only after the login reply.
		Intent main = awaitStarted();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// A fresh login opens on backType "2", the all-orders tab.
		assertEquals("2", main.getStringExtra("backType"));
		assertTrue(login.isFinishing());
		assertEquals(COURIER_ID, share.getUserId());
		// The auth state comes from the login reply, not from anything typed.
		assertEquals("99", share.getUserIsAuth());
		// The push id reaches the server's jgid field some time after login, so it is awaited.
		waitFor(() -> pushId.equals(server.user(COURIER_ID).get("jgid")));
	}

	@Test
	public void aWrongPhoneAnEmptyOrWrongPasswordAreRefused() {
		Activity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
		type(login, R.id.et_phone, "23800000001");
		type(login, R.id.et_pwd, COURIER_PWD);
		click(login, R.id.btn_login);
		// The toast is read without waiting, so this phone check runs in the app before any
		// request.
		assertEquals("请填写正确的手机号", toast());
		assertEquals("", text(login, R.id.et_phone));

		type(login, R.id.et_phone, COURIER_MOBILE);
		type(login, R.id.et_pwd, "");
		click(login, R.id.btn_login);
		assertEquals("输入密码不能为空", toast());

		type(login, R.id.et_pwd, "654321");
		click(login, R.id.btn_login);
		waitFor(() -> "登录失败".equals(toast()));
		assertNull(started());
		// No stored id reads as an empty string here, not null.
		assertEquals("", ShareUtil.getInstance(app).getUserId());
	}

	@Test
	public void aForgottenPasswordIsResetWithTheSmsCodeAndTheNewOneLogsIn() {
		Activity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
		click(login, R.id.forget_psd);
		Activity forget = open(ForgetPwdActivity.class, started());
		assertTrue(login.isFinishing());
		type(forget, R.id.btn_get_phonenumber, "13800000002");
		click(forget, R.id.btn_get_yanzhengcode);
		waitFor(() -> "验证码发送成功！".equals(toast()));
		// lastSms gives the code the server generated for that number, so the test need not know
		// it in advance.
		type(forget, R.id.et_code, server.lastSms("13800000002"));
		type(forget, R.id.et_pwd_reg, "654321");
		type(forget, R.id.et_pwd_regagain, "654321");
		click(forget, R.id.btn_finish);

		Intent back = awaitStarted();
		assertEquals("密码修改成功", toast());
		assertEquals("654321", server.user("2").get("user_pwd"));
		login = open(LoginActivity.class, back);
		type(login, R.id.et_phone, "13800000002");
		type(login, R.id.et_pwd, "654321");
		click(login, R.id.btn_login);
		assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
		assertEquals("2", ShareUtil.getInstance(app).getUserId());
	}

	/**
	 * An unknown number is refused at the send-code step. With a known number a code is sent, then
	 * a different code is typed, so the reset is refused, nothing starts and user 2 keeps its
	 * password.
	 */
	@Test
	public void aWrongCodeOrAnUnknownNumberIsRefused() {
		Activity forget = open(ForgetPwdActivity.class,
				new Intent(app, ForgetPwdActivity.class).putExtra("fromActivity", "login"));
		type(forget, R.id.btn_get_phonenumber, "13800000099");
		click(forget, R.id.btn_get_yanzhengcode);
		waitFor(() -> "账号不存在".equals(toast()));

		type(forget, R.id.btn_get_phonenumber, "13800000002");
		click(forget, R.id.btn_get_yanzhengcode);
		waitFor(() -> "验证码发送成功！".equals(toast()));
		String code = server.lastSms("13800000002");
		// Picks a code that always differs from the real one: if the sent code is 000000 it types
		// 111111, otherwise 000000.
		type(forget, R.id.et_code, code.equals("000000") ? "111111" : "000000");
		type(forget, R.id.et_pwd_reg, "654321");
		type(forget, R.id.et_pwd_regagain, "654321");
		click(forget, R.id.btn_finish);
		waitFor(() -> "验证码不正确".equals(toast()));
		assertNull(started());
		// 123456 is user 2's password before any reset, left unchanged by the refused attempt.
		assertEquals("123456", server.user("2").get("user_pwd"));
	}
}
