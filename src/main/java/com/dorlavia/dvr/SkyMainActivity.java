/*
 * Runs the camera part's main screen. onCreate loads the camera address, starts DownloadService
 * and FirmwareManager, registers one receiver for camera and update broadcasts, and starts a check
 * that repeats every 2 seconds. That check reloads a cleared address, follows the link state
 * through setConnected, and keeps offering a firmware transfer to the live view until the offer is
 * answered. Pages are fragments kept by class name and swapped by showPage, and the edit,
 * select-all, download and delete buttons forward to whichever page is current. Static fields
 * share the top activity, the saved config and the latest instance.
 */
package com.dorlavia.dvr;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlavia.dvr.DownLoadServer.DownloadService;
import com.dorlavia.dvr.LocalVideo.VideoGridFragment;
import com.dorlavia.landwind.dvr.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The camera part's main screen. It takes the camera's address from the settings, starts the
 * connection, the download service and the firmware manager, opens the live view, and hosts the
 * album, photo, local video, device file, download queue and settings pages.
 */
public class SkyMainActivity extends BaseLanguageActivity implements View.OnClickListener {
    /**
     * Set in onResume and cleared in onPause, so other classes can read it without a reference to
     * this screen.
     */
    public static boolean foreground;
    /**
     * When set, onPause skips the app_enter_background broadcast; only setFirmwareTransfer writes
     * it.
     */
    private static boolean firmwareTransfer;
    /** The live view's transfer offer was answered (or a transfer ended): not offered again until the camera reconnects. */
    private static boolean transferAnswered;
    /**
     * Kept by TOP_TRACKER: the activity last resumed, cleared when that same activity pauses, so
     * it is null while none is in front.
     */
    private static Activity topActivity;
    /**
     * Opened in onCreate; it is null before the first main screen exists, which is why
     * getConfigInt checks it.
     */
    private static SharedPreferences config;
    /** The latest main screen; a restarted one (new language) takes over the connection and service. */
    private static SkyMainActivity latest;

    private final Handler handler = new Handler();
    private final SocketCommander commander = SocketCommander.getInstance();
    /**
     * Follows the BUSY and IDLE acks and stays false until one arrives.
     */
    private boolean recording;
    /**
     * The link state last seen. connectionCheck calls setConnected only when the commander's state
     * differs, so each change is handled once.
     */
    private boolean connected;
    /** The build of the camera's firmware, the number its version ends with (e.g. DVR_CAMS1.21: 21), once it said. */
    private int cameraBuild = Integer.MAX_VALUE;
    /** The phone's firmware (label) the live view offers to the camera, when newer than the camera's. */
    private String transferVersion;
    /**
     * The page on screen. showPage sets it, and the title bar's buttons reach the page through it
     * by its class.
     */
    private Fragment current;
    private TextView titleText;
    private Button editButton;
    private Button selectAllButton;
    private Button downloadButton;
    private Button deleteButton;
    private View editBar;

    /**
     * Registered with the application, so every activity's resume and pause is seen, not just this
     * screen's.
     */
    private static final Application.ActivityLifecycleCallbacks TOP_TRACKER = new Application.ActivityLifecycleCallbacks() {
        public void onActivityResumed(Activity activity) { topActivity = activity; }
        public void onActivityPaused(Activity activity) { if (topActivity == activity) topActivity = null; }
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
        public void onActivityStarted(Activity activity) { }
        public void onActivityStopped(Activity activity) { }
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        public void onActivityDestroyed(Activity activity) { }
    };

