// Stand-in for the app's backend server: the services of the main screen, its start-up checks and background reports. See README.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.BackendServer.Call;

import static standin.Services.wrap;
import static standin.Services.companyID;
import static standin.Services.now;

class HomeServices {

    static void register(BackendServer s) {
        s.on("company/settingQuery", false, c -> {
            JsonObject settings = Services.company(c.user).getAsJsonObject("companySettingInfo");
            JsonObject content = new JsonObject();
            content.add("companySettingInfo", settings.deepCopy());
            content.add("companyAgentId", settings.get("companyAgentId"));
            return content;
        });
        // the platform's agent outlets (代运网点) and what they show to the companies they serve
        s.on("company/agentInfo", false, c -> {
            JsonObject agent = c.store.find("agents", "agentID", c.str("agentID"));
            if (agent == null) {
                throw new BackendServer.Refusal(-1, "代运网点不存在");
            }
            return agent.deepCopy();
        });
        s.on("dict/list", true, c -> {
            JsonElement dict = c.store.data.getAsJsonObject("dicts").get(c.str("type"));
            return wrap("arrDicts", dict == null ? new JsonArray() : dict.deepCopy());
        });
        s.on("notice/list", false, c -> wrap("arrNoticeInfo", page(c, c.store.table("notices").stream()
                .filter(n -> !n.has("receiveMobile") || n.get("receiveMobile").getAsString().equals(c.str("receiveMobile")))
                .sorted((a, b) -> b.get("issueTime").getAsString().compareTo(a.get("issueTime").getAsString()))
                .collect(Collectors.toList()))));
        s.on("desktop/statistics", false, HomeServices::statistics);
        s.on("document/search", false, HomeServices::search);
        s.on("account/vasBalance", false, c -> account(c, "totalAccountBalance"));
        s.on("account/bankBalance", false, c -> account(c, "balance"));
        s.on("app/getDownloadUrl", true, HomeServices::release);
        s.on("trace/report", false, c -> {
            JsonObject report = c.body().deepCopy();
            report.add("userID", c.user.get("userID"));
            report.addProperty("reportTime", now());
            c.store.table("locations").add(report);
            return null;
        });
        // the platform's partner filling stations of the supply type asked for, nearest to the caller's position first
        s.on("oilStation/list", false, c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : c.store.data.getAsJsonArray("oilStations")) {
                JsonObject station = e.getAsJsonObject().deepCopy();
                if (c.str("supplyType") == null || c.str("supplyType").equals(Services.str(station, "supplyType"))) {
                    station.addProperty("distance", distance(c, station));
                    rows.add(station);
                }
            }
            rows.sort((a, b) -> a.get("distance").getAsBigDecimal().compareTo(b.get("distance").getAsBigDecimal()));
            return wrap("arrCompanySupplyInfo", page(c, rows));
        });
        s.on("push/bindChannel", false, c -> {
            c.user.addProperty("thirdChannelID", c.str("thirdChannelID"));
            c.user.addProperty("thirdUserID", c.str("thirdUserID"));
            return null;
        });
    }

    /** One page of the rows as pageIndex/pageSize ask (pageSize -1: all). */
    static JsonArray page(Call c, List<JsonObject> rows) {
        int size = c.intOr("pageSize", 20);
        int from = size < 0 ? 0 : c.intOr("pageIndex", 0) * size;
        JsonArray arr = new JsonArray();
        rows.stream().skip(from).limit(size < 0 ? rows.size() : size).forEach(r -> arr.add(r.deepCopy()));
        return arr;
    }

    /** The great-circle distance in km, to one decimal, from the request's longitude and latitude to the row's. */
    private static BigDecimal distance(Call c, JsonObject row) {
        double lat1 = Math.toRadians(Double.parseDouble(c.str("latitude"))), lat2 = Math.toRadians(row.get("latitude").getAsDouble());
        double dLon = Math.toRadians(row.get("longitude").getAsDouble() - Double.parseDouble(c.str("longitude")));
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return BigDecimal.valueOf(2 * 6371 * Math.asin(Math.sqrt(h))).setScale(1, java.math.RoundingMode.HALF_UP);
    }

    private static boolean isDriver(Call c) {
        return "2541030".equals(c.user.get("companyType").getAsString());
    }

    private static Predicate<JsonObject> ofCompany(Call c) {
        return r -> r.has("companyID") && r.get("companyID").getAsString().equals(companyID(c));
    }

    /** Orders the caller's company is a party of (trustor or carrier). */
    private static Predicate<JsonObject> myOrder(Call c) {
        return o -> Arrays.asList("trustorInfo", "carrierInfo").stream().anyMatch(k -> o.has(k) && o.getAsJsonObject(k).has("companyInfo")
                && ofCompany(c).test(o.getAsJsonObject(k).getAsJsonObject("companyInfo")));
    }

    /** Dispatch batches of the caller: a driver's by its mobile as chief driver, anyone else's by company. */
    private static Predicate<JsonObject> myBatch(Call c) {
        String mobile = c.user.get("mobile").getAsString();
        return isDriver(c) ? b -> b.has("chiefDriver") && b.getAsJsonObject("chiefDriver").has("mobile")
                && b.getAsJsonObject("chiefDriver").get("mobile").getAsString().equals(mobile) : ofCompany(c);
    }

    private static BigDecimal sum(List<JsonObject> rows, String field) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject r : rows) {
            if (r.has(field) && !r.get(field).isJsonNull()) {
                total = total.add(r.get(field).getAsBigDecimal());
            }
        }
        return total;
    }

    /** A batch's freight: the sum of its fees. */
    private static BigDecimal freight(List<JsonObject> batches) {
        List<JsonObject> fees = new ArrayList<>();
        batches.stream().filter(b -> b.has("arrFeesInfo")).forEach(b -> b.getAsJsonArray("arrFeesInfo").forEach(f -> fees.add(f.getAsJsonObject())));
        return sum(fees, "subtotal");
    }

    private static JsonObject statistics(Call c) {
        List<JsonObject> batches = c.store.table("dispatchBatches").stream().filter(myBatch(c)).collect(Collectors.toList());
        Predicate<JsonObject> settled = b -> b.has("isSettled") && b.get("isSettled").getAsInt() == 1;
        JsonObject content = new JsonObject();
        content.addProperty("vehicleCount", String.valueOf(c.store.table("vehicles").stream().filter(ofCompany(c)).count()));
        content.addProperty("dispatchBatchCount", String.valueOf(batches.size()));
        content.addProperty("paidAmount", freight(batches.stream().filter(settled).collect(Collectors.toList())).toPlainString());
        content.addProperty("unpaidAmount", freight(batches.stream().filter(settled.negate()).collect(Collectors.toList())).toPlainString());
        List<JsonObject> freights = new ArrayList<>();
        c.store.table("orders").stream().filter(myOrder(c)).filter(o -> o.has("settlementFreightInfo"))
                .forEach(o -> freights.add(o.getAsJsonObject("settlementFreightInfo")));
        content.addProperty("turnover", sum(freights, "total").toPlainString());
        return content;
    }

    /** Orders and dispatch batches of the caller whose code contains the document code asked for. */
    private static JsonObject search(Call c) {
        String code = c.str("documentCode") == null ? "" : c.str("documentCode");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : c.store.table("orders")) {
            if (myOrder(c).test(o) && o.has("orderCode") && o.get("orderCode").getAsString().contains(code)) {
                JsonObject d = wrap("orderAbstractInfo", orderAbstract(o));
                d.addProperty("documentType", 1133000);
                found.add(d);
            }
        }
        for (JsonObject b : c.store.table("dispatchBatches")) {
            if (myBatch(c).test(b) && b.has("dispatchBatchCode") && b.get("dispatchBatchCode").getAsString().contains(code)) {
                JsonObject d = wrap("dispatchBatchInfo", b);
                d.addProperty("documentType", 1133030);
                found.add(d);
            }
        }
        return wrap("arrDocumentInfo", page(c, found));
    }

    /** An order as the lists read it: its status, cargo names and settlement amount at the top. */
    private static JsonObject orderAbstract(JsonObject o) {
        JsonObject a = o.deepCopy();
        if (o.has("orderStatusInfo")) {
            a.add("orderStatus", o.getAsJsonObject("orderStatusInfo").get("orderStatus"));
            a.add("orderStatusDesc", o.getAsJsonObject("orderStatusInfo").get("orderStatusDesc"));
        }
        if (o.has("settlementFreightInfo")) {
            a.add("money", o.getAsJsonObject("settlementFreightInfo").get("total"));
        }
        List<String> names = new ArrayList<>();
        if (o.has("arrCargoInfo")) {
            o.getAsJsonArray("arrCargoInfo").forEach(cargo -> names.add(cargo.getAsJsonObject().get("cargoName").getAsString()));
        }
        a.addProperty("goodsNameLst", String.join("、", names));
        return a;
    }

    /** The caller's account as the platform keeps it; an account not opened yet holds nothing. */
    private static JsonObject account(Call c, String balanceField) {
        JsonObject a = c.store.find("accounts", "userID", c.user.get("userID").getAsString());
        JsonObject content = a == null ? new JsonObject() : a.deepCopy();
        if (!content.has(balanceField)) {
            content.addProperty(balanceField, "0");
        }
        return content;
    }

    /** The release of the server's compatible version: a package built once and kept as a file of this server. */
    private static JsonObject release(Call c) {
        JsonObject release = c.store.find("releases", "version", BackendServer.VERSION);
        if (release == null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
                zip.write(("Manifest-Version: 1.0\nVersion: " + BackendServer.VERSION + "\nBranch: " + c.str("branchType")
                        + "\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            } catch (IOException e) {
                throw new BackendServer.Refusal(-1, "升级包生成失败");
            }
            release = c.store.saveFile(bytes.toByteArray());
            release.addProperty("version", BackendServer.VERSION);
            c.store.table("releases").add(release);
        }
        return wrap("url", release.get("fileUrl"));
    }
}
