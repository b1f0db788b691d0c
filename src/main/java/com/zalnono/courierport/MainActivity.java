/*
 * Runs the courier's main screen: a pull-to-refresh order list that shows either all open orders
 * or the courier's own tasks, with a side drawer, a message icon and order acceptance. Every
 * request is an asynchronous POST whose callback wraps the raw reply in a Message with a what code
 * for handler. handleMessage then parses the JSON and updates the views and the shared row list.
 * Two Timers only post tick messages: one for the location upload every 3 s and one for the unread
 * check every 20 s. bottomType and page are the shared state that tab clicks, pull gestures and a
 * successful accept read and reset.
 */
package com.zalnono.courierport;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalnono.courierport.app.MyApplication;
import com.zalnono.courierport.base.BaseAct;
import com.zalnono.courierport.baseutils.BaseImageUtils;
import com.zalnono.courierport.baseutils.ExitUtil;
import com.zalnono.courierport.baseutils.HttpUtils;
import com.zalnono.courierport.baseviews.CircleImageView;
import com.zalnono.courierport.model.MainOrderListModel;
import com.zalnono.courierport.utils.BaseConstant;
import com.zalnono.courierport.utils.MyLog;
import com.zalnono.courierport.utils.ShareUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 全部订单页
 */
public class MainActivity extends BaseAct implements View.OnClickListener {
	protected static final String TAG = "MainActivity";
	private TextView myTaskTextView, refreshTextView; // 底部我的任务文字,刷新文字
	private DrawerLayout mDrawerLayout;
	private TextView phonenumeber, setting, authenticate, mymoney, endorder, invitefriend, report, explain,inviterecharge;// 电话号码,设置,认证,我的钱包,我的订单,邀请好友,投诉与建议,管理说明,邀请充值
	private ImageView top_msg, setting_iv, authenticate_iv, mymoney_iv, endorder_iv, invitefriend_iv, report_iv,
			inviterecharge_iv,explain_iv, myTaskImageView, refreshImageView, top_persenal_center; // 顶部消息,侧滑栏各项图片,底部我的任务和刷新图片,顶部个人中心
	private CircleImageView usermine_setlogo; // 侧滑栏的头像
	private BaseAdapter adapter;
	private LinearLayout myTask, refresh;
	private RelativeLayout ll_personal_setting, ll_personal_authenticate, ll_personal_mymoney, ll_personal_endorder,
			ll_personal_invitefriend, ll_personal_report,ll_personan_inviterecharge, ll_personal_explain; // 控制侧滑的布局
	/**
	 * The rows on screen. Each successful list reply builds a new ArrayList, assigns it here and
	 * hands that same object to a new ListAdapter, so this field and the adapter share one list.
	 */
	private ArrayList<MainOrderListModel> mMainOrderListModel; // 订单列表
	private PullToRefreshListView lv; // 下拉列表数据
	/**
	 * bottomType "1" means the my-tasks tab and "2" the all-orders tab; pull gestures pick their
	 * request from it, and every screen opened from here gets it as backType. infoPerfect is read
	 * from ShareUtil once in initView, so a value later stored by handler case 2 only takes effect
	 * in a later MainActivity. "99" unlocks order details and accepting; other values choose the
	 * dialog text.
	 */
	private String bottomType, infoPerfect;// 底部选中的是我的任务1还是刷新2,判断是否完善资料
	/**
	 * Shown by the two order-list requests and dismissed from their callbacks once the result
	 * message has been sent.
	 */
	private Dialog loadDialog; // 加载弹框
	/**
	 * Pulling up increments page, and pulling down, tapping either bottom tab or taking an order
	 * resets it to 1. The two order-list requests send it; the message poll always asks for page 1.
	 */
	private int page = 1; // 页数，默认是1

	/**
	 * BaseAct hooks: the layout to inflate, the title text and false from isBack.
	 */
	@Override
	protected int setContent() {
		return R.layout.activity_main;
	}

	@Override
	protected String setTitle() {
		return "全部订单";
	}

	@Override
	protected boolean isBack() {
		return false;
	}

	/**
	 * Runs startup in this order: push init only when getIsAccept is "1", the chat token request,
	 * the infoPerfect read, the loading dialog and both timers. Then it binds the views, makes an
	 * immediate message check and starts the first list load, choosing the tab from the backType
	 * extra.
	 */
	@Override
	protected void initView() {
		act = this;
		if (ShareUtil.getInstance(act).getIsAccept().equals("1")) {
			JPushInterface.init(getApplicationContext()); // 初始化极光推送
		}
		getrongyuntoken(ShareUtil.getInstance(act).getUserId()); // 获取融云请求
		infoPerfect = ShareUtil.getInstance(act).getUserIsAuth(); // 判断用户信息是否完善过
		loadDialog = createLoadingDialog(act);
		// First tick 3 s after this call, then every 3 s. The timer fields already exist because
		// field initializers run before initView.
		locationTimer.schedule(locationTask, 3000, 3000); // 坐标更新
		// 20 s delay and period; the getMsgData call after view binding covers the time before the
		// first tick.
		msgTimer.schedule(msgTask, 20000, 20000); // 消息轮询
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
		// The listener only logs state changes, offsets and open/close. The drawer itself is
		// opened in onClick and closed before each navigation.
		mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {// 监听菜单变化的方法
			// onDrawerSlide的参数slideOffset表示slider移动的偏移量[0,1]
			@Override
			public void onDrawerStateChanged(int newState) {
				Log.i("drawer", "drawer的状态：" + newState);
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				Log.i("drawer", slideOffset + "");
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				Log.i("drawer", "抽屉被完全打开了！");
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				Log.i("drawer", "抽屉被完全关闭了！");
			}
		});
		phonenumeber = (TextView) findViewById(R.id.phonenumeber); // 侧滑栏上的电话号码
		usermine_setlogo = (CircleImageView) findViewById(R.id.usermine_setlogo); // 侧滑栏上的头像
		top_persenal_center = (ImageView) findViewById(R.id.top_persenal_center); // 顶部的个人信息
		top_persenal_center.setVisibility(View.VISIBLE);
		top_persenal_center.setOnClickListener(this);
		top_msg = (ImageView) findViewById(R.id.top_msg); // 顶部的消息
		top_msg.setVisibility(View.VISIBLE);
		top_msg.setImageResource(R.drawable.icon_msg2x);
		top_msg.setOnClickListener(this);
		myTask = (LinearLayout) findViewById(R.id.my_task_rl); // 底部的我的任务
		myTask.setOnClickListener(this);
		myTaskImageView = (ImageView) findViewById(R.id.my_task_iv); // 底部的我的任务图片
		myTaskTextView = (TextView) findViewById(R.id.my_task); // 底部的我的任务文字
		refresh = (LinearLayout) findViewById(R.id.refresh_rl); // 底部的刷新
		refresh.setOnClickListener(this);
		refreshImageView = (ImageView) findViewById(R.id.refresh_iv); // 底部的刷新图片
		refreshTextView = (TextView) findViewById(R.id.refresh); // 底部的刷新文字
		// 侧滑栏上的控制按钮的初始化
		ll_personal_authenticate = (RelativeLayout) findViewById(R.id.ll_personal_authenticate); // 个人认证
		authenticate = (TextView) findViewById(R.id.authenticate); // 个人认证文字
		authenticate_iv = (ImageView) findViewById(R.id.authenticate_iv); // 个人认证图片
		ll_personal_authenticate.setOnClickListener(this);
		ll_personal_mymoney = (RelativeLayout) findViewById(R.id.ll_personal_mymoney); // 我的钱包
		mymoney_iv = (ImageView) findViewById(R.id.mymoney_iv); // 我的钱包图片
		mymoney = (TextView) findViewById(R.id.mymoney); // 我的钱包文字
		ll_personal_mymoney.setOnClickListener(this);
		ll_personal_endorder = (RelativeLayout) findViewById(R.id.ll_personal_endorder); // 我的订单
		endorder_iv = (ImageView) findViewById(R.id.endorder_iv); // 我的订单图片
		endorder = (TextView) findViewById(R.id.endorder); // 我的订单文字
		ll_personal_endorder.setOnClickListener(this);
		ll_personal_invitefriend = (RelativeLayout) findViewById(R.id.ll_personal_invitefriend); // 邀请好友
		invitefriend_iv = (ImageView) findViewById(R.id.invitefriend_iv); // 邀请好友图片
		invitefriend = (TextView) findViewById(R.id.invitefriend); // 邀请好友文字
		ll_personal_invitefriend.setOnClickListener(this);
		ll_personan_inviterecharge = (RelativeLayout) findViewById(R.id.ll_personal_inviterecharge); // 邀请充值
		inviterecharge_iv = (ImageView) findViewById(R.id.inviterecharge_iv);
		inviterecharge = (TextView) findViewById(R.id.inviterecharge);
		ll_personan_inviterecharge.setOnClickListener(this);
		ll_personal_report = (RelativeLayout) findViewById(R.id.ll_personal_report); // 投诉与建议
		report_iv = (ImageView) findViewById(R.id.report_iv); // 投诉与建议图片
		report = (TextView) findViewById(R.id.report); // 投诉与建议文字
		ll_personal_report.setOnClickListener(this);
		ll_personal_explain = (RelativeLayout) findViewById(R.id.ll_personal_explain); // 管理说明
		explain_iv = (ImageView) findViewById(R.id.explain_iv); // 管理说明图片
		explain = (TextView) findViewById(R.id.explain); // 管理说明文字
		ll_personal_explain.setOnClickListener(this);
		ll_personal_setting = (RelativeLayout) findViewById(R.id.ll_personal_setting); // 设置
		setting_iv = (ImageView) findViewById(R.id.setting_iv); // 设置图片
		setting = (TextView) findViewById(R.id.setting); // 设置文字
		ll_personal_setting.setOnClickListener(this);
		mMainOrderListModel = new ArrayList<MainOrderListModel>();
		lv = (PullToRefreshListView) findViewById(R.id.order_lv);
		// One immediate check, so the icon turns red for unread messages without waiting 20 s for
		// the first poll tick.
		getMsgData(); // 未读消息

