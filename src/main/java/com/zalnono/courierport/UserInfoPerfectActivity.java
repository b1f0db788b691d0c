/*
 * Runs the screen where a courier enters a real name, ID number, emergency contact, inviter,
 * education and job, adds a portrait and three card pictures, and submits them for review.
 * onCreate turns the stored location point into a province, city and district string through an
 * asynchronous reverse geocode, then initView asks for the user's info; that reply stores the auth
 * flag and starts the courier-info request, whose reply fills the form and locks the slots the
 * flag says are settled. A picture passes from a click, which records its image type in ShareUtil,
 * through a crop, a save to a per-type cache file and a background upload, and the returned name
 * is kept in ShareUtil until submit. Every network callback posts a Message to the one Handler, so
 * replies are read and views changed on the handler's thread. ShareUtil is the shared state:
 * picker choices, image type, uploaded names, local file paths and the auth flag all pass through
 * it between steps.
 */
package com.zalnono.courierport;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zalnono.courierport.baseutils.BaseCommUtils;
import com.zalnono.courierport.baseutils.BaseConfig;
import com.zalnono.courierport.baseutils.BaseImageUtils;
import com.zalnono.courierport.baseutils.HttpUtils;
import com.zalnono.courierport.baseutils.L;
import com.zalnono.courierport.baseviews.CircleImageView;
import com.zalnono.courierport.baseviews.PickerView;
import com.zalnono.courierport.baseviews.PickerView2;
import com.zalnono.courierport.utils.BaseConstant;
import com.zalnono.courierport.utils.CommUtils;
import com.zalnono.courierport.utils.MyLog;
import com.zalnono.courierport.utils.ShareUtil;
import com.zalnono.courierport.utils.UploadImgUtil;
import com.zalnono.courierport.widget.OnWheelChangedListener;
import com.zalnono.courierport.widget.WheelView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every clickable view that initView wires; the wheel-change
 * callback has an empty body, and choices come from the two picker panels instead.
 */
public class UserInfoPerfectActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {
	protected static final String TAG = "UserInfoPerfectActivity";
	/**
	 * Set to this in initView, together with act; anything that uses either must run after
	 * initView.
	 */
	protected Activity context;
	protected Activity act;
	/**
	 * Built in initView and dismissed at the end of the courier-info reply, whatever that reply
	 * held.
	 */
	private Dialog loadDialog;
	private TextView top_center;
	private ImageView top_fork;
	private RelativeLayout rl_photo;
	private CircleImageView user_photo;


	private ImageView card1_ib;
	private ImageView card2_ib;
	private ImageView card3_ib;
	private RelativeLayout rl_degree;
	private RelativeLayout rl_leixing_pv;
	private RelativeLayout rl_worker;
	private TextView degree_cancle;
    /**
     * Education picker inside a panel that rl_degree opens; a pick only goes to ShareUtil and
     * reaches the degree label when the confirm text is tapped.
     */
    PickerView leixing_pv;
	private RelativeLayout rl_worker_pv;
	private TextView degree_yes;
	private TextView degree;
	private TextView work;
	private TextView worker_cancle;
    /**
     * Job picker, handled the same way as the education picker through the job panel and its
     * confirm text.
     */
    PickerView2 worker_pv;
	
	private TextView worker_yes;
	private Button btn_submit;
	private EditText real_name;
	private EditText cardId;
	private EditText emergency_person;
	private EditText emergency_phone;
	private EditText inviter;
	/**
	 * Created and shown in message 13 and dismissed in message 12; in this class uploadFile only
	 * starts from message 13, so the dialog exists when the reply arrives.
	 */
	private ProgressDialog pd;
	
