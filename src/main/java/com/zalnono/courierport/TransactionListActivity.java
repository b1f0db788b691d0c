/*
 * Shows a paged list of withdrawal records fetched from the server, with pull-down to reload the
 * first page and pull-up to load the next one. getTransactionData posts a request, and its
 * callback hands the raw response to handler through a Message. handler stops the refresh
 * indicator, parses the JSON into TransactionListBean rows, joins them to the rows already shown
 * when page is above 1, and rebuilds the adapter. The shared page field sets both the request
 * parameter and whether results replace or extend mTransactionListBeans. The top back button and
 * the hardware back key both open MyMoneyActivity with the received backType and finish this
 * screen.
 */
package com.zalnono.courierport;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalnono.courierport.base.BaseAct;
import com.zalnono.courierport.baseutils.ExitUtil;
import com.zalnono.courierport.baseutils.HttpUtils;
import com.zalnono.courierport.model.TransactionListBean;
import com.zalnono.courierport.utils.BaseConstant;
import com.zalnono.courierport.utils.MyLog;
import com.zalnono.courierport.utils.ShareUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransactionListActivity extends BaseAct implements View.OnClickListener {

	/**
	 * Hides the BaseAct field of the same name, so initView looks it up again here.
	 */
	protected ImageView top_back;
	private PullToRefreshListView lv;
	private String backType;
	private BaseAdapter adapter;
	/**
	 * Rows currently shown; after each successful page it is replaced by a new list rather than
	 * changed in place.
	 */
	private ArrayList<TransactionListBean> mTransactionListBeans;
	protected static final String TAG = "TransactionListAct";
	private Dialog loadDialog;
	/**
	 * Page number sent to the server, starting at 1; pull-down resets it and pull-up raises it.
	 */
	private int page = 1;
	/**
	 * Empty-state view, shown only when the first page answers with code 201.
	 */
	private RelativeLayout no_msg;

	@Override
	protected int setContent() {
		return R.layout.act_transaction_list;
	}

	@Override
	protected String setTitle() {
		return "提现记录";
	}

	@Override
	protected boolean isBack() {
		// Returning false skips the base class's back-button setup; initView makes top_back
		// visible itself.
		return false;
	}

	@Override
	protected void initView() {
		act = TransactionListActivity.this;
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(this);
		backType = getIntent().getStringExtra("backType");
		ExitUtil.getInstant().addToPool(act);
		loadDialog = createLoadingDialog(act);
		no_msg = (RelativeLayout) findViewById(R.id.no_msg);
		mTransactionListBeans = new ArrayList<TransactionListBean>();
		lv = (PullToRefreshListView) findViewById(R.id.lv);
		// The first page is requested before the refresh listener is attached; Mode.BOTH then
		// enables both pull directions.
		getTransactionData();
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Resetting to 1 makes the handler replace the list instead of appending to it.
				page = 1;
				getTransactionData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// The page number goes up before the request. The handler then adds that page's
				// rows below the shown ones.
				page++;
				getTransactionData();
			}

		});
		lv.setMode(PullToRefreshBase.Mode.BOTH);
		ExitUtil.getInstant().addToPool(act);
	}

	// 钱包明细加载
	private void getTransactionData() {
		// The dialog is shown for every request and dismissed in the callback after the result is
		// posted.
		loadDialog.show();
		// context is the BaseAct field that initTopView sets to this activity.
		String userIndex = ShareUtil.getInstance(context).getUserId();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", userIndex);
		map.put("page", page);
		// The token is sent only when the stored push id is non-empty.
		if (ShareUtil.getInstance(act).getJpushId().length() != 0) {
			map.put("token", ShareUtil.getInstance(act).getJpushId());
		}
		try {
			// The callback does not touch views; it passes the result to handler, so parsing and
			// list updates run on handler's thread.
			HttpUtils.doPostAsyn(BaseConstant.YUMING + "/bind_account.php?action=list", HttpUtils.mapToStr(map), new HttpUtils.CallBack() {

				@Override
				public void onRequestComplete(String result) {
					// result may be null, which the handler treats as a network failure.
					Message msg = handler.obtainMessage();
					msg.what = 1;
					Bundle bundle = new Bundle();
					bundle.putString("transactionResult", result);
					msg.setData(bundle);
					msg.sendToTarget();
					loadDialog.dismiss();
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created without a Looper argument during activity construction, so messages are handled on
	 * the main thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:// 钱包流水
				// Queues message 10 so the refresh indicator stops whatever the parse outcome; it
				// runs after this message finishes.
				handler.sendEmptyMessage(10);

				Bundle bundle1 = msg.getData();
				String transactionResult = bundle1.getString("transactionResult");
				MyLog.e("交易明细是=" + transactionResult + "=================" + 1);
				// Returns before parsing, leaving the list and the empty view unchanged.
				if (transactionResult == null) {
					Log.e(TAG, "网络连接失败，请检查网络");
					return;
				}
				try {
					org.json.JSONObject json = new org.json.JSONObject(transactionResult);
					ArrayList<TransactionListBean> transactions = new ArrayList<TransactionListBean>();
					// With "200" rows are parsed, with "201" only the empty view is toggled, and
					// any other code changes nothing.
					String code = json.getString("code");
					if (code.equals("200")) {
						JSONArray jsonArray = json.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							TransactionListBean transactionListBean = new TransactionListBean();
							transactionListBean.setId(obj.getString("id"));
							// 取得银行卡或支付宝账号信息
							transactionListBean.setAccountInfo(obj.getString("account_info"));
							String accountString = obj.getString("account_info");
							// Keeps the first two and last two characters, e.g. "6222021234"
							// becomes "62****34"; a value shorter than two characters makes
							// substring throw, and the outer catch then drops the whole page.
							accountString = accountString.substring(0, 2) + "****" + accountString.substring(accountString.length() - 2);

							// 取得账户类型
							String accountType = obj.getString("account_type");
							// 账户类型：1 支付宝 2 银行卡
							if (accountType.equals("1")) {
								transactionListBean.setAccountInfo("支付宝账号 (" + accountString + ")");
							} else if (accountType.equals("2")) {
								// For any other account type, the unmasked account_info set above
								// stays as the shown text.
								transactionListBean.setAccountInfo(obj.getString("bank_name") + " (" + accountString + ")");
							}
							String accountStatus = obj.getString("withdraw_status");
							// A status other than "1" or "2" leaves the account type unset.
							if (accountStatus.equals("1")) {
								transactionListBean.setAccountType("申请");
							} else if (accountStatus.equals("2")) {
								transactionListBean.setAccountType("提现");
							}
							transactionListBean.setMoney(obj.getString("withdraw_money"));
							// 取得时间
							String changeTime = obj.getString("withdraw_time");
							// 处理时间戳
							long time = Long.parseLong(changeTime);
							SimpleDateFormat dateYearMonth = new SimpleDateFormat("yyyy-MM");
							String yearMonth = dateYearMonth.format(new Date(time * 1000L));
							SimpleDateFormat dateMonthDay = new SimpleDateFormat("MM-dd");
							String monthDay = dateMonthDay.format(new Date(time * 1000L));
							SimpleDateFormat dateTime = new SimpleDateFormat("HH:mm");
							String changetime = dateTime.format(new Date(time * 1000L));
							// The adapter compares yearMonth between neighbouring rows to decide
							// where a month header appears.
							transactionListBean.setYearMonth(yearMonth);
							transactionListBean.setMonthDay(monthDay);
							transactionListBean.setTime(changetime);
							transactions.add(transactionListBean);
						}
						// A new adapter is built for every page, over the shown rows followed by
						// this page's.
						if (page > 1) {
							transactions.addAll(0, mTransactionListBeans);
						}
						mTransactionListBeans = transactions;
						setAdapter(mTransactionListBeans);
						no_msg.setVisibility(View.GONE);
					} else if (code.equals("201")) {
						// A 201 on a later page keeps the existing rows and hides the empty view.
						if (page == 1) {
							no_msg.setVisibility(View.VISIBLE);
						} else {
							no_msg.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {

				}
				break;
			case 10:
				// Ends the pull-to-refresh animation.
				lv.onRefreshComplete();
				break;
			}
		};

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			// backType is passed back so MyMoneyActivity receives the value this screen was opened
			// with.
			Intent backIntent = new Intent(act, MyMoneyActivity.class);
			backIntent.putExtra("backType", backType);
			startActivity(backIntent);
			act.finish();

			break;

		default:
			break;
		}
	}

	/**
	 * A null list is ignored; otherwise a fresh adapter is set over the given list.
	 */
	private void setAdapter(List<TransactionListBean> list) {
		if (list != null) {
			adapter = new ListAdapter(this, list);
			lv.setAdapter(adapter);
		}
	}

	private class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<TransactionListBean> list;

		public ListAdapter(Context context, List<TransactionListBean> list) {
			this.inflater = LayoutInflater.from(context);
			// Keeps a reference to the caller's list, not a copy.
			this.list = list;
		}

		/**
		 * 获取元素的个数
		 */
		public int getCount() {
			return list.size();
		}

		/**
		 * 获取元素
		 */
		public Object getItem(int position) {
			return list.get(position);
		}

		/**
		 * 获取元素id
		 */
		public long getItemId(int position) {
			// The row position serves as the id.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// 如果缓存convertView为空，则需要创建View
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.transaction_list_item, null);
				holder = new ViewHolder();
				// 根据自定义的Item布局加载布局
				holder.id = (TextView) convertView.findViewById(R.id.itemId);
				holder.date_year_month = (TextView) convertView.findViewById(R.id.date_year_month);
				holder.date_month_day = (TextView) convertView.findViewById(R.id.date_month_day);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.order_type = (TextView) convertView.findViewById(R.id.order_type);
				holder.money = (TextView) convertView.findViewById(R.id.money);
				holder.order_sn = (TextView) convertView.findViewById(R.id.order_sn);
				convertView.setTag(holder);
			} else {
				// A recycled view carries its ViewHolder as its tag, so its child views are not
				// looked up again.
				holder = (ViewHolder) convertView.getTag();
			}
			holder.id.setText(list.get(position).getId());
			holder.date_month_day.setText(list.get(position).getMonthDay());
			holder.time.setText(list.get(position).getTime());
			holder.money.setText(list.get(position).getMoney());
			holder.order_type.setText(list.get(position).getAccountType());
			holder.order_sn.setText(list.get(position).getAccountInfo());
			// 显示年月
			String dateYearMonth = list.get(position).getYearMonth();
			String previousYearMonth;
			// The first row uses " " as the previous month, which no formatted yearMonth equals,
			// so row 0 always shows a header; for months A, A, B, headers show on rows 0 and 2.
			if (position - 1 < 0) {
				previousYearMonth = " ";
			} else {
				previousYearMonth = list.get(position - 1).getYearMonth();
			}
			if (!previousYearMonth.equals(dateYearMonth)) {
				holder.date_year_month.setVisibility(View.VISIBLE);
				holder.date_year_month.setText(dateYearMonth);
			} else {
				// Hiding is needed because a recycled view may still have its header visible.
				holder.date_year_month.setVisibility(View.GONE);
			}
			return convertView;
		}

		private class ViewHolder {
			TextView id;
			TextView date_year_month;
			TextView date_month_day;
			TextView time;
			TextView order_type;
			TextView money;
			TextView order_sn;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent backIntent = new Intent(act, MyMoneyActivity.class);
			backIntent.putExtra("backType", backType);
			startActivity(backIntent);
			act.finish();
			flag = true;
		}
		return flag;
	}

}
