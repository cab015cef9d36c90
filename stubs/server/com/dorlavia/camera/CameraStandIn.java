// Stand-in for the dash camera (a device, not rebuilt): listens on loopback where SocketCommander
// connects (commands 8888, heartbeat 8000, transfer 12306) and serves its files over HTTP with Range.
// It speaks the $SKY framing and answers each command from its own state. Used by the tests.
package com.dorlavia.camera;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike a real dash camera, this class captures nothing. Its card state, clock, Wi-Fi details and
 * settings are only the public fields below. They change only when a received command or an
 * outside caller sets them, and each stored file holds exactly the bytes it was given.
 */
public class CameraStandIn implements Closeable {
    public volatile boolean recording = true;
    /** Mount, RW, Unmount, Readonly or Error. */
    public volatile String sdcard = "RW";
    public volatile String ssid = "CAMERA-01";
    public volatile String password = "12345678";
    public volatile String wifiMode = "AP";
    /** True while the SD card is being formatted. */
    public volatile boolean formatting;
    /** True once an uploaded OTA package was acknowledged and the device told to apply it. */
    public volatile boolean otaApplying;
    public final Map<String, String> settings = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** name -> content; names yyyyMMdd_HHmmss[_R][_lock].mp4 or .jpg */
    public final Map<String, byte[]> files = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());
    public final List<String> received = new CopyOnWriteArrayList<String>();
    /** Files it lists but can't read from its card: asked for, they answer 404. */
    public final Set<String> unreadable = Collections.synchronizedSet(new HashSet<String>());
    /** The Range headers of the file requests it served, in order. */
    public final List<String> ranges = new CopyOnWriteArrayList<String>();
    /** A pause after each 4 KB it serves, as a slow Wi-Fi link. */
    public volatile int httpDelayMillis;
    /** The link drops once: the next file served ends after this many bytes (0: whole files). */
    public volatile int cutAfterBytes;
    /** The link stalls: each file served stops after this many bytes until this is set back to 0. */
    public volatile int holdAtBytes;
    /** Firmware files taken on the transfer port: wire name -> bytes received so far. */
    public final Map<String, ByteArrayOutputStream> upgrade = Collections.synchronizedMap(new LinkedHashMap<String, ByteArrayOutputStream>());
    public volatile boolean upgradeFinished;
    /** The rear camera: On, Off or Error. */
    public volatile String rear = "On";
    /** The camera whose live stream is sent at /live.ts (Front, Rear), or null: the stream ends. */
    public volatile String live;
    /** Until the clock is set the device refuses the live stream (NoSetTime). */
    public volatile boolean clockSet = true;
    public volatile boolean lockBusy;

    private final List<ServerSocket> servers = new ArrayList<ServerSocket>();
    private final List<OutputStream> clients = new CopyOnWriteArrayList<OutputStream>();
    private final List<Socket> accepted = new CopyOnWriteArrayList<Socket>();

    public CameraStandIn(String host, int httpPort) throws IOException {
        resetSettings();
        InetAddress address = InetAddress.getByName(host);
        listen(address, 8888, true);
        listen(address, 12306, true);
        listen(address, 8000, false);
        final ServerSocket http = bind(address, httpPort);
        thread(() -> { while (!http.isClosed()) { Socket s = http.accept(); thread(() -> serveHttp(s)); } });
    }

    public void resetSettings() {
        String[][] values = {{"Language", "EN"}, {"DataStamp", "ON"}, {"VoiceBroadcast", "ON"}, {"RecordAudio", "ON"},
                {"KeyTip", "ON"}, {"PakingMonitor", "OFF"}, {"3DNR", "OFF"}, {"Calibration", "OFF"}, {"ColloLevel", "Middle"},
                {"Exposure", "0"}, {"WhiteBalance", "Auto"}, {"Frequency", "50HZ"}, {"SDCapacity", "SD-30436"},
                {"Time", "2024-01-01 12:00:00"}, {"Version", "DVR_CAMS1.21"}};
        for (String[] v : values) settings.put(v[0], v[1]);
    }

    private ServerSocket bind(InetAddress address, int port) throws IOException {
        // A listener closed while its accept() was blocked is let go only as that thread leaves
        // accept(), so binding right after a power-off may have to wait a moment.
        for (int tries = 1; ; tries++) {
            ServerSocket server = new ServerSocket();
            server.setReuseAddress(true);
            try {
                server.bind(new InetSocketAddress(address, port));
                servers.add(server);
                return server;
            } catch (BindException e) {
                if (tries == 50) throw e;
                try { Thread.sleep(100); } catch (InterruptedException i) { throw e; }
            }
        }
    }

    private void listen(InetAddress address, int port, final boolean framed) throws IOException {
        final ServerSocket server = bind(address, port);
        thread(() -> {
            while (!server.isClosed()) {
                Socket s = server.accept();
                accepted.add(s);
                if (server.isClosed()) { // taken while closing: close() may have passed it by
                    s.close();
                    return;
                }
                thread(() -> {
                    InputStream in = s.getInputStream();
                    OutputStream out = s.getOutputStream();
                    if (!framed) { // heartbeat: echo
                        byte[] b = new byte[1024];
                        for (int n; (n = in.read(b)) > 0; ) { out.write(b, 0, n); out.flush(); }
                        return;
                    }
                    clients.add(out);
                    DataInputStream data = new DataInputStream(in);
                    while (true) {
                        byte[] magic = new byte[4];
                        data.readFully(magic);
                        int len = data.readInt();
                        byte[] payload = new byte[len - 4];
                        data.readFully(payload);
                        data.readFully(new byte[4]);
                        if (new String(payload, StandardCharsets.ISO_8859_1).startsWith(DATA_START)) transferData(out, payload);
                        else answer(out, new String(payload, StandardCharsets.UTF_8));
                    }
                });
            }
        });
    }

    /** Sends an unsolicited message to every command client (e.g. CMD_Control_Sdcard_Readonly). */
    public void push(String text) {
        for (OutputStream out : clients) {
            try { send(out, text); } catch (IOException e) { clients.remove(out); }
        }
    }

    /** The device's power key: it says so to the app and takes no new connections. */
    public void powerOff() throws IOException {
        push("CMD_Onkey_Power:Off");
        for (ServerSocket s : servers) s.close();
    }

    /** The SD card changes state (Mount, Unmount, Readonly, Error); the device reports it. */
    public void sdcardChanged(String state) {
        sdcard = state;
        push("CMD_Control_Sdcard_" + state);
    }

    /** An OTA package has reached the device: it acknowledges the upload to the app. */
    public void otaUploaded() {
        push("CMD_ACK_OTA_Upload_Success");
    }

    /** A new recording or photo on the card: the device tells the app. */
    public void addFile(String name, byte[] content) {
        files.put(name, content);
        push("CMD_CAMFILE_RENAME DELETE:NULLADD:" + entry(name) + "END");
    }

    private String entry(String name) {
        String t = name.endsWith(".jpg") ? "picture" : name.contains("_lock") ? "lock" : "normal";
        return "NAME:" + name + "TYPE:" + t + "PATH:/" + t + "FORM:" + (name.contains("_R") ? "rear" : "front")
                + "SIZE:" + files.get(name).length + "COUNT:" + files.size();
    }

    private static final String DATA_START = "CMD_REMOTE_UPGRADE TRANSFER_DATA_START ";

    /** A firmware chunk: "... FILENAME:f CRC:c DATA_LEN:n DATA:" and n raw bytes; kept if its CRC matches. */
    private void transferData(OutputStream out, byte[] payload) throws IOException {
        String head = new String(payload, StandardCharsets.ISO_8859_1);
        head = head.substring(0, head.indexOf("DATA:", head.indexOf("DATA_LEN:") + 9) + 5);
        String name = field(head, "FILENAME:");
        int len = Integer.parseInt(field(head, "DATA_LEN:"));
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(payload, head.length(), len);
        boolean ok = crc.getValue() == Long.parseLong(field(head, "CRC:"));
        if (ok) upgrade.get(name).write(payload, head.length(), len);
        send(out, "CMD_REMOTE_UPGRADE_ACK TRANSFER_DATA_START FILENAME:" + name + " ERRNO:" + (ok ? "ERRNO_NONE" : "ERRNO_CRC_ERROR"));
    }

    private static String field(String text, String key) {
        int at = text.indexOf(key) + key.length();
        int end = text.indexOf(' ', at);
        return text.substring(at, end < 0 ? text.length() : end);
    }

    private void answer(OutputStream out, String cmd) throws IOException {
        received.add(cmd);
        String sdError = sdcard.equals("Unmount") ? "ERRNO_SD_NO" : sdcard.equals("Readonly") ? "ERRNO_SD_READONLY"
                : sdcard.equals("Error") ? "ERRNO_SD_ERROR" : "ERRNO_NONE";
        if (cmd.equals("CMD_REMOTE_UPGRADE UPGRADE_START")) {
            send(out, "CMD_REMOTE_UPGRADE_ACK UPGRADE_START ERRNO:" + sdError);
        } else if (cmd.startsWith("CMD_REMOTE_UPGRADE FILE_INFO_GET ")) {
            String name = field(cmd, "FILENAME:");
            ByteArrayOutputStream got = upgrade.get(name);
            byte[] have = got == null ? new byte[0] : got.toByteArray();
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(have);
            send(out, "CMD_REMOTE_UPGRADE_ACK FILE_INFO_GET FILENAME:" + name + " SIZE:" + have.length + " CRC:" + crc.getValue() + " ERRNO:ERRNO_NONE");
        } else if (cmd.startsWith("CMD_REMOTE_UPGRADE TRANSFER_FILE_START ")) {
            String name = field(cmd, "FILENAME:");
            if (cmd.endsWith("RFBP:0") || !upgrade.containsKey(name)) upgrade.put(name, new ByteArrayOutputStream());
            send(out, "CMD_REMOTE_UPGRADE_ACK TRANSFER_FILE_START FILENAME:" + name + " ERRNO:" + sdError);
        } else if (cmd.startsWith("CMD_REMOTE_UPGRADE TRANSFER_DATA_FINISH ")) {
            send(out, "CMD_REMOTE_UPGRADE_ACK TRANSFER_DATA_FINISH FILENAME:" + field(cmd, "FILENAME:"));
        } else if (cmd.startsWith("CMD_REMOTE_UPGRADE TRANSFER_FILE_FINISH ")) {
            send(out, "CMD_REMOTE_UPGRADE_ACK TRANSFER_FILE_FINISH FILENAME:" + field(cmd, "FILENAME:"));
        } else if (cmd.equals("CMD_REMOTE_UPGRADE UPGRADE_FINISH")) {
            upgradeFinished = true;
            send(out, "CMD_REMOTE_UPGRADE_ACK UPGRADE_FINISH");
        } else if (cmd.equals("CMD_SYSTEM_GET_UPGRADE_STATUS")) {
            send(out, sdcard.equals("Unmount") ? "SYSTEM UPGRADE Check Error[NO_SDCARD]" : "SYSTEM UPGRADE Check OK");
        } else if (cmd.startsWith("CMD_DELFCAMFILENAME:") && cmd.endsWith("END")) {
            String name = cmd.substring(20, cmd.length() - 3);
            if (!files.containsKey(name)) {
                send(out, "CMD_DELFAULT:" + name);
                return;
            }
            String gone = entry(name);
            files.remove(name);
            send(out, "CMD_DELSUCCESS:" + name);
            push("CMD_CAMFILE_RENAME DELETE:" + gone + "ADD:NULLEND");
        } else if (cmd.equals("CMD_GET_ARGSETTING")) {
            StringBuilder json = new StringBuilder("{");
            synchronized (settings) {
                for (Map.Entry<String, String> e : settings.entrySet())
                    json.append(json.length() > 1 ? "," : "").append('"').append(e.getKey()).append("\":\"").append(e.getValue()).append('"');
            }
            send(out, "CMD_ACK_GET_ARGSETTING" + json + "}");
        } else if (cmd.equals("CMD_ARGSETTINGReset_factory")) {
            resetSettings();
        } else if (cmd.equals("CMD_ARGSETTINGFormat:Format")) {
            files.clear();
            send(out, "CMD_GET_ACK_FORMAT_STATUS_FINISH");
        } else if (cmd.equals("CMD_OTA_Update")) {
            otaApplying = true;
        } else if (cmd.equals("CMD_ARGSETTINGWIFI_TROUGHPUT_TEST")) {
            send(out, "CMD_ACK_WIFI_TROUGHPUT_TEST_SUCCESS");
        } else if (cmd.startsWith("CMD_ARGSETTING") && cmd.contains(":")) {
            String key = cmd.substring("CMD_ARGSETTING".length(), cmd.indexOf(':'));
            settings.put(key, cmd.substring(cmd.indexOf(':') + 1));
        } else if (cmd.equals("CMD_GETWIFI")) {
            send(out, "CMD_WIFI_INFOWIFINAME:" + ssid + "WIFIPASSWORD:" + password + "MODE:" + wifiMode + "END");
        } else if (cmd.startsWith("CMD_SETWIFI:WIFINAME:")) {
            String rest = cmd.substring("CMD_SETWIFI:WIFINAME:".length());
            ssid = rest.substring(0, rest.indexOf("PASSWD:"));
            password = rest.substring(rest.indexOf("PASSWD:") + 7);
        } else if (cmd.equals("CMD_GET_Control_Recording:state")) {
            send(out, recording ? "CMD_ACK_GET_Control_Recording_BUSY" : "CMD_ACK_GET_Control_Recording_IDLE");
        } else if (cmd.startsWith("CMD_Control_Recording:")) {
            recording = cmd.endsWith("on");
            if (!recording) send(out, "CMD_Control_Recording_Off_SYNC");
        } else if (cmd.equals("CMD_GET_FORMAT_STATUS")) {
            send(out, sdcard.equals("Unmount") ? "CMD_GET_ACK_FORMAT_STATUS_NOSDCard"
                    : formatting ? "CMD_GET_ACK_FORMAT_STATUS_BUSY" : "CMD_GET_ACK_FORMAT_STATUS_IDLE");
        } else if (cmd.equals("CMD_GET_Sdcard_Status")) {
            send(out, "CMD_Control_Sdcard_Status_" + sdcard);
        } else if (cmd.equals("CMD_SYSTEM_Fsck_SDCard")) {
            thread(() -> { // the check takes the device a moment
                try { Thread.sleep(500); } catch (InterruptedException e) { return; }
                boolean ok = !sdcard.equals("Unmount");
                if (ok) sdcard = "RW";
                send(out, "CMD_Fsck_SDCard:" + (ok ? "OK" : "Fail"));
            });
        } else if (cmd.startsWith("CMD_GETFCAMFILETYPE:")) {
            String type = cmd.substring(cmd.indexOf(':') + 1);
            synchronized (files) {
                for (Map.Entry<String, byte[]> e : files.entrySet()) {
                    String name = e.getKey();
                    String t = name.endsWith(".jpg") ? "picture" : name.contains("_lock") ? "lock" : "normal";
                    if (!t.equals(type)) continue;
                    send(out, "CMD_GETCAMFILENAME:" + name + "TYPE:" + t + "PATH:/" + t + "FORM:" + (name.contains("_R") ? "rear" : "front")
                            + "SIZE:" + e.getValue().length + "DAY:" + name.substring(0, 8) + "TIME:" + name.substring(9, 15) + "COUNT:" + files.size() + "END");
                }
            }
            send(out, "CMD_ACK_GETCAMFILE");
        } else if (cmd.startsWith("CMD_RTP_TS_TRANS_START:")) {
            if (clockSet) live = cmd.substring(cmd.indexOf(':') + 1);
            send(out, clockSet ? "CMD_ACK_START_TS_LIVE" : "CMD_ACK_START_TS_LIVE_ERROR:NoSetTime");
        } else if (cmd.equals("CMD_RTP_TS_TRANS_STOP")) {
            live = null;
        } else if (cmd.equals("CMD_GET_REAR_CAMERA_STATUS")) {
            send(out, "CMD_GET_ACK_REAR_CAMERA_STATUS:" + rear);
        } else if (cmd.equals("CMD_GET_Control_Lockvideo_Status")) {
            send(out, "CMD_GET_Control_Lockvideo_Status_" + (lockBusy ? "BUSY" : "IDLE"));
        } else if (cmd.equals("CMD_Control_Photograph")) {
            boolean ok = sdcard.equals("RW") || sdcard.equals("Mount");
            if (ok) record(".jpg");
            send(out, ok ? "CMD_Control_Photograph_OK" : "CMD_Control_Photograph_Error");
        } else if (cmd.equals("CMD_Control_Lockvideo")) {
            if (!sdcard.equals("RW") && !sdcard.equals("Mount")) {
                send(out, "CMD_Control_Lockvideo_Error");
                return;
            }
            lockBusy = true;
            send(out, "CMD_Control_Lockvideo_Start");
            thread(() -> { // the locked clip takes the device a moment
                try { Thread.sleep(1000); } catch (InterruptedException e) { return; }
                record((live != null && live.equals("Rear") ? "_R" : "") + "_lock.mp4");
                lockBusy = false;
                send(out, "CMD_Control_Lockvideo_OK");
            });
        }
    }

    /** Stores a new file named by the clock and tells the app it was added. */
    private void record(String suffix) {
        // A clip or photo taken here is 2000 zero bytes named by the host clock, not footage from
        // a sensor, so it is neither a playable MP4 nor a viewable JPEG.
        addFile(new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date()) + suffix, new byte[2000]);
    }

    /** The live stream: 100 bytes each 100 ms while the camera sends it, then the end. */
    private void streamLive(OutputStream out) throws IOException {
        String camera = live;
        if (camera == null) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            return;
        }
        out.write("HTTP/1.1 200 OK\r\nContent-Type: video/mp2t\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
        // The stream carries no video. Each 100-byte packet is filled with the first letter of the
        // camera name, so the data is not made of MPEG transport stream packets even though the
        // response is labelled video/mp2t.
        byte[] packet = new byte[100];
        Arrays.fill(packet, (byte) camera.charAt(0));
        while (camera.equals(live)) {
            out.write(packet);
            out.flush();
            try { Thread.sleep(100); } catch (InterruptedException e) { return; }
        }
    }

    private static synchronized void send(OutputStream out, String text) throws IOException {
        byte[] payload = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(new byte[]{'$', 'S', 'K', 'Y'});
        new DataOutputStream(frame).writeInt(payload.length + 4);
        frame.write(payload);
        frame.write(new byte[]{0, 0, 0, 1});
        out.write(frame.toByteArray());
        out.flush();
    }

    private void serveHttp(Socket s) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
        String request = in.readLine();
        String range = null;
        for (String line; (line = in.readLine()) != null && !line.isEmpty(); )
            if (line.toLowerCase(Locale.ROOT).startsWith("range:")) range = line.substring(6).trim();
        OutputStream out = s.getOutputStream();
        String path = request == null ? "" : request.split(" ")[1];
        if (path.equals("/live.ts")) {
            streamLive(out);
            s.close();
            return;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = unreadable.contains(name) ? null : files.get(name);
        if (range != null) ranges.add(range);
        if (body == null) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
        } else {
            int start = 0, end = body.length - 1;
            if (range != null && range.startsWith("bytes=")) {
                String[] r = range.substring(6).split("-", -1);
                start = Integer.parseInt(r[0]);
                if (!r[1].isEmpty()) end = Math.min(Integer.parseInt(r[1]), body.length - 1);
            }
            String head = (range != null ? "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + start + "-" + end + "/" + body.length + "\r\n" : "HTTP/1.1 200 OK\r\n")
                    + "Content-Length: " + (end - start + 1) + "\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            int cut = cutAfterBytes, stop = cut > 0 ? Math.min(end + 1, start + cut) : end + 1;
            cutAfterBytes = 0;
            for (int at = start; at < stop; at += 4096) {
                while (holdAtBytes > 0 && at - start >= holdAtBytes) {
                    out.flush();
                    try { Thread.sleep(20); } catch (InterruptedException e) { return; }
                }
                out.write(body, at, Math.min(4096, stop - at));
                if (httpDelayMillis > 0) {
                    out.flush();
                    try { Thread.sleep(httpDelayMillis); } catch (InterruptedException e) { break; }
                }
            }
        }
        out.flush();
        s.close();
    }

    private interface Io { void run() throws IOException; }

    private static void thread(final Io body) {
        Thread t = new Thread(() -> { try { body.run(); } catch (IOException e) { /* peer or server closed */ } });
        t.setDaemon(true);
        t.start();
    }

    @Override
    public void close() throws IOException {
        for (ServerSocket s : servers) s.close();
        for (Socket s : accepted) s.close();
    }
}
