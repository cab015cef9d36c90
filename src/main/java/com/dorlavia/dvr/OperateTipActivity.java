/*
 * Shows a modal tip dialog whose text and buttons are chosen by the integer "tipType" extra. It
 * then keeps rewriting that dialog from broadcasts about the socket link, the SD card, formatting,
 * fsck, firmware download and transfer, and app updates. onCreate registers statusReceiver before
 * it fills the views, and onDestroy unregisters it, so events that arrive while the dialog is open
 * can change the text, re-enable a disabled button or drive the progress bar. Either button, or
 * the back key, ends the activity with result code 3 and a boolean "val" extra. The static
 * hideChecked and firmwareVersion fields keep the checkbox state and the last version shown after
 * the dialog has closed.
 */
package com.dorlavia.dvr;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlavia.landwind.dvr.R;

import java.text.MessageFormat;

/**
 * Serves as its own click listener, so one onClick handles both buttons by view id.
 */
public class OperateTipActivity extends Activity implements View.OnClickListener {

    private TextView yesButton = null;
    private TextView noButton = null;
    private TextView contentView = null;
    private CheckBox hideCheckBox = null;

    private LinearLayout noLayout = null;
    private LinearLayout yesLayout = null;
    private ProgressBar progressBar = null;

    /**
     * Selects the dialog variant. It stays 0 until onCreate reads the extra, and the receiver sets
     * it to 36 after a format result so that later format-related broadcasts no longer match the
     * checks for 3 or 4.
     */
    private int tipType = 0;
    /**
     * Holds the caller-supplied text for types 8 and 33.
     */
    private String message = null;

    /**
     * Set once any "SYSTEM UPGRADE Check" reply arrives; the 8-second timer started for type 5
     * reads it to decide whether to show the failure text.
     */
    private boolean upgradeChecked = false;
    private boolean formatInProgress = true;
    /**
     * Records that the card is absent or unmounted. On SOCKET_DISCONNECT during a format request
     * it suppresses the format-failed text, and that same check clears it again.
     */
    private boolean sdcardUnmounted = false;
    /**
     * Shared socket channel, used here only to ask for the upgrade status (type 5) and to reset
     * the file list filter before closing on disconnect.
     */
    private SocketCommander socketManager = SocketCommander.getInstance();

    /**
     * Static so it outlives the dialog. It mirrors the checkbox and is reset to false at each of
     * the three places that make the checkbox visible, so an earlier choice does not carry into a
     * new prompt.
     */
    public static boolean hideChecked = false;
    /**
     * Static copy of the last firmware version shown: type 27 stores it as given, and type 25
     * stores it cut at the first '('.
     */
    public static String firmwareVersion = "";

    public static boolean isHideChecked() {
        return hideChecked;
    }

    @Override
    public void onClick(View v) {
        // Both buttons finish with result code 3 and differ only in "val": true for R.id.yes,
        // false for R.id.no. Any other id would return an intent without "val".
        Intent intent = new Intent();
        int id = v.getId();
        if (id == R.id.yes) {
            intent.putExtra("val", true);
        } else if (id == R.id.no) {
            intent.putExtra("val", false);
        }
        // In single-button variants yesLayout is hidden and only noButton remains, even when it is
        // labelled yes or close. Such dialogs can therefore only return val=false; for example,
        // type 12 shows noButton labelled yes and still yields false.
        setResult(3, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operate_tip_activity);

        // The receiver is registered before the views are looked up, and its handlers use
        // contentView, noButton and the other fields assigned below.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SOCKET_DISCONNECT");
        intentFilter.addAction("app_enter_background");
        intentFilter.addAction("ACTION_IPCAMERA_SETTING");
        intentFilter.addAction("CMD_Control_Sdcard_Unmount");
        intentFilter.addAction("CMD_Control_Sdcard_Status_Unmount");
        intentFilter.addAction("CMD_FORMAT_START");
        intentFilter.addAction("CMD_Fsck_SDCard:");
        intentFilter.addAction("ACTION_CHECKED_NEW_VERSION");
        intentFilter.addAction("ACTION_UNCHECKED_NEW_VERSION");
        intentFilter.addAction("ACTION_CHECKED_SAME_VERSION");
        intentFilter.addAction("ACTION_CHENKED_WIFI_CAN_NOT_USE");
        intentFilter.addAction("ACTION_CAM_UPDATE_APP");
        intentFilter.addAction("ACTION_CAN_UPDATE_MOBILE_TYPE");
        intentFilter.addAction("ACTION_CAN_NOT_UPDATE_APP");
        intentFilter.addAction("ACTION_NO_APP_NEW_VERSION");
        intentFilter.addAction("ACTION_UPDATE_FIRMWARE_DOWNLOAD_PROGRESS");
        intentFilter.addAction("ACTION_UPDATE_FIRMWARE_DOWNLOAD_FINISHED");
        intentFilter.addAction("ACTION_FIRMWARE_TRANSFER_PROGRESS");
        intentFilter.addAction("ACTION_FIRMWARE_TRANSFER_FINISHED");
        intentFilter.addAction("ACTION_FIRMWARE_TRANSFER_FAILED");
        // API 33 added the export flag for runtime receivers; RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps out of this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(statusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(statusReceiver, intentFilter);
        }

