/*
 * Shows the connected recorder's Wi-Fi name, SD card capacity and firmware version, all taken from
 * intent extras, plus a fixed app version label. The three device rows are shown and filled only
 * while UpgradeState.state is non-null. A broadcast receiver, registered in onCreate and removed
 * in onDestroy, closes the screen when the socket disconnects. On SD card error broadcasts it
 * opens a tip dialog, and onActivityResult can then send an SD card check. Five quick taps on the
 * version row pop up the full version string.
 */
package com.dorlavia.dvr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlavia.landwind.dvr.R;

public class AboutDevice extends BaseLanguageActivity {

	private TextView wifiNameText;
	private TextView capacityText;
	private TextView versionText;
	private TextView appVersionText;
	
	private LinearLayout backLayout;
	private LinearLayout wifiNameLayout;
	private LinearLayout capacityLayout;
	private LinearLayout versionLayout;
	
	private SocketCommander commandSender = SocketCommander.getInstance();
	/**
	 * Holds the raw version extra: the label shows a shortened form and the tap popup shows this
	 * one. It stays null if no version was passed.
	 */
	private String version = null;
	
	private ToastUtil infoDialog = null;
	
	BroadcastReceiver statusReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if ("SOCKET_DISCONNECT".equals(intent.getAction()))
			{
				wifiNameText.setText(" ");
				capacityText.setText("0M");
				finish();
			}
			else if ("CMD_Control_Sdcard_Readonly".equals(intent.getAction())
					|| "CMD_Control_Sdcard_Error".equals(intent.getAction())
					|| "CMD_Control_Sdcard_Status_Readonly".equals(intent.getAction())
					|| "CMD_Control_Sdcard_Status_Error".equals(intent.getAction()))
            {
                // Only the screen on top opens the tip, and request code 16 routes its answer back
                // to onActivityResult.
                if (SkyMainActivity.isActivityOnTop(AboutDevice.this))
                {
                    Intent dialogIntent = new Intent(getApplication(), OperateTipActivity.class);
                    dialogIntent.putExtra("tipType", 16);
                    startActivityForResult(dialogIntent, 16);
                }
            }
		}
	};
	
	/**
	 * Completes the SD card error flow: only when tip 16 returns result 3 with a true "val" extra
	 * is the check command sent and tip 17 shown; any other outcome does nothing.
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
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_device);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("SOCKET_DISCONNECT");
		filter.addAction("CMD_Control_Sdcard_Readonly");
	    filter.addAction("CMD_Control_Sdcard_Error");
	    filter.addAction("CMD_Control_Sdcard_Status_Readonly");
	    filter.addAction("CMD_Control_Sdcard_Status_Error");
	    registerReceiver(statusReceiver, filter);
		
		wifiNameText = (TextView)findViewById(R.id.wifi_name_tv);
		capacityText = (TextView)findViewById(R.id.capacity_tv);
		versionText = (TextView)findViewById(R.id.version_tv);
		appVersionText = (TextView)findViewById(R.id.app_version_tv);
		
		backLayout = (LinearLayout)findViewById(R.id.about_device_back);
		backLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				 finish();
			}
		});

		wifiNameLayout = (LinearLayout)findViewById(R.id.wifi_name_click);
		capacityLayout = (LinearLayout)findViewById(R.id.capacity_click);
		versionLayout = (LinearLayout)findViewById(R.id.version_click);
		
		// Five taps within three seconds show the full device version.
		versionLayout.setOnClickListener(new View.OnClickListener()
		{
			long[] mHits = new long[5];
			@Override
			 public void onClick(View v)
			{
			 
				// Shifts the tap history left and stores the newest time last, so mHits[0] is the
				// fifth most recent tap. Taps at 1000, 1500, 2000, 2500 and 3200 ms leave
				// mHits[0]=1000, which is not older than 3200-3000=200, so the popup shows.
				System.arraycopy(mHits, 1, mHits, 0, mHits.length-1);  
				mHits[mHits.length-1] = SystemClock.uptimeMillis();  
				if (mHits[0] >= (SystemClock.uptimeMillis()-3000))
				{
					// The popup is created once and later updated in place, so repeated bursts
					// reuse it instead of making new ones.
					if (null == infoDialog)
					{
						infoDialog = ToastUtil.create(getApplicationContext(), 0, version, 100);
						infoDialog.show();		
					}else
						infoDialog.update(getApplicationContext(), 0, version);
				}
				
			 }
		});

		if (UpgradeState.state != null)
		{
			wifiNameLayout.setVisibility(View.VISIBLE);
			capacityLayout.setVisibility(View.VISIBLE);
			versionLayout.setVisibility(View.VISIBLE);
			
			Intent intent = getIntent();
			String wifiname = intent.getStringExtra("wifiname");
			String capacity = intent.getStringExtra("capacity");
			String tmpVersion =  intent.getStringExtra("version");
			
			if (null != capacity)
			{
				// Takes the text after the last dash: "x-2048" becomes "2048MB", while a suffix
				// starting with NOSDCard, or a string with no dash, becomes "NO SD Card".
				int postfix = capacity.lastIndexOf("-");
				if (-1 != postfix)
				{
					if (!capacity.substring(postfix + 1).startsWith("NOSDCard"))
					{
						capacity = capacity.substring(postfix + 1) + "MB";
					}
					else
					{
						capacity =  "NO SD Card";
					}
				}
				else
				{
					capacity =  "NO SD Card";
				}
			}

			if (null != wifiname)
			{
				wifiNameText.setText(wifiname);
			}

			if (null != capacity)
			{
				capacityText.setText(capacity);
			}

			if (null != tmpVersion)
			{
				version = tmpVersion;
				// When "CAMS" appears after position 0, the part from CAMS up to and including its
				// first dot is dropped: "V1_CAMS1.2.3" shows as "V1_2.3". With no dot, indexOf
				// gives -1+1=0 and the text is unchanged.
				if(tmpVersion.indexOf("CAMS") > 0)
				{
					String camsTmp = tmpVersion.substring(tmpVersion.indexOf("CAMS"));
					tmpVersion =  tmpVersion.substring(0,tmpVersion.indexOf("CAMS"))+camsTmp.substring(camsTmp.indexOf(".")+ 1);
				}
				versionText.setText(tmpVersion);
			}
		}
		else
		{
			// Without an upgrade state the intent extras are not read at all.
			wifiNameLayout.setVisibility(View.GONE);
			capacityLayout.setVisibility(View.GONE);
			versionLayout.setVisibility(View.GONE);
		}

		String localVersion = "DRIVECAM V1.21";
		appVersionText.setText(localVersion);
	}
	
	@Override public void onDestroy()
	{
		super.onDestroy();
		
		unregisterReceiver(statusReceiver);
	}
}
