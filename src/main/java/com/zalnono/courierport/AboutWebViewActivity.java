/*
 * Shows a web page whose title and address come from the opening intent's title and url extras. On
 * back, from the toolbar or the hardware key, it opens the screen named by the fromActivity extra
 * and then finishes itself. initView reads fromActivity and backType, and top_back is the only
 * place that uses them; backType is passed on to the main and setting screens.
 */
package com.zalnono.courierport;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnono.courierport.base.BaseAct;

/**
 * 网页界面: 显示 title, 加载 url; 返回时按 fromActivity 回到来源界面
 */
public class AboutWebViewActivity extends BaseAct {
	/**
	 * Holds "main", "register" or "setting" to choose the screen to return to; any other value, or
	 * null, only finishes this page.
	 */
	private String fromActivity;
	private String backType;

	@Override
	protected int setContent() {
		return R.layout.about_webview;
	}

	@Override
	protected String setTitle() {
		return getIntent().getStringExtra("title");
	}

	@Override
	protected boolean isBack() {
		return true;
	}

	@Override
	protected void initView() {
		fromActivity = getIntent().getStringExtra("fromActivity");
		backType = getIntent().getStringExtra("backType");
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link clicks loading inside this WebView instead of handing
		// them to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void top_back(View v) {
		Intent intent = null;
		if ("main".equals(fromActivity)) {
			intent = new Intent(act, MainActivity.class);
			intent.putExtra("backType", backType);
		} else if ("register".equals(fromActivity)) {
			intent = new Intent(act, RegisterActivity.class);
		} else if ("setting".equals(fromActivity)) {
			intent = new Intent(act, SettingActivity.class);
			intent.putExtra("backType", backType);
		}
		if (intent != null) {
			startActivity(intent);
		}
		// Runs on every path, so an unknown fromActivity just closes the page without opening
		// anything.
		act.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			top_back(null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
