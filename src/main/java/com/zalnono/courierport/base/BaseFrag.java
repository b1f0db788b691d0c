/*
 * Common base for this app's fragments. onCreate stores the host activity in act and context. The
 * first onCreateView inflates the subclass layout, binds the top bar and calls initView; later
 * calls return the same cached view after detaching it from its previous parent. Subclasses supply
 * the layout, the title and initView, and the toast and activity-start helpers match those in
 * BaseAct.
 */
package com.zalnono.courierport.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnono.courierport.R;
import com.zalnono.courierport.baseutils.AnimUtils;

public abstract class BaseFrag extends Fragment {
	protected Activity act, context;
	/**
	 * Root view kept across view recreation, so initView runs only once per fragment instance.
	 */
	protected View parentView;
	
	// top
	protected RelativeLayout top_rl;
	protected TextView top_center;
	protected TextView top_right_reg;
	protected FrameLayout top_left;
	protected FrameLayout top_right;
	protected ImageView top_back;
	protected ImageView top_other;
	protected TextView top_location;
	protected TextView top_cancel_order;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = getActivity();
		context = act;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (parentView == null) {
			parentView = inflater.inflate(setContent(), container, false);
			initTopView();
			initView();
		}
		// A view that still has a parent cannot be added to a new container, so it is detached
		// from the old one first.
		ViewGroup parent = (ViewGroup) parentView.getParent();
		if (parent != null) {
			parent.removeView(parentView);
		}
		return parentView;
	}

	protected void initTopView() {

		top_rl = (RelativeLayout) parentView.findViewById(R.id.top_rl);
		top_back = (ImageView) parentView.findViewById(R.id.top_back);
		top_center = (TextView) parentView.findViewById(R.id.top_center);
		top_left = (FrameLayout) parentView.findViewById(R.id.top_left);
		top_right = (FrameLayout) parentView.findViewById(R.id.top_right);
		top_other = (ImageView) parentView.findViewById(R.id.top_other);
		top_location = (TextView) parentView.findViewById(R.id.top_location);
		top_right_reg = (TextView) parentView.findViewById(R.id.top_right_reg);
		top_cancel_order = (TextView) parentView.findViewById(R.id.top_call_kefu);
		
		
		// Appending "" turns a null title into the text "null".
		top_center.setText(setTitle() + "");
		System.out.println(top_rl.getHeight()+"====================="+top_center.getText());
		System.out.println(parentView == null);
		// The top bar is made visible for every fragment.
		top_rl.setVisibility(View.VISIBLE);
	}

	protected abstract int setContent();

	protected abstract String setTitle();

	protected abstract void initView();

	protected void tShort(String str) {
		Toast.makeText(act, str, Toast.LENGTH_SHORT).show();
	}

	protected void tLong(String str) {
		Toast.makeText(act, str, Toast.LENGTH_LONG).show();
	}

	protected void startAct(Class<?> clz) {
		// Relies on act from onCreate, so it needs the fragment to have been created while
		// attached to its activity.
		startActivity(new Intent(act, clz));
		AnimUtils.setRtoL(act);
	}
}
