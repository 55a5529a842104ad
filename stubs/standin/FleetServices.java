// Stand-in for the app's backend server: the services of vehicles, drivers and fleets. See README.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.BackendServer.Call;
import standin.BackendServer.Refusal;

import static standin.Services.str;
import static standin.Services.wrap;
import static standin.Services.filter;
import static standin.Services.now;

/**
 * Tables: "vehicles" (VehicleInfo2 rows, carInfo2 holds the car), "drivers" (DriverInfo rows), "teams"
 * (VehicleTeamInfo rows) and "emptyCars" (VehicleQueueInfo rows); each row also keeps companyID and userID
 * of its creator.
 */
class FleetServices {

    static void register(BackendServer s) {
        s.on("vehicle/myList", false, c -> list(c, "arrVehicleAbstractInfo", vehicles(c, true)));
        s.on("vehicle/list", false, c -> list(c, "arrVehicleAbstractInfo", vehicles(c, !"false".equals(c.str("isMyVehicle")))));
        s.on("vehicle/detail", false, c -> {
            JsonObject v = vehicle(c, c.str("vehicleID")).deepCopy();
            JsonObject company = new JsonObject();
            company.add("companyID", v.get("companyID"));
            JsonObject owner = new JsonObject();
            owner.add("userID", v.get("userID"));
            owner.add("companyAbstractInfo", company);
            v.add("userAbstractInfo", owner);
            return wrap("vehicleInfo", v);
        });
        s.on("vehicle/save", false, FleetServices::saveVehicle);
        s.on("vehicle/updateStatus", false, c -> {
            own(c, vehicle(c, c.str("vehicleID"))).addProperty("isFree", Boolean.parseBoolean(c.str("isFree")));
            return null;
        });
        s.on("vehicle/delete", false, c -> {
            c.store.table("vehicles").remove(own(c, vehicle(c, c.str("vehicleID"))));
            return null;
        });
        s.on("vehicle/selectList", false, c -> list(c, "arrVehicleAbstractInfo", vehicles(c, true)));
        s.on("vehicle/capacityPool", false, c -> list(c, "arrVehicleAbstractInfo", vehicles(c, true)));
        s.on("vehicle/updateAuthority", false, c -> authority(c, vehicle(c, c.str("vehicleID"))));
        s.on("vehicle/queryByCode", false, FleetServices::queryByCode);
        s.on("driver/list", false, c -> list(c, "arrDriverInfo", drivers(c)));
        s.on("driver/selectList", false, c -> list(c, "arrDriverInfo", drivers(c)));
        s.on("driver/assignList", false, c -> list(c, "arrDriverInfo", drivers(c)));
        s.on("driver/detail", false, c -> {
            JsonObject d = driver(c, c.str("driverID")).deepCopy();
            d.addProperty("ratingCount", filter(c.store.table("ratings"), r -> r.get("ratingTargetID").equals(d.get("userID"))
                    && r.get("ratingType").getAsInt() == 1).size());
            return wrap("driverInfo", d);
        });
        s.on("driver/save", false, FleetServices::saveDriver);
        s.on("driver/delete", false, c -> {
            c.store.table("drivers").remove(own(c, driver(c, c.str("driverID"))));
            return null;
        });
        s.on("driver/favorite", false, c -> {
            JsonObject d = driver(c, c.str("driverID"));
            JsonArray fans = d.has("favoriteUserIDs") ? d.getAsJsonArray("favoriteUserIDs") : new JsonArray();
            if (!fans.contains(c.user.get("userID"))) {
                fans.add(c.user.get("userID"));
            }
            d.add("favoriteUserIDs", fans);
            return null;
        });
        s.on("driver/updateAuthority", false, c -> authority(c, driver(c, c.str("driverID"))));
        s.on("driver/queryByMobile", false, c -> list(c, "arrDriverInfo",
                filter(c.store.table("drivers"), d -> d.get("mobile").getAsString().equals(c.str("mobile")))));
        s.on("team/list", false, c -> {
            List<JsonObject> teams = new ArrayList<>();
            for (JsonObject t : ofCompany(c, c.store.table("teams"))) {
                teams.add(withCounts(c, t));
            }
            return list(c, "arrVehicleTeamInfo", teams);
        });
        s.on("team/detail", false, c -> withCounts(c, team(c, c.str("teamID"))));
        s.on("team/save", false, FleetServices::saveTeam);
        s.on("team/delete", false, c -> {
            c.store.table("teams").remove(own(c, team(c, c.str("teamID"))));
            return null;
        });
        s.on("member/queryByMobile", false, c -> {
            JsonObject u = c.store.userByMobile(c.str("mobile"));
            return u == null ? null : u.deepCopy();
        });
        s.on("settlement/companyList", false, c -> {
            Map<JsonElement, JsonObject> companies = new LinkedHashMap<>();
            for (JsonObject u : c.store.users()) {
                JsonObject co = Services.company(u);
                if (c.str("companyName") == null || co.get("companyName").getAsString().contains(c.str("companyName"))) {
                    companies.put(co.get("companyID"), co);
                }
            }
            return list(c, "arrCompanyInfo", new ArrayList<>(companies.values()));
        });
        s.on("customDocument/config", false, c -> {
            JsonElement config = c.store.data.getAsJsonObject("customDocuments").get(c.str("documentType"));
            return wrap("arrCustomDocumentInfo", config == null ? new JsonArray() : config.deepCopy());
        });
        s.on("emptyCar/list", false, c -> list(c, "arrVehicleQueueInfo", emptyCars(c)));
        s.on("emptyCar/detail", false, c -> {
            List<JsonObject> reports = emptyCars(c);
            if (reports.isEmpty()) {
                throw new Refusal(-1, "该车辆没有空车上报");
            }
            return wrap("vehicleQueueInfo", reports.get(0));
        });
        s.on("emptyCar/add", false, c -> {
            JsonObject v = own(c, vehicle(c, c.str("vehicleID")));
            if (!emptyCars(c).isEmpty()) {
                throw new Refusal(-1, "该车辆已有空车上报");
            }
            JsonObject q = new JsonObject();
            q.addProperty("vehicleQueueID", c.store.newId());
            q.addProperty("vehicleID", c.str("vehicleID"));
            JsonObject car = v.getAsJsonObject("carInfo2");
            q.addProperty("vehicleCode", car.get("vehicleCode").getAsString());
            q.add("vehicleTonnage", car.get("tonnage"));
            q.add("vehicleTypeDesc", car.get("type"));
            q.add("vehicleLengthOrShipZoneDesc", car.get("length"));
            q.addProperty("queueStatus", "2998010");
            q.addProperty("queueStatusDesc", "排队中");
            q.addProperty("createTime", now());
            stamp(c, q);
            fillEmptyCar(c, q);
            c.store.table("emptyCars").add(q);
            return null;
        });
        s.on("emptyCar/update", false, c -> {
            List<JsonObject> reports = emptyCars(c);
            if (reports.isEmpty()) {
                throw new Refusal(-1, "该车辆没有空车上报");
            }
            fillEmptyCar(c, own(c, reports.get(0)));
            return null;
        });
        s.on("emptyCar/cancel", false, c -> {
            for (JsonObject q : emptyCars(c)) {
                c.store.table("emptyCars").remove(own(c, q));
            }
            return null;
        });
    }