    /**
     * The state and relay actions are handled whatever screen is in front. The update offers
     * further down are handled only while this screen is on top.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("SOCKET_DISCONNECT".equals(action)) {
                setConnected(false);
            } else if ("CMD_ACK_GET_Control_Recording_BUSY".equals(action)) {
                recording = true;
            } else if ("CMD_ACK_GET_Control_Recording_IDLE".equals(action)) {
                recording = false;
            } else if ("No_prompt".equals(action)) {
                // Stores the status under the key app. A value of 1 turns off the automatic update
                // check in setConnected.
                config.edit().putInt("app", Integer.parseInt(intent.getStringExtra("status"))).apply();
            } else if ("CMD_UPDATE_PIC_LIST".equals(action) || "CMD_RECORD_FINISH_ONE".equals(action)) {
                // Both camera events are relayed as the same video list refresh.
                sendBroadcast(new Intent("ACTION_LIST_UPDATE_VIDEO"));
            } else if ("CHECK_RECORDING".equals(action)) {
                sendBroadcast(new Intent("ACTION_START_RECORDING")); // the downloads are done: recording goes on again
            } else if ("CMD_Control_Sdcard_Mount".equals(action)) {
                sendBroadcast(new Intent("ACTION_LIST_UPDATE_ALL")); // a card was put in: its lists are read again
            } else if ("IPCAMERASETTING_DISABLE_UI".equals(action) || "IPCAMERASETTING_ENABLE_UI".equals(action)) {
                // the tabs are off while the card is formatted
                for (int id : new int[]{R.id.sky_tab_live, R.id.sky_tab_album, R.id.sky_tab_setting}) {
                    // Both actions share this loop; comparing against ENABLE gives true for ENABLE
                    // and false for DISABLE.
                    findViewById(id).setEnabled("IPCAMERASETTING_ENABLE_UI".equals(action));
                }
            } else if ("ACTION_IPCAMERA_SETTING".equals(action)) {
                // Takes the digits after the last dot in the quoted Version value; with
                // DVR_CAMS1.21 the group is 21. A missing msg becomes the text null, which does
                // not match, so cameraBuild keeps its value.
                Matcher version = Pattern.compile("\"Version\"\\s*:\\s*\"[^\"]*\\.(\\d+)\"").matcher(String.valueOf(intent.getStringExtra("msg")));
                if (version.find()) {
                    cameraBuild = Integer.parseInt(version.group(1));
                }
            } else if (!isActivityOnTop(SkyMainActivity.this)) {
                // Offers that arrive while another screen is in front are dropped, not kept for
                // later.
                return; // the automatic update check's offers, below, are shown over this screen only
            } else if ("ACTION_CAM_UPDATE_APP".equals(action) || "ACTION_CAN_UPDATE_MOBILE_TYPE".equals(action)) {
                // Both app offers use tip 14, and only the mobile one passes a type. The tip
                // number also serves as the request code that onActivityResult checks.
                showTip(14, intent.getStringExtra("version"), "ACTION_CAN_UPDATE_MOBILE_TYPE".equals(action) ? "mobile" : null);
            } else if ("ACTION_CAN_UPDATE_FIRMWARE".equals(action)) {
                // Tip 27 is the firmware offer; a yes to it opens FirmwareUpdate in
                // onActivityResult.
                showTip(27, intent.getStringExtra("version"), null);
            } else if ("ACTION_CAN_NOT_UPDATE_APP".equals(action)) {
                // Tip 35 carries no version, and onActivityResult does not act on its result.
                showTip(35, null, null);
            }
        }
    };

    /**
     * Posted from onCreate and re-posted by itself every 2000 ms until onDestroy removes it.
     */
    private final Runnable connectionCheck = new Runnable() {
        @Override
        public void run() {
            if (ConnectIP.IP == null) {
                // The address is null after SocketCommander drops the link, so it is read from the
                // settings again before the next attempt.
                ConnectIP.load(SkyMainActivity.this);
            }
            // getInstance() retries the sockets that are not open
            boolean now = SocketCommander.getInstance().isConnected();
            if (now != connected) {
                setConnected(now);
            }
            // While a newer phone firmware is known and unanswered, the offer goes out on every
            // pass, so the live view gets it again every 2 seconds.
            if (transferVersion != null && !transferAnswered) {
                sendBroadcast(new Intent("ACTION_FIRMWARE_TARNSFER").putExtra("version", transferVersion)); // shown by the live view in front
            }
            handler.postDelayed(this, 2000);
        }
    };

    /**
     * True only for the activity last resumed and not yet paused; false for null.
     */
    public static boolean isActivityOnTop(Activity activity) {
        return activity != null && activity == topActivity;
    }

    /**
     * Answering also stops the repeating offer, until setConnected clears transferAnswered on the
     * next connect.
     */
    public static void setFirmwareTransfer(boolean transfer) {
        firmwareTransfer = transfer;
        transferAnswered = true;
    }

