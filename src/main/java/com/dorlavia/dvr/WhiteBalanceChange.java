/*
 * Lets the user pick one of five white-balance modes for the DVR and shows a marker image beside
 * the chosen one. Each change broadcasts a stop-recording action and sends a matching command
 * through the shared SocketCommander. The screen also listens for socket-disconnect and SD-card
 * status broadcasts. An SD-card problem opens a tip screen with request 16, and its result can
 * lead to a filesystem-check command and a second tip. The receiver is registered in onCreate and
 * unregistered in onDestroy, so the two must stay paired.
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

public class WhiteBalanceChange extends BaseLanguageActivity implements View.OnClickListener{

    /**
     * Taken from the SocketCommander singleton in the constructor, so it is already set before
     * onCreate or any click handler runs.
     */
    private SocketCommander commandSender;
    private LinearLayout autoLayout;
    private LinearLayout daylightLayout;
    private LinearLayout fluorescentLayout;
    private LinearLayout  cloudyskyLayout;
    private LinearLayout tungstenLayout;
    private ImageView autoImage;
    private ImageView daylightImage;
    private ImageView fluorescentImage;
    private ImageView cloudyskyImage;
    private ImageView tungstenImage;
    /**
     * Holds the marker image that is currently visible. onClick compares against it by reference
     * to detect a repeated choice, and hides it before showing the new one.
     */
    private ImageView selectImage;
	private LinearLayout backLayout;
    public WhiteBalanceChange(){
        commandSender = SocketCommander.getInstance();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Answers the tip that statusReceiver opens with request 16. Only result code 3 whose
        // "val" extra is true acts; a missing extra counts as false, so nothing is sent.
        if(16==requestCode&&3==resultCode){
            boolean val = data.getBooleanExtra("val",false);
            if(true==val){
                // Sends the SD-card check first and then shows tip type 17. Request 17 has no
                // branch here, so its result is ignored.
                commandSender.sendCommand("CMD_SYSTEM_Fsck_SDCard", false);
                Intent intent = new Intent(this.getApplication(), OperateTipActivity.class);
                intent.putExtra("tipType",17);
                this.startActivityForResult(intent,17);
            }
        }
    }
    @Override
	public void onClick(View v) {
		Intent intent;
		intent = new Intent();
		// This intent is built on every click but is broadcast only when the selection actually
		// changes.
		intent.setAction("ACTION_STOP_RECORDING");
		int id = v.getId();
		if (id == R.id.whiet_balabce_auto) {
			// Tapping the mode that is already selected returns here, so no broadcast and no
			// command are sent.
			if(selectImage == autoImage){
				return;
			}
			// Hiding the old marker before showing the new one keeps exactly one marker visible.
			selectImage.setVisibility(View.INVISIBLE);
			autoImage.setVisibility(View.VISIBLE);
			selectImage = autoImage;
			// The stop-recording broadcast goes out before the new white-balance command is sent.
			sendBroadcast(intent);
			commandSender.sendCommand("CMD_ARGSETTINGWhiteBalance:Auto", false);
		} else if (id == R.id.white_balance_daylight) {
			if (selectImage == daylightImage) {
				return;
			}
			selectImage.setVisibility(View.INVISIBLE);
			daylightImage.setVisibility(View.VISIBLE);
			selectImage = daylightImage;
			sendBroadcast(intent);
			commandSender.sendCommand("CMD_ARGSETTINGWhiteBalance:Daylight", false);
		} else if (id == R.id.white_balance_fluocrescence) {
			if (selectImage == fluorescentImage) {
				return;
			}
			selectImage.setVisibility(View.INVISIBLE);
			fluorescentImage.setVisibility(View.VISIBLE);
			selectImage = fluorescentImage;
			sendBroadcast(intent);
			commandSender.sendCommand("CMD_ARGSETTINGWhiteBalance:Fluocrescence", false);
		} else if (id == R.id.white_balance_cloudysky) {
			if (selectImage == cloudyskyImage) {
				return;
			}
			selectImage.setVisibility(View.INVISIBLE);
			cloudyskyImage.setVisibility(View.VISIBLE);
			selectImage = cloudyskyImage;
			sendBroadcast(intent);
			commandSender.sendCommand("CMD_ARGSETTINGWhiteBalance:Cloudysky", false);
		} else if (id == R.id.white_balance_tungsten) {
			if (selectImage == tungstenImage) {
				return;
			}
			selectImage.setVisibility(View.INVISIBLE);
			tungstenImage.setVisibility(View.VISIBLE);
			selectImage = tungstenImage;
			sendBroadcast(intent);
			commandSender.sendCommand("CMD_ARGSETTINGWhiteBalance:Tungsten", false);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before the findViewById calls below, or they return null.
		setContentView(R.layout.white_balance_change);
		IntentFilter filter = new IntentFilter();
		filter.addAction("SOCKET_DISCONNECT");
		filter.addAction("CMD_Control_Sdcard_Readonly");
		filter.addAction("CMD_Control_Sdcard_Error");
		filter.addAction("CMD_Control_Sdcard_Status_Readonly");
		filter.addAction("CMD_Control_Sdcard_Status_Error");
		// This registration matches the unregisterReceiver call in onDestroy.
		registerReceiver(statusReceiver,filter);
		autoLayout = (LinearLayout) findViewById(R.id.whiet_balabce_auto);
		daylightLayout = (LinearLayout) findViewById(R.id.white_balance_daylight);
		fluorescentLayout = (LinearLayout) findViewById(R.id.white_balance_fluocrescence);
		cloudyskyLayout = (LinearLayout) findViewById(R.id.white_balance_cloudysky);
		tungstenLayout = (LinearLayout) findViewById(R.id.white_balance_tungsten);
		autoImage = (ImageView) findViewById(R.id.whiet_balabce_auto_image);
		daylightImage = (ImageView) findViewById(R.id.white_balance_daylight_image);
		fluorescentImage = (ImageView) findViewById(R.id.white_balance_fluocrescence_image);
		cloudyskyImage = (ImageView) findViewById(R.id.white_balance_cloudysky_image);
		tungstenImage = (ImageView) findViewById(R.id.white_balance_tungsten_image);

		autoLayout.setOnClickListener(this);
		daylightLayout.setOnClickListener(this);
		fluorescentLayout.setOnClickListener(this);
		cloudyskyLayout.setOnClickListener(this);
		tungstenLayout.setOnClickListener(this);
		backLayout = (LinearLayout)findViewById(R.id.white_balance_back);
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WhiteBalanceChange.this.finish();
			}
		});
		// The "param" extra indexes the current mode, defaulting to 0 (Auto). For example, param 3
		// makes cloudyskyImage the marker. Any value outside 0–4 returns before any marker is
		// shown.
		switch (getIntent().getIntExtra("param", 0)) {
		case 0:
			selectImage = autoImage;

			break;
		case 1:
			selectImage = daylightImage;
			break;
		case 2:
			selectImage = fluorescentImage;
			break;
		case 3:
			selectImage = cloudyskyImage;
			break;
		case 4:
			selectImage = tungstenImage;
			break;
		default:
			return;
		}
		selectImage.setVisibility(View.VISIBLE);

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onCreate.
		unregisterReceiver(statusReceiver);
	}
	/**
	 * Handles the actions registered in onCreate: a socket disconnect closes the screen, and any
	 * of the four SD-card status actions may open a tip.
	 */
	BroadcastReceiver statusReceiver =new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            if("SOCKET_DISCONNECT".equals(intent.getAction())){
                WhiteBalanceChange.this.finish();
            }else if("CMD_Control_Sdcard_Readonly".equals(intent.getAction())||"CMD_Control_Sdcard_Error".equals(intent.getAction())
                    ||"CMD_Control_Sdcard_Status_Readonly".equals(intent.getAction())||"CMD_Control_Sdcard_Status_Error".equals(intent.getAction())){
                // The tip opens only when SkyMainActivity.isActivityOnTop reports this activity.
                // Request code 16 routes its result back to onActivityResult.
                if(SkyMainActivity.isActivityOnTop(WhiteBalanceChange.this)) {
                    Intent it = new Intent(WhiteBalanceChange.this.getApplication(), OperateTipActivity.class);
                    it.putExtra("tipType", 16);
                    WhiteBalanceChange.this.startActivityForResult(it, 16);
                }
            }
        }

    };
}
