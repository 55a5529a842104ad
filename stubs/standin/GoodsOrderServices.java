// Stand-in for the app's backend server: the services of goods, quotations, orders, logs and ratings. See README.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.BackendServer.Call;
import standin.BackendServer.Refusal;

import static standin.Services.str;
import static standin.Services.wrap;
import static standin.Services.filter;
import static standin.Services.companyID;
import static standin.Services.party;
import static standin.Services.company;
import static standin.Services.now;
import static standin.Services.matches;
import static standin.Services.contains;

/**
 * Tables: "goods" (GoodsInfo rows), "quotations" (QuotationInfo3 rows with goodsID and companyID), "orders"
 * (OrderInfo rows), "logs" (OtherLogInfo rows), "ratings" (RatingInfo rows, ratingType 1 ratings and 2
 * complaints). Each row keeps companyID and userID of its creator. Member companies are read from "members"
 * (rows: companyID = the owner, memberType, and memberCompanyID or linkmanInfo/companyAbstractInfo).
 * Codes and their names come from data.json "goodsOrder"; custom fields from "customFields".
 */
class GoodsOrderServices {
    private static final String QUOTING = "2131000";
    private static final String ORDER_NEW = "1121010";
    private static final List<String> SERVER_FIELDS = Arrays.asList("goodsID", "goodsCode", "goodsStatus",
            "goodsStatusDesc", "auditStatus", "bidType", "isOwner", "trustorInfo", "quotationCount", "minPrice",
            "maxPrice", "arrQuotationInfo3", "createTime", "updateTime", "companyID", "userID", "createrCompanyID",
            "creater", "arrCompanyInfo", "carrierInfo");