		// 底部控制按钮图片和文字显示
		if (getIntent().getStringExtra("backType").equals("1")) {
			// The starting intent must carry a backType extra, since equals is called on it
			// directly and a missing extra throws NullPointerException. "1" opens on my tasks and
			// any other value on all orders. Each branch styles both tabs so that exactly one
			// looks selected.
			this.bottomType = "1";
			myTaskImageView.setImageResource(R.drawable.icon_main_my_task_selected);// 我的任务图片显示
			myTaskTextView.setTextColor(act.getResources().getColor(R.color.low_blue)); // 我的任务文字是选择的
			refreshImageView.setImageResource(R.drawable.icon_main_refresh2x); // 刷新图片显示
			refreshTextView.setTextColor(act.getResources().getColor(R.color.black)); // 刷新文字未选择
			getCurrentOrderListData();
		} else {
			this.bottomType = "2";
			myTaskImageView.setImageResource(R.drawable.icon_main_my_task2x); // 我的任务图片显示
			myTaskTextView.setTextColor(getResources().getColor(R.color.black)); // 我的任务文字未选择
			refreshImageView.setImageResource(R.drawable.icon_main_refresh_selected); // 刷新图片显示
			refreshTextView.setTextColor(getResources().getColor(R.color.low_blue)); // 刷新文字是选择的
			getMainOrderListData();// 接口调用默认显示全部订单
		}

