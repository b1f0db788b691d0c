/*
 * Tests the push path. A custom message handed to the app through JPushInterface opens
 * PushOrderActivity or PushNoticeActivity, depending on its extras. push() delivers the message
 * and returns the intent that was started. Each test first logs in and opens MainActivity, which
 * starts the push service. Order pushes check the details shown, the spoken summary, and accept or
 * refuse against the server; notice pushes check where the button leads.
 */
package com.zalnono.courierport;

import static com.zalnono.courierport.OrderDetailsTest.field;
import static com.zalnono.courierport.OrdersTest.main;
import static com.zalnono.courierport.OrdersTest.next;
import static com.zalnono.courierport.OrdersTest.row;
import static com.zalnono.courierport.OrdersTest.rows;
import static com.zalnono.courierport.OrdersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.iflytek.cloud.SpeechSynthesizer;
import com.zalnono.courierport.utils.ShareUtil;

import org.junit.Test;

/** Pushes: the push id after login, pushed orders and pushed notices. */
public class PushTest extends AppTestBase {

	/** The push service hands the app a custom message; returns what the app started for it. */
	Intent push(String message, String extras) {
		// Fails if the message was not delivered. Idling then runs the receiver, so the started
		// intent is there to read.
		assertTrue(JPushInterface.deliverMessage(app, message, extras));
		shadowOf(Looper.getMainLooper()).idle();
		return started();
	}

	@Test
	public void aPushedOrderShowsItsDetailsSpeaksAndAcceptTakesIt() {
		logIn();
		main("2"); // starts the push service
		// order_type 1 is a buy order. Distances arrive in metres and show in kilometres to two
		// places, so 1234 gives 1.23 and 1087 gives 1.09.
		Intent i = push("您有新的订单", "{\"id\":\"102\",\"order_type\":\"1\",\"distance1\":\"1234\",\"distance2\":\"1087\"}");
		assertEquals(PushOrderActivity.class.getName(), i.getComponent().getClassName());
		PushOrderActivity p = open(PushOrderActivity.class, i);
		waitFor(() -> field(p, R.id.ordernum).equals("DG20240501102"));
		assertEquals("买", field(p, R.id.order_type));
		assertEquals("距您：1.23千米", field(p, R.id.distance1));
		assertEquals("距离购买地：1.09千米", field(p, R.id.distance2));
		// The time is the order's receive_time from the server in this format, with the booking
		// mark appended.
		assertEquals(OrdersTest.date("yyyy-MM-dd HH:mm", server.order("102").get("receive_time")) + "(预约)", field(p, R.id.time));
		assertEquals("热干面两份", field(p, R.id.goods_name));
		assertEquals("线下支付", field(p, R.id.total_price));
		assertEquals("10.00元", field(p, R.id.task_price));
		assertEquals(View.VISIBLE, p.findViewById(R.id.heat_box).getVisibility());
		assertEquals("预约购买，从洪山区广八路 老字号面馆到洪山区街道口 理工大孵化楼,2.0倍配送费10.00元",
				SpeechSynthesizer.getLastSpokenText());

		// Accept sets order 102 to status 3, with adistance taken from the push's distance1. It
		// then finishes the screen and opens the task list with backType 1, where 102 is the first
		// of three rows.
		tap(p.findViewById(R.id.accept));
		Intent tasks = next(app);
		assertEquals("1", tasks.getStringExtra("backType"));
		assertTrue(p.isFinishing());
		assertEquals("3", server.order("102").get("order_status"));
		assertEquals("1234", server.order("102").get("adistance"));
		MainActivity m = open(MainActivity.class, tasks);
		waitFor(() -> rows(m) == 3);
		assertEquals("102", text(row(m, 0), R.id.itemId));
	}

	/** A finger taps the view. */
	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		// Down and up at (1,1), 50 ms apart. The view posts its click on up, so the main looper is
		// idled to run it.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void acceptWaitsForTheOrdersNumber() throws Exception {
		logIn();
		main("2");
		// an order the service no longer has: its details bring no number to take
		PushOrderActivity p = open(PushOrderActivity.class,
				push("您有新的订单", "{\"id\":\"999\",\"order_type\":\"1\",\"distance1\":\"100\",\"distance2\":\"100\"}"));
		waitFor(() -> "订单不存在".equals(toast()));
		// Counts the accept-reply log lines before the tap. Order 999 brought no number, so
		// tapping accept must send nothing, and after 300 ms and an idle the count must be
		// unchanged.
		long replies = OrdersTest.logged("接单结果是=");
		tap(p.findViewById(R.id.accept));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(replies, OrdersTest.logged("接单结果是="));
	}

	@Test
	public void aPushedSendOrderIsSpokenWithoutMultiplierAndRefuseCloses() {
		logIn();
		main("2");
		PushOrderActivity p = open(PushOrderActivity.class,
				push("您有新的订单", "{\"id\":\"103\",\"order_type\":\"2\",\"distance1\":\"2640\",\"distance2\":\"1490\"}"));
		waitFor(() -> field(p, R.id.ordernum).equals("KD20240501103"));
		// order_type 2 shows the send address label, hides the total price row, and speaks the fee
		// with no multiplier.
		assertEquals("发货地址", field(p, R.id.send_place_tv));
		assertEquals(View.GONE, p.findViewById(R.id.total_price_ll).getVisibility());
		assertEquals("实时取货，从洪山区卓刀泉路 写字楼A座到洪山区关山大道 光谷软件园,配送费12.00元", SpeechSynthesizer.getLastSpokenText());
		// Refusing closes the screen and leaves the order at status 1 on the server.
		click(p, R.id.cancel);
		assertTrue(p.isFinishing());
		assertEquals("1", server.order("103").get("order_status"));
	}

	@Test
	public void aPushedNoticeShowsItsTextAndItsButtonOpensWelcomeOrMain() {
		logIn();
		main("2");
		// Status 7 sends the button to WelcomeActivity; status 0 sends it to MainActivity with
		// backType 2.
		Intent i = push("您的账号已在别处登录，请重新登录", "{\"status\":\"7\"}");
		assertEquals(PushNoticeActivity.class.getName(), i.getComponent().getClassName());
		PushNoticeActivity n = open(PushNoticeActivity.class, i);
		assertEquals("您的账号已在别处登录，请重新登录", field(n, R.id.text));
		click(n, R.id.sure);
		assertEquals(WelcomeActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(n.isFinishing());

		PushNoticeActivity n2 = open(PushNoticeActivity.class, push("您的身份信息已通过审核", "{\"status\":\"0\"}"));
		click(n2, R.id.sure);
		Intent m = started();
		assertEquals(MainActivity.class.getName(), m.getComponent().getClassName());
		assertEquals("2", m.getStringExtra("backType"));
		// The push id stored after login is not empty.
		assertFalse(ShareUtil.getInstance(app).getJpushId().isEmpty());
	}
}
