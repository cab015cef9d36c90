/*
 * Provides a recording device's settings screen. It shows the device's current settings, sends
 * changes, and runs the format, cache-clearing, factory-reset and upgrade flows. Commands go out
 * as strings through the shared SocketCommander. Replies come back as broadcasts to
 * commandReceiver, which either updates toggles directly or forwards the text to messageHandler,
 * where parseSettings fills the cached setting strings and refreshes the views. Confirmation
 * screens are OperateTipActivity instances started for a result, and onActivityResult picks the
 * next step by request code, while Timer threads delay steps and post back to messageHandler so
 * view work returns to the handler's thread. The bind methods must run in onCreateView before any
 * handler, click or receiver path touches the views.
 */
package com.dorlavia.dvr;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.dorlavia.dvr.DownLoadServer.DownloadService;
import com.dorlavia.dvr.MyVideoThumbLoader.MainApplication;
import com.dorlavia.landwind.dvr.R;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens for clicks on every settings row itself, dispatching on the view id in onClick.
 */
public class SettingFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "SettingFragment";

    /**
     * Handler message codes. MSG_SETTINGS_REPLY is the default code for every forwarded device
     * reply, and the OTA codes are chosen by reply prefix in dispatchOtaMessage.
     */
    private final int MSG_SETTINGS_REPLY = 10;
    private final int MSG_OTA_FILE = 11;
    private final int MSG_OTA_SUCCESS = 12;
    private final int MSG_OTA_FAULT = 13;
    private final int MSG_RESET_FACTORY = 14;
    private final boolean wifiConnected = false;
    private final int MSG_UNUSED = 15;
    /**
     * Posted by the delayed check after a factory reset. It is also carried as the obj of
     * MSG_RESET_FACTORY, where the handler compares it before scheduling that check.
     */
    private final int MSG_RESTART_CHECK = 16;
    /**
     * Codes for the cache-clearing sequence: MSG_CLEAR_DOWNLOADS starts clearDownloads, whose
     * timer later posts MSG_DELETE_CACHE to close the overlay.
     */
    private final int MSG_CLEAR_DOWNLOADS = 20;
    private final int MSG_DELETE_CACHE = 21;


    private final boolean sdInserted = false;
    private final boolean recordingActive = false;

    private LinearLayout connectSetLayout;
    private LinearLayout timeWatermarkLayout;
    private LinearLayout voiceBroadcastLayout;
    private LinearLayout recordingVoiceLayout;
    private LinearLayout keyVoiceLayout;
    private LinearLayout vibrationWakeupLayout;
    private LinearLayout collisionSensitivityLayout;
    private LinearLayout exposureLayout;
    private LinearLayout whiteBalanceLayout;
    private LinearLayout noiseReductionLayout;
    private LinearLayout lightFrequencyLayout;
    private LinearLayout imageCorrectionLayout;
    private LinearLayout clickManagementLayout;
    private LinearLayout formatLayout;
    private LinearLayout recoveryLayout;
    private LinearLayout aboutDeviceLayout;
    private LinearLayout factorySettingLayout;
    private LinearLayout upgradeLayout;
    private LinearLayout commonLayout;
    private LinearLayout helpLayout;
    private LinearLayout clickLanguageLayout;
    private LinearLayout testWifiLayout;
    private LinearLayout testCollisionLayout;
    /**
     * progressBar marks a factory reset in progress, while progressBarLayout covers cache
     * clearing. isIdle reads the layout, and the delayed restart check reads the bar.
     */
    private ProgressBar progressBar;
    private LinearLayout progressBarLayout;


    private ToggleButton timeWatermarkToggle;
    private ToggleButton voiceBroadcastToggle;
    private ToggleButton recordingVoiceToggle;
    private ToggleButton keyVoiceToggle;
    private ToggleButton vibrationWakeupToggle;
    private ToggleButton noiseReductionToggle;
    private ToggleButton imageCorrectionToggle;

    private TextView languageText;
    private TextView collisionText;
    private TextView exposureText;
    private TextView whiteBalanceText;
    private TextView lightFrequencyText;

    /**
     * Set when the time-watermark row is tapped. While it is true, the idle or off-sync recording
     * replies in commandReceiver send the DataStamp command and then clear it. A busy reply leaves
     * it set, so a later reply can still finish the change.
     */
    private boolean recordingPending = false;

    /**
     * Latest values from the device's settings reply, overwritten on each parse. They stay null
     * until the first reply arrives, which is why the selector branches in onClick return early on
     * null.
     */
    private String language = null;
    private String exposure = null;
    private String whiteBalance = null;
    private String frequency = null;
    private String collisionLevel = null;
    private String sdCapacity = null;
    private String firmwareVersion = null;
    private String wifiName = null;
    private String wifiPassword = null;

    /**
     * Shared command channel; every setting change and query in this class goes out through its
     * sendCommand.
     */
    private SocketCommander commandSender = SocketCommander.getInstance();

    /**
     * The same singleton that initImageLoader configures. It is stopped before formatting and
     * reconfigured once formatting ends.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Created in the constructor. Timer threads and dispatchOtaMessage post here so that view
     * updates run on the handler's thread.
     */
    private Handler messageHandler;

    private String savedState = null;

    /**
     * Posts a message that carries only a code. The Timer thread in clearDownloads uses it to hand
     * completion back to the handler's thread.
     */
    private void sendMessageCode(int what) {
        Message m = new Message();
        m.what = what;
        messageHandler.sendMessage(m);
    }

    /**
     * Runs once on a new Timer thread after delayMs and cancels the timer so its thread ends. It
     * posts only if progressBar is still visible, so if the bar was hidden in the meantime nothing
     * happens. The one caller passes MSG_RESTART_CHECK and 3000, so the posted message carries
     * that code.
     */
    private void scheduleDelayedMessage(final int code, int delayMs) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (progressBar.getVisibility() == View.VISIBLE) { // progress bar still showing
                    Message m = new Message();
                    if (code == MSG_RESTART_CHECK) {
                        m.what = MSG_RESTART_CHECK;
                    }
                    messageHandler.sendMessage(m);
                }
            }
        }, delayMs);
    }

    /**
     * Looks up each row, registers this fragment as its click listener, then hides five of the
     * rows. setSettingsVisible never sets those five back to visible, and nothing else in this
     * class does either, so they stay hidden. factorySettingLayout and commonLayout get no
     * listener; later code only changes the enabled state of factorySettingLayout.
     */
    private void bindLayoutViews(View view) {
        testWifiLayout = (LinearLayout) view.findViewById(R.id.test_wifi);
        clickLanguageLayout = (LinearLayout) view.findViewById(R.id.click_language);
        connectSetLayout = (LinearLayout) view.findViewById(R.id.connect_set);
        timeWatermarkLayout = (LinearLayout) view.findViewById(R.id.time_watermark);
        voiceBroadcastLayout = (LinearLayout) view.findViewById(R.id.voice_broadcast);
        recordingVoiceLayout = (LinearLayout) view.findViewById(R.id.recording_voice);
        keyVoiceLayout = (LinearLayout) view.findViewById(R.id.key_voice);
        vibrationWakeupLayout = (LinearLayout) view.findViewById(R.id.vibration_wakesup);
        collisionSensitivityLayout = (LinearLayout) view.findViewById(R.id.collision_sensitivity);
        exposureLayout = (LinearLayout) view.findViewById(R.id.exposure);
        whiteBalanceLayout = (LinearLayout) view.findViewById(R.id.white_balance);
        noiseReductionLayout = (LinearLayout) view.findViewById(R.id.m_3dnr);
        lightFrequencyLayout = (LinearLayout) view.findViewById(R.id.light_frequency);
        imageCorrectionLayout = (LinearLayout) view.findViewById(R.id.image_correction);
        clickManagementLayout = (LinearLayout) view.findViewById(R.id.click_management);
        formatLayout = (LinearLayout) view.findViewById(R.id.format);
        recoveryLayout = (LinearLayout) view.findViewById(R.id.recovery);
        aboutDeviceLayout = (LinearLayout) view.findViewById(R.id.about_device);
        factorySettingLayout = (LinearLayout) view.findViewById(R.id.factory_setting);
        upgradeLayout = (LinearLayout) view.findViewById(R.id.upgrade);
        commonLayout = (LinearLayout) view.findViewById(R.id.ll_common);
        helpLayout = (LinearLayout) view.findViewById(R.id.help);
        testCollisionLayout = (LinearLayout) view.findViewById(R.id.test_collision_sensitivity);

        // register click listeners for each item
        testWifiLayout.setOnClickListener(this);
        clickLanguageLayout.setOnClickListener(this);
        connectSetLayout.setOnClickListener(this);
        collisionSensitivityLayout.setOnClickListener(this);
        exposureLayout.setOnClickListener(this);
        whiteBalanceLayout.setOnClickListener(this);
        lightFrequencyLayout.setOnClickListener(this);
        clickManagementLayout.setOnClickListener(this);
        formatLayout.setOnClickListener(this);
        recoveryLayout.setOnClickListener(this);
        aboutDeviceLayout.setOnClickListener(this);
        upgradeLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        testCollisionLayout.setOnClickListener(this);

        timeWatermarkLayout.setOnClickListener(this);
        voiceBroadcastLayout.setOnClickListener(this);
        recordingVoiceLayout.setOnClickListener(this);
        keyVoiceLayout.setOnClickListener(this);
        vibrationWakeupLayout.setOnClickListener(this);
        noiseReductionLayout.setOnClickListener(this);
        imageCorrectionLayout.setOnClickListener(this);
        testWifiLayout.setVisibility(View.GONE);
        testCollisionLayout.setVisibility(View.GONE);
        clickLanguageLayout.setVisibility(View.GONE);
        voiceBroadcastLayout.setVisibility(View.GONE);
        keyVoiceLayout.setVisibility(View.GONE);
    }

    /**
     * These toggles are flipped by onClick on their parent rows, and set from device state by
     * parseSettings and commandReceiver.
     */
    private void bindToggleViews(View view) {
        timeWatermarkToggle = (ToggleButton) view.findViewById(R.id.time_watermark_bt);
        voiceBroadcastToggle = (ToggleButton) view.findViewById(R.id.voice_broadcast_bt);
        recordingVoiceToggle = (ToggleButton) view.findViewById(R.id.recording_voice_bt);
        keyVoiceToggle = (ToggleButton) view.findViewById(R.id.key_voice_bt);
        vibrationWakeupToggle = (ToggleButton) view.findViewById(R.id.vibration_wakesup_bt);
        noiseReductionToggle = (ToggleButton) view.findViewById(R.id.m_3dnr_bt);
        imageCorrectionToggle = (ToggleButton) view.findViewById(R.id.image_correction_bt);
    }

    private void bindTextViews(View view) {
        languageText = (TextView) view.findViewById(R.id.tv_language);
        collisionText = (TextView) view.findViewById(R.id.tv_collision);
        exposureText = (TextView) view.findViewById(R.id.tv_exposure);
        whiteBalanceText = (TextView) view.findViewById(R.id.tv_white_balance);
        lightFrequencyText = (TextView) view.findViewById(R.id.tv_light_frequency);
    }

    /**
     * Both progress indicators start hidden. Their visibility later serves as the busy state read
     * by isIdle and by the restart check.
     */
    private void bindProgressViews(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        progressBarLayout = (LinearLayout) view.findViewById(R.id.progress_bar_management);
        progressBarLayout.setVisibility(View.GONE);
    }
    /**
     * Maps the cached strings to display text. All five fields must be non-null, which holds when
     * this is called from parseSettings because getString throws rather than return null. A value
     * outside the listed set leaves the label showing its previous text. Exposure and frequency
     * are shown as the raw value, so "-1" displays "-1".
     */
    private void updateLabels() {
        if (language.equals("CN")) {
            languageText.setText(R.string.chinese);
        } else if (language.equals("EN")) {
            languageText.setText(R.string.english);
        }

        // The same four collision strings map to indices 0 to 3 in onClick, so "Middle" shows the
        // middle label here and passes 2 there.
        if (collisionLevel.equals("Close")) {
            collisionText.setText(R.string.close);
        } else if (collisionLevel.equals("Low")) {
            collisionText.setText(R.string.low);
        } else if (collisionLevel.equals("Middle")) {
            collisionText.setText(R.string.middle);
        } else if (collisionLevel.equals("High")) {
            collisionText.setText(R.string.hight);
        }

        if (exposure.equals("-2")) {
            exposureText.setText("-2");
        } else if (exposure.equals("-1")) {
            exposureText.setText("-1");
        } else if (exposure.equals("0")) {
            exposureText.setText("0");
        } else if (exposure.equals("1")) {
            exposureText.setText("1");
        } else if (exposure.equals("2")) {
            exposureText.setText("2");
        }

        if (whiteBalance.equals("Auto")) {
            whiteBalanceText.setText(R.string.auto);
        } else if (whiteBalance.equals("Daylight")) {
            whiteBalanceText.setText(R.string.Daylight);
        } else if (whiteBalance.equals("Fluocrescence")) {
            whiteBalanceText.setText(R.string.fluocrescence);
        } else if (whiteBalance.equals("Cloudysky")) {
            whiteBalanceText.setText(R.string.cloudysky);
        } else if (whiteBalance.equals("Tungsten")) {
            whiteBalanceText.setText(R.string.tungsten);
        }
        if (frequency.equals("50HZ")) {
            lightFrequencyText.setText("50HZ");
        } else if (frequency.equals("60HZ")) {
            lightFrequencyText.setText("60HZ");
        }
    }

    /**
     * Enables or disables the rows and toggles that change device state while a long operation
     * runs. The connection, help, language and test rows are left out, so they stay usable during
     * the operation.
     */
    private void setControlsEnabled(boolean enabled) {
        timeWatermarkLayout.setEnabled(enabled);
        recordingVoiceLayout.setEnabled(enabled);
        vibrationWakeupLayout.setEnabled(enabled);
        collisionSensitivityLayout.setEnabled(enabled);
        exposureLayout.setEnabled(enabled);
        whiteBalanceLayout.setEnabled(enabled);
        noiseReductionLayout.setEnabled(enabled);
        lightFrequencyLayout.setEnabled(enabled);
        imageCorrectionLayout.setEnabled(enabled);
        clickManagementLayout.setEnabled(enabled);
        formatLayout.setEnabled(enabled);
        recoveryLayout.setEnabled(enabled);
        aboutDeviceLayout.setEnabled(enabled);
        factorySettingLayout.setEnabled(enabled);
        upgradeLayout.setEnabled(enabled);
        timeWatermarkToggle.setEnabled(enabled);
        voiceBroadcastToggle.setEnabled(enabled);
        recordingVoiceToggle.setEnabled(enabled);
        keyVoiceToggle.setEnabled(enabled);
        vibrationWakeupToggle.setEnabled(enabled);
        noiseReductionToggle.setEnabled(enabled);
        imageCorrectionToggle.setEnabled(enabled);
    }

    /**
     * Handles two reply formats and ignores any other prefix. Skipping other prefixes matters
     * because the handler passes every forwarded reply here.
     */
    private void parseSettings(String msg) {
        if (msg.startsWith("CMD_ACK_GET_ARGSETTING")) {
            // Strips the 22-character prefix and wraps the rest in brackets, so the payload parses
            // as a JSON array whether it holds one object or several comma-separated ones. For
            // example, the prefix followed by {"Language":"EN",...} becomes
            // [{"Language":"EN",...}].
            msg = "[" + msg.substring(22) + "]";
            try {
                JSONArray array = new JSONArray(msg);
                // Each object overwrites the same fields, so when there are several objects the
                // last one wins. A missing key throws inside the loop: fields read earlier in that
                // object stay updated, the toggles and labels are left as they were, and the catch
                // only prints the stack trace.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    language = object.getString("Language");
                    String timeWatermark = object.getString("DataStamp");
                    String voiceBroadcast = object.getString("VoiceBroadcast");
                    String recordingVoice = object.getString("RecordAudio");
                    String keyVoice = object.getString("KeyTip");
                    String vibrationWakeup = object.getString("PakingMonitor");
                    collisionLevel = object.getString("ColloLevel");
                    exposure = object.getString("Exposure");
                    whiteBalance = object.getString("WhiteBalance");
                    String noiseReduction = object.getString("3DNR");
                    frequency = object.getString("Frequency");
                    String imageCorrection = object.getString("Calibration");
                    sdCapacity = object.getString("SDCapacity");
                    String dateTime = object.getString("Time");
                    firmwareVersion = object.getString("Version");
                    Log.d(TAG, "==" + language + "====" + timeWatermark + "====" + voiceBroadcast + "====" + recordingVoice + "====" + keyVoice + "====" + vibrationWakeup + "====" + collisionLevel + "====" + exposure + "====" + whiteBalance +
                            "====" + noiseReduction + "====" + frequency + "====" + imageCorrection + "====" + sdCapacity + "====" + dateTime + "====" + firmwareVersion);

                    // Toggles follow the device only for exactly "ON" or "OFF"; any other value
                    // keeps the current checked state.
                    if (recordingVoice.equals("ON")) {
                        recordingVoiceToggle.setChecked(true);
                    } else if (recordingVoice.equals("OFF")) {
                        recordingVoiceToggle.setChecked(false);
                    }

                    if (noiseReduction.equals("ON")) {
                        noiseReductionToggle.setChecked(true);
                    } else if (noiseReduction.equals("OFF")) {
                        noiseReductionToggle.setChecked(false);
                    }
                    if (timeWatermark.equals("ON")) {
                        timeWatermarkToggle.setChecked(true);
                    } else if (timeWatermark.equals("OFF")) {
                        timeWatermarkToggle.setChecked(false);
                    }

                    if (voiceBroadcast.equals("ON")) {
                        voiceBroadcastToggle.setChecked(true);
                    } else if (voiceBroadcast.equals("OFF")) {
                        voiceBroadcastToggle.setChecked(false);
                    }

                    if (keyVoice.equals("ON")) {
                        keyVoiceToggle.setChecked(true);
                    } else if (keyVoice.equals("OFF")) {
                        keyVoiceToggle.setChecked(false);
                    }

                    if (vibrationWakeup.equals("ON")) {
                        vibrationWakeupToggle.setChecked(true);
                    } else if (vibrationWakeup.equals("OFF")) {
                        vibrationWakeupToggle.setChecked(false);
                    }

                    if (imageCorrection.equals("ON")) {
                        imageCorrectionToggle.setChecked(true);
                    } else if (imageCorrection.equals("OFF")) {
                        imageCorrectionToggle.setChecked(false);
                    }
                    // Called after every field above has been assigned, so the non-null
                    // requirement of updateLabels holds here.
                    updateLabels();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.startsWith("CMD_WIFI_INFO")) {
            // Splits on the three markers in turn. For example,
            // "CMD_WIFI_INFOWIFINAME:<n>WIFIPASSWORD:<p>MODE:<m>" gives name <n>, password <p> and
            // mode <m>. If a marker is absent, indexing params[1] throws
            // ArrayIndexOutOfBoundsException, which is not caught in this method.
            String[] params = msg.split("WIFINAME:");
            params = params[1].split("WIFIPASSWORD:");
            wifiName = params[0];
            params = params[1].split("MODE:");
            wifiPassword = params[0];
            String mode = params[1];

            Log.d(TAG, "== WifiName: " + wifiName + " == Mode: " + mode);
        }
    }

    /**
     * Deletes all files below the given directory; the directories themselves are kept.
     */
    public static void deleteRecursively(File dir) {
        // listFiles returns null when dir is not a directory or cannot be read, so a missing
        // directory is a no-op.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }

        // Each entry is handled in its own try, so an exception on one file does not stop the
        // others.
        for (final File file : files) {
            try {
                if (file.isDirectory()) {
                    deleteRecursively(file);
                } else if (file.isFile() && file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens the format confirmation screen that matches the status reply, using request code 3 so
     * onActivityResult can start formatting. Only the idle case sets FLAG_ACTIVITY_CLEAR_TOP. Text
     * without one of the three prefixes returns early; this includes settings replies, since the
     * handler passes every reply here.
     */
    private void showFormatStatus(String status) {
        Intent intent;

        if (status.startsWith("CMD_GET_ACK_FORMAT_STATUS_IDLE")) {
            intent = new Intent(getActivity(), OperateTipActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("tipType", 3);
            intent.putExtra("status", "idle");
        } else if (status.startsWith("CMD_GET_ACK_FORMAT_STATUS_BUSY")) {
            intent = new Intent(getActivity(), OperateTipActivity.class);
            intent.putExtra("tipType", 3);
            intent.putExtra("status", "busy");
        } else if (status.startsWith("CMD_GET_ACK_FORMAT_STATUS_NOSDCard")) {
            intent = new Intent(getActivity(), OperateTipActivity.class);
            intent.putExtra("tipType", 3);
            intent.putExtra("status", "noSDcard");
        } else {
            return;
        }
        startActivityForResult(intent, 3);
    }

    /**
     * Last step of cache clearing, run on the handler's thread after the timer in clearDownloads.
     * It hides the overlay shown in onActivityResult and re-enables controls. The completion tip
     * opens only when MainApplication's tipsEnabled is set.
     */
    private void onCacheCleared() {
        progressBarLayout.setVisibility(View.GONE);
        setControlsEnabled(true);
        if (MainApplication.getInstance().tipsEnabled) {
            Intent intent = new Intent(getActivity(), OperateTipActivity.class);
            intent.putExtra("tipType", 12);
            startActivityForResult(intent, 12);
        }
    }

    /**
     * Asks other components by broadcast to stop downloading and to clear the download list. It
     * then waits 5000 ms on a Timer thread before deleting the files under
     * DownloadService.tempDir, so deletion starts only after those broadcasts have had five
     * seconds to be handled. Deletion runs off the handler's thread, and completion is handed back
     * with MSG_DELETE_CACHE.
     */
    private void clearDownloads() {
        Intent intent = new Intent("ACTION_STOP_DOWNLOAD");
        getActivity().sendBroadcast(intent);

        Intent intent1 = new Intent();
        intent1.setAction("ACTION_CLEAR_LIST");
        intent1.putExtra("type", "download");
        getContext().sendBroadcast(intent1);

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                deleteRecursively(new File(DownloadService.tempDir));
                sendMessageCode(MSG_DELETE_CACHE);
            }
        }, 5000);
    }

    /**
     * Ends the factory-reset wait, reached when progressBar is still visible 3 s after the reset
     * command. It hides the bar, re-enables controls and shows tip 11 if tips are enabled.
     */
    private void onUpdateFinished() {
        progressBar.setVisibility(View.GONE);
        setControlsEnabled(true);
        if (MainApplication.getInstance().tipsEnabled) {
            Intent intent = new Intent(getActivity(), OperateTipActivity.class);
            intent.putExtra("tipType", 11);
            startActivityForResult(intent, 11);
        }
    }

    /**
     * Uses external storage when it is mounted; otherwise it uses the same path from the
     * filesystem root. The directory is created if absent, and the result of mkdirs is not
     * checked.
     */
    private File getDvrCacheDir() {
        String dirPath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dirPath = Environment.getExternalStorageDirectory().getPath() + "/ACMEDVR/DVRCache/";
        } else {
            dirPath = "/ACMEDVR/DVRCache/";
        }
        File cacheDir = new File(dirPath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * Tags each forwarded reply with a handler code by prefix; anything that is not an OTA reply
     * goes as MSG_SETTINGS_REPLY. On upload success it sends CMD_OTA_Update at once, on the
     * receiver's thread, before posting. The reply text rides along as obj and the handler calls
     * toString on it, so msg must not be null.
     */
    private void dispatchOtaMessage(String msg) {
        Message msgCmd = new Message();
        int msgId = MSG_SETTINGS_REPLY;

        if (msg.startsWith("CMD_ACK_OTA_Upload_File")) {
            msgId = MSG_OTA_FILE;
        } else if (msg.startsWith("CMD_ACK_OTA_Upload_Success")) {
            commandSender.sendCommand("CMD_OTA_Update", false);
            msgId = MSG_OTA_SUCCESS;
        } else if (msg.startsWith("CMD_ACK_OTA_Upload_Fault")) {
            msgId = MSG_OTA_FAULT;
        }

        msgCmd.what = msgId;
        msgCmd.obj = msg;
        messageHandler.sendMessage(msgCmd);
    }

    /**
     * Configures the shared image loader only if it is not yet initialized. The settings are three
     * worker threads and a 10 MiB LRU memory cache (1024 × 10 × 1024 = 10,485,760 bytes) that
     * keeps one size per image, with cached decodes capped at 240×144. It also uses an unlimited
     * disk cache in getDvrCacheDir with MD5 file names, and a 5000 ms connect and 30000 ms read
     * timeout.
     */
    private void initImageLoader() {
        if (!imageLoader.isInited()){
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getContext())
                    .threadPoolSize(3)
                    .threadPriority(4).denyCacheImageMultipleSizesInMemory()
                    .memoryCacheExtraOptions(240, 144)
                    .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(1024 * 10 * 1024))
                    .memoryCacheSize(10 * 1024 * 1024)
                    .diskCacheFileCount(500)
                    .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(getDvrCacheDir()))
                    .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                    .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                    .imageDownloader(new BaseImageDownloader(getContext(), 5000, 30000))
                    .writeDebugLogs()
                    .build();
            ImageLoader.getInstance().init(config);
        }
    }

    /**
     * Requests the settings and the Wi-Fi info. The replies arrive later through commandReceiver
     * and end in parseSettings.
     */
    public void refreshSettings() {
        Log.d(TAG, "refresh");
        commandSender.sendCommand("CMD_GET_ARGSETTING", false);
        commandSender.sendCommand("CMD_GETWIFI", false);
    }

    /**
     * Shows the device-dependent rows only while connected. The two test rows are only ever hidden
     * here, never shown.
     */
    public void setSettingsVisible(boolean deviceConnected) {
        int visibilityCode = deviceConnected ? View.VISIBLE : View.GONE;
        if (deviceConnected == false) {
            testWifiLayout.setVisibility(View.GONE);
            testCollisionLayout.setVisibility(View.GONE);
        }
        connectSetLayout.setVisibility(visibilityCode);
        timeWatermarkLayout.setVisibility(visibilityCode);
        recordingVoiceLayout.setVisibility(visibilityCode);
        vibrationWakeupLayout.setVisibility(visibilityCode);
        collisionSensitivityLayout.setVisibility(visibilityCode);
        exposureLayout.setVisibility(visibilityCode);
        whiteBalanceLayout.setVisibility(visibilityCode);
        noiseReductionLayout.setVisibility(visibilityCode);
        lightFrequencyLayout.setVisibility(visibilityCode);
        imageCorrectionLayout.setVisibility(visibilityCode);
        formatLayout.setVisibility(visibilityCode);
        recoveryLayout.setVisibility(visibilityCode);
    }


    /**
     * Idle means the cache-clearing overlay is not showing. A factory reset in progress uses
     * progressBar instead, so it does not count as busy here.
     */
    public boolean isIdle() {
        return progressBarLayout.getVisibility() != View.VISIBLE;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch reads extras, so any result with no data intent is ignored entirely.
        if (data == null) return;

        // Request 2 is the cache-clearing confirmation. Result code 3 with val true shows the
        // overlay, locks controls and starts clearDownloads through the handler.
        if (2 == requestCode && 3 == resultCode) {
            boolean clearCacheFlag = data.getBooleanExtra("val", false);
            if (true == clearCacheFlag) {
                progressBarLayout.setVisibility(View.VISIBLE);
                setControlsEnabled(false);
                sendMessageCode(MSG_CLEAR_DOWNLOADS);
            }
        }

        // Request 3 comes from showFormatStatus. Confirmed formatting first stops downloads and
        // image loading and filters the device file list. It then disables the camera UI and shows
        // tip 4, whose result arrives as request 4.
        if (3 == requestCode && 3 == resultCode) {
            boolean formatFlag = data.getBooleanExtra("val", false);
            if (true == formatFlag) { // Format
                Intent stopDownloadIntent = new Intent("ACTION_STOP_DOWNLOAD");
                getActivity().sendBroadcast(stopDownloadIntent);

                imageLoader.stop();
                commandSender.setFileListFilter(true);
                commandSender.sendCommand("CMD_COMPLETELY_EXIT_GETFCAMFILE", false);

                Intent disableUIIntent = new Intent("IPCAMERASETTING_DISABLE_UI");
                getActivity().sendBroadcast(disableUIIntent);

                Intent intent = new Intent(getActivity(), OperateTipActivity.class);
                intent.putExtra("tipType", 4);
                startActivityForResult(intent, 4);

                // The application context is captured now, so the timer thread never calls
                // getActivity after the fragment may have been detached. The format broadcast and
                // the format command go out 3000 ms later, after the preparation above.
                final Context appContext = getActivity().getApplicationContext();
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        Intent intent = new Intent("CMD_FORMAT_START");
                        appContext.sendBroadcast(intent);
                        commandSender.sendCommand("CMD_ARGSETTINGFormat:Format", false);
                    }
                }, 3000);
            }
        }
        // Request 4 closes the format wait. A val of false, which is also the default, means
        // formatting has ended: image loading, the file-list filter and the UI are restored, and a
        // fresh file-type request is sent.
        if (4 == requestCode) {
            boolean formatFlag = data.getBooleanExtra("val", false);
            if (false == formatFlag) { // Format end
                initImageLoader();
                progressBar.setVisibility(View.GONE);
                commandSender.setFileListFilter(false);
                Intent enableUIIntent = new Intent("IPCAMERASETTING_ENABLE_UI");
                getActivity().sendBroadcast(enableUIIntent);
                Intent resetFirstIntent = new Intent("ACTION_RESET_FIRST_VAL");
                getContext().sendBroadcast(resetFirstIntent);
                commandSender.sendCommand("CMD_GETFCAMFILETYPE:normal", false);
            }
        }
        // Request 6 is the factory-reset confirmation, and a missing val counts as confirmed. The
        // reset message carries MSG_RESTART_CHECK as obj; the handler parses "16" back and
        // schedules the 3 s check, which calls onUpdateFinished if progressBar is still showing.
        if (6 == requestCode) {
            boolean factorySettingFlag = data.getBooleanExtra("val", true);
            if (true == factorySettingFlag) {
                // Send factory reset command
                commandSender.sendCommand("CMD_ARGSETTINGReset_factory", false);
                // The reset wait is marked with progressBar, not progressBarLayout, because the
                // delayed check reads the bar.
                progressBar.setVisibility(View.VISIBLE);
                setControlsEnabled(false);
                Message msg = new Message();
                msg.obj = MSG_RESTART_CHECK;
                msg.what = MSG_RESET_FACTORY;
                messageHandler.sendMessage(msg);

                Intent noPromptIntent = new Intent();
                noPromptIntent.setAction("No_prompt");
                noPromptIntent.putExtra("status", "0");
                getContext().sendBroadcast(noPromptIntent);
            }
        }
        // Request 5 is the upgrade confirmation; a val of true, or a missing val, sends the
        // upgrade command. Controls are re-enabled afterwards unless the return below is taken.
        if (5 == requestCode) {
            boolean upgradeFlag = data.getBooleanExtra("val", true);
            if (true == upgradeFlag) {//点sure
                // Send update ready message
                commandSender.sendCommand("CMD_SYSTEM_UPGRADE", false);
            } else {
                boolean cancleFlag = data.getBooleanExtra("val", true);
                if (true == cancleFlag) {//点cancel
                    return;
                }
            }
            setControlsEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the recording-audio, 3DNR and calibration rows broadcast this, each before sending
        // its command.
        Intent nsIntent = new Intent();
        nsIntent.setAction("ACTION_STOP_RECORDING");
        Intent intent;
        // Starts the throughput test on the device and puts a client command line on the
        // clipboard. The device's success reply, handled in commandReceiver, then launches an
        // external app.
        if (v.getId() == R.id.test_wifi){
            ToastUtil.makeText(getActivity(),0,"正在跳转到iPerf",100).show();
            commandSender.sendCommand("CMD_ARGSETTINGWIFI_TROUGHPUT_TEST", false);
            ClipboardManager clipboard =(ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label","iperf -c 192.168.100.1 -i 1 -t 600");
            clipboard.setPrimaryClip(clip);
            return;
        }
        else if (v.getId() == R.id.click_language && UpgradeState.state != null) { // Language
            int connectValue = 0;

            if (language.equals("CN")) {
                connectValue = 0; // Chinese
            } else if (language.equals("EN")) {
                connectValue = 1; // English
            }
            intent = new Intent(getActivity(), VoiceBroadcastLanguage.class);
            intent.putExtra("param", connectValue);
        } else if (v.getId() == R.id.connect_set) { // WiFi
            intent = new Intent(getActivity(), ConnectChange.class);
        } else if (v.getId() == R.id.collision_sensitivity && UpgradeState.state != null) {
            // Each selector maps the cached value to the index passed as "param", so "High" gives
            // 3. An unmatched value stays 0, and a null cache returns without opening the screen.
            int connectValue = 0;
            if (collisionLevel == null) {
                return;
            }

            if (collisionLevel.equals("Close")) {
                connectValue = 0;
            } else if (collisionLevel.equals("Low")) {
                connectValue = 1;
            } else if (collisionLevel.equals("Middle")) {
                connectValue = 2;
            } else if (collisionLevel.equals("High")) {
                connectValue = 3;
            }

            intent = new Intent(getActivity(), CollisionLevelChange.class);
            intent.putExtra("param", connectValue);
        } else if (v.getId() == R.id.exposure && UpgradeState.state != null) {
            // Exposure "-2" to "2" maps to indices 0 to 4, so "1" gives 3.
            int connectValue = 0;
            if (exposure == null) {
                return;
            }

            if (exposure.equals("-2")) {
                connectValue = 0;
            } else if (exposure.equals("-1")) {
                connectValue = 1;
            } else if (exposure.equals("0")) {
                connectValue = 2;
            } else if (exposure.equals("1")) {
                connectValue = 3;
            } else if (exposure.equals("2")) {
                connectValue = 4;
            }

            intent = new Intent(getActivity(), ExposureChange.class);
            intent.putExtra("param", connectValue);
        } else if (v.getId() == R.id.white_balance && UpgradeState.state != null) {
            int connectValue = 0;
            if(whiteBalance==null){
                return;
            }
            if (whiteBalance.equals("Auto")) {
                connectValue = 0;
            } else if (whiteBalance.equals("Daylight")) {
                connectValue = 1;
            } else if (whiteBalance.equals("Fluocrescence")) {
                connectValue = 2;
            } else if (whiteBalance.equals("Cloudysky")) {
                connectValue = 3;
            } else if (whiteBalance.equals("Tungsten")) {
                connectValue = 4;
            }
            intent = new Intent(getActivity(), WhiteBalanceChange.class);
            intent.putExtra("param", connectValue);
        } else if (v.getId() == R.id.light_frequency && UpgradeState.state != null) {
            // "50HZ" gives 0 and "60HZ" gives 1.
            int connectValue = 0;
            if (frequency == null) {
                return;
            }

            if (frequency.equals("50HZ")) {
                connectValue = 0;
            } else if (frequency.equals("60HZ")) {
                connectValue = 1;
            }

            intent = new Intent(getActivity(), LightFrequency.class);
            intent.putExtra("param", connectValue);
        } else if (v.getId() == R.id.help) {
            intent = new Intent(getActivity(), UserHelp.class);
        } else if (v.getId() == R.id.test_collision_sensitivity) {
            intent = new Intent(getActivity(), TestSensitivity.class);
        } else if (v.getId() == R.id.click_management) {
            // Started for result 2, then returns so that the shared startActivity below is
            // skipped.
            intent = new Intent(getActivity(), OperateTipActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("tipType", 2);
            startActivityForResult(intent, 2);
            return;
        } else if (v.getId() == R.id.format && UpgradeState.state != null) {
            // Formatting begins with a status query. The reply reaches showFormatStatus, which
            // opens the matching confirmation.
            commandSender.sendCommand("CMD_GET_FORMAT_STATUS", false);
            return;
        } else if (v.getId() == R.id.recovery) {
            intent = new Intent(getActivity(), OperateTipActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("tipType", 6);
            startActivityForResult(intent, 6);
            return;
        } else if (v.getId() == R.id.about_device) {
            // Device details are passed only while UpgradeState.state is set, and they can still
            // be null if no settings reply has been parsed.
            if (UpgradeState.state != null) {
                intent = new Intent(getActivity(), AboutDevice.class);
                intent.putExtra("wifiname", wifiName);
                intent.putExtra("capacity", sdCapacity);
                intent.putExtra("version", firmwareVersion);
            } else {
                intent = new Intent(getActivity(), AboutDevice.class);
            }
        } else if (v.getId() == R.id.upgrade) {
            String flag = UpgradeState.state;

            intent = new Intent(getActivity(), FirmwareUpdate.class);
        } else if (v.getId() == R.id.time_watermark) {
            // The watermark change is deferred: this row only flips the toggle and queries
            // recording state. commandReceiver later sends the DataStamp command on an idle reply
            // or an off-sync event, using the toggle's state at that moment.
            recordingPending = true;
            timeWatermarkToggle.setChecked(!timeWatermarkToggle.isChecked());
            commandSender.sendCommand("CMD_GET_Control_Recording:state", false);
            return;
        } else if (v.getId() == R.id.voice_broadcast) {
            // Each toggle row flips its toggle first and sends the command for the new state. It
            // then re-queries settings so parseSettings resets the toggle to whatever the device
            // reports.
            voiceBroadcastToggle.setChecked(!voiceBroadcastToggle.isChecked());
            boolean flag = voiceBroadcastToggle.isChecked();
            if (true == flag) {
                commandSender.sendCommand("CMD_ARGSETTINGVoiceBroadcast:ON", false);
            } else {
                commandSender.sendCommand("CMD_ARGSETTINGVoiceBroadcast:OFF", false);
            }
            // In this class the second argument is true only for these re-queries after a change.
            commandSender.sendCommand("CMD_GET_ARGSETTING", true);
            return;
        } else if (v.getId() == R.id.recording_voice) {
            // Recording audio, 3DNR and calibration also broadcast ACTION_STOP_RECORDING before
            // their commands go out.
            recordingVoiceToggle.setChecked(!recordingVoiceToggle.isChecked());
            getContext().sendBroadcast(nsIntent);
            boolean flag = recordingVoiceToggle.isChecked();
            if (true == flag) {
                commandSender.sendCommand("CMD_ARGSETTINGRecordAudio:ON", false);
            } else {
                commandSender.sendCommand("CMD_ARGSETTINGRecordAudio:OFF", false);
            }
            commandSender.sendCommand("CMD_GET_ARGSETTING", true);
            return;
        } else if (v.getId() == R.id.key_voice) {
            keyVoiceToggle.setChecked(!keyVoiceToggle.isChecked());
            boolean flag = keyVoiceToggle.isChecked();
            if (true == flag) {
                commandSender.sendCommand("CMD_ARGSETTINGKeyTip:ON", false);
            } else {
                commandSender.sendCommand("CMD_ARGSETTINGKeyTip:OFF", false);
            }
            commandSender.sendCommand("CMD_GET_ARGSETTING", true);
            return;
        } else if (v.getId() == R.id.vibration_wakesup) {
            vibrationWakeupToggle.setChecked(!vibrationWakeupToggle.isChecked());
            boolean flag = vibrationWakeupToggle.isChecked();
            if (true == flag) {
                commandSender.sendCommand("CMD_ARGSETTINGPakingMonitor:ON", false);
            } else {
                commandSender.sendCommand("CMD_ARGSETTINGPakingMonitor:OFF", false);
            }
            commandSender.sendCommand("CMD_GET_ARGSETTING", true);
            return;
        } else if (v.getId() == R.id.m_3dnr) {
            noiseReductionToggle.setChecked(!noiseReductionToggle.isChecked());
            getContext().sendBroadcast(nsIntent);
            boolean flag = noiseReductionToggle.isChecked();
            if (flag == true) {
                commandSender.sendCommand("CMD_ARGSETTING3DNR:ON", false);
            } else {
                commandSender.sendCommand("CMD_ARGSETTING3DNR:OFF", false);
            }
            commandSender.sendCommand("CMD_GET_ARGSETTING", true);
            return;
        } else if (v.getId() == R.id.image_correction) {
            imageCorrectionToggle.setChecked(!imageCorrectionToggle.isChecked());
            getContext().sendBroadcast(nsIntent);
            boolean flag = imageCorrectionToggle.isChecked();
            if (true == flag) {
                commandSender.sendCommand("CMD_ARGSETTINGCalibration:ON", false);
            } else {
                commandSender.sendCommand("CMD_ARGSETTINGCalibration:OFF", false);
            }
            commandSender.sendCommand("CMD_GET_ARGSETTING", true);
            return;
        } else {
            return;
        }
        // Reached only by the branches that built an intent without requesting a result.
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceStare) {
        super.onCreate(savedInstanceStare);



        // A restored instance removes itself in a new transaction, so after recreation the
        // restored copy does not stay attached.
        if (savedInstanceStare != null) {
            boolean isSupportHidden = savedInstanceStare.getBoolean(
                    "STATE_SAVE_IS_HIDDEN");
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(this);
            ft.commit();
        }
        //注册广播

        IntentFilter intentFilter = new IntentFilter();
        // Device replies and events arrive as broadcasts with these actions, and commandReceiver
        // dispatches on the action.
        intentFilter.addAction("ACTION_IPCAMERA_SETTING");
        intentFilter.addAction("ACTION_CONNECT_SETTING");
        intentFilter.addAction("CMD_Control_Recording_Off_SYNC");
        intentFilter.addAction("CMD_Onkey_RecAudio");
        intentFilter.addAction("CMD_ACK_GET_Control_Recording_IDLE");
        intentFilter.addAction("CMD_ACK_GET_Control_Recording_BUSY");
        intentFilter.addAction("CMD_Thermal_Set_3dnr");
        intentFilter.addAction("CMD_Thermal_Set_Calibration");
        intentFilter.addAction("CMD_ACK_WIFI_TROUGHPUT_TEST_SUCCESS");
        intentFilter.addAction("CMD_ACK_WIFI_TROUGHPUT_TEST_FAILED");

        // From API 33 a receiver must declare its export state; RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app. Registering on the activity pairs with the
        // unregister in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(commandReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(commandReceiver, intentFilter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_fragment, container, false);

        bindLayoutViews(view);
        bindToggleViews(view);
        bindTextViews(view);
        bindProgressViews(view);

        // Requires an arguments bundle. Its "param" flag says whether a device is connected and
        // defaults to false when absent.
        boolean deviceConnected = getArguments().getBoolean("param");
        setSettingsVisible(deviceConnected);
        return view;
    }

    @Override
    public void onDestroy() {
        // Must unregister from the same activity used for registration in onCreate.
        getActivity().unregisterReceiver(commandReceiver);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Assumes the host activity is SkyMainActivity. Its isConnected decides which rows show
        // and whether settings are fetched again when the fragment is shown.
        Log.d(TAG, "onHiddenChanged " + hidden + " " + ((SkyMainActivity)getActivity()).isConnected());
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setSettingsVisible(((SkyMainActivity) getActivity()).isConnected());
            if (((SkyMainActivity) getActivity()).isConnected()) {
                refreshSettings();
            }
        } else {
            // When hidden, broadcasts ACTION_START_RECORDING; the toggle rows broadcast the
            // matching stop action while settings are changed.
            if (true == hidden) {
                Intent intent = new Intent();
                intent.setAction("ACTION_START_RECORDING");
                getContext().sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG, "onResume");
        // The same two queries as refreshSettings, repeated on every resume.
        commandSender.sendCommand("CMD_GET_ARGSETTING", false);
        commandSender.sendCommand("CMD_GETWIFI", false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so that onCreate can read it back. Any saved state makes the restored instance
        // remove itself.
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", this.isHidden());
        super.onSaveInstanceState(outState);
    }

    /**
     * Used by the watermark reply handlers. It sends the on or off command for flag, then
     * re-queries settings so the toggle matches the device.
     */
    private void sendToggleCommand(boolean flag, String onSetting, String offSetting) {
        if (flag == true) {
            commandSender.sendCommand(onSetting, false);
        } else {
            commandSender.sendCommand(offSetting, false);
        }
        commandSender.sendCommand("CMD_GET_ARGSETTING", true);
    }

    /**
     * The handler is created here, so it binds to the Looper of the thread that constructs the
     * fragment. All message-driven view work runs on that thread.
     */
    public SettingFragment() {
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SETTINGS_REPLY:
                        // Each reply is offered to both parsers, and each ignores text without its
                        // own prefix.
                        parseSettings(msg.obj.toString());
                        showFormatStatus(msg.obj.toString());
                        break;
                    case MSG_CLEAR_DOWNLOADS:
                        clearDownloads();
                        break;
                    case MSG_DELETE_CACHE:
                        onCacheCleared();
                        break;
                    // OTA codes need no work in the handler; the follow-up command was already
                    // sent in dispatchOtaMessage.
                    case MSG_OTA_FILE:
                    case MSG_OTA_SUCCESS: {
                        break;
                    }
                    case MSG_OTA_FAULT: {
                        break;
                    }
                    // Only a message whose obj parses to MSG_RESTART_CHECK schedules the check. An
                    // obj that is not numeric throws NumberFormatException at this point.
                    case MSG_RESET_FACTORY: // Start checking for restart
                        if (Integer.parseInt(msg.obj.toString()) != MSG_RESTART_CHECK) {
                            return;
                        }
                        scheduleDelayedMessage(MSG_RESTART_CHECK, 3000);
                        break;
                    case MSG_RESTART_CHECK:
                        onUpdateFinished();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Registered in onCreate for the listed actions and, with no handler argument, invoked on the
     * main thread. Settings and connection replies go to dispatchOtaMessage. The other actions
     * update toggles or finish the deferred watermark change.
     */
    BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, " onReceive msg:" + intent.getStringExtra("msg"));
            if ("ACTION_IPCAMERA_SETTING".equals(intent.getAction())
                    || "ACTION_CONNECT_SETTING".equals(intent.getAction())) {
                String msg = intent.getStringExtra("msg");
                dispatchOtaMessage(msg);
            } else if ("CMD_Onkey_RecAudio".equals(intent.getAction())) {
                String msg = intent.getStringExtra("msg");
                // Key and thermal events report state by suffix: "On" checks the toggle, "Off"
                // clears it, and anything else is ignored. No command is sent back to the device.
                if(msg.endsWith("On")){
                    recordingVoiceToggle.setChecked(true);
                }else if(msg.endsWith("Off")){
                    recordingVoiceToggle.setChecked(false);
                }
            } else if ("CMD_ACK_GET_Control_Recording_IDLE".equals(intent.getAction())) {
                // Idle and off-sync replies act only while a watermark change is pending. They
                // then clear the flag so a later reply does not send the command twice.
                if (recordingPending == false) {
                    return;
                }
                sendToggleCommand(timeWatermarkToggle.isChecked(),
                        "CMD_ARGSETTINGDataStamp:ON", "CMD_ARGSETTINGDataStamp:OFF");
                recordingPending = false;
            } else if ("CMD_ACK_GET_Control_Recording_BUSY".equals(intent.getAction())) {
                // While recording is busy, asks for recording to stop and keeps the flag set, so a
                // later idle or off-sync reply completes the change.
                if (recordingPending == true) {
                    Intent intent1 = new Intent();
                    intent1.setAction("ACTION_STOP_RECORDING");
                    context.sendBroadcast(intent1);
                }
            } else if ("CMD_Control_Recording_Off_SYNC".equals(intent.getAction())) {
                if (recordingPending == false) {
                    return;
                }
                sendToggleCommand(timeWatermarkToggle.isChecked(),
                        "CMD_ARGSETTINGDataStamp:ON", "CMD_ARGSETTINGDataStamp:OFF");
                recordingPending = false;
            }else if("CMD_Thermal_Set_3dnr".equals(intent.getAction())){
                String thermal_3dnr = intent.getStringExtra("msg");
                if(thermal_3dnr.endsWith("On")){
                    noiseReductionToggle.setChecked(true);
                }else if(thermal_3dnr.endsWith("Off")){
                    noiseReductionToggle.setChecked(false);
                }
            }else if("CMD_Thermal_Set_Calibration".equals(intent.getAction())){
                String thermal_calibration = intent.getStringExtra("msg");
                if(thermal_calibration.endsWith("On")){
                    imageCorrectionToggle.setChecked(true);
                }else if(thermal_calibration.endsWith("Off")){
                    imageCorrectionToggle.setChecked(false);
                }
            }else if("CMD_ACK_WIFI_TROUGHPUT_TEST_SUCCESS".equals(intent.getAction())){
                Intent tmpIntent = null;
                try {
                    // Launches the external app through its package's launch intent. Any failure
                    // to start it is caught and only logged.
                    tmpIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.magicandroidapps.iperf");
                    startActivity(tmpIntent);
                } catch (Exception e) {
                    Log.d(TAG, "onClick:   can't jump");
                }
            }else if("CMD_ACK_WIFI_TROUGHPUT_TEST_FAILED".equals(intent.getAction())){
                Log.d(TAG, "onClick:   CMD_ACK_WIFI_TROUGHPUT_TEST_FAILED");
            }
        }

    };
}