		// 下拉刷新，首先设置刷新
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@SuppressWarnings("unchecked")
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				//获取页数 
				page = 1;
				// Pull-down starts again at page 1, so the reply replaces the list instead of
				// adding to it.
				if(bottomType=="2"){
					getMainOrderListData();
				}else{
					//获取数据接口
					getCurrentOrderListData();
				}
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				//获取页数加1 
				page = page + 1;
				// Pull-up asks for the next page: with 10 rows shown, page becomes 2, and a reply
				// of 10 rows yields 20 rows with the old 10 first. page is not set back when the
				// reply is not "200", so the next pull-up asks for page 3.
				if(bottomType=="2"){
					getMainOrderListData();
				}else{
					getCurrentOrderListData();
				}
			}
		});
		// 上拉+下拉
		lv.setMode(PullToRefreshBase.Mode.BOTH);
		
		// 点击itemlistview
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				
				// Row data is read back from the row's own TextViews, including the hidden itemId,
				// order_status, order_sn and xiadan_id that getView fills, rather than from the
				// adapter list. Both distance strings already end in "千米".
				TextView id = (TextView) view.findViewById(R.id.itemId); // 订单id
				String idString = id.getText().toString();
				TextView orderTypeTextView = (TextView) view.findViewById(R.id.start_place_tv);
				String startPlaceTv = orderTypeTextView.getText().toString(); // 买：或者发：
				TextView orderStatusTextView = (TextView) view.findViewById(R.id.order_status);
				String orderStatusString = orderStatusTextView.getText().toString();
				TextView distance1TextView = (TextView) view.findViewById(R.id.distance_to_user);
				String distance1 = distance1TextView.getText().toString(); // 订单中获取距离自己的距离
				TextView distance2TextView = (TextView) view.findViewById(R.id.distance_to_start_place);
				String distance2 = distance2TextView.getText().toString(); // 订单距离发货地或者购买地的距离
				TextView order_sn = (TextView) view.findViewById(R.id.order_sn); // 融云的订单唯一标识
				TextView xiadan_id = (TextView) view.findViewById(R.id.xiadan_id); // 融云需要的下单人id
				// Status "1" (open) leads to the details screen or, without authentication state
				// "99", to the explanation dialog. Status "3" opens the chat, and any other status
				// does nothing.
				if (orderStatusString.equals("1")) {
					if (infoPerfect.equals("99")) {
						Intent intent = new Intent(act, OrderDetailsActivity.class);
						intent.putExtra("id", idString);
						// The order type is recovered from the label getView wrote: "买：" for type
						// 1 and "发：" for type 2. Example: distance2 "1.25千米" on a type 1 row is
						// sent as "距离购买地：1.25千米".
						if (startPlaceTv.equals("买：")) {
							intent.putExtra("orderType", "1");
							intent.putExtra("distance2", "距离购买地：" + distance2);
						} else if (startPlaceTv.equals("发：")) {
							intent.putExtra("orderType", "2");
							intent.putExtra("distance2", "距离发货地：" + distance2);
						}
						intent.putExtra("orderStatus", orderStatusString);
						intent.putExtra("distance1", "距您：" + distance1);
						intent.putExtra("backType", bottomType);
						startActivity(intent);// 跳转到订单详情页
						// bottomType goes out as backType, the same extra initView reads to choose
						// the tab, and this screen is finished.
						act.finish();
					} else {// 提示完善资料
						// act_dialog_yijia is set on the window after show(), once the window
						// content exists. The dialog cannot be cancelled by back or outside taps,
						// so only tv_yes or tv_no close it.
						final Dialog dialog = new AlertDialog.Builder(MainActivity.this).create();
						dialog.setCancelable(false);
						dialog.show();
						dialog.getWindow().setContentView(R.layout.act_dialog_yijia);
						TextView contentTextView = (TextView) dialog.getWindow().findViewById(R.id.dialog_title);
						// For an infoPerfect value not listed here, the title keeps the layout's
						// own text.
						if (infoPerfect.equals("0")) { // 身份信息
							contentTextView.setText("您的身份认证信息未提交，请完善身份信息并提交。审核通过后便可接单!");
						} else if (infoPerfect.equals("3")) {// 免冠照片
							contentTextView.setText("您的免冠照片信息未通过审核，请重新提交该信息；审核通过后便可接单!");
						} else if (infoPerfect.equals("7")) {// 手持身份证照片
							contentTextView.setText("您的手持身份证照片信息未通过审核，请重新提交该信息；审核通过后便可接单!");
						} else if (infoPerfect.equals("4")) {// 身份证正面照片
							contentTextView.setText("您的身份证正面照片信息未通过审核，请重新提交该信息；审核通过后便可接单!");
						} else if (infoPerfect.equals("5")) {// 身份证反面照片
							contentTextView.setText("您的身份证反面照片信息未通过审核，请重新提交该信息；审核通过后便可接单!");
						} else if (infoPerfect.equals("6")) {
							contentTextView.setText("您的身份认证信息正在审核，审核通过后即可接单。请耐心等待");
						}

						// For state "0", yes opens the profile screen. For the other states both
						// buttons just close the dialog, unlike the accept-button dialog in
						// getView, which always opens it.
						dialog.getWindow().findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 未提交身份信息时跳转到完善资料页
								if (infoPerfect.equals("0")) {
									Intent perfectIntent = new Intent(act, UserInfoPerfectActivity.class);
									startActivity(perfectIntent);
									act.finish();
								}
								dialog.dismiss();
							}
						});
						dialog.getWindow().findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					}
				} else if (orderStatusString.equals("3")) {
					// The order number and orderer id are saved to ShareUtil before the URI is
					// built because targetId is read back from ShareUtil, so setXiadanId has to
					// come first.
					ShareUtil.getInstance(act).setBackType("1");
					ShareUtil.getInstance(act).setRongYun_Ordersign(order_sn.getText().toString()); // 订单号存起来
					ShareUtil.getInstance(act).setXiadanId(xiadan_id.getText().toString()); // 下单人id存起来
					// 融云聊天代码
					Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
							.appendPath("conversation1")// 命名空间
							.appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())// 会话类型
							.appendQueryParameter("targetId", ShareUtil.getInstance(act).getXiadanId())// 目标用户ID
							.appendQueryParameter("title", "41")// 会话标题
							.build();
					startActivity(new Intent("android.intent.action.VIEW", uri));
				}
			}
		});
		/**
		 * 添加到临时表中
		 */
		ExitUtil.getInstant().addToPool(act);
	}
	
	/**
	 * 获取位置信息
	 * 
	 * @return
	 */
	private LatLng getLocationLatLng() {
		// Reads the stored point as "first,second" and builds LatLng(first, second), so the first
		// part is taken as latitude: "30.5,114.3" gives latitude 30.5 and longitude 114.3. A null
		// string, one without a comma, or one starting with a comma gives null. A non-numeric part
		// makes Double.parseDouble throw NumberFormatException.
		String str = ShareUtil.getInstance(getApplicationContext()).getLocationPoint();
		if (str != null) {
			Log.e("dddddd", str + "===============================================");
			if (str.indexOf(",") > 0 && !str.equals("")) { // 包含,，截取两端的数据经度，
				String strarry[] = str.split(",");
				return new LatLng(Double.parseDouble(strarry[0]),
						Double.parseDouble(strarry[1]));
			}
		}
		return null;
	}

	/***************************************************************************
	 * 
	 * 视图控制
	 * 
	 * 以下方法主要是UI跟业务处理
	 * 
	 * 
	 **************************************************************************/
	/**
	 * 调用接口获取全部订单
	 */
	private void getMainOrderListData() {
		// Posts the all-orders query with the courier's point (when known), the current page and
		// the push id; the reply is handled as message 1. The loading dialog stays up until the
		// callback runs.
		loadDialog.show(); // 加载弹框显示
		HashMap<String, Object> map = new HashMap<String, Object>();
		LatLng latLng = getLocationLatLng();
		// The list request is filtered by the courier's current point from getLocationLatLng. Before
		// the first fix there is none, and the list is asked for without it.
		if (latLng != null) {
			map.put("lng", latLng.longitude+"");
			map.put("lat", latLng.latitude+"");
		}
		map.put("page", page);
		// The push registration id is sent as token only when it is non-empty; all eight requests
		// in this class follow the same rule.
		if (ShareUtil.getInstance(act).getJpushId().length() != 0) {
			map.put("token",ShareUtil.getInstance(act).getJpushId());
		}
		try {
			HttpUtils.doPostAsyn(BaseConstant.YUMING + "/order_record.php?action=list",
					HttpUtils.mapToStr(map), new HttpUtils.CallBack() {
						@Override
						public void onRequestComplete(final String result) {
							// The callback does no parsing itself; the result goes through
							// handler, so parsing and view updates happen in handleMessage. There,
							// a null result is treated as a network failure and only logged.
							Message msg = handler.obtainMessage();
							msg.what = 1;
							Bundle bundle = new Bundle();
							bundle.putString("mainListResult", result);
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
	 * 获取用户信息的
	 */
	private void getUserInfoData(String id) {
		// Asks user.php for the courier profile. It is called when the avatar is tapped and again
		// at the start of acceptOrder. Its reply (message 2) saves profile fields to ShareUtil and
		// shows real_name in the drawer.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", id);
		if (ShareUtil.getInstance(act).getJpushId().length() != 0) {
			map.put("token",ShareUtil.getInstance(act).getJpushId());
		}
		try {
			HttpUtils.doPostAsyn(BaseConstant.YUMING + "/user.php?action=find", HttpUtils.mapToStr(map),
					new HttpUtils.CallBack() {
						@Override
						public void onRequestComplete(final String result) {
							Message msg = handler.obtainMessage();
							msg.what = 2;
							Bundle bundle = new Bundle();
							bundle.putString("getUserInfoResult", result);
							msg.setData(bundle);
							msg.sendToTarget();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 接口调用获取我的任务列表
	 */
	private void getCurrentOrderListData() {
		loadDialog.show(); // 加载弹框显示
		HashMap<String, Object> map = new HashMap<String, Object>();
		// My-tasks query with the courier id and page but no location. Its reply is message 3 and
		// follows the same page rules as the all-orders list.
		map.put("user_id", ShareUtil.getInstance(act).getUserId()); // 参数是配送员id
		map.put("page", page);
		if (ShareUtil.getInstance(act).getJpushId().length() != 0) {
			map.put("token",ShareUtil.getInstance(act).getJpushId());
		}
		try {
			HttpUtils.doPostAsyn(BaseConstant.YUMING + "/order_record.php?action=current_list",
					HttpUtils.mapToStr(map), new HttpUtils.CallBack() {
						@Override
						public void onRequestComplete(final String result) {
							Message msg = handler.obtainMessage();
							msg.what = 3;
							Bundle bundle = new Bundle();
							bundle.putString("currentOrderListResult", result);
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
	 * 接单接口
	 */
	private void acceptOrder(String orderSn, String orderType, String adistance, String bdistance) {
		// Two independent requests start here, a profile refresh (message 2) and the accept call
		// (message 4), and their replies can arrive in either order. adistance and bdistance
		// arrive in meters, converted back by the caller from the "x.xx千米" row text.
		getUserInfoData(ShareUtil.getInstance(act).getUserId()); 
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("express_id", ShareUtil.getInstance(act).getUserId());
		map.put("order_sn", orderSn); // 订单号
		map.put("order_type", orderType); // 订单类型1代取2代送
		// 获取当前时间
		long current1 = new Date().getTime();
		// Milliseconds since the epoch, unlike receive_time in the list replies, which is in
		// seconds and multiplied by 1000 before formatting.
		map.put("express_time", current1 + "");
		map.put("adistance", adistance); // 距离用户
		map.put("bdistance", bdistance);
		if (ShareUtil.getInstance(act).getJpushId().length() != 0) {
			map.put("token",ShareUtil.getInstance(act).getJpushId());
		}
		try {
			HttpUtils.doPostAsyn(BaseConstant.YUMING + "/order_record.php?action=jiedan", HttpUtils.mapToStr(map),
					new HttpUtils.CallBack() {
						@Override
						public void onRequestComplete(final String result) {
							Message msg = handler.obtainMessage();
							msg.what = 4;
							Bundle bundle = new Bundle();
							bundle.putString("acceptOrderResult", result);
							msg.setData(bundle);
							msg.sendToTarget();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 到后台更改坐标
	 */
	private void updateLocation() {
		// Uploads the point from getLocationLatLng on every 3 s tick. Its reply (message 7) is
		// parsed but changes nothing.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", ShareUtil.getInstance(act).getUserId()); // 配送员id
		LatLng latLng = getLocationLatLng();
		MyLog.e(latLng + "实时获取经纬度**********");
		// Nothing is sent before the first fix; a later tick sends it.
		if (latLng == null) {
			return;
		}
		// Longitude goes under y and latitude under x, while getMainOrderListData sends them as
		// lng and lat.
		map.put("y", latLng.longitude+"");
		map.put("x", latLng.latitude+"");
		if (ShareUtil.getInstance(act).getJpushId().length() != 0) {
			map.put("token",ShareUtil.getInstance(act).getJpushId());
		}
		try {
			HttpUtils.doPostAsyn(BaseConstant.YUMING + "/location.php?action=add", HttpUtils.mapToStr(map),
					new HttpUtils.CallBack() {
						@Override
						public void onRequestComplete(final String result) {
							Message msg = handler.obtainMessage();
							msg.what = 7;
							Bundle bundle = new Bundle();
							bundle.putString("updateLocationResult", result);
							msg.setData(bundle);
							msg.sendToTarget();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 消息数据
	 */
	private void getMsgData() {
		// Unread check: always page 1 for this courier, with the reply as message 8. It runs once
		// from initView and then on every 20 s tick (message 9). The user id is read through
		// context, where the other methods use act.
		String userIndex = ShareUtil.getInstance(context).getUserId();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", userIndex);
		map.put("page", 1);
		if (ShareUtil.getInstance(act).getJpushId().length() != 0) {
			map.put("token",ShareUtil.getInstance(act).getJpushId());
		}
		try {
			HttpUtils.doPostAsyn(BaseConstant.YUMING + "/message.php?action=list", HttpUtils.mapToStr(map),
					new HttpUtils.CallBack() {
						@Override
						public void onRequestComplete(final String result) {
							Message msg = handler.obtainMessage();
							msg.what = 8;
							Bundle bundle = new Bundle();
							bundle.putString("myMsgResult", result);
							msg.setData(bundle);
							msg.sendToTarget();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取融云token
	 */
	private void getrongyuntoken(String userIndex) {
		// Fetches the chat token for the given user id; message 12 passes it to connect on "200".
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", userIndex);
		if (ShareUtil.getInstance(act).getJpushId().length() != 0) {
			map.put("token",ShareUtil.getInstance(act).getJpushId());
		}
		try {
			HttpUtils.doPostAsyn(BaseConstant.YUMING + "/get_token.php", HttpUtils.mapToStr(map),
					new HttpUtils.CallBack() {
						@Override
						public void onRequestComplete(final String result) {
							Message msg = handler.obtainMessage();
							msg.what = 12;
							Bundle bundle = new Bundle();
							bundle.putString("rongyunResult", result);
							msg.setData(bundle);
							msg.sendToTarget();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取配送员信息的
	 */
	private void getExpressInfo() {
		// Fetches the courier record whose express_pic fills the drawer avatar through message 20.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("express_id", ShareUtil.getInstance(act).getUserId());
		if (ShareUtil.getInstance(act).getJpushId().length() != 0) {
			map.put("token",ShareUtil.getInstance(act).getJpushId());
		}
		try {
			HttpUtils.doPostAsyn(BaseConstant.YUMING + "/express_info.php?action=find", HttpUtils.mapToStr(map),
					new HttpUtils.CallBack() {
						@Override
						public void onRequestComplete(final String result) {
							Message msg = handler.obtainMessage();
							msg.what = 20;
							Bundle bundle = new Bundle();
							bundle.putString("expressResult", result);
							msg.setData(bundle);
							msg.sendToTarget();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置适配器
	 */
	@SuppressWarnings("static-access")
	private void setAdapter(List<MainOrderListModel> list) {
		// A null list is ignored. Otherwise a new ListAdapter wraps the given list and replaces
		// the ListView's adapter, so every list change rebuilds the adapter instead of notifying
		// the old one.
		if(list!=null){
			adapter = new ListAdapter(this, list); // 加载全部信息的ListAdapter
			lv.setAdapter(adapter);
		}
	}

	/**
	 * 初始化融云
	 */
	private void connect(String token) {
		MyLog.e("你好 订单============================================================1");
		// RongIM.connect runs only when the current process name equals the package name; in any
		// other process the token is dropped. The three callbacks only log.
		if (getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(act))) {
			RongIM.connect(token, new RongIMClient.ConnectCallback() {
				@Override
				public void onTokenIncorrect() {
					MyLog.e("你好 订单============================================================2");
					Log.d("LoginActivity", "--onTokenIncorrect");
				}
				@Override
				public void onSuccess(String userid) {
					MyLog.e("你好 订单============================================================3");
				}
				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
					MyLog.e("你好 订单============================================================4");
					Log.d("LoginActivity", "--onError" + errorCode);
				}
			});
		}
	}

	/***************************************************************************
	 * 
	 * 视图控制
	 * 
	 * 以下方法主要是UI跟控制
	 * 
	 * @param v
	 * 
	 **************************************************************************/
	@Override
	public void onClick(View v) {
		// Tab clicks switch bottomType, restyle both tabs, reset page to 1 and reload. Drawer
		// items mark their row selected, open the target screen with backType, finish this screen
		// and close the drawer; the selected state is cleared again within the same call.
		switch (v.getId()) {
		case R.id.my_task_rl: // 我的任务
			this.bottomType = "1"; // 底部选择我的任务是1
			myTaskImageView.setImageResource(R.drawable.icon_main_my_task_selected);
			myTaskTextView.setTextColor(act.getResources().getColor(R.color.low_blue));
			refreshImageView.setImageResource(R.drawable.icon_main_refresh2x);
			refreshTextView.setTextColor(act.getResources().getColor(R.color.black));
			page = 1;
			getCurrentOrderListData();//调用接口获取当前订单列表
			break;
		case R.id.refresh_rl: // 刷新
			this.bottomType = "2"; // 底部如果选择刷新2则显示全部订单
			myTaskImageView.setImageResource(R.drawable.icon_main_my_task2x);
			myTaskTextView.setTextColor(act.getResources().getColor(R.color.black));
			refreshImageView.setImageResource(R.drawable.icon_main_refresh_selected);
			refreshTextView.setTextColor(act.getResources().getColor(R.color.low_blue));
			page = 1;
			getMainOrderListData();
			break;
		case R.id.ll_personal_authenticate:// 身份认证
			authenticate_iv.setSelected(true);
			authenticate.setSelected(true);
			// Opens the profile screen with backType, which the two dialog shortcuts to the same
			// screen do not pass.
			Intent intent1 = new Intent(act, UserInfoPerfectActivity.class);
			intent1.putExtra("backType", bottomType);
			startActivity(intent1);
			act.finish();
			mDrawerLayout.closeDrawer(Gravity.LEFT);
			authenticate_iv.setSelected(false);
			authenticate.setSelected(false);

			break;
		case R.id.ll_personal_mymoney:// 我的钱包
			mymoney_iv.setSelected(true);
			mymoney.setSelected(true);
			Intent intent2 = new Intent(act, MyMoneyActivity.class);
			intent2.putExtra("backType", bottomType);
			startActivity(intent2);
			act.finish();
			mDrawerLayout.closeDrawer(Gravity.LEFT);
			mymoney_iv.setSelected(false);
			mymoney.setSelected(false);

			break;
		case R.id.ll_personal_endorder:// 我的订单
			endorder_iv.setSelected(true);
			endorder.setSelected(true);
			Intent intent3 = new Intent(act, MyOrderListActivity.class);
			intent3.putExtra("backType", bottomType);
			startActivity(intent3);
			act.finish();
			mDrawerLayout.closeDrawer(Gravity.LEFT);
			endorder_iv.setSelected(false);
			endorder.setSelected(false);

			break;
		case R.id.ll_personal_invitefriend:// 邀请好友
			invitefriend_iv.setSelected(true);
			invitefriend.setSelected(true);
			Intent intent4 = new Intent(act, AboutWebViewActivity.class);
			intent4.putExtra("backType", bottomType);
			intent4.putExtra("fromActivity", "main");
			intent4.putExtra("title", "邀请加入");
			// The invite page URL ends with eid set to the courier's user id.
			intent4.putExtra("url", BaseConstant.BASEURL + "/distribute.php?m=Distribute&c=Appactivity&a=androidindex&eid="+ShareUtil.getInstance(act).getUserId());
			startActivity(intent4);
			act.finish();
			mDrawerLayout.closeDrawer(Gravity.LEFT);
			invitefriend_iv.setSelected(false);
			invitefriend.setSelected(false);

			break;
		case R.id.ll_personal_inviterecharge: // 邀请充值
			inviterecharge_iv.setSelected(true);
			inviterecharge.setSelected(true);
			Intent intent5 = new Intent(act, AboutWebViewActivity.class);
			intent5.putExtra("backType", bottomType);
			intent5.putExtra("fromActivity", "main");
			intent5.putExtra("title", "邀请充值");
			intent5.putExtra("url", BaseConstant.BASEURL + "/distribute.php?m=Distribute&c=apprecharge&a=index&eid="+ShareUtil.getInstance(act).getUserId());
			startActivity(intent5);
			act.finish();
			mDrawerLayout.closeDrawer(Gravity.LEFT);
			inviterecharge_iv.setSelected(false);
			inviterecharge.setSelected(false);
			break;
		case R.id.ll_personal_report: // 投诉与建议
			report_iv.setSelected(true);
			report.setSelected(true);
			Intent intent6 = new Intent(act, ReportActivity.class);
			intent6.putExtra("backType", bottomType);
			startActivity(intent6);
			act.finish();
			mDrawerLayout.closeDrawer(Gravity.LEFT);
			report_iv.setSelected(false);
			report.setSelected(false);

			break;
		case R.id.ll_personal_explain: // 管理说明
			explain_iv.setSelected(true);
			explain.setSelected(true);
			Intent intent7 = new Intent(act, AboutWebViewActivity.class);
			intent7.putExtra("title", "管理说明");
			// The explanation page gets a fixed URL with no user id.
			intent7.putExtra("url", BaseConstant.BASEURL + "/weixin.php?m=Weixin&c=Userservice&a=expresscenter");
			intent7.putExtra("backType", bottomType);
			intent7.putExtra("fromActivity", "main");
			startActivity(intent7);
			act.finish();
			mDrawerLayout.closeDrawer(Gravity.LEFT);
			explain_iv.setSelected(false);
			explain.setSelected(false);
			break;
		case R.id.ll_personal_setting: // 点击设置
			setting_iv.setSelected(true);
			setting.setSelected(true);
			Intent intent8 = new Intent(act, SettingActivity.class);
			intent8.putExtra("backType", bottomType);
			startActivity(intent8);
			act.finish();
			mDrawerLayout.closeDrawer(Gravity.LEFT);
			setting_iv.setSelected(false);
			setting.setSelected(false);
			break;
		case R.id.top_persenal_center: // 头像
			// Both requests start before the drawer opens. The name and avatar update when
			// messages 2 and 20 arrive, possibly after the drawer is already visible.
			getUserInfoData(ShareUtil.getInstance(act).getUserId()); // 获取用户信息的
			getExpressInfo();
			mDrawerLayout.openDrawer(Gravity.LEFT);
			break;
		case R.id.top_msg: // 顶部的消息
			// Opens the message list and finishes this screen. Within this class, the icon is set
			// back to the plain one only when a new MainActivity runs initView.
			Intent msgIntent = new Intent(act, MyMsgListActivity.class);
			msgIntent.putExtra("backType", bottomType);
			startActivity(msgIntent);
			act.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Push is resumed and paused with this screen whether or not initView called
		// JPushInterface.init.
		JPushInterface.onResume(act); // 恢复极光推送
		super.onResume();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(act); // 停止极光信息推送
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The timers end with this screen; the MainActivity that is opened next starts its own.
		locationTimer.cancel();
		msgTimer.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen, ends the whole process with System.exit(0) and returns true
		// to consume the key. Any other key returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 退出App
			act.finish();
			System.exit(0);
			return true;
		}
		return false;
	}

	// 定时器，定时获取坐标
	Timer locationTimer = new Timer();
	/**
	 * The task runs on the Timer's own thread and only sends message 6, so updateLocation starts
	 * from handleMessage rather than from the Timer thread.
	 */
	TimerTask locationTask = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 6;
			handler.sendMessage(message);
		}
	};
	
	// 定时器，定时获取消息
	Timer msgTimer = new Timer();
	/**
	 * Same pattern for message 9 every 20 s, which calls getMsgData.
	 */
	TimerTask msgTask = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 9;
			handler.sendMessage(message);
		}
	};
	
	/**
	 * handler处理所有的请求
	 */
	private Handler handler = new Handler() {
		// Dispatches by what: 1 all orders, 2 profile, 3 my tasks, 4 accept result, 6 and 9 timer
		// ticks, 7 location result, 8 messages, 10 end of pull refresh, 12 chat token, 20 avatar.
		// A null reply is only logged. JSON errors are swallowed, except in case 20.
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// The message is queued rather than run now, so message 10 ends the pull spinner
				// after this one finishes, whether or not parsing succeeds.
				handler.sendEmptyMessage(10); // 发送空的目的是控制刷新
				String listResult = msg.getData().getString("mainListResult");
				MyLog.e("订单列表是=" + listResult + "=================1");
				if (listResult == null) {
					Log.e(TAG, "网络连接失败，请检查网络");
				} else {
					try {
						JSONObject json = new JSONObject(listResult);
						ArrayList<MainOrderListModel> orderListModels = new ArrayList<>();
						String code = json.getString("code");
						// Only "200" changes the list (page 1 replaces it, a later page is added
						// below it) and "201" shows a toast. Other codes, and
						// any JSONException or NumberFormatException in a row, leave the current
						// list as it was.
						if (code.equals("200")) {
							JSONArray jsonArray = json.getJSONArray("data");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject obj = jsonArray.getJSONObject(i);
								MainOrderListModel mainOrderListModel = new MainOrderListModel();
								mainOrderListModel.setId(obj.getString("id"));
								mainOrderListModel.setOrderSn(obj.getString("order_sn"));
								String orderType = obj.getString("order_type");
								mainOrderListModel.setOrderType(orderType);
								String receiveTime = obj.getString("receive_time");
								// 判断订单类型
								if (orderType.equals("1")) {
									// 1是立即购买，否则是预约的时间戳(秒)
									if (receiveTime.equals("1")) {
										// receive_time "1" means now. Any other value is a Unix
										// time in seconds, multiplied by 1000 for
										// SimpleDateFormat, which formats in the device's default
										// time zone.
										mainOrderListModel.setTime("立即购买(接单后一小时内送达)");
									} else {
										long time = Long.parseLong(receiveTime);
										SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
										mainOrderListModel.setTime("送达时间  " + simpleDateFormat.format(time * 1000) + "(预约)");
									}
									// is_show_money "1" shows goods_moeny plus 元 and "2" shows
									// 线下支付; for any other value goodsMoney is not set here.
									if(obj.getString("is_show_money").equals("1")){
										mainOrderListModel.setGoodsMoney(obj.getString("goods_moeny")+"元");
									}else if(obj.getString("is_show_money").equals("2")){
										mainOrderListModel.setGoodsMoney("线下支付");
									}
								} else if (orderType.equals("2")) {
									// 1是立即取货，否则是预约的时间戳(秒)
									if (receiveTime.equals("1")) {
										mainOrderListModel.setTime("立即取货(接单后一小时内送达)");
									} else {
										long time = Long.parseLong(receiveTime);
										SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
										// A type 2 scheduled pickup gets no "(预约)" suffix here,
										// while case 3 adds one.
										mainOrderListModel.setTime("取货时间  " + simpleDateFormat.format(time * 1000));
									}
								}
								mainOrderListModel.setBuyMoney(obj.getString("buy_money") + "元"); // 订单总金额
								mainOrderListModel.setBuyShopAddress(obj.getString("buy_shop_address")); // 订单存放地
								mainOrderListModel.setReceiveShopAddress(obj.getString("receive_shop_address")); // 用户收货地址
								mainOrderListModel.setOrderStatus(obj.getString("order_status")); // 订单状态，1显示接单按钮
								mainOrderListModel.setGoodsName(obj.getString("goods_name")); // 订单商品显示
								// getView shows the heat badge for "1" and hides it for "0".
								mainOrderListModel.setIsHeat(obj.getString("is_show_in")); // 是否是热点订单
								// 每个订单距离自己的距离
								String distance1 = obj.getString("adistance"); // 距离是m
								String distance2 = obj.getString("bdistance");
								// Distances arrive in meters and are shown in kilometres with two
								// decimals, rounded half up: "1234" becomes 1.234, then 1.23, then
								// "1.23千米".
								float dis1 = Float.parseFloat(distance1) / 1000; // 获取千米
								float dis2 = Float.parseFloat(distance2) / 1000;
								// 获取两位小数
								BigDecimal b1 = new BigDecimal(dis1);
								dis1 = b1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
								BigDecimal b2 = new BigDecimal(dis2);
								dis2 = b2.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
								mainOrderListModel.setDistance1(dis1 + "千米");
								mainOrderListModel.setDistance2(dis2 + "千米");
								orderListModels.add(mainOrderListModel);
							}
							if (page > 1) {
								// Example: with 10 rows shown and 8 arriving for page 2, the new
								// list holds 18 rows, the old ones at 0 to 9 and the new ones at
								// 10 to 17.
								orderListModels.addAll(0, mMainOrderListModel);
							}
							mMainOrderListModel = orderListModels;
							setAdapter(mMainOrderListModel);
						} else if (code.equals("201")) {
							// "201" only shows a toast; the rows on screen stay.
							Toast.makeText(act, "数值为空", Toast.LENGTH_SHORT).show();
						}  
					} catch (Exception e) {
					}
				}
				break;
			case 2:
				// This endpoint reports success as "204" and failure as "205", unlike the
				// "200"/"201" pair used elsewhere. data is read as a string and parsed again,
				// which works because getString on a nested object returns its JSON text.
				String getUserInfoResult = msg.getData().getString("getUserInfoResult");
				MyLog.e("获取用户信息详情是=" + getUserInfoResult + "=================1");
				if (getUserInfoResult == null) {
					Log.e(TAG, "网络连接失败，请检查网络");
				} else {
					try {
						JSONObject json = new JSONObject(getUserInfoResult);
						String code = json.getString("code");
						if (code.equals("204")) {
							JSONObject obj = new JSONObject(json.getString("data"));
							ShareUtil.getInstance(act).setUsername(obj.getString("user_name"));
							ShareUtil.getInstance(act).setUserMoney(obj.getString("user_money"));
							ShareUtil.getInstance(act).setPhone(obj.getString("user_mobile"));
							ShareUtil.getInstance(act).setUserRealName(obj.getString("real_name"));
							ShareUtil.getInstance(act).setUserNickName(obj.getString("nick_name"));
							ShareUtil.getInstance(act).setBindType(obj.getString("bind_type"));
							ShareUtil.getInstance(act).setBindCard(obj.getString("bind_card"));
							ShareUtil.getInstance(act).setBankName(obj.getString("bind_name"));
							// user_is_auth is saved for later screens, but infoPerfect in this
							// activity keeps the value read in initView.
							ShareUtil.getInstance(act).setUserIsAuth(obj.getString("user_is_auth"));
							// The drawer's phonenumeber TextView shows real_name.
							phonenumeber.setText(obj.getString("real_name")); // 显示名称
						} else if (code.equals("205")) {
							Toast.makeText(act, "获取用户信息失败", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
					}
				}
				break;
			case 3:
				handler.sendEmptyMessage(10); // 发送空的目的是控制刷新
				String currentListResult = msg.getData().getString("currentOrderListResult");
				MyLog.e("我的任务列表是=" + currentListResult + "=================1");
				if (currentListResult == null) {
					Log.e(TAG, "网络连接失败，请检查网络");
				} else {
					try {
						JSONObject json = new JSONObject(currentListResult);
						ArrayList<MainOrderListModel> orderListModels = new ArrayList<>();
						String code = json.getString("code");
						if (code.equals("200")) {
							JSONArray jsonArray = json.getJSONArray("data");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject obj = jsonArray.getJSONObject(i);
								MainOrderListModel mainOrderListModel = new MainOrderListModel();
								mainOrderListModel.setId(obj.getString("id"));
								mainOrderListModel.setOrderSn(obj.getString("order_sn"));
								String orderType = obj.getString("order_type");
								mainOrderListModel.setOrderType(orderType);
								String receiveTime = obj.getString("receive_time");
								// 判断订单类型
								if (orderType.equals("1")) {
									// 1是立即购买，否则是预约的时间戳(秒)
									if (receiveTime.equals("1")) {
										mainOrderListModel.setTime("立即购买(接单后一小时内送达)");
									} else {
										long time = Long.parseLong(receiveTime);
										SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
										mainOrderListModel.setTime(
												"送达时间  " +  simpleDateFormat.format(time * 1000) + "(预约)");
									}
									if(obj.getString("is_show_money").equals("1")){
										mainOrderListModel.setGoodsMoney(obj.getString("goods_moeny")+"元");
									}else if(obj.getString("is_show_money").equals("2")){
										mainOrderListModel.setGoodsMoney("线下支付");
									}
								} else if (orderType.equals("2")) {
									// 1是立即取货，否则是预约的时间戳(秒)
									if (receiveTime.equals("1")) {
										mainOrderListModel.setTime("立即取货(接单后一小时内送达)");
									} else {
										long time = Long.parseLong(receiveTime);
										SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
										mainOrderListModel.setTime("取货时间  " + simpleDateFormat.format(time * 1000) + "(预约)");
									}
								}
								// Only this list sets the orderer id; rows built in case 1 do not
								// get one. getView writes getUserId into the hidden xiadan_id that
								// the chat shortcut uses.
								mainOrderListModel.setUserId(obj.getString("user_id")); //下单人id
								mainOrderListModel.setBuyMoney(obj.getString("buy_money") + "元"); // 订单总金额
								mainOrderListModel.setBuyShopAddress(obj.getString("buy_shop_address")); // 订单存放地
								mainOrderListModel.setReceiveShopAddress(obj.getString("receive_shop_address")); // 用户收货地址
								mainOrderListModel.setOrderStatus(obj.getString("order_status")); // 订单状态，3是已接单
								// express_time is kept as the raw string from the server.
								mainOrderListModel.setAcceptTime(obj.getString("express_time")); // 接单时间
								mainOrderListModel.setGoodsName(obj.getString("goods_name")); // 订单商品显示
								mainOrderListModel.setIsHeat(obj.getString("is_show_in")); // 订单是否是热点 
								// 每个订单距离自己的距离
								String distance1 = obj.getString("adistance"); // 距离是m
								String distance2 = obj.getString("bdistance");
								float dis1 = Float.parseFloat(distance1) / 1000; // 获取千米
								float dis2 = Float.parseFloat(distance2) / 1000;
								// 获取两位小数
								BigDecimal b1 = new BigDecimal(dis1);
								dis1 = b1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
								BigDecimal b2 = new BigDecimal(dis2);
								dis2 = b2.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
								mainOrderListModel.setDistance1(dis1 + "千米");
								mainOrderListModel.setDistance2(dis2 + "千米");
								orderListModels.add(mainOrderListModel);
							}

							// The list built from this response becomes the adapter's backing
							// list, after the rows already shown for a later page, as in case 1.
							if (page > 1) {
								orderListModels.addAll(0, mMainOrderListModel);
							}
							mMainOrderListModel = orderListModels;
							setAdapter(mMainOrderListModel);
						} else if (code.equals("201")) {
							Toast.makeText(act, "数值为空", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
					}
				}
				break;
			case 4:
				String acceptOrderResult = msg.getData().getString("acceptOrderResult");
				MyLog.e("接单结果是=" + acceptOrderResult + "=================1");
				if (acceptOrderResult == null) {
					Log.e(TAG, "网络连接失败，请检查网络");
				} else {
					try {
						JSONObject json = new JSONObject(acceptOrderResult);
						String code = json.getString("code");
						// On "200" the screen switches to the my-tasks tab at page 1 and reloads
						// it, restyling the tabs the same way the my-tasks click in onClick does.
						// Both "200" and "201" toast the server's message.
						if (code.equals("200")) {
							bottomType = "1";
							page = 1;
							getCurrentOrderListData(); // 接口获取我的任务
							myTaskImageView.setImageResource(R.drawable.icon_main_my_task_selected);
							myTaskTextView.setTextColor(act.getResources().getColor(R.color.low_blue));
							refreshImageView.setImageResource(R.drawable.icon_main_refresh2x);
							refreshTextView.setTextColor(act.getResources().getColor(R.color.black));
							Toast.makeText(act,json.getString("message"), Toast.LENGTH_SHORT).show();
						} else if (code.equals("201")) {
							Toast.makeText(act, json.getString("message"), Toast.LENGTH_SHORT).show();
						}  
					} catch (Exception e) {
					}
				}
				break;
			case 6:
				// The upload starts from handleMessage rather than from the Timer thread.
				updateLocation(); // 定时器获取位置信息
				break;
			case 7:
				String updateLocationResult = msg.getData().getString("updateLocationResult");
				MyLog.e("更新坐标结果是=" + updateLocationResult + "=================1");
				if (updateLocationResult == null) {
					Log.e(TAG, "网络连接失败，请检查网络");
				} else {
					try {
						JSONObject json = new JSONObject(updateLocationResult);
						String code = json.getString("code");
						// Both codes fall through with no action; the reply only reaches the log.
						if (code.equals("200")) {
						} else if (code.equals("201")) {

						}  
					} catch (Exception e) {
					}
				}
				break;
			case 8:
				// Also sends message 10, so a poll reply ends any pull refresh that is running.
				handler.sendEmptyMessage(10); // 发送空的目的是控制刷新
				String myMsgResult = msg.getData().getString("myMsgResult");
				MyLog.e("信息列表是=" + myMsgResult + "=================1");
				if (myMsgResult == null) {
					Log.e(TAG, "网络连接失败，请检查网络");
				} else {
					try {
						JSONObject json = new JSONObject(myMsgResult);
						String code = json.getString("code");
						if (code.equals("200")) {
							JSONArray jsonArray = json.getJSONArray("data");
							// Nothing in this loop sets the icon back to plain when no entry is
							// unread.
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject obj = jsonArray.getJSONObject(i);
								String readedString=obj.getString("readed");
									// One unread entry ("readed" == "0") is enough to switch the
									// icon to the red version, so the loop stops at the first one.
									// Only the first page of messages is checked.
									if(readedString.equals("0")){
										top_msg.setImageResource(R.drawable.icon_msg2x_red);//消息图标
										break;
									}
							}

						} else if (code.equals("201")) {
						}  
					} catch (Exception e) {
					}
				}
				break;
			case 9:
				getMsgData(); // 定时器获取消息数据
				break;
			case 10:
				// Stops the header or footer spinner of the pull-to-refresh list.
				lv.onRefreshComplete(); // 下拉列表停止刷新
				break;
			case 12: // 获取融云
				String rongyunResult = msg.getData().getString("rongyunResult");
				MyLog.e("融云是=================1");
				if (rongyunResult == null) {
					Log.e(TAG, "网络连接失败，请检查网络");
				} else {
					try {
						JSONObject json = new JSONObject(rongyunResult);
						String code = json.getString("code");
						// The token sits at the top level of the reply, not under data. Any code
						// other than "200" shows a toast.
						if (code.equals("200")) {
							String token = json.getString("token");
							connect(token);
						} else {
							Toast.makeText(act, "获取融云token失败", Toast.LENGTH_SHORT).show();
						}

					} catch (Exception e) {
					}
				}
				break;
			case 20:
				String expressResult = msg.getData().getString("expressResult");
				MyLog.e("配送员获取头像信息=" + expressResult + "=================1");
				if (expressResult == null) {
					Log.e(TAG, "网络连接失败，请检查网络");
				} else {
					try {
						JSONObject json = new JSONObject(expressResult);
						String code = json.getString("code");
						if (code.equals("200")) {
							JSONObject obj = new JSONObject(json.getString("data"));
							// BaseImageUtils gets the express_pic string, the drawer
							// CircleImageView and the drawable id nav_image_user2x.
							String user_photo_string = obj.getString("express_pic");
							BaseImageUtils.setImage(user_photo_string, usermine_setlogo, R.drawable.nav_image_user2x);
						} else if (code.equals("201")) {
							Toast.makeText(act, json.getString("message"), Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						// Unlike the other cases, a parse error here shows the exception text in a
						// toast.
						Toast.makeText(act, e.toString(), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		};
	};

	/***************************************************************************
	 * 
	 * 视图控制
	 * 
	 * 以下方法主要是适配器
	 * 
	 **************************************************************************/
	private class ListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<MainOrderListModel> list;

		/**
		 * Keeps a reference to the caller's list, and getCount and getView read it live, so this
		 * adapter and mMainOrderListModel share the same object.
		 */
		public ListAdapter(Context context, List<MainOrderListModel> list) {
			inflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when no recycled view is offered. Its children are cached in
			// a ViewHolder stored as the row's tag, and later calls fetch them through getTag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.main_list_item, null);
				holder = new ViewHolder();
				holder.id = (TextView) convertView.findViewById(R.id.itemId);
				holder.time_text = (TextView) convertView.findViewById(R.id.time_text);
				holder.orderType = (TextView) convertView.findViewById(R.id.order_type);// 订单类型
				holder.price = (TextView) convertView.findViewById(R.id.price);// 单价
				holder.startPlaceTv = (TextView) convertView.findViewById(R.id.start_place_tv);// 买：或者发：
				holder.startPlace = (TextView) convertView.findViewById(R.id.start_place);// 发货地址
				holder.endPlace = (TextView) convertView.findViewById(R.id.end_place);// 收货地址
				holder.priceTotal = (TextView) convertView.findViewById(R.id.price_total);// 合计
				holder.receive_order = (TextView) convertView.findViewById(R.id.receive_order);// 抢单
				holder.priceTotalRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.price_total_rl);// 合计对应的布局，方便处理不同的逻辑
				holder.orderStatus = (TextView) convertView.findViewById(R.id.order_status);// 显示订单的状态
				holder.rl3 = (RelativeLayout) convertView.findViewById(R.id.rl3);
				holder.distance_to_user = (TextView) convertView.findViewById(R.id.distance_to_user);
				holder.distance_to_start_place_tv = (TextView) convertView.findViewById(R.id.distance_to_start_place_tv);
				holder.distance_to_start_place = (TextView) convertView.findViewById(R.id.distance_to_start_place);
				holder.goods=(TextView)convertView.findViewById(R.id.goods);
				holder.heat_box=(TextView)convertView.findViewById(R.id.heat_box);
				holder.ll4 = (LinearLayout) convertView.findViewById(R.id.ll4);
				holder.chat_ll = (LinearLayout) convertView.findViewById(R.id.chat_ll);
				holder.chat_iv = (ImageView) convertView.findViewById(R.id.chat_iv);
				holder.chat = (TextView) convertView.findViewById(R.id.chat);
				holder.detail_ll = (LinearLayout) convertView.findViewById(R.id.detail_ll);
				holder.detail_iv = (ImageView) convertView.findViewById(R.id.detail_iv);
				holder.detail = (TextView) convertView.findViewById(R.id.detail);
				holder.order_sn = (TextView) convertView.findViewById(R.id.order_sn);
				holder.xiadan_id = (TextView) convertView.findViewById(R.id.xiadan_id);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Recycled rows keep whatever an earlier position set. Fields set only inside a branch
			// (type styling, heat badge, status panels) keep their old values when no branch
			// matches.
			holder.id.setText(list.get(position).getId());
			String orderType = list.get(position).getOrderType();// 订单类型
			holder.order_sn.setText(list.get(position).getOrderSn());// 融云订单号
			holder.xiadan_id.setText(list.get(position).getUserId()); // 下单人id
			if (orderType.equals("1")) {
				holder.priceTotalRelativeLayout.setVisibility(View.VISIBLE);
				// Offline payment shows red text and any other amount #333333; getGoodsMoney has
				// to be non-null here for type 1 rows.
				if(list.get(position).getGoodsMoney().equals("线下支付")){
					holder.priceTotal.setTextColor(getResources().getColor(R.color.red));
				} else {
					holder.priceTotal.setTextColor(Color.parseColor("#333333"));
				}
				holder.priceTotal.setText(list.get(position).getGoodsMoney()); // 合计：显示初始价格
				holder.distance_to_start_place_tv.setText("距离购买地：");
				holder.orderType.setBackgroundResource(R.drawable.iv_help_buy);
				holder.startPlaceTv.setText("买：");
			} else if (orderType.equals("2")) {
				holder.orderType.setBackgroundResource(R.drawable.iv_help_song);
				holder.distance_to_start_place_tv.setText("距离发货地：");
				holder.startPlaceTv.setText("发：");
				holder.priceTotalRelativeLayout.setVisibility(View.GONE);
			}
			holder.time_text.setText(list.get(position).getTime());// 时间
			holder.distance_to_user.setText(list.get(position).getDistance1()); // 距离自己
			holder.distance_to_start_place.setText(list.get(position).getDistance2()); // 距离采购或者发货地
			holder.goods.setText(list.get(position).getGoodsName());
			
			//热点订单的显示和隐藏
			if(list.get(position).getIsHeat().equals("1")){
				holder.heat_box.setVisibility(View.VISIBLE);
			}else if(list.get(position).getIsHeat().equals("0")){
				holder.heat_box.setVisibility(View.GONE);
			}
			holder.price.setText(list.get(position).getBuyMoney()); // 显示订单金额
			holder.startPlace.setText(list.get(position).getBuyShopAddress()); // 商铺发货，订单起始点
			holder.endPlace.setText(list.get(position).getReceiveShopAddress()); // 收货地址

			// Status "1" shows the accept panel rl3 and hides the accepted panel ll4. The click
			// listener is attached anew on each call, so it captures this row's position.
			if (list.get(position).getOrderStatus().equals("1")) {
				holder.rl3.setVisibility(View.VISIBLE);
				holder.ll4.setVisibility(View.GONE);
				holder.receive_order.setText("接单");
				holder.rl3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (infoPerfect.equals("99")) {
							// Distances are turned back from text into meters: "1.23千米" becomes
							// "1.23", then 1.23 × 1000 as a float, sent as its string form such as
							// "1230.0".
							String adistance = list.get(position).getDistance1();// 距离自己
							adistance = adistance.replace("千米", "");
							adistance = (Float.parseFloat(adistance)) * 1000 + "";
							String bdistance = list.get(position).getDistance2(); // 距离采购或者发货地
							bdistance = bdistance.replace("千米", "");
							bdistance = (Float.parseFloat(bdistance)) * 1000 + "";
							acceptOrder(list.get(position).getOrderSn(), list.get(position).getOrderType(), adistance,
									bdistance);
						} else {
							final Dialog dialog = new AlertDialog.Builder(MainActivity.this).create();
							dialog.setCancelable(false);
							dialog.show();
							dialog.getWindow().setContentView(R.layout.act_dialog_yijia);
							TextView contentTextView = (TextView) dialog.getWindow().findViewById(R.id.dialog_title);
							if (infoPerfect.equals("0")) { // 身份信息
								contentTextView.setText("您的身份认证信息未提交，请完善身份信息并提交。审核通过后便可接单!");
							} else if (infoPerfect.equals("3")) {// 免冠照片
								contentTextView.setText("您的免冠照片信息未通过审核，请重新提交该信息；审核通过后便可接单!");
							} else if (infoPerfect.equals("7")) {// 手持身份证照片
								contentTextView.setText("您的手持身份证照片信息未通过审核，请重新提交该信息；审核通过后便可接单!");
							} else if (infoPerfect.equals("4")) {// 身份证正面照片
								contentTextView.setText("您的身份证正面照片信息未通过审核，请重新提交该信息；审核通过后便可接单!");
							} else if (infoPerfect.equals("5")) {// 身份证反面照片
								contentTextView.setText("您的身份证反面照片信息未通过审核，请重新提交该信息；审核通过后便可接单!");
							} else if (infoPerfect.equals("6")) {
								contentTextView.setText("您的身份认证信息正在审核，审核通过后即可接单。请耐心等待");
							}
							dialog.getWindow().findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// 跳转到完善资料页
									Intent perfectIntent = new Intent(act, UserInfoPerfectActivity.class);
									startActivity(perfectIntent);
									act.finish();
									dialog.dismiss();
								}
							});
							dialog.getWindow().findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
						}
					}
				});
			} else if (list.get(position).getOrderStatus().equals("3")) {// 已接单
				// Status "3" hides the accept panel and shows the chat and detail buttons.
				holder.rl3.setVisibility(View.GONE);
				holder.ll4.setVisibility(View.VISIBLE);
				holder.chat_ll.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same chat flow as onItemClick, but the order number and orderer id come
						// from the list item instead of the row's text.
						ShareUtil.getInstance(act).setBackType("1");
						ShareUtil.getInstance(act).setRongYun_Ordersign(list.get(position).getOrderSn());
						ShareUtil.getInstance(act).setXiadanId(list.get(position).getUserId());
						Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
								.appendPath("conversation1")// 命名空间
								.appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())// 会话类型
								.appendQueryParameter("targetId", ShareUtil.getInstance(act).getXiadanId())// 目标用户ID
								.appendQueryParameter("title", "41")// 会话标题
								.build();
						startActivity(new Intent("android.intent.action.VIEW", uri));
					}
				});
				holder.detail_ll.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same details intent as onItemClick, built from the list item; the
						// distance strings already carry "千米".
						Intent intent = new Intent(act, OrderDetailsActivity.class);
						intent.putExtra("id", list.get(position).getId());
						if (list.get(position).getOrderType().equals("1")) {
							intent.putExtra("orderType", "1");
							intent.putExtra("distance2", "距离购买地：" + list.get(position).getDistance2());
						} else if (list.get(position).getOrderType().equals("2")) {
							intent.putExtra("orderType", "2");
							intent.putExtra("distance2", "距离发货地：" + list.get(position).getDistance2());
						}
						intent.putExtra("orderStatus", list.get(position).getOrderStatus());
						intent.putExtra("distance1", "距您：" + list.get(position).getDistance1());
						intent.putExtra("backType", bottomType);
						startActivity(intent);
						act.finish();
					}
				});

			}
			// onItemClick reads this hidden text to choose between details and chat.
			holder.orderStatus.setText(list.get(position).getOrderStatus()); // 隐藏订单状态
			return convertView;
		}

		/**
		 * Caches a row's child views once per inflated row. The hidden id, orderStatus, order_sn
		 * and xiadan_id TextViews carry data that onItemClick reads back from the tapped row.
		 */
		public class ViewHolder {
			TextView id; // 用于获取订单id
			TextView time_text; // 时间
			TextView orderType; // 订单类型
			TextView price; // 单价
			TextView startPlaceTv;
			TextView startPlace; // 发货地址
			TextView endPlace; // 收货地址
			TextView priceTotal; // 高亮显示
			TextView receive_order; // 抢单或者快递
			RelativeLayout priceTotalRelativeLayout;
			TextView orderStatus; // 订单状态
			RelativeLayout rl3; // 订单状态1才可见，因为这个是抢单的按钮
			TextView distance_to_user; // 距离用户的距离
			TextView distance_to_start_place_tv; // 文字是距离购买地或者距离发货地
			TextView distance_to_start_place; // 距离起始地的距离
			TextView goods; //商品名称
			TextView heat_box; //热点信息
			LinearLayout ll4; // 已经接单时显示
			LinearLayout chat_ll; // 聊天,布局
			ImageView chat_iv;
			TextView chat;
			LinearLayout detail_ll; // 订单详情，布局
			ImageView detail_iv;
			TextView detail;
			TextView order_sn; // 融云需要的订单号
			TextView xiadan_id; // 融云需要的下单人id
		}
	}
}
