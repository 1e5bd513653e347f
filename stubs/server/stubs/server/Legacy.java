/*
 * Stand-in server, old layer: POST <base>/merchant/<cmd> (or <base>/<cmd> for the full URLs) with
 * form field "text" = JSON, answering {errorcode ("0" = ok), errormessage, result}; and the
 * multipart public/uploadFile. See StubServer.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import static stubs.server.StubServer.due;
import static stubs.server.StubServer.md5;
import static stubs.server.StubServer.money;
import static stubs.server.StubServer.now;
import static stubs.server.StubServer.num;
import static stubs.server.StubServer.str;

class Legacy {
    private final StubServer s;

    Legacy(StubServer s) {
        this.s = s;
    }

    static JsonObject ok(Object result) {
        JsonObject o = err("0", "");
        o.add("result", StubServer.GSON.toJsonTree(result));
        return o;
    }

    static JsonObject err(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errorcode", code);
        o.addProperty("errormessage", msg);
        return o;
    }

    Object handle(String cmd, JsonObject p) {
        String token = str(p, "token");
        JsonObject m = s.merchantByToken(token);
        if (!token.isEmpty() && m == null) return err("4101", "登录已失效，请重新登录");
        if (m != null && !str(p, "auth").isEmpty()
                && !str(p, "auth").equalsIgnoreCase(md5(str(p, "tranid") + token + str(s.config(), "secret")))) {
            return err("4102", "签名错误");
        }
        switch (cmd) {
            case "user/login": {
                JsonObject u = s.row("merchants", "mobile", str(p, "mobile"));
                if (u == null || !str(u, "password").equals(str(p, "password"))) return err("1001", "手机号或密码错误");
                return ok(view(u));
            }
            case "user/queryCityList": return ok(page(s.rows("cities", null, null), p));
            case "public/queryBannerList": return ok(s.rows("banners", null, null));
            case "user/queryCarPgkFeeList": return ok(s.rows("carPkgs", null, null));
            case "user/queryBatteryPgkFeeList": return ok(s.rows("batteryPkgs", null, null));
            case "user/queryElectricStationList": return ok(s.rows("stations", null, null));
            case "public/alipay": return pay(p, m, true);
        }
        if (m == null) return err("4101", "请先登录");
        int mid = (int) num(m, "mid");
        switch (cmd) {
            case "task/publish": return publish(p, mid);
            case "task/listMe": {
                String st = str(p, "task_status");
                List<JsonObject> r = s.rows("tasks", "mid", mid);
                r.removeIf(t -> !group(str(t, "status")).equals(st));
                Collections.reverse(r);
                return ok(page(r, p));
            }
            case "task/info": {
                JsonObject t = s.row("tasks", "task_no", str(p, "task_no"));
                return t == null ? err("1002", "订单不存在") : ok(t);
            }
            case "task/cancel": {
                JsonObject t = s.row("tasks", "task_no", str(p, "task_no"));
                if (t == null || num(t, "mid") != mid) return err("1002", "订单不存在");
                if (!str(t, "status").matches("-1|0")) return err("1003", "订单已被接单，无法取消");
                if (str(t, "tradeStatus").equals("1")) {
                    m.addProperty("balance", num(m, "balance") + due(t));
                    s.book(mid, 1, str(t, "task_no"), due(t), "refund");
                }
                t.addProperty("status", "4");
                return ok(t);
            }
            case "task/listGrab": {
                List<JsonObject> r = s.rows("tasks", "status", "0");
                r.removeIf(t -> !str(t, "tradeStatus").equals("1"));
                return ok(page(r, p));
            }
            case "task/queryGrapPageIncomeData": {
                String day = now(0).substring(0, 10), month = day.substring(0, 7);
                double di = 0, mi = 0;
                int dn = 0, mn = 0;
                for (JsonObject t : s.rows("tasks", "driver_id", mid)) {
                    if (!str(t, "status").equals("3") || !str(t, "finish_time").startsWith(month)) continue;
                    mi += due(t);
                    mn++;
                    if (str(t, "finish_time").startsWith(day)) {
                        di += due(t);
                        dn++;
                    }
                }
                JsonObject r = new JsonObject();
                r.addProperty("current_month_income", money(mi));
                r.addProperty("today_income", money(di));
                r.addProperty("today_finish_task_num", String.valueOf(dn));
                r.addProperty("current_month_finish_task_num", String.valueOf(mn));
                return ok(r);
            }
            case "task/setWorkStatus":
                if (!str(p, "work_status").matches("[01]")) return err("1004", "参数错误");
                m.addProperty("work_status", str(p, "work_status"));
                return ok(view(m));
            case "task/receive": {
                JsonObject t = s.row("tasks", "task_no", str(p, "task_no"));
                if (!str(m, "work_status").equals("0")) return err("1005", "请先上班");
                if (t == null || !str(t, "status").equals("0") || !str(t, "tradeStatus").equals("1")) return err("1003", "订单已被抢");
                JsonObject d = new JsonObject();
                d.addProperty("mobile", str(m, "mobile"));
                d.addProperty("nick_name", str(m, "name"));
                d.addProperty("finish_task_num", String.valueOf(s.rows("tasks", "driver_id", mid).size()));
                d.addProperty("head_img_url", "");
                t.addProperty("driver_id", mid);
                t.add("driver_info", d);
                t.addProperty("status", "1");
                t.addProperty("receive_time", now(0));
                return ok(t);
            }
            case "user/listAddress": return ok(page(s.rows("addresses", "mid", mid), p));
            case "user/addAddress":
            case "user/editAddress": {
                if (str(p, "name").isEmpty() || str(p, "address").isEmpty() || str(p, "mobile").isEmpty()) return err("1004", "请填写完整地址信息");
                JsonObject a = cmd.equals("user/addAddress") ? null : address(p, mid);
                if (a == null && cmd.equals("user/editAddress")) return err("1002", "地址不存在");
                if (a == null) {
                    a = new JsonObject();
                    a.addProperty("mid", mid);
                    a.addProperty("is_default", s.rows("addresses", "mid", mid).isEmpty() ? "1" : "0");
                    s.insert("addresses", "address_id", a);
                }
                for (String k : new String[] {"name", "address", "mobile", "lat", "lng"}) {
                    if (p.has(k)) a.addProperty(k, str(p, k));
                }
                return ok(a);
            }
            case "user/deleteAddress": {
                JsonObject a = address(p, mid);
                if (a == null) return err("1002", "地址不存在");
                s.table("addresses").remove(a);
                return ok(a);
            }
            case "user/setDefaultAddress": {
                JsonObject a = address(p, mid);
                if (a == null) return err("1002", "地址不存在");
                for (JsonObject o : s.rows("addresses", "mid", mid)) o.addProperty("is_default", o == a ? "1" : "0");
                return ok(a);
            }
            case "user/listExpense": {
                List<JsonObject> r = s.rows("expenses", "mid", mid);
                r.removeIf(e -> !str(e, "opt_type").equals(str(p, "opt_type")) || !str(e, "order_time").startsWith(str(p, "month")));
                double sum = 0;
                for (JsonObject e : r) sum += num(e, "money");
                Collections.reverse(r);
                JsonObject o = ok(page(r, p));
                o.addProperty("total_change_num", String.valueOf(r.size()));
                o.addProperty("total_change_amount", money(sum));
                return o;
            }
            case "account/bindCashAccount":
                if (str(p, "alipay_account").isEmpty() || str(p, "name").isEmpty()) return err("1004", "请填写支付宝账户和姓名");
                m.addProperty("alipay_account", str(p, "alipay_account"));
                m.addProperty("alipay_name", str(p, "name"));
                return ok(view(m));
            case "account/pay": return pay(p, m, false);
            case "user/listInsure": {
                // The merchant's insurance purchases (pay with order_type 1), newest first.
                List<JsonObject> r = s.rows("insures", "mid", mid);
                Collections.reverse(r);
                return ok(page(r, p));
            }
            case "user/merchantCerti": {
                for (String k : new String[] {"real_name", "id_card_front", "id_card_back", "license"}) {
                    if (str(p, k).isEmpty()) return err("1004", "请上传完整的认证资料");
                    m.addProperty(k, str(p, k));
                }
                m.addProperty("status", "2");
                return ok(view(m));
            }
            case "ad/queryCarNum": {
                JsonArray cars = cars(p);
                JsonObject r = new JsonObject();
                r.addProperty("car_num", String.valueOf(cars.size()));
                r.add("car_pos_list", cars);
                return ok(r);
            }
            case "ad/toufang": {
                int n = (int) num(p, "car_num"), weeks = Math.max(1, (int) num(p, "week_num"));
                double price = num(s.config().getAsJsonObject("adPrice"), str(p, "ad_type"));
                if (price <= 0) return err("1004", "投放类型错误");
                if (n < 1 || n > cars(p).size()) return err("1006", "可投放车辆不足");
                JsonObject o = new JsonObject();
                for (String k : new String[] {"ad_type", "cityid", "area", "lat", "lng", "raidus", "car_num"}) o.addProperty(k, str(p, k));
                o.addProperty("mid", mid);
                o.addProperty("order_no", s.newNo("AD"));
                o.addProperty("week_num", weeks);
                o.addProperty("fee", money(n * weeks * price));
                o.addProperty("pay_status", "0");
                o.addProperty("create_time", now(0));
                s.insert("adOrders", "id", o);
                JsonObject r = new JsonObject();
                r.addProperty("order_no", str(o, "order_no"));
                r.addProperty("fee", str(o, "fee"));
                r.addProperty("run_sdk_flag", "0");
                return ok(r);
            }
        }
        return err("404", "未知接口 " + cmd);
    }

    /** Status groups of task/listMe: 0 ongoing (-1..2), 1 complete (3), 2 cancelled (4). */
    private static String group(String status) {
        return status.equals("3") ? "1" : status.equals("4") ? "2" : "0";
    }

    private Object publish(JsonObject p, int mid) {
        JsonObject cfg = s.config();
        double base = num(cfg.getAsJsonObject("taskPrice"), str(p, "task_type"));
        if (base <= 0) return err("1004", "任务类型错误");
        // an errand (type 3) has one place, sent as the sender's address
        if (str(p, "content").isEmpty() || str(p, "receiver_address").isEmpty() && str(p, "sender_address").isEmpty()) return err("1004", "请填写完整的任务信息");
        double fee = base + Math.max(0, num(p, "goods_weight") - num(cfg, "freeKg")) * num(cfg, "perKg");
        JsonObject t = p.deepCopy();
        for (String k : new String[] {"token", "auth", "tranid"}) t.remove(k);
        t.addProperty("mid", mid);
        t.addProperty("task_no", s.newNo("T"));
        t.addProperty("service_fee", money(fee));
        t.addProperty("service_fee_str", money(fee));
        t.addProperty("tip_fee", money(num(p, "tip_fee")));
        t.addProperty("publish_time", now(0));
        t.addProperty("status", "-1");
        t.addProperty("tradeStatus", "0");
        for (String k : new String[] {"lanhuo_time", "receive_time", "finish_time"}) t.addProperty(k, "");
        t.add("goods_img_list", new JsonArray());
        s.table("tasks").add(t);
        JsonObject r = new JsonObject();
        r.addProperty("fee", money(due(t)));
        r.addProperty("order_no", str(t, "task_no"));
        return ok(r);
    }

    /**
     * Pays an order (order_type 4 task, 5 ad by param) or buys insurance (1) / a package (2, 3):
     * from the balance when it covers the amount, else (public/alipay) by an Alipay order string.
     */
    Object pay(JsonObject p, JsonObject m, boolean sdk) {
        String type = str(p, "order_type"), no = str(p, "param");
        JsonObject target = null;
        double amount;
        if (type.equals("4") || type.equals("5")) {
            target = s.payable(no);
            if (target == null || m != null && num(target, "mid") != num(m, "mid")) return err("1002", "订单不存在或已支付");
            m = s.row("merchants", "mid", (int) num(target, "mid"));
            amount = due(target);
        } else {
            JsonObject pkg = s.row(type.equals("2") ? "carPkgs" : "batteryPkgs", "pkg_fee_id", str(p, "pkg_fee_id"));
            amount = type.equals("1") ? num(s.config(), "insurePrice") : num(pkg, "rental");
            if (amount <= 0) return err("1004", "套餐不存在");
            no = s.newNo("P" + type);
        }
        JsonObject r = new JsonObject();
        if (m != null && num(m, "balance") >= amount) {
            m.addProperty("balance", num(m, "balance") - amount);
            if (target != null) s.settle(target, "balance");
            else s.book((int) num(m, "mid"), 2, no, amount, "balance");
            if (type.equals("1")) s.table("insures").add(insure(m, no, amount));
            if (type.equals("2")) m.addProperty("pkg_fee_id", str(p, "pkg_fee_id"));
            r.addProperty("run_sdk_flag", "1");
            r.addProperty("encodedata", "");
        } else if (sdk) {
            r.addProperty("run_sdk_flag", "0");
            r.addProperty("encodedata", s.alipayOrder(no, amount, "order_type" + type));
        } else {
            return err("1007", "余额不足");
        }
        return ok(r);
    }

    /** An insurance record: its order, its time in milliseconds and its price. */
    private static JsonObject insure(JsonObject m, String no, double amount) {
        JsonObject i = new JsonObject();
        i.addProperty("mid", (int) num(m, "mid"));
        i.addProperty("order_no", no);
        i.addProperty("insure_time", String.valueOf(System.currentTimeMillis()));
        i.addProperty("money", money(amount));
        return i;
    }

    private JsonObject address(JsonObject p, int mid) {
        JsonObject a = s.row("addresses", "address_id", str(p, "address_id"));
        return a == null || num(a, "mid") != mid ? null : a;
    }

    /** Vehicles of the city within raidus metres of (lat, lng). */
    private JsonArray cars(JsonObject p) {
        JsonArray r = new JsonArray();
        double lat = num(p, "lat"), lng = num(p, "lng");
        for (JsonObject v : s.rows("vehicles", "cityid", str(p, "cityid"))) {
            double dy = (num(v, "lat") - lat) * 111320, dx = (num(v, "lng") - lng) * 111320 * Math.cos(Math.toRadians(lat));
            if (Math.sqrt(dx * dx + dy * dy) <= num(p, "raidus")) {
                JsonObject c = new JsonObject();
                c.addProperty("lat", str(v, "lat"));
                c.addProperty("lng", str(v, "lng"));
                r.add(c);
            }
        }
        return r;
    }

    /** The merchant's fields as the app keeps them after login (no password). */
    private static JsonObject view(JsonObject m) {
        JsonObject v = m.deepCopy();
        v.remove("password");
        v.addProperty("balance", money(num(m, "balance")));
        return v;
    }

    private static List<JsonObject> page(List<JsonObject> r, JsonObject p) {
        int size = p.has("pagesize") ? (int) num(p, "pagesize") : 20, no = Math.max(1, (int) num(p, "pageno"));
        return r.subList(Math.min(r.size(), (no - 1) * size), Math.min(r.size(), no * size));
    }

    /** Multipart upload: stores every file part and answers its URL under <base>files/. */
    Object upload(byte[] body, String type) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        JsonObject fields = new JsonObject();
        JsonObject parts = new JsonObject();
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file == null) {
                fields.addProperty(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                continue;
            }
            parts.addProperty("u" + (s.files.size() + parts.size() + 1) + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : ""), data);
        }
        if (!str(fields, "auth").isEmpty()) {
            JsonObject m = s.row("merchants", "mobile", str(fields, "mobile"));
            if (m == null || !str(fields, "auth").equalsIgnoreCase(md5(str(fields, "tranid") + str(fields, "mobile") + str(s.config(), "salt")))) {
                return err("4101", "登录已失效，请重新登录");
            }
        }
        if (parts.size() == 0) return err("1004", "请选择文件");
        JsonArray list = new JsonArray();
        for (String key : parts.keySet()) {
            s.files.put(key, str(parts, key).getBytes(StandardCharsets.ISO_8859_1));
            JsonObject f = new JsonObject();
            f.addProperty("file_url", s.base + "files/" + key);
            list.add(f);
        }
        if (fields.has("filetype")) return ok(list);
        JsonObject r = new JsonObject();
        r.add("file_list", list);
        return ok(r);
    }

    private static String attr(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) i = head.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int b = i + name.length() + 3;
        return head.substring(b, head.indexOf('"', b));
    }
}
