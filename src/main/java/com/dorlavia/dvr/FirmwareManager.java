/*
 * Checks an update server for newer firmware, MCU and app packages, downloads the firmware and MCU
 * zips into a firmware directory on external storage, unpacks them and streams each unpacked file
 * to a device through SocketCommander in CRC-checked chunks. The usual path is fetchFirmwareInfo
 * and parseFirmwareJson, which compare remote versions with the highest versions found on disk,
 * then startDownload to fetch the zips, then startUpgrade to unzip and run a command and
 * acknowledgement handshake for each file. Acknowledgements arrive as broadcasts in ackReceiver,
 * which sets volatile flags and lastErrno. The upgrade thread polls those flags every 10 ms in the
 * waitFor methods and gives up when socketDisconnected is set by a disconnect broadcast or by the
 * three-minute timer. init must run first, because every broadcast and every storage path uses the
 * static context and directories it sets. registerAckReceiver must also run before an upgrade, or
 * none of the acknowledgements reach the waits.
 */
package com.dorlavia.dvr;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import com.dorlavia.landwind.dvr.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getInstance hands out one lazily created shared instance. All transfer state lives in its
 * instance fields, so callers must use that instance for the whole upgrade sequence; a separately
 * constructed object would never see the acknowledgements.
 */
public class FirmwareManager {
    /**
     * These four URLs start as the release set. init always reassigns all of them, so the values
     * here matter only if the class is used before init.
     */
    private static String appUpdateJsonUrl = "http://updates.example/Download/Vendor/VendorDVR.json";
    private static String apkBaseUrl = "http://updates.example/Download/Vendor/";
    private static String firmwareBaseUrl = "http://updates.example/download/QX704/release/dvr/";
    /**
     * firmwareJsonUrl is the only public URL field. fetchFirmwareInfo reads it on every call, so a
     * change made from outside takes effect on the next version check.
     */
    public static String firmwareJsonUrl = "http://updates.example/download/QX707/release/dvr/Firmware.json";
    /**
     * latestAppVersion takes the software_version string of the last entry in the app update JSON
     * array. It stays null until handleAppUpdateJson has parsed at least one entry.
     */
    public static String latestAppVersion;
    /**
     * tempDir receives partial downloads named Firmware.<version>.zip or skymcu.<version>.zip. It
     * is set once by init and is null before that.
     */
    private static String tempDir;
    /**
     * firmwareDir is computed at class load from external storage. It holds the completed zips,
     * which are moved here from tempDir, and the files unpacked from them.
     */
    private static final String firmwareDir = Environment.getExternalStorageDirectory() + "/LANDWINDDVR/Firmware";
    /**
     * appContext is static and set only by the first init call; later calls return early and keep
     * the first context.
     */
    private static Context appContext;
    private SocketCommander commandSender = SocketCommander.getInstance();
    /**
     * apkName, mcuName and firmwareName come from the server JSON and stay null until it is
     * parsed. They are appended to the base URLs when downloading.
     */
    private String apkName = null;
    private String mcuName = null;
    private String firmwareName = null;
    /**
     * lastErrno holds the text after "ERRNO:" from the most recent acknowledgement that carries
     * one. For example, "... ERRNO:ERRNO_NONE" leaves "ERRNO_NONE".
     */
    private String lastErrno = null;
    /**
     * The remote versions are parsed from the firmware JSON. The local versions are the highest
     * numbers in zip names in firmwareDir, or -1 when no matching zip exists.
     */
    private int remoteFirmwareVersion = 0;
    private int remoteMcuVersion = 0;
    private int localFirmwareVersion = 0;
    private int localMcuVersion = 0;
    /**
     * mcuSize and firmwareSize are the sizes announced in the JSON and feed
     * getFirmwareVersionLabel. The two local sizes are the lengths of the newest local zips and
     * feed getLocalVersionLabel.
     */
    private long mcuSize = 0;
    private long firmwareSize = 0;
    private long localMcuFileSize = 0;
    private long localFirmwareFileSize = 0;
    /**
     * downloadedBytes is the length of a partial temp zip for the current remote firmware version.
     * downloadFirmware sends it as the start of its Range request.
     */
    private long downloadedBytes = 0;
    /**
     * mobileNetwork is written by isNetworkAvailable. handleAppUpdateJson reads it to choose which
     * broadcast action offers the app update.
     */
    private static boolean mobileNetwork;

    /**
     * firmwareUpdateAvailable is true only when the remote firmware version is strictly greater
     * than the local one. parseFirmwareJson resets it before every parse.
     */
    private boolean firmwareUpdateAvailable = false;

    /**
     * mcuUpdateAvailable is true only when the remote MCU version is strictly greater than the
     * local one, and it is reset by each parse.
     */
    private boolean mcuUpdateAvailable = false;

    /**
     * When one of these flags is false, transferFirmware returns true for that kind of file
     * without sending anything. Both flags are cleared when the socket disconnects.
     */
    private boolean firmwareTransferEnabled = false;
    private boolean mcuTransferEnabled = false;
    /**
     * downloadCancelled is checked by both download loops after each buffer is written. The
     * downloads also set it to true themselves once they finish or fail.
     */
    private boolean downloadCancelled = false;

    /**
     * These three flags are volatile because the receiver, the timer thread and the upgrade thread
     * read and write them.
     */
    public volatile boolean socketConnected = false;
    private volatile boolean socketDisconnected = false;
    private volatile boolean transferFinished = false;

    /**
     * dataStartAckPending is true while a chunk waits for its acknowledgement. The other flags
     * become true when the matching acknowledgement arrives, and the upgrade thread resets each
     * one before sending the command that it answers.
     */
    private volatile boolean dataStartAckPending = false;
    private volatile boolean dataFinishAckReceived = false;
    private volatile boolean fileFinishAckReceived = false;

    private volatile boolean fileInfoPending = false;
    private volatile boolean fileStartAckReceived = false;
    private volatile boolean upgradeStartAckReceived = false;
    private volatile boolean dataAckSuccess = false;
    /**
     * transferTimer holds the three-minute watchdog of the running upgrade so it can be cancelled
     * when the upgrade finishes or fails.
     */
    private volatile Timer transferTimer = null;

    /**
     * fileNames has three slots, which unzipFirmware fills with entry names. A fourth entry would
     * write past the array, and the per-entry catch turns that into a failed unzip. startUpgrade
     * sends the names in slot order up to the first null.
     */
    private String[] fileNames = new String[3];
    /**
     * fileSizes maps each device-side file name to the byte offset the transfer resumes from: the
     * size the device reports when the local CRC matches, otherwise 0. transferFirmware skips that
     * many bytes of the local file.
     */
    private Map<String, Long> fileSizes = new LinkedHashMap<>();

