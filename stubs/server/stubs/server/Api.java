/*
 * Stand-in server, Retrofit layer: the JSON paths of ApiService, answering {code, mess|message,
 * data} with the success codes the app checks (200; 10000 for merchant/ad/* and ordersNotPay).
 * Orders of all four types (1 research, 2 monitoring, 3 placement, 4 goods) share the "orders"
 * table keyed by questionnaireOrder. See StubServer.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static stubs.server.StubServer.due;
import static stubs.server.StubServer.isPaid;
import static stubs.server.StubServer.md5;
import static stubs.server.StubServer.now;
import static stubs.server.StubServer.num;
import static stubs.server.StubServer.str;

/**
 * Dispatches each request path to a handler over StubServer's JSON tables. The two merchant/ad
 * catalogue paths answer without a login. Every other path first finds the merchant by token and,
 * when an auth value is sent, checks it against md5 of tranid + token + the configured secret.
 * Order paths then create, edit, cancel or price rows of "orders". research() answers the
 * questionnaire and answer-statistics paths, returning null for a path it does not know.
 */
class Api {
    private final StubServer s;

    Api(StubServer s) {
        this.s = s;
    }

    static JsonObject res(int code, String mess, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("mess", mess);
        o.addProperty("message", mess);
        if (data != null) o.add("data", StubServer.GSON.toJsonTree(data));
        return o;
    }

