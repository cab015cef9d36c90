/*
 * Lets the user enter a number from 0 to 255 and send it through the shared SocketCommander. Save
 * validates the text and opens OperateTipActivity with one tip type for valid input, or another
 * that carries an error message. Only when the valid-input tip returns a true "val" extra is the
 * command sent, the value remembered in lastSensitivity and a further tip shown. A receiver closes
 * the screen on socket disconnect and opens a tip when its other action arrives.
 */
package com.dorlavia.dvr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorlavia.landwind.dvr.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TestSensitivity extends BaseLanguageActivity implements View.OnClickListener {

	// 上次成功输入的灵敏度
	public static String lastSensitivity = "0";

	private SocketCommander commandManager = SocketCommander.getInstance();
	private LinearLayout saveButton, backButton;
	private EditText sensitivityInput;
	private String errorMessage;

	/**
	 * Matches ASCII digits only. The * also lets an empty string match, but onClick rejects that
	 * earlier by length.
	 */
	public boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}

	BroadcastReceiver collisionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("SOCKET_DISCONNECT".equals(intent.getAction())) {
				finish();
			} else if ("CMD_Control_Collision_Happened".equals(intent
					.getAction())) {
				Intent toTipActivity = new Intent(getApplicationContext(),
						OperateTipActivity.class);
				Log.d("TestSensitivity",
						"my____onReceive: CMD_CONTROL_COLLISION_HAPPENED");
				toTipActivity.putExtra("tipType", 34);
				TestSensitivity.this.startActivityForResult(toTipActivity, 34);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 31 is handled. The field is read again here, so the value sent is whatever
		// it holds when the tip closes.
		if (31 == requestCode) {
			// 从弹窗activity返回
			if (true == data.getBooleanExtra("val", false)) {
				lastSensitivity = sensitivityInput.getText().toString();
				// 如果点击了确定
				Log.d("TestSensitivity", "my___onActivityResult: ___"
						+ lastSensitivity + "___"
						+ sensitivityInput.getText().toString());
				// The raw text is appended, so leading zeros are sent as typed.
				commandManager.sendCommand("CMD_ARGSETTINGCOLLOVALUE:"
						+ sensitivityInput.getText().toString(), false);
				// 显示耐心等待松手的提示
				Intent setSenseTipActivity = new Intent(this,
						OperateTipActivity.class);
				setSenseTipActivity.putExtra("tipType", 32);
				TestSensitivity.this.startActivityForResult(
						setSenseTipActivity, 32);
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.button_save:
			Intent toTipActivity;
			boolean isOK = true;

			Pattern chinese = Pattern.compile("[^\\x00-\\xff]");
			Matcher matcher = chinese.matcher(sensitivityInput.getText()
					.toString());
			// Any character above 0xFF fails here first.
			if (matcher.find()) {
				isOK = false;
				errorMessage = "请输入正确的值";
			} else if (0 == sensitivityInput.getText().toString().length()) {
				// 输入字符串长度为0
				isOK = false;
				errorMessage = "请输入0-255之间的数值，再点击修改完成设置";
			} else if (!isNumeric(sensitivityInput.getText().toString())
					|| !sensitivityInput.getText().toString().matches("0*[0-9]{1,3}")
					|| Integer.parseInt(sensitivityInput.getText().toString()) < 0
					|| Integer.parseInt(sensitivityInput.getText().toString()) > 255) {
				// 输入值不是一个数字或者数字不在0~255之间
				isOK = false;
				// Reached for non-digits, more than three significant digits, or values above 255:
				// "0042" passes as 42, while "256" and "1000" fail. The regex test comes before
				// parseInt, so long digit strings never reach the parse.
				errorMessage = "请输入0-255之间的数值";
			}

			// 输入灵敏度有效
			if (isOK) {
				// Its result comes back to onActivityResult as request 31.
				toTipActivity = new Intent(this, OperateTipActivity.class);
				toTipActivity.putExtra("tipType", 31);
				startActivityForResult(toTipActivity, 31);
			} else {
				// The error tip carries the message, and its result is not acted on.
				toTipActivity = new Intent(this, OperateTipActivity.class);
				toTipActivity.putExtra("tipType", 33);
				toTipActivity.putExtra("msg", errorMessage);
				startActivityForResult(toTipActivity, 33);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_sensitivity);

		IntentFilter filter = new IntentFilter();
		filter.addAction("CMD_Control_Collision_Happened");
		filter.addAction("SOCKET_DISCONNECT");
		registerReceiver(collisionReceiver, filter);

		sensitivityInput = (EditText) findViewById(R.id.sensitivity);
		// Pre-fills the last confirmed value and puts the cursor at its end.
		sensitivityInput.setText(lastSensitivity);
		sensitivityInput.setSelection(lastSensitivity.length());

		saveButton = (LinearLayout) findViewById(R.id.button_save);
		saveButton.setOnClickListener(this);
		backButton = (LinearLayout) findViewById(R.id.test_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TestSensitivity.this.finish();
			}
		});
	}

	@Override
	public void onDestroy() {
		Log.d("TestSensitivity", "onDestroy");
		super.onDestroy();
		// Unregistered here because onCreate registered it on this activity.
		unregisterReceiver(collisionReceiver);
	}
}