    // ---------------------------------------------------------------- vehicles

    private static JsonObject vehicle(Call c, String id) {
        JsonObject v = c.store.find("vehicles", "vehicleID", id);
        if (v == null) {
            throw new Refusal(-1, "车辆不存在");
        }
        return v;
    }

    /** The caller's vehicles (or the platform's), filtered as the request asks, as VehicleAbstractInfo2. */
    private static List<JsonObject> vehicles(Call c, boolean mine) {
        String teamID = c.str("teamID");
        String code = c.str("vehicleCode");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : mine ? ofCompany(c, c.store.table("vehicles")) : c.store.table("vehicles")) {
            JsonObject driver = v.has("defaultDriverInfo") ? v.getAsJsonObject("defaultDriverInfo") : null;
            if (c.str("driverID") != null && (driver == null || !c.str("driverID").equals(driver.get("driverID").getAsString()))
                    || teamID != null && !teamID.isEmpty() && !inTeam(v, teamID)
                    || code != null && !v.getAsJsonObject("carInfo2").get("vehicleCode").getAsString().contains(code)) {
                continue;
            }
            JsonObject a = v.deepCopy();
            a.add("carInfo", a.get("carInfo2"));
            a.addProperty("isNeedCertification", false);
            rows.add(a);
        }
        return rows;
    }

    private static boolean inTeam(JsonObject row, String teamID) {
        if (teamID.equals(str(row, "teamID"))) {
            return true;
        }
        for (JsonElement t : row.has("arrVehicleAbstractTeamInfo") ? row.getAsJsonArray("arrVehicleAbstractTeamInfo") : new JsonArray()) {
            if (teamID.equals(t.getAsJsonObject().get("teamID").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject saveVehicle(Call c) {
        JsonObject b = c.body();
        JsonObject car = b.has("carInfo") && b.get("carInfo").isJsonObject() ? b.getAsJsonObject("carInfo") : new JsonObject();
        String code = car.has("vehicleCode") ? car.get("vehicleCode").getAsString() : "";
        if (code.isEmpty()) {
            throw new Refusal(-1, "请输入车牌号");
        }
        String id = c.str("vehicleID");
        for (JsonObject o : c.store.table("vehicles")) {
            if (o.getAsJsonObject("carInfo2").get("vehicleCode").getAsString().equals(code) && !o.get("vehicleID").getAsString().equals(id)) {
                throw new Refusal(-1, "车牌号" + code + "已存在");
            }
        }
        JsonObject v;
        if (id == null) {
            v = new JsonObject();
            v.addProperty("vehicleID", c.store.newId());
            v.addProperty("isFree", true);
            v.addProperty("isMyVehicle", true);
            v.addProperty("isCertification", false);
            v.addProperty("certificationStatus", 0);
            v.addProperty("dispatchCount", 0);
            stamp(c, v);
            c.store.table("vehicles").add(v);
        } else {
            v = own(c, vehicle(c, id));
        }
        for (String key : b.keySet()) {
            if (!b.get(key).isJsonNull() && !key.equals("vehicleID") && !key.equals("carInfo") && !key.equals("driverID")
                    && !key.equals("arrTeamID") && !key.endsWith("PhotoID")) {
                v.add(key, b.get(key).deepCopy());
            }
        }
        car.addProperty("carID", v.get("vehicleID").getAsString());
        for (JsonElement t : c.store.data.getAsJsonObject("dicts").getAsJsonArray("car_type")) {
            if (car.has("typeID") && t.getAsJsonObject().get("id").equals(car.get("typeID"))) {
                car.add("type", t.getAsJsonObject().get("name"));
            }
        }
        v.add("carInfo2", car);
        // a new trailer comes as trailerVehicleId; an edit sends the kept trailer's id as trailerCode
        String trailerID = c.str("trailerVehicleId") != null ? c.str("trailerVehicleId") : c.str("trailerCode");
        v.add("trailerCode", null);
        v.addProperty("trailerVehicleId", trailerID);
        if (trailerID != null) {
            JsonObject trailer = vehicle(c, trailerID).getAsJsonObject("carInfo2");
            v.add("trailerCode", trailer.get("vehicleCode"));
            v.add("trailerTonnage", trailer.get("tonnage"));
        }
        if (c.str("driverID") != null) {
            v.add("defaultDriverInfo", driver(c, c.str("driverID")).deepCopy());
        }
        joinTeams(c, v);
        photos(c, b, v);
        if (v.has("vehicleArchivesInfo") && v.get("vehicleArchivesInfo").isJsonObject()) {
            // the archive's photos come as xxxID (registraterCertificateID...) and are read back as xxxUrl
            JsonObject archive = v.getAsJsonObject("vehicleArchivesInfo");
            for (String key : new ArrayList<>(archive.keySet())) {
                if (key.endsWith("ID") && !archive.get(key).isJsonNull()) {
                    archive.addProperty(key.substring(0, key.length() - 2) + "Url", c.store.base + "files/" + archive.get(key).getAsString());
                }
            }
        }
        if (b.has("drivingLicenseInfo") && b.get("drivingLicenseInfo").isJsonObject()) {
            // the licence screen's upload puts its front photo in drivingLicenseInfo; the screen reads frontPhotoUrl
            photos(c, b.getAsJsonObject("drivingLicenseInfo"), v);
        }
        JsonObject content = new JsonObject();
        content.add("vehicleID", v.get("vehicleID"));
        return content;
    }

    /** Uploaded photo ids become the urls the detail screens read (xxxPhotoID, xxxFileID → xxxPhotoUrl, xxxUrl). */
    private static void photos(Call c, JsonObject b, JsonObject row) {
        for (String key : b.keySet()) {
            if ((key.endsWith("PhotoID") || key.endsWith("FileID")) && !b.get(key).isJsonNull()) {
                row.addProperty(key, b.get(key).getAsString());
                String base = key.substring(0, key.length() - (key.endsWith("FileID") ? 6 : 2));
                row.addProperty(base + "Url", c.store.base + "files/" + b.get(key).getAsString());
            }
        }
    }

    private static JsonElement queryByCode(Call c) {
        JsonArray found = new JsonArray();
        for (JsonObject v : c.store.table("vehicles")) {
            JsonObject car = v.getAsJsonObject("carInfo2");
            String code = car.get("vehicleCode").getAsString();
            boolean trailer = car.has("type") && car.get("type").getAsString().contains("挂车");
            if ("1".equals(c.str("isOnlyTrailer")) ? trailer && code.contains(c.str("vehicleCode") == null ? "" : c.str("vehicleCode"))
                    : code.equals(c.str("vehicleCode"))) {
                JsonObject t = new JsonObject();
                t.add("vehicleID", v.get("vehicleID"));
                t.addProperty("vehicleCode", code);
                JsonObject d = v.has("defaultDriverInfo") ? v.getAsJsonObject("defaultDriverInfo") : null;
                if (d != null) {
                    t.add("driverID", d.get("driverID"));
                    t.add("driverName", d.get("name"));
                    t.add("mobilePhone", d.get("mobile"));
                }
                t.addProperty("isRealname", false);
                found.add(t);
            }
        }
        return found;
    }

    // ---------------------------------------------------------------- drivers

    private static JsonObject driver(Call c, String id) {
        JsonObject d = null;
        if (id != null) {
            d = c.store.find("drivers", "driverID", id);
        } else {
            for (JsonObject o : c.store.table("drivers")) {
                if (o.has("userID") && o.get("userID").equals(c.user.get("userID"))) {
                    d = o;
                }
            }
        }
        if (d == null) {
            throw new Refusal(-1, "司机不存在");
        }
        return d;
    }

    private static List<JsonObject> drivers(Call c) {
        String teamID = c.str("teamID");
        String name = c.str("name");
        String mobile = c.str("mobile");
        return filter(ofCompany(c, c.store.table("drivers")), d ->
                (teamID == null || teamID.isEmpty() || inTeam(d, teamID))
                        && (name == null || d.get("name").getAsString().contains(name))
                        && (mobile == null || d.get("mobile").getAsString().contains(mobile)));
    }

    private static JsonObject saveDriver(Call c) {
        JsonObject b = c.body();
        String name = c.str("name");
        String mobile = c.str("mobile");
        if (name == null || name.isEmpty() || mobile == null || mobile.isEmpty()) {
            throw new Refusal(-1, "请输入司机姓名和手机号");
        }
        if (!String.valueOf(c.str("relationType")).matches("\\d+")) {
            throw new Refusal(-1, "请选择司机类型");
        }
        String id = c.str("driverID");
        for (JsonObject o : ofCompany(c, c.store.table("drivers"))) {
            if (o.get("mobile").getAsString().equals(mobile) && !o.get("driverID").getAsString().equals(id)) {
                throw new Refusal(-1, "手机号" + mobile + "的司机已存在");
            }
        }
        JsonObject d;
        if (id == null || id.isEmpty()) {
            d = new JsonObject();
            d.addProperty("driverID", c.store.newId());
            d.addProperty("certificationStatus", 0);
            d.addProperty("gender", 0);
            d.addProperty("execCount", 0);
            d.addProperty("ratingCount", 0);
            d.add("createUserID", c.user.get("userID"));
            d.addProperty("relationTime", now());
            stamp(c, d);
            d.add("userCompanyID", d.get("companyID"));
            c.store.table("drivers").add(d);
        } else {
            d = own(c, driver(c, id));
        }
        for (String key : b.keySet()) {
            if (!b.get(key).isJsonNull() && !key.equals("driverID") && !key.equals("arrTeamID") && !key.endsWith("PhotoID")
                    && !key.endsWith("FileID")) {
                d.add(key, b.get(key).deepCopy());
            }
        }
        JsonObject u = c.store.userByMobile(mobile);
        d.add("userID", u == null ? null : u.get("userID"));
        if (u != null && !u.has("driverID")) {
            u.add("driverID", d.get("driverID"));
        }
        joinTeams(c, d);
        photos(c, b, d);
        JsonObject content = new JsonObject();
        content.add("driverID", d.get("driverID"));
        return content;
    }

    // ---------------------------------------------------------------- teams

    private static JsonObject team(Call c, String id) {
        JsonObject t = c.store.find("teams", "teamID", id);
        if (t == null) {
            throw new Refusal(-1, "车队不存在");
        }
        return t;
    }

    /** The teams the request names (arrTeamID) become the row's teams; the first is its teamID/teamName. */
    private static void joinTeams(Call c, JsonObject row) {
        JsonArray teams = new JsonArray();
        JsonElement ids = c.body().get("arrTeamID");
        for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
            JsonObject team = team(c, id.getAsString());
            JsonObject t = new JsonObject();
            t.add("teamID", team.get("teamID"));
            t.add("teamName", team.get("teamName"));
            teams.add(t);
        }
        row.add("arrVehicleAbstractTeamInfo", teams);
        row.add("teamID", teams.size() > 0 ? teams.get(0).getAsJsonObject().get("teamID") : null);
        row.add("teamName", teams.size() > 0 ? teams.get(0).getAsJsonObject().get("teamName") : null);
    }

    private static JsonObject withCounts(Call c, JsonObject team) {
        JsonObject t = team.deepCopy();
        String id = t.get("teamID").getAsString();
        t.addProperty("driverCount", filter(c.store.table("drivers"), d -> inTeam(d, id)).size());
        t.addProperty("vehicleCount", filter(c.store.table("vehicles"), v -> inTeam(v, id)).size());
        return t;
    }

    private static JsonObject saveTeam(Call c) {
        if (c.str("teamName") == null || c.str("teamName").isEmpty()) {
            throw new Refusal(-1, "请填写车队名称");
        }
        String id = c.str("teamID");
        for (JsonObject o : ofCompany(c, c.store.table("teams"))) {
            if (o.get("teamName").getAsString().equals(c.str("teamName")) && !o.get("teamID").getAsString().equals(id)) {
                throw new Refusal(-1, "车队" + c.str("teamName") + "已存在");
            }
        }
        JsonObject t;
        if (id == null) {
            t = new JsonObject();
            t.addProperty("teamID", c.store.newId());
            stamp(c, t);
            JsonObject company = new JsonObject();
            company.add("companyID", Services.company(c.user).get("companyID"));
            company.add("companyName", Services.company(c.user).get("companyName"));
            t.add("companyInfo", company);
            c.store.table("teams").add(t);
        } else {
            t = own(c, team(c, id));
        }
        for (String key : new String[]{"teamName", "relationType", "bank", "bankAccount", "bankAccountName", "desc"}) {
            t.add(key, c.body().get(key));
        }
        JsonObject manager = new JsonObject();
        manager.add("userID", c.body().get("managerID"));
        manager.add("userName", c.body().get("managerName"));
        manager.add("mobile", c.body().get("managerMobile"));
        t.add("manager", manager);
        JsonObject content = new JsonObject();
        content.add("teamID", t.get("teamID"));
        return content;
    }

    // ---------------------------------------------------------------- empty-car reports

    /** The vehicle's reports that are still queued (expired ones are shown as such). */
    private static List<JsonObject> emptyCars(Call c) {
        String now = now();
        List<JsonObject> rows = filter(c.store.table("emptyCars"), q -> q.get("vehicleID").getAsString().equals(c.str("vehicleID")));
        for (JsonObject q : rows) {
            if (q.get("validEndTime").getAsString().compareTo(now) < 0 && "2998010".equals(q.get("queueStatus").getAsString())) {
                q.addProperty("queueStatus", "2998030");
                q.addProperty("queueStatusDesc", "已失效");
            }
        }
        return rows;
    }

    private static void fillEmptyCar(Call c, JsonObject q) {
        JsonObject b = c.body();
        q.add("planDeliveryAddressInfo", b.get("deliveryAddressInfo"));
        for (String key : new String[]{"destinationAddressInfo", "emptyTonnage", "acceptAdjust", "planDeliveryDate", "validEndTime", "remark"}) {
            q.add(key, b.get(key));
        }
        q.add("operateUserID", c.user.get("userID"));
        q.add("operateUserName", c.user.get("userName"));
    }

    // ---------------------------------------------------------------- common

    private static void stamp(Call c, JsonObject row) {
        row.add("companyID", Services.company(c.user).get("companyID"));
        row.add("userID", c.user.get("userID"));
    }

    /** Only the company that created a row changes it. */
    private static JsonObject own(Call c, JsonObject row) {
        if (!row.get("companyID").equals(Services.company(c.user).get("companyID"))) {
            throw new Refusal(-1, "无权操作其他公司的数据");
        }
        return row;
    }

    private static JsonObject authority(Call c, JsonObject row) {
        JsonObject content = new JsonObject();
        content.addProperty("hasUpdAuthority", row.get("companyID").equals(Services.company(c.user).get("companyID")));
        return content;
    }

    private static List<JsonObject> ofCompany(Call c, List<JsonObject> rows) {
        JsonElement companyID = Services.company(c.user).get("companyID");
        return filter(rows, o -> companyID.equals(o.get("companyID")));
    }

    /** A page of rows (newest first) under the array name the receivers read. */
    private static JsonObject list(Call c, String name, List<JsonObject> rows) {
        int size = c.intOr("pageSize", 20);
        int from = size < 0 ? 0 : c.intOr("pageIndex", 0) * size;
        JsonArray page = new JsonArray();
        for (int i = rows.size() - 1 - from; i >= 0 && (size < 0 || page.size() < size); i--) {
            page.add(rows.get(i).deepCopy());
        }
        return wrap(name, page);
    }

}
