/*
 * Bottom-anchored, screen-wide dialog holding three wheels whose selections land in fields: the
 * first two in static mHeight and mHeight2, the third in mHeight3. Confirming turns them into
 * AppointAddActivity.arriveDate and reports through HeightWheelDialogcallback, which
 * setDialogCallback must supply before the first wheel moves or confirm is pressed.
 */
package com.quarero.jmc.core.widget.wheel_widget.appoint_type_param;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.view.activity.AppointAddActivity;

public class AppointAddHeightWheelDialog {
	private Context context;
	private Dialog dialog;
	private TextView mTv_cancel, mTv_entry;
	private AppointAddHeightPicker mHeightPicker1;
	private AppointAddHeightPicker2 mHeightPicker2;
	private AppointAddHeightPicker3 mHeightPicker3;
	public static String mHeight = "";//第一滚轮的日期
	/**
	 * Static so AppointAddHeightPicker2 can write its default first slot directly, not only
	 * through its listener.
	 */
	public static String mHeight2 = "";//第二滚轮的数据
	private String mHeight3 = "";

	AppointAddHeightPicker.OnChangeListener onchanghelistener;
	AppointAddHeightPicker2.OnChangeListener onchanghelistener2;
	AppointAddHeightPicker3.OnChangeListener onchanghelistener3;

	private HeightWheelDialogcallback dialogcallback;

	public AppointAddHeightWheelDialog(Context context, WindowManager manager) {
		this.context = context;
		dialog = new Dialog(this.context, R.style.dialog);
		dialog.setContentView(R.layout.layout_appoint_type_dialog_height_wheel);
		mTv_entry = (TextView) dialog.findViewById(R.id.dialog_height_entry);
		mTv_cancel = (TextView) dialog.findViewById(R.id.dialog_height_cancel);
		mHeightPicker1 = (AppointAddHeightPicker) dialog.findViewById(R.id.HeightPicker1);
		mHeightPicker2 = (AppointAddHeightPicker2) dialog.findViewById(R.id.HeightPicker2);
		mHeightPicker3 = (AppointAddHeightPicker3) dialog.findViewById(R.id.HeightPicker3);

		onchanghelistener = new AppointAddHeightPicker.OnChangeListener() {
			@Override
			public void onChange(String age) {
				mHeight = age;
				// Each first-wheel change is reported at once, with an empty first argument and
				// the new value as the third.
				dialogcallback.dialogdo("", dialog, mHeight);
			}
		};

		onchanghelistener2 = new AppointAddHeightPicker2.OnChangeListener() {
			@Override
			public void onChange(String height) {
				mHeight2 = height;
			}
		};

		onchanghelistener3 = new AppointAddHeightPicker3.OnChangeListener() {
			@Override
			public void onChange(String height) {
				mHeight3 = height;
			}
		};

		mHeightPicker1.setOnChangeListener(onchanghelistener);
		mHeightPicker2.setOnChangeListener(onchanghelistener2);
		mHeightPicker3.setOnChangeListener(onchanghelistener3);

		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogAnimationStyle);

		Display d = manager.getDefaultDisplay(); // 获取屏幕宽、高度
		WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth(); // 宽度设置为屏幕
		window.setAttributes(p);

		mTv_entry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A blank padding entry (" ") trims to empty, so rows without a real slot are
				// rejected with a toast.
				if (TextUtils.isEmpty(mHeight2.trim())) {
					Toast.makeText(context, "该服务站或时间段无法预约", Toast.LENGTH_LONG).show();
				} else {
					try {
						// Keeps the text before the first "-" and adds ":00"; e.g. mHeight2 "9-10"
						// gives arriveDate mHeight + " 9:00 " + mHeight3. Any exception on this
						// path shows the same toast.
						String m2 = mHeight2.split("-")[0] + ":" + "00";
						AppointAddActivity.arriveDate = mHeight + " " + m2 + " " + mHeight3;
						dialogcallback.dialogdo(mHeight + " " + mHeight2 + " " + mHeight3, dialog, "success");
						dismiss();
						// Unregisters the slot receiver and clears the shared slot list, so a
						// later picker starts without slots.
						mHeightPicker2.destroy();
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(context, "该服务站或时间段无法预约", Toast.LENGTH_LONG).show();
					}
					// Reset after success and failure alike, so another confirm needs a new
					// selection or a list refresh first.
					mHeight2 = "";
				}
			}
		});

		mTv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only dismisses, leaving mHeight2 and the second picker's receiver as they
				// are.
				dismiss();
			}
		});

	}

	public void show() {
		dialog.show();
	}

	public void hide() {
		dialog.hide();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void setCanceledOnTouchOutside() {
		dialog.setCanceledOnTouchOutside(true);
	}

	public void setDialogCallback(HeightWheelDialogcallback dialogcallback) {
		this.dialogcallback = dialogcallback;
	}

	public interface HeightWheelDialogcallback {
		public void dialogdo(String hobby, Dialog dialog, String hight);
	}

}
