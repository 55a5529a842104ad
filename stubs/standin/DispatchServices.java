// Stand-in for the app's backend server: the services of waybills (dispatches) and their traces. See README.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.BackendServer.Call;
import standin.BackendServer.Refusal;

import static standin.Services.str;
import static standin.Services.wrap;
import static standin.Services.companyID;
import static standin.Services.party;
import static standin.Services.now;
import static standin.Services.matches;
import static standin.Services.contains;

/**
 * Tables: "dispatchBatches" (DispatchBatchInfo rows: one vehicle and driver, its waybills as
 * arrDispatchAbstractInfo) and "dispatches" (DispatchInfo2 rows, one waybill per order of a batch).
 * A waybill takes its cargo from the remaining amount (bizType 5) of an order of the "orders" table;
 * its vehicle and driver come from "vehicles" and "drivers".
 */
class DispatchServices {
    private static final String[] RECEIVED = {"1142080", "1141080"};
    private static final String[] REFUSED = {"1142090", "1141090"};

    static void register(BackendServer s) {
        s.on("dispatch/cargoQuery", false, DispatchServices::cargo);
        s.on("dispatch/cargoList", false, DispatchServices::cargo);
        s.on("dispatch/create", false, DispatchServices::create);
        s.on("dispatch/batchList", false, DispatchServices::batchList);
        s.on("dispatch/latestList", false, c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : c.store.table("dispatchBatches")) {
                if (visible(c, b)) {
                    rows.addAll(0, dispatches(c, b));
                }
            }
            return wrap("arrDispatchAbstractInfo", HomeServices.page(c, rows));
        });
        s.on("dispatch/detail", false, c -> dispatch(c, c.str("dispatchID")).deepCopy());
        s.on("dispatch/processDetail", false, c -> dispatch(c, c.str("dispatchID")).deepCopy());
        s.on("dispatch/depart", false, c -> {
            for (JsonElement e : c.body().getAsJsonArray("arrDispatchExecInfo")) {
                depart(c, e.getAsJsonObject());
            }
            return null;
        });
        s.on("dispatch/sign", false, c -> {
            sign(c, dispatch(c, c.str("dispatchID")), c.body());
            return null;
        });
        s.on("dispatch/batchSign", false, c -> {
            for (JsonElement e : c.body().getAsJsonArray("arrDispatchExecInfo")) {
                JsonObject exec = e.getAsJsonObject();
                exec.add("consigneeName", c.body().get("consigneeName"));
                exec.add("signedTime", c.body().get("signedTime"));
                sign(c, dispatch(c, str(exec, "dispatchID")), exec);
            }
            return null;
        });
        s.on("dispatch/updateStatus", false, DispatchServices::cancel);
        s.on("dispatch/driverConfirm", false, c -> {
            JsonObject b = batch(c, c.str("dispatchBatchId"), true);
            if (!"1142000".equals(str(b, "dispatchBatchStatus")) && !"1142010".equals(str(b, "dispatchBatchStatus"))) {
                throw new Refusal(-1, "运单已确认，不能重复操作");
            }
            String[] status = RECEIVED[0].equals(c.str("dispatchStatus")) ? RECEIVED : REFUSED;
            b.addProperty("dispatchBatchStatus", status[0]);
            for (JsonObject d : dispatches(c, b)) {
                d.addProperty("dispatchStatus", status[1]);
            }
            sync(c, b);
            c.root.addProperty("ifSuccess", true);
            return null;
        });
        s.on("dispatch/signCollectionAgreement", false, c -> {
            JsonObject b = batch(c, c.str("dispatchBatchId"), true);
            JsonObject fee = b.getAsJsonObject("businessInfoFeeSetInfo");
            String text = "代收协议 " + str(b, "dispatchBatchCode") + " " + str(c.user, "userName") + " " + now();
            String url = c.store.saveFile(text.getBytes(StandardCharsets.UTF_8)).get("fileUrl").getAsString();
            fee.addProperty("paymentAgreementFileUrl", url);
            for (JsonObject d : dispatches(c, b)) {
                d.add("businessInfoFeeSetInfo", fee.deepCopy());
            }
            sync(c, b);
            return null;
        });
        s.on("dispatch/pauseLocation", false, c -> {
            JsonObject b = batch(c, c.str("dispatchBatchId"), true);
            if (!"1142020".equals(str(b, "dispatchBatchStatus"))) {
                throw new Refusal(-1, "运单不在运输中");
            }
            b.addProperty("pause", c.intOr("pause", 0));
            if (c.str("pauseType") != null) {
                b.addProperty("pauseType", c.str("pauseType"));
            }
            for (JsonObject d : dispatches(c, b)) {
                d.add("pause", b.get("pause"));
                d.add("pauseType", b.get("pauseType"));
            }
            sync(c, b);
            return null;
        });
        s.on("dispatch/photoSetting", false, c -> wrap("arrPhotoInfo",
                c.store.data.getAsJsonObject("dispatch").getAsJsonObject("photoSettings").get(c.str("documentType")).deepCopy()));
        s.on("dispatch/adjustLoadAmount", false, c -> adjust(c, 7));
        s.on("dispatch/adjustSignAmount", false, c -> adjust(c, 8));
        s.on("dispatch/replacePhoto", false, c -> {
            for (JsonObject d : c.store.table("dispatches")) {
                for (JsonElement p : d.getAsJsonArray("arrOtherPhotoInfo")) {
                    if (c.str("oldFileID").equals(str(p.getAsJsonObject(), "fileID"))) {
                        actor(c, dispatch(c, str(d, "dispatchID")), null);
                        p.getAsJsonObject().addProperty("fileID", c.str("newFileID"));
                        p.getAsJsonObject().addProperty("otherPhotoUrl", c.store.base + "files/" + c.str("newFileID"));
                        return null;
                    }
                }
            }
            throw new Refusal(-1, "照片不存在");
        });
        s.on("dispatch/updateReceipt", false, c -> {
            JsonObject d = dispatch(c, c.str("dispatchID"));
            actor(c, d, null);
            d.addProperty("recordPhotoUrl", c.store.base + "files/" + c.str("recordPhotoID"));
            return null;
        });
        s.on("trace/list", false, DispatchServices::trace);
        s.on("trace/map", false, DispatchServices::trace);
        s.on("qrcode/query", false, c -> {
            dispatch(c, c.str("dispatchID"));
            return wrap("qrCode", new JsonPrimitive("optType=" + c.str("optType") + "&dispatchID=" + c.str("dispatchID")));
        });
    }

    // ---------------------------------------------------------------- creating

    /** The caller's orders (as carrier) that still have cargo to dispatch, with that remaining amount (bizType 5). */
    private static JsonObject cargo(Call c) {
        JsonArray found = new JsonArray();
        String code = c.str("orderCode");
        for (JsonObject o : c.store.table("orders")) {
            if (!companyID(c).equals(str(o.getAsJsonObject("carrierInfo").getAsJsonObject("companyInfo"), "companyID"))
                    || code != null && !str(o, "orderCode").contains(code)) {
                continue;
            }
            JsonArray cargos = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("arrCargoInfo")) {
                JsonObject cargo = e.getAsJsonObject();
                if (!cargo.has("cargoID")) {
                    cargo.addProperty("cargoID", c.store.newId());
                }
                JsonObject left = cargo.deepCopy();
                JsonArray amounts = new JsonArray();
                for (JsonElement a : cargo.getAsJsonArray("arrAmountInfo")) {
                    if (a.getAsJsonObject().get("amountBizType").getAsInt() == 5 && base(a.getAsJsonObject(), "weight") + base(a.getAsJsonObject(), "volume")
                            + base(a.getAsJsonObject(), "quantity") > 0) {
                        amounts.add(a.deepCopy());
                    }
                }
                left.add("arrAmountInfo", amounts);
                if (amounts.size() > 0) {
                    cargos.add(left);
                }
            }
            if (cargos.size() > 0) {
                JsonObject d = new JsonObject();
                for (String key : new String[]{"orderID", "orderCode", "outerCode", "consignorInfo", "consigneeInfo", "valuationMode", "arrivalDate"}) {
                    d.add(key, o.get(key));
                }
                d.add("arrCargoInfo", cargos);
                found.add(d);
            }
        }
        return wrap("arrDispatchCargoInfo", found);
    }

    /** A batch for the vehicle and driver chosen, with one waybill per plan; the orders' remaining amounts go down. */
    private static JsonObject create(Call c) {
        JsonObject body = c.body();
        JsonArray plans = body.getAsJsonArray("arrDispatchPlanInfo");
        JsonObject vehicle = c.store.find("vehicles", "vehicleID", c.str("vehicleID"));
        JsonObject driver = c.store.find("drivers", "driverID", c.str("chiefDriverID"));
        if (vehicle == null || driver == null) {
            throw new Refusal(-1, "请选择载具和司机");
        }
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement p : plans) {
            JsonObject o = c.store.find("orders", "orderID", str(p.getAsJsonObject(), "orderID"));
            if (o == null || !companyID(c).equals(str(o.getAsJsonObject("carrierInfo").getAsJsonObject("companyInfo"), "companyID"))) {
                throw new Refusal(-1, "订单不存在");
            }
            for (JsonElement cargo : p.getAsJsonObject().getAsJsonArray("arrCargoInfo")) {
                JsonObject want = amount(cargo.getAsJsonObject(), 6);
                JsonObject left = amount(orderCargo(o, str(cargo.getAsJsonObject(), "cargoID")), 5);
                for (String field : new String[]{"weight", "volume", "quantity"}) {
                    if (base(want, field) > base(left, field) + 1e-6) {
                        throw new Refusal(-1, "调度量超过订单待配量：" + str(cargo.getAsJsonObject(), "cargoName"));
                    }
                }
            }
            orders.add(o);
        }
        JsonObject user = c.store.userByMobile(str(driver, "mobile"));
        JsonObject chief = new JsonObject();
        for (String key : new String[]{"driverID", "name", "mobile", "idNumber", "portraitPhotoUrl"}) {
            chief.add(key, driver.get(key));
        }
        chief.add("userID", user == null ? null : user.get("userID"));
        chief.add("userCompanyID", user == null ? null : Services.company(user).get("companyID"));
        JsonObject car = vehicle.getAsJsonObject("carInfo2");
        JsonObject v = new JsonObject();
        for (String key : new String[]{"vehicleID", "vehicleMode", "frontPhotoUrl", "tare", "isFree"}) {
            v.add(key, vehicle.get(key));
        }
        v.add("carInfo", car.deepCopy());
        JsonObject dispatcher = new JsonObject();
        dispatcher.add("companyID", Services.company(c.user).get("companyID"));
        dispatcher.add("companyName", Services.company(c.user).get("companyName"));
        JsonObject fee = Services.company(c.user).getAsJsonObject("businessInfoFeeSetInfo");
        JsonObject vehicleInfo = body.has("arrDispatchVehicleInfo") ? body.getAsJsonArray("arrDispatchVehicleInfo").get(0).getAsJsonObject() : new JsonObject();

        JsonObject b = new JsonObject();
        String id = c.store.newId();
        b.addProperty("dispatchBatchID", id);
        b.addProperty("dispatchBatchCode", "PC" + id);
        b.addProperty("dispatchBatchStatus", "1142000");
        b.addProperty("createTime", now());
        b.addProperty("updateTime", now());
        b.add("chiefDriver", chief);
        b.add("deputyDriver", new JsonObject());
        b.add("vehicleAbstractInfo", v);
        b.add("carrierInfo", party(c.user));
        b.add("dispatcher", dispatcher);
        b.add("arrPaymentModeInfo", body.has("arrPaymentModeInfo") ? body.get("arrPaymentModeInfo") : new JsonArray());
        JsonArray fees = new JsonArray();
        for (JsonElement m : b.getAsJsonArray("arrPaymentModeInfo")) {
            JsonObject f = new JsonObject();
            f.add("subtotal", m.getAsJsonObject().get("money"));
            f.addProperty("feesDesc", "运费");
            fees.add(f);
        }
        b.add("arrFeesInfo", fees);
        b.add("settlementObject", vehicleInfo.get("settlementObject"));
        b.add("settlementType", vehicleInfo.get("settlementType"));
        b.add("settlemtTargetInfo", body.get("settlemtTargetInfo"));
        b.addProperty("pause", 0);
        b.addProperty("segmentSort", "0001");
        b.addProperty("isSettled", 0);
        b.add("businessInfoFeeSetInfo", fee == null ? null : fee.deepCopy());
        b.add("desc", body.get("desp"));
        b.add("companyID", Services.company(c.user).get("companyID"));
        b.add("userID", c.user.get("userID"));

        for (int i = 0; i < plans.size(); i++) {
            JsonObject p = plans.get(i).getAsJsonObject();
            JsonObject o = orders.get(i);
            JsonObject d = new JsonObject();
            String did = c.store.newId();
            d.addProperty("dispatchID", did);
            d.addProperty("dispatchCode", "YD" + did);
            d.add("dispatchBatchID", b.get("dispatchBatchID"));
            d.add("dispatchBatchCode", b.get("dispatchBatchCode"));
            for (String key : new String[]{"orderID", "orderCode", "outerCode", "trustorInfo"}) {
                d.add(key, o.get(key));
            }
            d.addProperty("businessType", o.has("businessType") ? str(o, "businessType") : "4680010");
            JsonObject mode = o.getAsJsonObject("deliveryModeInfo");
            d.addProperty("deliveryMode", mode != null && mode.has("deliveryMode") && !mode.get("deliveryMode").isJsonNull()
                    ? str(mode, "deliveryMode") : "1011000");
            d.add("carrierInfo", b.get("carrierInfo"));
            d.add("consignorInfo", p.get("consignorInfo"));
            d.add("consigneeInfo", p.get("consigneeInfo"));
            d.add("chiefDriverAbstractInfo", chief);
            d.add("chiefDriver", chief);
            d.add("deputyDriverAbstractInfo", new JsonObject());
            d.add("entourage", new JsonObject());
            d.add("vehicleAbstractInfo", v);
            d.add("planDeliveryDate", p.get("deliveryDate"));
            d.add("planDestinationDate", p.get("destinationDate"));
            d.addProperty("dispatchStatus", "1141000");
            d.add("createTime", b.get("createTime"));
            d.add("updateTime", b.get("createTime"));
            d.add("busiRealTime", b.get("createTime"));
            d.add("dispatcher", dispatcher);
            d.add("valuationMode", p.has("valuationMode") ? p.get("valuationMode") : o.get("valuationMode"));
            d.add("paymentModeInfo", p.get("paymentModeInfo"));
            d.add("createrInfo", b.get("carrierInfo"));
            d.addProperty("pause", 0);
            d.addProperty("segmentSort", "0001");
            d.addProperty("isBindLink", false);
            d.addProperty("multipleOrdersForOneVehicle", false);
            d.addProperty("changeAddress", 0);
            d.add("businessInfoFeeSetInfo", b.get("businessInfoFeeSetInfo"));
            d.add("arrOtherPhotoInfo", new JsonArray());
            d.add("arrExecResult", new JsonArray());
            JsonArray cargos = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("arrCargoInfo")) {
                JsonObject cargo = e.getAsJsonObject().deepCopy();
                remaining(o, cargo, -1);
                JsonArray amounts = new JsonArray();
                amounts.add(amount(cargo, 6));
                cargo.add("arrAmountInfo", amounts);
                cargos.add(cargo);
            }
            d.add("arrCargoInfo", cargos);
            d.add("companyID", b.get("companyID"));
            d.add("userID", b.get("userID"));
            c.store.table("dispatches").add(d);
            o.addProperty("dispatchCount", o.has("dispatchCount") ? o.get("dispatchCount").getAsInt() + 1 : 1);
        }
        c.store.table("dispatchBatches").add(b);
        sync(c, b);
        return wrap("dispatchBatchID", b.get("dispatchBatchID"));
    }

    // ---------------------------------------------------------------- listing

    private static JsonObject batchList(Call c) {
        String status = c.str("dispatchStatus");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : c.store.table("dispatchBatches")) {
            if (!visible(c, b) || !matches(c, "dispatchBatchStatus", str(b, "dispatchBatchStatus"))) {
                continue;
            }
            String vehicle = str(b.getAsJsonObject("vehicleAbstractInfo").getAsJsonObject("carInfo"), "vehicleCode")
                    + str(b.getAsJsonObject("chiefDriver"), "name");
            boolean found = false;
            for (JsonObject d : dispatches(c, b)) {
                found |= (status == null || "-1".equals(status) || status.equals(str(d, "dispatchStatus")))
                        && matches(c, "orderID", str(d, "orderID"))
                        && contains(c, "documentCode", str(d, "orderCode") + str(d, "dispatchCode") + str(b, "dispatchBatchCode") + str(d, "outerCode"))
                        && contains(c, "vehicleRelate", vehicle)
                        && (!"1".equals(c.str("isSettled")) && !"0".equals(c.str("isSettled")) || c.str("isSettled").equals(str(b, "isSettled")))
                        && execResult(c, d);
            }
            if (found) {
                rows.add(0, b);
            }
        }
        return wrap("arrDispatchBatchInfo", HomeServices.page(c, rows));
    }

    /** 1123000 asks for the waybills signed without exceptions, another code for those with that exception. */
    private static boolean execResult(Call c, JsonObject d) {
        String asked = c.str("execResult");
        if (asked == null || asked.isEmpty()) {
            return true;
        }
        JsonElement name = c.store.data.getAsJsonObject("dispatch").getAsJsonObject("execResults").get(asked);
        return name == null ? d.getAsJsonArray("arrExecResult").size() == 0 : d.getAsJsonArray("arrExecResult").contains(name);
    }

    /** A batch is seen by its carrier company, its chief driver and the trustors of its waybills. */
    private static boolean visible(Call c, JsonObject b) {
        if (companyID(c).equals(str(b, "companyID")) || isDriver(c, b)) {
            return true;
        }
        for (JsonObject d : dispatches(c, b)) {
            if (companyID(c).equals(str(d.getAsJsonObject("trustorInfo").getAsJsonObject("companyInfo"), "companyID"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isDriver(Call c, JsonObject b) {
        return isUser(c, b, "chiefDriver");
    }

    private static boolean isUser(Call c, JsonObject row, String key) {
        return str(c.user, "userID").equals(str(row.getAsJsonObject(key), "userID"));
    }

    // ---------------------------------------------------------------- acting on waybills

    /** Pick up (提货装运): the loaded amounts (bizType 7), the time, place and photos of departure. */
    private static void depart(Call c, JsonObject exec) {
        JsonObject d = dispatch(c, str(exec, "dispatchID"));
        if (!"1141000".equals(str(d, "dispatchStatus")) && !"1141080".equals(str(d, "dispatchStatus"))) {
            throw new Refusal(-1, "运单" + str(d, "dispatchCode") + "已装运");
        }
        actor(c, d, "consignorInfo");
        d.add("arrCargoInfo", exec.get("arrCargoInfo"));
        d.addProperty("deliveryDate", c.str("deliveryDate") == null ? now() : c.str("deliveryDate"));
        d.add("dptDesc", c.body().get("desc"));
        d.add("departLongitude", c.body().get("longitude"));
        d.add("departLatitude", c.body().get("latitude"));
        photos(c, d);
        d.addProperty("dispatchStatus", "1141010");
        d.addProperty("updateTime", now());
        JsonObject b = c.store.find("dispatchBatches", "dispatchBatchID", str(d, "dispatchBatchID"));
        if (c.str("sourceType") != null) {
            b.addProperty("sourceType", c.str("sourceType"));
        }
        boolean all = true;
        for (JsonObject other : dispatches(c, b)) {
            all &= !"1141000".equals(str(other, "dispatchStatus")) && !"1141080".equals(str(other, "dispatchStatus"));
        }
        b.addProperty("dispatchBatchStatus", all ? "1142020" : "1142010");
        sync(c, b);
    }

    /** Sign (签收): the signed amounts (bizType 8), who signed, when, where and how it went. */
    private static void sign(Call c, JsonObject d, JsonObject sign) {
        if (!"1141010".equals(str(d, "dispatchStatus")) && !"1141020".equals(str(d, "dispatchStatus"))) {
            throw new Refusal(-1, "运单" + str(d, "dispatchCode") + "未在运输中，不能签收");
        }
        actor(c, d, "consigneeInfo");
        if (d.get("pause").getAsInt() != 0) {
            throw new Refusal(-1, "运单定位已暂停，不能签收");
        }
        if (sign.has("arrCargoInfo")) {
            d.add("arrCargoInfo", sign.get("arrCargoInfo"));
        }
        d.addProperty("signedUserName", str(sign, "consigneeName"));
        d.addProperty("signedMobile", str(sign, "consigneeMobile"));
        d.addProperty("signedDate", str(sign, "signedTime") == null ? now() : str(sign, "signedTime"));
        d.addProperty("destinationDate", str(d, "signedDate"));
        d.add("signedDesc", sign.get("desc"));
        d.add("signLongitude", sign.get("longitude"));
        d.add("signLatitude", sign.get("latitude"));
        JsonObject names = c.store.data.getAsJsonObject("dispatch").getAsJsonObject("execResults");
        JsonArray results = new JsonArray();
        for (JsonElement r : sign.has("arrExecResult") && sign.get("arrExecResult").isJsonArray() ? sign.getAsJsonArray("arrExecResult") : new JsonArray()) {
            results.add(names.get(r.getAsString()));
        }
        d.add("arrExecResult", results);
        if (sign == c.body()) {
            photos(c, d);
        }
        d.addProperty("dispatchStatus", "1141030");
        d.addProperty("updateTime", now());
        JsonObject b = c.store.find("dispatchBatches", "dispatchBatchID", str(d, "dispatchBatchID"));
        boolean all = true;
        for (JsonObject other : dispatches(c, b)) {
            all &= "1141030".equals(str(other, "dispatchStatus")) || "1141040".equals(str(other, "dispatchStatus"));
        }
        if (all) {
            b.addProperty("dispatchBatchStatus", "1142040");
        }
        sync(c, b);
    }

    /** Cancel (作废): by the dispatching company before pick-up; the cargo goes back to the order. */
    private static JsonElement cancel(Call c) {
        JsonObject d = dispatch(c, c.str("dispatchID"));
        if (!companyID(c).equals(str(d, "companyID"))) {
            throw new Refusal(-1, "只有调度方可以作废运单");
        }
        if (!"1141000".equals(str(d, "dispatchStatus")) && !"1141080".equals(str(d, "dispatchStatus"))) {
            throw new Refusal(-1, "运单已装运，不能作废");
        }
        for (JsonElement cargo : d.getAsJsonArray("arrCargoInfo")) {
            remaining(c.store.find("orders", "orderID", str(d, "orderID")), cargo.getAsJsonObject(), 1);
        }
        d.addProperty("dispatchStatus", "1141040");
        d.addProperty("updateTime", now());
        JsonObject b = c.store.find("dispatchBatches", "dispatchBatchID", str(d, "dispatchBatchID"));
        boolean all = true;
        for (JsonObject other : dispatches(c, b)) {
            all &= "1141040".equals(str(other, "dispatchStatus"));
        }
        if (all) {
            b.addProperty("dispatchBatchStatus", "1143050");
        }
        sync(c, b);
        return null;
    }

    /** Corrects the loaded (7) or signed (8) amounts of a waybill's cargo. */
    private static JsonElement adjust(Call c, int bizType) {
        for (JsonElement e : c.body().getAsJsonArray("arrCargoAmountAdjustInfo")) {
            JsonObject adjust = e.getAsJsonObject();
            JsonObject d = dispatch(c, str(adjust, "dispatchID"));
            actor(c, d, null);
            for (JsonElement cargo : d.getAsJsonArray("arrCargoInfo")) {
                if (!str(adjust, "cargoID").equals(str(cargo.getAsJsonObject(), "cargoID"))) {
                    continue;
                }
                JsonObject a = null;
                for (JsonElement x : cargo.getAsJsonObject().getAsJsonArray("arrAmountInfo")) {
                    if (x.getAsJsonObject().get("amountBizType").getAsInt() == bizType) {
                        a = x.getAsJsonObject();
                    }
                }
                if (a == null) {
                    throw new Refusal(-1, bizType == 7 ? "运单尚未装运" : "运单尚未签收");
                }
                for (String field : new String[]{"weight", "volume", "quantity"}) {
                    if (str(adjust, field) != null) {
                        a.addProperty(field, field.equals("quantity") ? (Number) Math.round(Double.parseDouble(str(adjust, field)))
                                : (Number) Double.parseDouble(str(adjust, field)));
                    }
                }
            }
            d.addProperty("updateTime", now());
            sync(c, c.store.find("dispatchBatches", "dispatchBatchID", str(d, "dispatchBatchID")));
        }
        return null;
    }

    /** The positions of a waybill in time order: departure, the driver's reports while under way, signing. */
    private static JsonObject trace(Call c) {
        JsonObject d = dispatch(c, c.str("dispatchID"));
        JsonArray points = new JsonArray();
        String from = str(d, "deliveryDate");
        String to = str(d, "signedDate");
        if (from != null && d.has("departLongitude") && !d.get("departLongitude").isJsonNull()) {
            points.add(point(d.get("departLongitude"), d.get("departLatitude"), from, null));
        }
        String driverUser = str(d.getAsJsonObject("chiefDriverAbstractInfo"), "userID");
        for (JsonObject r : c.store.table("locations")) {
            String at = str(r, "reportTime");
            if (from != null && driverUser != null && driverUser.equals(str(r, "userID")) && at.compareTo(from) >= 0
                    && (to == null || at.compareTo(to) <= 0)) {
                points.add(point(r.get("longitude"), r.get("latitude"), at, r.get("speed")));
            }
        }
        if (to != null && d.has("signLongitude") && !d.get("signLongitude").isJsonNull()) {
            points.add(point(d.get("signLongitude"), d.get("signLatitude"), to, null));
        }
        return wrap("arrLocationInfo", points);
    }

    private static JsonObject point(JsonElement longitude, JsonElement latitude, String time, JsonElement speed) {
        JsonObject p = new JsonObject();
        p.addProperty("longitude", longitude.getAsString());
        p.addProperty("latitude", latitude.getAsString());
        p.addProperty("locationTime", time);
        p.add("speed", speed);
        return p;
    }

    // ---------------------------------------------------------------- common

    /** A waybill the caller may see: of its company (carrier or trustor), or it is the driver, consignor or consignee. */
    private static JsonObject dispatch(Call c, String id) {
        JsonObject d = c.store.find("dispatches", "dispatchID", id);
        if (d == null || !companyID(c).equals(str(d, "companyID"))
                && !companyID(c).equals(str(d.getAsJsonObject("trustorInfo").getAsJsonObject("companyInfo"), "companyID"))
                && !isUser(c, d, "chiefDriverAbstractInfo") && !isUser(c, d, "consignorInfo") && !isUser(c, d, "consigneeInfo")) {
            throw new Refusal(-1, "运单不存在");
        }
        return d;
    }

    /** Only the carrier company, the chief driver or the party named (consignor or consignee) acts on a waybill. */
    private static void actor(Call c, JsonObject d, String party) {
        if (!companyID(c).equals(str(d, "companyID")) && !isUser(c, d, "chiefDriverAbstractInfo")
                && (party == null || !isUser(c, d, party))) {
            throw new Refusal(-1, "无权操作该运单");
        }
    }

    private static JsonObject batch(Call c, String id, boolean driverOnly) {
        JsonObject b = c.store.find("dispatchBatches", "dispatchBatchID", id);
        if (b == null || !visible(c, b)) {
            throw new Refusal(-1, "运单不存在");
        }
        if (driverOnly && !isDriver(c, b)) {
            throw new Refusal(-1, "只有本单司机可以操作");
        }
        return b;
    }

    private static List<JsonObject> dispatches(Call c, JsonObject b) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : c.store.table("dispatches")) {
            if (str(b, "dispatchBatchID").equals(str(d, "dispatchBatchID"))) {
                rows.add(d);
            }
        }
        return rows;
    }

    /** The batch shows its waybills as they are now. */
    private static void sync(Call c, JsonObject b) {
        JsonArray list = new JsonArray();
        for (JsonObject d : dispatches(c, b)) {
            d.add("dispatchBatchStatus", b.get("dispatchBatchStatus"));
            list.add(d.deepCopy());
        }
        b.add("arrDispatchAbstractInfo", list);
        b.addProperty("updateTime", now());
    }

    /** Uploaded photos (arrOtherPhotoInfo with fileIDs) become the waybill's photos with their urls. */
    private static void photos(Call c, JsonObject d) {
        if (!c.body().has("arrOtherPhotoInfo") || !c.body().get("arrOtherPhotoInfo").isJsonArray()) {
            return;
        }
        for (JsonElement e : c.body().getAsJsonArray("arrOtherPhotoInfo")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("otherPhotoUrl", c.store.base + "files/" + str(p, "fileID"));
            d.getAsJsonArray("arrOtherPhotoInfo").add(p);
        }
    }

    /** Moves a waybill cargo's amount (bizType 6) out of (-1) or back into (+1) the order's remaining amount (bizType 5, isExistRemain). */
    private static void remaining(JsonObject o, JsonObject cargo, int sign) {
        JsonObject moved = amount(cargo, 6);
        JsonObject left = amount(orderCargo(o, str(cargo, "cargoID")), 5);
        for (String field : new String[]{"weight", "volume", "quantity"}) {
            if (left.has(field) && !left.get(field).isJsonNull()) {
                double rest = left.get(field).getAsDouble() + sign * base(moved, field) / factor(left, field);
                left.addProperty(field, field.equals("quantity") ? (Number) Math.round(rest) : (Number) rest);
            }
        }
        boolean any = false;
        for (JsonElement e : o.getAsJsonArray("arrCargoInfo")) {
            JsonObject a = amount(e.getAsJsonObject(), 5);
            any |= base(a, "weight") + base(a, "volume") + base(a, "quantity") > 1e-6;
        }
        o.addProperty("isExistRemain", any);
    }

    private static JsonObject orderCargo(JsonObject o, String cargoID) {
        for (JsonElement e : o.getAsJsonArray("arrCargoInfo")) {
            if (cargoID != null && cargoID.equals(str(e.getAsJsonObject(), "cargoID"))) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal(-1, "订单中没有该货物");
    }

    private static JsonObject amount(JsonObject cargo, int bizType) {
        for (JsonElement a : cargo.getAsJsonArray("arrAmountInfo")) {
            if (a.getAsJsonObject().get("amountBizType").getAsInt() == bizType) {
                return a.getAsJsonObject();
            }
        }
        throw new Refusal(-1, "货物没有" + (bizType == 6 ? "调度量" : "待配量"));
    }

    /** An amount in kg, litres or pieces (weightUnitID 1002010 is kg, any other t; volume 1001010 is litres, any other m³). */
    private static double base(JsonObject a, String field) {
        return a.has(field) && !a.get(field).isJsonNull() ? a.get(field).getAsDouble() * factor(a, field) : 0;
    }

    private static double factor(JsonObject a, String field) {
        String unit = str(a, field + "UnitID");
        return field.equals("weight") && !"1002010".equals(unit) || field.equals("volume") && !"1001010".equals(unit) ? 1000 : 1;
    }

}
