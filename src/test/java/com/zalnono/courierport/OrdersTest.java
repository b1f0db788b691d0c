/*
 * Exercises MainActivity's two order lists (all orders near the courier, and my tasks), together
 * with accepting, the auth dialogs and the background timers. The static helpers read the
 * pull-to-refresh list order_lv through its inner ListView, offsetting by header count so item i
 * maps to the adapter position the screen uses. Private pull listeners and timer tasks are reached
 * by reflection, so pulls and ticks fire on demand. Server state is changed between steps by POSTs
 * from outside the app, and location moves go through moveTo.
 */
package com.zalnono.courierport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalnono.courierport.utils.ShareUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

/** All orders near me, my tasks, accepting, and MainActivity's background work. */
public class OrdersTest extends AppTestBase {

	// ---- helpers the order screens' tests share ----

	static PullToRefreshListView pullList(Activity act) {
		// Both MainActivity and MyOrderListActivity use order_lv, so these helpers serve both
		// screens.
		return (PullToRefreshListView) act.findViewById(R.id.order_lv);
	}

	static int rows(Activity act) {
		ListView lv = pullList(act).getRefreshableView();
		// Header and footer views are subtracted so only orders are counted, and 0 is returned
		// before any adapter is set. Example: 5 orders plus one header and one footer gives an
		// adapter count of 7, minus 2 = 5.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** The row view the screen's adapter makes for item i. */
	static View row(Activity act, int i) {
		ListView lv = pullList(act).getRefreshableView();
		// The header count shifts i to the wrapped position. convertView is null, so each call
		// builds a fresh view and nothing is recycled between checks.
		return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
	}

	/** Taps item i of the list, as a user taps the row. */
	static void tapRow(Activity act, int i) {
		ListView lv = pullList(act).getRefreshableView();
		int pos = i + lv.getHeaderViewsCount();
		// Passes the row's view, its header-adjusted position and its id, the arguments a real tap
		// gives the screen's OnItemClickListener.
		lv.performItemClick(row(act, i), pos, lv.getItemIdAtPosition(pos));
	}

	/** Calls the listener the screen registered, as a pull gesture does. */
	@SuppressWarnings("unchecked")
	static void pull(Activity act, boolean down) throws Exception {
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		// The cast to a ListView listener is unchecked; a screen without a two-way listener leaves
		// l null and the call below throws.
		PullToRefreshBase.OnRefreshListener2<ListView> l = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(pullList(act));
		if (down) {
			l.onPullDownToRefresh(pullList(act));
		} else {
			l.onPullUpToRefresh(pullList(act));
		}
	}

	/** The device moves: the app asks for a fix at most every 3 s, so 3 s pass first. */
	void moveTo(double lat, double lng) {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
		// The list reloads that follow use the courier's position from this location.
		setLocation(app, lat, lng);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static int res(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_title)).getText().toString();
	}

	static String date(String pattern, String seconds) {
		// Seconds become milliseconds before formatting in the default time zone; for example "60"
		// becomes 60000 ms. A non-numeric string throws NumberFormatException.
		return new SimpleDateFormat(pattern).format(Long.parseLong(seconds) * 1000);
	}

	/** The next activity the app starts, once the replies it waits for have come. */
	static Intent next(Application app) {
		Intent[] got = new Intent[1];
		// The assignment inside the condition keeps the intent that ended the wait; a one-element
		// array is used because a lambda can only capture effectively final locals.
		waitFor(() -> (got[0] = shadowOf(app).getNextStartedActivity()) != null);
		return got[0];
	}

	static MainActivity main(String backType) {
		return open(MainActivity.class, new Intent().putExtra("backType", backType));
	}

	/** A POST to the backend stand-in from outside the app (another device). */
	static String post(String url, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			// An HTTP error status makes getInputStream throw IOException, so a refused POST fails
			// the calling test; setDoOutput with a body makes this a POST.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static void runTimerTask(MainActivity act, String field) throws Exception {
		Field f = MainActivity.class.getDeclaredField(field);
		// Runs the TimerTask held in the named private field on the test thread, giving one tick
		// now instead of waiting for its schedule.
		f.setAccessible(true);
		((TimerTask) f.get(act)).run();
	}

	static long logged(String start) {
		// Counts CourierApp log lines that begin with the prefix; tests compare counts before and
		// after to detect a new request.
		return ShadowLog.getLogsForTag("CourierApp").stream().filter(l -> l.msg.startsWith(start)).count();
	}

	// ---- tests ----

