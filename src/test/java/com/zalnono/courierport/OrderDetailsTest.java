/*
 * Checks OrderDetailsActivity as reached from MainActivity's two lists and from the completed
 * orders list, using OrdersTest's helpers to tap rows and catch started screens. details() ties
 * each hop together: it asserts the started class, opens it and waits until the order number
 * shows, so the field checks that follow see loaded data. The tests cover how fields change with
 * order type and status, accepting, call confirmations, the back target chosen by backType, and
 * paging in the completed list.
 */
package com.zalnono.courierport;

import static com.zalnono.courierport.OrdersTest.date;
import static com.zalnono.courierport.OrdersTest.dialogText;
import static com.zalnono.courierport.OrdersTest.main;
import static com.zalnono.courierport.OrdersTest.next;
import static com.zalnono.courierport.OrdersTest.row;
import static com.zalnono.courierport.OrdersTest.rows;
import static com.zalnono.courierport.OrdersTest.tapRow;
import static com.zalnono.courierport.OrdersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Order details (from the lists), and the completed orders list. */
public class OrderDetailsTest extends AppTestBase {

	static String field(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	static int shown(Activity act, int id) {
		return act.findViewById(id).getVisibility();
	}

	/** Opens the details screen the list started and waits for the order's fields. */
	OrderDetailsActivity details(String orderSn) {
		// next waits for a started intent, so this works after taps whose start follows a server
		// reply.
		Intent i = next(app);
		assertEquals(OrderDetailsActivity.class.getName(), i.getComponent().getClassName());
		OrderDetailsActivity d = open(OrderDetailsActivity.class, i);
		// Waiting on ordernum means the details reply has been applied; another order's number
		// keeps the wait going.
		waitFor(() -> field(d, R.id.ordernum).equals(orderSn));
		return d;
	}

	static void yes() {
		// Confirms through the latest dialog's tv_yes, so the dialog must already be showing.
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_yes).performClick();
	}

	/**
	 * Tapping the first all-orders row opens order 101's details. After every field is checked,
	 * accept returns to MainActivity on tab "1" and the server marks the order taken with its
	 * distance.
	 */
	@Test
	public void detailsFromARowShowTheOrderAndAcceptTakesIt() {
		logIn();
		MainActivity act = main("2");
		waitFor(() -> rows(act) == 5);
		tapRow(act, 0);
		OrderDetailsActivity d = details("DG20240501101");
		assertEquals("矿泉水两箱", field(d, R.id.goods_name));
		assertEquals("13700000101", field(d, R.id.receive_phone));
		assertEquals("洪山区珞狮路街道 学府小区3栋", field(d, R.id.receive_place));
		assertEquals("距您：0.82千米", field(d, R.id.distance1));
		assertEquals("距离购买地：0.95千米", field(d, R.id.distance2));
		assertEquals("送达时间", field(d, R.id.time_tv));
		assertEquals("立即购买(购买后一小时内送达)", field(d, R.id.time));
		assertEquals("购买地址", field(d, R.id.send_place_tv));
		assertEquals("洪山区珞喻路128号 便民超市", field(d, R.id.send_place));
		// A buy order has no sender phone, so the whole sender phone row is hidden.
		assertEquals(View.GONE, shown(d, R.id.send_phone_ll));
		assertEquals("36.00元", field(d, R.id.total_price));
		assertEquals("8.00元", field(d, R.id.task_price));
		assertEquals(View.GONE, shown(d, R.id.heat_box));
		assertEquals("接单", field(d, R.id.submit));

		click(d, R.id.submit);
		// next waits, so the return intent is caught once the accept reply has come.
		Intent back = next(app);
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("1", back.getStringExtra("backType"));
		assertEquals("3", server.order("101").get("order_status"));
		// adistance is stored in metres: the 0.82 km shown as distance1 becomes 820.
		assertEquals("820", server.order("101").get("adistance"));
		MainActivity tasks = open(MainActivity.class, back);
		// My tasks grows from 2 to 3 rows, with 101 first.
		waitFor(() -> rows(tasks) == 3);
		assertEquals("101", text(row(tasks, 0), R.id.itemId));
	}

