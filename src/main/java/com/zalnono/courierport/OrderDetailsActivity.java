/*
 * Shows one delivery order's details for a courier and lets the courier accept it, open a private
 * chat with the customer, or phone the sender, receiver or support line. initView binds the views,
 * reads the order id, type, status and two distance strings from the launching Intent, then calls
 * getOrderDetail. Both network calls post their raw JSON to the shared handler: message 1 fills
 * the screen from the detail reply, and message 2 handles the accept reply. The detail reply must
 * arrive before accepting or chatting, since it supplies the order number and saves the customer
 * id that those actions send.
 */
package com.zalnono.courierport;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnono.courierport.base.BaseAct;
import com.zalnono.courierport.baseutils.ExitUtil;
import com.zalnono.courierport.baseutils.HttpUtils;
import com.zalnono.courierport.utils.BaseConstant;
import com.zalnono.courierport.utils.MyLog;
import com.zalnono.courierport.utils.ShareUtil;

import io.rong.imlib.model.Conversation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class OrderDetailsActivity extends BaseAct implements OnClickListener{

	protected static final String TAG = "OrderDetailsActivity";
	protected ImageView top_back;
	private TextView heat_box;
	private TextView orderNum;
	private TextView receivePhone;
	private TextView receivePlace;
	private TextView goodsName;
	private TextView totalPrice;
	private TextView taskPrice;
	private TextView sendPhone;
	private RelativeLayout sendPhone_ll;
	private RelativeLayout receive_phone_ll;
	private TextView sendPlace;
	private TextView distance1TextView;
	private TextView distance2TextView;
	private TextView sendPlaceTv;
	private TextView time;
	/**
	 * The button's label doubles as its state: onClick accepts the order only when it reads "接单"
	 * and opens the chat only when it reads "进入订单", so the completion-time label set for status
	 * "4" makes a click do nothing.
	 */
	private Button submit_btn;
	private TextView explain;
	/**
	 * These values come from the launching Intent in initView; orderType, orderStatus and the two
	 * distance strings are dereferenced later without null checks, so the caller must supply them.
	 */
	private String id;
	/**
	 * Passed on to MainActivity or MyOrderListActivity whenever this screen exits, and changed to
	 * "1" after a successful accept.
	 */
	private String backType;
	private String orderType;
	private String orderStatus;
	private String distance1;
	private String distance2;
	private LinearLayout explain_ll;
	private View explain_view;
	private TextView time_tv;
	/**
	 * Set only by a "204" detail reply; acceptOrder sends it as order_sn, so it is still null if
	 * accept runs before the details load.
	 */
	private String orderSn;
	private Dialog loadDialog;
	private TextView top_call_kefu;
	protected ImageView send_call_iv;
	protected ImageView receive_call_iv;
	private LinearLayout total_price_ll;
	private String userId;
	/**
	 * Millisecond time taken when acceptOrder runs, sent as express_time.
	 */
	private long current1;
	/**
	 * The Handler is created with the activity on the main thread, so the network callbacks hand
	 * their results here and every view update below runs on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler()
	{  
		@Override  
		public void handleMessage(Message msg)
		{  
			switch (msg.what)
			{  
			case 1:

				// Dismissed before the null check so the loading dialog closes even when the
				// request failed and no result came back.
				loadDialog.dismiss();
				Bundle data0 = msg.getData();  
				String orderDetailResult = data0.getString("orderDetailResult");
				MyLog.e("订单详情是=" + orderDetailResult+"=================1");
				if(null==orderDetailResult)
				{
					Log.e(TAG, "网络连接失败，请检查网络");
					break;
				}
				else
				{
					try {
						JSONObject all = new JSONObject(orderDetailResult);

						String status = all.getString("code");
						// Only code "204" fills the screen; "205" shows the server message, and
						// any other code leaves the views unchanged.
						if(status.equals("204"))
						{
							JSONObject infos = new JSONObject(all.getString("data"));
							//订单编号
							orderSn = infos.getString("order_sn");
							//订单编号
							orderNum.setText(orderSn);
							//客户id
							userId=infos.getString("user_id");
							//记录下单人userId
							ShareUtil.getInstance(act).setXiadanId(userId);
							//收货电话
							receivePhone.setText(infos.getString("receive_mobile"));
							//收货地址
							receivePlace.setText(infos.getString("receive_shop_address"));
							//产品名称
							goodsName.setText(infos.getString("goods_name"));

							// The heat_box label is shown only when is_show_in is exactly "1"; any
							// other value hides it.
							String box = infos.getString("is_show_in");
							if(box.equals("1")){
								heat_box.setVisibility(View.VISIBLE);
							}else{
								heat_box.setVisibility(View.GONE);
							}

							//设置距离
							distance1TextView.setText(distance1);
							// The distances are shown as the caller passed them in the Intent, not
							// taken from this response.
							distance2TextView.setText(distance2);

							//取货送货时间
							String time1 = infos.getString("receive_time");

							//代购订单
							if(orderType.equals("1")){
								// For a purchase order, receive_time is either "1" for an
								// immediate order or a Unix time in seconds.
								time_tv.setText("送达时间");
								//"1"表示立即订单，否则为时间戳格式，表示预约订单
								if(time1.equals("1"))
									time.setText("立即购买(购买后一小时内送达)");
								else{
									// The seconds are multiplied by 1000 because SimpleDateFormat
									// takes milliseconds, e.g. 1000 becomes 1000000; a value that
									// is neither "1" nor numeric throws here and is reported by
									// the catch below.
									long result = Long.parseLong(time1);
									SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
									time.setText(dateFormat.format(result*1000)+"(预约)");
								}
								//任务价格
								taskPrice.setText(infos.getString("buy_money")+"元");
								// Purchase orders have no sender phone, so that row is hidden and
								// the receiver row takes the plain white background, and the
								// remark section is hidden too.
								sendPhone_ll.setVisibility(View.GONE);
								receive_phone_ll.setBackgroundResource(R.drawable.bg_white);
								//购买地址
								sendPlaceTv.setText("购买地址");
								sendPlace.setText(infos.getString("buy_shop_address"));
								explain_ll.setVisibility(View.GONE);
								explain_view.setVisibility(View.GONE);
								//是否提交金额:1、线上支付(显示商品金额)/2、线下支付(显示"线下支付"，字体变红)
								if(infos.getString("is_show_money").equals("1")){
									// is_show_money "1" shows the goods amount and "2" shows the
									// offline-payment text in red; any other value leaves the
									// total price view untouched.
									totalPrice.setText(infos.getString("goods_moeny")+"元");
								}else if(infos.getString("is_show_money").equals("2")){
										totalPrice.setText("线下支付");
										totalPrice.setTextColor(getResources().getColor(R.color.red));
								}
							}
							//快递订单
							else if(orderType.equals("2"))
							{
								// Express orders show a pickup time instead, parsed the same way,
								// and use send_money, send_mobile and send_shop_address.
								time_tv.setText("取货时间");
								if(time1.equals("1"))
									time.setText("立即取货(取货后一小时内送达)");
								else{
									long result = Long.parseLong(time1);
									SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
									time.setText(dateFormat.format(result*1000)+"(预约)");
								}
								//任务价格
								taskPrice.setText(infos.getString("send_money")+"元");
								sendPhone.setText(infos.getString("send_mobile"));
								sendPlaceTv.setText("发货地址");
								sendPlace.setText(infos.getString("send_shop_address"));
								String str=infos.getString("remark");
								// An empty remark hides both the remark row and its divider view
								// rather than showing a blank line.
								if(str.length()!=0)
								{
									explain.setText(str);
								}
								else
								{
									explain_ll.setVisibility(View.GONE);
									explain_view.setVisibility(View.GONE);
								}
								// Express orders have no goods total, so the whole total price row
								// is hidden.
								total_price_ll.setVisibility(View.GONE);
							}
							// Status "1" allows accepting, "3" shows the support button and allows
							// chatting, and "4" turns the button into a completion-date label;
							// other statuses keep the layout's default label.
							if(orderStatus.equals("1"))
							{//待接单
								submit_btn.setText("接单");
							}else if(orderStatus.equals("3"))
							{//处理中
								top_call_kefu.setVisibility(View.VISIBLE);
								submit_btn.setText("进入订单");
							}else if(orderStatus.equals("4")){
								//已完成
								send_call_iv.setVisibility(View.GONE);
								receive_call_iv.setVisibility(View.GONE);
								String confirmTime=infos.getString("confirm_time");
								// confirm_time is in seconds like receive_time and is converted to
								// milliseconds before formatting with a date-only pattern.
								long result = Long.parseLong(confirmTime);
								SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
								submit_btn.setText("完成时间："+dateFormat.format(result*1000));
								submit_btn.setTextColor(getResources().getColor(R.color.low_black_text));
								submit_btn.setBackgroundResource(R.drawable.bg_white);
							}
						}
						else if(status.equals("205"))  
						{  
							Toast.makeText(act, all.getString("message"), Toast.LENGTH_SHORT).show();  
						}  

					} catch (Exception e) {
						// Missing JSON keys or unparseable times land here and show the exception
						// text as a toast.
						Toast.makeText(act, e.toString(), Toast.LENGTH_SHORT).show();  
					}
					break;  
				}

			// Result of acceptOrder; the loading dialog is not involved because acceptOrder never
			// shows it.
			case 2:
				//接单结果
				Bundle data1 = msg.getData();  
				String acceptOrderResult = data1.getString("acceptOrderResult");  
				MyLog.e("接单结果是=" + acceptOrderResult+"=================1");  
				if(null==acceptOrderResult)
				{
					Log.e(TAG, "网络连接失败，请检查网络");
				}
				else
				{
					try {
						JSONObject all = new JSONObject(acceptOrderResult);

						String status = all.getString("code");
						// On code "200" this screen is replaced by MainActivity with backType "1";
						// code "201" only shows the server message and stays here.
						if(status.equals("200"))  
						{  
							backType = "1";
							submit_btn.setText("进入订单");
							Intent i=new Intent(act, MainActivity.class);
							i.putExtra("backType", backType);
							startActivity(i);
							act.finish();
						}  
						else if(status.equals("201"))  
						{  
							Toast.makeText(act, all.getString("message"), Toast.LENGTH_SHORT).show();  
						}  

					} catch (Exception e) {
						Toast.makeText(act, e.toString(), Toast.LENGTH_SHORT).show();  
					}
					break;  
				}
			}  

		}
	};

	/**
	 * Layout resource id for this screen.
	 */
	@Override
	protected int setContent() {
		return R.layout.activity_order_details;
	}

	@Override
	protected String setTitle() {
		return "订单详情";
	}

	@Override
	protected boolean isBack() {
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	protected void initView() {
		// act must be set before createLoadingDialog and every ShareUtil call that receives it.
		act = this;
		heat_box = (TextView) findViewById(R.id.heat_box);
		loadDialog = createLoadingDialog(act);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(this);
		top_call_kefu = (TextView) findViewById(R.id.top_call_kefu);
		top_call_kefu.setOnClickListener(this);
		orderNum = (TextView) findViewById(R.id.ordernum);
		receivePhone=(TextView) findViewById(R.id.receive_phone);
		receivePlace=(TextView) findViewById(R.id.receive_place);
		goodsName = (TextView) findViewById(R.id.goods_name);
		totalPrice=(TextView) findViewById(R.id.total_price);
		taskPrice=(TextView) findViewById(R.id.task_price);
		sendPhone = (TextView) findViewById(R.id.send_phone);
		sendPhone_ll = (RelativeLayout) findViewById(R.id.send_phone_ll);
		sendPhone_ll.setOnClickListener(this);
		receive_phone_ll = (RelativeLayout) findViewById(R.id.receive_phone_ll);
		receive_phone_ll.setOnClickListener(this);
		sendPlace = (TextView) findViewById(R.id.send_place);
		sendPlaceTv = (TextView) findViewById(R.id.send_place_tv);
		time = (TextView) findViewById(R.id.time);
		explain = (TextView) findViewById(R.id.explain);
		time_tv = (TextView) findViewById(R.id.time_tv);
		explain_ll = (LinearLayout) findViewById(R.id.explain_ll);
		explain_view = findViewById(R.id.explain_view);
		total_price_ll = (LinearLayout) findViewById(R.id.total_price_ll);
		send_call_iv = (ImageView) findViewById(R.id.send_call_iv);
		receive_call_iv = (ImageView) findViewById(R.id.receive_call_iv);
		distance1TextView = (TextView) findViewById(R.id.distance1);
		distance2TextView = (TextView) findViewById(R.id.distance2);
		submit_btn = (Button) findViewById(R.id.submit);
		submit_btn.setOnClickListener(this);

		ExitUtil.getInstant().addToPool(act);
		// The Intent extras are read after all views are bound, and getOrderDetail runs last
		// because its reply writes into those views and fields.
		Intent intent=getIntent();
		id = intent.getStringExtra("id");
		backType = intent.getStringExtra("backType");
		orderType = intent.getStringExtra("orderType");
		orderStatus = intent.getStringExtra("orderStatus");
		distance1 = intent.getStringExtra("distance1");
		distance2 = intent.getStringExtra("distance2");
		getOrderDetail();

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.submit://接单or进入聊天
			String btn_operate = submit_btn.getText().toString();
			if(btn_operate.equals("接单"))
			{
				String isauth = ShareUtil.getInstance(act).getUserIsAuth();
				// Only the value "99" goes straight to acceptOrder; every other value opens a
				// dialog whose yes button leads to UserInfoPerfectActivity.
				if(isauth.equals("99")){
					acceptOrder();
				}else{
					final Dialog dialog = new AlertDialog.Builder(this).create();
					dialog.setCancelable(false);
					dialog.show();
					dialog.getWindow().setContentView(R.layout.act_dialog_yijia);
					TextView content = (TextView) dialog.getWindow().findViewById(R.id.dialog_title);
					// Each listed value sets a matching message; a value not listed leaves the
					// dialog title as the layout defines it.
					if(isauth.equals("0")){
						content.setText("您的身份认证信息未提交，请完善身份信息并提交。审核通过后便可接单!");
					}else if(isauth.equals("3")){
						content.setText("您的免冠照片信息未通过审核，请重新提交该信息；审核通过后便可接单!");
					}else if(isauth.equals("7")){
						content.setText("您的手持身份证照片信息未通过审核，请重新提交该信息；审核通过后便可接单!");
					}else if(isauth.equals("4")){
						content.setText("您的身份证正面照片信息未通过审核，请重新提交该信息；审核通过后便可接单!");
					}else if(isauth.equals("5")){
						content.setText("您的身份证反面照片信息未通过审核，请重新提交该信息；审核通过后便可接单!");
					}else if(isauth.equals("6")){
						content.setText("您的身份认证信息正在审核中，审核通过后便可接单!");
					}
					dialog.getWindow().findViewById(R.id.tv_yes).setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent i = new Intent(act, UserInfoPerfectActivity.class);
							startActivity(i);
							dialog.dismiss();
						}
					});
					dialog.getWindow().findViewById(R.id.tv_no).setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
						}
					});
				}
			}
			else if(btn_operate.equals("进入订单"))
			{
				Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
						.appendPath("conversation1").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
						.appendQueryParameter("targetId", ShareUtil.getInstance(act).getXiadanId()).appendQueryParameter("title", "41").build();
				Intent i = new Intent("android.intent.action.VIEW", uri);
				startActivity(i);
			}

			break;
		case R.id.send_phone_ll:
			final Dialog dialog = new AlertDialog.Builder(act).create();
			dialog.setCancelable(false);
			dialog.show();
			dialog.getWindow().setContentView(R.layout.act_dialog_yijia);
			TextView sendcontent=(TextView) dialog.getWindow().findViewById(R.id.dialog_title);
			sendcontent.setText("确定联系发货人？\n"+sendPhone.getText().toString());
			dialog.getWindow().findViewById(R.id.tv_yes).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					String string_phoneNum = sendPhone.getText().toString();
					// ACTION_CALL places the call directly instead of opening the dialer, which is
					// why a confirmation dialog is shown first.
					Intent intent = new Intent(Intent.ACTION_CALL , Uri.parse("tel:" + string_phoneNum));
					startActivity(intent);
					dialog.dismiss();

				}
			});
			dialog.getWindow().findViewById(R.id.tv_no).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			break;
		case R.id.receive_phone_ll:
			final Dialog dialog1 = new AlertDialog.Builder(act).create();
			dialog1.setCancelable(false);
			dialog1.show();
			dialog1.getWindow().setContentView(R.layout.act_dialog_yijia);
			TextView receivecontent=(TextView) dialog1.getWindow().findViewById(R.id.dialog_title);
			receivecontent.setText("确定联系收货人？\n"+receivePhone.getText().toString());
			dialog1.getWindow().findViewById(R.id.tv_yes).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					String string_phoneNum = receivePhone.getText().toString();
					Intent intent = new Intent(Intent.ACTION_CALL , Uri.parse("tel:" + string_phoneNum));
					startActivity(intent);
					dialog1.dismiss();

				}
			});
			dialog1.getWindow().findViewById(R.id.tv_no).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog1.dismiss();
				}
			});
			break;
		case R.id.top_back:
			
			Intent backIntent;
			// Completed orders (status "4") return to MyOrderListActivity and all others to
			// MainActivity; onKeyDown repeats the same routing for the hardware back key.
			if(orderStatus.equals("4")){
				backIntent = new Intent(act,MyOrderListActivity.class);
			}else{
				backIntent = new Intent(act,MainActivity.class);
			}
			backIntent.putExtra("backType", backType);
			startActivity(backIntent);
			act.finish();
			break;
		case R.id.top_call_kefu:
			final Dialog dialog_kefu = new AlertDialog.Builder(act).create();
			dialog_kefu.setCancelable(false);
			dialog_kefu.show();
			dialog_kefu.getWindow().setContentView(R.layout.act_dialog_yijia);
			TextView kefu=(TextView) dialog_kefu.getWindow().findViewById(R.id.dialog_title);
			// The support number appears both in the message and in the dialed URI, so the two
			// strings must be changed together.
			kefu.setText("确定联系客服？\n4000000000");
			dialog_kefu.getWindow().findViewById(R.id.tv_yes).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					String s="4000000000";
					Intent intent = new Intent(Intent.ACTION_CALL , Uri.parse("tel:" + s));
					startActivity(intent);
					dialog_kefu.dismiss();

				}
			});
			dialog_kefu.getWindow().findViewById(R.id.tv_no).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog_kefu.dismiss();
				}
			});
			break;
		default:
			break;
		}
	}
	/**
	 * Shows the loading dialog and posts the order id and type; the reply arrives as handler
	 * message 1, which dismisses the dialog.
	 */
	private void getOrderDetail()
	{
		loadDialog.show();
		final HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id",id);
		map.put("order_type",orderType);
		// The token is added only when a push id is stored; an empty id sends the request without
		// it.
		if(ShareUtil.getInstance(act).getJpushId().length()!=0)
		map.put("token",ShareUtil.getInstance(act).getJpushId());
		try {	
			// If doPostAsyn throws, the error is only printed, no handler message is sent, and the
			// loading dialog stays open.
			HttpUtils.doPostAsyn(
					BaseConstant.YUMING+"/buy_order.php?action=find",
					HttpUtils.mapToStr(map),
					new HttpUtils.CallBack()
					{

						@Override
						public void onRequestComplete(String result) {
							//将返回结果交给handler处理
							Message msg = handler.obtainMessage();    
							msg.what = 1;    
							Bundle data = new Bundle();    
							data.putString("orderDetailResult", result); 
							msg.setData(data);    
							msg.sendToTarget(); 
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the courier id, order number, type, accept time and both distances in metres; the
	 * reply arrives as handler message 2.
	 */
	private void acceptOrder()
	{
		final HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("express_id",ShareUtil.getInstance(act).getUserId());
		map.put("order_sn",orderSn);
		map.put("order_type",orderType);
		Date date = new Date();
		current1 = date.getTime();
		map.put("express_time",current1+"");
		// The distance text must contain a full-width colon followed by a number and "千米", e.g.
		// "距离：2.5千米" gives "2.5", which becomes 2500.0 metres and is sent as "2500.0".
		float d1 = Float.parseFloat(distance1.split("：")[1].replace("千米", ""))*1000;
		map.put("adistance",d1+"");
		float d2 = Float.parseFloat(distance2.split("：")[1].replace("千米", ""))*1000;
		map.put("bdistance",d2+"");
		if(ShareUtil.getInstance(act).getJpushId().length()!=0)
		map.put("token",ShareUtil.getInstance(act).getJpushId());
		try {	
			HttpUtils.doPostAsyn(
					BaseConstant.YUMING+"/order_record.php?action=jiedan",
					HttpUtils.mapToStr(map),
					new HttpUtils.CallBack()
					{
						@Override
						public void onRequestComplete(String result) {
							//将返回结果交给handler处理
							Message msg = handler.obtainMessage();    
							msg.what = 2;    
							Bundle data = new Bundle();    
							data.putString("acceptOrderResult", result); 
							msg.setData(data);    
							msg.sendToTarget(); 
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Only the back key is consumed and returns true after the same routing as top_back; every
		// other key returns false without calling the superclass.
		boolean isgo = false;
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent backIntent;
			if(orderStatus.equals("4")){
				backIntent = new Intent(act,MyOrderListActivity.class);
			}else{
				backIntent = new Intent(act,MainActivity.class);
			}
			backIntent.putExtra("backType", backType);
			startActivity(backIntent);
			act.finish();
			isgo = true;
		}
		return isgo;
	}
}