	@Test
	public void allOrdersNearMeShowTheServersWaitingOrders() {
		// Checks three row layouts on tab "2": a buy-now order, a booked order paid offline with a
		// heat box, and a send order. Each check covers the type icon, time text, prices, address
		// labels and both distances.
		logIn();
		MainActivity act = main("2");
		waitFor(() -> rows(act) == 5);
		View buyNow = row(act, 0), booked = row(act, 1), send = row(act, 2);
		assertEquals("101", text(buyNow, R.id.itemId));
		// res compares the drawable's source resource id, so the type icon is matched without
		// comparing images.
		assertEquals(R.drawable.iv_help_buy, res(buyNow.findViewById(R.id.order_type).getBackground()));
		assertEquals("立即购买(接单后一小时内送达)", text(buyNow, R.id.time_text));
		assertEquals("8.00元", text(buyNow, R.id.price));
		assertEquals("36.00元", text(buyNow, R.id.price_total));
		assertEquals("买：", text(buyNow, R.id.start_place_tv));
		assertEquals("洪山区珞喻路128号 便民超市", text(buyNow, R.id.start_place));
		assertEquals("洪山区珞狮路街道 学府小区3栋", text(buyNow, R.id.end_place));
		assertEquals("0.82千米", text(buyNow, R.id.distance_to_user));
		assertEquals("距离购买地：", text(buyNow, R.id.distance_to_start_place_tv));
		assertEquals("0.95千米", text(buyNow, R.id.distance_to_start_place));
		assertEquals(View.GONE, buyNow.findViewById(R.id.heat_box).getVisibility());
		assertEquals("接单", text(buyNow, R.id.receive_order));

		assertEquals("送达时间  " + date("yyyy-MM-dd HH:mm", server.order("102").get("receive_time")) + "(预约)",
				text(booked, R.id.time_text));
		assertEquals("线下支付", text(booked, R.id.price_total));
		assertEquals(act.getResources().getColor(R.color.red), ((TextView) booked.findViewById(R.id.price_total)).getCurrentTextColor());
		assertEquals(View.VISIBLE, booked.findViewById(R.id.heat_box).getVisibility());

		assertEquals(R.drawable.iv_help_song, res(send.findViewById(R.id.order_type).getBackground()));
		assertEquals("立即取货(接单后一小时内送达)", text(send, R.id.time_text));
		assertEquals("发：", text(send, R.id.start_place_tv));
		assertEquals("12.00元", text(send, R.id.price));
		// Send orders hide the whole total price row, not just its value.
		assertEquals(View.GONE, send.findViewById(R.id.price_total_rl).getVisibility());
		assertEquals("距离发货地：", text(send, R.id.distance_to_start_place_tv));
	}

	/**
	 * Moving to order 105's shop and refreshing puts 105 first at 0.0 km, and moving away and
	 * pulling down brings 101 back first. A pull up finds no page 2 and keeps 5 rows. On my tasks,
	 * pull down must reload my tasks.
	 */
	@Test
	public void refreshAndPullsReloadTheSelectedListFromWhereTheCourierIs() throws Exception {
		logIn();
		MainActivity act = main("2");
		waitFor(() -> rows(act) == 5);
		moveTo(30.56, 114.30); // at the shop of order 105
		click(act, R.id.refresh_rl);
		waitFor(() -> text(row(act, 0), R.id.itemId).equals("105"));
		assertEquals("0.0千米", text(row(act, 0), R.id.distance_to_user));
		moveTo(30.5, 114.34);
		pull(act, true);
		waitFor(() -> text(row(act, 0), R.id.itemId).equals("101"));
		pull(act, false); // all five fit on page 1: there is no page 2, and the list stays
		waitFor(() -> "数值为空".equals(toast()));
		assertEquals(5, rows(act));

		// on my tasks the pulls reload my tasks
		click(act, R.id.my_task_rl);
		waitFor(() -> rows(act) == 2);
		// Order 103 is given to courier 1 from outside the app, so only a reload of my tasks can
		// show it.
		post(server.url() + "/api/order_record.php?action=jiedan", "express_id=1&order_sn=KD20240501103&order_type=2");
		pull(act, true);
		waitFor(() -> rows(act) == 3);
		assertEquals("103", text(row(act, 0), R.id.itemId));
	}

