// Stand-in for the app's backend server: the services of the legacy screens: lines, ads, campaigns and the contacts' user lists (circle and insurance: CircleServices, InsuranceServices). See README.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import standin.BackendServer.Call;
import standin.BackendServer.Refusal;

import static standin.Services.str;
import static standin.Services.wrap;
import static standin.Services.now;
import static standin.Services.filter;
import static standin.Services.matches;

/**
 * Tables: "lines" (LineInfo rows). Each row also keeps companyID and userID of its creator and the creator as
 * userAbstractInfo.
 */
class LegacyServices {

    static void register(BackendServer s) {
        s.on("line/save", false, LegacyServices::saveLine);
        s.on("line/list", false, c -> wrap("arrLineAbstractInfo", HomeServices.page(c, newest(filter(c.store.table("lines"),
                city(c, "deliveryCityCode").and(city(c, "destinationCityCode")).and(eq(c, "transportMode")).and(eq(c, "agingType"))
                        .and(eq(c, "companyID")).and(l -> c.str("deliveryMode") == null || l.get("arrDeliveryModeInfo").toString().contains(c.str("deliveryMode")))
                        .and(l -> c.str("companyName") == null || str(l.getAsJsonObject("userAbstractInfo").getAsJsonObject("companyAbstractInfo"), "companyName").contains(c.str("companyName"))))))));
        s.on("line/detail", false, c -> found(c.store.find("lines", "lineID", c.str("lineID")), "线路不存在"));
        s.on("ad/list", false, c -> {
            JsonArray ads = new JsonArray();
            for (JsonElement ad : c.store.data.getAsJsonArray("ads")) {
                if (eq(c, "advType").and(eq(c, "branchType")).test(ad.getAsJsonObject())) {
                    ads.add(ad.deepCopy());
                }
            }
            return wrap("arrAdvImgInfo", ads);
        });
        s.on("activity/query", false, LegacyServices::reward);
        s.on("user/listByIds", false, c -> people(c, "userIDs", "userID"));
        s.on("user/listByMobiles", false, c -> people(c, "mobiles", "mobile"));
        s.on("user/relationList", false, c -> wrap("arrUserAbstractInfo", HomeServices.page(c, relations(c))));
    }

    private static JsonObject saveLine(Call c) {
        if (c.str("deliveryCityCode") == null || c.str("destinationCityCode") == null) {
            throw new Refusal(-1, "请选择出发地和目的地");
        }
        JsonObject line = c.str("lineID") == null ? null : own(c, c.store.find("lines", "lineID", c.str("lineID")));
        if (line == null) {
            line = created(c, "lines", "lineID");
        }
        copy(c.body(), line, "lineID");
        if (!line.has("arrDeliveryModeInfo")) {
            line.add("arrDeliveryModeInfo", new JsonArray());
        }
        for (String price : new String[]{"heavyPrice", "lightPrice", "deadweightPrice"}) {
            line.addProperty(price, c.str(price) == null ? BigDecimal.ZERO : new BigDecimal(c.str(price)));
        }
        return null;
    }

    /** A campaign's reward of niudun, given to each user once (afterwards the reward is 0). */
    private static JsonObject reward(Call c) {
        JsonObject campaign = c.store.data.getAsJsonObject("activities").getAsJsonObject(String.valueOf(c.str("activityCode")));
        if (campaign == null) {
            throw new Refusal(-1, "活动不存在");
        }
        JsonObject reward = campaign.deepCopy();
        JsonArray received = c.user.has("receivedActivities") ? c.user.getAsJsonArray("receivedActivities") : new JsonArray();
        if (received.contains(new JsonPrimitive(c.str("activityCode")))) {
            reward.addProperty("niudun", 0);
        } else {
            received.add(c.str("activityCode"));
            c.user.add("receivedActivities", received);
            BigDecimal niudun = c.user.has("niudun") ? c.user.get("niudun").getAsBigDecimal() : BigDecimal.ZERO;
            c.user.addProperty("niudun", niudun.add(campaign.get("niudun").getAsBigDecimal()));
        }
        return reward;
    }

