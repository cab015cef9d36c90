/*
 * Each connection is served on its own daemon thread and subscriptions live only in memory. Unlike
 * an MQTT 3.1.1 broker, it keeps no retained messages or sessions between connections and never
 * drops a client for exceeding its keep-alive. It also handles packets sent before CONNECT instead
 * of closing the connection.
 */
package com.quarero.jmc.core.server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the car service's push server: a minimal MQTT 3.1.1 broker on loopback (CONNECT,
 * SUBSCRIBE/UNSUBSCRIBE, PUBLISH qos 0/1, PINGREQ, DISCONNECT, will messages). The app's client
 * never subscribes: like the push router, the broker sends each pushed event to every connected
 * client (a client whose subscription matches gets it once as well); client publishes go to the
 * matching subscribers.
 */
class PushBroker {

    private final ServerSocket server;
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private int packetId;

    PushBroker(String host, int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName(host));
        Thread accept = new Thread(this::accept, "push-broker");
        accept.setDaemon(true);
        accept.start();
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Client c : clients) {
            c.close();
        }
    }

    /** Number of clients that completed CONNECT. */
    int connectedClients() {
        int n = 0;
        for (Client c : clients) {
            n += c.clientId != null ? 1 : 0;
        }
        return n;
    }

    /** Pushes a message of the service to every connected client. */
    void push(String topic, String payload) {
        for (Client c : clients) {
            if (c.clientId != null) {
                c.send(topic, payload.getBytes(StandardCharsets.UTF_8), 1);
            }
        }
    }

    private void route(String topic, byte[] payload) {
        for (Client c : clients) {
            Integer qos = c.match(topic);
            if (qos != null) {
                c.send(topic, payload, qos);
            }
        }
    }

    private synchronized int nextPacketId() {
        packetId = packetId % 65535 + 1;
        return packetId;
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Client c = new Client(server.accept());
                clients.add(c);
                Thread t = new Thread(c::run, "push-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    static boolean matches(String filter, String topic) {
        String[] f = filter.split("/", -1), t = topic.split("/", -1);
        for (int i = 0; i < f.length; i++) {
            if (f[i].equals("#")) {
                return true;
            }
            if (i >= t.length || !(f[i].equals("+") || f[i].equals(t[i]))) {
                return false;
            }
        }
        return f.length == t.length;
    }

    private class Client {
        final Socket socket;
        final Map<String, Integer> subscriptions = new ConcurrentHashMap<>();
        volatile String clientId;
        String willTopic;
        byte[] willPayload;

        Client(Socket socket) {
            this.socket = socket;
        }

        Integer match(String topic) {
            Integer qos = null;
            for (Map.Entry<String, Integer> e : subscriptions.entrySet()) {
                if (matches(e.getKey(), topic)) {
                    qos = Math.max(qos == null ? 0 : qos, e.getValue());
                }
            }
            return qos;
        }

        void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int header = in.read();
                    if (header < 0) {
                        break;
                    }
                    byte[] body = new byte[remainingLength(in)];
                    in.readFully(body);
                    if (!handle(header >> 4, header & 0x0f, new DataInputStream(new java.io.ByteArrayInputStream(body)), body.length)) {
                        willTopic = null;
                        break;
                    }
                }
            } catch (IOException ignored) {
            }
            if (willTopic != null) {
                route(willTopic, willPayload);
            }
            close();
        }

        /** Returns false on DISCONNECT. */
        boolean handle(int type, int flags, DataInputStream in, int length) throws IOException {
            switch (type) {
                case 1: // CONNECT
                    readString(in);
                    in.readUnsignedByte();
                    int connectFlags = in.readUnsignedByte();
                    in.readUnsignedShort();
                    String id = readString(in);
                    if ((connectFlags & 0x04) != 0) {
                        willTopic = readString(in);
                        willPayload = new byte[in.readUnsignedShort()];
                        in.readFully(willPayload);
                    }
                    for (Client other : clients) {
                        if (other != this && id.equals(other.clientId)) {
                            other.close();
                        }
                    }
                    clientId = id;
                    // CONNACK always carries session-present 0 and return code 0, whatever
                    // protocol name, level or credentials were sent. An MQTT 3.1.1 broker refuses
                    // an unsupported protocol level with return code 1.
                    write(0x20, new byte[]{0, 0});
                    return true;
                case 3: { // PUBLISH
                    String topic = readString(in);
                    int qos = (flags >> 1) & 3;
                    int used = 2 + topic.getBytes(StandardCharsets.UTF_8).length;
                    int pid = 0;
                    if (qos > 0) {
                        pid = in.readUnsignedShort();
                        used += 2;
                    }
                    byte[] payload = new byte[length - used];
                    in.readFully(payload);
                    if (qos > 0) {
                        // A qos 2 publish also gets a PUBACK here and is routed at once. MQTT
                        // 3.1.1 answers qos 2 with PUBREC and finishes the exchange with PUBREL
                        // and PUBCOMP.
                        write(0x40, new byte[]{(byte) (pid >> 8), (byte) pid});
                    }
                    route(topic, payload);
                    return true;
                }
                case 8: { // SUBSCRIBE
                    int pid = in.readUnsignedShort();
                    ByteArrayOutputStream granted = new ByteArrayOutputStream();
                    granted.write(pid >> 8);
                    granted.write(pid);
                    int read = 2;
                    while (read < length) {
                        String filter = readString(in);
                        int qos = Math.min(in.readUnsignedByte(), 1);
                        read += 3 + filter.getBytes(StandardCharsets.UTF_8).length;
                        subscriptions.put(filter, qos);
                        granted.write(qos);
                    }
                    write(0x90, granted.toByteArray());
                    return true;
                }
                case 10: { // UNSUBSCRIBE
                    int pid = in.readUnsignedShort();
                    int read = 2;
                    while (read < length) {
                        String filter = readString(in);
                        read += 2 + filter.getBytes(StandardCharsets.UTF_8).length;
                        subscriptions.remove(filter);
                    }
                    write(0xB0, new byte[]{(byte) (pid >> 8), (byte) pid});
                    return true;
                }
                case 12: // PINGREQ
                    write(0xD0, new byte[0]);
                    return true;
                case 14: // DISCONNECT
                    return false;
                default: // PUBACK and the rest: nothing to answer
                    return true;
            }
        }

        void send(String topic, byte[] payload, int qos) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] t = topic.getBytes(StandardCharsets.UTF_8);
            body.write(t.length >> 8);
            body.write(t.length);
            body.write(t, 0, t.length);
            if (qos > 0) {
                // QoS 1 sends are never retried: the client's PUBACK falls into the default branch
                // and is ignored, and nothing is resent after a reconnect, as an MQTT 3.1.1 broker
                // with a persistent session would do.
                int pid = nextPacketId();
                body.write(pid >> 8);
                body.write(pid);
            }
            body.write(payload, 0, payload.length);
            try {
                write(0x30 | (qos << 1), body.toByteArray());
            } catch (IOException e) {
                close();
            }
        }

        synchronized void write(int header, byte[] body) throws IOException {
            OutputStream out = socket.getOutputStream();
            ByteArrayOutputStream packet = new ByteArrayOutputStream();
            packet.write(header);
            int len = body.length;
            do {
                int b = len % 128;
                len /= 128;
                packet.write(len > 0 ? b | 0x80 : b);
            } while (len > 0);
            packet.write(body, 0, body.length);
            out.write(packet.toByteArray());
            out.flush();
        }

        void close() {
            clients.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static int remainingLength(InputStream in) throws IOException {
        int value = 0, multiplier = 1, b;
        do {
            b = in.read();
            if (b < 0) {
                throw new IOException("closed");
            }
            value += (b & 127) * multiplier;
            multiplier *= 128;
        } while ((b & 128) != 0);
        return value;
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readUnsignedShort()];
        in.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }
}