	@Test
	public void myTasksListTheCouriersTakenOrdersWithChatAndDetails() {
		// Switching tabs turns my_task low_blue. Task rows hide the accept area rl3 and show ll4,
		// whose chat and detail views have click listeners.
		logIn();
		MainActivity act = main("2");
		waitFor(() -> rows(act) == 5);
		click(act, R.id.my_task_rl);
		waitFor(() -> rows(act) == 2);
		assertEquals(act.getResources().getColor(R.color.low_blue),
				((TextView) act.findViewById(R.id.my_task)).getCurrentTextColor());
		View send = row(act, 0), buy = row(act, 1);
		assertEquals("202", text(send, R.id.itemId));
		assertEquals("取货时间  " + date("yyyy-MM-dd HH:mm", server.order("202").get("receive_time")) + "(预约)",
				text(send, R.id.time_text));
		assertEquals("1.8千米", text(send, R.id.distance_to_user));
		assertEquals("201", text(buy, R.id.itemId));
		assertEquals("45.00元", text(buy, R.id.price_total));
		for (View r : new View[] {send, buy}) {
			assertEquals(View.GONE, r.findViewById(R.id.rl3).getVisibility());
			assertEquals(View.VISIBLE, r.findViewById(R.id.ll4).getVisibility());
			assertTrue(r.findViewById(R.id.chat_ll).hasOnClickListeners());
			assertTrue(r.findViewById(R.id.detail_ll).hasOnClickListeners());
		}
	}

	@Test
	public void acceptTakesTheOrderAndSwitchesToMyTasks() {
		// Accepting through rl3 toasts success and switches to my tasks with 101 first. The server
		// records status 3, this courier's id and the 820 m distance.
		logIn();
		MainActivity act = main("2");
		waitFor(() -> rows(act) == 5);
		// rl3 is clicked rather than the row, because a row tap opens details.
		row(act, 0).findViewById(R.id.rl3).performClick();
		waitFor(() -> rows(act) == 3);
		assertEquals("接单成功", toast());
		assertEquals("101", text(row(act, 0), R.id.itemId));
		assertEquals(View.VISIBLE, row(act, 0).findViewById(R.id.ll4).getVisibility());
		Map<String, String> o = server.order("101");
		assertEquals("3", o.get("order_status"));
		assertEquals(COURIER_ID, o.get("express_id"));
		assertEquals("820", o.get("adistance"));
	}

	@Test
	public void aCourierNotYetApprovedGetsTheDialogForHisState() {
		// Courier 2 with auth "0" gets the not-submitted dialog, where yes starts
		// UserInfoPerfectActivity and order 101 stays at status 1. Courier 3 with auth "6" gets
		// the pending dialog, where yes only closes it.
		ShareUtil share = ShareUtil.getInstance(app);
		share.setUserId("2");
		// The ShareUtil values are seeded directly without logIn, so the auth state comes only
		// from these strings.
		share.setUserIsAuth("0");
		MainActivity act = main("2");
		waitFor(() -> rows(act) == 5);
		row(act, 0).findViewById(R.id.rl3).performClick();
		assertEquals("您的身份认证信息未提交，请完善身份信息并提交。审核通过后便可接单!", dialogText());
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_yes).performClick();
		assertEquals(UserInfoPerfectActivity.class.getName(), started().getComponent().getClassName());
		assertEquals("1", server.order("101").get("order_status"));