    Object handle(String path, JsonObject p) {
        switch (path) {
            case "merchant/ad/businessAreas": {
                JsonArray tree = s.table("areas").deepCopy();
                // hasVehicles is true when the circle's drivers array, printed as JSON, holds any
                // digit 1-9, so [[0,0,0,0]] gives false and [[0,10,0,0]] gives true; drivers is
                // removed from this copy only.
                for (JsonObject c : circles(tree)) c.addProperty("hasVehicles", c.remove("drivers").toString().matches(".*[1-9].*"));
                return res(10000, "", tree);
            }
            case "merchant/ad/adBusinessAreaReleasable": {
                JsonObject c = circle(s.table("areas"), (int) num(p, "businessAreaId"));
                if (c == null) return res(-1, "商圈不存在", null);
                String[] w = weeks();
                JsonObject d = new JsonObject();
                JsonArray drivers = new JsonArray();
                for (int i = 0; i < 4; i++) d.addProperty("week" + (i + 1), w[i]);
                for (JsonElement e : c.getAsJsonArray("drivers")) {
                    JsonObject free = new JsonObject();
                    for (int i = 0; i < 4; i++) free.add(w[i], e.getAsJsonArray().get(i));
                    drivers.add(free);
                }
                d.add("drivers", drivers);
                return res(10000, "", d);
            }
        }
        JsonObject dto = p.has("authDTO") ? p.getAsJsonObject("authDTO") : p;
        String token = str(dto, "token");
        JsonObject m = s.merchantByToken(token);
        if (m == null) return res(4101, "登录已失效，请重新登录", null);
        if (!str(dto, "auth").isEmpty() && !str(dto, "auth").equalsIgnoreCase(md5(str(dto, "tranid") + token + str(s.config(), "secret")))) {
            return res(4102, "签名错误", null);
        }
        int mid = (int) num(m, "mid");
        // o is set only for an uncancelled order of this merchant, otherwise null, which the cases
        // below answer as not found.
        JsonObject o = p.has("questionnaireOrder") ? order(mid, (int) num(p, "questionnaireOrder")) : null;
        switch (path) {
            case "merchant/questionnaire/queryToken": {
                JsonObject d = new JsonObject();
                d.addProperty("status", str(m, "status"));
                return res(200, "", d);
            }
            case "merchant/task/ordersNotPay": {
                int n = 0;
                for (JsonObject r : s.rows("orders", "mid", mid)) {
                    // Counts unpaid, uncancelled orders, of one orderType when the request names
                    // one; the answer is true once there are three or more.
                    if (!isPaid(r) && !r.has("cancelled") && (!p.has("orderType") || str(r, "orderType").equals(str(p, "orderType")))) n++;
                }
                return res(10000, "", n >= 3);
            }
            case "merchant/ad/order": return adOrder(p, mid);
            case "merchant/advertising/queryMediaTypeAll": return res(200, "", s.table("mediaTypes"));
            case "merchant/advertising/queryPromotionTypeList": return res(200, "", s.table("promotionTypes"));
            case "merchant/questionnaire/selectQuestionnaireCircle": return res(200, "", s.table("researchCircles"));
            case "merchant/advertising/addOrderInfo": {
                if (str(p, "orderOn").isEmpty()) {
                    JsonObject[] t = pick("mediaTypes", "mediaTypeId", (int) num(p, "mediaTypeId"));
                    if (t == null) return res(-1, "媒介类型不存在", null);
                    if (str(p, "advertisingTheme").isEmpty() || str(p, "advertisingAddress").isEmpty()) return res(-1, "请填写广告主题和地址", null);
                    o = create(mid, 2, p, "mediaTypeId", "advertisingAddress", "advertisingTheme", "advertisingDescription");
                    o.addProperty("orderName", str(p, "advertisingTheme"));
                    o.addProperty("cityName", str(t[0], "cityName"));
                    o.addProperty("goodImgList", "");
                    price(o, num(t[1], "price"), 1);
                }
                return payAnswer(byNo(mid, str(p, "orderOn"), o), str(p, "paymentChannel"));
            }
            case "merchant/advertising/addPromotionTypeOrderInfo": {
                if (str(p, "orderOn").isEmpty()) {
                    JsonObject[] t = pick("promotionTypes", "promotionTypeId", (int) num(p, "promotionTypeId"));
                    if (t == null) return res(-1, "推广类型不存在", null);
                    if (str(p, "address").isEmpty() || str(p, "orderTheme").isEmpty()) return res(-1, "请填写地址和主题", null);
                    o = create(mid, 4, p, "promotionTypeId", "lat", "lng", "address", "scopeOf", "note", "orderTheme");
                    o.addProperty("cityName", str(t[0], "province"));
                    o.addProperty("promotionTypeStr", str(t[1], "promotionType"));
                    o.addProperty("getCode", String.valueOf(100000 + (int) (Math.random() * 900000)));
                    o.addProperty("goodImgList", "");
                    price(o, num(t[1], "thePrice"), 1);
                }
                return payAnswer(byNo(mid, str(p, "orderOn"), o), str(p, "paymentChannel"));
            }
            case "merchant/questionnaire/addQuestionnaireOrder": {
                if (str(p, "orderOn").isEmpty()) {
                    JsonObject[] t = pick("researchCircles", "businessCircleId", (int) num(p, "businessCircleId"));
                    JsonObject q = questionnaire(mid, (int) num(p, "questionnaireId"));
                    int count = (int) num(p, "orderNum");
                    if (t == null || q == null || count < 1 || str(p, "orderName").isEmpty()) return res(-1, "请选择问卷、商圈和数量", null);
                    o = create(mid, 1, p, "businessCircleId", "questionnaireId", "orderName", "orderNum", "note");
                    o.addProperty("province", str(t[0], "province"));
                    o.addProperty("businessCircleStr", str(t[1], "businessCircle"));
                    price(o, num(t[1], "thePrice"), count);
                }
                return payAnswer(byNo(mid, str(p, "orderOn"), o), str(p, "paymentChannel"));
            }
            case "api/v1/wxpay/appWxPay": {
                JsonObject t = s.payable(str(p, "orderNo"));
                if (t == null || num(t, "mid") != mid) return res(-1, "订单不存在或已支付", null);
                JsonObject d = new JsonObject();
                d.add("payParameter", s.wxPayParameter(str(p, "orderNo"), due(t)));
                return res(200, "微信", d);
            }
            case "public/v2/alipay": {
                JsonObject t = s.payable(str(p, "param"));
                if (t == null || num(t, "mid") != mid) return Legacy.err("1002", "订单不存在或已支付");
                JsonObject r = new JsonObject();
                r.addProperty("encodedata", s.alipayOrder(str(p, "param"), due(t), "order_type" + str(p, "order_type")));
                r.addProperty("run_sdk_flag", "0");
                JsonObject a = Legacy.ok(r);
                a.addProperty("tranid", str(p, "tranid"));
                return a;
            }
            case "merchant/questionnaire/selectQuestionnaireOrder": {
                List<JsonObject> r = new ArrayList<>();
                for (JsonObject x : s.rows("orders", "mid", mid)) {
                    if (!x.has("cancelled") && (num(x, "orderState") == 2) == str(p, "orderStatus").equals("1")) r.add(x);
                }
                Collections.reverse(r);
                return res(200, "", r);
            }
            case "merchant/questionnaire/selectQuestionnaireOrderInfo": {
                if (o == null) return res(-1, "订单不存在", null);
                JsonArray d = new JsonArray();
                d.add(o);
                // A placement order (type 3) appears once in the array, any other type twice.
                if (num(o, "orderType") != 3) d.add(o);
                return res(200, "", d);
            }
            case "merchant/questionnaire/questionnaireOrderCancel": {
                if (o == null || isPaid(o)) return res(-1, "订单不存在或已支付", null);
                o.addProperty("cancelled", true);
                // Each alloc entry [circleId, driverIndex, week, screens] adds its screens back to
                // that driver's free count for that week, undoing the booking adOrder made.
                if (o.has("alloc")) {
                    JsonArray areas = s.table("areas");
                    for (JsonElement e : o.getAsJsonArray("alloc")) {
                        JsonArray a = e.getAsJsonArray();
                        JsonArray free = circle(areas, a.get(0).getAsInt()).getAsJsonArray("drivers").get(a.get(1).getAsInt()).getAsJsonArray();
                        free.set(a.get(2).getAsInt(), new com.google.gson.JsonPrimitive(free.get(a.get(2).getAsInt()).getAsInt() + a.get(3).getAsInt()));
                    }
                }
                return res(200, "已取消", null);
            }
            case "merchant/advertising/updataOrderInfo":
                return edit(o, 2, p, "advertisingAddress", "advertisingTheme", "advertisingDescription");
            case "merchant/advertising/updateAdvertisement":
                return edit(o, 3, p, "title", "note");
            case "merchant/advertising/updatePromotionTypeOrderInfo":
                return edit(o, 4, p, "note", "orderTheme");
        }
        return research(path, p, mid);
    }

