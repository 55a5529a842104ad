// Stand-in for the app's backend server: the services of the messages tab and the Me page: scan checks, statistics, device binding. See README.
package standin;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import standin.BackendServer.Call;
import standin.BackendServer.Refusal;

import static standin.Services.str;
import static standin.Services.companyID;

/**
 * Reads the "dispatches" (waybills, kept by DispatchServices), "orders" and "goods" tables; keeps "devices"
 * (deviceCode, the userID that bound it, vehicleID, vehicleCode, dispatchID, niuCardStatus).
 */
class MessageServices {
    private static final List<String> NOT_DEPARTED = Arrays.asList("1141000", "1141080");
    private static final List<String> UNDER_WAY = Arrays.asList("1141010", "1141020");

    static void register(BackendServer s) {
        s.on("dispatch/scanCheck", false, MessageServices::scanCheck);
        s.on("user/statistics", false, MessageServices::statistics);
        s.on("device/bindVehicle", false, MessageServices::bindDevice);
    }

    /** A scanned waybill code: departure (optType 1) needs a waybill not yet picked up, signing (2) one under way. */
    private static JsonObject scanCheck(Call c) {
        JsonObject d = c.store.find("dispatches", "dispatchID", c.str("dispatchID"));
        if (d == null || !mine(c, d)) {
            throw new Refusal(-1, "运单不存在");
        }
        String status = str(d, "dispatchStatus");
        if ("1".equals(c.str("optType"))) {
            if (!NOT_DEPARTED.contains(status)) {
                throw new Refusal(-1, "运单" + str(d, "dispatchCode") + "已装运，不能再提货");
            }
            actor(c, d, "consignorInfo");
        } else if ("2".equals(c.str("optType"))) {
            if (!UNDER_WAY.contains(status)) {
                throw new Refusal(-1, "运单" + str(d, "dispatchCode") + "未在运输中，不能签收");
            }
            actor(c, d, "consigneeInfo");
        } else {
            throw new Refusal(-1, "无法识别的二维码");
        }
        JsonObject content = new JsonObject();
        content.add("dispatchID", d.get("dispatchID"));
        content.add("dispatchStatus", d.get("dispatchStatus"));
        return content;
    }

    /** The caller's orders (its company trusts or carries them), goods being quoted and waybills, by state. */
    private static JsonObject statistics(Call c) {
        int all = 0, executing = 0, finished = 0, fresh = 0;
        BigDecimal allAmount = BigDecimal.ZERO, executingAmount = BigDecimal.ZERO, finishedAmount = BigDecimal.ZERO;
        for (JsonObject o : c.store.table("orders")) {
            if (!companyID(c).equals(companyOf(o, "trustorInfo")) && !companyID(c).equals(companyOf(o, "carrierInfo"))) {
                continue;
            }
            String status = o.has("orderStatusInfo") ? str(o.getAsJsonObject("orderStatusInfo"), "orderStatus") : null;
            JsonObject freight = o.has("settlementFreightInfo") ? o.getAsJsonObject("settlementFreightInfo") : o.getAsJsonObject("freightInfo");
            BigDecimal amount = freight != null && freight.has("total") ? freight.get("total").getAsBigDecimal() : BigDecimal.ZERO;
            all++;
            allAmount = allAmount.add(amount);
            if ("1121010".equals(status)) {
                fresh++;
            } else if ("1121020".equals(status)) {
                executing++;
                executingAmount = executingAmount.add(amount);
            } else if ("1121030".equals(status)) {
                finished++;
                finishedAmount = finishedAmount.add(amount);
            }
        }
        int goods = 0;
        for (JsonObject g : c.store.table("goods")) {
            if (companyID(c).equals(str(g, "companyID")) && "2131000".equals(str(g, "goodsStatus"))) {
                goods++;
            }
        }
        int unexecuted = 0, loaded = 0, signed = 0;
        for (JsonObject d : c.store.table("dispatches")) {
            if (!companyID(c).equals(str(d, "companyID")) && !isUser(c, d, "chiefDriverAbstractInfo")) {
                continue;
            }
            String status = str(d, "dispatchStatus");
            if (NOT_DEPARTED.contains(status)) {
                unexecuted++;
            } else if (UNDER_WAY.contains(status)) {
                loaded++;
            } else if ("1141030".equals(status)) {
                signed++;
            }
        }
        JsonObject content = new JsonObject();
        content.addProperty("allOrderCount", all);
        content.addProperty("executingOrderCount", executing);
        content.addProperty("finishedOrderCount", finished);
        content.addProperty("allOrderAmount", allAmount);
        content.addProperty("executingOrderAmount", executingAmount);
        content.addProperty("finishedOrderAmount", finishedAmount);
        content.addProperty("noDispathOrderCount", fresh);
        content.addProperty("uncompletedGoodsCount", goods);
        content.addProperty("unexecutedDispatchCount", unexecuted);
        content.addProperty("loadedDiaptchCount", loaded);
        content.addProperty("signedDisaptchCount", signed);
        content.addProperty("totalDispatchCount", unexecuted + loaded + signed);
        return content;
    }

    /** A scanned vehicle terminal is bound to the caller (and the vehicle or waybill given); another's device is refused. */
    private static JsonObject bindDevice(Call c) {
        String code = c.str("deviceCode");
        if (code == null || code.isEmpty()) {
            throw new Refusal(-1, "请扫描设备二维码");
        }
        if (c.str("vechileID") != null && c.store.find("vehicles", "vehicleID", c.str("vechileID")) == null) {
            throw new Refusal(-1, "车辆不存在");
        }
        JsonObject device = c.store.find("devices", "deviceCode", code);
        if (device != null && !c.user.get("userID").equals(device.get("userID"))) {
            throw new Refusal(-1, "设备" + code + "已被其他用户绑定");
        }
        if (device == null) {
            device = new JsonObject();
            device.addProperty("deviceCode", code);
            c.store.table("devices").add(device);
        }
        device.add("userID", c.user.get("userID"));
        device.addProperty("vehicleID", c.str("vechileID"));
        device.addProperty("vehicleCode", c.str("vechicleCode"));
        device.addProperty("dispatchID", c.str("dispatchID"));
        device.addProperty("niuCardStatus", c.str("niuCardStatus"));
        return null;
    }

    /** A waybill the caller may see: of its company (carrier or trustor), or it is the driver, consignor or consignee. */
    private static boolean mine(Call c, JsonObject d) {
        return companyID(c).equals(str(d, "companyID")) || companyID(c).equals(companyOf(d, "trustorInfo"))
                || isUser(c, d, "chiefDriverAbstractInfo") || isUser(c, d, "consignorInfo") || isUser(c, d, "consigneeInfo");
    }

    /** Only the carrier company, the chief driver or the party named acts on a waybill. */
    private static void actor(Call c, JsonObject d, String party) {
        if (!companyID(c).equals(str(d, "companyID")) && !isUser(c, d, "chiefDriverAbstractInfo") && !isUser(c, d, party)) {
            throw new Refusal(-1, "无权操作该运单");
        }
    }

    private static boolean isUser(Call c, JsonObject row, String key) {
        return row.has(key) && row.get(key).isJsonObject() && str(c.user, "userID").equals(str(row.getAsJsonObject(key), "userID"));
    }

    private static String companyOf(JsonObject row, String key) {
        return row.has(key) && row.get(key).isJsonObject() && row.getAsJsonObject(key).has("companyInfo")
                ? str(row.getAsJsonObject(key).getAsJsonObject("companyInfo"), "companyID") : null;
    }

}
