/*
 * Lists the signed-in courier's past orders page by page and opens an order's details or the main
 * screen from it. getMyOrderListData posts the current page and hands the raw response to the
 * handler. The handler parses each record into display-ready strings (type label, date,
 * kilometres), then merges or replaces the list and builds a fresh ListAdapter. Pull-down resets
 * the page to 1 and pull-up advances it, so both refresh gestures share the same request and merge
 * path. Leaving the screen, by item tap, close icon or back key, starts another activity, passes
 * backType along and finishes this one.
 */
package com.zalnono.courierport;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalnono.courierport.base.BaseAct;
import com.zalnono.courierport.baseutils.ExitUtil;
import com.zalnono.courierport.baseutils.HttpUtils;
import com.zalnono.courierport.model.MyOrderListModel;
import com.zalnono.courierport.utils.BaseConstant;
import com.zalnono.courierport.utils.MyLog;
import com.zalnono.courierport.utils.ShareUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的完成订单列表页面
 */
public class MyOrderListActivity extends BaseAct implements View.OnClickListener {
	protected static final String TAG = "MyOrderListActivity";
	private BaseAdapter adapter;
	private PullToRefreshListView lv;
	/**
	 * Rows currently shown; each successful load assigns a new list here rather than adding to
	 * this one.
	 */
	private ArrayList<MyOrderListModel> mMyOrderListModel;
	/**
	 * 1-based page sent with each request; a pull-up increments it before the request, and a
	 * pull-down sets it back to 1.
	 */
	private int page = 1;
	private ImageView top_fork;
	/**
	 * Taken from the launching intent and forwarded unchanged to whichever activity this screen
	 * opens next.
	 */
	private String backType;

