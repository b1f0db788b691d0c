/*
 * Shows an eight-page guide in a ViewPager, backed by a fixed list of fragments that a
 * FragmentPagerAdapter reads by position. An enter button, revealed once the last page is
 * selected, opens UserInfoPerfectActivity and finishes this screen.
 */
package com.zalnono.courierport;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.zalnono.courierport.utils.Study1Fragment;
import com.zalnono.courierport.utils.Study2Fragment;
import com.zalnono.courierport.utils.Study3Fragment;
import com.zalnono.courierport.utils.Study4Fragment;
import com.zalnono.courierport.utils.Study5Fragment;
import com.zalnono.courierport.utils.Study6Fragment;
import com.zalnono.courierport.utils.Study7Fragment;
import com.zalnono.courierport.utils.Study8Fragment;

import java.util.ArrayList;
import java.util.List;

public class StudyActivity extends FragmentActivity {
	/**
	 * 当前界面填充的Fragment的数据集合
	 */
	private List<Fragment> mFragments;
	private ViewPager viewPager;
	/**
	 * 适配器
	 */
	private FragmentPagerAdapter mAdapter;
	private Button btn;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	//去掉标题栏
		setContentView(R.layout.study_mains);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		btn = (Button) findViewById(R.id.btn_enter);
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing afterwards removes the guide from the back stack.
				Intent intent = new Intent(StudyActivity.this,UserInfoPerfectActivity.class);
				startActivity(intent);
				StudyActivity.this.finish();
			}
		});
		// The order of adds is the page order; getCount and getItem read the list directly, so
		// positions run from 0 to 7.
		mFragments = new ArrayList<Fragment>();
		Fragment study1Fragment = new Study1Fragment();
		Fragment study2Fragment = new Study2Fragment();
		Fragment study3Fragment = new Study3Fragment();
		Fragment study4Fragment = new Study4Fragment();
		Fragment study5Fragment = new Study5Fragment();
		Fragment study6Fragment = new Study6Fragment();
		Fragment study7Fragment = new Study7Fragment();
		Fragment study8Fragment = new Study8Fragment();

		mFragments.add(study1Fragment);
		mFragments.add(study2Fragment);
		mFragments.add(study3Fragment);
		mFragments.add(study4Fragment);
		mFragments.add(study5Fragment);
		mFragments.add(study6Fragment);
		mFragments.add(study7Fragment);
		mFragments.add(study8Fragment);

		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mFragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mFragments.get(position);
			}
		};

		viewPager.setAdapter(mAdapter);

		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// Index 7 is the eighth and last fragment. Nothing hides the button again, so it
				// stays visible if the user pages back; its initial state comes from the layout.
				if (viewPager.getCurrentItem() == 7) {
					btn.setVisibility(View.VISIBLE);
				}

			}
		});
	}

}
