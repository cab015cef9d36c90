/*
 * Shows a fixed set of four labels on a cyclic wheel with three visible rows and passes the label
 * at the newly selected index to the registered OnChangeListener.
 */
package com.quarero.jmc.core.widget.wheel_widget.appoint_type_param;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quarero.jmc.core.widget.wheel_widget.OnWheelChangedListener;
import com.quarero.jmc.core.widget.wheel_widget.StringWheelAdapter;
import com.quarero.jmc.core.widget.wheel_widget.WheelView;

import java.util.ArrayList;

public class AppointAddHeightPicker3 extends LinearLayout {

	private int mAge;

	private WheelView mWheelView;

	private ArrayList<String> mList_Height;

	private OnChangeListener onChangeListener;

	/**
	 * Nothing is reported until the wheel moves, and change() drops the value when no listener has
	 * been set.
	 */
	private OnWheelChangedListener onHeightChangedListener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			change(mList_Height.get(newValue));
		}
	};

	public AppointAddHeightPicker3(Context context) {
		super(context);
		init(context);
	}

	public AppointAddHeightPicker3(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void change(String age) {
		if (onChangeListener != null) {
			onChangeListener.onChange(age);
		}
	}

	private void init(Context context) {
		// The list is built once and never changed, so the adapter and the listener's lookups
		// always share the same four entries.
		mList_Height = new ArrayList<String>();
		mList_Height.add("索赔3");
		mList_Height.add("维修3");
		mList_Height.add("事故3");
		mList_Height.add("装潢3");

		mWheelView = new WheelView(context);
		LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		mWheelView.setLayoutParams(param);
		mWheelView.setAdapter(new StringWheelAdapter(mList_Height, mList_Height
				.size()));
		mWheelView.setVisibleItems(3);
		mWheelView.setCyclic(true);
		mWheelView.addChangingListener(onHeightChangedListener);
		addView(mWheelView);
	}

	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	public interface OnChangeListener {
		public void onChange(String age);
	}
}