	@Test
	public void detailsShowTheFieldsOfTheOrdersTypeAndStatus() {
		logIn();
		MainActivity act = main("2");
		waitFor(() -> rows(act) == 5);
		tapRow(act, 1); // booked, paid offline, heat box
		OrderDetailsActivity booked = details("DG20240501102");
		// receive_time is stored in seconds; date() multiplies it by 1000 and formats it in the
		// default time zone, and the screen must show the same text.
		assertEquals(date("yyyy-MM-dd HH:mm", server.order("102").get("receive_time")) + "(预约)", field(booked, R.id.time));
		assertEquals("线下支付", field(booked, R.id.total_price));
		assertEquals(booked.getResources().getColor(R.color.red), ((TextView) booked.findViewById(R.id.total_price)).getCurrentTextColor());
		assertEquals(View.VISIBLE, shown(booked, R.id.heat_box));

		tapRow(act, 2); // send for the customer, now, with a remark
		OrderDetailsActivity send = details("KD20240501103");
		assertEquals("取货时间", field(send, R.id.time_tv));
		assertEquals("立即取货(取货后一小时内送达)", field(send, R.id.time));
		assertEquals("发货地址", field(send, R.id.send_place_tv));
		assertEquals("洪山区卓刀泉路 写字楼A座", field(send, R.id.send_place));
		assertEquals("13700000201", field(send, R.id.send_phone));
		assertEquals("12.00元", field(send, R.id.task_price));
		assertEquals("请轻拿轻放", field(send, R.id.explain));
		assertEquals("距离发货地：1.49千米", field(send, R.id.distance2));
		assertEquals(View.GONE, shown(send, R.id.total_price_ll));

		// Clicking my_task_rl switches the same MainActivity to my tasks while the earlier detail
		// screens stay open.
		click(act, R.id.my_task_rl); // a taken order, from the detail action
		waitFor(() -> rows(act) == 2);
		// Taken orders open their details through detail_ll rather than a row tap.
		row(act, 0).findViewById(R.id.detail_ll).performClick();
		OrderDetailsActivity taken = details("KD20240501202");
		assertEquals("进入订单", field(taken, R.id.submit));
		assertEquals(View.VISIBLE, shown(taken, R.id.top_call_kefu));
		assertEquals("放前台即可", field(taken, R.id.explain));
	}

