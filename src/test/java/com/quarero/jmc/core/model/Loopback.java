package com.quarero.jmc.core.model;

import android.os.Looper;

import com.quarero.jmc.core.model.api.HttpContext;
import com.quarero.jmc.core.util.ServerConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A loopback HTTP server for a test class, standing in for the car service: it answers each path
 * with the JSON queued for it (the last one repeats) and records the requests. start() runs in
 * @BeforeClass, before the application is built, so the app's own settings point at it.
 */
public final class Loopback {

    /** One received request: its path, decoded query and body. */
    public static final class Request {
        public final String path;
        public final Map<String, String> query = new TreeMap<>();
        public final String body;

        Request(String path, String rawQuery, String body) throws IOException {
            this.path = path;
            this.body = body;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
    }

    public static final List<Request> requests = new CopyOnWriteArrayList<>();
    private static final Map<String, Deque<String>> answers = new ConcurrentHashMap<>();
    private static HttpServer server;

    public static void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            requests.add(new Request(path, exchange.getRequestURI().getRawQuery(), read(exchange.getRequestBody())));
            Deque<String> queue = answers.get(path);
            String json = queue == null ? null : queue.size() > 1 ? queue.poll() : queue.peek();
            byte[] out = (json == null ? "" : json).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(json == null ? 404 : 200, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        HttpContext.baseUrl_formal = url();
    }

    public static void stop() {
        server.stop(0);
        HttpContext.baseUrl_formal = ServerConfig.getBaseUrl();
    }

    public static String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** Queues the answers for a path (relative to the base url); replaces earlier ones. */
    public static void answer(String path, String... json) {
        answers.put(path, new ArrayDeque<>(java.util.Arrays.asList(json)));
    }

    public static void reset() {
        answers.clear();
        requests.clear();
    }

    public static long count(String path) {
        return requests.stream().filter(r -> r.path.equals(path)).count();
    }

    /** Lets the main looper run while the io threads work, until done or 10 s have passed. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
