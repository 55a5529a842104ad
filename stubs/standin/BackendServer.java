// Stand-in for the app's backend server (the maker's server can't be had): a small working replacement on 127.0.0.1. See README.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Decodes the app's envelope (form fields access_token, param = {header:{serviceName, privateField}, body})
 * and answers {header:{token, timestamp, privateField, compatibleVersion}, body:{code, desc, content}}.
 * Services are routed by header.serviceName; each area registers its own in {@link Services}.
 */
public class BackendServer {
    public static final int PORT = 18080;
    /** The client versions the server accepts (a newer release raises it). */
    public static String VERSION = "4.3.7";

    /** A request as the server sees it: its body, the signed-in user (null if none) and the store. */
    public static class Call {
        public final String service;
        public final JsonElement body;
        public final JsonObject user;
        public final Store store;
        public String token;
        /** Fields a service adds to the answer's root, beside header and body (e.g. dispatch/driverConfirm's ifSuccess). */
        public final JsonObject root = new JsonObject();

        Call(String service, JsonElement body, JsonObject user, Store store, String token) {
            this.service = service;
            this.body = body;
            this.user = user;
            this.store = store;
            this.token = token;
        }

        public JsonObject body() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        public String str(String key) {
            JsonElement e = body().get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int intOr(String key, int def) {
            String s = str(key);
            try {
                return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A refusal the server answers with a negative code and the message the app shows. */
    public static class Refusal extends RuntimeException {
        public final int code;

        public Refusal(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    public interface Service {
        JsonElement handle(Call call);
    }

    private final Map<String, Service> services = new HashMap<>();
    private final List<String> publicServices = new ArrayList<>();
    /** Every call received, in order: "serviceName body". Tests read what the app reported here. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    public final Store store;
    private final HttpServer http;
    private final String base;

    public BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new Store(base);
        http.createContext("/api", this::api);
        http.createContext("/upload", this::upload);
        http.createContext("/files/", this::file);
        http.createContext("/agreement/", this::agreementPage);
        Services.register(this);
    }

    /** Another path of this server (e.g. a web page or an SDK's API), longest prefix wins. */
    public void route(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        http.createContext(prefix, handler);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public String base() {
        return base;
    }

    /** Registers a service; open ones are answered without a signed-in user. */
    public void on(String name, boolean open, Service service) {
        services.put(name, service);
        if (open) {
            publicServices.add(name);
        }
    }

    private void api(HttpExchange ex) throws IOException {
        Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        JsonObject param = JsonParser.parseString(form.getOrDefault("param", "{}")).getAsJsonObject();
        JsonObject header = param.has("header") ? param.getAsJsonObject("header") : new JsonObject();
        String name = header.has("serviceName") ? header.get("serviceName").getAsString() : "";
        JsonElement privateField = header.has("privateField") ? header.get("privateField") : JsonNull.INSTANCE;
        JsonElement body = param.has("body") ? param.get("body") : JsonNull.INSTANCE;
        String token = form.getOrDefault("access_token", "");
        JsonObject answer = new JsonObject();
        JsonObject rb = new JsonObject();
        synchronized (store) {
            received.add(name + " " + body);
            JsonObject user = store.userByToken(token);
            Call call = new Call(name, body, user, store, user == null ? null : token);
            try {
                Service service = services.get(name);
                if (service == null) {
                    throw new Refusal(-1, "未知服务: " + name);
                }
                if (user == null && !publicServices.contains(name)) {
                    throw new Refusal(-99, "登录已失效，请重新登录");
                }
                JsonElement content = service.handle(call);
                rb.addProperty("code", 0);
                rb.addProperty("desc", "成功");
                rb.add("content", content == null ? JsonNull.INSTANCE : content);
            } catch (Refusal r) {
                rb.addProperty("code", r.code);
                rb.addProperty("desc", r.getMessage());
                rb.add("content", JsonNull.INSTANCE);
            } catch (RuntimeException e) {
                e.printStackTrace();
                throw e;
            }
            answer.add("header", header(call.token, privateField));
            call.root.entrySet().forEach(e -> answer.add(e.getKey(), e.getValue()));
        }
        answer.add("body", rb);
        send(ex, 200, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject header(String token, JsonElement privateField) {
        JsonObject h = new JsonObject();
        h.add("token", token == null ? JsonNull.INSTANCE : new Gson().toJsonTree(token));
        h.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        h.add("privateField", privateField);
        h.addProperty("compatibleVersion", VERSION);
        return h;
    }

    /** multipart/form-data with the fields file, bizCode and privateField; answers fileID and fileUrl. */
    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] data = readAll(ex.getRequestBody());
        Map<String, byte[]> parts = parseMultipart(data, type.substring(type.indexOf("boundary=") + 9));
        JsonObject answer = new JsonObject();
        JsonObject rb = new JsonObject();
        String privateField = parts.containsKey("privateField") ? new String(parts.get("privateField"), StandardCharsets.UTF_8) : null;
        synchronized (store) {
            received.add("upload " + privateField);
            if (!parts.containsKey("file")) {
                rb.addProperty("code", -1);
                rb.addProperty("desc", "没有文件");
            } else {
                rb.addProperty("code", 0);
                rb.addProperty("desc", "成功");
                rb.add("content", store.saveFile(parts.get("file")));
            }
        }
        answer.add("header", header(null, privateField == null ? JsonNull.INSTANCE : new Gson().toJsonTree(privateField)));
        answer.add("body", rb);
        send(ex, 200, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex) throws IOException {
        byte[] data;
        synchronized (store) {
            data = store.file(ex.getRequestURI().getPath().substring("/files/".length()));
        }
        if (data == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, "application/octet-stream", data);
        }
    }

    /** The agreement text as a page (the app opens it in a WebView). */
    private void agreementPage(HttpExchange ex) throws IOException {
        JsonElement a = store.data.getAsJsonObject("agreements").get(ex.getRequestURI().getPath().substring("/agreement/".length()));
        if (a == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, "text/html;charset=UTF-8", a.getAsJsonObject().get("agreement").getAsString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> form = new HashMap<>();
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                form.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static Map<String, byte[]> parseMultipart(byte[] data, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        String text = new String(data, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            parts.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
