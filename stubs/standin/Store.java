// Stand-in for the app's backend server: its data, kept in memory (users, tokens, companies, what the app adds). See README.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    /** Reference data the app only reads: dictionaries, agreements, permission codes per company type. */
    public final JsonObject data;
    public final String base;
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private long sequence = System.currentTimeMillis() % 100000 * 1000;

    Store(String base) {
        this.base = base;
        data = JsonParser.parseReader(new InputStreamReader(Store.class.getResourceAsStream("data.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public String newId() {
        return String.valueOf(++sequence);
    }

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The row whose field is the id; null when there is none (or the id is null). */
    public JsonObject find(String table, String idField, String id) {
        for (JsonObject o : table(table)) {
            if (o.has(idField) && o.get(idField).getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    public JsonObject userByToken(String token) {
        String userID = token == null ? null : tokens.get(token);
        return userID == null ? null : users.get(userID);
    }

    public java.util.Collection<JsonObject> users() {
        return users.values();
    }

    public JsonObject userByMobile(String mobile) {
        for (JsonObject u : users.values()) {
            if (u.get("mobile").getAsString().equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    public JsonObject register(String mobile, String password, String name, String companyType) {
        if (mobile == null || mobile.isEmpty() || password == null || password.isEmpty()) {
            throw new BackendServer.Refusal(-1, "手机号和密码不能为空");
        }
        if (userByMobile(mobile) != null) {
            throw new BackendServer.Refusal(-1, "该手机号已注册");
        }
        JsonObject u = new JsonObject();
        u.addProperty("userID", newId());
        u.addProperty("mobile", mobile);
        u.addProperty("userName", name == null ? mobile : name);
        u.addProperty("companyType", companyType == null ? "" : companyType);
        u.addProperty("certificationStatus", 0);
        u.addProperty("branchVersion", 4);
        u.addProperty("createTime", Services.now());
        JsonObject company = new JsonObject();
        company.addProperty("companyID", newId());
        company.addProperty("companyName", u.get("userName").getAsString());
        company.addProperty("companyType", u.get("companyType").getAsString());
        company.addProperty("orgType", "2091000");
        company.addProperty("certificationStatus", 0);
        JsonObject linkman = new JsonObject();
        linkman.addProperty("name", u.get("userName").getAsString());
        linkman.addProperty("mobile", mobile);
        company.add("linkmanInfo", linkman);
        JsonObject settings = new JsonObject();
        settings.addProperty("loginNeedVerify", false);
        settings.addProperty("checkDriverFace", false);
        company.add("companySettingInfo", settings);
        u.add("companyInfo", company);
        users.put(u.get("userID").getAsString(), u);
        passwords.put(u.get("userID").getAsString(), password);
        return u;
    }

    /** Checks the password and issues a new token. */
    public String login(String mobile, String password) {
        JsonObject u = userByMobile(mobile);
        if (u == null || !passwords.get(u.get("userID").getAsString()).equals(password)) {
            throw new BackendServer.Refusal(-1, "手机号或密码错误");
        }
        return issueToken(u);
    }

    public String issueToken(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.get("userID").getAsString());
        return token;
    }

    public void setPassword(JsonObject u, String password) {
        passwords.put(u.get("userID").getAsString(), password);
    }

    public void logout(String token) {
        tokens.remove(token);
    }

    /** The user as the app reads it (userInfo), with the permission codes of its company type. */
    public JsonArray permissions(JsonObject u) {
        JsonElement codes = data.getAsJsonObject("permissions").get(u.get("companyType").getAsString());
        return codes == null ? new JsonArray() : codes.getAsJsonArray();
    }

    public JsonObject saveFile(byte[] bytes) {
        String id = newId();
        files.put(id, bytes);
        JsonObject content = new JsonObject();
        content.addProperty("fileID", id);
        content.addProperty("fileUrl", base + "files/" + id);
        return content;
    }

    public byte[] file(String id) {
        return files.get(id);
    }
}
