// Stand-in for the app's backend server: cargo insurance (policies bought on a waybill batch, their rates and payment). See README.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.BackendServer.Call;
import standin.BackendServer.Refusal;

import static standin.Services.str;
import static standin.Services.wrap;
import static standin.Services.companyID;
import static standin.Services.now;
import static standin.Services.matches;
import static standin.Services.contains;

/**
 * Table "policies" (PolicyInfo rows with what 4050 answers: applicantInfo, insurantInfo, start/destAddressInfo,
 * arrCargoInfo, invoiceInfo, cargoInsuranceRateInfo ...), one per waybill batch (the list knows a policy by its batch), kept with the buyer's
 * companyID. The products, cargo rates, voyage rates and voyage cargo types are data.json's "insurance".
 * The insurer underwrites at once: a new policy waits for payment (2942020); the payment page makes it 已承保 (2942030).
 */
class InsuranceServices {
    private static final String CARGO = "4001000";
    private static final String UNPAID = "2942020";
    private static final String INSURED = "2942030";

    static void register(BackendServer s) {
        s.on("insurance/cargoRates", false, c -> wrap("arrCargoInsuranceRateInfo", ref(c, "cargoRates").deepCopy()));
        s.on("insurance/voyageRates", false, c -> wrap("arrVoyagesInsuranceRateInfo", ref(c, "voyageRates").deepCopy()));
        s.on("insurance/voyageCargoTypes", false, c -> wrap("arrVoyagesInsuranceCargoTypeInfo", ref(c, "voyageCargoTypes").deepCopy()));
        s.on("insurance/apply", false, InsuranceServices::apply);
        s.on("insurance/list", false, c -> wrap("arrPolicyInfo", HomeServices.page(c, list(c))));
        s.on("insurance/detail", false, c -> policy(c).deepCopy());
        s.on("insurance/pay", false, c -> {
            JsonObject p = policy(c);
            if (!UNPAID.equals(str(p, "policyStatus"))) {
                throw new Refusal(-1, "保单不是待支付状态");
            }
            return wrap("payRequestUrl", new JsonPrimitive(c.store.base + "insurance/pay/" + str(p, "policyID")));
        });
        s.on("insurance/payResult", false, c -> {
            boolean paid = INSURED.equals(str(policy(c), "policyStatus"));
            JsonObject content = new JsonObject();
            content.addProperty("code", paid ? "0" : "1");
            content.addProperty("desc", paid ? "支付成功" : "保单尚未支付");
            return content;
        });
        s.route("/insurance/pay/", ex -> {
            String page;
            synchronized (s.store) {
                JsonObject p = s.store.find("policies", "policyID", ex.getRequestURI().getPath().substring("/insurance/pay/".length()));
                if (p != null && "POST".equals(ex.getRequestMethod()) && UNPAID.equals(str(p, "policyStatus"))) {
                    p.addProperty("policyStatus", INSURED);
                    p.addProperty("payTime", now());
                    p.addProperty("payOrderCode", "ZF" + s.store.newId());
                }
                page = p == null ? "保单不存在" : INSURED.equals(str(p, "policyStatus")) ? "支付成功"
                        : "<form method=\"post\">保费 " + str(p, "totalActualPremium") + " 元 <button>支付</button></form>";
            }
            byte[] bytes = ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    private static JsonArray ref(Call c, String key) {
        return c.store.data.getAsJsonObject("insurance").getAsJsonArray(key);
    }

    private static JsonObject find(Call c, String key, String idField, String id) {
        for (JsonElement e : ref(c, key)) {
            if (e.getAsJsonObject().get(idField).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal(-1, "请选择保险信息");
    }

    /** Buys a policy on one of the caller's company's waybill batches; the premium follows from the product's rate. */
    private static JsonElement apply(Call c) {
        JsonObject body = c.body();
        JsonObject batch = c.store.find("dispatchBatches", "dispatchBatchID", c.str("dispatchBatchID"));
        if (batch == null || !companyID(c).equals(str(batch, "companyID"))) {
            throw new Refusal(-1, "运单不存在");
        }
        String product = c.str("insuranceProduct");
        JsonElement productDesc = c.store.data.getAsJsonObject("insurance").getAsJsonObject("products").get(product == null ? "" : product);
        if (productDesc == null) {
            throw new Refusal(-1, "请选择保险产品");
        }
        for (JsonObject other : c.store.table("policies")) {
            if (str(other, "dispatchBatchID").equals(str(batch, "dispatchBatchID"))) {
                throw new Refusal(-1, "该运单已投保");
            }
        }
        if (c.str("startDate") == null || !body.has("applicantInfo") || !body.has("insurantInfo")) {
            throw new Refusal(-1, "请填写投保人、被保险人和起运日期");
        }
        JsonObject p = new JsonObject();
        if (CARGO.equals(product)) {
            JsonObject rate = find(c, "cargoRates", "cargoTypeRateID", c.str("cargoInsuranceRateID"));
            BigDecimal value;
            try {
                value = new BigDecimal(c.str("cargoValue"));
            } catch (RuntimeException e) {
                throw new Refusal(-1, "请输入货物价值");
            }
            p.add("cargoInsuranceRateInfo", rate.deepCopy());
            p.addProperty("cargoBigType", str(rate, "cargoBigType"));
            p.addProperty("cargoValue", value);
            p.addProperty("premiumRate", new BigDecimal(str(rate, "premiumRate")));
            p.addProperty("totalActualPremium", value.multiply(new BigDecimal(str(rate, "premiumRate"))).setScale(0, RoundingMode.HALF_UP));
        } else {
            JsonObject type = find(c, "voyageCargoTypes", "cargoTypeID", c.str("voyagesInsuranceCargoType"));
            JsonObject rate = find(c, "voyageRates", "voyagesInsuranceRateID", c.str("voyagesInsuranceRateID"));
            p.add("voyagesInsuranceCargoTypeInfo", type.deepCopy());
            p.add("voyagesInsuranceRateInfo", rate.deepCopy());
            p.addProperty("cargoBigType", str(type, "cargoTypeDesc"));
            p.addProperty("indemnityLimit", rate.get("indemnityLimit").getAsInt());
            p.addProperty("totalActualPremium", rate.get("premium").getAsInt());
        }
        String id = c.store.newId();
        p.addProperty("policyID", id);
        p.addProperty("policyCode", "BD" + id);
        p.addProperty("policyStatus", UNPAID);
        p.addProperty("insuranceProduct", Long.parseLong(product));
        p.add("insuranceProductDesc", productDesc);
        for (String key : new String[]{"applicantInfo", "insurantInfo", "startAddressInfo", "destAddressInfo", "startDate"}) {
            p.add(key, body.get(key).deepCopy());
        }
        p.add("invoiceInfo", body.has("invoiceInfo") && body.get("invoiceInfo").isJsonObject() ? body.get("invoiceInfo").deepCopy() : new JsonObject());
        JsonArray cargos = body.has("arrCargoInfo") && body.get("arrCargoInfo").isJsonArray() ? body.getAsJsonArray("arrCargoInfo").deepCopy() : new JsonArray();
        p.add("arrCargoInfo", cargos);
        p.addProperty("cargoName", cargos.size() > 0 ? str(cargos.get(0).getAsJsonObject(), "cargoName") : null);
        p.add("deliveryAddress", p.get("startAddressInfo"));
        p.add("destinationAddress", p.get("destAddressInfo"));
        p.addProperty("insuranceBeginDate", c.str("startDate"));
        p.add("dispatchBatchID", batch.get("dispatchBatchID"));
        p.add("dispatchBatchCode", batch.get("dispatchBatchCode"));
        p.add("dispatchBatchStatus", batch.get("dispatchBatchStatus"));
        JsonObject vehicle = batch.getAsJsonObject("vehicleAbstractInfo");
        p.add("vehicleID", vehicle.get("vehicleID"));
        p.addProperty("vehicleCode", str(vehicle.getAsJsonObject("carInfo"), "vehicleCode"));
        JsonObject driver = batch.getAsJsonObject("chiefDriver");
        p.add("driverID", driver.get("driverID"));
        p.addProperty("driverName", str(driver, "name") + "（" + str(driver, "mobile") + "）");
        p.addProperty("insuranceTime", now());
        p.add("userID", c.user.get("userID"));
        p.add("userName", c.user.get("userName"));
        p.addProperty("companyID", companyID(c));
        c.store.table("policies").add(p);
        JsonObject content = new JsonObject();
        content.addProperty("insurancePolicyID", Long.parseLong(id));
        return content;
    }

    /** The caller's company's policies, newest first, with the product, status, cities, vehicle and driver asked for. */
    private static List<JsonObject> list(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : c.store.table("policies")) {
            if (companyID(c).equals(str(p, "companyID")) && matches(c, "insuranceProduct", str(p, "insuranceProduct"))
                    && matches(c, "policyStatus", str(p, "policyStatus")) && in(c, "startCityCode", p.getAsJsonObject("startAddressInfo"))
                    && in(c, "destCityCode", p.getAsJsonObject("destAddressInfo")) && contains(c, "vehicleCode", str(p, "vehicleCode"))
                    && contains(c, "driverName", str(p, "driverName"))) {
                out.add(0, p);
            }
        }
        return out;
    }

    /** The address is in the city (or province) of the code asked for. */
    private static boolean in(Call c, String key, JsonObject address) {
        String city = c.str(key) == null ? "" : c.str(key).replaceAll("(00)+$", "");
        String code = str(address, "cityCode");
        return city.isEmpty() || code != null && code.startsWith(city);
    }

    private static JsonObject policy(Call c) {
        JsonObject p = c.store.find("policies", "policyID", c.str("policyID"));
        if (p == null || !companyID(c).equals(str(p, "companyID"))) {
            throw new Refusal(-1, "保单不存在");
        }
        return p;
    }
}