	/**
	 * Created on the main thread as an activity field, so parsing and view updates in
	 * handleMessage run there. Message 1 carries the response under "myOrderListResult"; message
	 * 10 only ends the pull-to-refresh animation.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				lv.onRefreshComplete();

				break;
			case 1:

				// Queued first, so the refresh indicator stops even when the result is null,
				// unparseable or carries a non-200 code.
				MyOrderListActivity.this.handler.sendEmptyMessage(10);
				Bundle bundle = msg.getData();
				String myOrderListResult = bundle.getString("myOrderListResult");
				MyLog.e("已完成订单列表是=" + myOrderListResult + "=================1");
				// A null result is only logged; the list and adapter keep their current contents.
				if (myOrderListResult == null) {
					Log.e(TAG, "网络连接失败，请检查网络");
					return;
				}
				// Any missing key or number that fails to parse aborts the whole response in the
				// catch below, so no partial page is shown.
				try {
					JSONObject json = new JSONObject(myOrderListResult);
					ArrayList<MyOrderListModel> listModel = new ArrayList<MyOrderListModel>();
					String code = json.getString("code");

					if (code.equals("200")) {

						JSONArray jsonArray = json.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							MyOrderListModel model = new MyOrderListModel();
							model.setId(obj.getString("id"));
							model.setOrderSn(obj.getString("order_sn"));
							String orderType = obj.getString("order_type");
							// Goods money is only filled in for type "1": "1" shows the amount
							// with a yuan suffix, "2" shows the offline-payment label, and any
							// other value leaves it unset.
							if (orderType.equals("1")) {
								model.setOrderType("帮买");
								if (obj.getString("is_show_money").equals("1")) {
									model.setGoodsMoney(obj.getString("goods_moeny") + "元");
								} else if (obj.getString("is_show_money").equals("2")) {
									model.setGoodsMoney("线下支付");
								}

							} else if (orderType.equals("2")) {
								model.setOrderType("帮送");
							}
							String status = obj.getString("order_status");
							// Only statuses "0" (cancel time) and "4" (confirm time) get a time
							// line. The stored value is in seconds, so it is multiplied by 1000
							// before formatting; e.g. 1000000000 becomes 1000000000000 ms.
							if (status.equals("0")) {
								String canceltime = obj.getString("cancel_time");
								long time = Long.parseLong(canceltime);
								SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
								String date = simpleDateFormat.format(time * 1000);
								model.setTime("取消时间：" + date);
							} else if (status.equals("4")) {
								String confirmTime = obj.getString("confirm_time");
								long time = Long.parseLong(confirmTime);
								SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
								String date = simpleDateFormat.format(time * 1000);
								model.setTime("完成时间：" + date);
							}

							model.setOrderStatus(obj.getString("order_status"));
							model.setBuyMoney(obj.getString("buy_money") + "元");
							model.setBuyShopAddress(obj.getString("buy_shop_address"));
							model.setReceiveShopAddress(obj.getString("receive_shop_address"));
							model.setGoodsName(obj.getString("goods_name"));
							// Distances arrive in metres and are shown in kilometres rounded
							// half-up to two places: "1234" gives 1.234, then 1.23 and "1.23千米";
							// "1500" gives 1.50, and the float prints as "1.5千米".
							String distance1 = obj.getString("adistance");
							String distance2 = obj.getString("bdistance");

							float df = Float.parseFloat(distance1);
							float df2 = Float.parseFloat(distance2);
							df = df / 1000;
							df2 = df2 / 1000;
							BigDecimal b = new BigDecimal(df);
							df = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

							BigDecimal c = new BigDecimal(df2);
							df2 = c.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
							model.setDistance1(df + "千米");
							model.setDistance2(df2 + "千米");
							listModel.add(model);
						}
						// A successful response builds a new adapter: page 1 replaces the list and a
						// later page (pull-up) is added below it.
						if (page > 1) {
							listModel.addAll(0, mMyOrderListModel);
						}
						mMyOrderListModel = listModel;
						setAdapter(mMyOrderListModel);
					} else if (code.equals("201")) {
						Toast.makeText(act, "数值为空", Toast.LENGTH_SHORT).show();

					}
				} catch (Exception e) {
					// 解析失败时忽略
				}
				break;

			default:
				break;
			}

		}

	};

	@Override
	protected int setContent() {
		return R.layout.activity_myorder_list;
	}

	@Override
	protected String setTitle() {
		return "完成订单";
	}

	@Override
	protected boolean isBack() {
		return false;
	}

	@Override
	protected void initView() {
		// act must be set before the click handlers and getMyOrderListData use it.
		act = this;

		top_fork = (ImageView) findViewById(R.id.top_fork);
		top_fork.setVisibility(View.VISIBLE);
		top_fork.setOnClickListener(this);
		backType = this.getIntent().getStringExtra("backType");
		mMyOrderListModel = new ArrayList<MyOrderListModel>();
		lv = (PullToRefreshListView) findViewById(R.id.order_lv);
		// The first request is sent before the refresh listener is attached. Its result arrives
		// later through the handler, so the listener is in place by the time the list is filled.
		getMyOrderListData();
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {

				page = 1;
				getMyOrderListData();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {

				page = page + 1;
				getMyOrderListData();

			}

		});

		// BOTH enables pull-down (reload page 1) and pull-up (next page) on the same list.
		lv.setMode(PullToRefreshBase.Mode.BOTH);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {

				// Values are read back from the tapped row's views instead of the model list. The
				// "买：" or "发：" label set by the adapter decides orderType "1" or "2" and the
				// wording of distance2. An unmatched label sends neither extra.
				TextView itemId = (TextView) view.findViewById(R.id.itemId);
				String id = itemId.getText().toString();
				TextView tv = (TextView) view.findViewById(R.id.start_place_tv);
				String startPlaceTv = tv.getText().toString();
				TextView orderStatus = (TextView) view.findViewById(R.id.order_status);
				String ostatus = orderStatus.getText().toString();
				TextView distance1 = (TextView) view.findViewById(R.id.distance_to_user);
				String d1 = distance1.getText().toString();
				TextView distance2 = (TextView) view.findViewById(R.id.distance_to_start_place);
				String d2 = distance2.getText().toString();
				Intent intent = new Intent(act, OrderDetailsActivity.class);
				intent.putExtra("id", id);
				if (startPlaceTv.equals("买：")) {
					intent.putExtra("orderType", "1");
					d2 = "距离购买地：" + d2;
					intent.putExtra("distance2", d2);
				} else if (startPlaceTv.equals("发：")) {
					intent.putExtra("orderType", "2");
					d2 = "距离发货地：" + d2;
					intent.putExtra("distance2", d2);
				}

				// The order status text is the raw order_status value the adapter wrote into the
				// row, such as "0" or "4".
				intent.putExtra("orderStatus", ostatus);
				d1 = "距您：" + d1;
				intent.putExtra("distance1", d1);
				intent.putExtra("backType", backType);
				startActivity(intent);
				act.finish();

			}

		});
		ExitUtil.getInstant().addToPool(act);
	}

	/**
	 * Posts user_id and page, and adds token only when a non-empty push id is stored. The response
	 * comes back through the handler as message 1.
	 */
	private void getMyOrderListData() {
		String userId = ShareUtil.getInstance(context).getUserId();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", userId);
		params.put("page", page);
		if (ShareUtil.getInstance(act).getJpushId().length() != 0) {
			params.put("token", ShareUtil.getInstance(act).getJpushId());
		}

		try {
			// The action name is sent as a query parameter, while user_id, page and token go in
			// the POST body.
			String url=BaseConstant.YUMING+ "/order_record.php?"+"action=recordlist";
			
			// The callback only packs the result into message 1. All parsing and view work happens
			// in the handler.
			HttpUtils.doPostAsyn(url, HttpUtils.mapToStr(params), new HttpUtils.CallBack() {
				@Override
				public void onRequestComplete(String result) {

					Message msg = handler.obtainMessage();
					msg.what = 1;
					Bundle b = new Bundle();
					b.putString("myOrderListResult", result);
					msg.setData(b);
					msg.sendToTarget();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setAdapter(List<MyOrderListModel> list) {

		// A null list is ignored and the current adapter stays attached.
		if (list != null) {
			adapter = new ListAdapter(this, list);
			lv.setAdapter(adapter);
		}
	}

	/** 事件监听器 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The close icon does the same as the back key: it opens MainActivity with backType and
		// finishes this screen.
		case R.id.top_fork: {
			Intent intent = new Intent(act, MainActivity.class);
			intent.putExtra("backType", backType);
			startActivity(intent);
			act.finish();
			break;
		}
		}
	}

	private class ListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<MyOrderListModel> list;

		public ListAdapter(Context c, List<MyOrderListModel> list) {

			this.inflater = LayoutInflater.from(c);
			this.list = list;
		}

		/** 返回元素的总条数. */
		@Override
		public int getCount() {
			return list.size();
		}

		/** 返回每个元素. */
		@Override
		public Object getItem(int pos) {
			return list.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			// Row ids are simply positions; the order id is carried in the hidden itemId view
			// instead.
			return pos;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// Rows are recycled through the tag-stored ViewHolder, so findViewById runs only when
			// a new row is inflated.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.myorder_list_item, null);
				holder = new ViewHolder();
				holder.id = (TextView) convertView.findViewById(R.id.itemId);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.orderType = (TextView) convertView.findViewById(R.id.order_type);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.priceTotal = (TextView) convertView.findViewById(R.id.price_total);
				holder.priceTotalRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.price_total_rl);
				holder.startPlaceTv = (TextView) convertView.findViewById(R.id.start_place_tv);
				holder.startPlace = (TextView) convertView.findViewById(R.id.start_place);
				holder.endPlace = (TextView) convertView.findViewById(R.id.end_place);
				holder.orderStatus = (TextView) convertView.findViewById(R.id.order_status);
				holder.distance_to_user = (TextView) convertView.findViewById(R.id.distance_to_user);
				holder.distance_to_start_place_tv = (TextView) convertView
						.findViewById(R.id.distance_to_start_place_tv);
				holder.distance_to_start_place = (TextView) convertView.findViewById(R.id.distance_to_start_place);
				holder.goods = (TextView) convertView.findViewById(R.id.goods);
				holder.orderSn = (TextView) convertView.findViewById(R.id.order_num);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.id.setText(list.get(position).getId());
			String ordertype = list.get(position).getOrderType();

			// Each branch sets the price block's visibility and labels explicitly, because a
			// recycled row still holds the previous order's state. Offline-payment amounts are
			// drawn in red, and others in #333333.
			if (ordertype.equals("帮买")) {
				holder.priceTotalRelativeLayout.setVisibility(View.VISIBLE);
				if (list.get(position).getGoodsMoney().equals("线下支付")) {
					holder.priceTotal.setTextColor(getResources().getColor(R.color.red));
				} else {
					holder.priceTotal.setTextColor(Color.parseColor("#333333"));
				}
				holder.priceTotal.setText(list.get(position).getGoodsMoney());
				holder.distance_to_start_place_tv.setText("距离购买地：");
				holder.orderType.setBackgroundResource(R.drawable.iv_help_buy);
				holder.startPlaceTv.setText("买：");
			} else if (ordertype.equals("帮送")) {
				holder.orderType.setBackgroundResource(R.drawable.iv_help_song);
				holder.distance_to_start_place_tv.setText("距离发货地：");
				holder.startPlaceTv.setText("发：");
				holder.priceTotalRelativeLayout.setVisibility(View.GONE);

			}

			holder.time.setText(list.get(position).getTime());
			holder.price.setText(list.get(position).getBuyMoney());
			holder.goods.setText(list.get(position).getGoodsName());
			holder.distance_to_user.setText(list.get(position).getDistance1());
			holder.distance_to_start_place.setText(list.get(position).getDistance2());
			holder.startPlace.setText(list.get(position).getBuyShopAddress());
			holder.endPlace.setText(list.get(position).getReceiveShopAddress());
			holder.orderStatus.setText(list.get(position).getOrderStatus());
			holder.orderSn.setText("订单号  " + list.get(position).getOrderSn());

			return convertView;
		}

		private class ViewHolder {

			TextView endPlace, startPlace, price, priceTotal, orderStatus, id, goods;
			TextView startPlaceTv, distance_to_user, distance_to_start_place, distance_to_start_place_tv, orderType,
					time, orderSn;
			RelativeLayout priceTotalRelativeLayout;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// The back key is consumed (true) after switching to MainActivity. Other keys return false
		// and are reported as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent intent = new Intent(act, MainActivity.class);
			intent.putExtra("backType", backType);
			startActivity(intent);
			act.finish();
			flag = true;
		}

		return flag;
	}

}
