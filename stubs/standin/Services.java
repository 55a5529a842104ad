// Stand-in for the app's backend server: the services it answers, by the names NiuApplication.getServiceName gives. See README.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import standin.BackendServer.Call;
import standin.BackendServer.Refusal;

/** Each area's services: the ones its screens call. */
class Services {
    private static final Random random = new Random();

    static void register(BackendServer s) {
        account(s);
        HomeServices.register(s);
        GoodsOrderServices.register(s);
        DispatchServices.register(s);
        FleetServices.register(s);
        CompanyServices.register(s);
        LegacyServices.register(s);
        CentreServices.register(s);
        CircleServices.register(s);
        OpenApiServices.register(s);
        MessageServices.register(s);
        SelectorServices.register(s);
        InsuranceServices.register(s);
    }

    /** The user as the app reads it, with the company's settings. */
    static JsonObject userInfo(JsonObject u) {
        JsonObject content = new JsonObject();
        content.add("userInfo", u.deepCopy());
        return content;
    }

    static JsonObject company(JsonObject u) {
        return u.getAsJsonObject("companyInfo");
    }

    /** The row's field as a string, or null when the row or the field is missing. */
    static String str(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** An answer's content with one field. */
    static JsonObject wrap(String key, JsonElement value) {
        JsonObject content = new JsonObject();
        content.add(key, value);
        return content;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A filter the request leaves empty matches everything. */
    static boolean matches(Call c, String key, String value) {
        return c.str(key) == null || c.str(key).isEmpty() || c.str(key).equals(value);
    }

    static boolean contains(Call c, String key, String value) {
        return c.str(key) == null || c.str(key).isEmpty() || value != null && value.contains(c.str(key));
    }

    static List<JsonObject> filter(List<JsonObject> rows, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            if (test.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** The signed-in user's company. */
    static String companyID(Call c) {
        return company(c.user).get("companyID").getAsString();
    }

    /** A user as the party of a goods, quotation, order or waybill: the user with its company. */
    static JsonObject party(JsonObject u) {
        JsonObject p = new JsonObject();
        for (String key : new String[]{"userID", "userName", "mobile", "portraitPhotoUrl", "companyInfo"}) {
            if (u.has(key)) {
                p.add(key, u.get(key).deepCopy());
            }
        }
        return p;
    }

    static JsonObject agreement(Store store, String type) {
        JsonObject a = store.data.getAsJsonObject("agreements").getAsJsonObject(type == null ? "4360010" : type);
        if (a == null) {
            throw new Refusal(-1, "协议不存在");
        }
        return a.deepCopy();
    }

    /** Sign status of one agreement type for the user: the version signed, or "0". */
    static String signedVersion(JsonObject u, String type) {
        JsonObject signed = u.has("signedAgreements") ? u.getAsJsonObject("signedAgreements") : new JsonObject();
        return signed.has(type) ? signed.get(type).getAsString() : "0";
    }

    static JsonObject agreementStatus(Call c) {
        String type = c.str("agreementType") == null ? "4360020" : c.str("agreementType");
        JsonObject content = new JsonObject();
        content.addProperty("currentVer", signedVersion(c.user, type));
        String regVer = signedVersion(c.user, "4360010");
        content.addProperty("currentRegSignResult", regVer.equals(agreement(c.store, "4360010").get("ver").getAsString()) ? 1 : 0);
        content.addProperty("currentRegVer", regVer);
        return content;
    }

    private static void account(BackendServer s) {
        s.on("platform/getIndexSetting", true, c -> c.store.data.getAsJsonObject("platform").deepCopy());
        s.on("getLoginType", true, c -> wrap("loginEnable", c.store.data.getAsJsonObject("platform").get("loginEnable")));
        s.on("getCustomerServiceStatus", false, c -> wrap("status", c.store.data.getAsJsonObject("platform").get("customerServiceStatus")));
        s.on("user/sendCaptcha", true, c -> {
            if (c.str("mobile") == null || c.str("mobile").isEmpty()) {
                throw new Refusal(-1, "请输入手机号");
            }
            String captcha = String.valueOf(100000 + random.nextInt(900000));
            c.store.table("captcha").removeIf(o -> o.get("mobile").getAsString().equals(c.str("mobile")));
            JsonObject o = new JsonObject();
            o.addProperty("mobile", c.str("mobile"));
            o.addProperty("captcha", captcha);
            c.store.table("captcha").add(o);
            JsonObject content = new JsonObject();
            content.addProperty("captcha", captcha);
            return content;
        });
        s.on("user/imageCaptcha", true, c -> {
            String code = String.valueOf(1000 + random.nextInt(9000));
            JsonObject o = new JsonObject();
            o.addProperty("randomCode", code);
            c.store.table("imageCaptcha").add(o);
            JsonObject content = o.deepCopy();
            content.addProperty("imageData", Base64.getEncoder().encodeToString(captchaImage(code)));
            return content;
        });
        s.on("user/register", true, c -> {
            checkCaptcha(c, c.str("captcha"));
            JsonObject u = c.store.register(c.str("mobile"), c.str("password"), c.str("name"), c.str("companyType"));
            c.token = c.store.issueToken(u);
            return userInfo(u);
        });
        s.on("user/login", true, c -> {
            if ("2".equals(c.str("loginTypeCode"))) {
                checkCaptcha(c, c.str("messageCode"));
                JsonObject u = c.store.userByMobile(c.str("mobile"));
                if (u == null) {
                    throw new Refusal(-1, "该手机号未注册");
                }
                c.token = c.store.issueToken(u);
                return userInfo(u);
            }
            c.token = c.store.login(c.str("mobile"), c.str("password"));
            return userInfo(c.store.userByToken(c.token));
        });
        s.on("user/tokenLogin", true, c -> {
            JsonObject u = c.store.userByToken(c.str("token"));
            if (u == null) {
                throw new Refusal(-99, "登录已失效，请重新登录");
            }
            c.token = c.str("token");
            return userInfo(u);
        });
        s.on("user/update", false, c -> {
            JsonObject body = c.body();
            for (String key : new String[]{"name", "idNumber", "gender", "addressInfo", "effectiveStartDate", "effectiveEndDate"}) {
                if (body.has(key) && !body.get(key).isJsonNull()) {
                    c.user.add("name".equals(key) ? "userName" : key, body.get(key));
                }
            }
            for (String photo : new String[]{"portrait", "idFront", "idBack", "license"}) {
                CompanyServices.photo(c, c.user, photo + "PhotoFileID", photo + "PhotoUrl");
            }
            if (body.has("isNeedCertification") && body.get("isNeedCertification").getAsBoolean()) {
                c.user.addProperty("certificationStatus", 2);
            }
            if (c.str("companyType") != null && !c.str("companyType").isEmpty()) {
                c.user.addProperty("companyType", c.str("companyType"));
                company(c.user).addProperty("companyType", c.str("companyType"));
            }
            return userInfo(c.user);
        });
        s.on("user/funcCodes", false, c -> c.store.permissions(c.user).deepCopy());
        s.on("agreement/versionQuery", false, Services::agreementStatus);
        s.on("agreement/registerVersionQuery", false, Services::agreementStatus);
        s.on("agreement/detail", false, c -> agreement(c.store, c.str("agreementType")));
        s.on("agreement/registerDetail", false, c -> agreement(c.store, "4360010"));
        s.on("agreement/switchQuery", false, c -> {
            JsonObject content = new JsonObject();
            content.add("registerAgreementSign", c.store.data.get("registerAgreementSign"));
            return content;
        });
        s.on("agreement/sign", false, c -> {
            String type = "4360020";
            for (String t : new String[]{"4360010", "4360020"}) {
                if (agreement(c.store, t).get("agreementID").getAsString().equals(c.str("agreementID"))) {
                    type = t;
                }
            }
            if (!c.user.has("signedAgreements")) {
                c.user.add("signedAgreements", new JsonObject());
            }
            c.user.getAsJsonObject("signedAgreements").addProperty(type, c.str("lastestVer"));
            JsonObject content = new JsonObject();
            content.addProperty("agreementType", type);
            content.addProperty("currentVer", c.str("lastestVer"));
            return content;
        });
        s.on("agreement/registerSignUrl", false, c -> {
            JsonObject content = new JsonObject();
            content.addProperty("currentRegSignUrl", c.store.base + "agreement/4360010");
            return content;
        });
    }

    /** The code drawn as a PNG, each digit from a 3x5 dot pattern (no fonts needed). */
    private static byte[] captchaImage(String code) {
        String[] digits = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
                "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
        BufferedImage image = new BufferedImage(code.length() * 16 + 8, 28, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < code.length(); i++) {
            String dots = digits[code.charAt(i) - '0'];
            for (int d = 0; d < 15; d++) {
                if (dots.charAt(d) == '1') {
                    for (int p = 0; p < 16; p++) {
                        image.setRGB(8 + i * 16 + d % 3 * 4 + p % 4, 4 + d / 3 * 4 + p / 4, 0xFFFFFF);
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new Refusal(-1, "验证码生成失败");
        }
        return out.toByteArray();
    }

    private static void checkCaptcha(Call c, String captcha) {
        for (JsonObject o : c.store.table("captcha")) {
            if (o.get("mobile").getAsString().equals(c.str("mobile")) && o.get("captcha").getAsString().equals(captcha)) {
                return;
            }
        }
        throw new Refusal(-1, "验证码错误");
    }
}