	@Test
	public void callRowsAndTheServiceButtonAskFirstThenDial() {
		logIn();
		MainActivity act = main("1");
		waitFor(() -> rows(act) == 2);
		row(act, 0).findViewById(R.id.detail_ll).performClick();
		OrderDetailsActivity d = details("KD20240501202");
		click(d, R.id.send_phone_ll);
		assertEquals("确定联系发货人？\n13700000302", dialogText());
		// tv_no must close the dialog without starting any intent, which started() returning null
		// confirms.
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_no).performClick();
		assertNull(started());
		click(d, R.id.send_phone_ll);
		yes();
		assertCall("13700000302", started());
		click(d, R.id.receive_phone_ll);
		assertEquals("确定联系收货人？\n13700000202", dialogText());
		yes();
		assertCall("13700000202", started());
		click(d, R.id.top_call_kefu);
		assertEquals("确定联系客服？\n4000000000", dialogText());
		yes();
		assertCall("4000000000", started());
	}

	static void assertCall(String number, Intent i) {
		// ACTION_CALL places the call directly, and the data must be tel: followed by the bare
		// number.
		assertEquals(Intent.ACTION_CALL, i.getAction());
		assertEquals("tel:" + number, i.getDataString());
	}

	@Test
	public void acceptFromDetailsShowsTheServersMessageWhenTheOrderIsGone() throws Exception {
		logIn();
		MainActivity act = main("2");
		waitFor(() -> rows(act) == 5);
		tapRow(act, 0);
		OrderDetailsActivity d = details("DG20240501101");
		server.approve("3"); // another courier is quicker
		// order_type follows the order number prefix in these tests: 1 for DG orders, 2 for KD
		// orders.
		OrdersTest.post(server.url() + "/api/order_record.php?action=jiedan", "express_id=3&order_sn=DG20240501101&order_type=1");
		click(d, R.id.submit);
		waitFor(() -> "该订单已被抢".equals(toast()));
		assertNull(started());
		assertEquals("接单", field(d, R.id.submit));
	}

	@Test
	public void backReturnsToTheListTheDetailsCameFrom() {
		logIn();
		MainActivity act = main("1");
		waitFor(() -> rows(act) == 2);
		row(act, 1).findViewById(R.id.detail_ll).performClick();
		OrderDetailsActivity fromTasks = details("DG20240501201");
		// onKeyDown is called directly with a KEYCODE_BACK down event, the path the hardware key
		// takes, instead of the top arrow.
		fromTasks.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent back = started();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("1", back.getStringExtra("backType"));
		// Back also finishes the details screen, so no copy stays under the new MainActivity.
		assertTrue(fromTasks.isFinishing());

		// refresh_rl switches the same MainActivity back to all orders.
		click(act, R.id.refresh_rl);
		waitFor(() -> rows(act) == 5);
		tapRow(act, 0);
		OrderDetailsActivity fromAll = details("DG20240501101");
		click(fromAll, R.id.top_back);
		assertEquals("2", started().getStringExtra("backType"));
	}

	@Test
	public void completedOrdersListDoneAndCancelledOrdersAndOpenTheirDetails() throws Exception {
		logIn();
		MainActivity act = main("2");
		waitFor(() -> rows(act) == 5);
		click(act, R.id.ll_personal_endorder);
		Intent i = started();
		assertEquals(MyOrderListActivity.class.getName(), i.getComponent().getClassName());
		MyOrderListActivity list = open(MyOrderListActivity.class, i);
		waitFor(() -> rows(list) == 10);
		View done = row(list, 0), cancelled = row(list, 2);
		assertEquals("订单号  DG20240430301", text(done, R.id.order_num));
		// confirm_time is in seconds and is shown as year, month and day only.
		assertEquals("完成时间：" + date("yyyy年MM月dd日", server.order("301").get("confirm_time")), text(done, R.id.time));
		assertEquals("8.00元", text(done, R.id.price));
		assertEquals("60.00元", text(done, R.id.price_total));
		assertEquals("1.2千米", text(done, R.id.distance_to_user));
		assertEquals("订单号  KD20240429302", text(row(list, 1), R.id.order_num));
		assertEquals("订单号  DG20240428401", text(cancelled, R.id.order_num));
		assertEquals("取消时间：" + date("yyyy年MM月dd日", server.order("401").get("cancel_time")), text(cancelled, R.id.time));
		// Cancelled order 401 was paid offline, so its total shows the offline text instead of an
		// amount.
		assertEquals("线下支付", text(cancelled, R.id.price_total));
		assertEquals("订单号  KD20240427402", text(row(list, 3), R.id.order_num));
		// pulling up adds the next page below the first
		OrdersTest.pull(list, false);
		// MyOrderListActivity also lays out order_lv, so OrdersTest's pull and row helpers work on
		// it; pull(list, false) fires onPullUpToRefresh.
		waitFor(() -> rows(list) == 12);
		assertEquals("订单号  DG20240430301", text(row(list, 0), R.id.order_num));
		// The last row, index 11, is an order from page 2, while row 0 is unchanged.
		assertEquals("订单号  KD20240419310", text(row(list, 11), R.id.order_num));

		tapRow(list, 2); // a cancelled order keeps the layout's button text
		assertEquals("接单", field(details("DG20240428401"), R.id.submit));
		tapRow(list, 0);
		OrderDetailsActivity d = details("DG20240430301");
		// A done order's submit text becomes its completion time, the same string its list row
		// shows.
		assertEquals("完成时间：" + date("yyyy年MM月dd日", server.order("301").get("confirm_time")), field(d, R.id.submit));
		assertEquals(View.GONE, shown(d, R.id.receive_call_iv));
		assertEquals("距您：1.2千米", field(d, R.id.distance1));
		click(d, R.id.top_back);
		// Back from these details starts the completed list, not MainActivity, still with backType
		// "2".
		Intent back = started();
		assertEquals(MyOrderListActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("2", back.getStringExtra("backType"));
	}
}
