/*
 * Keeps one process-wide list of activities registered with addToPool. exitApp finishes each one
 * not already finishing and then empties the list, so a later call only affects activities added
 * after it.
 */
package com.zalnono.courierport.baseutils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 退出工具类: 记住打开过的界面, 退出登录时一并关闭
 */
public class ExitUtil {
	private static ExitUtil mExitUtil;
	private final List<Activity> pool = new LinkedList<Activity>();

	public static ExitUtil getInstant() {
		if (mExitUtil == null) {
			mExitUtil = new ExitUtil();
		}
		return mExitUtil;
	}

	public void addToPool(Activity act) {
		pool.add(act);
	}

	/**
	 * 关闭所有记住的界面
	 */
	public void exitApp() {
		for (Activity act : pool) {
			if (!act.isFinishing()) {
				act.finish();
			}
		}
		pool.clear();
	}
}
