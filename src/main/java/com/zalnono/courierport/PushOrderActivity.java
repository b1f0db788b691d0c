/*
 * Shows one pushed delivery order on a dialog-like screen, loads its details from the server,
 * reads a summary aloud and lets the courier accept or reject it. onCreate runs initview, which
 * reads the order id, type and two distances from the launching Intent and then calls
 * getOrderDetail. The network reply comes back to handler as message 1, which fills the views,
 * enables accept and starts the speech. Pressing accept checks the stored identity status and
 * either calls acceptOrder, whose reply returns as message 2, or shows an explanatory dialog. The
 * order number that acceptOrder posts is read back from the orderNum view, so the details must
 * arrive first.
 */
package com.zalnono.courierport;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.zalnono.courierport.baseutils.ExitUtil;
import com.zalnono.courierport.baseutils.HttpUtils;
import com.zalnono.courierport.utils.BaseConstant;
import com.zalnono.courierport.utils.MyLog;
import com.zalnono.courierport.utils.ShareUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PushOrderActivity extends Activity implements View.OnClickListener {
	protected static final String TAG = "PushOrderActivity";
	/**
	 * Set to this activity in initview; handler, listeners and requests use it as the Context and
	 * to finish the screen.
	 */
	private Activity act;

	private TextView cancel;
	private TextView accept;
	private TextView orderNum;// 订单号
	private TextView orderType;// 订单类型
	private TextView send_place_tv;// 发货地/购买地
	private TextView send_place;// 发货地/购买地
	private TextView distance1TextView;// 距您
	private TextView goods_name;// 物品
	private TextView receive_place;// 收货地址
	private TextView distance2TextView;// 距购买地/发货地
	private TextView time;// 要求送达时间
	private LinearLayout total_price_ll;// 总费用
	private View view;
	private TextView total_price;// 总费用
	private TextView task_price;// 任务费用
	private TextView heat_box;//保温箱

	/**
	 * Intent extras read once in initview; distance1 and distance2 are metre strings that message
	 * 1 parses and acceptOrder sends back unchanged.
	 */
	private String id;
	private String order_type;
	private String distance1;
	private String distance2;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉TitleBar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.push_order);
		initview();

	}

	@Override
	protected void onResume() {
		super.onResume();
	
	}

	@Override
	protected void onPause() {
		super.onPause();
	
	}
	@Override
	protected void onDestroy() {
		// Speech is stopped before the synthesizer is released, so an announcement still playing
		// ends with the screen; mTts is assigned in initview, which onCreate runs.
		mTts.stopSpeaking();
		// 退出时释放连接
		mTts.destroy();
		super.onDestroy();
	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initview() {
		act = this;
		//点击Activity以外不可以退出Activity
		act.setFinishOnTouchOutside(false);
		//语音播放
		mTts = SpeechSynthesizer.createSynthesizer(act, null);
		
		heat_box = (TextView) findViewById(R.id.heat_box);
		cancel = (TextView) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);

		accept = (TextView) findViewById(R.id.accept);
		accept.setOnClickListener(this);
		// Accepting needs the order number, so it waits for the order's details.
		accept.setEnabled(false);

		orderNum = (TextView) findViewById(R.id.ordernum);

		orderType = (TextView) findViewById(R.id.order_type);
		send_place_tv = (TextView) findViewById(R.id.send_place_tv);
		send_place = (TextView) findViewById(R.id.send_place);
		distance1TextView = (TextView) findViewById(R.id.distance1);
		receive_place = (TextView) findViewById(R.id.receive_place);
		distance2TextView = (TextView) findViewById(R.id.distance2);
		goods_name = (TextView) findViewById(R.id.goods_name);
		time = (TextView) findViewById(R.id.time);

		total_price_ll = (LinearLayout) findViewById(R.id.total_price_ll);
		view = findViewById(R.id.view);
		total_price = (TextView) findViewById(R.id.total_price);
		task_price = (TextView) findViewById(R.id.task_price);
		Intent intent = this.getIntent();
		id = intent.getStringExtra("id");
		order_type = intent.getStringExtra("order_type");
		distance1 = intent.getStringExtra("distance1");
		distance2 = intent.getStringExtra("distance2");

		// The detail request starts only after every view and extra is set, because its reply
		// handler writes to those views and parses the distances.
		getOrderDetail();
		//添加Activity到统一管理列表
		ExitUtil.getInstant().addToPool(act);

	}

	/**
	 * Built as a field initializer while the activity is constructed on the main thread, so it
	 * handles messages there. Both HTTP callbacks post to it, with what 1 for details or 2 for
	 * acceptance and the raw reply string in the Bundle, so views are touched only here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			Bundle data;
			JSONObject json = null;
			String code = "";
			String orderDetailResult;
			String acceptOrderResult;
			switch (msg.what) {
			case 1:// 订单详情
				data = msg.getData();
				orderDetailResult = data.getString("orderDetailResult");
				MyLog.e("订单详情是=" + orderDetailResult + "=================1");
				// A null reply is only logged; accept then stays disabled and nothing is spoken.
				if (orderDetailResult != null) {
					try {
						json = new JSONObject(orderDetailResult);
						code = json.getString("code");
						// Only code 204 fills the screen, 205 shows the server message and any
						// other code does nothing. Any exception while parsing or filling, such as
						// a missing JSON key or a non-numeric distance, is caught below and shown
						// as a toast, and views already set keep their values.
						if (code.equals("204")) {
							JSONObject obj = new JSONObject(json.getString("data"));
							orderNum.setText(obj.getString("order_sn"));
							// Accept is enabled as soon as the order number is shown and before
							// the rest is parsed, so it stays enabled even if a later step throws.
							accept.setEnabled(true);
							receive_place.setText(obj.getString("receive_shop_address"));
							goods_name.setText(obj.getString("goods_name"));
							//根据保温箱标识显示
							String box=obj.getString("is_show_in");
							if (box.equals("1")) {
								heat_box.setVisibility(View.VISIBLE);
							}else{
								heat_box.setVisibility(View.GONE);
							}
							//距离单位的转换m->km
							float dis1 = Float.parseFloat(distance1) / 1000;
							float dis2 = Float.parseFloat(distance2) / 1000;
							//保留小数点后两位
							BigDecimal b1 = new BigDecimal(dis1);
							dis1 = b1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
							BigDecimal b2 = new BigDecimal(dis2);
							dis2 = b2.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
				
							distance1TextView.setText("距您：" + dis1 + "千米");
							String receiveTimeString = obj.getString("receive_time");
							String speakBegin = "";
							// The order_type extra picks the layout: 1 shows the purchase address,
							// buy fee and goods cost; 2 shows the sender address and send fee and
							// hides the total-cost row and its divider view.
							if (order_type.equals("1")) {//买单的情况
								orderType.setText("买");
								distance2TextView.setText("距离购买地：" + dis2+ "千米");
								//预约标识为1时即时购买，其他均为预约购买，时间显示及语音播报也就不同
								if (receiveTimeString.equals("1")) {
									time.setText("立即购买(接单后一小时内送达)");
									speakBegin = "实时购买，从";
								} else {
									speakBegin = "预约购买，从";
									// A receive_time other than "1" is read as Unix seconds,
									// multiplied by 1000 for the millisecond-based formatter and
									// shown in the device's default time zone.
									long time1 = Long.parseLong(receiveTimeString);
									SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
									String format_time = dateFormat.format(time1 * 1000);
									time.setText(format_time + "(预约)");
								}
								task_price.setText(obj.getString("buy_money")
										+ "元");
								send_place_tv.setText("购买地址");
								send_place.setText(obj.getString("buy_shop_address"));
								//是否显示商品费用
								if (obj.getString("is_show_money").equals("1")) {
									total_price.setText(obj.getString("goods_moeny") + "元");
								}else if(obj.getString("is_show_money").equals("2")){
									
									total_price.setText("线下支付");
									
									total_price.setTextColor(getResources().getColor(R.color.red));
								}
							} else if (order_type.equals("2")) {//送单的情况
								orderType.setText("送");
								distance2TextView.setText("距离发货地：" + dis2+ "千米");
								//预约标识为1时即时取货，其他均为预约取货，时间显示及语音播报也就不同
								if (receiveTimeString.equals("1")) {
									time.setText("立即取货(接单后一小时内送达)");
									speakBegin = "实时取货，从";
								} else {
									speakBegin = "预约取货，从";
									long time1 = Long.parseLong(receiveTimeString);
									SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
									String format_time = dateFormat.format(time1 * 1000);
									time.setText(format_time);
								}
								task_price.setText(obj.getString("send_money")
										+ "元");
								send_place_tv.setText("发货地址");
								send_place.setText(obj.getString("send_shop_address"));
								//隐藏总费用相关信息
								total_price_ll.setVisibility(View.GONE);
								view.setVisibility(View.GONE);
							}

							// The multiplier divides the fee text just set, with its 元 suffix
							// stripped, by primary_money: a fee of 12 and primary_money 8 give
							// 1.5, spoken as 1.5倍. A primary_money of 0 yields Infinity or NaN
							// rather than an exception, since this is double division.
							String origin = obj.getString("primary_money");
							String task = task_price.getText().toString()
									.replace("元", "");
							//计算倍数
							String beiString = String.valueOf(Double.parseDouble(task) / Double.parseDouble(origin));
							beiString += "倍";
							//语音播报
							
							mTts.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan"); 
							//设置语速
							mTts.setParameter(SpeechConstant.SPEED, "20");
							//设置音调
							mTts.setParameter(SpeechConstant.PITCH, "50");
							//设置音量
							mTts.setParameter(SpeechConstant.VOLUME, "100");
							//设置云端
							 mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
							// money_flag 0 speaks only the route and fee; any other value adds the
							// multiplier before the fee. The text reuses the address and fee views
							// filled above, so it must come after both type branches.
							String moneyFlag = obj.getString("money_flag");
							if (moneyFlag.equals("0")) {
								mTts.startSpeaking(speakBegin + send_place.getText().toString() + "到" + receive_place.getText().toString() + ",配送费" + task_price.getText().toString(), mSynListener);
								} else {
								mTts.startSpeaking(speakBegin + send_place.getText().toString() + "到" + receive_place.getText().toString() + "," + beiString + "配送费" + task_price.getText().toString(), mSynListener);
							}
						} else if (code.equals("205")) {
							
							Toast.makeText(act, json.getString("message"),
									Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						Toast.makeText(act, e.toString(),
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Log.e(TAG, "网络连接失败，请检查网络");
				}
				break;
			case 2:// 接单结果
				data = msg.getData();
				acceptOrderResult = data.getString("acceptOrderResult");
				MyLog.e("接单结果是=" + acceptOrderResult + "=================1");
				if (acceptOrderResult != null) {
					try {
						json = new JSONObject(acceptOrderResult);
						code = json.getString("code");
						// Code 200 returns to MainActivity with backType 1 and closes this screen;
						// 201 only shows the server message and leaves the order open for another
						// try.
						if (code.equals("200")) {
							
							Intent backIntent =new Intent(act,MainActivity.class);
							backIntent.putExtra("backType", "1");
							startActivity(backIntent);
							Toast.makeText(act, json.getString("message"),
									Toast.LENGTH_SHORT).show();
							act.finish();
						} else if (code.equals("201")) {
							
							Toast.makeText(act, json.getString("message"),
									Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						Toast.makeText(act, e.toString(),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Log.e(TAG, "网络连接失败，请检查网络");
				}
				break;
		
			default:
				break;
			}
		};
	};

	SpeechSynthesizer mTts; // 语音合成对象
	private static final String APPID="appid=YOUR_APP_ID";//科大讯飞语音id
	/**
	 * 合成回调监听。
	 */
	private SynthesizerListener mSynListener = new SynthesizerListener() {
		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos,
				String info) {
		}

		@Override
		public void onCompleted(SpeechError error) {// 播报完成回调
		}

		@Override
		public void onSpeakBegin() {// 播报开始回调
		
		}

		@Override
		public void onSpeakPaused() {// 播报暂停回调
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {// 播报进度回调
			if (percent == 100) {// 播放完成
				mSynListener.onSpeakBegin();
			}

		}

		@Override
		public void onSpeakResumed() {// 继续播报回调
		}

		@Override
		public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:// 点击拒绝
			// Rejecting only closes the screen; no request is sent.
			act.finish();
			break;
		case R.id.accept:// 点击接单
			// The stored identity status decides acceptance: only 99 sends the request. Every
			// other value opens a dialog, with a specific message for 0 and 3 to 7 and the
			// layout's own title text for anything else.
			String infoPerfect = ShareUtil.getInstance(act).getUserIsAuth();
			if (infoPerfect.equals("99")) {
				acceptOrder();//资料完善包含接单功能
			} else{
				final Dialog dialog = new AlertDialog.Builder(this).create();
				dialog.setCancelable(false);// 此方法可以设定弹出的框是否可以用“Back”按键取消
				// show() must come before the window content is replaced, because AlertDialog
				// builds its own content on first show and would cover a layout set earlier.
				dialog.show();
				// 关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局
                dialog.getWindow().setContentView(R.layout.act_dialog_yijia);
                TextView contentTextView = (TextView) dialog.getWindow().findViewById(R.id.dialog_title);
                if (infoPerfect.equals("0")) {
					contentTextView.setText("您的身份认证信息未提交，请完善身份信息并提交。审核通过后便可接单!");
				}else if (infoPerfect.equals("3")) {
					contentTextView.setText("您的免冠照片信息未通过审核，请重新提交该信息；审核通过后便可接单!");
				}else if (infoPerfect.equals("7")) {
					contentTextView.setText("您的手持身份证照片信息未通过审核，请重新提交该信息；审核通过后便可接单!");
				}else if (infoPerfect.equals("4")) {
					contentTextView.setText("您的身份证正面照片信息未通过审核，请重新提交该信息；审核通过后便可接单!");
				}else if (infoPerfect.equals("5")) {
					contentTextView.setText("您的身份证反面照片信息未通过审核，请重新提交该信息；审核通过后便可接单!");
				}else if (infoPerfect.equals("6")) {
					contentTextView.setText("您的身份认证信息正在审核中，审核通过后便可接单!");
				}
    
                // Yes opens the profile-completion screen and closes the dialog while this order
                // screen stays behind it; No only closes the dialog.
                dialog.getWindow().findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intentPerfect = new Intent(act,UserInfoPerfectActivity.class);
						startActivity(intentPerfect);
						dialog.dismiss();
					}
				});
                dialog.getWindow().findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
			
			}
			break;
		default:
			break;
		}

	}

	// 订单详情
	private void getOrderDetail() {
		// The body comes from the Intent extras; the push token is added only when the stored push
		// ID is non-empty.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("order_type", order_type);
		if (ShareUtil.getInstance(act).getJpushId().length() != 0) {
			map.put("token", ShareUtil.getInstance(act).getJpushId());
		}
		try {
			// The reply string is wrapped in message 1 and handed to handler, so all parsing and
			// view updates run on the main thread.
			HttpUtils.doPostAsyn(BaseConstant.YUMING+"/buy_order.php?action=find",
					HttpUtils.mapToStr(map), new HttpUtils.CallBack() {
						@Override
						public void onRequestComplete(String result) {
							Message msg = handler.obtainMessage();
							msg.what = 1;
							Bundle data = new Bundle();
							data.putString("orderDetailResult", result);
							msg.setData(data);
							msg.sendToTarget();
						}
					});
		} catch (Exception e) {
			// If the request cannot be started, the error is only printed and accept stays
			// disabled.
			e.printStackTrace();
		}

	}

	// 点击接单后上传信息
	private void acceptOrder() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("express_id", ShareUtil.getInstance(act).getUserId());
		// order_sn comes from the view filled by the detail response; accept is enabled only once
		// message 1 has filled it.
		map.put("order_sn", orderNum.getText().toString());
		map.put("order_type", order_type);
		Date date=new Date();//获取当前的系统时间
		// express_time is the device clock in milliseconds since the epoch, whereas receive_time
		// above is read as seconds.
		long current1 = date.getTime();
		map.put("express_time",current1 + "");// 接单时间
		// The distances go back as the raw metre strings from the Intent, not the rounded
		// kilometres shown on screen.
		map.put("adistance", distance1);
		map.put("bdistance", distance2);
		if (ShareUtil.getInstance(act).getJpushId().length() != 0) {
			map.put("token", ShareUtil.getInstance(act).getJpushId());
		}
		try {
			// The reply reaches handler as message 2, where code 200 closes this screen.
			HttpUtils.doPostAsyn(BaseConstant.YUMING+ "/order_record.php?action=jiedan",
					HttpUtils.mapToStr(map), new HttpUtils.CallBack() {

						@Override
						public void onRequestComplete(String result) {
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
	
}
