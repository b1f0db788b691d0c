/*
 * Callback contract for a wheel's selection change, giving the wheel and its old and new values.
 */
package com.zalnono.courierport.widget;

/**
 * 滚轮选中项变化的监听
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
