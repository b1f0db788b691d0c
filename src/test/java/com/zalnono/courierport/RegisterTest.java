/*
 * Tests registration and what follows it: the SMS code countdown, the eight-page guide, input
 * refusals and the terms page. Registration ends on StudyActivity, whose last page opens
 * UserInfoPerfectActivity, so these tests lead into PapersTest. swipeLeft drives the guide's
 * ViewPager by touch. type and text are the field helpers that PapersTest also imports.
 */
package com.zalnono.courierport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnono.courierport.utils.ShareUtil;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;

public class RegisterTest extends AppTestBase {
	/**
	 * A mobile the server doesn't know yet, so registering it creates a new user.
	 */
	static final String NEW_MOBILE = "13800000009";

	@Test
	public void registerWithTheSmsCodeLogsInAndOpensTheGuide() {
		click(launch(), R.id.btn_register);
		Activity reg = open(RegisterActivity.class, started());
		type(reg, R.id.et_pwd_phone, NEW_MOBILE);
		click(reg, R.id.btn_get_yanzhengcode);
		Button getCode = (Button) reg.findViewById(R.id.btn_get_yanzhengcode);
		// Idling runs the button's first countdown tick: it shows 60 seconds and is disabled.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("60秒后重试", getCode.getText().toString());
		assertFalse(getCode.isEnabled());
		waitFor(() -> "验证码发送成功！".equals(toast()));
		// Each second takes one off. After 1 s it reads 59, and after 60 s in all its text comes
		// back and the button is enabled again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59秒后重试", getCode.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertEquals("获取验证码", getCode.getText().toString());
		assertTrue(getCode.isEnabled());

		// Types the code the server recorded for this mobile, so the real check runs.
		type(reg, R.id.et_yanzhengma, server.lastSms(NEW_MOBILE));
		type(reg, R.id.et_pwd_reg, "abc12345");
		type(reg, R.id.et_pwd_regagain, "abc12345");
		click(reg, R.id.btn_reg);
		// Success opens the guide and finishes registration. The server holds the mobile and
		// password, and the local status is 0.
		Intent next = awaitStarted();
		assertEquals(StudyActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(reg.isFinishing());

		ShareUtil share = ShareUtil.getInstance(app);
		Map<String, String> user = server.user(share.getUserId());
		assertEquals(NEW_MOBILE, user.get("user_mobile"));
		assertEquals("abc12345", user.get("user_pwd"));
		assertEquals("0", share.getUserIsAuth());
		open(StudyActivity.class, next);
	}

	@Test
	public void theGuideSwipesEightPagesAndEntersThePapersOnTheLast() {
		StudyActivity study = open(StudyActivity.class, new Intent(app, StudyActivity.class));
		ViewPager pager = (ViewPager) study.findViewById(R.id.viewPager);
		View enter = study.findViewById(R.id.btn_enter);
		for (int page = 1; page <= 8; page++) {
			// FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>,
			// so page n is at position n−1.
			Fragment shown = study.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + (page - 1));
			assertEquals("新手学习（" + page + "/8）",
					((TextView) ((ViewGroup) shown.getView()).getChildAt(0)).getText().toString());
			// The enter button shows only on page 8.
			assertEquals(page == 8 ? View.VISIBLE : View.GONE, enter.getVisibility());
			// The eighth swipe meets the end of the pager, which stays on position 7.
			swipeLeft(study, pager);
		}
		assertEquals(7, pager.getCurrentItem());
		enter.performClick();
		assertEquals(UserInfoPerfectActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(study.isFinishing());
	}

	/** A finger drags the page from right to left, then the pager settles over a second of frames. */
	static void swipeLeft(Activity act, View pager) {
		// Drags from 90% of the width to 10% in eight steps of 10%, 20 ms apart, and lifts at 180
		// ms.
		float w = pager.getWidth(), y = pager.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
		for (int i = 1; i <= 8; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, w * (0.9f - 0.1f * i), y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 180, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
		// Drawing the decor view calls the pager's computeScroll, which moves the settle animation
		// on. Each 500 ms idle is followed by one frame, three times.
		Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			act.getWindow().getDecorView().draw(frame);
		}
	}

	@Test
	public void wrongInputIsRefusedWithTheCodesMessages() {
		Activity reg = open(RegisterActivity.class, new Intent(app, RegisterActivity.class));
		// Ten digits is refused and the field cleared, and no countdown starts.
		type(reg, R.id.et_pwd_phone, "1380000000");
		click(reg, R.id.btn_get_yanzhengcode);
		assertEquals("请填写正确的手机号", toast());
		assertEquals("", text(reg, R.id.et_pwd_phone));
		assertEquals("获取验证码", ((Button) reg.findViewById(R.id.btn_get_yanzhengcode)).getText().toString());

		type(reg, R.id.et_pwd_phone, NEW_MOBILE);
		type(reg, R.id.et_pwd_reg, "abc123");
		type(reg, R.id.et_pwd_regagain, "abc124");
		click(reg, R.id.btn_reg);
		assertEquals("前后密码填写不一致", toast());
		// Mismatched passwords clear both password fields.
		assertEquals("", text(reg, R.id.et_pwd_reg) + text(reg, R.id.et_pwd_regagain));
		type(reg, R.id.et_pwd_reg, "abc12");
		type(reg, R.id.et_pwd_regagain, "abc12");
		click(reg, R.id.btn_reg);
		// Five characters is below the six-character minimum.
		assertEquals("密码长度不能小于六位", toast());
		type(reg, R.id.et_pwd_reg, "abc123");
		type(reg, R.id.et_pwd_regagain, "abc123");
		click(reg, R.id.btn_reg);
		assertEquals("验证码不能为空", toast());

		// Unticking the agreement disables register, and a click on it is refused with a toast
		// asking for the tick.
		click(reg, R.id.protocol_icon);
		assertFalse(reg.findViewById(R.id.btn_reg).isEnabled());
		type(reg, R.id.et_yanzhengma, "123456");
		click(reg, R.id.btn_reg);
		assertTrue(toast().startsWith("请勾选"));
		click(reg, R.id.protocol_icon);
		assertTrue(reg.findViewById(R.id.btn_reg).isEnabled());
		// None of the refused attempts started a screen or sent a code.
		assertNull(started());
		assertNull(server.lastSms(NEW_MOBILE));

		// a number that is already registered is sent to log in
		type(reg, R.id.et_pwd_phone, COURIER_MOBILE);
		// Asking for a code for an already registered number opens LoginActivity instead.
		click(reg, R.id.btn_get_yanzhengcode);
		assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
	}

	@Test
	public void theTermsLinkOpensTheAgreementAndBackReturnsToRegister() throws Exception {
		Activity reg = open(RegisterActivity.class, new Intent(app, RegisterActivity.class));
		click(reg, R.id.protocol);
		Intent terms = started();
		Activity web = open(AboutWebViewActivity.class, terms);
		String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
		// The URL is trimmed before fetching, and the served page must be the agreement.
		try (InputStream page = new URL(url.trim()).openStream()) {
			assertTrue(new String(page.readAllBytes(), "UTF-8").contains("<h1>用户协议</h1>"));
		}
		assertEquals("服务协议", text(web, R.id.top_center));

		// Both the back key and the top back button return to RegisterActivity and finish the
		// page.
		web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(RegisterActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(web.isFinishing());
		web = open(AboutWebViewActivity.class, terms);
		click(web, R.id.top_back);
		assertEquals(RegisterActivity.class.getName(), started().getComponent().getClassName());
	}

	/**
	 * Sets the text of the EditText with that id, as if it were typed.
	 */
	static void type(Activity act, int id, String text) {
		((EditText) act.findViewById(id)).setText(text);
	}

	/**
	 * Returns the text of the TextView with that id as a String.
	 */
	static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}
}