		// under review: tapping the row tells so, and yes only closes the dialog
		share.setUserId("3");
		share.setUserIsAuth("6");
		MainActivity act2 = main("2");
		waitFor(() -> rows(act2) == 5);
		tapRow(act2, 0);
		assertEquals("您的身份认证信息正在审核，审核通过后即可接单。请耐心等待", dialogText());
		Dialog d = ShadowDialog.getLatestDialog();
		d.getWindow().findViewById(R.id.tv_yes).performClick();
		// isShowing being false shows yes dismissed the dialog, and started() being null shows
		// nothing was opened.
		assertTrue(!d.isShowing());
		assertNull(started());
	}

	@Test
	public void anOrderAlreadyTakenShowsTheServersMessage() throws Exception {
		// Courier 3 takes 101 through a direct POST. The app's accept then toasts the server's
		// refusal, 101 stays with courier 3, and the list stays on all orders, as the blue refresh
		// label shows.
		logIn();
		MainActivity act = main("2");
		waitFor(() -> rows(act) == 5);
		server.approve("3");
		post(server.url() + "/api/order_record.php?action=jiedan", "express_id=3&order_sn=DG20240501101&order_type=1");
		row(act, 0).findViewById(R.id.rl3).performClick();
		waitFor(() -> "该订单已被抢".equals(toast()));
		assertEquals("3", server.order("101").get("express_id"));
		assertEquals(act.getResources().getColor(R.color.low_blue),
				((TextView) act.findViewById(R.id.refresh)).getCurrentTextColor());
	}

	@Test
	public void beforeTheFirstFixTheOrdersLoadAndTheLocationTimerSendsNothing() throws Exception {
		// With an empty stored point the orders still load and distances read 0.0 km. Nothing is
		// asserted after the tick, so the test only requires that the tick and the work it queues
		// run without throwing.
		logIn();
		ShareUtil.getInstance(app).setLocationPoint("");
		MainActivity act = main("2");
		waitFor(() -> rows(act) == 5);
		assertEquals("0.0千米", text(row(act, 0), R.id.distance_to_user));
		runTimerTask(act, "locationTask"); // a tick before any fix sends nothing
		// Idling the main looper runs whatever the tick posted, so an exception there surfaces in
		// this test.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void closingMainEndsItsTimers() throws Exception {
		// A controller is used so the lifecycle can be driven to destroy; the private handler is
		// captured before that.
		logIn();
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("backType", "2")).setup();
		Field f = MainActivity.class.getDeclaredField("handler");
		f.setAccessible(true);
		Handler handler = (Handler) f.get(c.get());
		c.pause().stop().destroy();
		// The 3.5 s real sleep gives a still-scheduled location timer time to fire once; message 6
		// on the handler is what would show it.
		Thread.sleep(3500); // past the location timer's first tick
		assertFalse(handler.hasMessages(6));
	}

	@Test
	public void myTasksMeasureAnOrderHandedOverFromThePointTheLocationTimerSends() throws Exception {
		// Order 105 is handed to courier 1 without a distance. After a move to its receiver and
		// one location tick, reloading my tasks must show 1.54 km, measured from the point the
		// timer sent.
		logIn();
		MainActivity act = main("1");
		waitFor(() -> rows(act) == 2);
		// the service hands order 105 to the courier without a distance
		post(server.url() + "/api/order_record.php?action=jiedan", "express_id=1&order_sn=DG20240501105&order_type=1");
		moveTo(30.565, 114.315); // at the receiver of order 105, 1.54 km from its shop
		runTimerTask(act, "locationTask");
		waitFor(() -> {
			// Clicking inside the condition reloads the list on every check, since the server
			// receives the new point asynchronously.
			click(act, R.id.my_task_rl); // reloads my tasks until they show the new point
			return rows(act) == 3 && text(row(act, 0), R.id.distance_to_user).equals("1.54千米");
		});
	}

	@Test
	public void theMessagePollTurnsTheIconRedForAnUnreadMessage() throws Exception {
		logIn();
		// the courier has read his messages on the message page
		post(server.url() + "/api/message.php?action=view&user_id=1&ids=12,10,5,2", "");
		// The count is taken before MainActivity is created, so the wait below sees the activity's
		// first poll.
		long polls = logged("信息列表是=");
		MainActivity act = main("2");
		ImageView icon = (ImageView) act.findViewById(R.id.top_msg);
		waitFor(() -> logged("信息列表是=") > polls);
		// Messages 12, 10, 5 and 2 were marked read before opening, so the first poll finds none
		// unread and the icon stays plain.
		assertEquals(R.drawable.icon_msg2x, res(icon.getDrawable()));

		// the service sends a new message
		backOffice("messages", (List<Map<String, String>> m) -> m.get(11).put("readed", "0"));
		// Element 11 of the server's message list is now unread, and one forced msgTask tick polls
		// again.
		runTimerTask(act, "msgTask");
		waitFor(() -> res(icon.getDrawable()) == R.drawable.icon_msg2x_red);
	}

	@Test
	public void theImConnectsWithTheTokenFromTheServer() {
		// Expects the IM log line at least twice, with the second ending in the connected status.
		// An unknown user id then gets no token and the failure toast.
		logIn();
		main("2");
		waitFor(() -> logged("你好 订单=") >= 2);
		List<ShadowLog.LogItem> im = ShadowLog.getLogsForTag("CourierApp").stream()
				.filter(l -> l.msg.startsWith("你好 订单=")).toList();
		assertTrue(im.get(1).msg.endsWith("3")); // connected (not 2: token refused, not 4: error)

		// an account the server does not know gets no token
		ShareUtil.getInstance(app).setUserId("99");
		// A second MainActivity, now with user id 99, asks for a token the server does not issue.
		main("2");
		waitFor(() -> "获取融云token失败".equals(toast()));
	}
}
