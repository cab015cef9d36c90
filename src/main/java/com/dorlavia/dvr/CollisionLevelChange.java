/*
 * Lets the user pick one of four collision sensitivity levels (close, low, middle or high) and
 * sends the choice to the recorder as a CMD_ARGSETTINGColloLevel command through the shared
 * SocketCommander. The starting level comes from the integer "param" extra. selectedImage tracks
 * which check mark is visible, so the four rows act like a radio group. A receiver registered in
 * onCreate and removed in onDestroy closes the screen when the socket disconnects. It also turns
 * SD card error broadcasts into a tip dialog, and a confirmed result triggers an SD card check.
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

public class CollisionLevelChange extends BaseLanguageActivity implements View.OnClickListener{
	
	private LinearLayout closeLayout; 
	private LinearLayout lowLayout;
	private LinearLayout middleLayout;
	private LinearLayout highLayout;
	
	private LinearLayout backLayout;
	
	private ImageView closeImage;
	private ImageView lowImage;
	private ImageView middleImage;
	private ImageView highImage;
	/**
	 * Points at whichever of the four check images is currently visible; each click hides it,
	 * shows the new one and reassigns it.
	 */
	private ImageView selectedImage;
	
	private SocketCommander commandSender = SocketCommander.getInstance();
	
	BroadcastReceiver statusReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if ("SOCKET_DISCONNECT".equals(intent.getAction()))
			{
				finish();
			}
			else if ("CMD_Control_Sdcard_Readonly".equals(intent.getAction())
					|| "CMD_Control_Sdcard_Error".equals(intent.getAction())
					|| "CMD_Control_Sdcard_Status_Readonly".equals(intent.getAction())
					|| "CMD_Control_Sdcard_Status_Error".equals(intent.getAction())){
                // Only the screen on top opens the tip, and request code 16 sends its answer to
                // onActivityResult below.
                if (SkyMainActivity.isActivityOnTop(CollisionLevelChange.this))
                {
                    Intent dialogIntent = new Intent(getApplication(), OperateTipActivity.class);
                    dialogIntent.putExtra("tipType", 16);
                    startActivityForResult(dialogIntent, 16);
                }
            }
		}
	};
	/**
	 * Sends the SD card check only if tip 16 returns result 3 with a true "val" extra, then opens
	 * tip 17; other outcomes are ignored.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if (16 == requestCode)
		{
			if (3 == resultCode)
			{
				if (true == data.getBooleanExtra("val", false))
				{
					commandSender.sendCommand("CMD_SYSTEM_Fsck_SDCard", false);
					
					//显示提示信息
					Intent dialogIntent = new Intent(getApplication(), OperateTipActivity.class);
					dialogIntent.putExtra("tipType", 17);
    				startActivityForResult(dialogIntent, 17);
				}
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		Intent setintent=new Intent();
		String string="CMD_ARGSETTINGColloLevel";
		setintent.setAction("ACTION_STOP_RECORDING");
		switch (view.getId()) {
		
		case R.id.collision_close:
			
			if(selectedImage == closeImage){
				return;
			}
			// The previous mark must be hidden before selectedImage is reassigned, or two checks
			// would stay visible.
			selectedImage.setVisibility(View.INVISIBLE);
			closeImage.setVisibility(View.VISIBLE);
			selectedImage = closeImage;
		
			string += ":Close";
			commandSender.sendCommand(string, false);
			break;
			
		case R.id.collision_low:
			
			if(selectedImage == lowImage){
				return;
			}
			selectedImage.setVisibility(View.INVISIBLE);
			lowImage.setVisibility(View.VISIBLE);
			selectedImage = lowImage;
			
			string += ":Low";
			commandSender.sendCommand(string, false);
			break;

		case R.id.collision_middle:
			
			if(selectedImage == middleImage){
				return;
			}
			selectedImage.setVisibility(View.INVISIBLE);
			middleImage.setVisibility(View.VISIBLE);
			selectedImage = middleImage;
			
			string += ":Middle";
			commandSender.sendCommand(string, false);
			break;

		case R.id.collision_hight:
			
			if(selectedImage == highImage){
				return;
			}
			selectedImage.setVisibility(View.INVISIBLE);
			highImage.setVisibility(View.VISIBLE);
			selectedImage = highImage;
			
			string += ":High";
			commandSender.sendCommand(string, false);
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collision_level_change);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("SOCKET_DISCONNECT");
		filter.addAction("CMD_Control_Sdcard_Readonly");
	    filter.addAction("CMD_Control_Sdcard_Error");
	    filter.addAction("CMD_Control_Sdcard_Status_Readonly");
	    filter.addAction("CMD_Control_Sdcard_Status_Error");
	    registerReceiver(statusReceiver, filter);
		
		closeLayout = (LinearLayout)findViewById(R.id.collision_close);
		lowLayout = (LinearLayout)findViewById(R.id.collision_low);
		middleLayout = (LinearLayout)findViewById(R.id.collision_middle);
		highLayout = (LinearLayout)findViewById(R.id.collision_hight);
		
		closeImage = (ImageView)findViewById(R.id.collision_close_imageview);
		lowImage = (ImageView)findViewById(R.id.collision_low_imageview);
		middleImage = (ImageView)findViewById(R.id.collision_middle_imageview);
		highImage = (ImageView)findViewById(R.id.collision_hight_imageview);
		
		closeLayout.setOnClickListener(this);
		lowLayout.setOnClickListener(this);
		middleLayout.setOnClickListener(this);
		highLayout.setOnClickListener(this);
		
		backLayout = (LinearLayout)findViewById(R.id.collision_back);
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		Intent intent = getIntent();
		int optionValue = intent.getIntExtra("param", 0);
		// Maps the extra to a row: 0 close, 1 low, 2 middle, 3 high. A missing extra defaults to
		// 0, so close is marked.
		switch (optionValue) {
		case 0:
			selectedImage = closeImage;
			break;
		case 1:
			selectedImage = lowImage;
			break;
		case 2:
			selectedImage = middleImage;
			break;
		case 3:
			selectedImage = highImage;
			break;
		default:
			return;
		}
		
		selectedImage.setVisibility(View.VISIBLE);
	}
	
	@Override public void onDestroy()
	{
		super.onDestroy();
		
		unregisterReceiver(statusReceiver);
	}

}