    /** The users the comma list names by the given field, in the list's order, as UserAbstractInfo. */
    private static JsonObject people(Call c, String param, String field) {
        JsonArray found = new JsonArray();
        for (String value : String.valueOf(c.str(param)).split(",")) {
            for (JsonObject u : c.store.users()) {
                if (value.trim().equalsIgnoreCase(str(u, field))) {
                    found.add(abstractOf(u));
                }
            }
        }
        return wrap("arrUserAbstractInfo", found);
    }

    /** Colleagues (queryType 1: the same company) or fellow townsmen (2: an ID number of the same province). */
    private static List<JsonObject> relations(Call c) {
        String province = str(c.user, "idNumber") == null ? null : str(c.user, "idNumber").substring(0, 2);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : c.store.users()) {
            boolean related = c.intOr("queryType", 1) == 1 ? Services.company(u).get("companyID").equals(Services.company(c.user).get("companyID"))
                    : province != null && str(u, "idNumber") != null && str(u, "idNumber").startsWith(province);
            if (related && u != c.user) {
                out.add(abstractOf(u));
            }
        }
        return out;
    }

    /** A new row of the table with its id, its creator and the creator's company. */
    private static JsonObject created(Call c, String table, String idField) {
        JsonObject row = new JsonObject();
        row.addProperty(idField, c.store.newId());
        row.add("userID", c.user.get("userID"));
        row.add("companyID", Services.company(c.user).get("companyID"));
        row.add("userAbstractInfo", abstractOf(c.user));
        row.addProperty("createTime", now());
        c.store.table(table).add(row);
        return row;
    }

    /** The user as the lists show a person (UserAbstractInfo). */
    static JsonObject abstractOf(JsonObject u) {
        JsonObject a = new JsonObject();
        for (String key : new String[]{"userID", "userName", "mobile", "portraitPhotoUrl", "certificationStatus"}) {
            if (u.has(key)) {
                a.add(key, u.get(key));
            }
        }
        JsonObject company = Services.company(u);
        JsonObject ca = new JsonObject();
        for (String key : new String[]{"companyID", "companyName", "orgType", "certificationStatus"}) {
            ca.add(key, company.get(key));
        }
        a.add("companyAbstractInfo", ca);
        return a;
    }

    /** Copies the request's fields into the row, except the server's own ones and nulls. */
    private static void copy(JsonObject body, JsonObject row, String... except) {
        List<String> skip = new ArrayList<>(Arrays.asList(except));
        skip.addAll(Arrays.asList("userID", "companyID", "userAbstractInfo", "createTime"));
        for (String key : body.keySet()) {
            if (!skip.contains(key) && !body.get(key).isJsonNull()) {
                row.add(key, body.get(key));
            }
        }
    }

    /** The stored row, when it belongs to the caller's company. */
    private static JsonObject own(Call c, JsonObject row) {
        if (row == null) {
            throw new Refusal(-1, "记录不存在");
        }
        if (!row.get("companyID").equals(Services.company(c.user).get("companyID"))) {
            throw new Refusal(-1, "无权修改");
        }
        return row;
    }

    private static JsonObject found(JsonObject row, String desc) {
        if (row == null) {
            throw new Refusal(-1, desc);
        }
        return row.deepCopy();
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        java.util.Collections.reverse(out);
        return out;
    }

    /** The row's field equals the request's, when the request gives one. */
    private static Predicate<JsonObject> eq(Call c, String key) {
        return row -> matches(c, key, str(row, key));
    }

    /** The row's city lies in the area the request's division code names (a province or city code ends in 00). */
    private static Predicate<JsonObject> city(Call c, String key) {
        return row -> c.str(key) == null || c.str(key).isEmpty() || String.valueOf(str(row, key)).startsWith(c.str(key).replaceAll("(00)+$", ""));
    }

}
