/*
 * Lets the user choose Chinese or English for voice broadcasts, sends the choice over the socket
 * commander and marks it with a check image. The initial mark comes from the "param" extra, 0 for
 * Chinese and 1 for English. A receiver closes the screen when the socket disconnects. On SD card
 * read-only or error broadcasts it shows a tip while this screen is on top, and confirming that
 * tip sends an SD card check and shows a second tip.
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

public class VoiceBroadcastLanguage extends BaseLanguageActivity implements View.OnClickListener {

	private LinearLayout mChineseLl;
	private LinearLayout mEnglishLl;
	private LinearLayout mBackLl;
	private ImageView mChineseImageView;
	private ImageView mEnglishImageView;
	/**
	 * The mark now shown; used to hide the old mark on a change and to ignore repeat taps on the
	 * same language.
	 */
	private ImageView mLastImageView;
	private SocketCommander commander = SocketCommander.getInstance();
	BroadcastReceiver receiver =new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
            if("SOCKET_DISCONNECT".equals(intent.getAction()) ){
                finish();
                return;
            }
			if("CMD_Control_Sdcard_Readonly".equals(intent.getAction()) || "CMD_Control_Sdcard_Error".equals(intent.getAction())|| "CMD_Control_Sdcard_Status_Readonly".equals(intent.getAction())|| "CMD_Control_Sdcard_Status_Error".equals(intent.getAction())){
				// The tip opens only while this screen is on top, with request code 16 for
				// onActivityResult.
				if(SkyMainActivity.isActivityOnTop(VoiceBroadcastLanguage.this)){
					Intent intenttipss = new Intent(VoiceBroadcastLanguage.this.getApplication(), OperateTipActivity.class);
					intenttipss.putExtra("tipType",16);
					startActivityForResult(intenttipss,16);

				}

			}
		}
	};

  	@Override
  	protected void onActivityResult(int requestCode, int resultCode, Intent data)
  	{
  		super.onActivityResult(requestCode, resultCode, data);

  		// Only request 16 with result code 3 and a true "val" extra sends the check command; it
  		// then opens tip 17, whose result nothing here handles.
  		if(16 == requestCode && 3 == resultCode){
  			boolean isSettingsReq = data.getBooleanExtra("val", false);
  			if (true == isSettingsReq) {
  				commander.sendCommand("CMD_SYSTEM_Fsck_SDCard", false);
  				Intent intent1    = new Intent(VoiceBroadcastLanguage.this.getApplication(),OperateTipActivity.class);
  				intent1.putExtra("tipType",17);
  				startActivityForResult(intent1, 17);
  			}

  		}
  	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_chinese:
			// A tap on the language already chosen returns early, so the command is not sent
			// again.
			if (mLastImageView == mChineseImageView) {
				return;
			}
			mLastImageView.setVisibility(View.INVISIBLE);
			mChineseImageView.setVisibility(View.VISIBLE);
			mLastImageView = mChineseImageView;
			commander.sendCommand("CMD_ARGSETTINGLanguage:CN", false);

			break;

		case R.id.ll_english:
			if (mLastImageView == mEnglishImageView) {
				return;
			}
			mLastImageView.setVisibility(View.INVISIBLE);
			mEnglishImageView.setVisibility(View.VISIBLE);
			mLastImageView = mEnglishImageView;
			commander.sendCommand("CMD_ARGSETTINGLanguage:EN", false);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voice_broadcast_language);
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("SOCKET_DISCONNECT");
		intentFilter.addAction("CMD_Control_Sdcard_Readonly");
		intentFilter.addAction("CMD_Control_Sdcard_Error");
		intentFilter.addAction("CMD_Control_Sdcard_Status_Readonly");
		intentFilter.addAction("CMD_Control_Sdcard_Status_Error");
		registerReceiver(receiver, intentFilter);
		int checkId = getIntent().getIntExtra("param", 0);
		mChineseLl = (LinearLayout) findViewById(R.id.ll_chinese);
		mEnglishLl = (LinearLayout) findViewById(R.id.ll_english);
		mBackLl = (LinearLayout) findViewById(R.id.exposure_back);
		mChineseImageView = (ImageView) findViewById(R.id.chinese_imageview);
		mEnglishImageView = (ImageView) findViewById(R.id.english_imageview);
		mChineseLl.setOnClickListener(this);
		mEnglishLl.setOnClickListener(this);
		mBackLl.setOnClickListener(this);
		// This listener replaces the one set just above, so a back tap finishes directly without
		// passing through onClick.
		mBackLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// Any other value leaves both marks hidden.
		switch (checkId) {
		case 0:
			mLastImageView = mChineseImageView;
			mLastImageView.setVisibility(View.VISIBLE);
			break;

		case 1:
			mLastImageView = mEnglishImageView;
			mLastImageView.setVisibility(View.VISIBLE);
			break;
		}

	}

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in onCreate.
        super.onDestroy();
		unregisterReceiver(receiver);
    }
}
