package com.quarero.jmc.core.server;

import com.amap.api.services.core.PlaceBook;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarero.jmc.core.util.ServerConfig;
import com.quarero.jmc.core.util.SignatureBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the car service that the app calls (it commands cars, so it is not rebuilt): an
 * HTTP server on the base URL of the app's settings (server.properties / system property base_url)
 * answering the app's calls from its own state, and a push broker (PushBroker) on mqtt_host /
 * mqtt_port. State is built from what the app sends; vehicles, stations, message types, slots and
 * app versions come from carservice.json beside this file. Started by the tests and by StartApp:
 * CarService.start() / stop(), fresh state on each start.
 */
public final class CarService {

    private static final String DATA = "stubs/server/com/quarero/jmc/core/server/carservice.json";
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("user/account/login",
            "user/account/register", "user/account/resetPassword", "user/account/bindDevice",
            "user/verifyCode/getVerifyCode", "user/verifyCode/getVerifyCodeIgnoreMobile",
            "user/verifyCode/checkVerifyCode", "update-center/checkVersion", "update-center/reportUpdateResult"));
    private static CarService running;

    private final Gson gson = new Gson();
    private final Map<String, Api> apis = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService executor;
    private final PushBroker broker;
    private final String baseUrl, basePath, secretKey;
    private final JsonObject data;

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, String> verifyCodes = new HashMap<>(), lastCodes = new HashMap<>();
    private final Map<String, JsonObject> vehicles = new LinkedHashMap<>();
    private final Map<String, Operation> operations = new LinkedHashMap<>();
    private final Map<String, JsonObject> fences = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<JsonObject> appointments = new ArrayList<>();
    /** Calls that only leave a record: accounting checks, sheets, messages sent to cars, push binds, update reports. */
    private final Map<String, List<JsonElement>> records = new HashMap<>();
    private final Map<Integer, byte[]> avatars = new HashMap<>();
    /** Ids go on across starts, as a service's message ids never repeat (the push client drops a repeat). */
    private static long runs;
    private long seq = 1000 + 100000 * runs++;

    private CarService() throws IOException {
        if (ServerConfig.getBaseUrl().isEmpty()) {
            ServerConfig.init(RuntimeEnvironment.getApplication());
        }
        baseUrl = ServerConfig.getBaseUrl();
        secretKey = ServerConfig.getValue("secret_key");
        URI base = URI.create(baseUrl);
        basePath = base.getPath().endsWith("/") ? base.getPath() : base.getPath() + "/";
        data = new JsonParser().parse(new String(Files.readAllBytes(
                new File(System.getProperty("carservice.data", DATA)).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement v : data.getAsJsonArray("vehicles")) {
            JsonObject vehicle = v.deepCopy().getAsJsonObject();
            vehicle.addProperty("reportTime", System.currentTimeMillis() - 10 * 60 * 1000L);
            vehicle.getAsJsonObject("location").addProperty("time", System.currentTimeMillis() - 10 * 60 * 1000L);
            vehicles.put(vehicle.get("vin").getAsString(), vehicle);
        }
        // The stations are the places the map search stand-in (PlaceBook) finds.
        PlaceBook.clear();
        for (String list : new String[]{"serviceStations", "rescueStations"}) {
            for (JsonElement s : data.getAsJsonArray(list)) {
                JsonObject st = s.getAsJsonObject();
                PlaceBook.add(st.get("stationName").getAsString(), st.get("address").getAsString(),
                        st.get("lat").getAsDouble(), st.get("lon").getAsDouble());
            }
        }
        routes();
        broker = new PushBroker(ServerConfig.getMqttIp(), ServerConfig.getMqttPort());
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "car-service");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(base.getHost()), base.getPort()), 50);
        http.setExecutor(executor);
        http.createContext(basePath, this::serve);
        http.start();
    }

    public static synchronized void start() {
        stop();
        try {
            running = new CarService();
        } catch (IOException e) {
            throw new IllegalStateException("car service stand-in did not start", e);
        }
    }

    public static synchronized void stop() {
        if (running != null) {
            boolean linked = running.broker.connectedClients() > 0;
            running.http.stop(0);
            running.broker.stop();
            running.executor.shutdownNow();
            running = null;
            if (linked) {
                // the push clients hear of the closed link now, while their test still runs
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /** The last verify code the service sent to this phone (the SMS its user would read). */
    public static String lastVerifyCode(String mobile) {
        synchronized (running) {
            return running.lastCodes.get(mobile);
        }
    }

    /** Registers an account as the register call does, without a verify code. */
    public static void register(String mobile, String password) {
        synchronized (running) {
            running.accounts.put(mobile, running.new Account(mobile, password));
        }
    }

    /** Binds a phone to an account as the bindDevice call does, without a verify code. */
    public static void bindDevice(String mobile, String deviceId) {
        synchronized (running) {
            running.accounts.get(mobile).devices.add(deviceId);
        }
    }

    /** Ends the account's sessions, as a log-in on another phone or the server's expiry would. */
    public static void expireSessions(String mobile) {
        synchronized (running) {
            running.sessions.values().removeIf(a -> a.mobile.equals(mobile));
        }
    }

    /** Publishes a newer app version (a copy of the first one under this version code). */
    public static void releaseApp(String versionCode, boolean force) {
        synchronized (running) {
            JsonObject v = running.data.getAsJsonArray("appVersions").get(0).getAsJsonObject().deepCopy();
            v.addProperty("versionCode", versionCode);
            v.addProperty("force", force);
            v.addProperty("fileName", "app-" + versionCode + ".apk");
            running.data.getAsJsonArray("appVersions").add(v);
        }
    }

    /** The car reports a new position; crossing an open fence raises its alarm. */
    public static void moveVehicle(String vin, double latitude, double longitude) {
        synchronized (running) {
            running.move(vin, latitude, longitude);
        }
    }

    /** Makes the vehicle its owner's default, as setDefaultVehicleAcc does. */
    public static void setDefaultVehicle(String vin) {
        synchronized (running) {
            JsonObject chosen = running.vehicles.get(vin);
            for (JsonObject v : running.vehicles.values()) {
                if (v.get("ownerMobile").equals(chosen.get("ownerMobile"))) {
                    v.addProperty("defaultVehicle", v == chosen);
                }
            }
        }
    }

    /** The vehicle's model no longer offers the service (a top-level code or a child code). */
    public static void dropService(String vin, String code) {
        synchronized (running) {
            JsonArray services = running.vehicles.get(vin).getAsJsonArray("modelServices");
            for (int i = services.size() - 1; i >= 0; i--) {
                JsonObject s = services.get(i).getAsJsonObject();
                if (s.get("code").getAsString().equals(code)) {
                    services.remove(i);
                    continue;
                }
                JsonArray children = s.getAsJsonArray("childrenList");
                for (int k = children.size() - 1; k >= 0; k--) {
                    if (children.get(k).getAsJsonObject().get("code").getAsString().equals(code)) {
                        children.remove(k);
                    }
                }
            }
        }
    }

    /** The service sends the account an unread message (a remote-control notice) and pushes it. */
    public static void sendMessage(String mobile, String title) {
        synchronized (running) {
            running.notify(running.accounts.get(mobile), "CONTROL-RESULT", title, title, new JsonObject());
        }
    }

    /** The car goes off line (its commands then fail) or comes back. */
    public static void setOnline(String vin, boolean online) {
        synchronized (running) {
            running.vehicles.get(vin).addProperty("online", online);
        }
    }

    /** The commands the vehicle received, oldest first, as "opType/op". */
    public static List<String> controls(String vin) {
        synchronized (running) {
            List<String> list = new ArrayList<>();
            for (Operation o : running.operations.values()) {
                if (o.vin.equals(vin)) {
                    list.add(o.opType + "/" + o.op);
                }
            }
            return list;
        }
    }

    /** The avatar image the account last uploaded, or null. */
    public static byte[] avatar(String mobile) {
        synchronized (running) {
            return running.avatars.get(running.accounts.get(mobile).aid);
        }
    }

    /** The account's avatar changes as the upload call changes it (from another phone). */
    public static void uploadAvatar(String mobile, byte[] image) {
        synchronized (running) {
            running.storeAvatar(running.accounts.get(mobile), image);
        }
    }

    /** What the record-only calls left under the kind (e.g. "rescueSheets"), oldest first. */
    public static List<JsonElement> records(String kind) {
        synchronized (running) {
            return new ArrayList<>(running.records.getOrDefault(kind, new ArrayList<>()));
        }
    }

    /** The service sends the account a message of the type (stored and pushed, as its alarms are); param is the messageParam JSON. */
    public static void sendMessage(String mobile, String type, String title, String content, String param) {
        synchronized (running) {
            running.notify(running.accounts.get(mobile), type, title, content, new JsonParser().parse(param).getAsJsonObject());
        }
    }

    /** The owner's vehicles lose their default mark, as before the owner picks one. */
    public static void clearDefaultVehicle(String mobile) {
        synchronized (running) {
            for (JsonObject v : running.vehicles.values()) {
                if (v.get("ownerMobile").getAsString().equals(mobile)) {
                    v.addProperty("defaultVehicle", false);
                }
            }
        }
    }

    /** Number of clients connected to the push broker. */
    public static int pushClients() {
        return running.broker.connectedClients();
    }

    // ---------------------------------------------------------------- HTTP

    private interface Api {
        Object call(Call c) throws Failure;
    }

    private static class Failure extends Exception {
        final String code;

        Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private class Call {
        Map<String, String> query = new HashMap<>(), form = new HashMap<>();
        JsonElement body;
        byte[] file;
        Account account;

        String q(String key) {
            return query.containsKey(key) ? query.get(key) : form.getOrDefault(key, "");
        }

        JsonObject json() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        String j(String key) {
            JsonElement e = json().get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        JsonObject vehicle(String vin) throws Failure {
            JsonObject v = vehicles.get(vin);
            if (v == null || account == null || !account.mobile.equals(v.get("ownerMobile").getAsString())) {
                throw new Failure("Vehicle-Customer.0001", "车辆vin错误，用户没有该车");
            }
            return v;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(basePath.length());
        byte[] raw = readAll(exchange.getRequestBody());
        if (path.startsWith("files/")) {
            byte[] file = file(path);
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            if (file != null) {
                exchange.getResponseBody().write(file);
            }
            exchange.close();
            return;
        }
        Api api = apis.get(path);
        if (api == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Call c = new Call();
        c.query = decode(exchange.getRequestURI().getRawQuery());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            c.form = decode(new String(raw, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            c.file = firstPart(raw, type.substring(type.indexOf("boundary=") + 9));
        } else if (raw.length > 0) {
            c.body = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
        }
        JsonObject reply;
        synchronized (this) {
            try {
                Map<String, String> signed = new HashMap<>(c.query);
                String sign = signed.remove("sign");
                if (!SignatureBuilder.buildSignature(path, signed, secretKey).equals(sign)) {
                    throw new Failure("APP.0006", "The signature is invalid");
                }
                c.account = sessions.get(c.query.get("token"));
                if (c.account == null && !PUBLIC.contains(path)) {
                    throw new Failure("user.0032", "token校验失败");
                }
                Object result = api.call(c);
                reply = result == null ? new JsonObject() : gson.toJsonTree(result).getAsJsonObject();
                if (!reply.has("status")) {
                    reply.addProperty("status", "SUCCEED");
                }
            } catch (Failure f) {
                reply = new JsonObject();
                reply.addProperty("status", f.code == null ? "NO_DATA" : "FAILED");
                if (f.code != null) {
                    reply.addProperty("errorCode", f.code);
                    reply.addProperty("errorMessage", f.getMessage());
                }
            }
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private void routes() {
        // account and session
        apis.put("user/verifyCode/getVerifyCode", c -> issueCode(account(c.q("mobile")).mobile, c.q("useFlag")));
        apis.put("user/verifyCode/getVerifyCodeIgnoreMobile", c -> {
            if (accounts.containsKey(c.q("mobile"))) {
                throw new Failure("user.0001", "用户名已存在");
            }
            return issueCode(c.q("mobile"), c.q("useFlag"));
        });
        apis.put("user/verifyCode/getVerifyCodeByToken", c -> issueCode(c.account.mobile, c.q("useFlag")));
        apis.put("user/verifyCode/checkVerifyCode", c -> {
            checkCode(c.q("mobile"), c.q("useFlag"), c.q("verifyCode"), false);
            return null;
        });
        apis.put("user/account/register", c -> {
            if (accounts.containsKey(c.q("mobile"))) {
                throw new Failure("user.0001", "用户名已存在");
            }
            checkCode(c.q("mobile"), c.q("useFlag"), c.q("verifyCode"), true);
            accounts.put(c.q("mobile"), new Account(c.q("mobile"), c.q("password")));
            return null;
        });
        apis.put("user/account/bindDevice", c -> {
            Account a = account(c.q("mobile"));
            checkCode(a.mobile, c.q("useFlag"), c.q("verifyCode"), true);
            a.devices.add(c.q("deviceId"));
            return null;
        });
        apis.put("user/account/login", c -> {
            Account a = account(c.q("mobile"));
            if (!a.password.equals(c.q("password"))) {
                throw new Failure("user.0002", "用户名或密码错误");
            }
            if (!a.devices.contains(c.q("deviceId"))) {
                throw new Failure("user.0010", "设备未绑定");
            }
            sessions.values().remove(a);
            String token = UUID.randomUUID().toString().replace("-", "");
            sessions.put(token, a);
            JsonObject vo = a.vo();
            vo.addProperty("token", token);
            vo.addProperty("accType", "OWNER");
            vo.addProperty("name", a.mobile);
            vo.addProperty("nickName", a.mobile);
            vo.addProperty("sex", "");
            return wrap("accountVo", vo);
        });
        apis.put("user/account/resetPassword", c -> {
            Account a = account(c.q("mobile"));
            checkCode(a.mobile, c.q("useFlag"), c.q("verifyCode"), true);
            a.password = c.q("newPassword");
            return null;
        });
        apis.put("user/account/updatePassword", c -> {
            if (!c.account.password.equals(c.q("oldPassword"))) {
                throw new Failure("user.0028", "旧密码输入错误");
            }
            checkCode(c.account.mobile, c.q("useFlag"), c.q("verifyCode"), true);
            c.account.password = c.q("newPassword");
            return null;
        });
        apis.put("user/account/getAccount", c -> wrap("accountVo", c.account.vo()));
        apis.put("user/account/logout", c -> {
            sessions.values().remove(c.account);
            return null;
        });
        apis.put("user/upload/updateHeadPicPath", c -> {
            if (c.file == null || c.file.length == 0) {
                throw new Failure("user.0033", "图片文件格式错误或者为空");
            }
            return storeAvatar(c.account, c.file);
        });
        apis.put("update-center/checkVersion", c -> {
            JsonObject latest = null;
            for (JsonElement e : data.getAsJsonArray("appVersions")) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("appId").getAsString().equals(c.q("appId"))
                        && (latest == null || compareVersions(v.get("versionCode").getAsString(), latest.get("versionCode").getAsString()) > 0)) {
                    latest = v;
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("needUpdate", latest != null && compareVersions(latest.get("versionCode").getAsString(), c.q("currentVersion")) > 0);
            if (latest != null) {
                JsonObject vo = latest.deepCopy();
                vo.addProperty("fileUrl", baseUrl + "files/app/" + vo.get("fileName").getAsString());
                reply.add("updateVo", vo);
            }
            return reply;
        });
        apis.put("update-center/reportUpdateResult", c -> record("updateReports", c.body));
        apis.put("commonpush/pushServer/bind", c -> record("pushBinds", gson.toJsonTree(c.form)));

        // vehicles
        apis.put("vehicle-customer/vehicle/getVehiclesByToken", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject v : vehicles.values()) {
                if (v.get("ownerMobile").getAsString().equals(c.account.mobile)) {
                    JsonObject rel = new JsonObject();
                    rel.addProperty("aid", c.account.aid);
                    rel.addProperty("effective", true);
                    rel.add("defaultVehicle", v.get("defaultVehicle"));
                    rel.add("linkMan", v.get("linkMan"));
                    rel.add("nickName", v.get("nickName"));
                    rel.add("id", v.getAsJsonObject("vehicleVo").get("id"));
                    JsonObject info = new JsonObject();
                    info.add("defaultVehicle", v.get("defaultVehicle"));
                    info.add("vehAccRelVo", rel);
                    info.add("vehicleVo", v.get("vehicleVo"));
                    list.add(info);
                }
            }
            return wrap("vehicleInfos", list);
        });
        apis.put("vehicle-customer/vehicleAccRel/setDefaultVehicleAcc", c -> {
            JsonObject chosen = c.vehicle(c.q("vin"));
            for (JsonObject v : vehicles.values()) {
                if (v.get("ownerMobile").equals(chosen.get("ownerMobile"))) {
                    v.addProperty("defaultVehicle", v == chosen);
                }
            }
            return null;
        });
        apis.put("vehicle-customer/vehicleAccRel/changeNickname", c -> set(c.vehicle(c.q("vin")), "nickName", c.q("nickname")));
        apis.put("vehicle-customer/vehicleAccRel/changeLinkMan", c -> set(c.vehicle(c.q("vin")), "linkMan", c.q("linkMan")));
        apis.put("vehicle-customer/vehicleAccRel/changePin", c -> {
            JsonObject v = c.vehicle(c.q("vin"));
            if (!v.get("pin").getAsString().equals(c.q("originalPin"))) {
                throw new Failure("Vehicle-Customer.0006", "旧操控码输入错误");
            }
            checkCode(c.account.mobile, c.q("useFlage"), c.q("verifyCode"), true);
            return set(v, "pin", c.q("pin"));
        });
        apis.put("vehicle-customer/modelService/getListModelServiceByVin", c -> wrap("modelServices", c.vehicle(c.q("vin")).get("modelServices")));
        apis.put("service-accounting/serviceAccounting/check", c -> {
            JsonObject v = c.vehicle(c.q("vin"));
            Set<String> offered = new HashSet<>();
            for (JsonElement s : v.getAsJsonArray("modelServices")) {
                offered.add(s.getAsJsonObject().get("code").getAsString());
                for (JsonElement child : s.getAsJsonObject().getAsJsonArray("childrenList")) {
                    offered.add(child.getAsJsonObject().get("code").getAsString());
                }
            }
            JsonArray sids = new JsonArray();
            for (String sid : c.q("sids").split(",")) {
                if (offered.contains(sid)) {
                    sids.add(wrap("sid", sid));
                }
            }
            record("accounting", gson.toJsonTree(c.query));
            JsonObject reply = wrap("sids", sids);
            reply.add("pin", v.get("pin"));
            return reply;
        });

        // remote control
        apis.put("vehicle-control/public/control/control", c -> {
            JsonObject v = c.vehicle(c.j("vin"));
            if (!v.get("pin").getAsString().equals(c.q("pin"))) {
                throw new Failure("Vehicle-Customer.0002", "操控码错误");
            }
            for (Operation o : operations.values()) {
                if (o.vin.equals(c.j("vin")) && o.status.equals("IN_PROGRESS")) {
                    throw new Failure("VEH.CTRL.0008", "Exist in progress operation, can't execute multiple operations at the same time");
                }
            }
            Operation o = new Operation("OP" + (++seq), c.j("vin"), c.j("opType"), c.j("op"), c.account);
            operations.put(o.id, o);
            return wrap("operationId", o.id);
        });
        apis.put("vehicle-control/public/control/polling", c -> {
            Operation o = operations.get(c.q("operationid"));
            if (o == null || o.account != c.account) {
                throw new Failure("VEH.CTRL.0006", "Not existed operation for this operationId");
            }
            // A command succeeds or fails on its second poll, taking its result from the vehicle's
            // online flag and the fixed controlEffects in carservice.json. No car is reached,
            // whereas the real service reports what the car itself did.
            if (o.status.equals("IN_PROGRESS") && ++o.polls > 1) {
                complete(o);
            }
            JsonObject result = new JsonObject();
            result.addProperty("status", o.status);
            result.addProperty("errCode", o.errCode);
            JsonObject reply = wrap("operationId", o.id);
            reply.add("result", result);
            return reply;
        });

        // status, diagnosis, location
        apis.put("vehicle-status/public/condition/getSnapshotV2", c -> {
            JsonObject v = c.vehicle(c.j("vin"));
            List<String> codes = c.j("statusCode").isEmpty() ? null : Arrays.asList(c.j("statusCode").split(","));
            JsonArray result = new JsonArray();
            // The car's position travels in the snapshot too: GPS003 latitude, GPS002 longitude.
            JsonArray snapshot = v.getAsJsonArray("snapshot").deepCopy();
            for (String[] gps : new String[][]{{"GPS003", "latitude"}, {"GPS002", "longitude"}}) {
                JsonObject item = wrap("statusCode", gps[0]);
                item.add("statusVal", v.getAsJsonObject("location").get(gps[1]));
                item.addProperty("status", "0");
                snapshot.add(item);
            }
            for (JsonElement e : snapshot) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                if (codes == null || codes.contains(item.get("statusCode").getAsString())) {
                    item.addProperty("vin", v.get("vin").getAsString());
                    item.add("uploadTime", v.get("reportTime"));
                    result.add(item);
                }
            }
            if (result.size() == 0) {
                throw new Failure(null, null);
            }
            JsonObject reply = wrap("result", result);
            reply.add("reportTime", v.get("reportTime"));
            reply.addProperty("totalCount", result.size());
            return reply;
        });
        apis.put("vehicle-status/public/dtc/getSnapshot", c -> {
            JsonObject v = c.vehicle(c.j("vin"));
            JsonArray result = new JsonArray();
            for (JsonElement e : v.getAsJsonArray("dtcs")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.add("vin", v.get("vin"));
                item.add("time", v.get("reportTime"));
                result.add(item);
            }
            return wrap("result", result);
        });
        apis.put("location/public/location/getLastLocation", c -> {
            JsonObject v = c.vehicle(c.q("uniqueId"));
            JsonObject location = v.getAsJsonObject("location").deepCopy();
            location.addProperty("id", "L" + v.get("vin").getAsString());
            location.add("uniqueId", v.get("vin"));
            location.addProperty("sourceType", "GPS");
            return wrap("location", location);
        });

        // fences
        apis.put("location-notify/fence/getByPage", c -> {
            c.vehicle(c.q("uniqueId"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : fences.values()) {
                if (f.get("uniqueId").getAsString().equals(c.q("uniqueId"))) {
                    list.add(f);
                }
            }
            JsonObject reply = page("shapes", list, c.q("pageIndex"), c.q("pageSize"));
            reply.addProperty("totalCount", list.size());
            return reply;
        });
        apis.put("location-notify/fence/add", c -> {
            c.vehicle(c.j("uniqueId"));
            JsonObject f = c.json().deepCopy();
            f.addProperty("id", "F" + (++seq));
            f.addProperty("aid", String.valueOf(c.account.aid));
            f.addProperty("time", System.currentTimeMillis());
            fences.put(f.get("id").getAsString(), f);
            return null;
        });
        apis.put("location-notify/fence/update", c -> {
            JsonObject f = fence(c, c.j("id"));
            c.vehicle(c.j("uniqueId"));
            for (Map.Entry<String, JsonElement> e : c.json().entrySet()) {
                f.add(e.getKey(), e.getValue());
            }
            return null;
        });
        apis.put("location-notify/fence/updateStatus", c -> {
            JsonObject f = fence(c, c.q("id"));
            f.addProperty("status", c.q("status"));
            f.addProperty("inOut", c.q("inOut"));
            return null;
        });
        apis.put("location-notify/fence/delete", c -> {
            for (JsonElement id : c.json().getAsJsonArray("ids")) {
                fence(c, id.getAsString());
                fences.remove(id.getAsString());
            }
            return null;
        });

        // messages
        apis.put("message-center/messageCenter/getMessageUnReadCount", c -> {
            long since = c.q("createdTime").isEmpty() ? 0 : Long.parseLong(c.q("createdTime"));
            int count = 0;
            for (Message m : messages) {
                count += m.account == c.account && !m.read() && m.time >= since ? 1 : 0;
            }
            return wrap("count", count);
        });
        apis.put("message-center/messageCenter/getMsgTypes", c -> {
            JsonArray types = data.getAsJsonArray("messageTypes").deepCopy();
            for (JsonElement t : types) {
                for (JsonElement child : t.getAsJsonObject().getAsJsonArray("childTypes")) {
                    int unread = 0;
                    for (Message m : messages) {
                        unread += m.account == c.account && !m.read() && child.getAsJsonObject().get("value").getAsString().equals(m.alarm) ? 1 : 0;
                    }
                    child.getAsJsonObject().addProperty("unReadCount", unread);
                    child.getAsJsonObject().addProperty("isChecked", 0);
                }
            }
            return wrap("types", types);
        });
        apis.put("message-center/messageCenter/getParentTypeMessageListByPage", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (Message m : messages) {
                if (m.account == c.account && (c.q("type").isEmpty() || m.json.get("parentMessageType").getAsString().equals(c.q("type")))) {
                    list.add(c.q("sort").equalsIgnoreCase("ASC") ? list.size() : 0, m.json);
                }
            }
            JsonObject reply = page("basicMessages", list, c.q("pageindex"), c.q("pagesize"));
            reply.addProperty("totalCount", list.size());
            return reply;
        });
        apis.put("message-center/messageCenter/setMessageStatus", c -> {
            message(c, Long.parseLong(c.q("id"))).json.addProperty("messageStatus", true);
            return null;
        });
        apis.put("message-center/messageCenter/setMultiMessageStatus", c -> {
            for (JsonElement id : c.json().getAsJsonArray("messageIds")) {
                message(c, id.getAsLong()).json.addProperty("messageStatus", true);
            }
            return null;
        });
        apis.put("message-center/messageCenter/deleteMultiMessage", c -> {
            for (JsonElement id : c.json().getAsJsonArray("messageIds")) {
                messages.remove(message(c, id.getAsLong()));
            }
            return null;
        });
        apis.put("message-center/messageCenter/sendMsg", c -> {
            for (JsonElement m : c.json().getAsJsonArray("messageVos")) {
                c.vehicle(m.getAsJsonObject().get("targetId").getAsString());
                record("sentToCar", m);
            }
            return null;
        });
        apis.put("message-center/messageCenter/shareLocationByPhone", c -> {
            Account target = accounts.get(c.j("targetId"));
            if (target == null) {
                throw new Failure("user.0021", "手机账号不存在");
            }
            record("sharedLocations", c.json());
            JsonObject params = new JsonObject();
            params.addProperty("alarmType", "SEND_CAR_MSG");
            JsonObject param = new JsonObject();
            JsonObject optional = c.json().getAsJsonObject("optionalMap");
            if (optional != null && optional.getAsJsonArray("params") != null && optional.getAsJsonArray("params").size() > 0) {
                JsonObject place = optional.getAsJsonArray("params").get(0).getAsJsonObject();
                param.addProperty("lat", place.get("lat").getAsString());
                param.addProperty("lng", place.get("lng").getAsString());
            }
            param.add("params", params);
            notify(target, "TRAFFIC-NAVI", c.j("title").isEmpty() ? "位置分享" : c.j("title"), c.j("content"), param);
            return null;
        });

        // service
        apis.put("repair-maintenance/rest/serviceStation/getServiceStationInfo", c -> stations("serviceStations", c));
        apis.put("road-assist/rest/serviceStation/getServiceStationInfo", c -> stations("rescueStations", c));
        apis.put("road-assist/addSheet", c -> {
            c.vehicle(c.q("vin"));
            return record("rescueSheets", gson.toJsonTree(c.query));
        });
        apis.put("repair-maintenance/appointInterSer/appointTime", c -> {
            JsonArray free = new JsonArray();
            for (JsonElement slot : data.getAsJsonArray("maintenanceSlots")) {
                if (!booked(c.j("serverNo"), c.j("startDate"), slot.getAsString())) {
                    JsonObject s = new JsonObject();
                    s.addProperty("EntityCode", c.j("serverNo"));
                    s.addProperty("Num", 1);
                    s.addProperty("RepairType", c.j("type"));
                    s.addProperty("StartDate", c.j("startDate"));
                    s.add("Time", slot);
                    free.add(s);
                }
            }
            JsonObject dms = new JsonObject();
            dms.addProperty("SUCCESS", 1);
            dms.add("BookingTimeSectionVo", free);
            return wrap("dmsResult", dms.toString());
        });
        apis.put("repair-maintenance/appointInterSer/maintenAppoint", c -> {
            JsonObject a = c.json().deepCopy();
            c.vehicle(c.j("vin"));
            a.addProperty("aid", String.valueOf(c.account.aid));
            a.addProperty("orderNo", "AP" + (++seq));
            a.addProperty("phone", c.j("mobile"));
            a.addProperty("way", c.j("appointWay"));
            a.addProperty("updateTime", format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
            appointments.add(a);
            return null;
        });
        apis.put("repair-maintenance/appointSer/queryAppointByAid", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : appointments) {
                if (a.get("aid").getAsString().equals(String.valueOf(c.account.aid))) {
                    list.add(a);
                }
            }
            return wrap("appoints", list);
        });
        apis.put("repair-maintenance/appointSer/queryAppointByVin", c -> {
            c.vehicle(c.q("vin"));
            JsonArray list = new JsonArray();
            for (JsonObject a : appointments) {
                if (a.get("vin").getAsString().equals(c.q("vin"))) {
                    JsonObject h = new JsonObject();
                    for (String key : new String[]{"arriveDate", "dealerName", "status", "type", "updateTime"}) {
                        h.add(key, a.get(key));
                    }
                    h.add("succorHotline", data.get("serviceHotline"));
                    list.add(h);
                }
            }
            return wrap("appoints", list);
        });

        // driving behaviour
        String drive = "drive-behavior/public/drive/";
        apis.put(drive + "getLastDriveInfo", c -> {
            List<Trip> trips = trips(c);
            Trip t = trips.get(trips.size() - 1);
            JsonObject last = aggregate(trips.subList(trips.size() - 1, trips.size()), t.start, c.j("vin"));
            last.addProperty("startTime", t.start);
            last.addProperty("endTime", t.end);
            last.addProperty("tripOdograph", t.km);
            last.addProperty("totalFuelConsumer", t.fuel);
            last.addProperty("exceedSpeedNum", t.overspeed);
            last.add("totalOdograph", mileage(c.vehicle(c.j("vin"))));
            JsonArray result = new JsonArray();
            result.add(last);
            return wrap("result", result);
        });
        apis.put(drive + "getHistoryDriveInfo", c -> {
            List<Trip> trips = trips(c);
            return wrap("result", aggregate(trips, trips.get(0).start, c.j("vin")));
        });
        apis.put(drive + "getDriveInfoList", c -> {
            JsonArray result = new JsonArray();
            for (Trip t : trips(c)) {
                result.add(aggregate(Arrays.asList(t), t.start, c.j("vin")));
            }
            return wrap("result", result);
        });
        apis.put(drive + "getDayDriveInfos", c -> wrap("result", grouped(c, Calendar.DAY_OF_MONTH)));
        apis.put(drive + "getMonthDriveInfos", c -> wrap("result", grouped(c, Calendar.MONTH)));
        apis.put(drive + "getYearDriveInfo", c -> {
            List<Trip> trips = trips(c);
            return wrap("result", aggregate(trips, trips.get(0).start, c.j("vin")));
        });
    }

    // ---------------------------------------------------------------- state

    private class Account {
        final String mobile;
        final int aid = (int) ++seq;
        final Set<String> devices = new HashSet<>();
        String password, headPicPath = "";

        Account(String mobile, String password) {
            this.mobile = mobile;
            this.password = password;
        }

        JsonObject vo() {
            JsonObject vo = new JsonObject();
            vo.addProperty("aid", String.valueOf(aid));
            vo.addProperty("mobile", mobile);
            vo.addProperty("headPicPath", headPicPath);
            return vo;
        }
    }

    private static class Operation {
        final String id, vin, opType, op;
        final Account account;
        String status = "IN_PROGRESS", errCode;
        int polls;

        Operation(String id, String vin, String opType, String op, Account account) {
            this.id = id;
            this.vin = vin;
            this.opType = opType;
            this.op = op;
            this.account = account;
        }
    }

    private static class Message {
        final Account account;
        final long time = System.currentTimeMillis();
        final JsonObject json = new JsonObject();
        String alarm;

        Message(Account account) {
            this.account = account;
        }

        boolean read() {
            return json.get("messageStatus").getAsBoolean();
        }
    }

    private static class Trip {
        long start, end;
        float km, fuel, maxSpeed, score;
        int rapidAccelerate, rapidBreak, sharpTurn, overspeed;
    }

    private Account account(String mobile) throws Failure {
        Account a = accounts.get(mobile);
        if (a == null) {
            throw new Failure("user.0011", "账号不存在");
        }
        return a;
    }

    private Object issueCode(String mobile, String useFlag) {
        // The code is only stored here, and tests read it back through lastVerifyCode. No text
        // message goes out, unlike the real service, which sends the code to the phone.
        String code = String.format("%06d", (int) (Math.random() * 1000000));
        verifyCodes.put(mobile + "|" + useFlag, code);
        lastCodes.put(mobile, code);
        return null;
    }

    private void checkCode(String mobile, String useFlag, String code, boolean use) throws Failure {
        if (code.isEmpty() || !code.equals(verifyCodes.get(mobile + "|" + useFlag))) {
            throw new Failure("user.0019", "验证码错误");
        }
        if (use) {
            verifyCodes.remove(mobile + "|" + useFlag);
        }
    }

    private void complete(Operation o) {
        JsonObject v = vehicles.get(o.vin);
        if (!v.get("online").getAsBoolean()) {
            // an off-line car can't be woken: the command fails and the car stays as it was
            o.status = "FAILED";
            o.errCode = "VEH.CTRL.0009";
            return;
        }
        long now = System.currentTimeMillis();
        JsonObject effects = data.getAsJsonObject("controlEffects").getAsJsonObject(o.opType + "/" + o.op);
        for (JsonElement e : v.getAsJsonArray("snapshot")) {
            String code = e.getAsJsonObject().get("statusCode").getAsString();
            if (effects != null && effects.has(code)) {
                e.getAsJsonObject().add("statusVal", effects.get(code));
            }
        }
        if (effects != null || o.opType.equals("STATUS_QUERY")) {
            v.addProperty("reportTime", now);
        }
        if (o.opType.equals("VEHICLE_POSITION")) {
            v.getAsJsonObject("location").addProperty("time", now);
        }
        o.status = "SUCCEED";
        JsonObject param = new JsonObject();
        param.add("vin", v.get("vin"));
        param.add("params", wrap("alarmType", o.opType));
        notify(o.account, "CONTROL-RESULT", "远程控制结果", "车辆" + v.getAsJsonObject("vehicleVo").get("vehicleNumber").getAsString()
                + "执行" + o.opType + "/" + o.op + "成功", param);
    }

    private void move(String vin, double lat, double lon) {
        JsonObject v = vehicles.get(vin);
        JsonObject location = v.getAsJsonObject("location");
        double oldLat = location.get("latitude").getAsDouble(), oldLon = location.get("longitude").getAsDouble();
        location.addProperty("latitude", lat);
        location.addProperty("longitude", lon);
        location.addProperty("time", System.currentTimeMillis());
        for (JsonObject f : fences.values()) {
            if (!f.get("uniqueId").getAsString().equals(vin) || !"OPEN".equals(f.get("status").getAsString())) {
                continue;
            }
            JsonObject centre = f.getAsJsonArray("geos").get(0).getAsJsonObject();
            double clat = centre.get("latitude").getAsDouble(), clon = centre.get("longitude").getAsDouble();
            float radius = f.get("radius").getAsFloat();
            boolean wasIn = distanceKm(oldLat, oldLon, clat, clon) <= radius, isIn = distanceKm(lat, lon, clat, clon) <= radius;
            String inOut = f.get("inOut").getAsString();
            boolean entered = !wasIn && isIn && (inOut.equals("IN") || inOut.equals("INOUT"));
            boolean left = wasIn && !isIn && (inOut.equals("OUT") || inOut.equals("INOUT"));
            if (entered || left) {
                JsonObject param = new JsonObject();
                param.addProperty("lat", String.valueOf(lat));
                param.addProperty("lng", String.valueOf(lon));
                param.addProperty("vin", vin);
                param.add("params", wrap("alarmType", "FENCE"));
                for (Account a : accounts.values()) {
                    if (a.mobile.equals(v.get("ownerMobile").getAsString())) {
                        notify(a, "ELEC-FENCE", "电子围栏告警", "车辆" + (entered ? "驶入" : "驶出") + "电子围栏“"
                                + f.get("title").getAsString() + "”", param);
                    }
                }
            }
        }
    }

    /**
     * Stores a message for the account and pushes it; the topic is the message title. The message
     * types' children are alarm types: the message's alarm type (its type when it has none) places it.
     */
    private void notify(Account account, String type, String title, String content, JsonObject param) {
        JsonObject parent = null, params = param.getAsJsonObject("params");
        String typeName = title, alarm = params != null && params.has("alarmType") ? params.get("alarmType").getAsString() : type;
        for (JsonElement t : data.getAsJsonArray("messageTypes")) {
            for (JsonElement child : t.getAsJsonObject().getAsJsonArray("childTypes")) {
                if (child.getAsJsonObject().get("value").getAsString().equals(alarm)) {
                    parent = t.getAsJsonObject();
                    typeName = child.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        Message m = new Message(account);
        m.alarm = alarm;
        JsonObject j = m.json;
        j.addProperty("id", ++seq);
        j.addProperty("title", title);
        j.addProperty("content", content);
        j.addProperty("contentType", "TEXT");
        j.add("coverVos", new JsonArray());
        j.addProperty("deviceType", "MOBILE");
        j.add("messageParam", param);
        j.addProperty("messageReceiver", account.mobile);
        j.addProperty("messageSender", "SYSTEM");
        j.addProperty("messageStatus", false);
        j.addProperty("messageTime", format(m.time, "yyyy-MM-dd HH:mm"));
        j.addProperty("messageType", type);
        j.addProperty("messageTypeName", typeName);
        j.addProperty("parentMessageType", parent == null ? type : parent.get("value").getAsString());
        j.addProperty("parentMessageTypeName", parent == null ? typeName : parent.get("name").getAsString());
        j.addProperty("sendDeviceType", "SERVER");
        j.addProperty("templateType", "");
        messages.add(m);
        JsonObject content2 = new JsonObject();
        content2.add("messageParamMap", wrap("type", alarm));
        content2.addProperty("tiMaMessageType", type);
        JsonObject payload = wrap("content", content2);
        payload.addProperty("messageId", m.json.get("id").getAsLong());
        broker.push(title, payload.toString());
    }

    private JsonObject fence(Call c, String id) throws Failure {
        JsonObject f = fences.get(id);
        if (f == null || !f.get("aid").getAsString().equals(String.valueOf(c.account.aid))) {
            throw new Failure("FAILED.001", "fence not found");
        }
        return f;
    }

    private Message message(Call c, long id) throws Failure {
        for (Message m : messages) {
            if (m.account == c.account && m.json.get("id").getAsLong() == id) {
                return m;
            }
        }
        throw new Failure("FAILED.001", "message not found");
    }

    private JsonObject stations(String key, Call c) {
        double lat = c.j("lat").isEmpty() ? 0 : Double.parseDouble(c.j("lat"));
        double lon = c.j("lon").isEmpty() ? 0 : Double.parseDouble(c.j("lon"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("distance", String.format("%.1f", distanceKm(lat, lon, s.get("lat").getAsDouble(), s.get("lon").getAsDouble())));
            list.add(s);
        }
        list.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
        JsonObject reply = wrap("serviceStationInfoVOList", gson.toJsonTree(list));
        reply.add("telphone", data.get("serviceHotline"));
        return reply;
    }

    private boolean booked(String station, String date, String slot) {
        for (JsonObject a : appointments) {
            String at = a.has("arriveDate") ? a.get("arriveDate").getAsString() : "";
            String where = a.has("dealerCode") ? a.get("dealerCode").getAsString() : "";
            // The app books a slot "09:00-10:00" as arriveDate "<date> 09:00:00".
            if (where.equals(station) && at.contains(date + " " + slot.split("-")[0])) {
                return true;
            }
        }
        return false;
    }

    /** The vehicle's trips within the request's startTime..endTime (0 = open), oldest first; none is NO_DATA. */
    private List<Trip> trips(Call c) throws Failure {
        JsonObject v = c.vehicle(c.j("vin"));
        long from = c.json().has("startTime") ? c.json().get("startTime").getAsLong() : 0;
        long to = c.json().has("endTime") ? c.json().get("endTime").getAsLong() : 0;
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        List<Trip> list = new ArrayList<>();
        for (JsonElement e : v.getAsJsonArray("trips")) {
            JsonObject j = e.getAsJsonObject();
            Trip t = gson.fromJson(j, Trip.class);
            Calendar start = (Calendar) today.clone();
            // Trips are fixed in carservice.json as days ago, hour and minutes, and are placed
            // relative to today's midnight. They are not recorded from the car's driving.
            start.add(Calendar.DAY_OF_MONTH, -j.get("daysAgo").getAsInt());
            start.set(Calendar.HOUR_OF_DAY, j.get("hour").getAsInt());
            t.start = start.getTimeInMillis();
            t.end = t.start + j.get("minutes").getAsLong() * 60000L;
            if (t.start >= from && (to == 0 || t.start <= to)) {
                list.add(t);
            }
        }
        if (list.isEmpty()) {
            throw new Failure(null, null);
        }
        list.sort((a, b) -> Long.compare(a.start, b.start));
        return list;
    }

    private JsonArray grouped(Call c, int field) throws Failure {
        Map<String, List<Trip>> groups = new LinkedHashMap<>();
        for (Trip t : trips(c)) {
            groups.computeIfAbsent(format(t.start, field == Calendar.MONTH ? "yyyy-MM" : "yyyy-MM-dd"), k -> new ArrayList<>()).add(t);
        }
        JsonArray result = new JsonArray();
        for (List<Trip> group : groups.values()) {
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(group.get(0).start);
            if (field == Calendar.MONTH) {
                start.set(Calendar.DAY_OF_MONTH, 1);
            }
            start.set(Calendar.HOUR_OF_DAY, 0);
            start.set(Calendar.MINUTE, 0);
            result.add(aggregate(group, start.getTimeInMillis(), c.j("vin")));
        }
        return result;
    }

    /** Sums of trips under the field names of the day, month, year, history and last-drive records. */
    private JsonObject aggregate(List<Trip> trips, long generateTime, String vin) {
        float km = 0, fuel = 0, top = 0, score = 0;
        long seconds = 0;
        int accelerate = 0, brake = 0, turn = 0, over = 0;
        for (Trip t : trips) {
            km += t.km;
            fuel += t.fuel;
            top = Math.max(top, t.maxSpeed);
            score += t.score * t.km;
            seconds += (t.end - t.start) / 1000;
            accelerate += t.rapidAccelerate;
            brake += t.rapidBreak;
            turn += t.sharpTurn;
            over += t.overspeed;
        }
        JsonObject j = new JsonObject();
        j.addProperty("vin", vin);
        j.addProperty("generateTime", generateTime);
        j.addProperty("travelOdograph", km);
        j.addProperty("odograph", km);
        j.addProperty("totalFuel", fuel);
        j.addProperty("avgFuel", km > 0 ? fuel / km * 100 : 0);
        j.addProperty("avgFuelConsumer", km > 0 ? fuel / km * 100 : 0);
        j.addProperty("avgSpeed", seconds > 0 ? km / (seconds / 3600f) : 0);
        j.addProperty("highestSpeed", top);
        j.addProperty("score", km > 0 ? Math.round(score / km) : 0);
        j.addProperty("travelTime", seconds);
        j.addProperty("travelTimes", trips.size());
        for (String[] names : new String[][]{{"rapidAccelerate", "trapidAccelerate"}, {"rapidBreak", "trapidBreak"}, {"sharpTurn", "tsharpTurn"}}) {
            int value = names[0].equals("rapidAccelerate") ? accelerate : names[0].equals("rapidBreak") ? brake : turn;
            j.addProperty(names[0], value);
            j.addProperty(names[1], value);
        }
        j.addProperty("overspeed", over);
        return j;
    }

    private static JsonElement mileage(JsonObject v) {
        for (JsonElement e : v.getAsJsonArray("snapshot")) {
            if (e.getAsJsonObject().get("statusCode").getAsString().equals("V015")) {
                return new com.google.gson.JsonPrimitive(e.getAsJsonObject().get("statusVal").getAsFloat());
            }
        }
        return new com.google.gson.JsonPrimitive(0);
    }

    private Object storeAvatar(Account a, byte[] image) {
        avatars.put(a.aid, image);
        a.headPicPath = baseUrl + "files/avatar/" + a.aid + "-" + (++seq) + ".jpg";
        return null;
    }

    private Object record(String kind, JsonElement what) {
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(what);
        return null;
    }

    private static Object set(JsonObject o, String key, String value) {
        o.addProperty(key, value);
        return null;
    }

    private JsonObject page(String key, List<JsonObject> list, String index, String size) {
        int n = size.isEmpty() ? list.size() : Math.max(1, Integer.parseInt(size));
        int i = index.isEmpty() ? 1 : Math.max(1, Integer.parseInt(index));
        JsonObject reply = wrap(key, gson.toJsonTree(list.subList(Math.min((i - 1) * n, list.size()), Math.min(i * n, list.size()))));
        reply.addProperty("pageIndex", i);
        reply.addProperty("pageSize", n);
        reply.addProperty("pageCount", (list.size() + n - 1) / n);
        return reply;
    }

    private JsonObject wrap(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, value instanceof JsonElement ? (JsonElement) value : gson.toJsonTree(value));
        return o;
    }

    private byte[] file(String path) {
        synchronized (this) {
            for (Map.Entry<Integer, byte[]> e : avatars.entrySet()) {
                for (Account a : accounts.values()) {
                    if (a.aid == e.getKey() && a.headPicPath.endsWith(path)) {
                        return e.getValue();
                    }
                }
            }
            for (JsonElement v : data.getAsJsonArray("appVersions")) {
                if (path.equals("files/app/" + v.getAsJsonObject().get("fileName").getAsString())) {
                    // The app download is fileSize zero bytes, which has the right length but is
                    // not an installable package as the real service's download is.
                    return new byte[v.getAsJsonObject().get("fileSize").getAsInt()];
                }
            }
            return null;
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private static Map<String, String> decode(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        try {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    /** The content of the first part of a multipart body. */
    private static byte[] firstPart(byte[] body, String boundary) {
        byte[] separator = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (start < 0) {
            return null;
        }
        start += 4;
        int end = indexOf(body, separator, start);
        return Arrays.copyOfRange(body, start, end < 0 ? body.length : end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int k = 0; k < pattern.length; k++) {
                if (data[i + k] != pattern[k]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
