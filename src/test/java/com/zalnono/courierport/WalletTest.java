/*
 * Drives the wallet screens end to end against the local server. wallet() logs in, opens the
 * drawer, waits for the courier's data and enters MyMoneyActivity. From there the tests bind an
 * Alipay account or a bank card with the SMS code the server records, withdraw, and read the
 * withdrawal back from the transaction list. Server-side fields are checked through
 * server.user(COURIER_ID), and the amounts assume a starting balance of 500.00. The helpers text,
 * type, dialogClick, rows and pulls come from DrawerTest.
 */
package com.zalnono.courierport;

import static com.zalnono.courierport.DrawerTest.dialogClick;
import static com.zalnono.courierport.DrawerTest.text;
import static com.zalnono.courierport.DrawerTest.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Map;

import org.junit.Test;

/** The wallet: balance, withdrawing, binding an Alipay account or a bank card, the withdrawals. */
public class WalletTest extends AppTestBase {

	/** MainActivity, the drawer's head icon (which loads the courier from the server), then the wallet. */
	private MyMoneyActivity wallet() {
		logIn();
		MainActivity main = DrawerTest.main(app, "2");
		click(main, R.id.top_persenal_center);
		// The phone number fills in only once the courier has come back from the server, so this
		// wait marks that the drawer is loaded.
		waitFor(() -> ((TextView) main.findViewById(R.id.phonenumeber)).length() > 0);
		click(main, R.id.ll_personal_mymoney);
		return openNext(MyMoneyActivity.class);
	}

	/** Asks for the binding code (sent to the stored mobile) and types it in. */
	private void code(Activity bind) {
		assertEquals(COURIER_MOBILE, text(bind, R.id.phone));
		click(bind, R.id.btn_getsmscode);
		waitFor(() -> "验证码发送成功！".equals(toast()));
		// server.lastSms gives the code the server recorded for that mobile, so the real code is
		// typed in.
		type(bind, R.id.smscode, server.lastSms(COURIER_MOBILE));
	}

	private String[] firstWithdrawal(TransactionListActivity list) {
		PullToRefreshListView lv = (PullToRefreshListView) list.findViewById(R.id.lv);
		// rows may be null until the adapter is set, hence the null check before the count.
		waitFor(() -> DrawerTest.rows(lv) != null && DrawerTest.rows(lv).getCount() > 0);
		// getView with no recycled view builds row 0 directly, so its fields can be read without
		// any layout pass.
		View row = DrawerTest.rows(lv).getView(0, null, lv.getRefreshableView());
		return new String[] {text(row, R.id.order_sn), text(row, R.id.money), text(row, R.id.order_type)};
	}

	@Test
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void pullingUpTheWithdrawalsAddsTheNextPage() throws Exception {
		click(wallet(), R.id.transaction_details);
		TransactionListActivity list = openNext(TransactionListActivity.class);
		PullToRefreshListView lv = (PullToRefreshListView) list.findViewById(R.id.lv);
		waitFor(() -> DrawerTest.rows(lv) != null && DrawerTest.rows(lv).getCount() == 10);
		((PullToRefreshBase.OnRefreshListener2) DrawerTest.pulls(lv)).onPullUpToRefresh(lv);
		waitFor(() -> DrawerTest.rows(lv).getCount() == 11);
		assertEquals("50", text(DrawerTest.rows(lv).getView(0, null, lv.getRefreshableView()), R.id.money));
		// Row 0 still holds 50 and row 10 holds 400, so the second page is appended after the
		// first, not put before it.
		assertEquals("400", text(DrawerTest.rows(lv).getView(10, null, lv.getRefreshableView()), R.id.money));
	}

