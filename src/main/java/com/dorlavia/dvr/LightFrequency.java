/*
 * Screen for choosing a 50 Hz or 60 Hz light frequency on the connected device. The "param" extra
 * picks the initially marked row. Choosing the other row moves the check mark, broadcasts
 * ACTION_STOP_RECORDING and sends the matching CMD_ARGSETTINGFrequency command through
 * SocketCommander. A receiver registered in onCreate and removed in onDestroy closes the screen
 * when the socket disconnects. For SD card status broadcasts it opens an OperateTipActivity
 * prompt, whose result may send an SD card check command.
 */
package com.dorlavia.dvr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlavia.landwind.dvr.R;

public class LightFrequency extends BaseLanguageActivity implements View.OnClickListener{
	
	/**
	 * The commander comes from SocketCommander.getInstance and sends both the frequency command
	 * and the SD card command.
	 */
	private SocketCommander commandSender = SocketCommander.getInstance ();
	private LinearLayout frequency50_layout, frequency60_layout, frequencyBackLayout;
	/**
	 * selectedFrequencyImageView holds whichever mark is currently shown; onClick compares against
	 * it to tell a real change from a repeat tap.
	 */
	private ImageView frequency50ImageView, frequency60ImageView, selectedFrequencyImageView;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView (R.layout.light_frequency);

		// This registration pairs with unregisterReceiver in onDestroy. sdcardReceiver is a field
		// initializer, so it already exists when this line runs.
		IntentFilter filter = new IntentFilter();
		filter.addAction ("SOCKET_DISCONNECT");
		filter.addAction ("CMD_Control_Sdcard_Readonly");
		filter.addAction ("CMD_Control_Sdcard_Error");
		filter.addAction ("CMD_Control_Sdcard_Status_Readonly");
		filter.addAction ("CMD_Control_Sdcard_Status_Error");
		registerReceiver (sdcardReceiver, filter);

		frequency50_layout = (LinearLayout) findViewById (R.id.light_frequency_50hz);
		frequency60_layout = (LinearLayout) findViewById (R.id.light_frequency_60hz);
		frequency50ImageView = (ImageView) findViewById (R.id.light_frequency_50hz_imageview);
		frequency60ImageView = (ImageView) findViewById (R.id.light_frequency_60hz_imageview);
		frequency50_layout.setOnClickListener(this);
		frequency60_layout.setOnClickListener (this);
		
		frequencyBackLayout= (LinearLayout) findViewById(R.id.light_frequency_back);
		frequencyBackLayout.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
			});
		// "param" 0 marks 50 Hz and 1 marks 60 Hz; a missing extra defaults to 0.
		int curCheckedIndex = getIntent ().getIntExtra ("param", 0);

		switch (curCheckedIndex) {
			case 0:
				selectedFrequencyImageView = frequency50ImageView;
				frequency50ImageView.setVisibility (View.VISIBLE);
				break;
			case 1:
				selectedFrequencyImageView = frequency60ImageView;
				frequency60ImageView.setVisibility (View.VISIBLE);
				break;
		}
	}

	@Override
	public void onClick (View v) {
		// Both rows share one stop-recording intent, and it is broadcast only when the selection
		// actually changes.
		Intent intent = new Intent ();
		intent.setAction ("ACTION_STOP_RECORDING");

		switch (v.getId ()) {

			case R.id.light_frequency_50hz:
				// Tapping the row that is already marked returns without broadcasting or sending
				// anything.
				if (selectedFrequencyImageView == frequency50ImageView) {
					return;
				}
				else {
					selectedFrequencyImageView.setVisibility (View.INVISIBLE);
					frequency50ImageView.setVisibility (View.VISIBLE);
					selectedFrequencyImageView = frequency50ImageView;
					// The stop-recording broadcast goes out before the frequency command is sent.
					sendBroadcast (intent);
					commandSender.sendCommand ("CMD_ARGSETTINGFrequency:50HZ", false);
				}

				break;
			case R.id.light_frequency_60hz:
				// Same guard as the 50 Hz row: an already-marked row goes straight to break.
				if (selectedFrequencyImageView == frequency60ImageView) {

				}
				else {
					selectedFrequencyImageView.setVisibility (View.INVISIBLE);
					frequency60ImageView.setVisibility (View.VISIBLE);
					selectedFrequencyImageView = frequency60ImageView;
					sendBroadcast (intent);
					commandSender.sendCommand ("CMD_ARGSETTINGFrequency:60HZ", false);
				}

				break;
		}
	}

	@Override
	public void onDestroy () {
		super.onDestroy ();
		unregisterReceiver (sdcardReceiver);
	}

	BroadcastReceiver sdcardReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive (Context context, Intent intent) {
			// A disconnect closes the screen at once and skips the SD card checks.
			if ("SOCKET_DISCONNECT".equals(intent.getAction())) {
				finish();
				return;
			}
			if ("CMD_Control_Sdcard_Readonly".equals(intent.getAction())
					|| "CMD_Control_Sdcard_Error".equals(intent.getAction())
					|| "CMD_Control_Sdcard_Status_Readonly".equals(intent.getAction())
					|| "CMD_Control_Sdcard_Status_Error".equals(intent.getAction())) {
				// The prompt starts only while SkyMainActivity.isActivityOnTop reports this
				// activity on top. It uses tipType 16 and request code 16.
				if (SkyMainActivity.isActivityOnTop(LightFrequency.this) ) {
					Intent restartdialogIntent = new Intent(getApplication(), OperateTipActivity.class);
					restartdialogIntent.putExtra("tipType", 16);
					startActivityForResult(restartdialogIntent, 16);
				}
			}
		}
	};

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent resultIntent) {
		super.onActivityResult (requestCode, resultCode, resultIntent);
		
		// Only request 16 with result code 3 and a true "val" extra sends the SD card check and
		// opens a follow-up prompt with tipType and request code 17. That second result is not
		// handled here.
		if (16 == requestCode) {
			if(3 == resultCode){
				
				boolean val = resultIntent.getBooleanExtra("val", false);
				if(val == true)
				{
					commandSender.sendCommand ("CMD_SYSTEM_Fsck_SDCard", false);
					
					Intent intent = new Intent(getApplication(), OperateTipActivity.class);
					intent.putExtra("tipType", 17);
					startActivityForResult(intent, 17);
				}
			}
			
		}
		
	}
}