    /**
     * Registered without a Handler, so onReceive runs on the main thread while the upgrade thread
     * polls the flags it sets. Each action is compared by exact string, and an intent can match at
     * most one of the branches.
     */
    BroadcastReceiver ackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("AppUpdate", "onReceive: ========= action = " + intent.getAction());
            // Setting socketDisconnected makes every waitFor loop return at its next 10 ms poll.
            // The upgrade thread then checks the flag and aborts.
            if ("SOCKET_DISCONNECT".equals(intent.getAction())){
                socketConnected = false;
                socketDisconnected = true;
                mcuTransferEnabled = false;
                firmwareTransferEnabled = false;
            }
            // dataAckSuccess is written before dataStartAckPending is cleared. Because both are
            // volatile, waitForDataAck is then sure to see the final result as soon as it sees the
            // pending flag drop.
            if ("CMD_REMOTE_UPGRADE_ACK TRANSFER_DATA_START".equals(intent.getAction())) {
                String content = intent.getStringExtra("msg");
                String errno = content.substring(content.indexOf("ERRNO:") + 6);
                if (errno.equals("ERRNO_NONE")) {
                    dataAckSuccess = true;
                } else {
                    lastErrno = errno;
                    dataAckSuccess = false;
                }
                dataStartAckPending = false;
                Log.d("AppUpdate", "dealMsg: ================ set transferflag " + errno);
            }
            // The trailing space in this action string is part of the name and matches the string
            // added to the filter in registerAckReceiver.
            if ("CMD_REMOTE_UPGRADE_ACK TRANSFER_DATA_FINISH ".equals(intent.getAction())) {
                dataFinishAckReceived = true;
            }
            if ("CMD_REMOTE_UPGRADE_ACK TRANSFER_FILE_FINISH".equals(intent.getAction())) {
                fileFinishAckReceived = true;
                Log.d("AppUpdate", "dealMsg: ================ set transfer finish flag");
            }
            // lastErrno is written before the flag is set, so waitForFileStartAck returns only
            // after the error text is in place.
            if ("CMD_REMOTE_UPGRADE_ACK TRANSFER_FILE_START".equals(intent.getAction())) {
                String content = intent.getStringExtra("msg");
                String errno = content.substring(content.indexOf("ERRNO:") + 6);
                Log.d("AppUpdate", "onReceive: ========= tarnsfer file start errno = " + errno);
                lastErrno = errno;
                fileStartAckReceived = true;

            }
            // The file info reply is handed to messageHandler, so it is parsed on the handler's
            // thread; fileInfoPending is cleared there, not here.
            if ("CMD_REMOTE_UPGRADE_ACK FILE_INFO_GET".equals(intent.getAction())) {

                String content = intent.getStringExtra("msg");
                Message message = new Message();
                message.what = 0;
                message.obj = content;
                messageHandler.sendMessage(message);

            }
            // This action name ends in " ERRNO"; the filter entry carries the same text.
            if ("CMD_REMOTE_UPGRADE_ACK UPGRADE_START ERRNO".equals(intent.getAction())) {
                String content = intent.getStringExtra("msg");
                String errno = content.substring(content.indexOf("ERRNO:") + 6);
                Log.d("AppUpdate", "onReceive: ========= upgrade  start errno = " + errno);
                lastErrno = errno;
                upgradeStartAckReceived = true;
            }
            // The final acknowledgement of the upgrade stops the watchdog and closes the transfer
            // through onUpgradeFinished.
            if ("CMD_REMOTE_UPGRADE_ACK UPGRADE_FINISH".equals(intent.getAction())) {
                onUpgradeFinished();
            }

        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * the first getInstance call must happen on a thread that has one, such as the main thread.
     * Otherwise construction throws.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String content = msg.obj.toString();
                    // The reply must list FILENAME, SIZE, CRC and ERRNO in that order, separated
                    // by single spaces. For example, "FILENAME:Firmware.img SIZE:7600 CRC:123
                    // ERRNO:ERRNO_NONE" yields the name Firmware.img, size 7600 and CRC 123.
                    String filename = content.substring(content.indexOf("FILENAME:") + 9, content.indexOf(" SIZE:"));
                    int size = Integer.parseInt(content.substring(content.indexOf("SIZE:") + 5, content.indexOf(" CRC")));
                    long crc = Long.parseLong(content.substring(content.indexOf("CRC:") + 4, content.indexOf(" ERRNO")));
                    // Resume from the device's offset only if the local file matches its CRC
                    if (verifyFirmwareCrc(filename, size, crc)) {
                        Log.d("AppUpdate", "onReceive: ====== success " + " filename = " + filename + " progress = " + size + "  crc = " + crc);
                        // The device already holds this many bytes that agree with the local file,
                        // so the transfer continues from this offset.
                        putFileSize(filename, (long) size);
                    } else {
                        Log.d("AppUpdate", "onReceive: ====== failed " + " filename = " + filename + " progress = " + size + "  crc = " + crc);
                        // An offset of 0 makes startUpgrade request a fresh start (RFBP:0) and
                        // makes transferFirmware send the file from its first byte.
                        putFileSize(filename, 0L);
                    }
                    // This is cleared only after putFileSize, so the upgrade thread finds the map
                    // entry as soon as waitForFileInfoAck returns.
                    fileInfoPending = false;

