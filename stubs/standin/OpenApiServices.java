// Stand-in for the app's backend server: the services of the ALCT SDK's open API (com.beltara.mdp). See README.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * JSON over HTTP, token in "Authorization: Bearer ...". Tables: alctApps {enterpriseCode, appIdentity, appKey},
 * alctDrivers {driverIdentity, driverCode}, alctTokens, alctInvoices (per driverCode; statusCode 511 = unconfirmed),
 * alctShipments (per driverCode; statusCode 20 confirmed, 30 picked up, 40 unloaded, 50 signed, 60 POD),
 * alctTraces, alctLogs, alctAppStatus. Errors are {code, message}; 401 when the token is missing or expired.
 */
class OpenApiServices {
    private static final int TOKEN_SECONDS = 86400;
    private static final String[] OPERATIONS = {"pickup", "unload", "sign", "pod"};

    /** An error answer: HTTP status and {code, message}. */
    private static class Failure extends RuntimeException {
        final int status;
        final String code;

        Failure(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static void register(BackendServer s) {
        HttpHandler handler = ex -> handle(s.store, ex);
        s.route("/api/v1/openapi", handler);
        s.route("/api/v2/openapi", handler);
    }

    private static void handle(Store store, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/api/v\\d/openapi", "");
        String query = ex.getRequestURI().getRawQuery();
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        int status = 200;
        JsonElement answer;
        synchronized (store) {
            try {
                answer = answer(store, ex.getRequestMethod() + " " + path,
                        BackendServer.parseForm(query == null ? "" : query), body, auth);
            } catch (Failure f) {
                status = f.status;
                answer = error(f.code, f.getMessage());
            }
        }
        byte[] bytes = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonElement answer(Store store, String op, Map<String, String> query, JsonObject b, String auth) {
        if (op.equals("POST /apps/login")) {
            return login(store, str(b, "enterpriseCode"), str(b, "appIdentity"), str(b, "appKey"), str(b, "driverIdentity"));
        }
        if (op.equals("POST /apps/multiple-login")) {
            return multipleLogin(store, b);
        }
        if (op.startsWith("POST /apps/refresh-token/")) {
            JsonObject old = store.find("alctTokens", "refreshToken", op.substring(op.lastIndexOf('/') + 1));
            if (old == null) {
                throw new Failure(401, "SS000001", "身份验证已过期");
            }
            store.table("alctTokens").remove(old);
            return issue(store, str(old, "driverCode"), str(old, "enterpriseCode"));
        }
        JsonObject token = store.find("alctTokens", "token", auth == null ? "" : auth.replaceFirst("^Bearer ", ""));
        if (token == null || token.get("expiry").getAsLong() < System.currentTimeMillis()) {
            throw new Failure(401, "SS000001", "身份验证已过期");
        }
        String driverCode = str(token, "driverCode");
        JsonObject settings = store.data.getAsJsonObject("openApi");
        switch (op) {
            case "GET /system-setting/long-short-distance-limit":
                return settings.get("distanceLimit").deepCopy();
            case "GET /apps/location-config":
                return settings.get("locationConfig").deepCopy();
            case "GET /apps/upload-log-config":
                return settings.get("logConfig").deepCopy();
            case "GET /apps/driver":
                JsonObject driver = new JsonObject();
                driver.addProperty("driverCode", driverCode);
                return driver;
            case "GET /shipments/driver-executing-shipment":
                JsonObject running = new JsonObject();
                running.add("data", rows(store, "alctShipments", driverCode, 30));
                return running;
            case "GET /driver-invoices/unconfirm":
            case "GET /driver-invoices/confirmed":
                return invoices(store, driverCode, op.endsWith("unconfirm"), Integer.parseInt(query.get("pageSize")),
                        Integer.parseInt(query.get("currentPage")));
            case "PUT /driver-invoices/confirm":
                JsonObject invoice = own(store, "alctInvoices", "driverInvoiceCode", str(b, "driverInvoiceCode"), driverCode);
                if (invoice == null || invoice.get("statusCode").getAsInt() != 511) {
                    throw new Failure(400, "IV000001", "发票不存在或已确认");
                }
                invoice.addProperty("statusCode", 512);
                return null;
            case "POST /shipments/images":
                JsonObject image = b.deepCopy();
                image.remove("driverCode");
                shipment(store, str(b, "shipmentCode"), driverCode).getAsJsonArray("images").add(image);
                return null;
            case "POST /apps/phone-trace":
                for (JsonElement location : b.getAsJsonArray("locations")) {
                    JsonObject trace = location.getAsJsonObject().deepCopy();
                    trace.addProperty("driverCode", driverCode);
                    trace.addProperty("deviceToken", str(b, "deviceToken"));
                    store.table("alctTraces").add(trace);
                }
                return null;
            case "POST /apps/upload-log":
                JsonObject log = new JsonObject();
                log.addProperty("driverCode", driverCode);
                log.addProperty("fileExt", str(b, "FileExt"));
                log.addProperty("text", new String(Base64.getDecoder().decode(str(b, "FileData")), StandardCharsets.UTF_8));
                store.table("alctLogs").add(log);
                return null;
            case "POST /apps/app-running-status":
                JsonObject report = b.deepCopy();
                report.addProperty("driverCode", driverCode);
                store.table("alctAppStatus").add(report);
                return null;
            default:
                break;
        }
        if (op.startsWith("GET /shipments/detail/")) {
            return shipment(store, op.substring("GET /shipments/detail/".length()), driverCode);
        }
        for (int i = 0; i < OPERATIONS.length; i++) {
            if (op.equals("PUT /shipments/" + OPERATIONS[i])) {
                return operate(store, b, driverCode, i);
            }
        }
        throw new Failure(404, "SS000404", "接口不存在");
    }

    /** Checks the enterprise's app and the driver; issues a token for the driver. */
    private static JsonObject login(Store store, String enterpriseCode, String appIdentity, String appKey, String driverIdentity) {
        JsonObject app = null;
        for (JsonObject a : store.table("alctApps")) {
            if (str(a, "appIdentity").equals(appIdentity) && str(a, "appKey").equals(appKey)
                    && (enterpriseCode.isEmpty() || str(a, "enterpriseCode").equals(enterpriseCode))) {
                app = a;
            }
        }
        if (app == null) {
            throw new Failure(400, "AU000001", "应用认证失败");
        }
        JsonObject driver = store.find("alctDrivers", "driverIdentity", driverIdentity);
        if (driver == null) {
            throw new Failure(400, "AU000002", "司机未在平台注册");
        }
        return issue(store, str(driver, "driverCode"), str(app, "enterpriseCode"));
    }

    private static JsonObject multipleLogin(Store store, JsonObject b) {
        JsonObject answer = error("0", null);
        JsonArray tokens = new JsonArray();
        for (JsonElement e : b.getAsJsonArray("appAuthentications")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject oauth;
            try {
                oauth = login(store, str(a, "enterpriseCode"), str(a, "appIdentity"), str(a, "appKey"), str(b, "driverIdentity"));
            } catch (Failure f) {
                oauth = error(f.code, f.getMessage());
                answer = error(f.code, f.getMessage());
            }
            JsonObject item = new JsonObject();
            item.addProperty("enterpriseCode", str(a, "enterpriseCode"));
            item.add("oauthResponse", oauth);
            tokens.add(item);
        }
        answer.add("oauthResponse", tokens);
        return answer;
    }

    private static JsonObject issue(Store store, String driverCode, String enterpriseCode) {
        JsonObject token = new JsonObject();
        token.addProperty("token", UUID.randomUUID().toString());
        token.addProperty("refreshToken", UUID.randomUUID().toString());
        token.addProperty("expiryIn", TOKEN_SECONDS);
        token.addProperty("driverCode", driverCode);
        token.addProperty("enterpriseCode", enterpriseCode);
        token.addProperty("expiry", System.currentTimeMillis() + TOKEN_SECONDS * 1000L);
        store.table("alctTokens").add(token);
        return token;
    }

    private static JsonObject invoices(Store store, String driverCode, boolean unconfirmed, int pageSize, int currentPage) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject invoice : store.table("alctInvoices")) {
            if (str(invoice, "driverCode").equals(driverCode) && (invoice.get("statusCode").getAsInt() == 511) == unconfirmed) {
                all.add(invoice);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = (currentPage - 1) * pageSize; i >= 0 && i < Math.min(all.size(), currentPage * pageSize); i++) {
            page.add(all.get(i).deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.add("driverInvoices", page);
        answer.addProperty("pageSize", pageSize);
        answer.addProperty("currentPage", currentPage);
        answer.addProperty("totalCount", all.size());
        answer.addProperty("totalPage", (all.size() + pageSize - 1) / pageSize);
        return answer;
    }

    /** pickup, unload, sign and pod each move the shipment one status on (20 to 60) and record where and when. */
    private static JsonObject operate(Store store, JsonObject b, String driverCode, int operation) {
        JsonObject shipment = shipment(store, str(b, "shipmentCode"), driverCode);
        if (shipment.get("statusCode").getAsInt() != 20 + operation * 10) {
            throw new Failure(400, "OB010504", "运单当前状态不能" + OPERATIONS[operation]);
        }
        shipment.addProperty("statusCode", 30 + operation * 10);
        if (operation == 0) {
            shipment.addProperty("pickupDate", str(b, "operationTime"));
        }
        JsonObject record = b.deepCopy();
        record.remove("driverCode");
        shipment.getAsJsonArray("operations").add(record);
        JsonObject data = new JsonObject();
        data.add("distance", shipment.get("distance"));
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /** The driver's shipment by the open API's code or the enterprise's (customer) code. */
    private static JsonObject shipment(Store store, String code, String driverCode) {
        JsonObject shipment = own(store, "alctShipments", "shipmentCode", code, driverCode);
        if (shipment == null) {
            shipment = own(store, "alctShipments", "customerShipmentCode", code, driverCode);
        }
        if (shipment == null) {
            throw new Failure(400, "OB010503", "运单不存在");
        }
        for (String list : new String[]{"operations", "images"}) {
            if (!shipment.has(list)) {
                shipment.add(list, new JsonArray());
            }
        }
        return shipment;
    }

    private static JsonObject own(Store store, String table, String field, String value, String driverCode) {
        for (JsonObject row : store.table(table)) {
            if (str(row, field).equals(value) && str(row, "driverCode").equals(driverCode)) {
                return row;
            }
        }
        return null;
    }

    private static JsonArray rows(Store store, String table, String driverCode, int statusCode) {
        JsonArray rows = new JsonArray();
        for (JsonObject row : store.table(table)) {
            if (str(row, "driverCode").equals(driverCode) && row.get("statusCode").getAsInt() == statusCode) {
                rows.add(row.deepCopy());
            }
        }
        return rows;
    }

    private static JsonObject error(String code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        return e;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
