package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The backend stand-in's endpoints of the member centre: profile, balance, recharge, withdrawal,
 * bills, coupons, favourites, followed stores and shares. Rows of the member tables carry a "uid".
 * A recharge ("recharges") is credited by payNotify (in Cart) once the payment provider marked it paid.
 */
class Member {

    static void register(Backend b) {
        b.route("app/user/center", r -> {
            JsonObject u = user(b, r), o = new JsonObject(), c = new JsonObject(), n = new JsonObject();
            String uid = u.get("id").getAsString();
            for (String k : new String[]{"head_img", "nickname", "money"}) {
                o.add(k, u.get(k));
            }
            c.addProperty("store", mine(b, "follows", uid).size());
            c.addProperty("goods", mine(b, "favourites", uid).size());
            c.addProperty("coupon_count", coupons(b, uid).size());
            // Badges: the orders under way (unpaid to on the way) and the refunds waiting for the store.
            String[] keys = {"shop", "market", "food", "service"}, modules = {"shop", "supermarket", "food", "service"};
            for (int i = 0; i < keys.length; i++) {
                String m = modules[i];
                n.addProperty(keys[i], String.valueOf(mine(b, "orders", uid).stream().filter(x -> m.equals(str(x, "module"))
                        && String.valueOf(str(x, "status")).matches("[0-3]") && !"1".equals(str(x, "user_del"))).count()));
            }
            n.addProperty("refunds", String.valueOf(mine(b, "refunds", uid).stream().filter(x -> "0".equals(str(x, "status"))).count()));
            o.add("collection", c);
            o.add("orders", n);
            return o;
        });
        b.route("app/user/getUserInfo", r -> {
            JsonObject u = user(b, r), o = new JsonObject();
            o.addProperty("base_url", "$HOST");
            o.addProperty("head_img", u.get("head_img").getAsString().replace("$HOST", ""));
            o.add("mobile", u.get("username"));
            for (String k : new String[]{"nickname", "sex", "brithday", "address"}) {
                o.add(k, u.get(k));
            }
            return o;
        });
        b.route("app/file/updateFile3", r -> {
            JsonObject o = new JsonObject();
            JsonArray ids = new JsonArray(), paths = new JsonArray();
            String body = new String(r.body, StandardCharsets.ISO_8859_1);
            for (int i = body.indexOf("filename=\""); i >= 0; i = body.indexOf("filename=\"", i + 1)) {
                JsonObject f = new JsonObject();
                f.addProperty("id", b.nextId("uploads"));
                f.addProperty("path", "/img/upload" + f.get("id").getAsInt() + ".png");
                b.table("uploads").add(f);
                // The part's bytes, served back under its path.
                int start = body.indexOf("\r\n\r\n", i) + 4;
                b.files.put(f.get("path").getAsString().substring(1),
                        body.substring(start, body.indexOf("\r\n--", start)).getBytes(StandardCharsets.ISO_8859_1));
                ids.add(f.get("id"));
                paths.add(f.get("path"));
            }
            if (ids.size() == 0) {
                throw new Backend.Fail("请选择图片");
            }
            o.add("id", ids);
            o.add("path", paths);
            o.addProperty("domain", "$HOST");
            return o;
        });
        b.route("app/user/editInfo", r -> {
            JsonObject u = user(b, r);
            if (r.opt("nickname", "").trim().isEmpty()) {
                throw new Backend.Fail("昵称不能为空");
            }
            if (!r.opt("head", "").isEmpty()) {
                u.addProperty("head_img", "$HOST" + r.str("head"));
            }
            u.addProperty("nickname", r.str("nickname").trim());
            u.addProperty("sex", r.num("sex"));
            u.addProperty("brithday", r.opt("brithday", ""));
            return new JsonObject();
        });
        b.route("app/user/account", r -> user(b, r).get("money"));
        b.route("app/User/recharge", r -> {
            JsonObject u = user(b, r), o = new JsonObject();
            int type = r.num("type");
            double price = r.dbl("price");
            if (!(price > 0) || type != 1 && type != 2) {
                throw new Backend.Fail("充值金额不正确");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", b.nextId("recharges"));
            c.addProperty("order_sn", String.format("CZ%d%04d", System.currentTimeMillis() / 1000, c.get("id").getAsInt()));
            c.add("uid", u.get("id"));
            c.addProperty("type", type);
            c.addProperty("price", money(price));
            c.addProperty("paid", false);
            c.addProperty("done", false);
            b.table("recharges").add(c);
            String sn = c.get("order_sn").getAsString();
            o.addProperty("order_sn", sn);
            if (type == 1) {
                // The order string has a fixed app id and no sign or sign_type field, so the
                // Alipay SDK would reject it, unlike an order string signed with the merchant's
                // key.
                o.addProperty("orderString", "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + sn
                        + "&total_amount=" + money(price) + "&subject=" + "账户充值");
            } else {
                // The appid and partnerid are fixed values, and the sign is the hex of the JSON
                // text's Java hash code rather than the MD5 or HMAC-SHA256 signature over the
                // parameters that WeChat Pay checks, so WeChat Pay would not accept these
                // parameters.
                JsonObject w = new JsonObject();
                w.addProperty("appid", "wxstandin");
                w.addProperty("partnerid", "1900000109");
                w.addProperty("prepayid", "wx" + sn);
                w.addProperty("package", "Sign=WXPay");
                w.addProperty("noncestr", Integer.toHexString(sn.hashCode()));
                w.addProperty("timestamp", System.currentTimeMillis() / 1000);
                w.addProperty("sign", Integer.toHexString(w.toString().hashCode()));
                o.addProperty("orderString", w.toString());
            }
            return o;
        });
        b.route("app/page/with", r -> {
            JsonObject u = user(b, r);
            String msg = "";
            if (r.fields.containsKey("amount")) {
                try {
                    double amount = r.dbl("amount");
                    if (!(amount > 0) || amount > u.get("money").getAsDouble()) {
                        throw new Backend.Fail("提现金额不正确");
                    }
                    JsonObject w = new JsonObject();
                    w.addProperty("id", b.nextId("withdrawals"));
                    w.add("uid", u.get("id"));
                    w.addProperty("order_sn", String.format("TX%d%04d", System.currentTimeMillis() / 1000, w.get("id").getAsInt()));
                    w.addProperty("price", money(amount));
                    w.addProperty("text", "审核中");
                    w.addProperty("create_time", now());
                    b.table("withdrawals").add(w);
                    book(b, u, 3, -amount, w.get("order_sn").getAsString(), "余额");
                    msg = "提现申请已提交";
                } catch (Backend.Fail f) {
                    msg = f.getMessage();
                }
            }
            return page("提现", "<p>" + msg + "</p><p>可提现余额：￥" + u.get("money").getAsString()
                    + "</p><form method=\"post\" action=\"with\"><input type=\"hidden\" name=\"uid\" value=\""
                    + u.get("id").getAsString() + "\"><input name=\"amount\"><button>提现</button></form>");
        });
        b.route("app/page/rebate.html", r -> {
            StringBuilder s = new StringBuilder();
            for (JsonObject o : mine(b, "bills", user(b, r).get("id").getAsString())) {
                if (o.get("type").getAsInt() == 4) {
                    s.append("<li>").append(o.get("create_time").getAsString()).append(" ")
                            .append(o.get("price").getAsString()).append("</li>");
                }
            }
            return page("返币记录", s.length() == 0 ? "<p>暂无返币记录</p>" : "<ul>" + s + "</ul>");
        });
        b.route("app/page/invite", r -> page("邀请", "<p>" + user(b, r).get("nickname").getAsString() + " 邀请你加入</p>"));
        b.route("app/user/getBillType", r -> {
            user(b, r);
            return b.table("bill_types");
        });
        b.route("app/user/getBillList", r -> {
            int type = r.num("type"), page = r.num("page"), count = r.num("count");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : mine(b, "bills", user(b, r).get("id").getAsString())) {
                if (type == 0 || o.get("type").getAsInt() == type) {
                    rows.add(o);
                }
            }
            rows.sort(Comparator.comparing((JsonObject o) -> o.get("create_time").getAsString()).reversed());
            JsonArray groups = new JsonArray();
            JsonObject g = null;
            for (int i = (page - 1) * count; i >= 0 && i < rows.size() && i < page * count; i++) {
                String t = rows.get(i).get("create_time").getAsString(), month = t.substring(0, 4) + "年" + t.substring(5, 7) + "月";
                if (g == null || !g.get("date").getAsString().equals(month)) {
                    g = new JsonObject();
                    g.addProperty("date", month);
                    g.add("list", new JsonArray());
                    groups.add(g);
                }
                JsonObject row = new JsonObject(), bt = b.find("bill_types", "type", rows.get(i).get("type").getAsString());
                row.add("id", rows.get(i).get("id"));
                row.add("type", bt.get("name"));
                row.add("color", bt.get("color"));
                row.add("price", rows.get(i).get("price"));
                row.addProperty("date", t.substring(5, 10));
                row.addProperty("time", t.substring(11, 16));
                g.getAsJsonArray("list").add(row);
            }
            JsonObject o = new JsonObject();
            o.add("list", groups);
            return o;
        });
        b.route("app/user/billDetail", r -> {
            JsonObject o = b.find("bills", "id", r.str("id")), d = new JsonObject();
            if (o == null || !user(b, r).get("id").getAsString().equals(str(o, "uid"))) {
                throw new Backend.Fail("账单不存在");
            }
            d.add("type", b.find("bill_types", "type", o.get("type").getAsString()).get("name"));
            d.add("price", o.get("price"));
            d.add("user_price", o.get("balance"));
            for (String k : new String[]{"order_sn", "pay_type", "create_time"}) {
                d.add(k, o.get(k));
            }
            return d;
        });
        b.route("app/user/get_with", r -> rows(mine(b, "withdrawals", user(b, r).get("id").getAsString())));
        b.route("app/user/coupon", r -> rows(coupons(b, user(b, r).get("id").getAsString())));
        b.route("app/user/collection", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : mine(b, "favourites", user(b, r).get("id").getAsString())) {
                JsonObject g = b.find("goods", "id", f.get("goods_id").getAsString()), o = new JsonObject();
                if (g != null) {
                    o.add("id", f.get("id"));
                    o.add("goods_id", f.get("goods_id"));
                    for (String k : new String[]{"title", "default_icon", "money", "sales"}) {
                        o.add(k, g.get(k));
                    }
                    out.add(o);
                }
            }
            return out;
        });
        b.route("app/user/delCollection", r -> remove(b, "favourites", "id", r));
        b.route("app/user/followStore", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : mine(b, "follows", user(b, r).get("id").getAsString())) {
                String sid = f.get("store_id").getAsString();
                JsonObject s = b.find("stores", "id", sid), o = new JsonObject();
                if (s != null) {
                    o.addProperty("id", sid);
                    o.add("nickname", s.get("nickname"));
                    o.add("avatar", s.get("avatar"));
                    o.addProperty("follow", String.valueOf(count(b, "follows", "store_id", sid)));
                    long all = 0, fresh = 0;
                    for (JsonElement e : b.table("goods")) {
                        if (sid.equals(str(e, "store_id"))) {
                            all++;
                            fresh += "1".equals(str(e, "is_new")) ? 1 : 0;
                        }
                    }
                    o.addProperty("goods_amount", String.valueOf(all));
                    o.addProperty("new_goods_amount", String.valueOf(fresh));
                    o.addProperty("evaluate", s.has("score") ? s.get("score").getAsString() : "5.0");
                    out.add(o);
                }
            }
            return out;
        });
        b.route("app/user/delFollow", r -> remove(b, "follows", "store_id", r));
        b.route("app/user/share", r -> {
            JsonObject u = user(b, r), o = new JsonObject();
            List<JsonObject> invited = mine(b, "share_users", u.get("id").getAsString());
            o.addProperty("count", invited.size());
            o.addProperty("profit", invited.stream().mapToDouble(x -> x.get("profit").getAsDouble()).sum());
            o.addProperty("url", "$HOST/app/page/invite?uid=" + u.get("id").getAsString());
            return o;
        });
        b.route("app/user/getInviteList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject s : mine(b, "share_users", user(b, r).get("id").getAsString())) {
                JsonObject v = b.find("users", "id", s.get("user_id").getAsString()), o = new JsonObject();
                o.add("id", v.get("id"));
                o.add("head_img", v.get("head_img"));
                o.add("nickname", v.get("nickname"));
                o.add("grade", s.get("grade"));
                o.add("top_profit", s.get("profit"));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("page", 1);
            o.addProperty("total", list.size());
            o.add("list", list);
            return o;
        });
    }

    /** The user named by the request's uid. */
    static JsonObject user(Backend b, Backend.Request r) {
        JsonObject u = b.find("users", "id", r.str("uid"));
        if (u == null) {
            throw new Backend.Fail("请先登录");
        }
        if (!u.has("money")) {
            u.addProperty("money", "0.00");
            u.addProperty("sex", 0);
            u.addProperty("brithday", "");
            u.addProperty("address", "");
        }
        return u;
    }

    /** The rows of the table that belong to the user. */
    static List<JsonObject> mine(Backend b, String table, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table(table)) {
            if (uid.equals(str(e, "uid"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The user's coupons not yet used (status 1 once an order used one). */
    private static List<JsonObject> coupons(Backend b, String uid) {
        List<JsonObject> out = mine(b, "coupons", uid);
        out.removeIf(c -> "1".equals(str(c, "status")));
        return out;
    }

    private static String str(JsonElement e, String field) {
        JsonElement v = e.getAsJsonObject().get(field);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static long count(Backend b, String table, String field, String value) {
        long n = 0;
        for (JsonElement e : b.table(table)) {
            n += value.equals(str(e, field)) ? 1 : 0;
        }
        return n;
    }

    private static JsonArray rows(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** Drops the user's rows whose field is among the request's comma-joined "ids". */
    private static JsonObject remove(Backend b, String table, String field, Backend.Request r) {
        List<String> ids = Arrays.asList(r.str("ids").split(","));
        List<JsonObject> gone = new ArrayList<>();
        for (JsonObject o : mine(b, table, user(b, r).get("id").getAsString())) {
            if (ids.contains(o.get(field).getAsString())) {
                gone.add(o);
            }
        }
        if (gone.isEmpty()) {
            throw new Backend.Fail("记录不存在");
        }
        gone.forEach(b.table(table)::remove);
        return new JsonObject();
    }

    /** Changes the user's balance by the amount and writes the bill for it. */
    static void book(Backend b, JsonObject u, int type, double amount, String orderSn, String payType) {
        u.addProperty("money", money(u.get("money").getAsDouble() + amount));
        JsonObject o = new JsonObject();
        o.addProperty("id", b.nextId("bills"));
        o.add("uid", u.get("id"));
        o.addProperty("type", type);
        o.addProperty("price", String.format("%+.2f", amount));
        o.add("balance", u.get("money"));
        o.addProperty("order_sn", orderSn);
        o.addProperty("pay_type", payType);
        o.addProperty("create_time", now());
        b.table("bills").add(o);
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }
}
