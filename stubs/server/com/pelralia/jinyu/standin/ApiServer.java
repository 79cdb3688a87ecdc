// Stands in for the app's HTTP API server (jinyu.api.base): a working in-memory replacement on 127.0.0.1.
package com.pelralia.jinyu.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Accounts, tokens, SMS codes, devices, wash models, after-sale requests, feedback and uploads are
 * kept in memory. Data that devices or staff put into the real server (messages, faults, fault
 * descriptions, water records, firmware, links, the app version and its APK) comes from
 * api-data.json and from the driver methods below. Parameters are read from the URL query and
 * from form or multipart bodies alike; accessKey and sign are not checked.
 */
public class ApiServer {

    private static final Gson GSON = new Gson();
    private static final String[] STATE_TEXT = {"已撤销", "提交中", "已受理", "待确认", "已完成", "已评价"};

    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();   // username -> account
    private final Map<String, String> tokens = new HashMap<>();               // token -> username
    private final Map<String, String> smsCodes = new HashMap<>();             // phone -> code
    private final Set<String> verifiedPhones = new HashSet<>();               // may set a new password
    private final Map<String, List<JsonObject>> devices = new HashMap<>();    // username -> devices
    private final Map<String, List<JsonObject>> services = new HashMap<>();   // username -> requests
    private final Map<String, List<JsonObject>> records = new HashMap<>();    // request id -> progress, newest first
    private final List<JsonObject> washModels = new ArrayList<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();                // served path -> bytes
    private final JsonObject data;
    private int nextId = 1;
    private HttpServer server;
    private ExecutorService executor;

    private static ApiServer shared;

    /** One server for a whole test run: the app's ApiClient reads its base URL once. */
    public static synchronized ApiServer shared() throws IOException {
        if (shared == null) {
            shared = new ApiServer();
            shared.start(0);
        }
        return shared;
    }

    public ApiServer() {
        this(System.getProperty("jinyu.api.data", "stubs/server/api-data.json"));
    }

    public ApiServer(String dataFile) {
        JsonObject loaded = new JsonObject();
        try {
            File f = new File(dataFile);
            if (f.isFile()) {
                loaded = new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + dataFile, e);
        }
        data = loaded;
        for (String kind : new String[]{"messages", "faults", "faultDescriptions", "waterRecords", "firmware", "links", "weather", "regions", "airReports"}) {
            if (!data.has(kind)) data.add(kind, new JsonArray());
        }
        if (data.has("appVersion")) setAppVersion(data.getAsJsonObject("appVersion"));
    }

    /** Starts on 127.0.0.1 (port 0 = any free port), points jinyu.api.base and the download, update and image hosts at it, returns the base URL. */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        String base = baseUrl();
        System.setProperty("jinyu.api.base", base);
        System.setProperty("jinyu.download.base", base);
        System.setProperty("jinyu.update.base", base);
        System.setProperty("jinyu.images.base", base + "UploadedFile/");
        System.setProperty("jinyu.files.base", base + "UploadedFile/");
        System.setProperty("jinyu.uploads.base", base + "UploadedFile/");
        return base;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    // ---- driver methods (what an SMS, a device or the service staff would put in) ----

    /** The last code sent to this phone by SMS, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Adds a record of one kind of server-side data (messages, faults, faultDescriptions, waterRecords, firmware, links, weather, regions, airReports), shaped as in api-data.json. */
    public synchronized void addData(String kind, String json) {
        JsonObject o = new JsonParser().parse(json).getAsJsonObject();
        if (kind.equals("appVersion")) {
            setAppVersion(o);
        } else {
            data.getAsJsonArray(kind).add(o);
        }
    }

    /** A message for one user (username) or for everyone (username null or ""); returns its id. */
    public synchronized String addMessage(String username, String title, String content, int type, long createTime) {
        JsonObject m = new JsonObject();
        String id = newId();
        m.addProperty("id", id);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("type", type);
        m.addProperty("createTime", createTime);
        m.addProperty("timestamp", createTime);
        m.addProperty("username", username == null ? "" : username);
        data.getAsJsonArray("messages").add(m);
        return id;
    }