    static void register(BackendServer s) {
        s.on("goods/save", false, GoodsOrderServices::saveGoods);
        s.on("goods/groupList", false, c -> {
            JsonArray groups = new JsonArray();
            for (JsonElement g : page(c, goodsQuery(c)).getAsJsonArray()) {
                JsonObject group = new JsonObject();
                group.add("arrGoodsAbstractInfo", wrapArray(g));
                groups.add(group);
            }
            return wrap("arrGroupGoodsAbstractInfo", groups);
        });
        s.on("goods/list", false, c -> wrap("arrGoodsAbstractInfo", page(c, goodsQuery(c))));
        s.on("goods/detail", false, c -> goodsView(c, visibleGoods(c, c.str("goodsID")), true));
        s.on("goods/void", false, c -> {
            JsonObject g = own(c, goods(c, c.str("goodsID")));
            if (!QUOTING.equals(str(g, "goodsStatus"))) {
                throw new Refusal(-1, "该货源" + str(g, "goodsStatusDesc") + "，不能作废");
            }
            setGoodsStatus(c, g, "2131020");
            return null;
        });
        s.on("goods/delete", false, c -> {
            for (JsonElement id : c.body().getAsJsonArray("arrGoodsID")) {
                JsonObject g = own(c, goods(c, id.getAsString()));
                c.store.table("goods").remove(g);
                c.store.table("quotations").removeIf(q -> id.getAsString().equals(str(q, "goodsID")));
            }
            return null;
        });
        s.on("quotation/save", false, GoodsOrderServices::saveQuotation);
        s.on("quotation/list", false, c -> {
            JsonObject g = visibleGoods(c, c.str("goodsID"));
            JsonObject content = wrap("arrQuotationInfo", quotationsSeen(c, g));
            content.add("goodsStatus", g.get("goodsStatus"));
            return content;
        });
        s.on("quotation/detail", false, c -> wrap("quotationInfo", quotation(c, c.str("quotationID")).deepCopy()));
        s.on("quotation/accept", false, c -> {
            JsonObject q = quotation(c, c.str("quotationID"));
            JsonObject g = own(c, goods(c, str(q, "goodsID")));
            accept(c, g, q);
            return null;
        });
        s.on("route/frequentList", false, GoodsOrderServices::frequentRoutes);
        s.on("route/list", false, GoodsOrderServices::routes);
        s.on("customField/list", false, c -> {
            JsonElement fields = c.store.data.getAsJsonObject("customFields").get(c.str("documentType"));
            return wrap("arrExpansionFieldInfo", fields == null ? new JsonArray() : fields.deepCopy());
        });
        s.on("company/appointList", false, GoodsOrderServices::appointList);
        s.on("company/memberList", false, GoodsOrderServices::appointList);
        s.on("company/list", false, GoodsOrderServices::appointList);
        s.on("member/list", false, GoodsOrderServices::memberList);
        s.on("company/addMembers", false, c -> {
            for (String id : c.str("companyIDs").split(",")) {
                if (companyUser(c.store, id) == null) {
                    throw new Refusal(-1, "公司不存在");
                }
                if (!memberCompanies(c).contains(id)) {
                    JsonObject m = new JsonObject();
                    m.addProperty("companyID", companyID(c));
                    m.addProperty("memberType", "2505030");
                    m.addProperty("memberCompanyID", id);
                    c.store.table("members").add(m);
                }
            }
            return null;
        });
        s.on("company/config", false, c -> {
            JsonObject u = companyUser(c.store, String.valueOf(c.str("companyId")));
            if (u == null) {
                throw new Refusal(-1, "公司不存在");
            }
            JsonObject config = company(u).getAsJsonObject("companySettingInfo").deepCopy();
            if (!config.has("reasonableLossList")) {
                config.add("reasonableLossList", new JsonArray());
            }
            if (!config.has("waybillSettlementTargetType")) {
                config.add("waybillSettlementTargetType", JsonNull.INSTANCE);
            }
            return config;
        });
        s.on("order/save", false, GoodsOrderServices::saveOrder);
        s.on("order/list", false, c -> {
            JsonArray page = page(c, orderQuery(c));
            for (JsonElement o : page) {
                JsonObject status = o.getAsJsonObject().getAsJsonObject("orderStatusInfo");
                o.getAsJsonObject().add("orderStatus", status.get("orderStatus"));
                o.getAsJsonObject().add("orderStatusDesc", status.get("orderStatusDesc"));
            }
            return wrap("arrOrderAbstractInfo", page);
        });
        s.on("order/detail", false, c -> order(c, c.str("orderID")).deepCopy());
        s.on("order/updateStatus", false, c -> {
            JsonObject o = order(c, c.str("orderID"));
            if (!ORDER_NEW.equals(orderStatus(o)) || !"1121050".equals(c.str("orderStatus"))
                    || !companyID(c).equals(str(o, "createrCompanyId")) || o.get("dispatchCount").getAsInt() > 0) {
                throw new Refusal(-1, "订单当前状态不能变更为" + desc(c, "order_status", c.str("orderStatus")));
            }
            setOrderStatus(c, o, c.str("orderStatus"));
            return null;
        });
        s.on("order/urge", false, c -> {
            JsonObject o = order(c, c.str("recordID"));
            if (!companyID(c).equals(partyCompany(o, "trustorInfo"))) {
                throw new Refusal(-1, "只有托运人可以催促承运人");
            }
            JsonArray urged = o.has("urgeTimes") ? o.getAsJsonArray("urgeTimes") : new JsonArray();
            urged.add(now());
            o.add("urgeTimes", urged);
            return o.deepCopy();
        });
        s.on("order/updateFreight", false, c -> {
            JsonObject o = order(c, c.str("orderID"));
            if (!companyID(c).equals(partyCompany(o, "carrierInfo"))) {
                throw new Refusal(-1, "只有承运人可以调整运费");
            }
            o.add("settlementFreightInfo", freight(c.body().getAsJsonObject("freightInfo")));
            return null;
        });
        s.on("settlement/settle", false, c -> {
            JsonObject o = order(c, c.str("orderID"));
            if (!companyID(c).equals(partyCompany(o, "carrierInfo"))) {
                throw new Refusal(-1, "只有承运人可以申请结算");
            }
            o.add("settlementFreightInfo", freight(c.body().getAsJsonObject("freightInfo")));
            o.addProperty("settleStatus", "applied");
            o.remove("rejectDesc");
            return null;
        });
        s.on("settlement/reject", false, c -> {
            JsonObject o = order(c, c.str("orderID"));
            if (!companyID(c).equals(partyCompany(o, "trustorInfo"))) {
                throw new Refusal(-1, "只有托运人可以驳回结算");
            }
            o.addProperty("settleStatus", "rejected");
            o.addProperty("rejectDesc", c.str("rejectDesc"));
            return null;
        });
        s.on("econtract/detail", false, c -> {
            JsonObject o = "1133000".equals(c.str("documentType")) ? order(c, c.str("documentID"))
                    : c.store.find("dispatchBatches", "dispatchBatchID", c.str("documentID"));
            if (o == null) {
                throw new Refusal(-1, "运单不存在");
            }
            return wrap("econtractUrl", new JsonPrimitive(c.store.base + "econtract/" + c.str("documentID")));
        });
        // the contract of an order or a waybill, as the platform's page shows it
        s.route("/econtract/", ex -> {
            String id = ex.getRequestURI().getPath().substring("/econtract/".length());
            JsonObject o;
            synchronized (s.store) {
                o = s.store.find("orders", "orderID", id) != null ? s.store.find("orders", "orderID", id)
                        : s.store.find("dispatchBatches", "dispatchBatchID", id);
            }
            byte[] page = (o == null ? "<html><body>合同不存在</body></html>" : "<html><body><h3>运输合同</h3><p>"
                    + (o.has("orderCode") ? str(o, "orderCode") : str(o, "dispatchBatchCode")) + "</p></body></html>")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
            ex.sendResponseHeaders(o == null ? 404 : 200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        s.on("log/list", false, c -> {
            logged(c);
            return wrap("arrOtherLogInfo", page(c, filter(c.store.table("logs"),
                    l -> c.str("businessId").equals(str(l, "businessId")))));
        });
        s.on("log/save", false, GoodsOrderServices::saveLog);
        s.on("log/delete", false, c -> {
            for (JsonElement id : c.body().getAsJsonArray("arrOtherLogId")) {
                JsonObject l = c.store.find("logs", "otherLogID", id.getAsString());
                if (l == null || !c.user.get("userID").equals(l.get("userID"))) {
                    throw new Refusal(-1, "只能删除自己的日志");
                }
                c.store.table("logs").remove(l);
            }
            return null;
        });
        s.on("rating/items", false, c -> wrap("arrRatingSettingInfo", c.store.data.get("ratingItems").deepCopy()));
        s.on("rating/submit", false, c -> saveRating(c, "ratingID", "ratingTargetID", c.intOr("ratingType", 1)));
        s.on("complaint/submit", false, c -> {
            if (c.str("comment") == null || c.str("comment").isEmpty()) {
                throw new Refusal(-1, "请填写投诉内容");
            }
            return saveRating(c, "complainID", "complainTargetID", 2);
        });
        s.on("rating/list", false, c -> wrap("arrRatingInfo", page(c, filter(c.store.table("ratings"),
                r -> (c.str("ratingTargetID") == null || c.str("ratingTargetID").equals(str(r, "ratingTargetID")))
                        && (c.intOr("ratingType", 0) == 0 || c.intOr("ratingType", 0) == r.get("ratingType").getAsInt())
                        && (c.intOr("busiType", 0) == 0 || c.intOr("busiType", 0) == r.get("busiType").getAsInt())
                        && (c.str("recordID") == null || c.str("recordID").equals(str(r, "recordID")))))));
    }

    // ---------------------------------------------------------------- goods

    private static JsonObject saveGoods(Call c) {
        JsonObject b = c.body();
        JsonObject g = c.str("goodsID") == null ? null : own(c, goods(c, c.str("goodsID")));
        if (city(b, "consignorInfo") == null || city(b, "consigneeInfo") == null) {
            throw new Refusal(-1, "请选择发货地和收货地");
        }
        if (!b.has("arrCargoInfo") || b.getAsJsonArray("arrCargoInfo").size() == 0) {
            throw new Refusal(-1, "请填写货物信息");
        }
        if (!"true".equals(c.str("publicGoods")) && empty(c.str("appointToCompanies"))) {
            throw new Refusal(-1, "请选择发布范围");
        }
        if (empty(c.str("paymentMode"))) {
            throw new Refusal(-1, "请选择付款方式");
        }
        if (g == null) {
            g = new JsonObject();
            String id = c.store.newId();
            g.addProperty("goodsID", id);
            g.addProperty("goodsCode", "HY" + id);
            g.addProperty("auditStatus", "2141010");
            g.addProperty("bidType", 2527010);
            g.addProperty("createTime", now());
            g.add("creater", c.user.get("userID"));
            g.add("createrCompanyID", company(c.user).get("companyID"));
            stamp(c, g);
            g.add("trustorInfo", party(c.user));
            setGoodsStatus(c, g, QUOTING);
            c.store.table("goods").add(g);
        }
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (!SERVER_FIELDS.contains(e.getKey()) && !e.getValue().isJsonNull()) {
                g.add(e.getKey(), e.getValue());
            }
        }
        g.addProperty("valuationModeDesc", desc(c, "valuation_mode", c.str("valuationMode")));
        g.addProperty("priceModeDesc", desc(c, "price_mode", c.str("priceMode")));
        JsonArray appointed = new JsonArray();
        if (!"true".equals(c.str("publicGoods"))) {
            for (String id : c.str("appointToCompanies").split(",")) {
                JsonObject u = companyUser(c.store, id);
                if (u == null) {
                    throw new Refusal(-1, "指定的物流公司不存在");
                }
                appointed.add(company(u).deepCopy());
            }
        }
        g.add("arrCompanyInfo", appointed);
        g.add("arrExpansionFieldColumn", columns(c, "1133090", b.getAsJsonArray("arrExpansionFieldColumn")));
        g.addProperty("updateTime", now());
        return wrap("goodsID", g.get("goodsID"));
    }

    /** The goods the caller may see: its own, public ones and those appointed to its company. */
    private static boolean visible(Call c, JsonObject g) {
        if (companyID(c).equals(str(g, "companyID")) || g.has("publicGoods") && g.get("publicGoods").getAsBoolean()) {
            return true;
        }
        for (JsonElement e : g.getAsJsonArray("arrCompanyInfo")) {
            if (companyID(c).equals(str(e.getAsJsonObject(), "companyID"))) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> goodsQuery(Call c) {
        String mine = c.str("isMyGoods");
        String condition = c.str("goodsCondition");
        List<JsonObject> rows = filter(c.store.table("goods"), g -> visible(c, g)
                && (!"true".equals(mine) && !"3".equals(condition) || companyID(c).equals(str(g, "companyID")))
                && (!"4".equals(condition) || !myQuotations(c, g).isEmpty())
                && matches(c, "goodsStatus", str(g, "goodsStatus"))
                && matches(c, "auditStatus", str(g, "auditStatus"))
                && matches(c, "priceMode", str(g, "priceMode"))
                && matches(c, "deliveryCityCode", city(g, "consignorInfo"))
                && matches(c, "destinationCityCode", city(g, "consigneeInfo"))
                && contains(c, "documentCode", str(g, "goodsCode"))
                && contains(c, "cargoName", g.getAsJsonArray("arrCargoInfo").toString()));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject g : rows) {
            views.add(goodsView(c, g, false));
        }
        return views;
    }

    /** The goods as the caller sees it: owner flag, quotation counts and prices, and the quotations it may read. */
    private static JsonObject goodsView(Call c, JsonObject g, boolean detail) {
        JsonObject v = g.deepCopy();
        List<JsonObject> all = filter(c.store.table("quotations"), q -> str(g, "goodsID").equals(str(q, "goodsID")));
        v.addProperty("isOwner", companyID(c).equals(str(g, "companyID")));
        v.addProperty("quotationCount", all.size());
        BigDecimal min = null;
        BigDecimal max = null;
        JsonArray abstracts = new JsonArray();
        for (JsonObject q : all) {
            BigDecimal p = q.get("totalPrice").getAsBigDecimal();
            min = min == null || p.compareTo(min) < 0 ? p : min;
            max = max == null || p.compareTo(max) > 0 ? p : max;
            JsonObject a = new JsonObject();
            a.add("quotationID", q.get("quotationID"));
            a.add("createTime", q.get("createTime"));
            a.add("status", q.get("status"));
            JsonObject user = new JsonObject();
            user.add("userID", q.getAsJsonObject("userInfo").get("userID"));
            JsonObject companyAbstract = new JsonObject();
            companyAbstract.add("companyID", q.get("companyID"));
            user.add("companyAbstractInfo", companyAbstract);
            a.add("userAbstractInfo", user);
            abstracts.add(a);
        }
        if (min != null) {
            v.addProperty("minPrice", min);
            v.addProperty("maxPrice", max);
        }
        v.add("arrQuotationAbstractInfo", abstracts);
        if (detail) {
            v.add("arrQuotationInfo3", quotationsSeen(c, g));
        }
        return v;
    }

    private static JsonObject goods(Call c, String id) {
        JsonObject g = c.store.find("goods", "goodsID", id);
        if (g == null) {
            throw new Refusal(-1, "货源不存在");
        }
        return g;
    }

    private static JsonObject visibleGoods(Call c, String id) {
        JsonObject g = goods(c, id);
        if (!visible(c, g)) {
            throw new Refusal(-1, "货源不存在");
        }
        return g;
    }

    private static void setGoodsStatus(Call c, JsonObject g, String status) {
        g.addProperty("goodsStatus", status);
        g.addProperty("goodsStatusDesc", desc(c, "goods_status", status));
        g.addProperty("updateTime", now());
    }

    private static JsonObject frequentRoutes(Call c) {
        JsonArray routes = new JsonArray();
        List<String> seen = new ArrayList<>();
        List<JsonObject> rows = filter(c.store.table("goods"), g -> companyID(c).equals(str(g, "companyID")));
        rows.addAll(orderQuery(c));
        for (JsonObject r : rows) {
            String key = city(r, "consignorInfo") + "-" + city(r, "consigneeInfo");
            if (!seen.contains(key)) {
                seen.add(key);
                JsonObject route = new JsonObject();
                route.add("deliveryAddress", r.getAsJsonObject("consignorInfo").get("addressInfo").deepCopy());
                route.add("destinationAddress", r.getAsJsonObject("consigneeInfo").get("addressInfo").deepCopy());
                routes.add(route);
            }
        }
        return wrap("arrFrequentOrderAddress", routes);
    }

    /**
     * The caller's orders as routes (RouteInfo), of the company asked for as a party: an order waiting or being
     * carried out is executing (3028010), a cancelled one cancelled (3028030), the others past (3028020); the plan
     * amount is what is left to dispatch.
     */
    private static JsonObject routes(Call c) {
        List<JsonObject> routes = new ArrayList<>();
        for (JsonObject o : orderQuery(c)) {
            String status = orderStatus(o);
            String routeStatus = ORDER_NEW.equals(status) || "1121020".equals(status) ? "3028010" : "1121050".equals(status) ? "3028030" : "3028020";
            if (!matches(c, "routeStatus", routeStatus) || !empty(c.str("companyID")) && !c.str("companyID").equals(partyCompany(o, "trustorInfo"))
                    && !c.str("companyID").equals(partyCompany(o, "carrierInfo"))) {
                continue;
            }
            JsonObject r = new JsonObject();
            r.add("routeID", o.get("orderID"));
            r.add("routeNo", o.get("orderCode"));
            r.addProperty("routeStatus", routeStatus);
            for (String key : new String[]{"consignorInfo", "consigneeInfo", "arrCargoInfo", "valuationMode", "createTime"}) {
                r.add(key, o.get(key));
            }
            r.add("trustorInfo", company(o.getAsJsonObject("trustorInfo")));
            r.add("carrierInfo", company(o.getAsJsonObject("carrierInfo")));
            r.add("freightInfo", o.get("contractFreightInfo"));
            r.add("batchCount", o.get("dispatchCount"));
            JsonObject left = new JsonObject();
            for (JsonElement cargo : o.getAsJsonArray("arrCargoInfo")) {
                for (JsonElement e : cargo.getAsJsonObject().getAsJsonArray("arrAmountInfo")) {
                    JsonObject a = e.getAsJsonObject();
                    for (String field : new String[]{"weight", "volume", "quantity"}) {
                        if (a.get("amountBizType").getAsInt() == 5 && a.has(field) && !a.get(field).isJsonNull()) {
                            left.addProperty(field, a.get(field).getAsBigDecimal().add(left.has(field) ? left.get(field).getAsBigDecimal() : BigDecimal.ZERO));
                            left.add(field + "Unit", left.has(field + "Unit") ? left.get(field + "Unit") : a.get(field + "Unit"));
                        }
                    }
                }
            }
            r.add("planAmountInfo", left);
            routes.add(r);
        }
        JsonObject content = wrap("routeInfoList", page(c, routes));
        content.addProperty("totalCount", routes.size());
        return content;
    }

    // ---------------------------------------------------------------- quotations

    private static JsonObject saveQuotation(Call c) {
        JsonObject g = visibleGoods(c, c.str("goodsID"));
        if (companyID(c).equals(str(g, "companyID"))) {
            throw new Refusal(-1, "不能对自己发布的货源报价");
        }
        if (!QUOTING.equals(str(g, "goodsStatus"))) {
            throw new Refusal(-1, "该货源" + str(g, "goodsStatusDesc") + "，不能报价");
        }
        String closing = str(g, "quotationClosingTime");
        if (!empty(closing) && closing.compareTo(now()) < 0) {
            throw new Refusal(-1, "报价已截止");
        }
        BigDecimal total = c.str("totalPrice") == null ? null : new BigDecimal(c.str("totalPrice"));
        if (total == null || total.signum() <= 0) {
            throw new Refusal(-1, "请填写报价金额");
        }
        String limit = str(g, "limitHighestPrice");
        if (!empty(limit) && total.compareTo(new BigDecimal(limit)) > 0) {
            throw new Refusal(-1, "报价不能高于货主限定的最高价" + limit + "元");
        }
        List<JsonObject> mine = myQuotations(c, g);
        JsonObject q = c.str("quotationID") == null ? null : own(c, quotation(c, c.str("quotationID")));
        if (q == null && !mine.isEmpty()) {
            throw new Refusal(-1, "您已对该货源报过价");
        }
        if (q == null) {
            q = new JsonObject();
            q.addProperty("quotationID", c.store.newId());
            q.add("goodsID", g.get("goodsID"));
            q.addProperty("status", 1);
            q.addProperty("createTime", now());
            stamp(c, q);
            c.store.table("quotations").add(q);
        }
        q.add("userInfo", party(c.user));
        for (String key : new String[]{"priceType", "price", "totalPrice", "amountInfo", "insureType", "deliveryDate",
                "destinationDate", "desc"}) {
            q.add(key, c.body().get(key));
        }
        return wrap("quotationID", q.get("quotationID"));
    }

    /** The quotations of a goods the caller may read: all for the owner, its own for the others. */
    private static JsonArray quotationsSeen(Call c, JsonObject g) {
        JsonArray out = new JsonArray();
        for (JsonObject q : companyID(c).equals(str(g, "companyID")) ? filter(c.store.table("quotations"),
                q -> str(g, "goodsID").equals(str(q, "goodsID"))) : myQuotations(c, g)) {
            out.add(q.deepCopy());
        }
        return out;
    }

    private static List<JsonObject> myQuotations(Call c, JsonObject g) {
        return filter(c.store.table("quotations"), q -> str(g, "goodsID").equals(str(q, "goodsID"))
                && companyID(c).equals(str(q, "companyID")));
    }

    private static JsonObject quotation(Call c, String id) {
        JsonObject q = c.store.find("quotations", "quotationID", id);
        if (q == null || !companyID(c).equals(str(q, "companyID"))
                && !companyID(c).equals(str(goods(c, str(q, "goodsID")), "companyID"))) {
            throw new Refusal(-1, "报价不存在");
        }
        return q;
    }

    /** The owner takes one quotation: it wins, the goods are done and its quoter is the carrier. */
    private static void accept(Call c, JsonObject g, JsonObject q) {
        if (!QUOTING.equals(str(g, "goodsStatus")) || q.get("status").getAsInt() != 1) {
            throw new Refusal(-1, "该货源" + str(g, "goodsStatusDesc") + "，不能委托");
        }
        q.addProperty("status", 2);
        g.add("carrierInfo", q.get("userInfo").deepCopy());
        setGoodsStatus(c, g, "2131010");
    }

    // ---------------------------------------------------------------- companies and members

    private static JsonObject appointList(Call c) {
        boolean member = "true".equals(c.str("isMember"));
        List<String> members = memberCompanies(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : c.store.users()) {
            JsonObject co = company(u);
            String id = str(co, "companyID");
            if (!id.equals(companyID(c)) && !containsCompany(rows, id) && (member ? members.contains(id)
                    : "2541020".equals(str(co, "companyType")) && contains(c, "companyName", str(co, "companyName")))) {
                rows.add(co);
            }
        }
        return wrap("arrCompanyInfo", page(c, rows));
    }

    private static List<String> memberCompanies(Call c) {
        List<String> ids = new ArrayList<>();
        for (JsonObject m : c.store.table("members")) {
            if (companyID(c).equals(str(m, "companyID")) && m.has("memberCompanyID")) {
                ids.add(str(m, "memberCompanyID"));
            }
        }
        return ids;
    }

    private static JsonObject memberList(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject m : c.store.table("members")) {
            if (!companyID(c).equals(str(m, "companyID")) || !matches(c, "memberType", str(m, "memberType"))) {
                continue;
            }
            JsonObject info = new JsonObject();
            JsonObject u = m.has("memberCompanyID") ? companyUser(c.store, str(m, "memberCompanyID")) : null;
            if (u != null) {
                JsonObject co = company(u);
                JsonObject a = new JsonObject();
                for (String key : new String[]{"companyID", "companyName", "orgType", "unifiedSocialCreditIdentifier"}) {
                    a.add(key, co.get(key));
                }
                info.add("companyAbstractInfo", a);
                JsonObject linkman = co.has("linkmanInfo") ? co.getAsJsonObject("linkmanInfo").deepCopy() : new JsonObject();
                linkman.add("userID", u.get("userID"));
                info.add("linkmanInfo", linkman);
            } else {
                info.add("companyAbstractInfo", m.get("companyAbstractInfo"));
                info.add("linkmanInfo", m.get("linkmanInfo"));
            }
            String name = info.has("companyAbstractInfo") ? str(info.getAsJsonObject("companyAbstractInfo"), "companyName") : null;
            JsonObject linkman = info.getAsJsonObject("linkmanInfo");
            if (contains(c, "memberCompanyName", name) && contains(c, "linkmanName", linkman == null ? null : str(linkman, "name"))
                    && contains(c, "linkmanMobile", linkman == null ? null : str(linkman, "mobile"))) {
                out.add(info);
            }
        }
        return wrap("arrMemberInfo", out);
    }

    // ---------------------------------------------------------------- orders

    private static JsonObject saveOrder(Call c) {
        JsonObject b = c.body();
        JsonObject trustor = partyOf(c, c.str("trustorUserID"), c.str("trustorCompanyID"));
        JsonObject carrier = partyOf(c, c.str("carrierUserID"), c.str("carrierCompanyID"));
        if (trustor == null) {
            throw new Refusal(-1, "请选择托运人");
        }
        if (carrier == null) {
            throw new Refusal(-1, "请选择承运人");
        }
        if (!companyID(c).equals(str(company(trustor), "companyID")) && !companyID(c).equals(str(company(carrier), "companyID"))) {
            throw new Refusal(-1, "只能为本公司下单");
        }
        if (city(b, "consignorInfo") == null || city(b, "consigneeInfo") == null) {
            throw new Refusal(-1, "请选择发货地和收货地");
        }
        for (String key : new String[]{"deliveryDate", "arrivalDate"}) {
            if (c.str(key) != null && !c.str(key).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
                throw new Refusal(-1, "deliveryDate".equals(key) ? "请选择发货时间" : "请选择到货时间");
            }
        }
        JsonObject q = c.str("quotationID") == null ? null : quotation(c, c.str("quotationID"));
        JsonObject o = new JsonObject();
        String id = c.store.newId();
        o.addProperty("orderID", id);
        o.addProperty("orderCode", "DD" + id);
        for (String key : new String[]{"consignorInfo", "consigneeInfo", "valuationMode", "invoiceRequest", "deliveryDate",
                "arrivalDate", "transportMode", "desc", "arrPaymentModeInfo", "paymentMode", "orderOrigin", "goodsValue",
                "calculationRulesType", "calculateRuleValue", "senderCompanyInfo", "consigneeCompanyInfo"}) {
            if (b.has(key) && !b.get(key).isJsonNull()) {
                o.add(key, b.get(key));
            }
        }
        if (b.has("outerOrderCode")) {
            o.add("outerCode", b.get("outerOrderCode"));
        }
        for (String key : new String[]{"consignorInfo", "consigneeInfo"}) {
            JsonObject a = o.getAsJsonObject(key).getAsJsonObject("addressInfo");
            if (!a.has("addressID")) {
                a.addProperty("addressID", c.store.newId());
            }
        }
        o.add("trustorInfo", party(trustor));
        o.add("carrierInfo", party(carrier));
        JsonObject salesman = c.str("salesmanUserID") == null ? null : userByID(c.store, c.str("salesmanUserID"));
        if (salesman != null) {
            JsonObject s = new JsonObject();
            s.add("companyID", company(salesman).get("companyID"));
            s.add("companyName", salesman.get("userName"));
            o.add("salesmanInfo", s);
        }
        o.addProperty("createrCompanyId", companyID(c));
        o.addProperty("orderType", companyID(c).equals(str(company(trustor), "companyID")) ? "1191000" : "1191010");
        o.addProperty("transportModeDesc", desc(c, "transport_mode", c.str("transportMode")));
        o.addProperty("invoiceRequestDesc", desc(c, "invoice_request", c.str("invoiceRequest")));
        JsonObject delivery = new JsonObject();
        delivery.add("deliveryMode", b.get("deliveryMode"));
        o.add("deliveryModeInfo", delivery);
        JsonArray pods = new JsonArray();
        if (!empty(c.str("arrPodTypeName"))) {
            for (String name : c.str("arrPodTypeName").split("、")) {
                JsonObject pod = new JsonObject();
                pod.addProperty("name", name);
                pods.add(pod);
            }
        }
        o.add("arrPodType", pods);
        JsonArray cargos = new JsonArray();
        for (JsonElement e : b.getAsJsonArray("arrCargoInfo")) {
            JsonObject cargo = e.getAsJsonObject().deepCopy();
            JsonArray amounts = new JsonArray();
            for (JsonElement a : cargo.getAsJsonArray("arrAmountInfo")) {
                for (int bizType : new int[]{2, 5}) {
                    JsonObject amount = a.getAsJsonObject().deepCopy();
                    amount.addProperty("amountBizType", bizType);
                    amounts.add(amount);
                }
            }
            cargo.add("arrAmountInfo", amounts);
            cargos.add(cargo);
        }
        o.add("arrCargoInfo", cargos);
        JsonObject freight = freight(b.getAsJsonObject("freightInfo"));
        o.add("contractFreightInfo", freight);
        o.add("settlementFreightInfo", freight.deepCopy());
        o.addProperty("dispatchCount", 0);
        o.addProperty("isExistRemain", true);
        o.add("arrExpansionFieldColumn", columns(c, "1133000", b.getAsJsonArray("arrExpansionFieldColumn")));
        o.addProperty("createTime", now());
        o.addProperty("salesTime", now());
        stamp(c, o);
        setOrderStatus(c, o, ORDER_NEW);
        if (q != null) {
            accept(c, own(c, goods(c, str(q, "goodsID"))), q);
            q.add("orderID", o.get("orderID"));
            o.add("quotationID", q.get("quotationID"));
        }
        c.store.table("orders").add(o);
        return wrap("orderID", o.get("orderID"));
    }

    private static List<JsonObject> orderQuery(Call c) {
        return filter(c.store.table("orders"), o -> (companyID(c).equals(partyCompany(o, "trustorInfo"))
                || companyID(c).equals(partyCompany(o, "carrierInfo")))
                && ("-1".equals(c.str("orderStatus")) || matches(c, "orderStatus", orderStatus(o)))
                && matches(c, "orderType", str(o, "orderType"))
                && matches(c, "transportMode", str(o, "transportMode"))
                && matches(c, "deliveryCityCode", city(o, "consignorInfo"))
                && matches(c, "destinationCityCode", city(o, "consigneeInfo"))
                && contains(c, "orderCode", str(o, "orderCode"))
                && contains(c, "principal", str(company(o.getAsJsonObject("trustorInfo")), "companyName"))
                && contains(c, "carry", str(company(o.getAsJsonObject("carrierInfo")), "companyName"))
                && (empty(c.str("beginTime")) || str(o, "createTime").compareTo(c.str("beginTime")) >= 0)
                && (empty(c.str("endTime")) || str(o, "createTime").substring(0, 10).compareTo(c.str("endTime")) <= 0));
    }

    /** An order of which the caller's company is the trustor or the carrier. */
    private static JsonObject order(Call c, String id) {
        JsonObject o = c.store.find("orders", "orderID", id);
        if (o == null || !companyID(c).equals(partyCompany(o, "trustorInfo")) && !companyID(c).equals(partyCompany(o, "carrierInfo"))) {
            throw new Refusal(-1, "订单不存在");
        }
        return o;
    }

    private static String orderStatus(JsonObject o) {
        return str(o.getAsJsonObject("orderStatusInfo"), "orderStatus");
    }

    private static void setOrderStatus(Call c, JsonObject o, String status) {
        JsonObject info = new JsonObject();
        info.addProperty("orderStatus", status);
        info.addProperty("orderStatusDesc", desc(c, "order_status", status));
        o.add("orderStatusInfo", info);
        o.addProperty("updateTime", now());
    }

    /** A freight as stored: its fees and a total that is the sum of the fees when it has any. */
    private static JsonObject freight(JsonObject given) {
        JsonObject f = given == null ? new JsonObject() : given.deepCopy();
        if (f.has("arrFeesInfo") && f.getAsJsonArray("arrFeesInfo").size() > 0) {
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement fee : f.getAsJsonArray("arrFeesInfo")) {
                total = total.add(fee.getAsJsonObject().get("subtotal").getAsBigDecimal());
            }
            f.addProperty("total", total);
        }
        if (!f.has("total") || f.get("total").getAsBigDecimal().signum() < 0) {
            throw new Refusal(-1, "请填写运费");
        }
        return f;
    }

    // ---------------------------------------------------------------- logs and ratings

    /** What a log belongs to: an order (bizType 1133000) or a waybill batch (1133020). */
    private static JsonObject logged(Call c) {
        if (c.intOr("bizType", 1133000) == 1133000) {
            return order(c, c.str("businessId"));
        }
        JsonObject batch = c.store.find("dispatchBatches", "dispatchBatchID", c.str("businessId"));
        if (batch == null) {
            throw new Refusal(-1, "运单不存在");
        }
        return batch;
    }

    private static JsonObject saveLog(Call c) {
        logged(c);
        if (empty(c.str("content"))) {
            throw new Refusal(-1, "请填写日志内容!");
        }
        JsonObject l = new JsonObject();
        l.addProperty("otherLogID", c.store.newId());
        l.add("businessId", c.body().get("businessId"));
        l.add("bizType", c.body().get("bizType"));
        l.add("content", c.body().get("content"));
        JsonObject creater = party(c.user);
        creater.remove("companyInfo");
        creater.add("companyID", company(c.user).get("companyID"));
        creater.add("companyName", company(c.user).get("companyName"));
        l.add("createrInfo", creater);
        l.addProperty("createDate", now());
        JsonArray photos = new JsonArray();
        if (c.body().get("arrOtherPhoto") instanceof JsonArray) {
            for (JsonElement e : c.body().getAsJsonArray("arrOtherPhoto")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("otherPhotoUrl", c.store.base + "files/" + str(p, "fileID"));
                photos.add(p);
            }
        }
        l.add("arrOtherPhoto", photos);
        stamp(c, l);
        c.store.table("logs").add(l);
        return null;
    }

    /**
     * A rating (1) or complaint (2) of the other party of an order (busiType 1) or of a waybill (2, 3: the
     * driver or the carrier); the caller changes its own by id.
     */
    private static JsonObject saveRating(Call c, String idKey, String targetKey, int ratingType) {
        boolean ofOrder = c.intOr("busiType", 1) == 1;
        JsonObject o = ofOrder ? order(c, c.str("recordID")) : c.str("recordID") == null ? null
                : c.store.find("dispatches", "dispatchID", c.str("recordID"));
        String target = c.str(targetKey);
        if (o == null) {
            throw new Refusal(-1, "运单不存在");
        }
        if (target == null || target.equals(companyID(c)) || ofOrder && !target.equals(partyCompany(o, "trustorInfo"))
                && !target.equals(partyCompany(o, "carrierInfo"))) {
            throw new Refusal(-1, "只能评价订单的另一方");
        }
        JsonObject r = c.store.find("ratings", "ratingID", c.str(idKey));
        if (r == null) {
            for (JsonObject old : c.store.table("ratings")) {
                if (str(old, "recordID").equals(c.str("recordID")) && companyID(c).equals(str(old, "companyID"))
                        && old.get("ratingType").getAsInt() == ratingType) {
                    throw new Refusal(-1, ratingType == 1 ? "已添加过评论" : "已投诉过该订单");
                }
            }
            r = new JsonObject();
            r.addProperty("ratingID", c.store.newId());
            stamp(c, r);
            c.store.table("ratings").add(r);
        } else if (!companyID(c).equals(str(r, "companyID"))) {
            throw new Refusal(-1, "只能修改自己的评价");
        }
        r.addProperty("ratingTargetID", target);
        r.addProperty("ratingType", ratingType);
        r.addProperty("busiType", c.intOr("busiType", 1));
        r.add("recordID", c.body().get("recordID"));
        r.add("recordCode", o.get(ofOrder ? "orderCode" : "dispatchCode"));
        r.add("comment", c.body().get("comment"));
        r.addProperty("ratingTime", now());
        r.add("tradeDate", o.get("createTime"));
        r.add("deliveryCityInfo", address(o, "consignorInfo"));
        r.add("destinationCityInfo", address(o, "consigneeInfo"));
        r.add("arrCargoInfo", o.get("arrCargoInfo"));
        if (ofOrder) {
            r.add("contractPrice", o.getAsJsonObject("contractFreightInfo").get("total"));
        }
        for (String key : new String[]{"score", "transportEfficiencyScore", "transportSecurityScore", "serviceQualityScore",
                "consumerSatisfactionScore", "ext1", "ext2"}) {
            r.add(key, c.body().get(key));
        }
        JsonObject user = new JsonObject();
        user.add("userID", c.user.get("userID"));
        user.add("userName", c.user.get("userName"));
        JsonObject companyAbstract = new JsonObject();
        companyAbstract.add("companyID", company(c.user).get("companyID"));
        companyAbstract.add("companyName", company(c.user).get("companyName"));
        user.add("companyAbstractInfo", companyAbstract);
        r.add("ratingUserAbstractInfo", user);
        return null;
    }

    // ---------------------------------------------------------------- helpers

    /** The custom field values with the field type the detail screens read. */
    private static JsonArray columns(Call c, String documentType, JsonArray given) {
        JsonArray out = new JsonArray();
        JsonElement fields = c.store.data.getAsJsonObject("customFields").get(documentType);
        for (JsonElement e : given == null ? new JsonArray() : given) {
            JsonObject col = e.getAsJsonObject().deepCopy();
            for (JsonElement f : fields == null ? new JsonArray() : fields.getAsJsonArray()) {
                if (str(f.getAsJsonObject(), "expansionFieldID").equals(str(col, "columnID"))) {
                    col.addProperty("type", str(f.getAsJsonObject(), "fieldType"));
                }
            }
            if (!col.has("type")) {
                throw new Refusal(-1, "自定义字段不存在: " + str(col, "columnName"));
            }
            out.add(col);
        }
        return out;
    }

    private static JsonObject partyOf(Call c, String userID, String companyID) {
        JsonObject u = empty(userID) ? null : userByID(c.store, userID);
        return u != null ? u : empty(companyID) ? null : companyUser(c.store, companyID);
    }

    private static String partyCompany(JsonObject row, String key) {
        return str(company(row.getAsJsonObject(key)), "companyID");
    }

    private static JsonObject userByID(Store store, String id) {
        for (JsonObject u : store.users()) {
            if (id.equals(str(u, "userID"))) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject companyUser(Store store, String companyID) {
        for (JsonObject u : store.users()) {
            if (companyID.equals(str(company(u), "companyID"))) {
                return u;
            }
        }
        return null;
    }

    private static boolean containsCompany(List<JsonObject> companies, String id) {
        for (JsonObject co : companies) {
            if (id.equals(str(co, "companyID"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonElement address(JsonObject row, String linkman) {
        JsonObject l = row.get(linkman) instanceof JsonObject ? row.getAsJsonObject(linkman) : null;
        return l == null ? null : l.get("addressInfo");
    }

    private static String city(JsonObject row, String linkman) {
        JsonObject l = row.get(linkman) instanceof JsonObject ? row.getAsJsonObject(linkman) : null;
        JsonObject a = l != null && l.get("addressInfo") instanceof JsonObject ? l.getAsJsonObject("addressInfo") : null;
        return a == null || empty(str(a, "cityCode")) ? null : str(a, "cityCode");
    }

    private static String desc(Call c, String dict, String code) {
        JsonObject names = c.store.data.getAsJsonObject("goodsOrder").getAsJsonObject(dict);
        return code == null || !names.has(code) ? null : names.get(code).getAsString();
    }

    private static void stamp(Call c, JsonObject row) {
        row.add("companyID", company(c.user).get("companyID"));
        row.add("userID", c.user.get("userID"));
    }

    /** Only the company that created a row changes it. */
    private static JsonObject own(Call c, JsonObject row) {
        if (!companyID(c).equals(str(row, "companyID"))) {
            throw new Refusal(-1, "无权操作其他公司的数据");
        }
        return row;
    }

    /** A page of rows, newest first (pageSize -1 = all). */
    private static JsonArray page(Call c, List<JsonObject> rows) {
        int size = c.intOr("pageSize", 20);
        int from = size < 0 ? 0 : c.intOr("pageIndex", 0) * size;
        JsonArray page = new JsonArray();
        for (int i = rows.size() - 1 - from; i >= 0 && (size < 0 || page.size() < size); i--) {
            page.add(rows.get(i).deepCopy());
        }
        return page;
    }

    private static JsonArray wrapArray(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

}