	@Test
	public void bindAlipayThenWithdrawLowersTheBalanceAndListsTheWithdrawal() {
		MyMoneyActivity wallet = wallet();
		assertEquals("500.00元", text(wallet, R.id.my_money));
		click(wallet, R.id.get_cash);
		GetCashActivity cash = openNext(GetCashActivity.class);
		click(cash, R.id.submit);
		assertEquals("账号不能为空！", toast());
		click(cash, R.id.account_text);
		dialogClick(R.id.alipay_rl);
		dialogClick(R.id.sure);
		BindAlipayAccountActivity bind = openNext(BindAlipayAccountActivity.class);
		assertEquals("王建国", text(bind, R.id.name));
		type(bind, R.id.account, "wjg@example.com");
		code(bind);
		click(bind, R.id.btn_sure);
		waitFor(() -> bind.isFinishing());
		Map<String, String> user = server.user(COURIER_ID);
		assertEquals("1", user.get("bind_type"));
		assertEquals("wjg@example.com", user.get("bind_card"));

		cash = openNext(GetCashActivity.class);
		assertEquals("wjg@example.com", text(cash, R.id.account_text));
		// Each pair is an amount and the toast that refuses it: empty, 120 (not a multiple of 50),
		// and 550 (above the 500 balance).
		String[][] refused = {{"", "提现金额不能为空"}, {"120", "提现金额必须为50的倍数！"}, {"550", "提现金额不能大于余额！"}};
		for (String[] r : refused) {
			type(cash, R.id.money, r[0]);
			click(cash, R.id.submit);
			assertEquals(r[1], toast());
		}
		type(cash, R.id.money, "100");
		click(cash, R.id.submit);
		// cash is reassigned above, so a lambda cannot capture it; this effectively final copy can
		// be captured.
		GetCashActivity sent = cash;
		waitFor(() -> sent.isFinishing());
		assertEquals("提交成功", toast());
		// The server's balance drops by the amount: 500.00 - 100 = 400.00.
		assertEquals("400.00", server.user(COURIER_ID).get("user_money"));
		wallet = openNext(MyMoneyActivity.class);
		assertEquals("400.00元", text(wallet, R.id.my_money));
		click(wallet, R.id.transaction_details);
		String[] row = firstWithdrawal(openNext(TransactionListActivity.class));
		assertEquals("支付宝账号 (wj****om)", row[0]);
		assertEquals("100", row[1]);
		assertEquals("申请", row[2]);
	}

	@Test
	public void bindBankCardWithABankPickedFromTheListAndWithdrawToIt() {
		click(wallet(), R.id.get_cash);
		GetCashActivity cash = openNext(GetCashActivity.class);
		// Confirming the account-type dialog before picking a type is refused with a toast, and
		// the dialog stays open for the next pick.
		click(cash, R.id.modify_account);
		dialogClick(R.id.sure);
		assertEquals("请选择添加账号", toast());
		dialogClick(R.id.bank_rl);
		dialogClick(R.id.sure);
		BindBankAccountActivity bind = openNext(BindBankAccountActivity.class);
		type(bind, R.id.account, "6222020000123456");
		click(bind, R.id.choose_bank);
		BankListActivity banks = openNext(BankListActivity.class);
		ListView list = (ListView) banks.findViewById(R.id.bank_list);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		bind = openNext(BindBankAccountActivity.class);
		assertEquals("中国工商银行", text(bind, R.id.bank));
		assertEquals("6222020000123456", text(bind, R.id.account));
		// a wrong code is refused by the server
		click(bind, R.id.btn_getsmscode);
		waitFor(() -> "验证码发送成功！".equals(toast()));
		// Types whichever of 000000 and 111111 differs from the code actually sent, so the code is
		// wrong for certain.
		type(bind, R.id.smscode, "000000".equals(server.lastSms(COURIER_MOBILE)) ? "111111" : "000000");
		click(bind, R.id.btn_sure);
		waitFor(() -> "验证码不正确".equals(toast()));
		code(bind);
		click(bind, R.id.btn_sure);
		BindBankAccountActivity bound = bind;
		waitFor(() -> bound.isFinishing());
		Map<String, String> user = server.user(COURIER_ID);
		// bind_type is 2 for a bank card, against 1 for Alipay in the other test.
		assertEquals("2", user.get("bind_type"));
		assertEquals("中国工商银行", user.get("bind_name"));

		cash = openNext(GetCashActivity.class);
		assertEquals("6222020000123456", text(cash, R.id.account_text));
		type(cash, R.id.money, "50");
		click(cash, R.id.submit);
		GetCashActivity sent = cash;
		waitFor(() -> sent.isFinishing());
		click(openNext(MyMoneyActivity.class), R.id.transaction_details);
		String[] row = firstWithdrawal(openNext(TransactionListActivity.class));
		// The same masking applies to the card: 6222020000123456 becomes 62****56.
		assertEquals("中国工商银行 (62****56)", row[0]);
		assertEquals("50", row[1]);
	}
}
