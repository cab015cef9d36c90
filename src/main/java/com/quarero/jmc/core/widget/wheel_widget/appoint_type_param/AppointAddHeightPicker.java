/*
 * Builds one non-cyclic wheel of thirty consecutive dates starting today and passes each newly
 * selected date to an optional listener. init fills the list from a Calendar and stores today's
 * entry in the static AppointAddHeightWheelDialog.mHeight. It then builds the wheel and attaches
 * the changing listener. Wheel indexes are list indexes, because the adapter is built from the
 * same list.
 */
package com.quarero.jmc.core.widget.wheel_widget.appoint_type_param;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quarero.jmc.core.widget.wheel_widget.OnWheelChangedListener;
import com.quarero.jmc.core.widget.wheel_widget.StringWheelAdapter;
import com.quarero.jmc.core.widget.wheel_widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Wheel of appointment dates: today and the following days, written like AppointAddActivity
 * writes dates ("yyyy-M-d", not zero-padded). It reports the selected date through
 * OnChangeListener.
 */
public class AppointAddHeightPicker extends LinearLayout {
	/**
	 * Index 0 is today and index 29 is twenty-nine days later.
	 */
	private static final int DAY_COUNT = 30;

	private WheelView mWheelView;

	private ArrayList<String> mList_Date;

	private OnChangeListener onChangeListener;

	private OnWheelChangedListener onDateChangedListener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// newValue indexes mList_Date directly, so the list must keep the adapter's order and
			// size.
			change(mList_Date.get(newValue));
		}
	};

	public AppointAddHeightPicker(Context context) {
		super(context);
		init(context);
	}

	public AppointAddHeightPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void change(String date) {
		// Turns made before setOnChangeListener is called are not reported anywhere.
		if (onChangeListener != null) {
			onChangeListener.onChange(date);
		}
	}

	private void init(Context context) {
		mList_Date = new ArrayList<String>();
		Calendar calendar = Calendar.getInstance();
		for (int i = 0; i < DAY_COUNT; i++) {
			// Calendar months start at 0, hence the +1; month field 2 and day 5 give "Y-3-5", with
			// no zero padding.
			mList_Date.add(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE));
			// Calendar.add rolls over month and year ends, so the thirty entries stay consecutive
			// across them.
			calendar.add(Calendar.DATE, 1);
		}
		// Today is selected until the wheel is turned, like the second wheel's first slot.
		AppointAddHeightWheelDialog.mHeight = mList_Date.get(0);

		mWheelView = new WheelView(context);
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mWheelView.setLayoutParams(param);
		mWheelView.setAdapter(new StringWheelAdapter(mList_Date, mList_Date.size()));
		// Shows three rows: the selected date with one neighbour above and one below.
		mWheelView.setVisibleItems(3);
		mWheelView.setCyclic(false);
		mWheelView.addChangingListener(onDateChangedListener);
		addView(mWheelView);
	}

	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	public interface OnChangeListener {
		public void onChange(String value);
	}
}
