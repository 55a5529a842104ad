// Stand-in for the app's backend server: the services of accounts, certification, companies, colleagues, bank cards and charge collection. See README.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import standin.BackendServer.Call;
import standin.BackendServer.Refusal;

import static standin.Services.wrap;

class CompanyServices {
    static final String NATURAL_PERSON = "2091000";
    static final String LEGAL_PERSON = "2091010";
    /** The platform's own account on the chat server, which sends its reminders. */
    static final String PLATFORM_CHAT_ACCOUNT = "xiaoniu";

    static void register(BackendServer s) {
        account(s);
        company(s);
        chargeCollection(s);
        bankCard(s);
    }

    private static void account(BackendServer s) {
        s.on("user/resetPassword", true, c -> {
            JsonObject u = c.store.userByMobile(c.str("mobile"));
            checkCaptcha(c, c.str("mobile"));
            if (u == null) {
                throw new Refusal(-1, "该手机号未注册");
            }
            c.store.setPassword(u, c.str("newPassword"));
            return null;
        });
        s.on("user/realnameApply", false, c -> {
            c.user.addProperty("idNumber", c.str("idNumber"));
            photo(c, c.user, "idFrontPhotoFileID", "idFrontPhotoUrl");
            photo(c, c.user, "idBackPhotoFileID", "idBackPhotoUrl");
            photo(c, c.user, "licensePhotoFileID", "licensePhotoUrl");
            c.user.addProperty("certificationStatus", 2);
            if (NATURAL_PERSON.equals(Services.company(c.user).get("orgType").getAsString())) {
                Services.company(c.user).addProperty("certificationStatus", 2);
            }
            return Services.userInfo(c.user);
        });
        s.on("user/detail", false, c -> Services.userInfo(user(c, c.str("userID"))));
        s.on("user/cancel", false, c -> {
            if (!c.user.get("userID").getAsString().equals(c.str("userId"))) {
                throw new Refusal(-1, "只能注销自己的账号");
            }
            leave(c.store, c.user);
            c.user.addProperty("isEnabled", false);
            c.store.setPassword(c.user, UUID.randomUUID().toString());
            c.store.logout(c.token);
            return new JsonArray();
        });
        // the face check is a page of the platform's: it reports its result to the app's bridge (myObj.jsonPageFaceResult)
        s.on("user/faceVerifyPage", false, c -> wrap("url", new JsonPrimitive(c.store.base + "faceVerify/" + c.user.get("userID").getAsString())));
        s.route("/faceVerify/", ex -> {
            byte[] page = ("<html><body><h3>人脸识别</h3><p>请正对摄像头完成核验。</p><script>function done(ok) {"
                    + " myObj.jsonPageFaceResult(JSON.stringify({faceRecognitionResult: ok ? 1 : 0})); }</script></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        s.on("invitation/platform", false, c -> {
            for (JsonElement e : c.body().getAsJsonArray("arrInvitationInfo")) {
                String mobile = e.getAsJsonObject().get("mobile").getAsString();
                if (c.store.userByMobile(mobile) != null) {
                    throw new Refusal(-1, "该手机号已注册");
                }
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.add("userID", c.user.get("userID"));
                c.store.table("invitations").add(row);
            }
            return null;
        });
    }

    private static void company(BackendServer s) {
        s.on("company/queryByName", false, c -> {
            for (JsonObject co : c.store.table("companies")) {
                if (co.get("companyName").getAsString().equals(c.str("companyName"))) {
                    return wrap("companyInfo", co.deepCopy());
                }
            }
            throw new Refusal(-1, "该公司尚未登记");
        });
        s.on("company/update", false, c -> {
            JsonObject co = Services.company(c.user);
            if (!co.get("orgType").getAsString().equals(NATURAL_PERSON) && !isAdmin(c.user, co)) {
                throw new Refusal(-1, "只有公司管理员可以修改公司资料");
            }
            JsonObject body = c.body();
            String name = c.str("companyName");
            if (name == null || name.isEmpty()) {
                throw new Refusal(-1, "公司名称不能为空");
            }
            for (JsonObject other : c.store.table("companies")) {
                if (other != co && other.get("companyName").getAsString().equals(name)) {
                    throw new Refusal(-1, "该公司名称已登记");
                }
            }
            for (String key : new String[]{"companyName", "taxCode", "openingBank", "bankAccount", "registerTel",
                    "legalRepresentative", "legalRepresentativeTel", "roadTransportBusinessLicenseNumber", "addressInfo", "linkmanInfo"}) {
                if (body.has(key) && !body.get(key).isJsonNull()) {
                    co.add(key, body.get(key));
                }
            }
            if (co.has("addressInfo") && co.getAsJsonObject("addressInfo").has("cityShortName")) {
                co.getAsJsonObject("addressInfo").add("cityName", co.getAsJsonObject("addressInfo").get("cityShortName"));
            }
            photo(c, co, "bizLicensePhotoFileID", "bizLicensePhotoUrl");
            photo(c, co, "roadTransportBusinessLicensePhotoID", "roadTransportBusinessLicensePhotoUrl");
            photo(c, co, "companyPhotoFileID", "companyPhotoUrl");
            photo(c, co, "logoPhotoFileID", "logoPhotoUrl");
            if (co.get("orgType").getAsString().equals(NATURAL_PERSON)) {
                co.addProperty("orgType", LEGAL_PERSON);
                co.add("companyAdmin", c.user.get("userID"));
                co.addProperty("colleagueCount", 0);
                co.addProperty("isVip", false);
                c.store.table("companies").add(co);
            }
            if ("true".equals(c.str("isNeedCertification"))) {
                co.addProperty("certificationStatus", 2);
            }
            return Services.userInfo(c.user);
        });
        s.on("company/joinApply", false, c -> {
            JsonObject co = c.store.find("companies", "companyID", c.str("companyID"));
            if (co == null) {
                throw new Refusal(-1, "该公司不存在");
            }
            if (co == Services.company(c.user)) {
                throw new Refusal(-1, "您已是该公司成员");
            }
            c.store.table("joinRequests").removeIf(r -> r.get("applicantUserID").equals(c.user.get("userID")));
            JsonObject r = new JsonObject();
            r.add("companyID", co.get("companyID"));
            r.add("applicantUserID", c.user.get("userID"));
            r.add("applicantName", c.user.get("userName"));
            r.add("mobile", c.user.get("mobile"));
            c.store.table("joinRequests").add(r);
            if (co.has("companyAdmin")) {
                remind(user(c, co.get("companyAdmin").getAsString()), 1031, c.user.get("userName").getAsString() + "申请加入贵公司", c.user.get("userID"));
            }
            return null;
        });
        s.on("company/joinAudit", false, c -> {
            JsonObject co = Services.company(c.user);
            JsonObject r = c.store.table("joinRequests").stream().filter(o -> o.get("companyID").equals(co.get("companyID"))
                    && o.get("applicantUserID").getAsString().equals(c.str("applicantUserID"))).findFirst().orElse(null);
            if (r == null || !isAdmin(c.user, co)) {
                throw new Refusal(-1, "没有待审核的申请");
            }
            c.store.table("joinRequests").remove(r);
            if ("true".equals(c.str("isAgree"))) {
                join(c.store, user(c, c.str("applicantUserID")), co);
            }
            return Services.userInfo(c.user);
        });
        s.on("company/invitationReply", false, c -> {
            JsonObject r = c.store.table("companyInvitations").stream().filter(o -> o.get("companyID").getAsString().equals(c.str("companyID"))
                    && o.get("mobile").equals(c.user.get("mobile"))).findFirst().orElse(null);
            if (r == null) {
                throw new Refusal(-1, "没有该公司的邀请");
            }
            c.store.table("companyInvitations").remove(r);
            if ("true".equals(c.str("isAgree"))) {
                join(c.store, c.user, c.store.find("companies", "companyID", c.str("companyID")));
            }
            return Services.userInfo(c.user);
        });
        s.on("company/quit", false, c -> {
            if (isAdmin(c.user, Services.company(c.user)) && members(c.store, Services.company(c.user)).size() > 1) {
                throw new Refusal(-1, "请先移交公司管理员身份，再退出公司");
            }
            leave(c.store, c.user);
            return Services.userInfo(c.user);
        });
        s.on("colleague/list", false, c -> {
            String q = c.str("queryStr");
            List<JsonObject> rows = members(c.store, Services.company(c.user)).stream()
                    .filter(u -> u != c.user && (q == null || u.get("userName").getAsString().contains(q) || u.get("mobile").getAsString().contains(q)))
                    .collect(Collectors.toList());
            return wrap("arrUserInfo", HomeServices.page(c, rows));
        });
        s.on("colleague/remove", false, c -> {
            JsonObject co = Services.company(c.user);
            JsonObject u = user(c, c.str("userID"));
            if (!isAdmin(c.user, co) || Services.company(u) != co || u == c.user) {
                throw new Refusal(-1, "只有公司管理员可以移除同事");
            }
            leave(c.store, u);
            return wrap("companyInfo", co.deepCopy());
        });
        s.on("invitation/colleague", false, c -> {
            JsonObject co = Services.company(c.user);
            if (!isAdmin(c.user, co)) {
                throw new Refusal(-1, "只有公司管理员可以邀请同事");
            }
            for (JsonElement e : c.body().getAsJsonArray("arrInvitationInfo")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.add("companyID", co.get("companyID"));
                row.add("companyName", co.get("companyName"));
                JsonObject invited = c.store.userByMobile(row.get("mobile").getAsString());
                c.store.table(invited == null ? "invitations" : "companyInvitations").add(row);
                if (invited != null) {
                    remind(invited, 1032, co.get("companyName").getAsString() + "邀请您加入公司", co.get("companyID"));
                }
            }
            return null;
        });
    }

    static final String OWNER_MODE = "4380010";
    static final String PERSON_ACCOUNT = "4500010";
    static final String COMPANY_ACCOUNT = "4500020";

    /** 运费代收: a driver's collection mode, and who collects its freight per shipper company, vehicle, order or batch. */
    private static void chargeCollection(BackendServer s) {
        s.on("chargeCollection/driverModeUpdate", false, c -> {
            ownDriver(c, c.str("driverID")).addProperty("chargeCollectionType", c.str("chargeCollectionType"));
            return null;
        });
        s.on("chargeCollection/companyList", false, c -> {
            String name = c.str("companyName");
            List<JsonObject> rows = c.store.table("companies").stream()
                    .filter(co -> name == null || co.get("companyName").getAsString().contains(name)).map(co -> {
                        JsonObject r = new JsonObject();
                        r.add("companyID", co.get("companyID"));
                        r.add("companyName", co.get("companyName"));
                        r.add("adminName", co.getAsJsonObject("linkmanInfo").get("name"));
                        r.add("adminMobile", co.getAsJsonObject("linkmanInfo").get("mobile"));
                        r.add("companyTypeCode", co.get("companyType"));
                        r.add("isVip", co.get("isVip"));
                        r.addProperty("certificationState", co.get("certificationStatus").getAsString());
                        return r;
                    }).collect(Collectors.toList());
            return wrap("arrCompanyQryParamInfo", HomeServices.page(c, rows));
        });
        s.on("chargeCollection/accountList", false, c -> {
            String q = c.str("queryParam");
            List<JsonObject> rows = c.store.users().stream().filter(u -> u != c.user && (q == null
                    || u.get("userName").getAsString().contains(q) || u.get("mobile").getAsString().contains(q))).map(u -> {
                        JsonObject co = Services.company(u);
                        boolean person = NATURAL_PERSON.equals(co.get("orgType").getAsString());
                        JsonObject a = new JsonObject();
                        a.add("userID", u.get("userID"));
                        a.add("userName", u.get("userName"));
                        a.add("mobile", u.get("mobile"));
                        a.add("companyID", co.get("companyID"));
                        a.add("companyName", person ? null : co.get("companyName"));
                        a.addProperty("collectionAccountType", person ? PERSON_ACCOUNT : COMPANY_ACCOUNT);
                        return a;
                    }).collect(Collectors.toList());
            return wrap("arrChargeCollectionAccountInfo", HomeServices.page(c, rows));
        });
        s.on("chargeCollection/driverList", false, c -> {
            String q = c.str("companyInfoQueryParam");
            List<JsonObject> rows = c.store.table("chargeCollections").stream().filter(r -> r.get("driverID").getAsString().equals(c.str("driverID"))
                    && r.get("chargeCollectionType").getAsString().equals(c.str("chargeCollectionType"))
                    && (q == null || r.toString().contains(q))).collect(Collectors.toList());
            return wrap("arrDriverChargeCollectionInfo", HomeServices.page(c, rows));
        });
        s.on("chargeCollection/driverAdd", false, c -> {
            JsonObject d = ownDriver(c, c.str("driverID"));
            String target = OWNER_MODE.equals(c.str("chargeCollectionType")) ? "companyID" : "vehicleID";
            if (c.str(target) == null || c.store.table("chargeCollections").stream().anyMatch(r -> r.get("driverID").equals(d.get("driverID"))
                    && r.has(target) && r.get(target).getAsString().equals(c.str(target)))) {
                throw new Refusal(-1, "已设定过该代收关系");
            }
            JsonObject r = new JsonObject();
            r.addProperty("collectionID", c.store.newId());
            r.add("driverID", d.get("driverID"));
            r.addProperty("chargeCollectionType", c.str("chargeCollectionType"));
            if (target.equals("companyID")) {
                JsonObject co = c.store.find("companies", "companyID", c.str("companyID"));
                r.add("companyID", co.get("companyID"));
                r.add("companyName", co.get("companyName"));
                r.add("companyLinkmanName", co.getAsJsonObject("linkmanInfo").get("name"));
                r.add("companyLinkmanMobile", co.getAsJsonObject("linkmanInfo").get("mobile"));
            } else {
                JsonObject v = c.store.find("vehicles", "vehicleID", c.str("vehicleID"));
                r.add("vehicleID", v.get("vehicleID"));
                r.add("vehicleCode", v.getAsJsonObject("carInfo2").get("vehicleCode"));
            }
            collector(c, r);
            c.store.table("chargeCollections").add(r);
            return wrap("collectionID", r.get("collectionID"));
        });
        s.on("chargeCollection/driverUpdate", false, c -> {
            JsonObject r = c.store.find("chargeCollections", "collectionID", c.str("collectionID"));
            ownDriver(c, r.get("driverID").getAsString());
            collector(c, r);
            return wrap("collectionID", r.get("collectionID"));
        });
        s.on("chargeCollection/delete", false, c -> {
            JsonObject r = c.store.find("chargeCollections", "collectionID", c.str("collectionID"));
            ownDriver(c, r.get("driverID").getAsString());
            c.store.table("chargeCollections").remove(r);
            return null;
        });
        // whether the user has handed the platform its payment authorisation at the bank (given on the bank's own pages)
        s.on("chargeCollection/authTransferQuery", false, c -> {
            JsonObject a = c.store.find("accounts", "userID", c.user.get("userID").getAsString());
            return wrap("isAuth", new JsonPrimitive(a != null && a.has("transferAuth") ? a.get("transferAuth").getAsString() : "0"));
        });
        s.on("chargeCollection/orderSave", false, c -> documentCollection(c, "orderID"));
        s.on("chargeCollection/batchSave", false, c -> documentCollection(c, "dispatchBatchID"));
        s.on("chargeCollection/orderDetail", false, c -> {
            JsonObject r = c.store.find("documentCollections", "orderID", c.str("orderID"));
            return r == null ? null : wrap("orderChargeCollectionInfo", r.deepCopy());
        });
    }

    /** The user's bank card for settlements (one per user); changing a bound card needs the SMS code (102 bizCode 3). */
    private static void bankCard(BackendServer s) {
        s.on("bankCard/list", false, c -> {
            JsonArray cards = new JsonArray();
            JsonObject card = c.store.find("bankCards", "userID", c.user.get("userID").getAsString());
            if (card != null) {
                cards.add(card.deepCopy());
            }
            return wrap("arrBankCardBindInfo", cards);
        });
        s.on("bankCard/bind", false, c -> {
            JsonObject card = c.store.find("bankCards", "userID", c.user.get("userID").getAsString());
            if (card != null) {
                checkCaptcha(c, c.user.get("mobile").getAsString());
            } else {
                card = new JsonObject();
                card.add("userID", c.user.get("userID"));
                c.store.table("bankCards").add(card);
            }
            if (c.str("bankcode") != null) {
                card.addProperty("bankcode", c.str("bankcode"));
                card.add("bankName", c.store.data.getAsJsonObject("banks").get(c.str("bankcode")));
            }
            String city = c.str("bankCityCode");
            if (city != null) {
                JsonObject divisions = c.store.data.getAsJsonObject("divisions");
                card.addProperty("bankCityCode", city);
                card.addProperty("bankCity", divisions.get(city.substring(0, 2) + "0000").getAsString()
                        + (divisions.has(city.substring(0, 4) + "00") ? "," + divisions.get(city.substring(0, 4) + "00").getAsString() : ""));
            }
            for (String key : new String[]{"userName", "bankAccount", "openingBank"}) {
                card.addProperty(key, c.str(key));
            }
            return card.deepCopy();
        });
    }

    /** The caller's own driver record (a driver sets its own collection). */
    static JsonObject ownDriver(Call c, String driverID) {
        JsonObject d = c.store.find("drivers", "driverID", driverID);
        if (d == null || !d.has("userID") || !d.get("userID").equals(c.user.get("userID"))) {
            throw new Refusal(-1, "只能设定自己的运费代收");
        }
        return d;
    }

    /** The collector chosen in the request, with the names the lists show. */
    static void collector(Call c, JsonObject r) {
        JsonObject u = user(c, c.str("collectionUserID"));
        r.addProperty("collectionAccountType", c.str("collectionAccountType"));
        r.addProperty("collectionAccountTypeName", PERSON_ACCOUNT.equals(c.str("collectionAccountType")) ? "个人账户" : "企业账户");
        r.addProperty("collectionCompanyID", c.str("collectionCompanyID"));
        r.add("collectionCompanyName", Services.company(u).get("companyName"));
        r.add("collectionUserID", u.get("userID"));
        r.add("collectionUserName", u.get("userName"));
        r.add("collectionMobile", u.get("mobile"));
    }

    /** An order's or a dispatch batch's collector: set, or removed when the request names none. */
    static JsonElement documentCollection(Call c, String idField) {
        c.store.table("documentCollections").removeIf(r -> r.has(idField) && r.get(idField).getAsString().equals(c.str(idField)));
        if (c.str("collectionUserID") == null) {
            return null;
        }
        JsonObject r = new JsonObject();
        r.addProperty("relationID", c.store.newId());
        r.addProperty(idField, c.str(idField));
        r.addProperty("chargeCollectionType", c.str("chargeCollectionType"));
        collector(c, r);
        c.store.table("documentCollections").add(r);
        JsonObject batch = idField.equals("dispatchBatchID") ? c.store.find("dispatchBatches", idField, c.str(idField)) : null;
        if (batch != null) {
            batch.add("dispatchBatchChargeCollectionInfo", r.deepCopy());
        }
        return wrap("relationID", r.get("relationID"));
    }

    static JsonObject user(Call c, String userID) {
        for (JsonObject u : c.store.users()) {
            if (u.get("userID").getAsString().equals(userID)) {
                if (!u.has("addressInfo")) {
                    u.add("addressInfo", new JsonObject());
                }
                return u;
            }
        }
        throw new Refusal(-1, "用户不存在");
    }

    /** An uploaded file's id in the request becomes its address on the stored object. */
    static void photo(Call c, JsonObject target, String idField, String urlField) {
        String id = c.str(idField);
        if (id != null && !id.isEmpty() && c.store.file(id) != null) {
            target.addProperty(urlField, c.store.base + "files/" + id);
        }
    }

    static void checkCaptcha(Call c, String mobile) {
        for (JsonObject o : c.store.table("captcha")) {
            if (o.get("mobile").getAsString().equals(mobile) && o.get("captcha").getAsString().equals(c.str("captcha"))) {
                return;
            }
        }
        throw new Refusal(-1, "验证码错误");
    }

    /**
     * A platform reminder (the app's MessageInfo, type 3, params {"id": ...}) sent to the user over the chat server
     * from the platform's account with fromSource 1, as the app's 小牛提醒 conversation reads it.
     */
    static void remind(JsonObject to, int code, String content, JsonElement id) {
        JsonObject info = new JsonObject();
        info.addProperty("type", 3);
        info.addProperty("code", code);
        info.addProperty("content", content);
        JsonObject params = new JsonObject();
        params.add("id", id);
        info.addProperty("params", params.toString());
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setFrom(PLATFORM_CHAT_ACCOUNT);
        message.setReceipt(to.get("userID").getAsString().toLowerCase());
        message.setAttribute("fromSource", 1);
        message.addBody(new EMTextMessageBody(info.toString()));
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    static boolean isAdmin(JsonObject u, JsonObject co) {
        return co.has("companyAdmin") && co.get("companyAdmin").equals(u.get("userID"));
    }

    static List<JsonObject> members(Store store, JsonObject co) {
        return store.users().stream().filter(u -> Services.company(u) == co).collect(Collectors.toList());
    }

    /** The user becomes a member of the company (its companyInfo is the company's own record). */
    static void join(Store store, JsonObject u, JsonObject co) {
        u.add("companyInfo", co);
        co.addProperty("colleagueCount", members(store, co).size() - 1);
    }

    /** The user leaves its company and is again a natural person of its own. */
    static void leave(Store store, JsonObject u) {
        JsonObject co = Services.company(u);
        if (co.get("orgType").getAsString().equals(NATURAL_PERSON)) {
            return;
        }
        JsonObject own = new JsonObject();
        own.addProperty("companyID", store.newId());
        own.add("companyName", u.get("userName"));
        own.add("companyType", u.get("companyType"));
        own.addProperty("orgType", NATURAL_PERSON);
        own.add("certificationStatus", u.get("certificationStatus"));
        JsonObject linkman = new JsonObject();
        linkman.add("name", u.get("userName"));
        linkman.add("mobile", u.get("mobile"));
        own.add("linkmanInfo", linkman);
        own.add("companySettingInfo", co.get("companySettingInfo").deepCopy());
        u.add("companyInfo", own);
        co.addProperty("colleagueCount", members(store, co).size() - 1);
    }
}
