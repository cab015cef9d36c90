/*
 * Shows five exposure steps for the connected recorder, marks the current one with an image and
 * sends the chosen value over the shared SocketCommander. onCreate registers the broadcast
 * receiver, binds the views and marks the step given by the launching intent. onClick moves the
 * mark, broadcasts a stop-recording action and then sends the exposure command. The receiver
 * closes the screen on socket disconnect and, for SD card read-only or error actions, opens a tip
 * screen whose answer, handled in onActivityResult, can start a card check. onDestroy unregisters
 * the receiver that onCreate registered.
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

public class ExposureChange extends BaseLanguageActivity implements View.OnClickListener {
    private LinearLayout choice1Layout;
    private LinearLayout choice2Layout;
    private LinearLayout choice3Layout;
    private LinearLayout choice4Layout;
    private LinearLayout choice5Layout;
    private LinearLayout backLayout;

    private ImageView choice1Image;
    private ImageView choice2Image;
    private ImageView choice3Image;
    private ImageView choice4Image;
    private ImageView choice5Image;

    /**
     * Tracks which of the five check images is visible. onClick compares against it to skip
     * repeated taps and hides it before showing the new one.
     */
    private ImageView selectedImage;

    /**
     * The same SocketCommander instance that other screens obtain through getInstance, so commands
     * go out over one shared connection.
     */
    private SocketCommander commander = SocketCommander.getInstance();
    /**
     * Registered in onCreate for the five actions added there and unregistered in onDestroy.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("SOCKET_DISCONNECT".equals(intent.getAction())) {
                finish();
            } else if ("CMD_Control_Sdcard_Readonly".equals(intent.getAction())
                    || "CMD_Control_Sdcard_Error".equals(intent.getAction())
                    || "CMD_Control_Sdcard_Status_Readonly".equals(intent.getAction())
                    || "CMD_Control_Sdcard_Status_Error".equals(intent.getAction())) {
                // The tip is only opened while this activity is on top, so an SD card broadcast
                // that arrives while another screen is showing opens nothing from here.
                if (SkyMainActivity.isActivityOnTop(ExposureChange.this)) {
                    Intent operateTipIntent = new Intent(getApplication(), OperateTipActivity.class);
                    operateTipIntent.putExtra("tipType", 16);
                    // The request code equals the tip type, and onActivityResult matches on that
                    // code.
                    startActivityForResult(operateTipIntent, 16);
                }

            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request 16 with result code 3. Any other request or result ends here
        // without sending a command.
        if (16 == requestCode && 3 == resultCode) {
            // The extra defaults to false, so a result without "val" sends no check command.
            if (true == data.getBooleanExtra("val", false)) {
                commander.sendCommand("CMD_SYSTEM_Fsck_SDCard", false);
                Intent fsckIntent = new Intent(getApplication(), OperateTipActivity.class);
                fsckIntent.putExtra("tipType", 17);
                // The tip for the check uses type 17 as its request code. onActivityResult has no
                // branch for 17, so its result is ignored.
                startActivityForResult(fsckIntent, 17);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Each case maps one row to one exposure value, from -2 for the first row to 2 for the
        // fifth. For example, tapping the fourth row shows its image, broadcasts
        // ACTION_STOP_RECORDING and then sends "CMD_ARGSETTINGExposure:1".
        switch (v.getId()) {
            case R.id.exposure_choice_1:
                // Returning early on the already marked row means no broadcast and no command are
                // sent again for the same value.
                if (selectedImage == choice1Image) return;
                // Relies on selectedImage having been set in onCreate.
                selectedImage.setVisibility(View.INVISIBLE);
                choice1Image.setVisibility(View.VISIBLE);
                selectedImage = choice1Image;
                intent = new Intent();
                intent.setAction("ACTION_STOP_RECORDING");
                // The stop-recording broadcast is always sent before the exposure command, in
                // every case.
                sendBroadcast(intent);
                commander.sendCommand("CMD_ARGSETTINGExposure:-2", false);
                break;
            case R.id.exposure_choice_2:
                if (selectedImage == choice2Image) return;
                selectedImage.setVisibility(View.INVISIBLE);
                choice2Image.setVisibility(View.VISIBLE);
                selectedImage = choice2Image;
                intent = new Intent();
                intent.setAction("ACTION_STOP_RECORDING");
                sendBroadcast(intent);
                commander.sendCommand("CMD_ARGSETTINGExposure:-1", false);
                break;
            case R.id.exposure_choice_3:
                if (selectedImage == choice3Image) return;
                selectedImage.setVisibility(View.INVISIBLE);
                choice3Image.setVisibility(View.VISIBLE);
                selectedImage = choice3Image;
                intent = new Intent();
                intent.setAction("ACTION_STOP_RECORDING");
                sendBroadcast(intent);
                commander.sendCommand("CMD_ARGSETTINGExposure:0", false);
                break;
            case R.id.exposure_choice_4:
                if (selectedImage == choice4Image) return;
                selectedImage.setVisibility(View.INVISIBLE);
                choice4Image.setVisibility(View.VISIBLE);
                selectedImage = choice4Image;
                intent = new Intent();
                intent.setAction("ACTION_STOP_RECORDING");
                sendBroadcast(intent);
                commander.sendCommand("CMD_ARGSETTINGExposure:1", false);
                break;
            case R.id.exposure_choice_5:
                if (selectedImage == choice5Image) return;
                selectedImage.setVisibility(View.INVISIBLE);
                choice5Image.setVisibility(View.VISIBLE);
                selectedImage = choice5Image;
                intent = new Intent();
                intent.setAction("ACTION_STOP_RECORDING");
                sendBroadcast(intent);
                commander.sendCommand("CMD_ARGSETTINGExposure:2", false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exposure_change);
        IntentFilter filter = new IntentFilter();
        filter.addAction("SOCKET_DISCONNECT");
        filter.addAction("CMD_Control_Sdcard_Readonly");
        filter.addAction("CMD_Control_Sdcard_Error");
        filter.addAction("CMD_Control_Sdcard_Status_Readonly");
        filter.addAction("CMD_Control_Sdcard_Status_Error");
        // Registration happens before the views are bound, so a disconnect broadcast can finish
        // the activity even while setup is still running.
        registerReceiver(receiver, filter);
        choice1Layout = (LinearLayout) findViewById(R.id.exposure_choice_1);
        choice2Layout = (LinearLayout) findViewById(R.id.exposure_choice_2);
        choice3Layout = (LinearLayout) findViewById(R.id.exposure_choice_3);
        choice4Layout = (LinearLayout) findViewById(R.id.exposure_choice_4);
        choice5Layout = (LinearLayout) findViewById(R.id.exposure_choice_5);
        backLayout = (LinearLayout) findViewById(R.id.exposure_back);
        choice1Image = (ImageView) findViewById(R.id.exposure_choice_1_imageview);
        choice2Image = (ImageView) findViewById(R.id.exposure_choice_2_imageview);
        choice3Image = (ImageView) findViewById(R.id.exposure_choice_3_imageview);
        choice4Image = (ImageView) findViewById(R.id.exposure_choice_4_imageview);
        choice5Image = (ImageView) findViewById(R.id.exposure_choice_5_imageview);
        choice1Layout.setOnClickListener(this);
        choice2Layout.setOnClickListener(this);
        choice3Layout.setOnClickListener(this);
        choice4Layout.setOnClickListener(this);
        choice5Layout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // A view holds one click listener, so this replaces the one set just above, and a tap on
        // the back row only finishes the activity.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        Intent intent = getIntent();
        // A missing extra reads as 0 and marks the first row. Values 0 to 4 map to rows one to
        // five, so param 2 marks the third row, which is exposure 0.
        int param = intent.getIntExtra("param", 0);
        switch (param) {
            case 0:
                selectedImage = choice1Image;
                break;
            case 1:
                selectedImage = choice2Image;
                break;
            case 2:
                selectedImage = choice3Image;
                break;
            case 3:
                selectedImage = choice4Image;
                break;
            case 4:
                selectedImage = choice5Image;
                break;
            default:
                // For any other value the method returns before anything is made visible, leaving
                // selectedImage unset.
                return;
        }

        selectedImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate. Unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(receiver);
    }
}