    /** A fault that the device with this MAC reported. */
    public synchronized void addFault(String mac, int code, String faultName, long createTime) {
        JsonObject f = new JsonObject();
        f.addProperty("mac", mac);
        f.addProperty("code", code);
        f.addProperty("faultName", faultName);
        f.addProperty("createTime", createTime);
        f.addProperty("state", 0);
        data.getAsJsonArray("faults").add(f);
    }

    /** One purifier reading: water made (netWater), pure and raw TDS. */
    public synchronized void addWaterRecord(String mac, long time, int netWater, int pure, int raw) {
        JsonObject w = new JsonObject();
        w.addProperty("mac", mac);
        w.addProperty("time", time);
        w.addProperty("netWater", netWater);
        w.addProperty("pure", pure);
        w.addProperty("raw", raw);
        data.getAsJsonArray("waterRecords").add(w);
    }

    /** Publishes a firmware version for a device type and company code. */
    public synchronized void setFirmware(String deviceType, String companyCode, String version, String url) {
        JsonObject f = new JsonObject();
        long now = System.currentTimeMillis();
        f.addProperty("id", newId());
        f.addProperty("deviceType", deviceType);
        f.addProperty("companyCode", companyCode);
        f.addProperty("version", version);
        f.addProperty("versionName", version);
        f.addProperty("versionDate", now);
        f.addProperty("timestamp", now);
        f.addProperty("url", url);
        data.getAsJsonArray("firmware").add(f);
    }

    /** Publishes an app version; its APK is served at files/app-NAME.apk and files/jinyu-NAME.apk. */
    public synchronized void setAppVersion(int versionCode, String versionName, byte[] apk) {
        JsonObject v = new JsonObject();
        v.addProperty("versionCode", versionCode);
        v.addProperty("versionName", versionName);
        v.addProperty("apk", Base64.getEncoder().encodeToString(apk));
        setAppVersion(v);
    }

    /** What the service staff do: moves a request to a state (2 accepted, 3 awaiting confirmation...). */
    public synchronized void setServiceState(String id, int state, String repairman, String description) {
        for (List<JsonObject> list : services.values()) {
            for (JsonObject s : list) {
                if (id.equals(str(s, "id"))) {
                    if (repairman != null) s.addProperty("repairman", repairman);
                    if (description != null) s.addProperty("description", description);
                    changeState(s, state);
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no request " + id);
    }

    /** Bytes uploaded under this image name, or null. */
    public synchronized byte[] uploadedFile(String imageName) {
        return files.get("UploadedFile/" + imageName);
    }

    /** Feedback received so far. */
    public synchronized List<JsonObject> feedback() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : feedbacks) out.add(f.deepCopy());
        return out;
    }

    // ---- HTTP ----

    private static final class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> parts = new HashMap<>();
        String user;
        String ip;

        String p(String name) {
            String v = params.get(name);
            if (v == null && parts.containsKey(name)) v = new String(parts.get(name), StandardCharsets.UTF_8);
            return v;
        }

        String need(String name) {
            String v = p(name);
            if (v == null || v.isEmpty()) throw new Refused("缺少参数 " + name);
            return v;
        }
    }