    /**
     * Reads an int from dvr_config, giving 0 when the key is unset or no main screen was created
     * yet.
     */
    public static int getConfigInt(String key) {
        return config == null ? 0 : config.getInt(key, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved state is not passed on, so no saved fragments are restored and showPage builds
        // the pages afresh.
        super.onCreate(null);
        // Unregistering first keeps the static tracker registered only once when the screen is
        // created again.
        getApplication().unregisterActivityLifecycleCallbacks(TOP_TRACKER);
        getApplication().registerActivityLifecycleCallbacks(TOP_TRACKER);
        // Assigned before the receiver is registered, because its No_prompt branch writes to it.
        config = getSharedPreferences("dvr_config", Context.MODE_PRIVATE);
        // A later main screen replaces this one here, so the older one's onDestroy leaves the
        // shared connection and service alone.
        latest = this;
        setContentView(R.layout.sky_main);
        titleText = (TextView) findViewById(R.id.sky_title);
        editButton = (Button) findViewById(R.id.sky_edit);
        selectAllButton = (Button) findViewById(R.id.sky_select_all);
        downloadButton = (Button) findViewById(R.id.sky_download);
        deleteButton = (Button) findViewById(R.id.sky_delete);
        editBar = findViewById(R.id.sky_edit_bar);
        for (int id : new int[]{R.id.sky_edit, R.id.sky_select_all, R.id.sky_download, R.id.sky_delete,
                R.id.sky_tab_live, R.id.sky_tab_album, R.id.sky_tab_setting, R.id.sky_language}) {
            findViewById(id).setOnClickListener(this);
        }

        // Loads the address before the service starts and before connectionCheck first runs.
        ConnectIP.load(this);
        commander.setContext(getApplicationContext());
        startService(new Intent(this, DownloadService.class));
        FirmwareManager firmwareManager = FirmwareManager.getInstance();
        firmwareManager.init(getApplicationContext());
        firmwareManager.registerAckReceiver();
        firmwareManager.setFirmwareTransferEnabled(true);
        firmwareManager.setMcuTransferEnabled(true);

        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"SOCKET_DISCONNECT", "CMD_ACK_GET_Control_Recording_BUSY",
                "CMD_ACK_GET_Control_Recording_IDLE", "No_prompt", "CMD_UPDATE_PIC_LIST", "CMD_RECORD_FINISH_ONE",
                "CHECK_RECORDING", "CMD_Control_Sdcard_Mount", "IPCAMERASETTING_DISABLE_UI", "IPCAMERASETTING_ENABLE_UI",
                "ACTION_IPCAMERA_SETTING", "ACTION_CAM_UPDATE_APP", "ACTION_CAN_UPDATE_MOBILE_TYPE", "ACTION_CAN_UPDATE_FIRMWARE",
                "ACTION_CAN_NOT_UPDATE_APP"}) {
            filter.addAction(action);
        }
        // On API 33 and later the receiver is registered as not exported, so only broadcasts from
        // this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        // Shows the album page, then runs the first connection check at once.
        showPage(new AlbumFragment());
        handler.post(connectionCheck);
    }

    /**
     * Records the link state and mirrors it into UpgradeState: the camera's address while
     * connected, null when not. On connect it asks DownloadService to reread all lists and queries
     * the recording state and the settings, whose reply sets cameraBuild. It also re-arms the
     * transfer offer and, unless app is 1, runs the automatic update check.
     */
    private void setConnected(boolean now) {
        connected = now;
        UpgradeState.state = now ? ConnectIP.IP : null;
        UpgradeState.current = UpgradeState.state; // a connected camera can upgrade from its SD card
        if (now) {
            // a start request waits for the service to come up, where a broadcast would be missed
            startService(new Intent(this, DownloadService.class).setAction("ACTION_LIST_UPDATE_ALL"));
            commander.sendCommand("CMD_GET_Control_Recording:state", false);
            commander.sendCommand("CMD_GET_ARGSETTING", false); // its version: is the phone's firmware newer?
            transferAnswered = false;
            if (getConfigInt("app") != 1) {
                FirmwareManager.getInstance().checkAppUpdateThenReport(); // automatic update check, unless switched off
            }
        }
    }

    /**
     * The tip number goes in both as tipType and as the request code, so the answer returns to
     * onActivityResult under that number.
     */
    private void showTip(int type, String version, String kind) {
        Intent intent = new Intent(this, OperateTipActivity.class);
        intent.putExtra("tipType", type);
        intent.putExtra("version", version);
        intent.putExtra("type", kind);
        startActivityForResult(intent, type);
    }

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        foreground = false;
        // The background broadcast is held back while a firmware transfer was set.
        if (!firmwareTransfer) {
            sendBroadcast(new Intent("app_enter_background"));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the repeating check first, so it cannot run after the receiver is gone.
        handler.removeCallbacks(connectionCheck);
        unregisterReceiver(receiver);
        // Only the latest main screen tears down the shared pieces. An older one, destroyed after
        // a restart, drops only its own check and receiver.
        if (latest == this) {
            latest = null;
            FirmwareManager.getInstance().unregisterAckReceiver();
            stopService(new Intent(this, DownloadService.class));
            commander.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sky_tab_live) {
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            // Built from the current address and HTTP port; request code 1 brings the live view's
            // download choice back to onActivityResult.
            intent.putExtra("url", "http://" + ConnectIP.IP + ":" + ConnectIP.HTTP_PORT + "/live.ts");
            intent.putExtra("dvrname", getString(R.string.sky_app_name));
            startActivityForResult(intent, 1);
            FirmwareManager manager = FirmwareManager.getInstance();
            manager.getLocalMcuVersion(); // the label names the MCU package too
            // Offers only when the phone's build beats the camera's; while cameraBuild is still
            // Integer.MAX_VALUE nothing is greater, so nothing is offered. Example: 22 against 21
            // sets the label, and 21 against 21 clears it.
            transferVersion = manager.getLocalFirmwareVersion() > cameraBuild ? manager.getLocalVersionLabel() : null;
        } else if (id == R.id.sky_tab_album) {
            showPage(new AlbumFragment());
        } else if (id == R.id.sky_tab_setting) {
            SettingFragment fragment = new SettingFragment();
            Bundle args = new Bundle();
            // The settings page gets the link state as it is when the page is opened.
            args.putBoolean("param", isConnected());
            fragment.setArguments(args);
            showPage(fragment);
        } else if (id == R.id.sky_language) {
            startActivity(new Intent(this, LanguageChange.class));
        } else if (id == R.id.sky_edit) {
            clickEdit();
        } else if (id == R.id.sky_select_all) {
            // The new state is the opposite of the button's. The button shows it, and the current
            // page applies it; any other page type ignores it.
            boolean all = !selectAllButton.isSelected();
            toggleSelectAllButton(all);
            if (current instanceof DownloadFragment) ((DownloadFragment) current).selectAll(all);
            else if (current instanceof LoadingShowFragment) ((LoadingShowFragment) current).selectAll(all);
            else if (current instanceof AlbumGridViewFragment) ((AlbumGridViewFragment) current).selectAll(all);
            else if (current instanceof VideoGridFragment) ((VideoGridFragment) current).setAllSelected(all);
        } else if (id == R.id.sky_download && current instanceof DownloadFragment) {
            // downloads keep 500 MB of the phone's storage free
            if (((DownloadFragment) current).hasEnoughSpace()) ((DownloadFragment) current).startSelectedDownloads();
            else ToastUtil.makeText(this, 0, getString(R.string.not_enough_space), 0).show();
        } else if (id == R.id.sky_delete) {
            // Each page deletes its own selection. The device file list is not handled here, and
            // its bar shows download instead.
            if (current instanceof LoadingShowFragment) ((LoadingShowFragment) current).onDeleteFinished(true);
            else if (current instanceof AlbumGridViewFragment) ((AlbumGridViewFragment) current).deleteSelected(true);
            else if (current instanceof VideoGridFragment) ((VideoGridFragment) current).deleteSelected(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2: the live view's download choice names the list to show
        if (requestCode == 1 && resultCode == 2 && data != null) {
            // The mode names which device list to show; if that page already exists, showPage
            // passes the mode on to it.
            DownloadFragment fragment = new DownloadFragment();
            Bundle args = new Bundle();
            args.putString("param", data.getStringExtra("mode"));
            fragment.setArguments(args);
            showPage(fragment);
        } else if ((requestCode == 14 || requestCode == 27) && data != null) {
            // The hide box is read from OperateTipActivity whatever the answer was.
            if (OperateTipActivity.isHideChecked()) {
                config.edit().putInt("app", 1).apply(); // not shown again: the automatic check is off
            }
            // A yes to tip 14 downloads the new app, and a yes to tip 27 opens the firmware update
            // screen.
            if (data.getBooleanExtra("val", false)) {
                if (requestCode == 14) FirmwareManager.getInstance().startApkDownload();
                else startActivity(new Intent(this, FirmwareUpdate.class).putExtra("type", "firmware_update"));
            }
        }
    }

    /** Hides the page left and shows the one asked for, the same page again if it was shown before. */
    private void showPage(Fragment fragment) {
        // Select mode is left before switching, while current still names the page being left.
        if (editButton.isSelected()) {
            clickEdit(); // the page left leaves its select mode
        }
        // Pages are kept by class name, so each page class has one instance; a repeated request
        // reuses it and drops the new fragment after reading its arguments. Example: album,
        // settings, album adds the album page, then hides it and adds settings, then hides
        // settings and shows the first album page again.
        String tag = fragment.getClass().getName();
        Fragment kept = getSupportFragmentManager().findFragmentByTag(tag);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Skipped when the page asked for is already on screen, so it is not hidden and shown
        // again.
        if (current != null && current != kept) {
            transaction.hide(current);
        }
        if (kept == null) {
            transaction.add(R.id.sky_content, fragment, tag);
        } else {
            // shown again, a page refreshes itself; the camera's list and the local videos take their new mode
            if (kept instanceof DownloadFragment) {
                ((DownloadFragment) kept).setMode(fragment.getArguments().getString("param"));
                ((DownloadFragment) kept).refreshDelayed();
            } else if (kept instanceof VideoGridFragment) {
                ((VideoGridFragment) kept).setMode(fragment.getArguments().getString("mode"));
            }
            transaction.show(kept);
            // From here current names the kept instance, not the new one, so the buttons reach the
            // page actually on screen.
            fragment = kept;
        }
        // commitAllowingStateLoss lets the switch go through even after the state was saved, where
        // commit would throw.
        transaction.commitAllowingStateLoss();
        current = fragment;
        // Resets the bar to the app name with edit off; clickEdit above has already told the old
        // page.
        endEdit();
    }

    private void endEdit() {
        // Hides the edit controls without calling into any page, unlike clickEdit.
        editBar.setVisibility(View.GONE);
        selectAllButton.setVisibility(View.GONE);
        editButton.setSelected(false);
        titleText.setText(R.string.sky_app_name);
    }

    public boolean isConnected() {
        // Asks the commander directly, so the answer can differ from the connected field until the
        // next check.
        return commander.isConnected();
    }

    public boolean isRecording() {
        return recording;
    }

    public void showDownloadPage() {
        showPage(new LoadingShowFragment());
    }

    public void showLocalVideoTab(String mode) {
        VideoGridFragment fragment = new VideoGridFragment();
        Bundle args = new Bundle();
        args.putString("mode", mode);
        fragment.setArguments(args);
        showPage(fragment);
    }

    public void showPictureTab() {
        showPage(new AlbumGridViewFragment());
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setEditEnabled(boolean enabled) {
        editButton.setEnabled(enabled);
    }

    public void setDeleteEnabled(boolean enabled) {
        deleteButton.setEnabled(enabled);
    }

    public void setDownloadEnabled(boolean enabled) {
        downloadButton.setEnabled(enabled);
    }

    public void toggleSelectAllButton(boolean all) {
        selectAllButton.setSelected(all);
    }

    /** Enters the current page's select mode, or leaves it when it is on. */
    public void clickEdit() {
        // The new mode is the opposite of the edit button's state; each page type is entered and
        // left through its own pair of methods.
        boolean edit = !editButton.isSelected();
        if (current instanceof DownloadFragment) {
            if (edit) ((DownloadFragment) current).enterSelectMode(true); else ((DownloadFragment) current).exitSelectMode(false);
        } else if (current instanceof LoadingShowFragment) {
            if (edit) ((LoadingShowFragment) current).enterSelectMode(true); else ((LoadingShowFragment) current).clearSelection(true);
        } else if (current instanceof AlbumGridViewFragment) {
            if (edit) ((AlbumGridViewFragment) current).setSelectMode(true); else ((AlbumGridViewFragment) current).endSelectMode(false);
        } else if (current instanceof VideoGridFragment) {
            if (edit) ((VideoGridFragment) current).enterEditMode(true); else ((VideoGridFragment) current).exitEditMode(false);
        }
        if (!edit) selectAllButton.setSelected(false); // the list left clears its selection
        editButton.setSelected(edit);
        editBar.setVisibility(edit ? View.VISIBLE : View.GONE);
        selectAllButton.setVisibility(edit ? View.VISIBLE : View.GONE);
        // Download shows only on the device file list, and delete on every other page. Both sit in
        // the edit bar, which is hidden while edit is off.
        downloadButton.setVisibility(current instanceof DownloadFragment ? View.VISIBLE : View.GONE);
        deleteButton.setVisibility(current instanceof DownloadFragment ? View.GONE : View.VISIBLE);
    }
}
