/*
 * Drives MainActivity's side drawer under Robolectric. Each drawer row should finish MainActivity
 * and start its own screen with the same backType extra. That screen's back view should then start
 * MainActivity again on the same bottom tab. Every hop is checked through startedWith, which reads
 * the last started intent and asserts its target class and backType, so each test's
 * open/click/startedWith chain must follow the real screen order. The static helpers read list
 * adapters, field text and pull listeners, and they are package-visible.
 */
package com.zalnono.courierport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The drawer, its web pages, the messages and the feedback screen. */
public class DrawerTest extends AppTestBase {

	/**
	 * Builds MainActivity's launch intent with backType, the extra these tests use to say which
	 * bottom tab ("1" or "2") a screen returns to; the context is passed in because the method is
	 * static.
	 */
	static MainActivity main(android.content.Context app, String backType) {
		return open(MainActivity.class, new Intent(app, MainActivity.class).putExtra("backType", backType));
	}

	/** Clicks the screen's own back view (the arrow, or the close icon where it has one). */
	static void back(Activity act) {
		// top_back is tried first; when it is not VISIBLE (GONE or INVISIBLE) the close view
		// top_fork is clicked instead. If the layout has no top_fork, findViewById gives null and
		// performClick throws, failing the test.
		View v = act.findViewById(R.id.top_back);
		if (v.getVisibility() != View.VISIBLE) {
			v = act.findViewById(R.id.top_fork);
		}
		v.performClick();
	}

	/** The intent the app started last, checked to open cls with the given backType. */
	private Intent startedWith(Class<?> cls, String backType) {
		// When nothing was started, next is null and getComponent throws, so a missing start fails
		// here rather than at the assertions.
		Intent next = started();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		assertEquals(backType, next.getStringExtra("backType"));
		return next;
	}

	/** The bottom tab MainActivity shows selected: "1" my tasks, "2" all orders. */
	private static String tab(MainActivity main) {
		// The tab is inferred only from text colour: a label counts as selected when its current
		// colour equals low_blue.
		int blue = main.getResources().getColor(R.color.low_blue);
		boolean tasks = ((TextView) main.findViewById(R.id.my_task)).getCurrentTextColor() == blue;
		boolean all = ((TextView) main.findViewById(R.id.refresh)).getCurrentTextColor() == blue;
		// Exactly one blue label maps to "1" or "2"; both blue or neither gives "?", which makes
		// the callers' assertEquals fail with a readable value. Example: my_task blue and refresh
		// grey gives tasks=true and all=false, so the result is "1".
		return tasks && !all ? "1" : all && !tasks ? "2" : "?";
	}

	/**
	 * Logs in on tab "1", taps the head icon and waits for the profile fields, then walks five
	 * rows. Each click must finish MainActivity and start the screen with "1". Back must start
	 * MainActivity with "1", and that new MainActivity must show tab "1".
	 */
	@Test
	public void headIconLoadsNameAndAvatarAndEachRowOpensItsScreenAndBackReturnsToTheSameTab() {
		logIn();
		MainActivity main = main(app, "1");
		TextView name = (TextView) main.findViewById(R.id.phonenumeber);
		ImageView avatar = (ImageView) main.findViewById(R.id.usermine_setlogo);
		click(main, R.id.top_persenal_center);
		// The avatar check compares the drawable's source resource with the placeholder
		// nav_image_user2x, so it passes once any other image has been set.
		waitFor(() -> "王建国".equals(name.getText().toString())
				&& shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.nav_image_user2x);

		// the web page rows are walked in webPagesShowTheirTitlesAndTheCourierIdAndReturnWhereTheyCameFrom
		int[] rows = {R.id.ll_personal_mymoney, R.id.ll_personal_endorder, R.id.ll_personal_report,
				R.id.ll_personal_setting, R.id.top_msg};
		// screens[i] pairs with rows[i] by index, so both arrays must keep the same length and
		// order.
		Class<?>[] screens = {MyMoneyActivity.class, MyOrderListActivity.class, ReportActivity.class,
				SettingActivity.class, MyMsgListActivity.class};
		for (int i = 0; i < rows.length; i++) {
			click(main, rows[i]);
			// The row finishes MainActivity rather than stacking on it, which is why MainActivity
			// is reopened from the intent the back click starts.
			assertTrue(main.isFinishing());
			// asSubclass turns the Class<?> into a Class<? extends Activity> that open accepts; a
			// non-Activity entry would throw ClassCastException here.
			Activity screen = open(screens[i].asSubclass(Activity.class), startedWith(screens[i], "1"));
			back(screen);
			// main is reassigned so the next row is clicked on the newly opened MainActivity, not
			// the finished one.
			main = open(MainActivity.class, startedWith(MainActivity.class, "1"));
			assertEquals("1", tab(main));
		}
		// the papers screen is opened with the tab too (its back always leads to my tasks)
		click(main, R.id.ll_personal_authenticate);
		// Only the start is checked; the screen is not opened, so its back path is not exercised
		// here.
		startedWith(UserInfoPerfectActivity.class, "1");
	}