	/**
	 * Null until a reverse geocode succeeds; submit refuses while it is null or empty. It holds
	 * the province, city and district names joined with no separator, so names A, B and C give
	 * "ABC".
	 */
	private String area;
    /**
     * Created in onCreate and released in onDestroy; reverse lookups are the only requests this
     * class sends through it.
     */
    GeoCoder mSearch = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_user_info_perfect);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);	
		// The listener field was set up during construction, so it is already non-null here. It
		// must be attached before GeoCodeSearch sends the request, or the result would have no
		// receiver.
		mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(listener);
		initView();
		// Runs after initView, so the user-info request is sent first; the geocode reply comes
		// back on its own and only sets area.
		GeoCodeSearch();
	}
	/**
	 * Reads the stored point as "latitude,longitude" text and builds a LatLng. For "30.5,114.3"
	 * split gives ["30.5", "114.3"] and the result is LatLng(30.5, 114.3); parts past the second
	 * are ignored. It returns null when nothing is stored or when no comma appears after the first
	 * character.
	 */
	private LatLng getLocationLatLng(){
	    	String location = ShareUtil.getInstance(getApplicationContext()).getLocationPoint();
	    	if(location != null){
	    		 Log.e("dddddd", location+"===============================================");
	    		 if(location.indexOf(",") > 0){
	    			 if(!location.equals("")){
	    		 	    String[] strarry = location.split(",");
		     			return new LatLng(Double.parseDouble(strarry[0]),Double.parseDouble(strarry[1]));
	    			 }else{
	    				 return null; 
	    			 }  
	    		 }else{
	    			 return null; 
	    		 }
	    	}else{
	    		return null;
	    	}
	    }
	    private void GeoCodeSearch() {
	        LatLng  getlat = getLocationLatLng();
	        // Before the first fix no point is stored, and there is nothing to look up.
	        if (getlat == null) {
	            return;
	        }
	         // The lookup is asynchronous; its result arrives later in
	         // listener.onGetReverseGeoCodeResult.
	         mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(getlat));
	    }
	    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
	        // Left empty because this class only sends reverse lookups.
	        public void onGetGeoCodeResult(GeoCodeResult result) {
	        }       
	        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	        	MyLog.e("********************************************你好");
	            // On a missing or failed result a toast is shown and area keeps its old value,
	            // which is null if no lookup has succeeded yet.
	            if (result == null ||result.error != SearchResult.ERRORNO.NO_ERROR) {
	                Toast.makeText(UserInfoPerfectActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
	                return;
	            }else{
	            	 area = result.getAddressDetail().province+
	            			result.getAddressDetail().city+
	            			result.getAddressDetail().district;
	            }
	        }
	    };


		/**
		 * Sets context and act before anything else, because the loading dialog and the picker
		 * listeners use them. Its last step sends the user-info request, which starts the chain of
		 * replies that fills the form.
		 */
		protected void initView() {
		context = this;
		act = this;
		loadDialog = createLoadingDialog(act);
		
		top_center = (TextView) findViewById(R.id.top_center);
		top_center.setText("加入快快配送");
		top_fork = (ImageView) findViewById(R.id.top_fork);
		top_fork.setVisibility(View.VISIBLE);
		top_fork.setOnClickListener(this);

		rl_photo = (RelativeLayout) findViewById(R.id.rl_photo);
		rl_photo.setOnClickListener(this);
		user_photo = (CircleImageView) findViewById(R.id.user_photo);
		card1_ib = (ImageView) findViewById(R.id.card1_ib);
		card1_ib.setOnClickListener(this);
		card2_ib = (ImageView) findViewById(R.id.card2_ib);
		card2_ib.setOnClickListener(this);
		card3_ib = (ImageView) findViewById(R.id.card3_ib);
		card3_ib.setOnClickListener(this);
		rl_degree = (RelativeLayout) findViewById(R.id.rl_degree);
		rl_degree.setOnClickListener(this);
		rl_leixing_pv = (RelativeLayout) findViewById(R.id.rl_leixing_pv);
		degree_cancle = (TextView) findViewById(R.id.degree_cancle);
		degree_cancle.setOnClickListener(this);
		degree_yes = (TextView) findViewById(R.id.degree_yes);
		degree_yes.setOnClickListener(this);
		degree = (TextView) findViewById(R.id.degree);
		worker_cancle = (TextView) findViewById(R.id.worker_cancle);
		worker_cancle.setOnClickListener(this);
		rl_worker_pv = (RelativeLayout) findViewById(R.id.rl_worker_pv);
		worker_yes = (TextView) findViewById(R.id.worker_yes);
		worker_yes.setOnClickListener(this);
		work = (TextView) findViewById(R.id.work);
		rl_worker = (RelativeLayout) findViewById(R.id.rl_worker);
		rl_worker.setOnClickListener(this);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		
		real_name = (EditText) findViewById(R.id.real_name);
		cardId = (EditText) findViewById(R.id.cardId);
		emergency_person = (EditText) findViewById(R.id.emergency_person);
		emergency_phone = (EditText) findViewById(R.id.emergency_phone);
		inviter = (EditText) findViewById(R.id.inviter);
		//学历选择
	      leixing_pv = (PickerView) findViewById(R.id.leixing_pv);
	      // The order of these labels only sets what the picker shows; postService turns the
	      // chosen text into a code by comparing strings, so an edited label must be edited there
	      // too.
	      List<String> data = new ArrayList<String>();        
	      data.add("小学");
	      data.add("初中");
	      data.add("中专/高中");
	      data.add("专科");
	      data.add("本科");
	      data.add("硕士研究生");
	      data.add("博士研究生");
	      data.add("其它");	
	      leixing_pv.setData(data);
	      leixing_pv.setOnSelectListener(new PickerView.onSelectListener() {
	          @Override
	          public void onSelect(String text) {
	              // The pick is kept in ShareUtil, not in a field; degree_yes copies it to the
	              // label, and postService reads it back from ShareUtil when building the request.
	              ShareUtil.getInstance(context).setXueLi(text);
	          }
	      });
	      
		  worker_pv = (PickerView2) findViewById(R.id.worker_pv);
		  List<String> data2 = new ArrayList<String>();        
		  data2.add("普通员工");
		  data2.add("自由职业者");
		  data2.add("学生");
		  data2.add("其他");
		  worker_pv.setData(data2);
		  worker_pv.setOnSelectListener(new PickerView2.onSelectListener2() {
	          @Override
	          public void onSelect(String text) {
	              ShareUtil.getInstance(context).setZhiYe(text);
	          }
	      });
      		  
		  // Its reply comes back as message 21, which in turn starts getExpressInfo.
		  getUserInfoData(ShareUtil.getInstance(act).getUserId());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_photo:
				// The image type written here (2 for the photo, 3 to 5 for card1 to card3) stays
				// in ShareUtil. It is read back after cropping, when saving and when uploading; the
				// upload hands it on with its reply, which is stored under the slot it was for.
				ShareUtil.getInstance(context).setImageType("2");
				BaseCommUtils.getSystemImg(context, act, ShareUtil.getInstance(context).getUserId());
	
			break;
		case R.id.card1_ib:
			MyLog.e("*********************************************************1");
				ShareUtil.getInstance(context).setImageType("3");
			MyLog.e("*********************************************************2");
				BaseCommUtils.getSystemImg(context, act, ShareUtil.getInstance(context).getUserId());
			MyLog.e("*********************************************************3");
			break;
		case R.id.card2_ib:
			MyLog.e("*********************************************************4");
				ShareUtil.getInstance(context).setImageType("4");
				BaseCommUtils.getSystemImg(context, act, ShareUtil.getInstance(context).getUserId());
			break;
		case R.id.card3_ib:
			ShareUtil.getInstance(context).setImageType("5");
			BaseCommUtils.getSystemImg(context, act, ShareUtil.getInstance(context).getUserId());
			break;
		case R.id.rl_degree:
			// The panel stays open until degree_cancle or degree_yes hides it; a pick alone does
			// not close it.
			rl_leixing_pv.setVisibility(View.VISIBLE);
			break;
		case R.id.rl_worker:
			rl_worker_pv.setVisibility(View.VISIBLE);
			break;
		// Runs the checks in order and stops at the first that fails, with a single toast: ID
		// number, emergency phone, the four uploaded picture names, then the address and text
		// fields. The inviter, education and job are not checked.
		case R.id.btn_submit:
			String address = area;
			String real_name_String = real_name.getText().toString();
			String cardId_String = cardId.getText().toString();
			String emergency_person_String = emergency_person.getText().toString();
			String emergency_phone_String = emergency_phone.getText().toString();
			String inviter_String = inviter.getText().toString();
			String degree_String = degree.getText().toString();
			String work_String = work.getText().toString();
			String userPhotoImage = ShareUtil.getInstance(context).getImage();
			String shouChiImage = ShareUtil.getInstance(context).getShouChiImage();
			String zhengMianImage = ShareUtil.getInstance(context).getZhengMian();
			String fanMianImage = ShareUtil.getInstance(context).getFanMian();
			
            //校验身份证
			String iDCardValidate = CommUtils.IDCardValidate(cardId_String);
			
			// A non-empty result from IDCardValidate is the error text to show; an empty result
			// means the number passed.
			if(!iDCardValidate.equals(""))
			{
				CommUtils.showToast(act,CommUtils.IDCardValidate(cardId_String));
				// Clearing the field makes the user type the number again before the next attempt.
				cardId.setText("");
				break;
			}
			else if(emergency_phone_String.equals("")||!CommUtils.isPhone(emergency_phone_String))
			{
				CommUtils.showToast(act,"请填写正确的手机号");
				emergency_phone.setText("");
				break;
			}
			// These names come from a successful upload in message 12, or from the courier-info
			// reply, which fills any slot still empty.
			if(userPhotoImage.equals("")||shouChiImage.equals("")||zhengMianImage.equals("")||fanMianImage.equals(""))
			{
				Toast.makeText(context, "有图片未上传", Toast.LENGTH_SHORT).show();
				break;
			}
			if(address == null||address.equals("")||real_name_String.equals("")||cardId_String.equals("")||
				emergency_person_String.equals("")||emergency_phone_String.equals(""))	
			{
				Toast.makeText(context, "所填数据不能为空", Toast.LENGTH_SHORT).show();
				break;
			}

			// The arguments are passed in the same order as postService's parameters, which are
			// all Strings, so a swapped pair would still compile.
			postService(address,real_name_String,cardId_String,emergency_person_String,
					emergency_phone_String,inviter_String,degree_String,work_String,
					userPhotoImage,shouChiImage,zhengMianImage,fanMianImage);
			break;
		case R.id.degree_cancle:
			rl_leixing_pv.setVisibility(View.GONE);
			break;
		case R.id.degree_yes:
			degree.setText(ShareUtil.getInstance(context).getXueLi());
			rl_leixing_pv.setVisibility(View.GONE);
			break;
		case R.id.worker_cancle:
			rl_worker_pv.setVisibility(View.GONE);
			break;
		case R.id.worker_yes:
			work.setText(ShareUtil.getInstance(context).getZhiYe());
			rl_worker_pv.setVisibility(View.GONE);
			break;
		case R.id.top_fork:
			// Returns to MainActivity with backType "1", as the back key does; a successful submit
			// uses "2" instead.
			Intent backIntent = new Intent(act, MainActivity.class);
			backIntent.putExtra("backType", "1");
			startActivity(backIntent);
			act.finish();
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Asks for the courier details saved earlier. The reply is posted as message 20 under the key
	 * "expressResult", so it is read on the handler's thread before any view is touched.
	 */
	private void getExpressInfo() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("express_id", ShareUtil.getInstance(act).getUserId());
		// The value from getJpushId is sent as token only when it is not empty.
		if(ShareUtil.getInstance(act).getJpushId().length() != 0){
	    	map.put("token", ShareUtil.getInstance(act).getJpushId());
		}
		try {
			String sb = HttpUtils.mapToStr(map);
			HttpUtils.doPostAsyn(BaseConstant.YUMING+"/express_info.php?action=find", sb,
					new HttpUtils.CallBack() {
						@Override
						public void onRequestComplete(String result) {
							Message msg = handler.obtainMessage();
							msg.what = 20;
							Bundle bundle = new Bundle();
							bundle.putString("expressResult", result);
							msg.setData(bundle);
							msg.sendToTarget();
						}
					});
		} catch (Exception e) {
			// If building or sending the request throws, only the stack trace is printed and no
			// message 20 is posted.
			e.printStackTrace();
		}
				
	}

	
	/**
	 * Builds the update request from the checked form values and the ShareUtil picks, and posts
	 * it; the reply arrives as message 1 under "orderdateResult".
	 */
	private void postService(String address,String real_name,String cardId,String emergency_person,String emergency_phone,
			String inviter,String degree,String work,String userPhotoImage,String shouChiImage,String zhengMianImage,String fanMianImage) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("express_id", ShareUtil.getInstance(context).getUserId());
		if(ShareUtil.getInstance(act).getJpushId().length() != 0){
	    	map.put("token", ShareUtil.getInstance(act).getJpushId());
		}
			// Province, district and city go out as these fixed strings whatever area holds; the
			// place text itself travels as express_address.
			map.put("express_province", "2");
			map.put("express_district", "3");
			map.put("express_address", address);
			map.put("real_name", real_name);
			map.put("identity_card", cardId);
			map.put("emergent_contact", emergency_person);
			map.put("express_pic", userPhotoImage);
			map.put("express_card_pic", shouChiImage);
			map.put("express_card_front", zhengMianImage);
			map.put("express_card_back", fanMianImage);
			// The inviter key is left out when the field is empty.
			if(inviter.length() != 0){
				map.put("invite_user", inviter);
			}
			map.put("emergent_contact_tel", emergency_phone);
			map.put("express_city", "3");
			// Turns the stored education text into a code, for example "本科" gives "5". "博士研究生"
			// gives "6" and "硕士研究生" gives "7", the reverse of their order in the picker list, and
			// message 20 decodes them the same way. Text matching no label adds no education_level
			// key.
			if(ShareUtil.getInstance(context).getXueLi().equals("小学")){
				map.put("education_level", "1");
			}else if(ShareUtil.getInstance(context).getXueLi().equals("初中")){
				map.put("education_level", "2");
			}else if(ShareUtil.getInstance(context).getXueLi().equals("中专/高中")){
				map.put("education_level", "3");
			}else if(ShareUtil.getInstance(context).getXueLi().equals("专科")){
				map.put("education_level", "4");
			}else if(ShareUtil.getInstance(context).getXueLi().equals("本科")){
				map.put("education_level", "5");
			}else if(ShareUtil.getInstance(context).getXueLi().equals("博士研究生")){
				map.put("education_level", "6");
			}else if(ShareUtil.getInstance(context).getXueLi().equals("硕士研究生")){
				map.put("education_level", "7");
			}else if(ShareUtil.getInstance(context).getXueLi().equals("其它")){
				map.put("education_level", "8");
			}
			// Turns the stored job text into a code from "1" to "4" in the order of the picker
			// list; text matching none adds no job_type key.
			if(ShareUtil.getInstance(context).getZhiYe().equals("普通员工")){
				map.put("job_type", "1");
			}else if(ShareUtil.getInstance(context).getZhiYe().equals("自由职业者")){
				map.put("job_type", "2");
			}else if(ShareUtil.getInstance(context).getZhiYe().equals("学生")){
				map.put("job_type", "3");
			}else if(ShareUtil.getInstance(context).getZhiYe().equals("其他")){
				map.put("job_type", "4");
			}
			try {
				String sb = HttpUtils.mapToStr(map);
				HttpUtils.doPostAsyn(BaseConstant.YUMING+"/express_info.php?action=update", sb,
						new HttpUtils.CallBack() {
							@Override
							public void onRequestComplete(String result) {
								Message msg = handler.obtainMessage();
								msg.what = 1;
								Bundle bundle = new Bundle();
								bundle.putString("orderdateResult", result);
								msg.setData(bundle);
								msg.sendToTarget();
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		
	}
	
	
	/**
	 * Created without a Looper argument, so it is bound to the thread that builds the activity and
	 * runs every reply there. The what codes: 1 submit reply, 10 cancelled pick or crop, 12 upload
	 * reply, 13 start upload, 20 courier info, 21 user info.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
		case 1:
			String orderdateResult = msg.getData().getString("orderdateResult");
			MyLog.e("审核信息="+orderdateResult+"=================1");
			// A null result stands for a failed request; it is only logged and the user gets no
			// toast.
			if (orderdateResult == null) {
				Log.e(TAG, "网络连接失败，请检查网络");
				return;
			} else {
				try {
					JSONObject json = new JSONObject(orderdateResult);
					String code = json.getString("code");
					String message = json.getString("message");
					if (code.equals("200")) {

						// Code "200" stores auth flag "6", the value message 20 treats as under
						// review, then opens MainActivity with backType "2" and finishes this
						// screen.
						ShareUtil.getInstance(act).setUserIsAuth("6");
						btn_submit.setText("审核中");
						btn_submit.setEnabled(false);
						Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(act,
								MainActivity.class);
						intent.putExtra("backType", "2");
						startActivity(intent);
						act.finish();
					} else {
						Toast.makeText(context,message, Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					Toast.makeText(context, "数据解析异常", Toast.LENGTH_SHORT).show();
				}
			}
			
			break;
		case 10:
			// Posted from onActivityResult when the picker, camera or crop returns
			// RESULT_CANCELED.
			Toast.makeText(context, "取消了操作", Toast.LENGTH_SHORT).show();
			break;
		case 12:
			// Dismissed before the result is read, so the dialog closes whether the upload worked
			// or not.
			pd.dismiss();
			String result = msg.getData().getString("result");
			L.e("result=="+result);
			
			MyLog.e("result=="+result+"10");

			// A null result, meaning a failed upload, stores nothing and shows no toast.
			if(result != null){
				try {
					JSONObject obj = new JSONObject(result);
					String code = obj.getString("code");
					if(code.equals("200")){
						Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
						// The uploaded name in "pictit" is stored under the setter picked by the
						// image type the upload was for: 2 by setImage, 3 by setShouChiImage, 4 by
						// setZhengMian and 5 by setFanMian. The submit check and postService read
						// the names back through the matching getters.
						JSONObject jsonObject = obj.getJSONObject("data");
						// The type comes from the message, where uploadFile put it when its thread
						// started. A later click that changed the type in ShareUtil therefore
						// cannot send this reply to another slot.
						String imageType = msg.getData().getString("imageType");
						if(imageType.equals("2"))
						{
							ShareUtil.getInstance(context).setImage(jsonObject.getString("pictit"));
						}
						else if(imageType.equals("3"))
						{
							ShareUtil.getInstance(context).setShouChiImage(jsonObject.getString("pictit"));
						}
						else if(imageType.equals("4"))
						{
							ShareUtil.getInstance(context).setZhengMian(jsonObject.getString("pictit"));
						}
						else if(imageType.equals("5"))
						{
							ShareUtil.getInstance(context).setFanMian(jsonObject.getString("pictit"));
						}
					}else{
						Toast.makeText(context, obj.getString("message") , Toast.LENGTH_SHORT).show();
					}
					
				} catch (JSONException e) {
					// A reply without "code", "data" or "pictit" is only printed, and the slot
					// keeps its old name.
					e.printStackTrace();
				}
			}
			break;
		case 13:
			// Sent after saveLogoImg has written the file, so the upload thread finds the new
			// picture on disk.
			pd = new ProgressDialog(UserInfoPerfectActivity.this);
			pd.setMessage("Uploading Picture...");
			pd.show();
			uploadFile();
			break;
		case 20:
			String expressResult = msg.getData().getString("expressResult");
			MyLog.e("快递员完善的信息是="+expressResult+"=================1");
			// A null reply is only logged; execution then falls through to the dismissal of the
			// loading dialog.
			if (expressResult == null) {
				Log.e(TAG, "网络连接失败，请检查网络");
			} else {
				try {
					JSONObject json = new JSONObject(expressResult);
					String code = json.getString("code");
					if (code.equals("200")) {
	                    // Reading "data" with getString and parsing it again accepts it either as
	                    // a nested object or as a string holding JSON.
	                    JSONObject obj = new JSONObject(json.getString("data"));
						String user_photo_string = obj.getString("express_pic");
						real_name.setText(obj.getString("real_name"));
						cardId.setText(obj.getString("identity_card"));
						emergency_person.setText(obj.getString("emergent_contact"));
						emergency_phone.setText(obj.getString("emergent_contact_tel"));
						String card1_ib_string = obj.getString("express_card_pic");
						String card2_ib_string = obj.getString("express_card_front");
						String card3_ib_string = obj.getString("express_card_back");
						// Pictures sent before stand for a slot until one is uploaded anew, so that
						// the slots the review locks need no new upload.
						if (ShareUtil.getInstance(context).getImage().equals("")) {
							ShareUtil.getInstance(context).setImage(user_photo_string);
						}
						if (ShareUtil.getInstance(context).getShouChiImage().equals("")) {
							ShareUtil.getInstance(context).setShouChiImage(card1_ib_string);
						}
						if (ShareUtil.getInstance(context).getZhengMian().equals("")) {
							ShareUtil.getInstance(context).setZhengMian(card2_ib_string);
						}
						if (ShareUtil.getInstance(context).getFanMian().equals("")) {
							ShareUtil.getInstance(context).setFanMian(card3_ib_string);
						}
						
						// getExpressInfo is started by case 21, so this flag is the one the user info
						// reply has just stored (or the last stored one if that reply failed).
						String user_is_auth = ShareUtil.getInstance(getApplicationContext()).getUserIsAuth();
						// Each known flag decides which server pictures are drawn and which slots
						// are locked. "3" locks the three card slots and leaves the portrait open;
						// "7", "4" and "5" show the unpass image on card 1, 2 or 3, leave only
						// that card enabled and lock the rest, portrait included; "6" and "99"
						// lock everything and differ only in the button text. Any other flag draws
						// no server pictures and locks nothing.
						if(user_is_auth.equals("3"))
						{
							
							BaseImageUtils.setImage(card1_ib_string,card1_ib, R.drawable.icon_card_image2);
							BaseImageUtils.setImage(card2_ib_string,card2_ib, R.drawable.icon_card2);
							BaseImageUtils.setImage(card3_ib_string,card3_ib, R.drawable.icon_card3);
							card1_ib.setEnabled(false);
							card2_ib.setEnabled(false);
							card3_ib.setEnabled(false);
							
						}else if(user_is_auth.equals("7")){
							// In this branch card 1 gets the fixed unpass image instead of the
							// stored picture, so the user has to upload it again.
							BaseImageUtils.setImage(user_photo_string,user_photo,R.drawable.icon_user_photo2x);
							card1_ib.setImageResource(R.drawable.icon_card_image_unpass2);
							BaseImageUtils.setImage(card2_ib_string,card2_ib, R.drawable.icon_card2);
							BaseImageUtils.setImage(card3_ib_string,card3_ib, R.drawable.icon_card3);
							card2_ib.setEnabled(false);
							card3_ib.setEnabled(false);
							rl_photo.setEnabled(false);
							
						}else if(user_is_auth.equals("4")){
							BaseImageUtils.setImage(user_photo_string,user_photo,R.drawable.icon_user_photo2x);
							BaseImageUtils.setImage(card1_ib_string,card1_ib, R.drawable.icon_card_image2);
							card2_ib.setImageResource(R.drawable.icon_card2_unpass2);
							BaseImageUtils.setImage(card3_ib_string,card3_ib, R.drawable.icon_card3);
							card1_ib.setEnabled(false);
							card3_ib.setEnabled(false);
							rl_photo.setEnabled(false);
							
						}else if(user_is_auth.equals("5")){
							BaseImageUtils.setImage(user_photo_string,user_photo,R.drawable.icon_user_photo2x);
							BaseImageUtils.setImage(card1_ib_string,card1_ib, R.drawable.icon_card_image2);
							BaseImageUtils.setImage(card2_ib_string,card2_ib, R.drawable.icon_card2);
							card3_ib.setImageResource(R.drawable.icon_card3_unpass2);
							card1_ib.setEnabled(false);
							card2_ib.setEnabled(false);
							rl_photo.setEnabled(false);
						}else if(user_is_auth.equals("6")){
							BaseImageUtils.setImage(user_photo_string,user_photo,R.drawable.icon_user_photo2x);
							BaseImageUtils.setImage(card1_ib_string,card1_ib, R.drawable.icon_card_image2);
							BaseImageUtils.setImage(card2_ib_string,card2_ib, R.drawable.icon_card2);
							BaseImageUtils.setImage(card3_ib_string,card3_ib, R.drawable.icon_card3);
							btn_submit.setText("审核中");
							// The disabled background is set as well as setEnabled(false), so the
							// locked button also looks locked.
							btn_submit.setBackgroundResource(R.drawable.bg_btn_get_code_disable);
							btn_submit.setEnabled(false);
							card1_ib.setEnabled(false);
							card2_ib.setEnabled(false);
							card3_ib.setEnabled(false);
							rl_photo.setEnabled(false);
							rl_degree.setEnabled(false);
							rl_worker.setEnabled(false);
						}else if(user_is_auth.equals("99")){
							BaseImageUtils.setImage(user_photo_string,user_photo,R.drawable.icon_user_photo2x);
							BaseImageUtils.setImage(card1_ib_string,card1_ib, R.drawable.icon_card_image2);
							BaseImageUtils.setImage(card2_ib_string,card2_ib, R.drawable.icon_card2);
							BaseImageUtils.setImage(card3_ib_string,card3_ib, R.drawable.icon_card3);
							btn_submit.setText("已审核");
							btn_submit.setBackgroundResource(R.drawable.bg_btn_get_code_disable);
							btn_submit.setEnabled(false);
							card1_ib.setEnabled(false);
							card2_ib.setEnabled(false);
							card3_ib.setEnabled(false);
							rl_photo.setEnabled(false);
							rl_degree.setEnabled(false);
							rl_worker.setEnabled(false);
						}
						// Runs after the flag branches for every flag, so the inviter, education
						// and job are filled in even when nothing is locked.
						inviter.setText(obj.getString("invite_user"));
						String education_level = obj.getString("educatioin_level");
						// Decodes the education code with the same numbers postService sends, for
						// example "5" shows "本科". Only the label is set here; ShareUtil keeps the
						// last pick, if there was one.
						if(education_level.equals("1")){
							degree.setText("小学");
						}else if(education_level.equals("2")){
							degree.setText("初中");
						}else if(education_level.equals("3")){
							degree.setText("高中/中专");
						}else if(education_level.equals("4")){
							degree.setText("大专");
						}else if(education_level.equals("5")){
							degree.setText("本科");
						}else if(education_level.equals("6")){
							degree.setText("博士研究生");
						}else if(education_level.equals("7")){
							degree.setText("硕士研究生");
						}else if(education_level.equals("8")){
							degree.setText("其它");
						}
						String job_type = obj.getString("job_type");
						if(job_type.equals("1")){
							work.setText("普通职员");
						}else if(job_type.equals("2")){
							work.setText("自由职业者");
						}else if(job_type.equals("3")){
							work.setText("学生");
						}else if(job_type.equals("4")){
							work.setText("其他");
						}
					}else if(code.equals("201")){
					}
				} catch (Exception e) {
				}
			}
			// Runs on every path through this case: null reply, error code, exception or success.
			loadDialog.dismiss();
			break;
			
		
		case 21:
			// The papers are asked for only now, so that case 20 branches on the auth flag this
			// reply stores.
			getExpressInfo();
			String getUserInfoResult = msg.getData().getString("getUserInfoResult");
			MyLog.e("获取用户信息详情是="+getUserInfoResult+"=================1");
			// By this point getExpressInfo has already been sent, so message 20 still arrives when
			// this reply is null.
			if (getUserInfoResult == null) {
				Log.e(TAG, "网络连接失败，请检查网络");
				return;
			} else {
				try {
					JSONObject json = new JSONObject(getUserInfoResult);
					String code = json.getString("code");
					// On this endpoint success is code "204", not the "200" that the other replies
					// use; "205" is the failure toast.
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
						// This is the flag that message 20 reads to choose which slots to lock.
						ShareUtil.getInstance(act).setUserIsAuth(obj.getString("user_is_auth"));
					} else if (code.equals("205")) {
						Toast.makeText(act, "获取用户信息失败", Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
				}
			}
			break;
			default:
			break;
		}
		}
	};

	/**
	 * Asks for a square 1:1 crop of 320 by 320 pixels returned inline in the "data" extra, which
	 * request 3 reads. The result comes back under requestCode.
	 */
	public void startPhotoZoom(Uri uri, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 将Bitmap图像保存到本地
	 */
	private void saveLogoImg(Bitmap bitmap) {
		File file = new File(BaseConfig.BASE_IMG_CACHE);
		// Creates the cache directory if needed, so that opening the output stream does not fail
		// on a missing folder; a false result when it already exists is ignored.
		file.mkdirs();// 创建文件夹
		String fileName = "";
		// Any type other than "2" to "5" leaves fileName empty; opening the stream then throws
		// FileNotFoundException, which is printed, and nothing is written.
		if(ShareUtil.getInstance(context).getImageType().equals("2"))
		{
			ShareUtil.getInstance(context).setImageBenDiLoc2(BaseConfig.BASE_IMG_CACHE + ShareUtil.getInstance(context).getUserId() + "2"+".jpg");
			fileName = BaseConfig.BASE_IMG_CACHE + ShareUtil.getInstance(context).getUserId() + "2"+".jpg";
		}
		else if(ShareUtil.getInstance(context).getImageType().equals("3"))
		{
			ShareUtil.getInstance(context).setImageBenDiLoc3(BaseConfig.BASE_IMG_CACHE + ShareUtil.getInstance(context).getUserId() + "3"+".jpg");
			fileName = BaseConfig.BASE_IMG_CACHE + ShareUtil.getInstance(context).getUserId() + "3"+".jpg";
		}
		else if(ShareUtil.getInstance(context).getImageType().equals("4"))
		{
			ShareUtil.getInstance(context).setImageBenDiLoc4(BaseConfig.BASE_IMG_CACHE + ShareUtil.getInstance(context).getUserId() + "4"+".jpg");
			fileName = BaseConfig.BASE_IMG_CACHE + ShareUtil.getInstance(context).getUserId() + "4"+".jpg";
		}
		else if(ShareUtil.getInstance(context).getImageType().equals("5"))
		{
			ShareUtil.getInstance(context).setImageBenDiLoc5(BaseConfig.BASE_IMG_CACHE + ShareUtil.getInstance(context).getUserId() + "5"+".jpg");
			fileName = BaseConfig.BASE_IMG_CACHE + ShareUtil.getInstance(context).getUserId() + "5"+".jpg";
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(fileName);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// Flush and close happen in finally, so the stream is closed even when compress fails.
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 获取个人信息详情
	 */

	private void getUserInfoData(String user_ID) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id",user_ID);
		if(ShareUtil.getInstance(act).getJpushId().length() != 0){
	    	map.put("token", ShareUtil.getInstance(act).getJpushId());
		}
		try {
			String sb = HttpUtils.mapToStr(map);
			HttpUtils.doPostAsyn(BaseConstant.YUMING + "/user.php?action=find", sb,
					new HttpUtils.CallBack() {
						@Override
						public void onRequestComplete(String result) {
							Message msg = handler.obtainMessage();
							msg.what = 21;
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
	 * 上传服务器
	 */
	protected void uploadFile() {
		new Thread() {
			public void run() {
				
				// Read once and sent back with the result in message 12, so the reply is stored
				// under the type that was uploaded.
				String imageType = ShareUtil.getInstance(context).getImageType();
				File file = new File("");
				if(ShareUtil.getInstance(context).getImageType().equals("2"))
				{
					 file = new File(BaseConfig.BASE_IMG_CACHE + ShareUtil.getInstance(context).getUserId() + "2" + ".jpg");
				}
				else if(ShareUtil.getInstance(context).getImageType().equals("3"))
				{
					 file = new File(BaseConfig.BASE_IMG_CACHE
							+ ShareUtil.getInstance(context).getUserId() + "3" + ".jpg");
				}
				else if(ShareUtil.getInstance(context).getImageType().equals("4"))
				{
					 file = new File(BaseConfig.BASE_IMG_CACHE
							+ ShareUtil.getInstance(context).getUserId() + "4" + ".jpg");
				}
				else if(ShareUtil.getInstance(context).getImageType().equals("5"))
				{
					 file = new File(BaseConfig.BASE_IMG_CACHE
							+ ShareUtil.getInstance(context).getUserId() + "5" + ".jpg");
				}

				if(file.equals(""))
				{
					return;
				}
				String RequestURL = BaseConstant.YUMING + "/fileupload.php?action=add_tou";
				// Sends the file in the form field "pic"; the returned text, or null, is posted as
				// message 12.
				String result = UploadImgUtil.getInstance().uploadFile(file, "pic", RequestURL);
				Message msg = handler.obtainMessage();
				msg.what = 12;
				Bundle bundle = new Bundle();
				bundle.putString("result", result);
				bundle.putString("imageType", imageType);
				msg.setData(bundle);
				msg.sendToTarget();
			};
		}.start();
	}

	/**
	 * onActivityResult回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode != RESULT_CANCELED) {
				if (BaseCommUtils.hasSdcard()) {
					// For request 1 the picture is read from BASE_IMG_CACHE plus the user id plus
					// ".jpg", with no type digit, so it does not clash with the per-type files
					// saveLogoImg writes.
					File logoFile = new File(BaseConfig.BASE_IMG_CACHE + ShareUtil.getInstance(context).getUserId() + ".jpg");
					startPhotoZoom(Uri.fromFile(logoFile), 3);
				} else {
					Toast.makeText(context, "没有可用的sd卡", Toast.LENGTH_SHORT).show();
				}
			} else {
				handler.sendEmptyMessage(10);
			}

			break;
		case 2:
			if (resultCode != RESULT_CANCELED) {
				// For request 2 the picture's Uri comes from the returned Intent's data.
				startPhotoZoom(data.getData(), 3);
			} else {
				handler.sendEmptyMessage(10);
			}

			break;
		case 3:
			if (resultCode != RESULT_CANCELED) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The crop was asked to return the bitmap inline, so it is read from the
					// "data" extra; a null extras bundle skips the save and upload.
					Bitmap photoBit = extras.getParcelable("data");
						// Only types "2" to "5" are handled, and each branch follows the same
						// order: show the crop in its own slot, redraw the other slots from their
						// saved local files, save, then post message 13. Any other type does
						// nothing.
						if(ShareUtil.getInstance(context).getImageType().equals("2"))
						{
							((ImageView) findViewById(R.id.user_photo)).setImageBitmap(photoBit);
							// A slot is redrawn only when a local path was recorded for it; if
							// that file cannot be read, getLoacalBitmap returns null and the
							// slot's picture is cleared.
							if(!ShareUtil.getInstance(context).getImageBenDiLoc3().equals(""))
							{
								((ImageView) findViewById(R.id.card1_ib)).setImageBitmap(getLoacalBitmap(ShareUtil
										.getInstance(context).getImageBenDiLoc3()));
							}
							
							if(!ShareUtil.getInstance(context).getImageBenDiLoc4().equals(""))
							{
								((ImageView) findViewById(R.id.card2_ib)).setImageBitmap(getLoacalBitmap(ShareUtil
										.getInstance(context).getImageBenDiLoc4()));
							}
							
							if(!ShareUtil.getInstance(context).getImageBenDiLoc5().equals(""))
							{
								((ImageView) findViewById(R.id.card3_ib)).setImageBitmap(getLoacalBitmap(ShareUtil
										.getInstance(context).getImageBenDiLoc5()));
							}
							
							// The save must come before message 13, because uploadFile reads the
							// file from disk.
							saveLogoImg(photoBit);
							handler.sendEmptyMessage(13);	
						}
						else if(ShareUtil.getInstance(context).getImageType().equals("3"))
						{
							((ImageView) findViewById(R.id.card1_ib)).setImageBitmap(photoBit);
							if(!ShareUtil.getInstance(context).getImageBenDiLoc2().equals(""))
							{
								((ImageView) findViewById(R.id.user_photo)).setImageBitmap(getLoacalBitmap(ShareUtil
										.getInstance(context).getImageBenDiLoc2()));
							}
							
							if(!ShareUtil.getInstance(context).getImageBenDiLoc4().equals(""))
							{
								((ImageView) findViewById(R.id.card2_ib)).setImageBitmap(getLoacalBitmap(ShareUtil
										.getInstance(context).getImageBenDiLoc4()));
							}
							
							if(!ShareUtil.getInstance(context).getImageBenDiLoc5().equals(""))
							{
								((ImageView) findViewById(R.id.card3_ib)).setImageBitmap(getLoacalBitmap(ShareUtil
										.getInstance(context).getImageBenDiLoc5()));
							}
							
							saveLogoImg(photoBit);
							handler.sendEmptyMessage(13);
						}
						else if(ShareUtil.getInstance(context).getImageType().equals("4"))
						{
							((ImageView) findViewById(R.id.card2_ib)).setImageBitmap(photoBit);
							if(!ShareUtil.getInstance(context).getImageBenDiLoc2().equals(""))
							{
								((ImageView) findViewById(R.id.user_photo)).setImageBitmap(getLoacalBitmap(ShareUtil
										.getInstance(context).getImageBenDiLoc2()));
							}
							
							if(!ShareUtil.getInstance(context).getImageBenDiLoc3().equals(""))
							{
								((ImageView) findViewById(R.id.card1_ib)).setImageBitmap(getLoacalBitmap(ShareUtil
										.getInstance(context).getImageBenDiLoc3()));
							}
							
							if(!ShareUtil.getInstance(context).getImageBenDiLoc5().equals(""))
							{
								((ImageView) findViewById(R.id.card3_ib)).setImageBitmap(getLoacalBitmap(ShareUtil
										.getInstance(context).getImageBenDiLoc5()));
							}
							
							
							
							saveLogoImg(photoBit);
							handler.sendEmptyMessage(13);
						}
						else if(ShareUtil.getInstance(context).getImageType().equals("5"))
						{
							((ImageView) findViewById(R.id.card3_ib)).setImageBitmap(photoBit);
							if(!ShareUtil.getInstance(context).getImageBenDiLoc2().equals(""))
							{
								((ImageView) findViewById(R.id.user_photo)).setImageBitmap(getLoacalBitmap(ShareUtil
										.getInstance(context).getImageBenDiLoc2()));
							}
							
							if(!ShareUtil.getInstance(context).getImageBenDiLoc3().equals(""))
							{
								((ImageView) findViewById(R.id.card1_ib)).setImageBitmap(getLoacalBitmap(ShareUtil
										.getInstance(context).getImageBenDiLoc3()));
							}
							
							if(!ShareUtil.getInstance(context).getImageBenDiLoc4().equals(""))
							{
								((ImageView) findViewById(R.id.card2_ib)).setImageBitmap(getLoacalBitmap(ShareUtil
										.getInstance(context).getImageBenDiLoc4()));
							}
							
							saveLogoImg(photoBit);
							handler.sendEmptyMessage(13);
						}
				}
			} else {
				handler.sendEmptyMessage(10);
			}
			break;
		}
	}

	/**
	 * 加载本地图片
	 */
	public static Bitmap getLoacalBitmap(String url) {
		try {
			FileInputStream fis = new FileInputStream(url);
			Bitmap bitmap = BitmapFactory.decodeStream(fis);
			fis.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

 
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
         boolean result = false; 
         switch (keyCode) {
	         case KeyEvent.KEYCODE_BACK:
	          	Intent backIntent = new Intent(act, MainActivity.class);
				backIntent.putExtra("backType", "1");
				startActivity(backIntent);
				act.finish();
				result = true;
	             break;
         }
         return result;
    }
	@Override
	protected void onDestroy() {
		// Releases the geocoder that was created in onCreate.
		mSearch.destroy();
		super.onDestroy();
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		
	}
	/**
	 * Builds a dialog that the back key cannot cancel, with an image spinning at a steady speed
	 * because of the linear interpolator. It returns the dialog without showing it.
	 */
	public Dialog createLoadingDialog(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.layout_loading_dialog, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局

		ImageView loadingImage = (ImageView) v.findViewById(R.id.img);

		// 加载动画
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.cirle);

		// 使用ImageView显示动画
		animation.setInterpolator(new LinearInterpolator());
		loadingImage.startAnimation(animation);
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式的dialog
		loadingDialog.setCancelable(false);// 不可以用“返回键”取消
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局

		return loadingDialog;

	}
}
