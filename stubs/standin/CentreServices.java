// Stand-in for the app's backend server: the centres (场站 / 调度中心) of the legacy Me screen. See README.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.BackendServer.Call;
import standin.BackendServer.Refusal;

import static standin.Services.str;
import static standin.Services.wrap;
import static standin.Services.now;

/**
 * Table "centres" (CentreInfo rows: centreID, centreName, centreType, centreTypeID, addressInfo, linkmanInfo,
 * arrCentreBizInfo, bizTime, desc, isPublic), each also keeping companyID and userID of its creator.
 */
class CentreServices {

    static void register(BackendServer s) {
        s.on("centre/save", false, CentreServices::save);
        s.on("centre/list", false, c -> wrap("arrCentreAbstractInfo", HomeServices.page(c, list(c))));
        s.on("centre/selectList", false, c -> wrap("arrCentreAbstractInfo", HomeServices.page(c, list(c))));
        s.on("centre/detail", false, c -> wrap("centreInfo", visible(c, c.store.find("centres", "centreID", c.str("centreID"))).deepCopy()));
    }

    /** Creates a centre, or changes one of the caller's company when centreID is given; a name is unique within a company. */
    private static JsonObject save(Call c) {
        String name = c.str("centreName") == null ? "" : c.str("centreName").trim();
        if (name.isEmpty()) {
            throw new Refusal(-1, "请输入场站名称");
        }
        JsonObject centre = null;
        if (c.str("centreID") != null) {
            centre = c.store.find("centres", "centreID", c.str("centreID"));
            if (centre == null) {
                throw new Refusal(-1, "场站不存在");
            }
            if (!centre.get("companyID").equals(Services.company(c.user).get("companyID"))) {
                throw new Refusal(-1, "无权修改该场站");
            }
        }
        for (JsonObject other : c.store.table("centres")) {
            if (other != centre && other.get("companyID").equals(Services.company(c.user).get("companyID"))
                    && name.equals(other.get("centreName").getAsString())) {
                throw new Refusal(-1, "场站名称已存在");
            }
        }
        if (centre == null) {
            centre = new JsonObject();
            centre.addProperty("centreID", c.store.newId());
            centre.add("companyID", Services.company(c.user).get("companyID"));
            centre.add("userID", c.user.get("userID"));
            centre.addProperty("createTime", now());
            c.store.table("centres").add(centre);
        }
        JsonObject body = c.body();
        centre.addProperty("centreName", name);
        centre.addProperty("isPublic", !body.has("isPublic") || body.get("isPublic").isJsonNull() || body.get("isPublic").getAsBoolean());
        centre.addProperty("centreTypeID", c.str("centreTypeID"));
        JsonObject type = body.has("centreTypeInfo") && body.get("centreTypeInfo").isJsonObject() ? body.getAsJsonObject("centreTypeInfo") : null;
        if (type != null && type.has("centreTypeValue")) {
            centre.add("centreType", type.get("centreTypeValue"));
        } else if (c.str("centreType") != null) {
            centre.addProperty("centreType", c.str("centreType"));
        }
        JsonObject address = body.has("addressInfo") && body.get("addressInfo").isJsonObject() ? body.getAsJsonObject("addressInfo").deepCopy() : new JsonObject();
        if (address.has("cityShortName")) {
            address.add("cityName", address.get("cityShortName"));
        }
        centre.add("addressInfo", address);
        centre.add("linkmanInfo", body.has("linkmanInfo") && body.get("linkmanInfo").isJsonObject() ? body.get("linkmanInfo").deepCopy() : new JsonObject());
        JsonArray biz = new JsonArray();
        if (body.has("arrCentreBizInfo") && body.get("arrCentreBizInfo").isJsonArray()) {
            for (JsonElement b : body.getAsJsonArray("arrCentreBizInfo")) {
                biz.add(b.deepCopy());
            }
        }
        centre.add("arrCentreBizInfo", biz);
        centre.addProperty("bizTime", c.str("bizTime"));
        centre.addProperty("desc", c.str("desc"));
        return null;
    }

    /** The centres the caller sees (its company's and the public ones), newest first, in the city and with the name asked for. */
    private static List<JsonObject> list(Call c) {
        String city = c.str("cityCode") == null ? "" : c.str("cityCode").replaceAll("(00)+$", "");
        String name = c.str("centreName") == null ? "" : c.str("centreName").trim();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject centre : c.store.table("centres")) {
            String code = str(centre.getAsJsonObject("addressInfo"), "cityCode");
            if (seen(c, centre) && (city.isEmpty() || code != null && code.startsWith(city)) && centre.get("centreName").getAsString().contains(name)) {
                out.add(centre);
            }
        }
        Collections.reverse(out);
        return out;
    }

    private static boolean seen(Call c, JsonObject centre) {
        return centre.get("isPublic").getAsBoolean() || centre.get("companyID").equals(Services.company(c.user).get("companyID"));
    }

    private static JsonObject visible(Call c, JsonObject centre) {
        if (centre == null || !seen(c, centre)) {
            throw new Refusal(-1, "场站不存在");
        }
        return centre;
    }
}
