// Stand-in for the camera maker's update server (a remote service, not rebuilt): serves over HTTP, with
// Range, the firmware version list (Firmware.json), the app version list (VendorDVR.json) and the
// files they name, from a folder of its own that it fills at start. The app finds it through the
// update_url setting. Used by the tests.
package com.dorlavia.update;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UpdateStandIn implements Closeable {
    public final File folder;
    /** The request lines and Range headers it was sent, in order. */
    public final List<String> received = new CopyOnWriteArrayList<String>();
    private final ServerSocket server;
    private final Thread accepting;

    /** Publishes firmware and MCU versions and an app version, each with its files. */
    public UpdateStandIn(String host, int port, int firmwareVersion, int mcuVersion, int appVersion) throws IOException {
        folder = Files.createTempDirectory("update-stand-in").toFile();
        Random random = new Random(firmwareVersion);
        String firmware = "Firmware." + firmwareVersion + ".zip", mcu = "skymcu." + mcuVersion + ".zip";
        // The firmware and MCU packages are filled with random bytes under the expected entry
        // names, seeded by the firmware version so that a run repeats. They are not images a
        // camera could install, as the real update server's files are.
        zip(firmware, random, "Firmware" + firmwareVersion + ".img", 9000, "Firmware" + firmwareVersion + ".verify", 300);
        zip(mcu, random, "skymcu" + mcuVersion + ".bin", 2000);
        write("Firmware.json", "[{\"software_version\":\"" + firmwareVersion + "\",\"firmware_name\":\"" + firmware
                + "\",\"firmware_size\":" + new File(folder, firmware).length() + ",\"mcu_version\":\"" + mcuVersion
                + "\",\"mcu_name\":\"" + mcu + "\",\"mcu_size\":" + new File(folder, mcu).length() + "}]");
        String apk = "VendorDVR" + appVersion + ".apk";
        // The app package holds only the text "apk" and the version, not an installable APK as the
        // real update server serves.
        write(apk, "apk " + appVersion);
        write("VendorDVR.json", "[{\"device\":\"DVR\",\"user_id\":\"7\",\"hardware_version\":\"9\",\"software_version\":\""
                + appVersion + "\",\"apk_name\":\"" + apk + "\"}]");
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(host), port));
        accepting = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) { serve(s); } catch (IOException e) { /* closed */ }
            }
        });
        accepting.setDaemon(true);
        accepting.start();
    }

    /** The content of a file it serves. */
    public byte[] read(String name) throws IOException {
        return Files.readAllBytes(new File(folder, name).toPath());
    }

    private void write(String name, String text) throws IOException {
        Files.write(new File(folder, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private void zip(String name, Random random, Object... entries) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(folder, name)))) {
            for (int i = 0; i < entries.length; i += 2) {
                byte[] data = new byte[(Integer) entries[i + 1]];
                random.nextBytes(data);
                out.putNextEntry(new ZipEntry((String) entries[i]));
                out.write(data);
                out.closeEntry();
            }
        }
    }

    private void serve(Socket s) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
        String request = in.readLine();
        String range = null;
        for (String line; (line = in.readLine()) != null && !line.isEmpty(); )
            if (line.toLowerCase(Locale.ROOT).startsWith("range:")) range = line.substring(6).trim();
        received.add(request + (range == null ? "" : " " + range));
        OutputStream out = s.getOutputStream();
        String path = request == null ? "/" : request.split(" ")[1];
        File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
        if (!file.isFile()) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
        } else {
            byte[] body = Files.readAllBytes(file.toPath());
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
    }

    @Override
    public void close() throws IOException {
        server.close();
        try {
            accepting.join(5000); // the port is free once the accept has returned
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        File[] files = folder.listFiles();
        if (files != null) for (File f : files) f.delete();
        folder.delete();
    }
}
