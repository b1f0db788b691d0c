/*
 * Common base for this app's activities. onCreate keeps the soft keyboard hidden, removes the
 * window title, sets the layout from setContent and registers the activity with ExitUtil. It then
 * binds the shared top bar and calls the subclass's initView, so act, context and the top bar
 * fields are ready inside initView. It also offers toast helpers, an activity start with a slide
 * animation, keyboard hiding on touch and a loading dialog that cannot be cancelled.
 */
package com.zalnono.courierport.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnono.courierport.R;
import com.zalnono.courierport.baseutils.AnimUtils;
import com.zalnono.courierport.baseutils.ExitUtil;

public abstract class BaseAct extends FragmentActivity {
	/**
	 * Both point to this activity once initTopView runs and are null before that.
	 */
	protected Activity act, context;
	// top
	protected RelativeLayout top_rl;
	protected TextView top_center;
	protected TextView top_right_save;
	protected FrameLayout top_left;
	protected FrameLayout top_right;
	protected ImageView top_back;
	protected ImageView top_other;
	protected TextView top_location;
	protected TextView top_cancel_order;
	protected ImageView top_msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Window features must be requested before setContentView, which comes next.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(setContent());
		ExitUtil.getInstant().addToPool(this);
		initTopView();
		// initView runs after initTopView, so subclasses can use the top bar fields.
		initView();
	}

	protected void initTopView() {

		act = context = this;
		top_rl = (RelativeLayout) findViewById(R.id.top_rl);
		top_left = (FrameLayout) findViewById(R.id.top_left);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_center = (TextView) findViewById(R.id.top_center);
		top_right = (FrameLayout) findViewById(R.id.top_right);
		top_other = (ImageView) findViewById(R.id.top_other);
		top_location = (TextView) findViewById(R.id.top_location);
		top_right_save = (TextView) findViewById(R.id.top_right_save);
		top_msg = (ImageView) findViewById(R.id.top_msg);
		top_cancel_order = (TextView) findViewById(R.id.top_call_kefu);
		
		// Appending "" turns a null title into the text "null".
		top_center.setText(setTitle() + "");
		// When isBack is false, nothing changes here and the layout's own visibility applies.
		if (isBack()) {
			top_back.setVisibility(View.VISIBLE);
			top_location.setVisibility(View.GONE);
		}
	}
	
	
	/**返回按钮
	 * @param v
	 */
	public void top_back(View v) {
		act.finish();
	}

	protected abstract int setContent();

	protected abstract String setTitle();
	
	protected abstract boolean isBack();

	protected abstract void initView();

	protected void tShort(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	protected void tLong(String str) {
		Toast.makeText(this, str, Toast.LENGTH_LONG).show();
	}

	/**
	 * The right-to-left transition is applied after the new activity is started.
	 */
	protected void startAct(Class<?> clz) {
		startActivity(new Intent(act, clz));
		AnimUtils.setRtoL(act);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 点击屏幕的时候, 隐藏输入法(如果有的话)
		if (getCurrentFocus() != null) {
			final InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			return mInputMethodManager.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), 0);
		} else {
			return super.onTouchEvent(event);
		}
	}

	/**
	 * The spinning image starts animating when the dialog is built, and setCancelable(false) means
	 * the caller must dismiss the dialog.
	 */
	public Dialog createLoadingDialog(Context context) {
		// Inflate the layout_loading_dialog.xml file for this dialog.
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.layout_loading_dialog, null);
		LinearLayout layout = (LinearLayout) convertView
				.findViewById(R.id.dialog_view);
		// Main animation
		ImageView loadingImage = (ImageView) convertView
				.findViewById(R.id.img);
		Animation loadingAnimation = AnimationUtils.loadAnimation(
				context, R.anim.cirle);
		loadingAnimation.setInterpolator(new LinearInterpolator());
		loadingImage.startAnimation(loadingAnimation);
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局
		return loadingDialog;
	}
}