	/**
	 * Checks the three web rows from tab "2": each page's title, the URL its WebView last loaded,
	 * and that back returns to MainActivity on tab "2". Then the about row in Settings is checked;
	 * its title must equal the title extra it was started with.
	 */
	@Test
	public void webPagesShowTheirTitlesAndTheCourierIdAndReturnWhereTheyCameFrom() {
		logIn();
		int[] rows = {R.id.ll_personal_invitefriend, R.id.ll_personal_inviterecharge, R.id.ll_personal_explain};
		String[] titles = {"邀请加入", "邀请充值", "管理说明"};
		// Each path is appended directly to server.url(), so it carries its leading slash and
		// exact query order; a reordered parameter fails the string equality.
		String[] paths = {"/distribute.php?m=Distribute&c=Appactivity&a=androidindex&eid=1",
				"/distribute.php?m=Distribute&c=apprecharge&a=index&eid=1",
				"/weixin.php?m=Weixin&c=Userservice&a=expresscenter"};
		MainActivity main = main(app, "2");
		for (int i = 0; i < rows.length; i++) {
			click(main, rows[i]);
			AboutWebViewActivity page = open(AboutWebViewActivity.class, startedWith(AboutWebViewActivity.class, "2"));
			assertEquals(titles[i], text(page, R.id.top_center));
			assertEquals(server.url() + paths[i], shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
			back(page);
			main = open(MainActivity.class, startedWith(MainActivity.class, "2"));
			assertEquals("2", tab(main));
		}
		click(main, R.id.ll_personal_setting);
		SettingActivity setting = open(SettingActivity.class, startedWith(SettingActivity.class, "2"));
		click(setting, R.id.rl_about);
		Intent toAbout = startedWith(AboutWebViewActivity.class, "2");
		AboutWebViewActivity about = open(AboutWebViewActivity.class, toAbout);
		String title = text(about, R.id.top_center);
		// Only the prefix of the about title is fixed; the next line ties the shown text to the
		// intent's title extra.
		assertTrue(title.startsWith("关于"));
		assertEquals(toAbout.getStringExtra("title"), title);
		assertEquals(server.url() + "/index.php?m=Weixin&c=Userservice&a=about&flag=1",
				shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
		back(about);
		// Back from about leads to SettingActivity, not MainActivity, still carrying backType "2".
		startedWith(SettingActivity.class, "2");
	}

	/** The rows' own adapter of a pull-to-refresh list (inside the header/footer wrapper), or null. */
	static BaseAdapter rows(PullToRefreshListView lv) {
		// The inner ListView wraps the adapter in HeaderViewListAdapter when headers or footers
		// exist; unwrapping gives the screen's own adapter, so counts and positions exclude
		// headers.
		Object a = lv.getRefreshableView().getAdapter();
		if (a instanceof HeaderViewListAdapter) {
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		}
		// This is null before the screen sets an adapter; an adapter that is not a BaseAdapter
		// would throw ClassCastException here.
		return (BaseAdapter) a;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity act, int id) {
		// Searching from the decor view lets the View-based overload serve both list rows and
		// whole activities.
		return text(act.getWindow().getDecorView(), id);
	}

	/**
	 * Writes the text straight into the field, without key events.
	 */
	static void type(Activity act, int id, String text) {
		((TextView) act.findViewById(id)).setText(text);
	}

	static void dialogClick(int id) {
		// Acts on whichever dialog Robolectric recorded last, so it must follow the click that
		// shows the dialog.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	static PullToRefreshBase.OnRefreshListener2<?> pulls(PullToRefreshListView lv) throws Exception {
		// The listener is read from PullToRefreshBase's private field by reflection, so tests can
		// call its callbacks instead of simulating drag gestures. A library without that field
		// name makes this throw NoSuchFieldException.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		return (PullToRefreshBase.OnRefreshListener2<?>) f.get(lv);
	}

	/**
	 * Tests the message list. Page 1 has 10 rows: id 12 is unread and timed about an hour ago, and
	 * a read row clears the mark even when recycled. Pull up appends page 2 for 12 rows; a further
	 * pull up keeps 12 and toasts. Pull down resets to 10, and tapping a row opens its page.
	 */
	@Test
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void messagesListTitlesTimesAndUnreadMarksPageByPullAndOpenTheirPage() throws Exception {
		logIn();
		click(main(app, "2"), R.id.top_msg);
		MyMsgListActivity list = open(MyMsgListActivity.class, startedWith(MyMsgListActivity.class, "2"));
		PullToRefreshListView lv = (PullToRefreshListView) list.findViewById(R.id.lv);
		// The null check comes first because the adapter is set only after the reply arrives.
		waitFor(() -> rows(lv) != null && rows(lv).getCount() == 10);
		View first = rows(lv).getView(0, null, lv.getRefreshableView());
		assertEquals("订单提醒", text(first, R.id.title));
		assertEquals("附近有新订单", text(first, R.id.text));
		long shown = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text(first, R.id.time)).getTime();
		// The shown time has minute precision and must lie within 120 000 ms of now minus 3 600
		// 000 ms (one hour); both the truncated seconds and the test's running time fit in that
		// window.
		assertTrue(Math.abs(System.currentTimeMillis() - 3600_000 - shown) < 120_000);
		assertNotNull(((ImageView) first.findViewById(R.id.read_point)).getDrawable()); // id 12 unread
		// a recycled row of a read message (id 11) loses the mark
		View second = rows(lv).getView(1, first, lv.getRefreshableView());
		assertEquals("11", text(second, R.id.itemId));
		assertNull(((ImageView) second.findViewById(R.id.read_point)).getDrawable());

		// The raw type lets the callbacks accept lv without matching the listener's generic
		// parameter, hence the unchecked and rawtypes suppression.
		PullToRefreshBase.OnRefreshListener2 pull = pulls(lv);
		pull.onPullUpToRefresh(lv); // page 2 comes below page 1
		waitFor(() -> rows(lv).getCount() == 12);
		assertEquals("12", text(rows(lv).getView(0, null, lv.getRefreshableView()), R.id.itemId));
		// Position 0 is still id 12, and position 10, the first of page 2, is id 2, which shows
		// page 2 was added below rather than replacing page 1.
		assertEquals("2", text(rows(lv).getView(10, null, lv.getRefreshableView()), R.id.itemId));
		pull.onPullUpToRefresh(lv); // no page 3: the list stays
		waitFor(() -> "没有获取到数据".equals(toast()));
		// The count is read after the toast, so the empty third page neither cleared nor shrank
		// the list.
		assertEquals(12, rows(lv).getCount());
		pull.onPullDownToRefresh(lv);
		waitFor(() -> rows(lv).getCount() == 10);

		View row = rows(lv).getView(0, null, lv.getRefreshableView());
		// The first row is clicked at position 1, which assumes one header view ahead of the rows
		// in the inner ListView.
		lv.getRefreshableView().performItemClick(row, 1, 0);
		assertTrue(list.isFinishing());
		Intent show = startedWith(MyMsgWebViewActivity.class, "2");
		MyMsgWebViewActivity page = open(MyMsgWebViewActivity.class, show);
		// The URL carries the courier's user_id, message id 12 and readed=0, the unread state that
		// row had.
		assertEquals(server.url() + "/api/message.php?action=view&user_id=1&ids=12&readed=0",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		back(page);
		list = open(MyMsgListActivity.class, startedWith(MyMsgListActivity.class, "2"));
		// Back from the list leads to MainActivity with the same backType.
		back(list);
		startedWith(MainActivity.class, "2");
	}

	/**
	 * The refusal toast is read without waiting, so the empty text is rejected before any request.
	 * A non-empty text is sent once and the field is emptied after the success toast.
	 */
	@Test
	public void feedbackRefusesAnEmptyTextAndStoresAText() {
		logIn();
		click(main(app, "2"), R.id.ll_personal_report);
		ReportActivity report = open(ReportActivity.class, startedWith(ReportActivity.class, "2"));
		click(report, R.id.submit);
		assertEquals("反馈意见不能为空", toast());
		TextView text = (TextView) report.findViewById(R.id.feedback_et);
		text.setText("取货点太远");
		click(report, R.id.submit);
		waitFor(() -> "提交成功".equals(toast()));
		assertEquals("取货点太远", server.feedback().get(0));
		// A single stored entry shows the refused empty submit sent nothing to the server.
		assertEquals(1, server.feedback().size());
		assertEquals("", text.getText().toString());
	}
}