        noLayout = (LinearLayout) findViewById(R.id.ll_no);
        yesLayout = (LinearLayout) findViewById(R.id.ll_yes);
        hideCheckBox = (CheckBox) findViewById(R.id.isHide);
        // Writes straight to the static field, so readers see the last toggle even after this
        // activity is gone.
        hideCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               hideChecked = isChecked;
            }
        });
        yesButton = (TextView) findViewById(R.id.yes);
        yesButton.setOnClickListener(this);
        noButton = (TextView) findViewById(R.id.no);
        noButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progress);

        contentView = (TextView)findViewById(R.id.content);
        Intent intent = getIntent();
        // A missing extra falls back to 1, the disconnect prompt. A value no branch matches leaves
        // the layout's default text and both buttons.
        tipType = intent.getIntExtra("tipType", 1);

        // Each branch sets the message and reshapes the buttons. A single-button variant hides
        // yesLayout and relabels noButton. A waiting variant greys and disables noButton, so only
        // a later broadcast can let the user leave, apart from the back key.
        if (1 == tipType) {
            contentView.setText(R.string.do_disconnect);
        } else if (2 == tipType) {
            contentView.setText(R.string.clear_cache_msg);
        } else if (12 == tipType) {
            contentView.setText(R.string.clear_cache_finish);
            noButton.setText(R.string.yes);
            yesLayout.setVisibility(View.GONE);
        } else if (3 == tipType) {
            // Format request: the text depends on the current SD card status
            String status = intent.getStringExtra("status");
            // Requires a non-null "status", because switching on a null String throws
            // NullPointerException. An unknown status leaves the default text with both buttons
            // shown.
            switch (status) {
                case "idle":
                    contentView.setText(R.string.format_msg);
                    break;
                case "busy":
                    contentView.setText(R.string.formating_msg);
                    noButton.setText(R.string.close);
                    yesLayout.setVisibility(View.GONE);
                    break;
                case "noSDcard":
                    contentView.setText(R.string.format_no_sdcard);
                    // Marking the card as missing here stops a later SOCKET_DISCONNECT from
                    // replacing this text with format-failed.
                    sdcardUnmounted = true;
                    noButton.setText(R.string.close);
                    yesLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else if (4 == tipType) {
            // Waits for the format. noButton stays disabled until a format result or an unmount
            // broadcast arrives, and onKeyDown swallows back while the type is 4.
            formatInProgress = true;
            contentView.setText(R.string.formating_msg);
            noButton.setText(R.string.yes);
            noButton.setTextColor(getResources().getColor(R.color.gray));
            noButton.setEnabled(false);
            yesLayout.setVisibility(View.GONE);
        } else if (6 == tipType) {
            contentView.setText(R.string.recovery_msg);
        } else if (11 == tipType) {
            contentView.setText(R.string.exit_apk_msg);
            noButton.setText(R.string.yes);
            yesLayout.setVisibility(View.GONE);
        } else if (7 == tipType) {
            contentView.setText(R.string.password_change_hint);
        } else if (8 == tipType) {
            message = intent.getStringExtra("msg");
            contentView.setText(message);
            noButton.setText(R.string.yes);
            yesLayout.setVisibility(View.GONE);
        } else if (9 == tipType) {
            contentView.setText(R.string.password_change_success);
            noButton.setText(R.string.yes);
            yesLayout.setVisibility(View.GONE);
        } else if (5 == tipType) {
            upgradeChecked = false;
            contentView.setText(R.string.updating_check);
            noButton.setText(R.string.close);
            noButton.setTextColor(getResources().getColor(R.color.gray));
            noButton.setEnabled(false);
            yesLayout.setVisibility(View.GONE);
            // The reply comes back as ACTION_IPCAMERA_SETTING with a "SYSTEM UPGRADE Check"
            // message, which sets upgradeChecked and re-enables the button.
            socketManager.sendCommand("CMD_SYSTEM_GET_UPGRADE_STATUS", false);
            // Created on the UI thread, so the runnable runs there. After 8000 ms, if no reply has
            // set upgradeChecked, it shows the failure text and enables the close button.
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    if (!upgradeChecked) {
                        contentView.setText(R.string.updata_fail);
                        noButton.setTextColor(getResources().getColor(R.color.colorAccent));
                        noButton.setEnabled(true);
                    }
                }
            };
            handler.postDelayed(runnable, 8000);
        } else if (13 == tipType) {
            contentView.setText(R.string.delete_file_msg);
        } else if (14 == tipType) {
            // Cleared before the checkbox is shown, so the static flag reflects only this prompt.
            hideChecked = false;
            hideCheckBox.setVisibility(View.VISIBLE);
            String type = getIntent().getStringExtra("type");
            String appHelperVersion = getIntent().getStringExtra("version");
            String text = null;
            String text2 = null;
            // Only the exact type "mobile" picks the mobile template; null or any other value uses
            // update_app.
            if (type != null && type.equals("mobile")) {
                text2 = getResources().getString(R.string.update_app_mobile_type);
                // MessageFormat puts the version in place of {0}; for example, a template "New
                // version {0}" with "2.1" gives "New version 2.1". A null version is rendered as
                // the text "null".
                text = MessageFormat.format(text2,appHelperVersion);
            } else {
                text2 = getResources().getString(R.string.update_app);
                text = MessageFormat.format(text2,appHelperVersion);
            }
            contentView.setText(text);
        } else if (27 == tipType) {
            hideChecked = false;
            hideCheckBox.setVisibility(View.VISIBLE);
            firmwareVersion = getIntent().getStringExtra("version"); //固件版本
            String text2 = getResources().getString(R.string.firmware_version_new);
            String text = MessageFormat.format(text2,firmwareVersion);
            contentView.setText(text);
        } else if (15 == tipType) {
            contentView.setText(R.string.download_notice);
        } else if (16 == tipType) {
            contentView.setText(R.string.ask_fsck_sdcard);
        } else if (17 == tipType) {
            // Waits for the fsck result. The "CMD_Fsck_SDCard:" broadcast later sets the outcome
            // text and enables this button.
            contentView.setText(R.string.fscking_sdcard);
            noButton.setText(R.string.yes);
            noButton.setTextColor(getResources().getColor(R.color.gray));
            noButton.setEnabled(false);
            yesLayout.setVisibility(View.GONE);
        } else if (18 == tipType) {
            // Hides the status bar. The two buttons become previous and next video, so val=true
            // means previous and val=false means next.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            contentView.setText(R.string.video_can_not_play);
            yesButton.setText(R.string.previous_video);
            noButton.setText(R.string.next_video);
        } else if (20 == tipType) {
            contentView.setText(R.string.no_network);
            noButton.setText(R.string.close);
            yesLayout.setVisibility(View.GONE);
        } else if (21 == tipType) {
            contentView.setText(R.string.mobile_connected);
            // Both buttons stay, recoloured so that yes is in the accent colour.
            yesButton.setTextColor(getResources().getColor(R.color.colorAccent));
            noButton.setTextColor(getResources().getColor(R.color.black));
        } else if (22 == tipType) {
            contentView.setText(R.string.updating_check);
            noButton.setText(R.string.close);
            noButton.setTextColor(getResources().getColor(R.color.gray));
            noButton.setEnabled(false);
            yesLayout.setVisibility(View.GONE);
        } else if (23 == tipType) {
            contentView.setText(R.string.firmware_downloading);
            noButton.setText(R.string.close);
            noButton.setTextColor(getResources().getColor(R.color.gray));
            noButton.setEnabled(false);
            yesLayout.setVisibility(View.GONE);
            // The progress bar is filled by ACTION_UPDATE_FIRMWARE_DOWNLOAD_PROGRESS and hidden
            // again by ACTION_UPDATE_FIRMWARE_DOWNLOAD_FINISHED; both are handled only while the
            // type is 23.
            progressBar.setVisibility(View.VISIBLE);
        } else if (25 == tipType) {
            firmwareVersion = getIntent().getStringExtra("version"); //固件版本
            // Requires a "version" extra that contains '('. It keeps everything before the first
            // '(', so "V1.2(b7)" becomes "V1.2"; without '(', indexOf returns -1 and substring
            // throws.
            firmwareVersion = firmwareVersion.substring(0,firmwareVersion.indexOf("("));
            String text2 = getResources().getString(R.string.firmware_transfera_ask);
            String text = MessageFormat.format(text2,firmwareVersion);
            contentView.setText(text);
        } else if (35 == tipType) {
            contentView.setText(R.string.not_support_software_update);
            noButton.setText(R.string.close);
            noButton.setTextColor(getResources().getColor(R.color.gray));
            // Unlike the other grey close buttons, this one is enabled at once, so the grey text
            // does not mean it is disabled here.
            noButton.setEnabled(true);
            yesLayout.setVisibility(View.GONE);
        } else if (24 == tipType) {
            // Waits for one of the four app-update broadcasts, which the receiver handles only for
            // type 24.
            contentView.setText(R.string.updating_check);
            noButton.setText(R.string.close);
            noButton.setTextColor(getResources().getColor(R.color.gray));
            noButton.setEnabled(false);
            yesLayout.setVisibility(View.GONE);
        } else if (26 == tipType) {
            contentView.setText(R.string.firmware_transfering);
            noButton.setText(R.string.close);
            noButton.setTextColor(getResources().getColor(R.color.gray));
            noButton.setEnabled(false);
            yesLayout.setVisibility(View.GONE);
            // Firmware transfer view. The receiver updates the progress bar, and reports the
            // finish, failure or card removal, only while the type is 26.
            progressBar.setVisibility(View.VISIBLE);
        } else if (28 == tipType) {
            contentView.setText(R.string.firmware_download_completed);
            yesLayout.setVisibility(View.GONE);
            noButton.setText(R.string.close);
            noButton.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (30 == tipType) {
            contentView.setText(R.string.no_connect);
            yesLayout.setVisibility(View.GONE);
            noButton.setText(R.string.close);
            noButton.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (31 == tipType) {
            // Uses a literal string instead of a resource, so this text is not localised.
            contentView.setText("确认设置灵敏度");
        } else if (32 == tipType) {
            contentView.setText("灵敏度参数已设置");
            noButton.setText(R.string.yes);
            yesLayout.setVisibility(View.GONE);
        } else if (33 == tipType) {
            message = intent.getStringExtra("msg");
            contentView.setText(message);
            noButton.setText(R.string.yes);
            yesLayout.setVisibility(View.GONE);
        } else if (34 == tipType) {
            // Reads TestSensitivity.lastSensitivity once, at creation; the text is not refreshed
            // if the value changes later.
            contentView.setText("发生碰撞，当前灵敏度为："+TestSensitivity.lastSensitivity);
            noButton.setText(R.string.yes);
            yesLayout.setVisibility(View.GONE);
        }
    }

    // Updates the tip from camera, SD card and update broadcasts
    BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With a format request open (type 3) and the card present, shows format-failed;
            // otherwise only clears sdcardUnmounted. In both cases the dialog closes 2 seconds
            // later, which leaves the text readable, after resetting the file list filter.
            if("SOCKET_DISCONNECT".equals(intent.getAction())){
                if ((3 == tipType) && !sdcardUnmounted) {
                    contentView.setText(R.string.format_fail_msg);
                } else {
                    sdcardUnmounted = false;
                }
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        socketManager.setFileListFilter(false);
                        finish();
                    }
                };
                handler.postDelayed(runnable, 2000);
                return;
            }

            // Only clears formatInProgress; the dialog stays as it is.
            if("CMD_FORMAT_START".equals(intent.getAction())){
                formatInProgress = false;
                return;
            }

            // sdcardUnmounted is set for every type. Type 4 shows no_sdcard and releases the
            // button, type 3 just closes, and type 26 reacts only to CMD_Control_Sdcard_Unmount.
            // Every other type ignores the event.
            if ("CMD_Control_Sdcard_Unmount".equals(intent.getAction())
                || "CMD_Control_Sdcard_Status_Unmount".equals(intent.getAction())) {
                sdcardUnmounted = true;
                if (tipType == 4) {
                    contentView.setText(R.string.no_sdcard);
                    noButton.setText(R.string.yes);
                    noButton.setTextColor(getResources().getColor(R.color.colorAccent));
                    noButton.setEnabled(true);
                } else if (tipType == 3) {
                    finish();
                    return;
                }
                else if(tipType == 26 && "CMD_Control_Sdcard_Unmount".equals(intent.getAction())){
                    contentView.setText(R.string.no_sdcard);
                    noButton.setText(R.string.yes);
                    noButton.setTextColor(getResources().getColor(R.color.colorAccent));
                    noButton.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                } else {
                    return;
                }
                // Reached only from the type 4 and type 26 branches, which both become
                // single-button dialogs.
                yesLayout.setVisibility(View.GONE);
                return;
            }

            if ("ACTION_IPCAMERA_SETTING".equals(intent.getAction())) {
                Log.d("OperateTipActivity", "======= deal ACTION_IPCAMERA_SETTING");
                String cmd = intent.getStringExtra("msg");
                // Without a "msg" extra there is nothing to match, so the broadcast is dropped.
                if (cmd == null) {
                    return;
                }
                // Matched by prefix, so the camera may append data after the status word.
                if (cmd.startsWith("CMD_GET_ACK_FORMAT_STATUS_FINISH")) {
                    contentView.setText(R.string.format_finish_msg);
                    noButton.setText(R.string.yes);
                    noButton.setTextColor(getResources().getColor(R.color.colorAccent));
                    noButton.setEnabled(true);
                    yesLayout.setVisibility(View.GONE);
                    // After a format the stored files have changed, so the file lists are told to
                    // reload.
                    Intent updateIntent = new Intent();
                    updateIntent.setAction("ACTION_LIST_UPDATE_ALL");
                    context.sendBroadcast(updateIntent);
                    // Type 36 matches no check. A later disconnect therefore cannot print
                    // format-failed over the result, later unmount events are ignored, and back is
                    // no longer blocked.
                    tipType = 36;
                }
                 else if (cmd.startsWith("CMD_GET_ACK_FORMAT_STATUS_TIMEOUT")
                         || cmd.startsWith("CMD_GET_ACK_FORMAT_STATUS_FAILED")) {
                    contentView.setText(R.string.format_fail_msg);
                    noButton.setText(R.string.yes);
                    noButton.setTextColor(getResources().getColor(R.color.colorAccent));
                    noButton.setEnabled(true);
                    yesLayout.setVisibility(View.GONE);
                    Intent updateIntent = new Intent();
                    updateIntent.setAction("ACTION_LIST_UPDATE_ALL");
                    context.sendBroadcast(updateIntent);
                    tipType = 36;
                }
                else if (cmd.startsWith("SYSTEM UPGRADE Check OK")) {
                    // Setting the flag first keeps the pending 8-second timer from overwriting
                    // this success text. The yes button reappears so the user can confirm the
                    // upgrade with val=true.
                    upgradeChecked = true;
                    contentView.setText(R.string.firmware_update_msg);
                    noButton.setEnabled(true);
                    noButton.setText(R.string.no);
                    noButton.setTextColor(getResources().getColor(R.color.black));
                    yesLayout.setVisibility(View.VISIBLE);
                    return;
                } else if (cmd.startsWith("SYSTEM UPGRADE Check Error")) {
                    // Within a Check Error reply, only a message ending in FW_SOFT_VERIFY_ERROR
                    // gets the verification text; every other error shows updata_no.
                    if (cmd.endsWith("FW_SOFT_VERIFY_ERROR")) {
                        contentView.setText(R.string.updata_soft_verify_error);
                    } else {
                        contentView.setText(R.string.updata_no);
                    }
                    upgradeChecked = true;
                    noButton.setText(R.string.close);
                    noButton.setTextColor(getResources().getColor(R.color.colorAccent));
                    noButton.setEnabled(true);
                    yesLayout.setVisibility(View.GONE);
                }
            } else if ("CMD_Fsck_SDCard:".equals(intent.getAction())) {
                // Fsck replies are matched by prefix; any other text leaves the dialog unchanged
                // and the button disabled.
                String text = intent.getStringExtra("msg");
                if (text == null) {
                    return;
                }
                if (text.startsWith("CMD_Fsck_SDCard:OK")) {
                    contentView.setText(R.string.fsck_sdcard_ok);
                } else if (text.startsWith("CMD_Fsck_SDCard:Fail")) {
                    contentView.setText(R.string.fsck_sdcard_fail);
                } else {
                    return;
                }
                // Releases the button that type 17 disabled; its label stays yes.
                noButton.setTextColor(getResources().getColor(R.color.colorAccent));
                noButton.setEnabled(true);
            } else if ("app_enter_background".equals(intent.getAction())) {
                // Closes without setResult, so the caller gets Activity.RESULT_CANCELED and no
                // "val".
                finish();
                return;
            }else if ("ACTION_CHENKED_WIFI_CAN_NOT_USE".equals(intent.getAction())){
                // Unlike the firmware branches, this and the next branch keep the current noButton
                // label.
                contentView.setText(R.string.no_network);
                noButton.setTextColor(getResources().getColor(R.color.colorAccent));
                noButton.setEnabled(true);
                return;
            }else if ("ACTION_UNCHECKED_NEW_VERSION".equals(intent.getAction())){
                contentView.setText(R.string.no_new_version);
                noButton.setTextColor(getResources().getColor(R.color.colorAccent));
                noButton.setEnabled(true);
                return;
            }
            else if ("ACTION_CHECKED_SAME_VERSION".equals(intent.getAction())){
                // Shows the version formatted into firmware_version_same and brings back the yes
                // button, so the user can still confirm with val=true.
                String verstion = intent.getStringExtra("version"); //车机版本
                String text = getResources().getString(R.string.firmware_version_same);
                String formatted = MessageFormat.format(text,verstion);
                yesLayout.setVisibility(View.VISIBLE);
                contentView.setText(formatted);
                noButton.setText(R.string.no);
                noButton.setTextColor(getResources().getColor(R.color.black));
                noButton.setEnabled(true);
                return;
            }else if ("ACTION_CHECKED_NEW_VERSION".equals(intent.getAction())){
                String verstion = intent.getStringExtra("version"); //固件版本
                String text;
                // A missing "isNew" counts as true, so the new-version template is used unless the
                // sender explicitly passes false.
                if (intent.getBooleanExtra("isNew", true)) {
                    text = getResources().getString(R.string.firmware_version_new);
                } else {
                    text = getResources().getString(R.string.firmware_not_completed);
                }
                String formatted = MessageFormat.format(text,verstion);
                yesLayout.setVisibility(View.VISIBLE);
                contentView.setText(formatted);
                noButton.setText(R.string.no);
                noButton.setTextColor(getResources().getColor(R.color.black));
                noButton.setEnabled(true);
                return;
            }else if("ACTION_UPDATE_FIRMWARE_DOWNLOAD_PROGRESS".equals(intent.getAction())){
                // Ignored unless the type is 23. A missing "finished" extra sets the progress back
                // to 0.
                if(23 != tipType){
                    return;
                }
                int progress = intent.getIntExtra("finished",0);
                progressBar.setProgress(progress);
                return;
            }else if("ACTION_UPDATE_FIRMWARE_DOWNLOAD_FINISHED".equals(intent.getAction())){
                if(23 != tipType){
                    return;
                }
                String type = intent.getStringExtra("type");
                // Any "type" other than "success" or "failed" keeps the previous text but still
                // hides the bar and enables close.
                if("success".equals(type)){
                    contentView.setText(R.string.firmware_download_completed);
                }
                else  if("failed".equals(type)){
                    contentView.setText(R.string.download_failed);
                }
                progressBar.setVisibility(View.GONE);
                noButton.setText(R.string.close);
                noButton.setTextColor(getResources().getColor(R.color.colorAccent));
                noButton.setEnabled(true);
            }else if ("ACTION_CAM_UPDATE_APP".equals(intent.getAction())) {
                // Ignored unless SkyMainActivity.isActivityOnTop(this) returns true and the dialog
                // is type 24.
                if (!SkyMainActivity.isActivityOnTop(OperateTipActivity.this) || 24 != tipType) {
                    return;
                }
                String version = intent.getStringExtra("version"); //手机版本
                String text = getResources().getString(R.string.update_app);
                String formatted = MessageFormat.format(text,version);
                contentView.setText(formatted);
                yesLayout.setVisibility(View.VISIBLE);
                noButton.setText(R.string.no);
                noButton.setTextColor(getResources().getColor(R.color.black));
                noButton.setEnabled(true);
                return;
            }else if ("ACTION_CAN_UPDATE_MOBILE_TYPE".equals(intent.getAction())) {
                if (!SkyMainActivity.isActivityOnTop(OperateTipActivity.this) || 24 != tipType) {
                    return;
                }
                // Resets the static flag before showing the checkbox, as in type 14, so the answer
                // belongs to this prompt.
                hideChecked = false;
                hideCheckBox.setVisibility(View.VISIBLE);
                String version = intent.getStringExtra("version"); //手机版本
                String text = getResources().getString(R.string.update_app_mobile_type);
                String formatted = MessageFormat.format(text,version);
                contentView.setText(formatted);
                yesLayout.setVisibility(View.VISIBLE);
                noButton.setText(R.string.no);
                noButton.setTextColor(getResources().getColor(R.color.black));
                noButton.setEnabled(true);
                return;
            }else if ("ACTION_CAN_NOT_UPDATE_APP".equals(intent.getAction())){
                // This branch and the next need only type 24, without the isActivityOnTop check
                // the two branches above use.
                if (24 != tipType) {
                    return;
                }
                contentView.setText(R.string.no_network);
                noButton.setText(R.string.close);
                noButton.setTextColor(getResources().getColor(R.color.colorAccent));
                noButton.setEnabled(true);
                return;
            }else if ("ACTION_NO_APP_NEW_VERSION".equals(intent.getAction())){
                if (24 != tipType) {
                    return;
                }
                contentView.setText(R.string.no_new_version);
                noButton.setText(R.string.close);
                noButton.setTextColor(getResources().getColor(R.color.colorAccent));
                noButton.setEnabled(true);
                return;
            }
            else if("ACTION_FIRMWARE_TRANSFER_PROGRESS".equals(intent.getAction())){
                // Same pattern as the download progress, but bound to type 26.
                if(26 != tipType){
                    return;
                }
                int progress = intent.getIntExtra("finished",0);
                progressBar.setProgress(progress);
                return;
            }else if("ACTION_FIRMWARE_TRANSFER_FINISHED".equals(intent.getAction())){
                if(26 != tipType){
                    return;
                }
                // Called here without condition, while the failure branch below calls it only when
                // SkyMainActivity.foreground is true.
                SkyMainActivity.setFirmwareTransfer(false);
                contentView.setText(R.string.firmware_transfer_finish);
                progressBar.setVisibility(View.GONE);
                noButton.setText(R.string.close);
                noButton.setTextColor(getResources().getColor(R.color.colorAccent));
                noButton.setEnabled(true);
            }
            else if("ACTION_FIRMWARE_TRANSFER_FAILED".equals(intent.getAction())){
                if(26 != tipType){
                    return;
                }
                if(SkyMainActivity.foreground){
                    SkyMainActivity.setFirmwareTransfer(false);
                }
                String error = intent.getStringExtra("error");
                // A null error becomes "", which matches none of the prefixes and falls through to
                // the generic transfer-failed text.
                if (error == null) {
                    error = "";
                }
                // The prefixes are tested in order; for example, "ERRNO_SD_READONLY:1" fails the
                // first three tests and shows sd_readonly.
                if(error.startsWith("ERRNO_CRC_ERROR")){
                    contentView.setText(R.string.crc_error);
                }
                else if(error.startsWith("ERRNO_SD_NO")){
                    contentView.setText(R.string.no_sdcard);
                }
                 else if(error.startsWith("ERRNO_SD_ERROR")){
                    contentView.setText(R.string.sdcard_error);
                }
                else if(error.startsWith("ERRNO_SD_READONLY")){
                    contentView.setText(R.string.sd_readonly);
                }
                else {
                    contentView.setText(R.string.firmware_transfer_failed);
                }
                progressBar.setVisibility(View.GONE);
                noButton.setText(R.string.close);
                noButton.setTextColor(getResources().getColor(R.color.colorAccent));
                noButton.setEnabled(true);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate, so no broadcast reaches the views of a
        // destroyed activity.
        unregisterReceiver(statusReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Left empty, so the default back behaviour (finishing without a result) does not run
        // here; onKeyDown decides instead.
        return;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Outside type 4, back on key-down acts like the no button: it returns result code 3 with
        // val=false and closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The back key is blocked while the SD card is being formatted
            if (4 == tipType) {
                return true;
            }
            Log.d("OperateTipActivity", "onKeyDown");
            Intent intent = new Intent();
            intent.putExtra("val", false);
            setResult(3, intent);
            finish();
            return true;
        }
        // Every other key gets the platform's default handling.
        return super.onKeyDown(keyCode, event);
    }
}
