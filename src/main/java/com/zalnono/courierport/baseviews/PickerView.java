/*
 * Draws the strings of mDataList in a vertical column centred on the selected index and moves the
 * selection as the finger drags. Drag distance builds up in mMoveLen, which shifts every row when
 * drawing. Whenever it passes half a row, the index steps and one row height is taken back out of
 * mMoveLen. On release the offset is dropped and the listener gets the selected string.
 */
package com.zalnono.courierport.baseviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚动选择器: 上下拖动, 松手后停在最近的一项并回调
 */
public class PickerView extends View {
	private List<String> mDataList = new ArrayList<String>();
	/**
	 * Index into mDataList; setData sets it to the middle, so 5 items give 2 and 4 items also give
	 * 2.
	 */
	private int mCurrentSelected;
	private final float mItemHeight;
	/**
	 * Pixel offset of the drag not yet turned into a selection change; it stays within about half
	 * a row except at either end of the list.
	 */
	private float mMoveLen;
	private float mLastDownY;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private onSelectListener mSelectListener;

	public interface onSelectListener {
		void onSelect(String text);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		mItemHeight = 40 * density;
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(16 * density);
	}

	public void setData(List<String> data) {
		mDataList = data;
		// Empty data gives index 0, and onDraw then draws nothing. The list is used as passed in,
		// not copied.
		mCurrentSelected = data.size() / 2;
		invalidate();
	}

	public void setOnSelectListener(onSelectListener listener) {
		mSelectListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < mDataList.size(); i++) {
			// Row i sits (i - selected) row heights from the centre line plus the drag offset; the
			// baseline is then moved by half of ascent+descent so the text is centred vertically
			// on y.
			float y = getHeight() / 2f + (i - mCurrentSelected) * mItemHeight + mMoveLen;
			mPaint.setColor(i == mCurrentSelected ? Color.BLACK : Color.GRAY);
			canvas.drawText(mDataList.get(i), getWidth() / 2f, y - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastDownY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			mMoveLen += event.getY() - mLastDownY;
			mLastDownY = event.getY();
			// 拖过半项就换到相邻的一项
			while (mMoveLen > mItemHeight / 2 && mCurrentSelected > 0) {
				mCurrentSelected--;
				// With 40 px rows, for example, a 50 px drag downward selects the item above and
				// leaves an offset of 10 px.
				mMoveLen -= mItemHeight;
			}
			// At either end the loops stop, so the offset can grow past half a row and the rows
			// follow the finger until release.
			while (mMoveLen < -mItemHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
				mCurrentSelected++;
				mMoveLen += mItemHeight;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// Dropping the offset snaps the column back onto the selected row.
			mMoveLen = 0;
			invalidate();
			if (mSelectListener != null && !mDataList.isEmpty()) {
				mSelectListener.onSelect(mDataList.get(mCurrentSelected));
			}
			break;
		}
		// Returning true for every event keeps the later MOVE and UP events coming to this view.
		return true;
	}
}
