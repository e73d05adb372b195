/*
 * An HTTP server bound to the loopback address sends three path prefixes to three handlers.
 * LedService.svc takes POSTed JSON and wraps each method's reply under "<method>Result", APPSVC
 * reads its arguments from slash-separated path segments and wraps the reply under "info", and
 * download serves generated package bytes. Every handler reads or changes one in-memory JsonObject
 * while holding the instance lock, so later replies show the effect of earlier commands until
 * reset() copies the seed back.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's lighting service (LedService.svc and the older APPSVC), which cannot be
 * had here, for runs and tests on this machine. It listens on 127.0.0.1 only and keeps all state
 * in memory, starting from the seed in /standin/seed.json. Every reply is computed from that
 * state, and every command changes what later reads return; reset() goes back to the seed.
 */
public final class StandInServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String LED = "/LedService.svc/";
    private static final String APPSVC = "/APPSVC/";
    private static final String DOWNLOAD = "/download/";

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject seed;
    private JsonObject state;

    private StandInServer(HttpServer server, ExecutorService executor, JsonObject seed) {
        this.server = server;
        this.executor = executor;
        this.seed = seed;
        this.state = seed.deepCopy();
    }

    /** Starts on the given port of 127.0.0.1 (0 picks a free one) with the seed loaded. */
    public static StandInServer start(int port) throws IOException {
        JsonObject seed = loadSeed();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "standin-http");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        StandInServer standIn = new StandInServer(server, executor, seed);
        server.createContext(LED, standIn::serveLed);
        server.createContext(APPSVC, standIn::serveAppsvc);
        server.createContext(DOWNLOAD, standIn::serveDownload);
        // The dispatcher thread takes its daemon flag from the thread that starts the server, so a
        // daemon thread starts it and a JVM that never calls stop() can still exit.
        Thread starter = new Thread(server::start, "standin-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while starting", e);
        }
        return standIn;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String ledServiceUrl() {
        return baseUrl() + "LedService.svc/";
    }

    public String appsvcUrl() {
        return baseUrl() + "APPSVC/";
    }

    /** The live data that the replies are made from, for a test to change before the app asks. */
    public synchronized JsonObject state() {
        return state;
    }

    /** Puts the state back to the seed. */
    public synchronized void reset() {
        state = seed.deepCopy();
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    private String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private static JsonObject loadSeed() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/seed.json")) {
            if (in == null) {
                throw new IOException("/standin/seed.json is not on the class path");
            }
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    // ---- HTTP ----

    private void serveLed(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            String method = exchange.getRequestURI().getPath().substring(LED.length());
            JsonObject request = parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JsonObject reply = new JsonObject();
            reply.add(method + "Result", call(method, request));
            sendJson(exchange, reply);
        } finally {
            exchange.close();
        }
    }

    private void serveAppsvc(HttpExchange exchange) throws IOException {
        try {
            String[] parts = exchange.getRequestURI().getPath().substring(APPSVC.length()).split("/");
            JsonObject reply = new JsonObject();
            reply.add("info", appsvc(parts));
            sendJson(exchange, reply);
        } finally {
            exchange.close();
        }
    }

    private void serveDownload(HttpExchange exchange) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring(DOWNLOAD.length());
            byte[] body = null;
            synchronized (this) {
                JsonObject update = state.getAsJsonObject("update");
                if (name.equals(str(update, "file"))) {
                    body = packageBytes(update.get("bytes").getAsInt());
                }
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
        }
    }

    private static void sendJson(HttpExchange exchange, JsonObject reply) throws IOException {
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }

    /** The same bytes for the same size on every call. */
    private static byte[] packageBytes(int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (i * 31 + (i >>> 8));
        }
        return bytes;
    }

    // ---- LedService.svc ----

    private synchronized JsonObject call(String method, JsonObject request) {
        switch (method) {
            case "GetUpdateBag": return getUpdateBag(request);
            case "UserLoginApp": return userLogin(request);
            case "GetUnits": return getUnits();
            case "AddUser": return addUser(request);
            case "GetDevicesList": return getDevicesList(request);
            case "GetDeviceGateWayDetail": return getGatewayDetail(request);
            case "SetDeviceOnOff": return setDeviceOnOff(request);
            case "EditDeviceGateWayOn": return editGatewayOn(request);
            case "EditDeviceGateWayLight": return editGatewayLight(request);
            case "SetGroupLight": return setGroupLight(request);
            case "EditDeviceGateWayLightAuto": return editGatewayLightAuto(request);
            case "EditDeviceGroupLight": return editGroupLight(request);
            case "GetDeviceGateWayDetailApp": return getGatewayArchive(request);
            case "GetProjectDetail": return getProjectDetail(request);
            default: return fail("未知方法");
        }
    }

    private JsonObject getUpdateBag(JsonObject request) {
        JsonObject update = state.getAsJsonObject("update");
        JsonObject version = new JsonObject();
        version.addProperty("versionnum", str(update, "versionnum"));
        version.addProperty("updateUrl", baseUrl() + "download/" + str(update, "file"));
        version.addProperty("userType", str(update, "userType"));
        version.addProperty("BagSize", update.get("bytes").getAsInt() / 1024 + "KB");
        version.addProperty("UpdateContent", str(update, "UpdateContent"));
        boolean newer = compareVersions(str(update, "versionnum"), str(request, "versionnum")) > 0;
        version.addProperty("Status", newer ? "1" : "0");
        version.addProperty("SystemType", str(update, "SystemType"));
        return ok("获取成功", one(version));
    }

    private JsonObject userLogin(JsonObject request) {
        JsonObject user = find("users", "UserName", str(request, "UserName"));
        if (user == null || !str(user, "UserPassword").equals(str(request, "PassWord"))) {
            return fail("用户名或密码错误");
        }
        return ok("登录成功", one(userItem(user)));
    }

    private JsonObject getUnits() {
        JsonArray units = new JsonArray();
        for (JsonElement unit : state.getAsJsonArray("units")) {
            units.add(copy(unit.getAsJsonObject(), "UnitsName", "UnitsNum", "UnitsPhone", "UnitsRoleName"));
        }
        return units.size() > 0 ? ok("获取成功", units) : fail("暂无数据");
    }

    private JsonObject addUser(JsonObject request) {
        String name = str(request, "UserName");
        if (find("users", "UserName", name) != null) {
            return fail("用户名已存在");
        }
        JsonArray roles = array(request, "UserRoleList");
        String unitNum = roles.size() > 0 && roles.get(0).isJsonObject()
                ? str(roles.get(0).getAsJsonObject(), "UnitsNum") : "";
        if (find("units", "UnitsNum", unitNum) == null) {
            return fail("单位不存在");
        }
        int lastNum = 0;
        for (JsonElement user : state.getAsJsonArray("users")) {
            lastNum = Math.max(lastNum, Integer.parseInt(str(user.getAsJsonObject(), "UserNum")));
        }
        JsonObject user = new JsonObject();
        user.addProperty("UserName", name);
        user.addProperty("UserPassword", str(request, "UserPassword"));
        user.addProperty("UserPhone", str(request, "UserPhone"));
        user.addProperty("UserType", str(request, "UserType").isEmpty() ? "2" : str(request, "UserType"));
        user.addProperty("UserNum", String.valueOf(lastNum + 1));
        user.addProperty("UnitsNum", unitNum);
        state.getAsJsonArray("users").add(user);
        return ok("注册成功", one(userItem(user)));
    }

    private JsonObject getDevicesList(JsonObject request) {
        JsonObject user = find("users", "UserNum", str(request, "UserNum"));
        String status = str(request, "Status");
        String keywords = str(request, "keywords").trim().toLowerCase(Locale.ROOT);
        int online = 0;
        int fault = 0;
        int offline = 0;
        JsonArray devices = new JsonArray();
        for (JsonElement element : user == null ? new JsonArray() : state.getAsJsonArray("gateways")) {
            JsonObject gateway = element.getAsJsonObject();
            if (!str(gateway, "UnitsNum").equals(str(user, "UnitsNum"))
                    || (!keywords.isEmpty() && !matches(gateway, keywords))) {
                continue;
            }
            String gatewayStatus = str(gateway, "Status");
            online += gatewayStatus.equals("1") ? 1 : 0;
            fault += gatewayStatus.equals("2") ? 1 : 0;
            offline += gatewayStatus.equals("3") ? 1 : 0;
            if (status.isEmpty() || status.equals("0") || status.equals(gatewayStatus)) {
                devices.add(deviceItem(gateway));
            }
        }
        JsonObject result;
        if (user == null) {
            result = fail("用户不存在");
        } else {
            result = devices.size() > 0 ? ok("获取成功", devices) : fail("暂无数据");
        }
        result.addProperty("OnlineCount", String.valueOf(online));
        result.addProperty("OflineCount", String.valueOf(offline));
        result.addProperty("FaultCount", String.valueOf(fault));
        return result;
    }

    private JsonObject getGatewayDetail(JsonObject request) {
        JsonObject gateway = find("gateways", "GatewayMac", str(request, "getwayMac"));
        if (gateway == null) {
            return fail("设备不存在");
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("DeviceMac", str(gateway, "GatewayMac"));
        detail.addProperty("DeviceName", str(gateway, "DevicesName"));
        detail.addProperty("DeviceLocateAddress", str(gateway, "DevicesAddress"));
        copyInto(gateway, detail, "Currentpowerfactor", "DevicePhaseType",
                "CurrentElectric1", "CurrentElectric2", "CurrentElectric3",
                "CurrentVoltage1", "CurrentVoltage2", "CurrentVoltage3",
                "Time1", "Time2", "Time3", "Time4",
                "Brightness1", "Brightness2", "Brightness3", "Brightness4", "CurrentBrightness");
        JsonArray circuits = new JsonArray();
        for (JsonElement circuit : array(gateway, "Circuits")) {
            circuits.add(copy(circuit.getAsJsonObject(),
                    "KongName", "Currentonoff", "DeviceOpenTime", "DeviceCloseTime", "brightness"));
        }
        detail.add("KongList", circuits);
        JsonArray groups = new JsonArray();
        for (JsonElement group : array(gateway, "Groups")) {
            groups.add(copy(group.getAsJsonObject(), "GroupNum", "Time1", "Time2", "Time3", "Time4",
                    "Brightness1", "Brightness2", "Brightness3", "Brightness4", "CurrentBrightness"));
        }
        if (groups.size() > 0) {
            detail.add("GroupList", groups);
        }
        if (gateway.has("Fault")) {
            detail.add("LedDeviceFaultDealData1",
                    copy(gateway.getAsJsonObject("Fault"), "FaultTime", "FaultType", "FaultDetail"));
        }
        return ok("获取成功", one(detail));
    }

    private JsonObject setDeviceOnOff(JsonObject request) {
        JsonObject gateway = find("gateways", "GatewayMac", str(request, "DeviceMac"));
        if (gateway == null) {
            return fail("设备不存在");
        }
        if (str(gateway, "Status").equals("3")) {
            return fail("设备离线");
        }
        String operation = str(request, "OperationType");
        if (!operation.equals("0") && !operation.equals("1")) {
            return fail("操作类型错误");
        }
        int index = "1".equals(str(request, "KongNum")) ? 0
                : "2".equals(str(request, "KongNum")) ? 1
                : "4".equals(str(request, "KongNum")) ? 2 : -1;
        JsonArray circuits = array(gateway, "Circuits");
        if (index < 0 || index >= circuits.size()) {
            return fail("回路不存在");
        }
        circuits.get(index).getAsJsonObject().addProperty("Currentonoff", operation);
        return ok("操作成功", new JsonArray());
    }

    private JsonObject editGatewayOn(JsonObject request) {
        JsonObject gateway = find("gateways", "GatewayMac", str(request, "DeviceMac"));
        if (gateway == null) {
            return fail("设备不存在");
        }
        JsonArray circuits = array(gateway, "Circuits");
        for (int n = 1; n <= 3; n++) {
            if (hasTimes(request, n) && n > circuits.size()) {
                return fail("回路不存在");
            }
        }
        for (int n = 1; n <= 3; n++) {
            if (hasTimes(request, n)) {
                JsonObject circuit = circuits.get(n - 1).getAsJsonObject();
                circuit.addProperty("DeviceOpenTime", str(request, "Deviceopentime" + n));
                circuit.addProperty("DeviceCloseTime", str(request, "Deviceclosetime" + n));
            }
        }
        return ok("设置成功", new JsonArray());
    }

    private JsonObject editGatewayLight(JsonObject request) {
        JsonObject gateway = find("gateways", "GatewayMac", str(request, "DeviceMac"));
        if (gateway == null) {
            return fail("设备不存在");
        }
        gateway.addProperty("CurrentBrightness", str(request, "DimValue"));
        return ok("调光成功", new JsonArray());
    }

    private JsonObject setGroupLight(JsonObject request) {
        JsonObject gateway = find("gateways", "GatewayMac", str(request, "DeviceMac"));
        if (gateway == null) {
            return fail("设备不存在");
        }
        JsonObject group = findIn(array(gateway, "Groups"), "GroupNum", str(request, "GroupNumber"));
        if (group == null) {
            return fail("分组不存在");
        }
        group.addProperty("CurrentBrightness", str(request, "DimmingValue"));
        return ok("调光成功", new JsonArray());
    }

    private JsonObject editGatewayLightAuto(JsonObject request) {
        JsonObject gateway = find("gateways", "GatewayMac", str(request, "GatewayMac"));
        if (gateway == null) {
            return fail("设备不存在");
        }
        storeSchedule(request, gateway);
        return ok("设置成功", new JsonArray());
    }

    private JsonObject editGroupLight(JsonObject request) {
        JsonObject gateway = find("gateways", "GatewayMac", str(request, "GatewayMac"));
        if (gateway == null) {
            return fail("设备不存在");
        }
        JsonObject group = findIn(array(gateway, "Groups"), "GroupNum", str(request, "GroupNum"));
        if (group == null) {
            return fail("分组不存在");
        }
        storeSchedule(request, group);
        return ok("设置成功", new JsonArray());
    }

    private JsonObject getGatewayArchive(JsonObject request) {
        JsonObject gateway = find("gateways", "GatewayMac", str(request, "getwayMac"));
        if (gateway == null) {
            return fail("设备不存在");
        }
        JsonObject archive = gateway.getAsJsonObject("Archive");

        JsonObject basic = new JsonObject();
        basic.addProperty("DeviceMac", str(gateway, "GatewayMac"));
        basic.addProperty("UnitName", unitName(gateway));
        basic.addProperty("DeviceName", str(gateway, "DevicesName"));
        basic.addProperty("DevicePhaseType", str(gateway, "DevicePhaseType"));
        basic.addProperty("DeviceVendors", str(archive, "DeviceVendors"));
        basic.add("ListDeviceEnabled", copy(archive, "DeviceEnabled1", "DeviceEnabled2", "DeviceEnabled3"));

        JsonObject geography = new JsonObject();
        geography.addProperty("DeviceratedPower", str(gateway, "DeviceratedPower"));
        geography.addProperty("DevicePhoneNum", str(archive, "DevicePhoneNum"));
        geography.add("DevicePhaseDataList", phases(gateway));

        JsonObject locate = new JsonObject();
        locate.addProperty("DeviceLocateAddress", str(gateway, "DevicesAddress"));
        locate.addProperty("DeviceLocateGeography", str(archive, "DeviceLocateGeography"));

        JsonObject installer = new JsonObject();
        installer.addProperty("Name", str(archive, "InstallerName"));
        installer.addProperty("Telephone", str(archive, "InstallerTelephone"));
        JsonObject urgent = new JsonObject();
        urgent.addProperty("Name", str(archive, "UrgentName"));
        urgent.addProperty("Telephone", str(archive, "UrgentTelephone"));
        JsonObject ground = copy(archive, "DeviceProduceDate", "DeviceanzhuangDate", "DeviceanzhibaoDate");
        ground.add("DeviceAZData", installer);
        ground.add("DeviceurgentData", urgent);

        JsonObject info = new JsonObject();
        info.add("DeviceBasic", basic);
        info.add("DeviceGeography", geography);
        info.add("DeviceLocate", locate);
        info.add("DeviceService", copy(archive, "DeviceIP"));
        info.add("Deviceground", ground);
        info.add("DeviceRemarkData", copy(archive, "DeviceGatewayVersion", "initialVoltage", "initialElectric",
                "ACspecifications", "factoryOpentype", "unitOpentype"));
        return ok("获取成功", one(info));
    }

    private JsonObject getProjectDetail(JsonObject request) {
        JsonArray projects = new JsonArray();
        for (JsonElement element : state.getAsJsonArray("projects")) {
            JsonObject project = element.getAsJsonObject();
            if (!str(project, "Type").equals(str(request, "Type"))) {
                continue;
            }
            JsonObject item = copy(project, "Type", "Projectname");
            JsonArray parameters = new JsonArray();
            for (JsonElement parameter : array(project, "ProjectParameterList")) {
                parameters.add(copy(parameter.getAsJsonObject(), "Sort", "Brightness", "Time", "CloseTime"));
            }
            item.add("ProjectParameterList", parameters);
            projects.add(item);
        }
        return projects.size() > 0 ? ok("获取成功", projects) : fail("暂无数据");
    }

    // ---- APPSVC ----

    private synchronized JsonObject appsvc(String[] parts) {
        JsonObject device = parts.length > 1 ? find("devices", "Device_mac", parts[1]) : null;
        switch (parts[0]) {
            case "QueryDeviceApp":
                if (device != null && parts.length == 2) {
                    JsonObject info = copy(device, "Device_num", "Device_name", "Device_phase_type",
                            "Current_on_off", "Current_on_off2", "Current_on_off4",
                            "Current_electric", "Current_electric2", "Current_electric4",
                            "Current_voltage", "Current_voltage2", "Current_voltage4",
                            "Device_luminance", "Device_open_time", "Device_close_time");
                    info.addProperty("Success", "1");
                    info.addProperty("Message", "查询成功");
                    return info;
                }
                break;
            case "AppControlDeviceOnOff":
                if (device != null && parts.length == 3 && switchDevice(device, parts[2])) {
                    return info("1", "操作成功");
                }
                break;
            case "AppControlDeviceDim":
                if (device != null && (parts.length == 3 || parts.length == 7) && dimDevice(device, parts)) {
                    return info("1", "操作成功");
                }
                break;
            default:
                return info("0", "未知方法");
        }
        return info("0", device == null ? "设备不存在" : "参数错误");
    }

    /** States 1/6 turn switch 1 on/off, 2/5 switch 2, 4/3 switch 4; a device lacking that switch refuses. */
    private static boolean switchDevice(JsonObject device, String state) {
        String key;
        String value;
        switch (state) {
            case "1": key = "Current_on_off"; value = "1"; break;
            case "6": key = "Current_on_off"; value = "0"; break;
            case "2": key = "Current_on_off2"; value = "1"; break;
            case "5": key = "Current_on_off2"; value = "0"; break;
            case "4": key = "Current_on_off4"; value = "1"; break;
            case "3": key = "Current_on_off4"; value = "0"; break;
            default: return false;
        }
        if (!device.has(key)) {
            return false;
        }
        device.addProperty(key, value);
        return true;
    }

    /** parts: action, mac, light[, open hour, open minute, close hour, close minute]. */
    private static boolean dimDevice(JsonObject device, String[] parts) {
        int[] numbers = new int[parts.length - 2];
        for (int i = 2; i < parts.length; i++) {
            try {
                numbers[i - 2] = Integer.parseInt(parts[i]);
            } catch (NumberFormatException e) {
                return false;
            }
        }
        if (numbers[0] < 0 || numbers[0] > 100) {
            return false;
        }
        if (numbers.length == 5) {
            if (numbers[1] > 23 || numbers[3] > 23 || numbers[2] > 59 || numbers[4] > 59
                    || numbers[1] < 0 || numbers[2] < 0 || numbers[3] < 0 || numbers[4] < 0) {
                return false;
            }
            device.addProperty("Device_open_time", String.format("%02d:%02d", numbers[1], numbers[2]));
            device.addProperty("Device_close_time", String.format("%02d:%02d", numbers[3], numbers[4]));
        }
        device.addProperty("Device_luminance", String.valueOf(numbers[0]));
        return true;
    }

    private static JsonObject info(String success, String message) {
        JsonObject info = new JsonObject();
        info.addProperty("Success", success);
        info.addProperty("Message", message);
        return info;
    }

    // ---- building replies from state ----

    private JsonObject deviceItem(JsonObject gateway) {
        JsonObject device = copy(gateway, "Brightness1", "DevicePhaseType", "DeviceratedPower");
        device.addProperty("DeviceStatus", str(gateway, "Status"));
        copyInto(gateway, device, "DevicesAddress", "GatewayMac", "DevicesNum", "DevicesName");
        device.addProperty("UnitsName", unitName(gateway));
        device.add("DevicePhaseDataList", phases(gateway));
        return device;
    }

    private static JsonArray phases(JsonObject gateway) {
        JsonArray phases = new JsonArray();
        for (JsonElement phase : array(gateway, "Phases")) {
            phases.add(copy(phase.getAsJsonObject(), "Deviceratedcurrent", "Deviceratedvoltage", "XiangName"));
        }
        return phases;
    }

    private static JsonObject userItem(JsonObject user) {
        return copy(user, "UserName", "UserPassword", "UserType", "UserNum");
    }

    private String unitName(JsonObject gateway) {
        return str(find("units", "UnitsNum", str(gateway, "UnitsNum")), "UnitsName");
    }

    private static boolean matches(JsonObject gateway, String keywords) {
        for (String key : new String[] {"DevicesName", "GatewayMac", "DevicesNum", "DevicesAddress"}) {
            if (str(gateway, key).toLowerCase(Locale.ROOT).contains(keywords)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasTimes(JsonObject request, int n) {
        return !str(request, "Deviceopentime" + n).isEmpty() && !str(request, "Deviceclosetime" + n).isEmpty();
    }

    /** Copies Time1..4 and BrightNess1..4 into Time1..4 and Brightness1..4; "00:00" with "0" is an empty slot. */
    private static void storeSchedule(JsonObject request, JsonObject target) {
        for (int n = 1; n <= 4; n++) {
            String time = str(request, "Time" + n);
            String brightness = str(request, "BrightNess" + n);
            if (time.equals("00:00") && brightness.equals("0")) {
                time = "";
                brightness = "";
            }
            target.addProperty("Time" + n, time);
            target.addProperty("Brightness" + n, brightness);
        }
    }

    private static int compareVersions(String left, String right) {
        String[] a = left.split("\\.");
        String[] b = right.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int difference = Integer.compare(versionPart(a, i), versionPart(b, i));
            if (difference != 0) {
                return difference;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int index) {
        String digits = index < parts.length ? parts[index].replaceAll("[^0-9]", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    // ---- small JSON helpers ----

    private JsonObject find(String list, String key, String value) {
        return findIn(state.getAsJsonArray(list), key, value);
    }

    private static JsonObject findIn(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            if (str(item.getAsJsonObject(), key).equals(value) && !value.isEmpty()) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new object with those of the keys that the source has. */
    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        copyInto(from, to, keys);
        return to;
    }

    private static void copyInto(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (from.has(key)) {
                to.addProperty(key, str(from, key));
            }
        }
    }

    /** The array under that key, or an empty one when there is none. */
    private static JsonArray array(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    private static JsonObject parseObject(String text) {
        try {
            JsonElement parsed = JsonParser.parseString(text);
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            return new JsonObject();
        }
    }

    private static JsonArray one(JsonObject item) {
        JsonArray array = new JsonArray();
        array.add(item);
        return array;
    }

    private static JsonObject ok(String remark, JsonArray detail) {
        return result("1", remark, detail);
    }

    private static JsonObject fail(String remark) {
        return result("0", remark, new JsonArray());
    }

    private static JsonObject result(String status, String remark, JsonArray detail) {
        JsonObject result = new JsonObject();
        result.addProperty("RecordStatus", status);
        result.addProperty("RecordRemark", remark);
        result.add("RecordDetail", detail);
        return result;
    }
}
