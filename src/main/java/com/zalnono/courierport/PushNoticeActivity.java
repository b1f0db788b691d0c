/*
 * Shows a pushed message in a screen that ignores touches outside it and leaves only through the
 * confirm button. The launching intent supplies the message text and a status. Confirming with
 * status "7" opens WelcomeActivity, and status "0" opens MainActivity with backType "2". A speech
 * synthesizer is created with the view setup and released when the activity is destroyed.
 */
package com.zalnono.courierport;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.iflytek.cloud.SpeechSynthesizer;
import com.zalnono.courierport.baseutils.ExitUtil;

public class PushNoticeActivity extends Activity implements View.OnClickListener {
	protected static final String TAG = "PushNoticeActivity";
    private TextView text,sure;
    private Activity act;
    private String status,message;
 // 语音合成对象  
  	 SpeechSynthesizer mTts; 
  	 
  	// 语音合成参数设置  
	    private final static String APPID = "appid= YOUR_APP_ID";  
	   
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.push_notice);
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
		
		// onDestroy relies on initview having created mTts. Speaking is stopped before destroy
		// releases the synthesizer, and both run before super.onDestroy.
		mTts.stopSpeaking();
		// 退出时释放连接  
		mTts.destroy();  
		super.onDestroy();
	}
	

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initview(){
		 act=this;
        // This call requires API level 11, which the TargetApi annotation on the method reflects.
        // It stops a touch outside the window from closing the notice.
        act.setFinishOnTouchOutside(false);
        mTts=SpeechSynthesizer.createSynthesizer(act, null);

        text=(TextView)findViewById(R.id.text);
        sure=(TextView)findViewById(R.id.sure);
        sure.setOnClickListener(this);
        Intent intent=getIntent();
        status=intent.getStringExtra("status");
        message=intent.getStringExtra("message");
        text.setText(message);
        
        ExitUtil.getInstant().addToPool(act);
		
	}

	/** 事件监听器 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
				
				case R.id.sure://点击确定，跳转页面
            		Intent intent=new Intent();
            		// Status "7" returns to WelcomeActivity without extras, while "0" goes to
            		// MainActivity and sends backType "2".
            		if(status.equals("7")){
            			intent.setClass(act, WelcomeActivity.class);
            		}else if(status.equals("0")){
            			intent.setClass(act, MainActivity.class);
            			intent.putExtra("backType", "2");
            		}
            		startActivity(intent);
            		act.finish();
            		break;
				
				
		}
			
	}
	
	

}
