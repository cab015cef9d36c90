// Stand-in for the dash camera (a device, not rebuilt): listens on loopback where SocketCommander
// connects (commands 8888, heartbeat 8000, transfer 12306) and serves its files over HTTP with Range.
// It speaks the $SKY framing and answers each command from its own state. Used by the tests.
package com.dorlavia.camera;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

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
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(address, port));
        servers.add(server);
        return server;
    }

    private void listen(InetAddress address, int port, final boolean framed) throws IOException {
        final ServerSocket server = bind(address, port);
        thread(() -> {
            while (!server.isClosed()) {
                Socket s = server.accept();
                accepted.add(s);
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
                        answer(out, new String(payload, StandardCharsets.UTF_8));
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

    private void answer(OutputStream out, String cmd) throws IOException {
        received.add(cmd);
        if (cmd.equals("CMD_GET_ARGSETTING")) {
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
        byte[] body = files.get(path.substring(path.lastIndexOf('/') + 1));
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
            out.write(body, start, end - start + 1);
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