    /** Questionnaires, their research orders and the respondents' answers. */
    private Object research(String path, JsonObject p, int mid) {
        JsonObject q = questionnaire(mid, (int) num(p, "questionnaireId"));
        switch (path) {
            case "merchant/questionnaire/selectQuestionnaire": {
                List<JsonObject> r = s.rows("questionnaires", "mid", mid);
                r.removeIf(x -> x.has("deleted"));
                return res(200, "", r);
            }
            case "merchant/questionnaire/addQuestionnaire":
            case "merchant/questionnaire/updateQuestionnaireList": {
                boolean add = path.endsWith("addQuestionnaire");
                if (!add && q == null) return res(-1, "问卷不存在", null);
                if (str(p, "questionnaireTitle").isEmpty() || !p.has("questionBankDO") || p.getAsJsonArray("questionBankDO").size() == 0) {
                    return res(-1, "请填写问卷标题和题目", null);
                }
                if (add) {
                    q = new JsonObject();
                    q.addProperty("mid", mid);
                    q.addProperty("createTime", now(0));
                    s.insert("questionnaires", "questionnaireId", q);
                }
                for (String k : new String[] {"questionnaireTitle", "questionnaireDescribing", "questionBankDO"}) q.add(k, p.get(k));
                for (JsonObject o : s.rows("orders", "questionnaireId", str(q, "questionnaireId"))) {
                    if (num(o, "orderState") == 3) resubmit(o);
                }
                return res(200, "", null);
            }
            case "merchant/questionnaire/delectQuestionnaire":
                if (q == null) return res(-1, "问卷不存在", null);
                if (str(p, "IsDelect").equals("0")) q.addProperty("deleted", true);
                return res(200, "", null);
            case "merchant/questionnaire/selectQuestionnaireInfo":
                return q == null ? res(-1, "问卷不存在", null) : res(200, "", q);
        }
        if (!path.matches("merchant/questionnaire/(queryQuestionnaireList|queryAllOrderByComplete|queryCountNum)")) return null;
        JsonObject o = s.row("orders", "orderOn", str(p, "orderNo"));
        if (path.endsWith("queryQuestionnaireList")) {
            JsonObject t = s.row("taskOrders", "taskOrderId", str(p, "taskOrderId"));
            o = t == null ? null : s.row("orders", "orderOn", str(t, "orderOn"));
            if (o == null || num(o, "mid") != mid) return res(-1, "任务不存在", null);
            JsonObject d = new JsonObject();
            JsonObject qq = s.row("questionnaires", "questionnaireId", str(o, "questionnaireId"));
            d.addProperty("orderTheme", str(o, "orderName"));
            d.addProperty("questionnaireDescribing", str(qq, "questionnaireDescribing"));
            d.addProperty("goodsImgList", str(t, "goodsImgList"));
            JsonArray list = new JsonArray();
            for (JsonElement e : qq.getAsJsonArray("questionBankDO")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("theAnswer", str(t.getAsJsonObject("answers"), str(a, "questionMark")));
                list.add(a);
            }
            d.add("list", list);
            return res(200, "", d);
        }
        if (o == null || num(o, "mid") != mid || num(o, "orderType") != 1) return res(-1, "订单不存在", null);
        List<JsonObject> tasks = s.rows("taskOrders", "orderOn", str(o, "orderOn"));
        if (path.endsWith("queryAllOrderByComplete")) {
            for (JsonObject t : tasks) t.addProperty("orderTheme", str(o, "orderName"));
            return res(200, "", tasks);
        }
        JsonObject qq = s.row("questionnaires", "questionnaireId", str(o, "questionnaireId"));
        JsonObject d = new JsonObject();
        d.addProperty("questionnaireTitle", str(qq, "questionnaireTitle"));
        d.addProperty("questionnaireDescribing", str(qq, "questionnaireDescribing"));
        JsonArray list = new JsonArray();
        for (JsonElement e : qq.getAsJsonArray("questionBankDO")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            JsonObject count = new JsonObject();
            for (String c : new String[] {"A", "B", "C", "D"}) {
                int n = 0;
                for (JsonObject t : tasks) {
                    if (num(a, "questionType") < 3 && ("," + str(t.getAsJsonObject("answers"), str(a, "questionMark")) + ",").contains("," + c + ",")) n++;
                }
                count.addProperty("content" + c, n);
            }
            a.add("countAnswer", count);
            list.add(a);
        }
        d.add("list", list);
        return res(200, "", d);
    }

