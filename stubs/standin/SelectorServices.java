// Stand-in for the app's backend server: the services of the selector screens (DictSelectorActivity's lists read from the server). See README.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.BackendServer.Call;
import standin.BackendServer.Refusal;

import static standin.Services.str;

/** Reads the tables of the other areas: "vehicles", "drivers", "teams" (FleetServices) and the users' companies. */
class SelectorServices {

    static void register(BackendServer s) {
        s.on("settlement/targetList", false, SelectorServices::settlementTargets);
    }

    /**
     * Whom a waybill of the vehicle (vehiclesID) and its main driver (chiefDriverID, or driverID) may be settled
     * with (SettlemtTargetInfo): the main driver (2741010), the vehicle's settle account (2741020, target the
     * vehicle) and each team of the vehicle (2741030), with their bank accounts.
     */
    private static JsonObject settlementTargets(Call c) {
        String vehicleID = c.str("vehiclesID");
        String driverID = c.str("chiefDriverID") != null ? c.str("chiefDriverID") : c.str("driverID");
        if (vehicleID == null && driverID == null) {
            throw new Refusal(-1, "请选择载具或者司机");
        }
        JsonArray targets = new JsonArray();
        if (driverID != null) {
            JsonObject d = own(c, c.store.find("drivers", "driverID", driverID), "司机不存在");
            targets.add(target("2741010", driverID, str(d, "name"), str(d, "openingBank"), str(d, "bankAccName"), str(d, "bankcardNumber")));
        }
        if (vehicleID != null) {
            JsonObject v = own(c, c.store.find("vehicles", "vehicleID", vehicleID), "车辆不存在");
            if (str(v, "settleCompanyID") != null) {
                String name = str(v, "settleCompanyName") != null ? str(v, "settleCompanyName") : companyName(c, str(v, "settleCompanyID"));
                targets.add(target("2741020", vehicleID, name, str(v, "settleCompanyOpeningBank"), str(v, "settleCompanyBankAccountName"),
                        str(v, "settleCompanyBankAccount")));
            }
            JsonElement teams = v.get("arrVehicleAbstractTeamInfo");
            for (JsonElement t : teams != null && teams.isJsonArray() ? teams.getAsJsonArray() : new JsonArray()) {
                JsonObject team = c.store.find("teams", "teamID", t.getAsJsonObject().get("teamID").getAsString());
                if (team != null) {
                    targets.add(target("2741030", str(team, "teamID"), str(team, "teamName"), str(team, "bank"), str(team, "bankAccountName"),
                            str(team, "bankAccount")));
                }
            }
        }
        JsonObject content = new JsonObject();
        content.add("arrSettlemtTargetInfo", targets);
        return content;
    }

    private static JsonObject target(String type, String id, String name, String bank, String accountName, String account) {
        JsonObject t = new JsonObject();
        t.addProperty("settlementTargetType", type);
        t.addProperty("settlementTargetID", id);
        t.addProperty("settlementTargetName", name);
        t.addProperty("openingBankName", bank);
        t.addProperty("accountName", accountName);
        t.addProperty("bankAccount", account);
        return t;
    }

    private static String companyName(Call c, String companyID) {
        for (JsonObject u : c.store.users()) {
            if (companyID.equals(str(Services.company(u), "companyID"))) {
                return str(Services.company(u), "companyName");
            }
        }
        return null;
    }

    /** The row, when it is one of the caller's company. */
    private static JsonObject own(Call c, JsonObject row, String missing) {
        if (row == null) {
            throw new Refusal(-1, missing);
        }
        if (!row.get("companyID").equals(Services.company(c.user).get("companyID"))) {
            throw new Refusal(-1, "无权查看");
        }
        return row;
    }

}