    /** A request the server turns down with success false and this msg. */
    private static final class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            Req r = new Req();
            r.ip = ex.getRemoteAddress().getAddress().getHostAddress();
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.params);
            } else if (type.startsWith("multipart/")) {
                parseMultipart(body, type, r.parts);
            }
            if (method.equals("GET") && (path.startsWith("UploadedFile/") || path.startsWith("files/"))) {
                byte[] file;
                synchronized (this) {
                    file = path.equals("files/app-version.json") && data.has("appVersion")
                            ? appVersionJson().getBytes(StandardCharsets.UTF_8) : files.get(path);
                }
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, path.endsWith(".json") ? "application/json" : "application/octet-stream");
                return;
            }
            String key = method + " " + (path.startsWith("app/system/getLinks/") ? "app/system/getLinks/*" : path);
            JsonElement out;
            synchronized (this) {
                try {
                    if (path.startsWith("app/")) {
                        String token = r.p("token");
                        r.user = token == null ? null : tokens.get(token);
                        if (r.user == null) throw new Refused("登录已失效，请重新登录");
                    }
                    out = route(key, path, r);
                } catch (Refused e) {
                    out = fail(e.getMessage());
                }
            }
            if (out == null) {
                send(ex, 404, new byte[0], "text/plain");
            } else {
                send(ex, 200, GSON.toJson(out).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (RuntimeException e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private JsonElement route(String key, String path, Req r) {
        long now = System.currentTimeMillis();
        switch (key) {
            // ---- accounts ----
            case "POST api/account/signup/get/smscode": {
                String phone = r.need("username");
                if (accounts.containsKey(phone)) throw new Refused("该手机号已注册");
                sendCode(phone);
                return ok(null);
            }
            case "POST api/account/signup/new": {
                String phone = r.need("username");
                if (accounts.containsKey(phone)) throw new Refused("该手机号已注册");
                checkCode(phone, r.p("smsCode"));
                JsonObject a = newAccount(phone, r.need("password"));
                a.addProperty("phonenum", phone);
                return ok(null);
            }
            case "POST api/account/login": {
                JsonObject a = accounts.get(r.need("username"));
                if (a == null) throw new Refused("用户不存在");
                if (!str(a, "password").equalsIgnoreCase(r.need("password"))) throw new Refused("密码错误");
                signIn(a, r);
                JsonObject o = new JsonObject();
                o.addProperty("success", true);
                o.addProperty("msg", "登录成功");
                o.addProperty("userToken", str(a, "token"));
                for (String f : new String[]{"nickname", "address", "job", "imageName", "phonenum"}) o.addProperty(f, str(a, f));
                o.addProperty("sex", String.valueOf(a.get("sex").getAsInt()));
                return o;
            }
            case "POST api/account/other/login": {
                String uid = r.need("uid"), type = r.need("type");
                String username = type + uid;
                JsonObject a = accounts.get(username);
                boolean registered = a != null;
                if (a == null) {
                    a = newAccount(username, r.need("password"));
                    a.addProperty("nickname", nz(r.p("nickname")));
                    a.addProperty("sex", sexOf(r.p("sex")));
                    for (String f : new String[]{"job", "address", "imageName"}) a.addProperty(f, nz(r.p(f)));
                }
                signIn(a, r);
                JsonObject o = new JsonObject();
                o.addProperty("success", true);
                o.addProperty("msg", "登录成功");
                o.addProperty("registered", registered);
                o.addProperty("userToken", str(a, "token"));
                return o;
            }
            case "POST api/account/password/forget": {
                String phone = r.need("username");
                if (!accounts.containsKey(phone)) throw new Refused("用户名不存在");
                sendCode(phone);
                return ok(null);
            }
            case "POST api/account/signup": {
                String phone = r.need("username");
                if (!accounts.containsKey(phone)) throw new Refused("用户名不存在");
                checkCode(phone, r.p("smsCode"));
                verifiedPhones.add(phone);
                return ok(null);
            }
            case "POST api/account/password/submit/newpassword": {
                String phone = r.need("username");
                JsonObject a = accounts.get(phone);
                if (a == null || !verifiedPhones.contains(phone)) throw new Refused("请先验证手机号");
                verifiedPhones.remove(phone);
                setPassword(a, r.need("newpassword"));
                return ok(null);
            }
            case "POST api/account/password/change": {
                JsonObject a = accounts.get(r.need("username"));
                if (a == null) throw new Refused("用户不存在");
                if (!str(a, "password").equalsIgnoreCase(r.need("old_password"))) throw new Refused("原密码错误");
                setPassword(a, r.need("new_password"));
                return ok(null);
            }
            case "GET app/self/info": {
                JsonObject a = accounts.get(r.user).deepCopy();
                JsonArray types = new JsonArray(), names = new JsonArray();
                for (JsonObject d : devicesOf(r.user)) {
                    JsonElement t = d.get("deviceType");
                    if (t != null && !types.contains(t)) {
                        types.add(t);
                        names.add(typeName(t.getAsString()));
                    }
                }
                a.add("deviceTypes", types);
                a.add("typeNames", names);
                return ok(a);
            }
            case "POST app/self/saveImageName":
            case "POST app/self/saveNickname":
            case "POST app/self/saveJob":
            case "POST app/self/saveAddress": {
                String field = path.substring("app/self/save".length());
                field = Character.toLowerCase(field.charAt(0)) + field.substring(1);
                JsonObject a = accounts.get(r.user);
                a.addProperty(field, nz(r.p(field)));
                a.addProperty("updateTime", now);
                return ok(null);
            }
            case "POST app/self/saveSex": {
                JsonObject a = accounts.get(r.user);
                a.addProperty("sex", num(r.need("sex")));
                a.addProperty("updateTime", now);
                return ok(null);
            }
            case "POST image/upload": {
                JsonObject a = accounts.get(r.need("username"));
                if (a == null || !str(a, "password").equalsIgnoreCase(r.need("password"))) throw new Refused("用户名或密码错误");
                String name = r.need("imageName");
                byte[] file = r.parts.get("file");
                if (file == null || file.length == 0 || name.contains("/")) throw new Refused("上传失败");
                files.put("UploadedFile/" + name, file);
                return ok(null);
            }

            // ---- devices ----
            case "GET app/device/getList":
                return ok(copies(devicesOf(r.user)));
            case "POST app/device/addDevice": {
                String mac = r.need("macAddress");
                JsonObject d = deviceOf(r.user, mac, false);
                if (d == null) {
                    d = new JsonObject();
                    d.addProperty("id", nextId++);
                    d.addProperty("macAddress", mac);
                    devicesOf(r.user).add(d);
                }
                for (String f : new String[]{"deviceName", "deviceType", "companyCode", "authCode", "label", "province", "city", "longitude", "latitude"}) {
                    if (r.p(f) != null) d.addProperty(f, r.p(f));
                }
                d.addProperty("SNcode", nz(r.p("SNcode")));
                d.addProperty("sncode", nz(r.p("SNcode")));
                d.addProperty("lastOperation", longOf(r.p("lastOperation"), now));
                return ok(d.deepCopy());
            }
            case "POST app/device/delete": {
                JsonObject d = deviceOf(r.user, r.need("macAddress"), true);
                devicesOf(r.user).remove(d);
                return ok(d);
            }
            case "POST app/device/saveDeviceName": {
                JsonObject d = deviceOf(r.user, r.need("macAddress"), true);
                d.addProperty("deviceName", r.need("deviceName"));
                return ok(d.deepCopy());
            }
            case "POST app/device/saveDeviceAddress":
            case "POST app/device/saveDeviceLable": {
                JsonObject d = deviceOf(r.user, r.need("macAddress"), true);
                for (String f : new String[]{"deviceName", "label", "address", "province", "city", "longitude", "latitude"}) {
                    if (r.p(f) != null) d.addProperty(f, r.p(f));
                }
                return ok(null);
            }

            // ---- washer models ----
            case "GET app/washer/model/getModelList": {
                String mac = r.need("macAddress");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject m : washModels) {
                    if (r.user.equals(str(m, "user")) && mac.equalsIgnoreCase(str(m, "macAddress"))) out.add(m);
                }
                return ok(copies(out));
            }
            case "POST app/washer/model/edit": {
                String id = r.p("id");
                JsonObject m;
                if (id == null || id.isEmpty() || id.equals("null")) {
                    m = new JsonObject();
                    m.addProperty("id", newId());
                    m.addProperty("user", r.user);
                    m.addProperty("macAddress", r.need("macAddress"));
                    washModels.add(m);
                } else {
                    m = washModelOf(r.user, id);
                }
                m.addProperty("modelName", r.need("modelName"));
                for (String f : new String[]{"waterFlowType", "rinseMinites", "rinseTimes", "temperature", "dryTime", "dehydrateTime", "dehydrateSpeed"}) {
                    if (r.p(f) != null || !m.has(f)) m.addProperty(f, r.p(f) == null ? 0 : num(r.p(f)));
                }
                for (String f : new String[]{"light", "childLock", "voice", "intelligent"}) {
                    String v = r.p(f) != null ? r.p(f) : r.p("is" + Character.toUpperCase(f.charAt(0)) + f.substring(1));
                    if (v != null || !m.has(f)) m.addProperty(f, Boolean.parseBoolean(v));
                }
                m.addProperty("timestamp", now);
                return ok(m.deepCopy());
            }
            case "POST app/washer/model/remove":
                washModels.remove(washModelOf(r.user, r.need("modelId")));
                return ok(null);

            // ---- after-sale service ----
            case "POST app/saleservice/add": {
                JsonObject s = new JsonObject();
                s.addProperty("id", newId());
                s.addProperty("mac", r.need("mac"));
                s.addProperty("time", longOf(r.p("time"), now));
                fillService(s, r);
                services.computeIfAbsent(r.user, k -> new ArrayList<>()).add(0, s);
                changeState(s, 1);
                return ok(null);
            }
            case "POST app/saleservice/edit": {
                JsonObject s = serviceOf(r.user, r.need("id"));
                if (s.get("state").getAsInt() != 1) throw new Refused("当前状态不能修改");
                if (r.p("mac") != null) s.addProperty("mac", r.p("mac"));
                fillService(s, r);
                return ok(null);
            }
            case "GET app/saleservice/list":
                return okList(copies(services.getOrDefault(r.user, new ArrayList<>())));
            case "GET app/saleservice/detail":
                return ok(serviceOf(r.user, r.need("id")).deepCopy());
            case "POST app/saleservice/backOff":
                return move(serviceOf(r.user, r.need("id")), 1, 0, "只有提交中的报修可以撤销");
            case "POST app/saleservice/completed":
                return move(serviceOf(r.user, r.need("id")), 3, 4, "维修尚未完成");
            case "POST app/saleservice/appraise": {
                JsonObject s = serviceOf(r.user, r.need("id"));
                int rating = num(r.need("rating"));
                if (s.get("state").getAsInt() != 4) throw new Refused("当前状态不能评价");
                s.addProperty("rating", rating);
                s.addProperty("content", nz(r.p("content")));
                return move(s, 4, 5, null);
            }
            case "GET app/saleservice/getRecords": {
                serviceOf(r.user, r.need("id"));
                return okList(copies(records.getOrDefault(r.p("id"), new ArrayList<>())));
            }
            case "POST app/feedback/add": {
                JsonObject f = new JsonObject();
                f.addProperty("id", newId());
                f.addProperty("username", r.user);
                f.addProperty("deviceType", nz(r.p("deviceType")));
                f.addProperty("model", nz(r.p("model")));
                f.addProperty("content", r.need("content"));
                f.addProperty("feedbackTime", now);
                feedbacks.add(f);
                return ok(null);
            }

            // ---- server-side data ----
            case "GET app/system/getLinks/*": {
                String type = path.substring("app/system/getLinks/".length());
                for (JsonElement e : data.getAsJsonArray("links")) {
                    if (type.equalsIgnoreCase(str(e.getAsJsonObject(), "type"))) return ok(e.deepCopy());
                }
                throw new Refused("暂无链接");
            }
            case "GET app/water/data/getDayData":
                return ok(waterData(r.need("macAddress"), "yyyy-MM-dd", "MM-dd"));
            case "GET app/water/data/getMonthData":
                return ok(waterData(r.need("macAddress"), "yyyy-MM", "yyyy-MM"));
            case "GET app/water/data/getYearData":
                return ok(waterData(r.need("macAddress"), "yyyy", "yyyy"));
            case "GET app/version/getVersion": {
                String type = r.need("deviceType"), company = r.p("companyCode");
                JsonObject best = null;
                for (JsonElement e : data.getAsJsonArray("firmware")) {
                    JsonObject f = e.getAsJsonObject();
                    if (type.equalsIgnoreCase(str(f, "deviceType")) && (company == null || company.equalsIgnoreCase(str(f, "companyCode")))
                            && (best == null || lng(f, "versionDate") >= lng(best, "versionDate"))) best = f;
                }
                if (best == null) throw new Refused("暂无固件");
                return ok(best.deepCopy());
            }
            case "GET app/message/getList": {
                long lastTime = longOf(r.p("lastTime"), 0);
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("messages")) {
                    JsonObject m = e.getAsJsonObject();
                    String to = str(m, "username");
                    if (lng(m, "createTime") > lastTime && (to.isEmpty() || to.equals(r.user))) {
                        JsonObject c = m.deepCopy();
                        c.addProperty("isRead", false);
                        out.add(c);
                    }
                }
                out.sort((a, b) -> Long.compare(lng(a, "createTime"), lng(b, "createTime")));
                return ok(out);
            }
            case "GET app/fault/list": {
                String mac = r.need("mac");
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("faults")) {
                    if (mac.equalsIgnoreCase(str(e.getAsJsonObject(), "mac"))) out.add(e.getAsJsonObject().deepCopy());
                }
                out.sort((a, b) -> Long.compare(lng(b, "createTime"), lng(a, "createTime")));
                return ok(out);
            }
            case "GET app/fault/getDecirbe": {
                String id = r.p("id"), code = r.p("code"), type = r.p("deviceType");
                for (JsonElement e : data.getAsJsonArray("faultDescriptions")) {
                    JsonObject f = e.getAsJsonObject();
                    boolean hit = id != null ? id.equals(str(f, "id"))
                            : code != null && code.equals(str(f, "code")) && (type == null || type.equalsIgnoreCase(str(f, "deviceType")));
                    if (hit) return ok(f.deepCopy());
                }
                throw new Refused("暂无该故障说明");
            }

            // ---- air cleaner: weather of a city, the region list, cleaning reports of a device ----
            case "GET api/weather/now":
            case "GET api/weather/aqi": {
                JsonObject w = find("weather", "city", r.need("city"));
                if (w == null) throw new Refused("暂无该城市天气");
                JsonObject o = new JsonObject();
                for (String f : path.endsWith("aqi") ? new String[]{"aqi"} : new String[]{"city", "weather", "temperature"}) o.addProperty(f, str(w, f));
                return ok(o);
            }
            case "GET api/region/list":
                return okList(data.getAsJsonArray("regions").deepCopy());
            case "GET api/air/report/day":
            case "GET api/air/report/week":
            case "GET api/air/report/month":
            case "GET api/air/report/year": {
                JsonObject report = find("airReports", "mac", r.need("macAddress"));
                String period = path.substring("api/air/report/".length());
                return ok(report != null && report.has(period) ? report.get(period).deepCopy() : new JsonArray());
            }
            default:
                return null;
        }
    }

    /** The first record of one kind whose field equals the value (case ignored). */
    private JsonObject find(String kind, String field, String value) {
        for (JsonElement e : data.getAsJsonArray(kind)) {
            if (value.equalsIgnoreCase(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    // ---- accounts ----

    private JsonObject newAccount(String username, String passwordHash) {
        long now = System.currentTimeMillis();
        JsonObject a = new JsonObject();
        a.addProperty("id", newId());
        a.addProperty("username", username);
        a.addProperty("password", passwordHash);
        a.addProperty("nickname", "");
        a.addProperty("sex", 0);
        a.addProperty("job", "");
        a.addProperty("address", "");
        a.addProperty("imageName", "");
        a.addProperty("phonenum", "");
        a.addProperty("createTime", now);
        a.addProperty("updateTime", now);
        a.addProperty("loginCount", 0);
        accounts.put(username, a);
        return a;
    }

    /** Issues a fresh token (the account's previous one stops working) and notes the login. */
    private void signIn(JsonObject a, Req r) {
        dropToken(a);
        String token = hex(16);
        tokens.put(token, str(a, "username"));
        long now = System.currentTimeMillis();
        a.addProperty("token", token);
        a.addProperty("appType", nz(r.p("appType")));
        a.addProperty("appVersion", nz(r.p("appVersion")));
        a.addProperty("lastLoginIp", r.ip);
        a.addProperty("lastLoginTime", now);
        a.addProperty("timestamp", now);
        a.addProperty("loginCount", a.get("loginCount").getAsInt() + 1);
    }

    private void setPassword(JsonObject a, String hash) {
        a.addProperty("password", hash);
        a.addProperty("updateTime", System.currentTimeMillis());
        dropToken(a);
    }

    private void dropToken(JsonObject a) {
        if (a.has("token")) tokens.remove(str(a, "token"));
        a.remove("token");
    }

    private void sendCode(String phone) {
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
    }

    private void checkCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) throw new Refused("验证码错误");
        smsCodes.remove(phone);
    }

    private static int sexOf(String s) {
        if (s == null) return 0;
        if (s.equals("1") || s.equalsIgnoreCase("m") || s.equals("男")) return 1;
        if (s.equals("2") || s.equalsIgnoreCase("f") || s.equals("女")) return 2;
        return 0;
    }

    private static String typeName(String type) {
        switch (type) {
            case "F1": return "空气净化器";
            case "F2": return "洗衣机";
            case "F3": return "净水器";
            default: return type;
        }
    }

    // ---- devices, models, requests ----

    private List<JsonObject> devicesOf(String user) {
        return devices.computeIfAbsent(user, k -> new ArrayList<>());
    }

    private JsonObject deviceOf(String user, String mac, boolean must) {
        for (JsonObject d : devicesOf(user)) {
            if (mac.equalsIgnoreCase(str(d, "macAddress"))) return d;
        }
        if (must) throw new Refused("设备不存在");
        return null;
    }

    private JsonObject washModelOf(String user, String id) {
        for (JsonObject m : washModels) {
            if (id.equals(str(m, "id")) && user.equals(str(m, "user"))) return m;
        }
        throw new Refused("模式不存在");
    }

    private JsonObject serviceOf(String user, String id) {
        for (JsonObject s : services.getOrDefault(user, new ArrayList<>())) {
            if (id.equals(str(s, "id"))) return s;
        }
        throw new Refused("报修记录不存在");
    }

    private void fillService(JsonObject s, Req r) {
        for (String f : new String[]{"devicename", "deviceType", "faultCode", "fault", "name", "phone", "province", "city", "address", "description"}) {
            if (r.p(f) != null) s.addProperty(f, r.p(f));
        }
        String names = r.p("imageNames");
        if (names != null || !s.has("images")) {
            JsonArray images = new JsonArray();
            if (names != null) for (String n : names.split(",")) if (!n.trim().isEmpty()) images.add(n.trim());
            s.add("images", images);
            s.add("imageName", images.deepCopy());   // the detail and edit screens read the names from imageName
        }
    }

    private JsonElement move(JsonObject s, int from, int to, String refusal) {
        if (s.get("state").getAsInt() != from) throw new Refused(refusal);
        changeState(s, to);
        return ok(null);
    }

    private void changeState(JsonObject s, int state) {
        long now = System.currentTimeMillis();
        s.addProperty("state", state);
        s.addProperty("operation", now);
        JsonObject rec = new JsonObject();
        rec.addProperty("content", state >= 0 && state < STATE_TEXT.length ? STATE_TEXT[state] : String.valueOf(state));
        rec.addProperty("timestamp", now);
        records.computeIfAbsent(str(s, "id"), k -> new ArrayList<>()).add(0, rec);
    }

    /** Purifier readings of one MAC summed per day, month or year (pure and raw TDS averaged), oldest first. */
    private List<JsonObject> waterData(String mac, String keyPattern, String labelPattern) {
        SimpleDateFormat key = new SimpleDateFormat(keyPattern), label = new SimpleDateFormat(labelPattern);
        TreeMap<String, long[]> sums = new TreeMap<>();
        Map<String, String> labels = new HashMap<>();
        for (JsonElement e : data.getAsJsonArray("waterRecords")) {
            JsonObject w = e.getAsJsonObject();
            if (!mac.equalsIgnoreCase(str(w, "mac"))) continue;
            Date time = timeOf(w.get("time"));
            String k = key.format(time);
            labels.put(k, label.format(time));
            long[] s = sums.computeIfAbsent(k, x -> new long[4]);
            s[0] += lng(w, "netWater");
            s[1] += lng(w, "pure");
            s[2] += lng(w, "raw");
            s[3]++;
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, long[]> e : sums.entrySet()) {
            long[] s = e.getValue();
            JsonObject o = new JsonObject();
            o.addProperty("createTime", labels.get(e.getKey()));
            o.addProperty("netWater", s[0]);
            o.addProperty("pure", Math.round((double) s[1] / s[3]));
            o.addProperty("raw", Math.round((double) s[2] / s[3]));
            out.add(o);
        }
        return out;
    }

    private static Date timeOf(JsonElement t) {
        if (t.getAsJsonPrimitive().isNumber()) return new Date(t.getAsLong());
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(t.getAsString());
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException("bad time " + t, e);
        }
    }

    private void setAppVersion(JsonObject v) {
        data.add("appVersion", v);
        String name = str(v, "versionName");
        if (v.has("apk")) {
            byte[] apk = Base64.getDecoder().decode(str(v, "apk"));
            files.put("files/app-" + name + ".apk", apk);
            files.put("files/jinyu-" + name + ".apk", apk);
        }
    }

    private String appVersionJson() {
        JsonObject v = data.getAsJsonObject("appVersion").deepCopy();
        v.remove("apk");
        return GSON.toJson(v);
    }

    // ---- responses and small helpers ----

    private static JsonObject result(boolean success, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("errorCode", success ? "0" : "1");
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject ok(Object data) {
        JsonObject o = result(true, "成功");
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    private static JsonObject okList(Object list) {
        JsonObject o = result(true, "成功");
        o.add("list", GSON.toJsonTree(list));
        return o;
    }

    private static JsonObject fail(String msg) {
        return result(false, msg);
    }

    private static List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) out.add(o.deepCopy());
        return out;
    }

    private static String str(JsonObject o, String f) {
        JsonElement e = o.get(f);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long lng(JsonObject o, String f) {
        JsonElement e = o.get(f);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Refused("参数错误 " + s);
        }
    }

    private static long longOf(String s, long otherwise) {
        try {
            return s == null || s.isEmpty() ? otherwise : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            throw new Refused("参数错误 " + s);
        }
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String contentType, Map<String, byte[]> into) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) return;
        byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, blank, start);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            Matcher m = name.matcher(new String(body, start, headEnd - start, StandardCharsets.UTF_8));
            if (m.find()) into.put(m.group(1), Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2)));
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Start command: runs the server on the given port (default any) until the process is stopped. */
    public static void main(String[] args) throws Exception {
        ApiServer s = new ApiServer();
        System.out.println(s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        Thread.currentThread().join();
    }
}