    /** merchant/ad/order: a placement order over business circles, booking free screens per week. */
    private Object adOrder(JsonObject p, int mid) {
        JsonArray lines = p.has("releaseBusinessAreas") ? p.getAsJsonArray("releaseBusinessAreas") : new JsonArray();
        if (lines.size() == 0) return res(4601, "请进行广告设置", null);
        if (str(p, "title").isEmpty() || str(p, "pictureUrl").isEmpty()) return res(-1, "请填写投放主题并上传图片", null);
        JsonArray areas = s.table("areas").deepCopy(), details = new JsonArray(), alloc = new JsonArray();
        String[] w = weeks();
        double total = 0;
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            JsonObject c = circle(areas, (int) num(l, "businessAreaId"));
            int screens = (int) num(l, "adScreenCount"), drivers = (int) num(l, "driverCount"), mask = (int) num(l, "releasePeriod");
            if (c == null || screens < 1 || drivers < 1 || mask < 1 || mask > 15) return res(-1, "投放失败", null);
            JsonArray labels = new JsonArray();
            for (int week = 0; week < 4; week++) {
                // Bits 0-3 of releasePeriod pick weeks 1-4, e.g. 5 (binary 0101) books weeks 1 and
                // 3, so labels holds two entries.
                if ((mask & 1 << week) == 0) continue;
                labels.add(w[week]);
                List<JsonArray> free = new ArrayList<>();
                for (JsonElement d : c.getAsJsonArray("drivers")) if (d.getAsJsonArray().get(week).getAsInt() >= screens) free.add(d.getAsJsonArray());
                if (free.size() < drivers) return res(-1, "投放失败：可投放屏幕不足", null);
                final int wk = week;
                // Drivers with the most free screens in this week are booked first.
                free.sort((a, b) -> b.get(wk).getAsInt() - a.get(wk).getAsInt());
                for (JsonArray d : free.subList(0, drivers)) {
                    d.set(week, new com.google.gson.JsonPrimitive(d.get(week).getAsInt() - screens));
                    alloc.add(StubServer.GSON.toJsonTree(new int[] {(int) num(c, "id"), indexOf(c.getAsJsonArray("drivers"), d), week, screens}));
                }
            }
            // Line price is screens × drivers × unitPrice × booked weeks, e.g. 2 screens, 3
            // drivers, unitPrice 10 and two weeks give 120.
            double line = screens * drivers * num(c, "unitPrice") * labels.size();
            total += line;
            JsonObject d = l.deepCopy();
            d.remove("businessAreaId");
            d.addProperty("businessAreaName", str(c, "name"));
            d.addProperty("unitPrice", num(c, "unitPrice"));
            d.addProperty("totalPrice", line);
            d.addProperty("unitPriceModified", false);
            d.addProperty("modifyUnitPrice", 0);
            d.add("releasePeriod", labels);
            details.add(d);
        }
        // The bookings were made on a deep copy, which becomes the areas table only here, after
        // every line passed; a failing line returns earlier and the stored table stays as it was.
        s.db.add("areas", areas);
        JsonObject o = create(mid, 3, p, "title", "pictureUrl", "remark");
        o.addProperty("orderTheme", str(p, "title"));
        o.addProperty("pushTime", str(o, "createTime"));
        o.addProperty("orderAmount", total);
        o.addProperty("totalPrice", total);
        o.addProperty("amountModified", false);
        o.addProperty("modifyAmount", 0);
        for (String k : new String[] {"tradeTime", "dismissTime"}) o.addProperty(k, "");
        o.add("orderDetails", details);
        o.add("alloc", alloc);
        return res(10000, "", o);
    }

    private static int indexOf(JsonArray a, JsonElement e) {
        for (int i = 0; i < a.size(); i++) if (a.get(i) == e) return i;
        return -1;
    }

    /** A new unpaid order of this type, copying the named request fields. */
    private JsonObject create(int mid, int type, JsonObject p, String... keys) {
        JsonObject o = new JsonObject();
        o.addProperty("mid", mid);
        o.addProperty("orderType", type);
        // The order number's prefix follows the type: 1 RO, 2 AC, 3 AP, 4 NG.
        String no = s.newNo(new String[] {"", "RO", "AC", "AP", "NG"}[type]);
        o.addProperty("orderOn", no);
        o.addProperty("orderNo", no);
        o.addProperty("createTime", now(0));
        o.addProperty("orderStatePay", 3);
        o.addProperty("orderState", 0);
        o.addProperty("thePriceNew", 0);
        o.addProperty("dismissReason", "");
        for (String k : keys) if (p.has(k)) o.add(k, p.get(k));
        return s.insert("orders", "questionnaireOrder", o);
    }

    private static void price(JsonObject o, double unit, int count) {
        o.addProperty("theUnitPrice", unit);
        o.addProperty("orderAmount", unit * count);
    }

    /** Creates the payment for an unpaid order: WeChat parameters ("2") or an Alipay order string ("1"). */
    private Object payAnswer(JsonObject o, String channel) {
        if (o == null || isPaid(o) || o.has("cancelled")) return res(-1, "订单不存在或已支付", null);
        if (channel.equals("2")) {
            JsonObject d = new JsonObject();
            d.add("payParameter", s.wxPayParameter(str(o, "orderOn"), due(o)));
            return res(200, "微信", d);
        }
        if (channel.equals("1")) return res(200, "支付宝", s.alipayOrder(str(o, "orderOn"), due(o), str(o, "orderName") + str(o, "orderTheme")));
        return res(-1, "不支持的支付方式", null);
    }

    private JsonObject byNo(int mid, String no, JsonObject created) {
        JsonObject o = no.isEmpty() ? created : s.row("orders", "orderOn", no);
        return o == null || num(o, "mid") != mid ? null : o;
    }

    private JsonObject order(int mid, int id) {
        JsonObject o = s.row("orders", "questionnaireOrder", id);
        return o == null || num(o, "mid") != mid || o.has("cancelled") ? null : o;
    }

    private JsonObject questionnaire(int mid, int id) {
        JsonObject q = s.row("questionnaires", "questionnaireId", id);
        return q == null || num(q, "mid") != mid || q.has("deleted") ? null : q;
    }

    /** Edits a pending or refused order of this type; a refused one goes back to review. */
    private Object edit(JsonObject o, int type, JsonObject p, String... keys) {
        if (o == null || num(o, "orderType") != type) return res(-1, "订单不存在", null);
        if (num(o, "orderState") != 0 && num(o, "orderState") != 3) return res(-1, "订单已受理，无法修改", null);
        for (String k : keys) if (p.has(k)) o.add(k, p.get(k));
        if (p.has("advertisingTheme")) o.add("orderName", p.get("advertisingTheme"));
        if (type == 3 && p.has("title")) o.add("orderTheme", p.get("title"));
        if (type == 3 && p.has("note")) o.add("remark", p.get("note"));
        if (num(o, "orderState") == 3) resubmit(o);
        return res(200, "修改成功", null);
    }

    private static void resubmit(JsonObject o) {
        o.addProperty("orderState", 0);
        o.addProperty("dismissReason", "");
        o.addProperty("dismissTime", "");
    }

    /** The group (city/province) and item of a catalogue table whose children hold idKey == id. */
    private JsonObject[] pick(String table, String idKey, int id) {
        for (JsonObject g : s.rows(table, null, null)) {
            for (JsonElement e : g.getAsJsonArray("children")) {
                if (num(e.getAsJsonObject(), idKey) == id) return new JsonObject[] {g, e.getAsJsonObject()};
            }
        }
        return null;
    }

    /** The business circles of the province > city > circle tree. */
    private static List<JsonObject> circles(JsonArray tree) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement pe : tree) {
            for (JsonElement ce : pe.getAsJsonObject().getAsJsonArray("children")) {
                for (JsonElement ae : ce.getAsJsonObject().getAsJsonArray("children")) r.add(ae.getAsJsonObject());
            }
        }
        return r;
    }

    private static JsonObject circle(JsonArray tree, int id) {
        for (JsonObject c : circles(tree)) if (num(c, "id") == id) return c;
        return null;
    }

    /** The four releasable weeks from next Monday, e.g. "12.21-12.27". */
    static String[] weeks() {
        Calendar c = Calendar.getInstance();
        // Moves at least one day ahead, so on a Monday the first week starts on the following
        // Monday.
        do c.add(Calendar.DAY_OF_MONTH, 1); while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);
        SimpleDateFormat f = new SimpleDateFormat("MM.dd");
        String[] w = new String[4];
        for (int i = 0; i < 4; i++) {
            String from = f.format(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 6);
            w[i] = from + "-" + f.format(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return w;
    }
}
