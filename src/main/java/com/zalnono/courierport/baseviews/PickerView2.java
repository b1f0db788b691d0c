/*
 * Adds a setOnSelectListener overload that takes onSelectListener2 and wraps it in the base
 * onSelectListener. Drawing, touch handling and selection are therefore exactly PickerView's.
 */
package com.zalnono.courierport.baseviews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 PickerView 相同的选择器, 监听接口名为 onSelectListener2
 */
public class PickerView2 extends PickerView {

	public interface onSelectListener2 {
		void onSelect(String text);
	}

	public PickerView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSelectListener(final onSelectListener2 listener) {
		super.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				listener.onSelect(text);
			}
		});
	}
}