                    break;
                // Message 1 is the delayed success broadcast that startDownload posts after an
                // MCU-only download.
                case 1:
                    Intent updateCorrect = new Intent("ACTION_UPDATE_FIRMWARE_DOWNLOAD_FINISHED");
                    updateCorrect.putExtra("type", "success");
                    appContext.sendBroadcast(updateCorrect);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * waitForFileInfoAck polls every 10 ms. Its only way out other than the reply is
     * socketDisconnected, which the disconnect broadcast or the watchdog sets. An interrupt is
     * logged and the loop keeps polling.
     */
    private void waitForFileInfoAck() {
        while (fileInfoPending) {
            try {
                Thread.sleep(10);
                if (socketDisconnected) {
                    return;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On disconnect, dataAckSuccess is forced to false, so transferFirmware treats the chunk as
     * failed, not as acknowledged.
     */
    private void waitForDataAck() {
        while (dataStartAckPending) {
            try {
                Thread.sleep(10);
                if (socketDisconnected) {
                    dataAckSuccess = false;
                    return;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * waitForFileStartAck returns once the TRANSFER_FILE_START acknowledgement has set its flag,
     * or on disconnect.
     */
    private void waitForFileStartAck() {
        while (!fileStartAckReceived) {
            try {
                Thread.sleep(10);
                if (socketDisconnected) {
                    return;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * waitForUpgradeStartAck returns once UPGRADE_START has been acknowledged, or on disconnect.
     * The caller checks socketDisconnected to tell the two apart.
     */
    private void waitForUpgradeStartAck() {
        while (!upgradeStartAckReceived) {
            try {
                Thread.sleep(10);
                if (socketDisconnected) {
                    return;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * waitForFileFinishAck waits for the device to confirm a whole file after
     * TRANSFER_FILE_FINISH, or for a disconnect.
     */
    private void waitForFileFinishAck() {
        while (!fileFinishAckReceived) {
            try {
                Thread.sleep(10);
                if (socketDisconnected) {
                    return;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * waitForDataFinishAck waits for the TRANSFER_DATA_FINISH acknowledgement, which
     * transferFirmware needs before it reports success.
     */
    private void waitForDataFinishAck() {
        while (!dataFinishAckReceived) {
            try {
                Thread.sleep(10);
                if (socketDisconnected) {
                    return;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * instance is volatile so the double-checked locking in getInstance never publishes a partly
     * constructed object to another thread.
     */
    private volatile static FirmwareManager instance = null;

    /**
     * The first check skips the lock once the instance exists. The second check, inside the lock,
     * stops two racing threads from both creating one.
     */
    public static FirmwareManager getInstance() {
        if (instance == null) {
            synchronized (FirmwareManager.class) {
                if (instance == null) {
                    instance = new FirmwareManager();
                }
            }
        }
        return instance;
    }

    /**
     * moveToFirmwareDir renames the finished zip into firmwareDir under the same name. If the
     * rename worked, the source path no longer exists and the delete does nothing; if it failed,
     * the downloaded file is deleted and must be fetched again.
     */
    private void moveToFirmwareDir(File file) {
        File firmwareFile = null;
        try {
            firmwareFile = new File(firmwareDir, file.getName());
            file.renameTo(firmwareFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        file.delete();
    }

    /**
     * Any argument may be null, which lets the error paths call this before every stream has been
     * opened.
     */
    private void closeStreams(HttpURLConnection connection, RandomAccessFile raf, InputStream inputStream) {
        try {
            if (connection != null) {
                connection.disconnect();
            }
            if (raf != null) {
                raf.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both paths are made canonical, so ".." parts and links are resolved before the prefix test.
     * With base /sdcard/LANDWINDDVR/Firmware, the entry "a/x.img" passes, while "../x.img"
     * resolves to /sdcard/LANDWINDDVR/x.img and throws. The added separator also rejects the base
     * directory itself and sibling folders whose names merely begin with "Firmware".
     */
    private File resolveInFirmwareDir(String entryName) throws IOException {
        File base = new File(firmwareDir).getCanonicalFile();
        File file = new File(base, entryName).getCanonicalFile();
        if (!file.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Zip entry outside firmware directory: " + entryName);
        }
        return file;
    }

    /**
     * verifyFirmwareCrc computes the CRC32 of the first size bytes of the local file and compares
     * it with the CRC the device reported. A missing file or an IO error gives false. With size 0,
     * the CRC of no bytes is 0, so a reported CRC of 0 matches.
     */
    private boolean verifyFirmwareCrc(String filename, int size, long crc) {
        File firmwareFile = new File(firmwareDir + "/" + filename);
        if (firmwareFile.exists()) {
            try {
                CRC32 calculator = new CRC32();
                byte[] data = new byte[size];
                FileInputStream fis = new FileInputStream(firmwareFile);
                fis.read(data, 0, size);
                fis.close();
                calculator.update(data, 0, size);
                long localCrc = calculator.getValue();
                Log.d("AppUpdate", "verifyFileInformation: local crc = " + localCrc);
                if (crc == localCrc) {
                    return true;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Only the exact string pair "7" and "9" is accepted. A null value, for example one left over
     * from JSON that failed to parse, rejects the update.
     */
    private boolean checkUserAndHardware(String userId, String hardware) {
        if (userId == null || hardware == null)
        {
            return false;
        }
        if (userId.equals("7") && hardware.equals("9")) {
            return true;
        } else {
            Log.e("AppUpdate","wrong update info: user id: " + userId + " hardware version:" + hardware);
            return false;
        }
    }

    /**
     * init runs its setup only on the first call, because appContext is non-null afterwards.
     */
    public void init(Context context) {
        if (appContext != null) {
            return;
        }
        appContext = context;
        // Temporary files go to external storage when it is mounted, and to the app's private
        // files directory otherwise. firmwareDir, by contrast, is always on external storage.
        if(Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)){
            tempDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + File.separator
                    + "LANDWINDDVR/.tmp";

        } else  {
            tempDir = context.getFilesDir().getAbsolutePath() + File.separator + "LANDWINDDVR/.tmp";
        }
        Log.d("LogcatHelper", "init: ============ path = " + tempDir);
        File tmpDir = new File(tempDir);
        // mkdirs also creates missing parent directories. Its result is not checked, so a
        // directory that could not be created only shows up later as a failing download or unzip.
        if (!tmpDir.exists()) tmpDir.mkdirs();
        File directory = new File(firmwareDir);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // Both branches assign all four URLs, so the set stays consistent whichever one runs.
        if (isDebugBuild(appContext)) {
            appUpdateJsonUrl = "http://updates.example/Download/Vendor_debug/VendorDVR_debug.json";
            apkBaseUrl = "http://updates.example/Download/Vendor_debug/";
            firmwareBaseUrl = "http://updates.example/download/QX707/debug/dvr/";
            firmwareJsonUrl = "http://updates.example/download/QX707/debug/dvr/Firmware.json";
        } else {
            appUpdateJsonUrl = "http://updates.example/Download/Vendor/VendorDVR.json";
            apkBaseUrl = "http://updates.example/Download/Vendor/";
            firmwareBaseUrl = "http://updates.example/download/QX704/release/dvr/";
            firmwareJsonUrl = "http://updates.example/download/QX707/release/dvr/Firmware.json";
        }
        // The placeholder host stands for the update server that the update_url setting names
        String server = ConnectIP.UPDATE_URL;
        if (server != null) {
            appUpdateJsonUrl = appUpdateJsonUrl.replace("http://updates.example/", server);
            apkBaseUrl = apkBaseUrl.replace("http://updates.example/", server);
            firmwareBaseUrl = firmwareBaseUrl.replace("http://updates.example/", server);
            firmwareJsonUrl = firmwareJsonUrl.replace("http://updates.example/", server);
        }

        Log.d("AppUpdate", "debug " + isDebugBuild(appContext) + " print UpdateJsonUrl " + appUpdateJsonUrl);


    }

    /**
     * putFileSize records the resume offset for a device-side file name; a later call for the same
     * name replaces the earlier value.
     */
    public void putFileSize(String fileName, long size) {
        fileSizes.put(fileName, size);
    }

    public void setFirmwareTransferEnabled(boolean enabled) {
        this.firmwareTransferEnabled = enabled;
    }

    /**
     * transferFirmware reads the unpacked file by its entry name from firmwareDir. Any skymcu*.bin
     * is sent under the fixed device name skymcu.bin, while Firmware*.img and Firmware*.verify
     * keep their own names. It returns true only after all chunks and TRANSFER_DATA_FINISH have
     * been acknowledged without a disconnect, or at once when that kind of file is disabled.
     */
    public boolean transferFirmware(String sendName) {
        Log.d("AppUpdate", "startTransferFirmware: ========== start transfer firmware");
        dataFinishAckReceived = false;
        try {
            String filename = null;
            File file = new File(firmwareDir + "/" + sendName);
            if (sendName.startsWith("skymcu") && sendName.endsWith(".bin")) {
                if (!mcuTransferEnabled) {
                    return true;
                }
                filename = "skymcu.bin";
            } else if (sendName.startsWith("Firmware") && (sendName.endsWith(".img") || sendName.endsWith(".verify"))) {
                if (!firmwareTransferEnabled) {
                    return true;
                }
                filename = sendName;
            }

            FileInputStream fis = new FileInputStream(file);
            // The bytes the device already holds are skipped, and tmpLen starts at that offset, so
            // the progress figures and the final length check count them as sent.
            fis.skip(fileSizes.get(filename));
            long fileLen = file.length();
            Log.d("AppUpdate", "startTransferFirmware: ====== file len = " + fileLen);
            CRC32 crc = new CRC32();
            int len = -1;
            long tmpLen = 0;
            // Each chunk carries at most 3800 bytes of data after its text header.
            int maxLen = 3800;
            byte[] buffer = new byte[maxLen];
            tmpLen += fileSizes.get(filename);

            Intent intent = new Intent();
            intent.setAction("ACTION_FIRMWARE_TRANSFER_PROGRESS");

            // Each chunk gets its own CRC32, because the CRC object is reset every time. For
            // example, a 10000-byte file sent from offset 0 goes out as chunks of 3800, 3800 and
            // 2400 bytes, with progress 38, 76 and 100.
            while ((len = fis.read(buffer)) != -1) {
                crc.reset();
                crc.update(buffer, 0, len);
                long crcValue = crc.getValue();
                tmpLen += len;
                Log.d("AppUpdate", "startTransferFirmware: ========== " + tmpLen + " finish = " + 100 * tmpLen / fileLen);
                String command = "CMD_REMOTE_UPGRADE TRANSFER_DATA_START FILENAME:" + filename + " CRC:" + crcValue + " DATA_LEN:" + len + " DATA:";

                // The pending flag is raised before sending, so a fast acknowledgement cannot
                // clear it before it is set, which would leave waitForDataAck waiting forever.
                dataStartAckPending = true;
                commandSender.sendData(command, buffer, len);

                // Progress is broadcast when a chunk is sent, before its acknowledgement arrives,
                // so it can run slightly ahead of what the device has accepted.
                intent.putExtra("finished", (int)(100 * tmpLen / fileLen));
                appContext.sendBroadcast(intent);

                waitForDataAck();
                // Any error other than a CRC error, or three failed resends, ends the loop early.
                // tmpLen then falls short of the file length and the abort branch runs.
                if (!dataAckSuccess) {
                    // Resend the same chunk up to three times on a CRC error
                    if (lastErrno.equals("ERRNO_CRC_ERROR")) {
                        for (int j = 0; j < 3; j++) {
                            dataStartAckPending = true;
                            commandSender.sendData(command, buffer, len);
                            waitForDataAck();
                            if (dataAckSuccess) {
                                break;
                            }
                        }
                        if (!dataAckSuccess) {
                            break;
                        }
                    } else {
                        break;
                    }
                }

            }
            fis.close();
            // Success is judged by byte count alone: tmpLen equals the file length only when the
            // loop read every byte and no chunk failed.
            if (tmpLen == fileLen) {
                // Sending TRANSFER_DATA_FINISH and waiting for its acknowledgement is what turns a
                // complete send into true; a disconnect during that wait still returns false.
                commandSender.sendTransferCommand("CMD_REMOTE_UPGRADE TRANSFER_DATA_FINISH FILENAME:" + filename, false);

                Log.d("AppUpdate", "startTransferFirmware: ========== transfer data finished  ====== !!!!!!!!!!!!!!!!!");
                waitForDataFinishAck();
                if (!socketDisconnected) {
                    return true;
                } else {
                    return false;
                }
            } else {
                // On a short transfer the device is told to abort this file, and startUpgrade then
                // aborts the whole file.
                commandSender.sendTransferCommand("CMD_REMOTE_UPGRADE TRANSFER_DATA_ABORT FILENAME:" + filename, false);
                Log.d("AppUpdate", "startTransferFirmware: ========== transfer data failed ====== ");
                return false;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setMcuTransferEnabled(boolean enabled) {
        this.mcuTransferEnabled = enabled;
    }

    /**
     * registerAckReceiver uses the action strings, trailing space included, that ackReceiver
     * compares against. It needs appContext, so init must have run.
     */
    public void registerAckReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CMD_REMOTE_UPGRADE_ACK TRANSFER_DATA_START");
        intentFilter.addAction("CMD_REMOTE_UPGRADE_ACK TRANSFER_FILE_FINISH");
        intentFilter.addAction("CMD_REMOTE_UPGRADE_ACK FILE_INFO_GET");
        intentFilter.addAction("CMD_REMOTE_UPGRADE_ACK UPGRADE_START ERRNO");
        intentFilter.addAction("CMD_REMOTE_UPGRADE_ACK UPGRADE_FINISH");
        intentFilter.addAction("CMD_REMOTE_UPGRADE_ACK TRANSFER_FILE_START");
        intentFilter.addAction("CMD_REMOTE_UPGRADE_ACK TRANSFER_DATA_FINISH ");
        intentFilter.addAction("SOCKET_DISCONNECT");

        appContext.registerReceiver(ackReceiver, intentFilter);
    }

    /**
     * Android throws IllegalArgumentException if ackReceiver is not currently registered.
     */
    public void unregisterAckReceiver() {
        appContext.unregisterReceiver(ackReceiver);
    }

    /**
     * checkAppUpdateDelayed waits five seconds on a new thread, then runs the app check and
     * ignores its result; the outcome is reported only by the broadcasts that checkAppUpdate
     * sends.
     */
    public void checkAppUpdateDelayed() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("AppUpdate", "run: ======== check app update");
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                checkAppUpdate();
            }
        }).start();
    }

    /**
     * reportLocalVersion broadcasts only when fetchFirmwareInfo reports that the remote versions
     * are not older than the local ones. The intent gets the ACTION_CAN_UPDATE_FIRMWARE action
     * only when a version differs, and findResumableDownload then notes how much of that firmware
     * is already in tempDir.
     */
    public void reportLocalVersion() {
        new Thread() {
            @Override
            public void run() {
                if (fetchFirmwareInfo()) {
                    Intent verIntent = new Intent();
                    if (!isSameVersion()) {
                        Log.d("AppUpdate", "run: ======== is not same version");
                        verIntent.setAction("ACTION_CAN_UPDATE_FIRMWARE");
                        findResumableDownload();
                    }
                    // The label describes the remote versions and sizes chosen by the availability
                    // flags from the parse just done.
                    Log.d("AppUpdate", "run: =========== version" + getFirmwareVersionLabel());
                    verIntent.putExtra("version", getFirmwareVersionLabel());
                    appContext.sendBroadcast(verIntent);
                }
            }
        }.start();
    }

    /**
     * checkAppUpdateThenReport checks the firmware only when no newer app is offered, so an app
     * update takes priority over a firmware report.
     */
    public void checkAppUpdateThenReport() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("AppUpdate", "run: ======== check app update");
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (!checkAppUpdate()) {
                    reportLocalVersion();
                }
            }
        }).start();
    }

    /**
     * fetchFirmwareInfo downloads the firmware JSON with a five-second connect timeout and no read
     * timeout. A non-200 reply leaves the body empty; parsing it throws a JSONException that is
     * caught, both versions stay null, and the method returns false.
     */
    public boolean fetchFirmwareInfo() {
        Log.d("AppUpdate", "canUpdateFirmware: ===== ");


        HttpURLConnection connection;

        try {
            StringBuilder sb = new StringBuilder();
            URL url = new URL(firmwareJsonUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.connect();
            int resCode = connection.getResponseCode();
            if (resCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    String info = new String(buffer,0,len,"utf-8");
                    sb.append(info);
                }
                inputStream.close();
                connection.disconnect();
            }

            // The parse also refreshes the local versions from disk and resets both availability
            // flags, so each call fully replaces the previous result.
            return parseFirmwareJson(sb.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }  catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * findResumableDownload looks in tempDir for Firmware.<n>.zip where n equals
     * remoteFirmwareVersion, so parseFirmwareJson must have run. The version is the text between
     * the first dot and ".zip": Firmware.305.zip gives 305. A match stores its length as the
     * resume offset.
     */
    public boolean findResumableDownload() {
        File dir = new File(tempDir);
        if (dir.isDirectory()) {
            File files[] = dir.listFiles();
            for (int i = files == null ? -1 : files.length - 1; i >= 0; i--) {
                File tmpFile = files[i];
                if (tmpFile.getName().startsWith("Firmware") && tmpFile.getName().endsWith(".zip")) {
                    int version = Integer.parseInt(tmpFile.getName().substring(
                            tmpFile.getName().indexOf(".") + 1,
                            tmpFile.getName().lastIndexOf(".zip")));
                    if(version == remoteFirmwareVersion){
                        downloadedBytes = tmpFile.length();
                        return true;
                    }
                }

            }
        }
        return false;
    }



    /**
     * getLocalFirmwareVersion keeps the largest version among Firmware.<n>.zip files and the size
     * of that file. For example, Firmware.3.zip and Firmware.5.zip give 5. With no match it
     * returns -1 and leaves localFirmwareFileSize at its previous value.
     */
    public int getLocalFirmwareVersion(){
        localFirmwareVersion = -1;
        File dir = new File(firmwareDir);
        if (dir.isDirectory()) {
            File files[] = dir.listFiles();
            for (int i = files == null ? -1 : files.length - 1; i >= 0; i--) {
                File tmpFile = files[i];

                if (tmpFile.getName().startsWith("Firmware") && tmpFile.getName().endsWith(".zip")) {

                    int version = Integer.parseInt(tmpFile.getName().substring(
                            tmpFile.getName().indexOf(".") + 1,
                            tmpFile.getName().lastIndexOf(".zip")));
                    long size = tmpFile.length();
                    Log.d("AppUpdate", "getLocalFirmwareVersion:  ============ "+version);
                    if(localFirmwareVersion < version) {
                        localFirmwareVersion = version;
                        localFirmwareFileSize = size;
                    }
                }

            }
        }
        return localFirmwareVersion;
    }

    /**
     * getLocalMcuVersion does the same for skymcu.<n>.zip files, so skymcu.2.zip and skymcu.4.zip
     * give 4, and no match gives -1.
     */
    public int getLocalMcuVersion() {
        localMcuVersion = -1;
        File dir = new File(firmwareDir);
        if (dir.isDirectory()) {
            File files[] = dir.listFiles();
            for (int i = files == null ? -1 : files.length - 1; i >= 0; i--) {
                File tmpFile = files[i];

                if (tmpFile.getName().startsWith("skymcu") && tmpFile.getName().endsWith(".zip")) {

                    int version = Integer.parseInt(tmpFile.getName().substring(
                            tmpFile.getName().indexOf(".") + 1,
                            tmpFile.getName().lastIndexOf(".zip")));
                    long size = tmpFile.length();
                    Log.d("AppUpdate", "getLocalMcuVersion:  ============ "+version);
                    if(localMcuVersion < version) {
                        localMcuVersion = version;
                        localMcuFileSize = size;
                    }
                }

            }
        }

        return localMcuVersion;
    }

    public int getRemoteFirmwareVersion() {
        return remoteFirmwareVersion;
    }

    /**
     * getFirmwareVersionLabel builds the label from whichever remote parts the last parse marked
     * as available. With both or neither available, firmware 12 and MCU 4 give "A12_M4" followed
     * by the combined size formatted for the context's locale, for example "A12_M4(3.5 MB)".
     */
    public String getFirmwareVersionLabel() {
        long size;
        String versionLabel;
        if (firmwareUpdateAvailable && mcuUpdateAvailable) {
            size = mcuSize + firmwareSize;
            versionLabel = "A" + remoteFirmwareVersion + "_M" + remoteMcuVersion;
        } else if (!firmwareUpdateAvailable && mcuUpdateAvailable) {
            size = mcuSize;
            versionLabel = "M" + remoteMcuVersion;
        } else if (firmwareUpdateAvailable && !mcuUpdateAvailable) {
            size = firmwareSize;
            versionLabel = "A" + remoteFirmwareVersion;
        } else {
            size = mcuSize + firmwareSize;
            versionLabel = "A" + remoteFirmwareVersion + "_M" + remoteMcuVersion;
        }
        versionLabel += "(" + Formatter.formatFileSize(appContext, size) + ")";
        return versionLabel;
    }

    /**
     * getLocalVersionLabel picks its parts from the transfer-enabled flags, not the availability
     * flags. When neither flag is set, the !mcuTransferEnabled branch runs and only the firmware
     * part is shown.
     */
    public String getLocalVersionLabel() {
        long size;
        String versionLabel;
        if (firmwareTransferEnabled && mcuTransferEnabled) {
            size = localFirmwareFileSize + localMcuFileSize;
            versionLabel = "A" + localFirmwareVersion + "_M" + localMcuVersion;
        } else if (!mcuTransferEnabled) {
            size = localFirmwareFileSize;
            versionLabel = "A" + localFirmwareVersion;
        } else{
            size = localMcuFileSize;
            versionLabel = "M" + localMcuVersion;
        }
        versionLabel += "(" + Formatter.formatFileSize(appContext, size) + ")";
        return versionLabel;
    }

    /**
     * isSameVersion is true only when both parts match. It relies on the local fields that the
     * last parseFirmwareJson refreshed from disk.
     */
    public boolean isSameVersion() {
        Log.d("AppUpdate", "isSameVersion: ==== local firmware " + localFirmwareVersion + " firmware version " + remoteFirmwareVersion);
        Log.d("AppUpdate", "isSameVersion: ==== local mucversion " + localMcuVersion + " mcu version " + remoteMcuVersion);
        return localFirmwareVersion == remoteFirmwareVersion
                && localMcuVersion == remoteMcuVersion;
    }

    /**
     * startDownload runs on a new thread. It downloads the firmware first and then the MCU only if
     * the firmware succeeded; when neither is available it reports failure. A combined or
     * firmware-only success is broadcast at once, while an MCU-only success goes through
     * messageHandler 500 ms later.
     */
    public void startDownload() {
        new Thread() {
            @Override
            public void run() {
                boolean result = false;

                if (firmwareUpdateAvailable) {
                    result = downloadFirmware();
                    if (result && mcuUpdateAvailable) {
                        result = downloadMcu();
                    }
                } else {
                    if(!mcuUpdateAvailable){
                        result = false;
                    } else {
                        result = downloadMcu();
                    }
                }
                if (result) {
                    if (firmwareUpdateAvailable || !mcuUpdateAvailable) {
                        Intent updateCorrect = new Intent("ACTION_UPDATE_FIRMWARE_DOWNLOAD_FINISHED");
                        updateCorrect.putExtra("type", "success");
                        appContext.sendBroadcast(updateCorrect);
                    } else {
                        messageHandler.sendEmptyMessageDelayed(1,500);
                    }
                } else {
                    Intent updateCorrect = new Intent("ACTION_UPDATE_FIRMWARE_DOWNLOAD_FINISHED");
                    updateCorrect.putExtra("type", "failed");
                    appContext.sendBroadcast(updateCorrect);
                }
            }
        }.start();
    }

    /**
     * pauseDownload only stops a loop that is already running: each download resets
     * downloadCancelled to false once the server has answered. A partial firmware file stays in
     * tempDir and is resumed by the next downloadFirmware call.
     */
    public void pauseDownload() {
        downloadCancelled = true;
    }

    /**
     * unzipFirmware extracts the newest firmware zip and then the newest MCU zip into firmwareDir,
     * recording entry names in fileNames. Only versions above 0 are unpacked. It returns false if
     * any entry failed or if a zip could not be opened, in which case the outer catch applies.
     */
    public boolean unzipFirmware() {
        boolean result = true;
        try {
            int index =0;
            if(getLocalFirmwareVersion() > 0) {
                String name = firmwareDir + "/Firmware." + getLocalFirmwareVersion() + ".zip";
                Log.d("AppUpdate", "Unzip: ___"+name);
                FileInputStream fis = new FileInputStream(name);
                ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
                ZipEntry ze = null;
                while ((ze = zis.getNextEntry()) != null) {
                    // A failing entry marks the result as failed but the rest are still extracted
                    try {
                        Log.d("AppUpdate", "Unzip =" + ze);
                        byte[] buffer = new byte[4096];
                        int count;
                        String filename = ze.getName();
                        File file = resolveInFirmwareDir(filename);
                        // The slot is taken before the entry is written, so a firmware entry that
                        // later fails to write still keeps its name in fileNames.
                        fileNames[index++] = filename;
                        File dir = new File(file.getParent());
                        if (!dir.exists()) {
                            Log.d("AppUpdate", "Unzip: mkdir");
                            dir.mkdirs();
                        }
                        FileOutputStream fout = new FileOutputStream(file);
                        BufferedOutputStream bufferOut = new BufferedOutputStream(fout, 4096);
                        while ((count = zis.read(buffer, 0, 4096)) != -1) {
                            bufferOut.write(buffer, 0, count);
                        }
                        bufferOut.flush();
                        bufferOut.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = false;
                    }
                }
                zis.close();
            }

            // index carries on from the firmware entries, so the MCU names follow them in
            // fileNames.
            if(getLocalMcuVersion() > 0){
                String mcuName = firmwareDir + "/skymcu." + getLocalMcuVersion() + ".zip";
                Log.d("AppUpdate", "Unzip: ___"+mcuName);
                FileInputStream fis = new FileInputStream(mcuName);
                ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
                ZipEntry ze = null;
                while ((ze = zis.getNextEntry()) != null) {
                    try {
                        Log.d("AppUpdate", "Unzip =" + ze);
                        byte[] buffer = new byte[4096];
                        int count;
                        String filename = ze.getName();
                        File file = resolveInFirmwareDir(filename);
                        // Unlike the firmware loop, the MCU index advances only after a successful
                        // write, so a failed MCU entry's slot is reused by the next entry.
                        fileNames[index] = filename;
                        File dir = new File(file.getParent());
                        if (!dir.exists()) {
                            Log.d("AppUpdate", "Unzip: mkdir");
                            dir.mkdirs();
                        }
                        FileOutputStream fout = new FileOutputStream(file);
                        BufferedOutputStream bufferOut = new BufferedOutputStream(fout, 4096);
                        while ((count = zis.read(buffer, 0, 4096)) != -1) {
                            bufferOut.write(buffer, 0, count);
                        }
                        bufferOut.flush();
                        bufferOut.close();
                        index++;
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = false;
                    }

                }
                zis.close();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * startApkDownload uses apkName from the last handleAppUpdateJson call, so checkAppUpdate must
     * have parsed the app JSON first; otherwise the URL ends in "null".
     */
    public void startApkDownload() {
        ApkDownloader downloader = new ApkDownloader(appContext);
        downloader.download(apkBaseUrl + apkName, apkName);
    }

    /**
     * startUpgrade runs on a new thread. It opens the transfer, starts the watchdog, unzips the
     * files, then for each file asks the device for its resume offset, starts the file, streams
     * the data and waits for the finish acknowledgement. Every failure goes through
     * sendTransferFailed, and full success sends UPGRADE_FINISH, whose acknowledgement calls
     * onUpgradeFinished.
     */
    public void startUpgrade() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // socketDisconnected is cleared after startTransfer, so a disconnect from an
                    // earlier session does not end this session's waits at once. The three-second
                    // sleep gives the connection time before the first command.
                    commandSender.startTransfer();
                    socketDisconnected = false;
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    sendTransferFailed("socket_connect_failed");
                    e.printStackTrace();
                    return;
                }
                // Treat the transfer as disconnected if it has not finished within three minutes
                cancelTransferTimer();
                transferFinished = false;
                // Keeping the timer in a field lets onUpgradeFinished and sendTransferFailed
                // cancel it when the upgrade ends before three minutes.
                Timer timer = new Timer();
                transferTimer = timer;
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!transferFinished) {
                            socketDisconnected = true;
                        }
                    }
                }, 180000L);

                if (unzipFirmware()) {
                    Intent stopPlayingVideo = new Intent();
                    stopPlayingVideo.setAction("ACTION_STOP_RECORDING");
                    appContext.sendBroadcast(stopPlayingVideo);

                    // lastErrno and the flag are cleared before the command goes out, so only this
                    // command's acknowledgement can satisfy the wait.
                    lastErrno = null;
                    upgradeStartAckReceived = false;
                    commandSender.sendTransferCommand("CMD_REMOTE_UPGRADE UPGRADE_START", false);
                    waitForUpgradeStartAck();
                    if (socketDisconnected) {
                        sendTransferFailed("pause");
                        return;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // A prefix check is used, so an error text that starts with ERRNO_NONE and
                    // carries more text still counts as success.
                    if (!lastErrno.startsWith("ERRNO_NONE")) {
                        Log.d("AppUpdate", "run: ===== err is " + lastErrno);
                        sendTransferFailed(lastErrno);
                        return;
                    }
                    int i = 0;
                    String filename = null;
                    int fileCount = 0;
                    // Only the leading non-null entries count. For example, two firmware files and
                    // one MCU file give three; a null in slot 0 gives zero files.
                    while (fileCount < fileNames.length && fileNames[fileCount] != null) {
                        fileCount++;
                    }
                    for (i = 0; i < fileCount; i++) {
                        if (fileNames[i].startsWith("skymcu") && fileNames[i].endsWith(".bin")) {
                            filename = "skymcu.bin";
                        } else {
                            filename = fileNames[i];
                        }

                        // The pending flag is raised before the request, and messageHandler clears
                        // it after storing the offset in fileSizes, which the next lines read.
                        fileInfoPending = true;
                        commandSender.sendTransferCommand("CMD_REMOTE_UPGRADE FILE_INFO_GET FILENAME:" + filename, false);
                        waitForFileInfoAck();
                        if(socketDisconnected){
                            sendTransferFailed("pause");
                            return;
                        }

                        lastErrno = null;
                        fileStartAckReceived = false;
                        // RFBP:0 asks for a fresh start and RFBP:1 for a resume. For example, if
                        // the device reports 7600 bytes whose CRC matches the local file, RFBP:1
                        // is sent and transferFirmware skips those 7600 bytes.
                        if ((long)0 == (long)fileSizes.get(filename)) {
                            commandSender.sendTransferCommand("CMD_REMOTE_UPGRADE TRANSFER_FILE_START FILENAME:" + filename + " RFBP:0", false);
                        } else {
                            commandSender.sendTransferCommand("CMD_REMOTE_UPGRADE TRANSFER_FILE_START FILENAME:" + filename + " RFBP:1", false);
                        }
                        waitForFileStartAck();
                        if(socketDisconnected){
                            Log.d("AppUpdate", "run: ======== is pause transfer ");
                            commandSender.sendTransferCommand("CMD_REMOTE_UPGRADE TRANSFER_FILE_ABORT FILENAME:" + filename, false);
                            sendTransferFailed("pause");
                            return;
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (!lastErrno.startsWith("ERRNO_NONE")) {
                            Log.d("AppUpdate", "run: ===== err is " + lastErrno);
                            commandSender.sendTransferCommand("CMD_REMOTE_UPGRADE TRANSFER_FILE_ABORT FILENAME:" + filename, false);
                            sendTransferFailed(lastErrno);
                            return;
                        }


                        fileFinishAckReceived = false;
                        // The entry name is passed, not the device name, because transferFirmware
                        // opens the local file by that name and maps it to the device name itself.
                        if(transferFirmware(fileNames[i])) {
                            commandSender.sendTransferCommand("CMD_REMOTE_UPGRADE TRANSFER_FILE_FINISH FILENAME:" + filename, false);
                        } else {
                            commandSender.sendTransferCommand("CMD_REMOTE_UPGRADE TRANSFER_FILE_ABORT FILENAME:" + filename, false);
                            sendTransferFailed("start_error");
                            return;
                        }

                        Log.d("AppUpdate", "startTransferFirmware: ========== finished ====== !!!!!!!!!!!!!!!!!");
                        // A disconnect here aborts the file and breaks out with i still pointing
                        // at it, which sends the upgrade to the length_error branch below.
                        waitForFileFinishAck();
                        if(socketDisconnected){
                            commandSender.sendTransferCommand("CMD_REMOTE_UPGRADE TRANSFER_FILE_ABORT FILENAME:" + filename, false);
                            break;
                        }

                    }
                    // i reaches fileCount only when the loop completes without a break. With zero
                    // files it is 0 == 0, so UPGRADE_FINISH is sent without any data.
                    if (fileCount == i) {
                        Log.d("AppUpdate", "startTransferFirmware: =================== transfer success !!!!!!!!!!!!!!!!");
                        commandSender.sendTransferCommand("CMD_REMOTE_UPGRADE UPGRADE_FINISH", false);
                    } else {
                        Log.d("AppUpdate", "my__startTransferFirmware: ==================  transfer failed !!!!!!!!!! failed name = " + filename);
                        sendTransferFailed("length_error");
                    }

                } else {
                    sendTransferFailed("unzip_error");
                }
            }
        }.start();
    }

    /**
     * onUpgradeFinished is called from ackReceiver on the main thread. Marking the transfer
     * finished first stops the watchdog, if it still fires, from flagging a disconnect.
     */
    private void onUpgradeFinished() {
        transferFinished = true;
        cancelTransferTimer();
        Intent intent = new Intent("ACTION_FIRMWARE_TRANSFER_FINISHED");
        appContext.sendBroadcast(intent);
        commandSender.closeTransfer();
    }

    /**
     * The volatile field is read once into a local, so the null check and the cancel act on the
     * same timer even if another thread replaces it in between.
     */
    private void cancelTransferTimer() {
        Timer timer = transferTimer;
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * sendTransferFailed cancels the watchdog, tells the device to abort the upgrade, undoes the
     * stop-recording broadcast, sends CMD_Control_Onkey_Respond:On, reports the reason in the
     * "error" extra and closes the transfer. The reasons used are socket_connect_failed, pause,
     * start_error, length_error, unzip_error and the device's own error text.
     */
    private void sendTransferFailed(String reason) {
        transferFinished = false;
        cancelTransferTimer();
        commandSender.sendTransferCommand("CMD_REMOTE_UPGRADE UPGRADE_ABORT", false);

        Intent stopPlayingVideo = new Intent();
        stopPlayingVideo.setAction("ACTION_START_RECORDING");
        appContext.sendBroadcast(stopPlayingVideo);
        commandSender.sendTransferCommand("CMD_Control_Onkey_Respond:On", false);

        Intent intent = new Intent("ACTION_FIRMWARE_TRANSFER_FAILED");
        intent.putExtra("error", reason);
        appContext.sendBroadcast(intent);
        commandSender.closeTransfer();
    }

    /**
     * downloadFirmware refetches the firmware JSON so firmwareName and the version match the
     * server, then requests the rest of the file with a Range header. Only a 206 Partial Content
     * reply is accepted, so a server that ignores the range and answers 200 counts as a failure.
     */
    private boolean downloadFirmware() {
        if (!fetchFirmwareInfo()) {
            return false;
        }
        long finished = 0;
        String version = "" + getRemoteFirmwareVersion();
            Log.d("AppUpdate", "FirmwareUpdateCheck: ============ connect dowmload firmware");
            URL url = null;
            HttpURLConnection connection = null;
            RandomAccessFile raf = null;
            InputStream inputStream = null;
            try {
                url = new URL(firmwareBaseUrl+firmwareName);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // Resume from a partial download of the same version
                if(findResumableDownload()) {
                    finished = downloadedBytes;
                }
                connection.setRequestProperty("Range", "bytes=" + finished + "-");
                if (connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                    downloadCancelled = false;
                    // total counts the bytes already on disk. For example, 1,000,000 bytes resumed
                    // plus a content length of 500,000 gives 1,500,000, so progress starts at 66
                    // percent.
                    long total = finished + connection.getContentLength();
                    Log.d("AppUpdate", "FirmwareUpdateCheck: ============ start download firmware = " + connection.getContentLength());
                    File saveFile = new File(tempDir, "Firmware."+version+".zip");
                    // Mode "rwd" writes file content synchronously, and the seek appends after the
                    // bytes kept from the earlier attempt.
                    raf = new RandomAccessFile(saveFile, "rwd");
                    raf.seek(finished);
                    inputStream = connection.getInputStream();
                    byte[] buffer = new byte[1024 * 4];
                    int len = -1;
                    Intent intent = new Intent();
                    intent.setAction("ACTION_UPDATE_FIRMWARE_DOWNLOAD_PROGRESS");
                    while ((len = inputStream.read(buffer)) != -1) {
                        Log.d("AppUpdate", "FirmwareUpdateCheck: =========== len = " + len);
                        raf.write(buffer, 0, len);
                        finished += len;

                        intent.putExtra("finished", (int)(100 * finished / total));
                        appContext.sendBroadcast(intent);

                        Log.d("AppUpdate", "FirmwareUpdateCheck: =========== finished " + finished + " " + 100 * finished / total);
                        if (downloadCancelled) {
                            Log.d("AppUpdate", "FirmwareUpdateCheck: ============= stop download");
                            closeStreams(connection, raf, inputStream);
                            return false;
                        }
                    }
                    Log.d("AppUpdate", "FirmwareUpdateCheck: ============ download end");
                    closeStreams(connection, raf, inputStream);
                    // Only a byte count exactly equal to the expected total moves the zip into
                    // firmwareDir. A short read leaves it in tempDir, where the next attempt can
                    // resume it.
                    if(finished == total){
                        moveToFirmwareDir(saveFile);
                        downloadCancelled = true;
                        return true;
                    } else {
                        downloadCancelled = true;
                        return false;
                    }


                } else {
                    return false;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                downloadCancelled = true;
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                closeStreams(connection, raf, inputStream);
                downloadCancelled = true;
                return false;
            }
    }

    /**
     * downloadMcu always requests from byte 0 and writes from the start of the temp file; it still
     * requires a 206 reply to the Range header.
     */
    private boolean downloadMcu() {
        if (!fetchFirmwareInfo()) {
            return false;
        }
        long finished = 0;
        String version = "" + remoteMcuVersion;
        Log.d("AppUpdate", " ============ connect dowmload mcu");
        URL url = null;
        HttpURLConnection connection = null;
        RandomAccessFile raf = null;
        InputStream inputStream = null;
        try {
            url = new URL(firmwareBaseUrl+mcuName);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Range", "bytes=" + finished + "-");
            if (connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                downloadCancelled = false;
                long total = finished + connection.getContentLength();
                Log.d("AppUpdate", "============ start download mcu = " + connection.getContentLength());
                File saveFile = new File(tempDir, "skymcu."+version+".zip");
                raf = new RandomAccessFile(saveFile, "rwd");
                inputStream = connection.getInputStream();
                byte[] buffer = new byte[1024 * 4];
                int len = -1;
                Intent intent = new Intent();
                intent.setAction("ACTION_UPDATE_FIRMWARE_DOWNLOAD_PROGRESS");
                while ((len = inputStream.read(buffer)) != -1) {
                    Log.d("AppUpdate", "FirmwareUpdateCheck: =========== len = " + len);
                    raf.write(buffer, 0, len);
                    finished += len;

                    intent.putExtra("finished", (int)(100 * finished / total));
                    appContext.sendBroadcast(intent);

                    Log.d("AppUpdate", "FirmwareUpdateCheck: =========== finished " + finished + " " + 100 * finished / total);
                    if (downloadCancelled) {
                        Log.d("AppUpdate", "FirmwareUpdateCheck: ============= stop download");
                        closeStreams(connection, raf, inputStream);
                        return false;
                    }
                }
                Log.d("AppUpdate", "FirmwareUpdateCheck: ============ download end");
                closeStreams(connection, raf, inputStream);
                if(finished == total){
                    moveToFirmwareDir(saveFile);
                    downloadCancelled = true;
                    return true;
                } else {
                    downloadCancelled = true;
                    return false;
                }
            } else {
                return false;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            downloadCancelled = true;
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            closeStreams(connection, raf, inputStream);
            downloadCancelled = true;
            return false;
        }
    }

    /**
     * checkAppUpdate returns true only when a newer app version is offered. Without a usable
     * network it broadcasts ACTION_CAN_NOT_UPDATE_APP; a fetch exception returns false without any
     * broadcast.
     */
    private boolean checkAppUpdate() {
        Intent intent = new Intent();

        if(!isNetworkAvailable()){
            Log.d("AppUpdate", "AppUpdateConnectionGet: =========== can not connect to app update");
            intent.setAction("ACTION_CAN_NOT_UPDATE_APP");
            appContext.sendBroadcast(intent);
            return false;
        }
        HttpURLConnection connection;

        try {
            StringBuilder sb = new StringBuilder();
            URL url = new URL(appUpdateJsonUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.connect();
            int resCode = connection.getResponseCode();
            // On a non-200 reply the body stays empty, so handleAppUpdateJson fails to parse it
            // and broadcasts that no new version exists.
            if (resCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    String info = new String(buffer,0,len,"utf-8");
                    sb.append(info);
                }
                inputStream.close();
            }

           return handleAppUpdateJson(sb.toString());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * isNetworkAvailable is static but reads appContext, so init must have run. It can block for
     * about five seconds while pinging, so the callers here run it on background threads. Mobile
     * data counts as available without a probe, and any other network type counts as unavailable.
     */
    public static boolean isNetworkAvailable(){
        boolean available = false;
        mobileNetwork = false;
        ConnectivityManager connMgr = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        Log.d("AppUpdate", "onClick: ============= info "+networkInfo);
        if(networkInfo != null && networkInfo.isConnected()){
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                // Wi-Fi may be connected without internet access, so probe with a ping
                try {
                    final Process process = Runtime.getRuntime().exec("ping -c 1 -w 3 www.baidu.com");
                    // The timer destroys the ping process after five seconds, so waitFor cannot
                    // hang even if ping ignores its own three-second limit.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            process.destroy();
                        }
                    }, 5000);
                    int status = process.waitFor();
                    timer.cancel();
                    Log.d("AppUpdate", "checkWifi: ===== status baidu2 = " + status);
                    // ping exits with status 0 only when a reply arrived; a destroyed process
                    // exits with another status.
                    if (status == 0) {
                        available = true;
                    }
                    process.destroy();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                available = true;
                mobileNetwork = true;
            }


        }
        return available;
    }

    // Logs the debuggable flag but always reports a release build
    private boolean isDebugBuild(Context context) {
        boolean curDebug = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            curDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            Log.d("AppUpdate", "ApplicationInfo curDebug " + curDebug);
        } catch (Exception e) {
            Log.e("AppUpdate", "judge isDebug failed");
        }
        return false;
    }

    /**
     * parseFirmwareJson copies every field from each array entry, so the last entry wins. The
     * firmware counts as updatable when remote >= local but is marked available only when strictly
     * newer. For example, local firmware 5 and remote 5, with local MCU 3 and remote 4, give true
     * with only mcuUpdateAvailable set.
     */
    private boolean parseFirmwareJson(String json) {
        Log.d("AppUpdate", "checkFirmwareVersion: =====");
        String versionCode = null;
        String mcuVersion = null;
        boolean canUpdate = false;

        firmwareUpdateAvailable = false;
        mcuUpdateAvailable = false;

        try {
            JSONArray array = new JSONArray(json);
            for(int index=0; index<array.length(); index++){
                JSONObject object = array.getJSONObject(index);
                versionCode = object.getString("software_version");
                firmwareName = object.getString("firmware_name");
                firmwareSize = object.getInt("firmware_size");
                mcuVersion = object.getString("mcu_version");
                mcuName = object.getString("mcu_name");
                mcuSize = object.getInt("mcu_size");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The version string must be a plain integer; parseInt is not guarded, and any other text
        // throws NumberFormatException to the caller.
        if (versionCode != null) {
            remoteFirmwareVersion = Integer.parseInt(versionCode);
            if (remoteFirmwareVersion >= getLocalFirmwareVersion()) {
                if(remoteFirmwareVersion > getLocalFirmwareVersion()){
                    firmwareUpdateAvailable = true;
                }
                canUpdate = true;
            }
        }

        if (mcuVersion != null) {
            remoteMcuVersion = Integer.parseInt(mcuVersion);
            if (remoteMcuVersion > getLocalMcuVersion()){
                canUpdate = true;
                mcuUpdateAvailable = true;
            }
        }
        return canUpdate;
    }

    /**
     * handleAppUpdateJson keeps the last entry's values. Every entry must have a "device" key,
     * because getString throws when it is missing even though the value is discarded. It
     * broadcasts either an update offer carrying "build <version>" or ACTION_NO_APP_NEW_VERSION.
     */
    private boolean handleAppUpdateJson(String json) {
        String userId = null;
        String hardware = null;
        String version = null;
        try {
            JSONArray array = new JSONArray(json);
            for (int index = 0; index < array.length(); index++)
            {
                JSONObject object = array.getJSONObject(index);
                object.getString("device");
                userId = object.getString("user_id");
                hardware = object.getString("hardware_version");
                version = object.getString("software_version");
                apkName = object.getString("apk_name");
                latestAppVersion = version;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (checkUserAndHardware(userId, hardware) && isNewerAppVersion(version))
        {
            Intent intent = new Intent();
            // The action depends on mobileNetwork from the most recent isNetworkAvailable call, so
            // the user can be told the download would use mobile data.
            intent.setAction(mobileNetwork ? "ACTION_CAN_UPDATE_MOBILE_TYPE" : "ACTION_CAM_UPDATE_APP");
            intent.putExtra("version", "build "+version);
            appContext.sendBroadcast(intent);
            return true;
        }
        else{
            Intent intent = new Intent();
            intent.setAction("ACTION_NO_APP_NEW_VERSION");
            appContext.sendBroadcast(intent);
            return false;
        }
    }

    /**
     * isNewerAppVersion compares the remote version numerically with getAppVersionCode. For
     * example, "22" against 21 is true, "21" is false, and null is false.
     */
    private boolean isNewerAppVersion(String versionCode) {
        if (versionCode != null) {
            int remoteVersion = Integer.parseInt(versionCode);
            int version = getAppVersionCode();
            if (remoteVersion > version) {
                return true;
            }
        }
        
        return false;
    }

    /**
     * getAppVersionCode returns the fixed value 21 instead of reading the installed package, so
     * only a remote version above 21 counts as newer.
     */
    private int getAppVersionCode() {
        return 21;
    }

    /**
     * ApkDownloader is an inner class because installApk reads the outer apkName. download queues
     * the request and registers completeReceiver; the first completion broadcast unregisters the
     * receiver and checks this download's status by downloadId.
     */
    public class ApkDownloader {
        private Context context;
        private long downloadId;
        private DownloadManager downloadManager;
        private BroadcastReceiver completeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver unregisters itself on the first broadcast it gets, so the status is
                // checked exactly once per download call.
                ApkDownloader.this.context.unregisterReceiver(this);
                checkDownloadStatus();
            }
        };

        public ApkDownloader(Context context) {
            this.context = context;
        }

        /**
         * checkDownloadStatus installs the APK on success and shows a toast on failure. Paused,
         * pending and running states do nothing, and no receiver remains to check again.
         */
        private void checkDownloadStatus() {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);

            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (status) {
                    case DownloadManager.STATUS_FAILED:
                        Toast.makeText(context, R.string.download_failed, Toast.LENGTH_SHORT).show();
                        break;
                    case DownloadManager.STATUS_PAUSED:
                        break;
                    case DownloadManager.STATUS_PENDING:
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        installApk();
                        break;
                    default:
                        break;
                }
            }

            cursor.close();
        }

        private void installApk() {
            File file = new File(context.getExternalFilesDir("LANDWINDDVR"), apkName);

            Intent installIntent;
            // From Android N on, file URIs may not be passed to another app, so the APK is shared
            // as a content URI through FileProvider with read permission granted. The authority
            // string must match the provider declared for the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(context, "com.dorlavia.landwind.dvr.fileprovider", file);
                installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");

            } else {
                installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(installIntent);


        }

        /**
         * download stores the APK in the app's external files directory under LANDWINDDVR, which
         * is the path installApk opens.
         */
        public void download(String url, String name) {

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // Roaming is not allowed, so on a roaming connection DownloadManager holds the
            // download until another network is available.
            request.setAllowedOverRoaming(false);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            try {
                request.setTitle(context.getString(R.string.sky_app_name));
            } catch (Exception e) {
                Log.e("AppUpdate", "setTitle failed");
            }
            request.setDescription("Apk Downloading");
            request.setVisibleInDownloadsUi(true);

            request.setDestinationInExternalFilesDir(context, "LANDWINDDVR", name);

            // An older file with the same name is deleted first, so the new download is stored
            // under exactly the name that installApk opens.
            File tmpFile = new File(context.getExternalFilesDir("LANDWINDDVR"), name);
            if(tmpFile.exists()){
                tmpFile.delete();
            }
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadId = downloadManager.enqueue(request);
            context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

}
