package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The backend stand-in's endpoints of the cart, the cart order and paying it: cart rows ("carts":
 * uid, type 1=mall 2=food 3=supermarket, store_id, goods_id, amount) over "goods" and "stores";
 * the confirm summary with the default address ("addresses") and the user's unused coupons of each
 * store ("coupons" with a bid); orders ("orders", one per store, sharing a pay_sn), paid from the
 * balance (users' money and pay_password) or by Alipay/WeChat, which only answer unpaid.
 */
class Cart {

    private static final String[] PLAT = {"", "shop", "food", "supermaket"};
    private static final String[] MODULE = {"", "shop", "food", "supermarket"};

    static void register(Backend b) {
        b.route("app/cart/getCartList", r -> {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject c : Member.mine(b, "carts", r.str("uid"))) {
                JsonObject s = store(b, c), g = goods(b, c);
                JsonObject group = groups.get(c.get("type") + "-" + s.get("id"));
                if (group == null) {
                    group = new JsonObject();
                    // The cart opens a restaurant (type 2) by its bid, the other stores by their id.
                    group.add("id", s.get(c.get("type").getAsInt() == 2 ? "bid" : "id"));
                    group.add("type", c.get("type"));
                    group.add("store_name", s.get("name"));
                    group.addProperty("min_price", num(s, "min_price"));
                    group.add("list", new JsonArray());
                    groups.put(c.get("type") + "-" + s.get("id"), group);
                }
                JsonObject item = new JsonObject();
                for (String k : new String[]{"id", "goods_id", "amount", "attr_name", "type"}) {
                    item.add(k, c.get(k));
                }
                item.add("goods_name", g.get("title"));
                item.add("goods_img", g.get("default_icon"));
                item.add("money", g.get("money"));
                item.addProperty("fee_num", num(g, "fee_num"));
                item.addProperty("goods_price_limited", num(g, "goods_price_limited"));
                // Box fees go per unit (1) or by blocks (2); goods without a box (fee_type 0) count 0 per unit.
                int feeType = (int) num(g, "fee_type");
                item.addProperty("fee_type", feeType == 2 ? 2 : 1);
                item.addProperty("lunch_fee", feeType == 0 ? 0 : num(g, "lunch_fee"));
                item.addProperty("is_lunch", feeType != 0 && num(g, "lunch_fee") > 0 ? 1 : 0);
                group.getAsJsonArray("list").add(item);
            }
            JsonArray out = new JsonArray();
            groups.values().forEach(out::add);
            return out;
        });
        b.route("app/cart/operateCart", r -> {
            JsonObject c = cartRow(b, r.str("uid"), r.str("id"));
            int amount = c.get("amount").getAsInt() + (r.num("mode") == 1 ? 1 : -1);
            if (amount < 1) {
                throw new Backend.Fail("商品数量最低为1");
            }
            c.addProperty("amount", amount);
            return new JsonObject();
        });
        b.route("app/cart/delCartGoods", r -> {
            b.table("carts").remove(cartRow(b, r.str("uid"), r.str("id")));
            return new JsonObject();
        });
        b.route("app/cart/sure", r -> {
            String uid = r.str("uid");
            JsonObject o = new JsonObject();
            JsonArray list = new JsonArray();
            double total = 0;
            for (JsonObject group : confirm(b, uid, r.str("data")).values()) {
                total += group.getAsJsonObject("store").get("total_price").getAsDouble();
                list.add(group);
            }
            o.add("list", list);
            o.add("coupon", new JsonArray());
            JsonObject a = address(b, uid), address = new JsonObject();
            if (a != null) {
                address.add("id", a.get("id"));
                address.add("uid", a.get("uid"));
                address.add("nickname", a.get("nickname"));
                address.add("mobile", a.get("mobile"));
                address.addProperty("address", a.get("city").getAsString() + a.get("district").getAsString());
            }
            o.add("address", address);
            o.addProperty("total_price", round(total));
            return o;
        });
        b.route("app/Page/checkcartorder", r -> {
            String uid = r.str("uid");
            Map<String, JsonObject> groups = confirm(b, uid, r.str("data"));
            JsonObject a = address(b, uid);
            if (a == null) {
                throw new Backend.Fail("请先添加收货地址");
            }
            Map<Integer, JsonObject> coupons = new LinkedHashMap<>();
            if (!r.opt("coupon", "").isEmpty()) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(r.str("coupon")).getAsJsonObject().entrySet()) {
                    for (JsonElement c : e.getValue().getAsJsonArray()) {
                        coupons.put(c.getAsJsonObject().get("bid").getAsInt(), userCoupon(b, uid, c.getAsJsonObject().get("coupon_id").getAsString()));
                    }
                }
            } else if (!r.opt("coupon_id", "0").equals("0")) {
                JsonObject uc = userCoupon(b, uid, r.str("coupon_id"));
                coupons.put(uc.get("bid").getAsInt(), uc);
            }
            JsonObject remarks = r.opt("order_remarks", "").isEmpty() ? new JsonObject()
                    : new JsonParser().parse(r.str("order_remarks")).getAsJsonObject();
            for (Map.Entry<Integer, JsonObject> e : coupons.entrySet()) {
                JsonObject c = e.getValue(), s = null;
                for (JsonObject group : groups.values()) {
                    s = group.getAsJsonObject("store").get("id").getAsInt() == e.getKey() ? group.getAsJsonObject("store") : s;
                }
                if (s == null || c.get("bid").getAsInt() != e.getKey() || c.get("money").getAsDouble() > s.get("total_price").getAsDouble()) {
                    throw new Backend.Fail("优惠券不可用");
                }
            }
            String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            String stamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
            String paySn = "P" + stamp + b.nextId("orders");
            for (JsonObject group : groups.values()) {
                JsonObject s = group.getAsJsonObject("store");
                JsonObject uc = coupons.get(s.get("id").getAsInt());
                double off = uc == null ? 0 : uc.get("price").getAsDouble();
                JsonObject o = new JsonObject();
                int id = b.nextId("orders");
                o.addProperty("id", id);
                o.addProperty("order_sn", stamp + String.format("%04d", id));
                o.addProperty("pay_sn", paySn);
                o.addProperty("uid", Integer.parseInt(uid));
                o.addProperty("module", MODULE[group.get("type").getAsInt()]);
                o.add("sid", s.get("id"));
                o.add("store_name", s.get("nickname"));
                o.addProperty("status", 0);
                o.addProperty("pay_status", 0);
                JsonArray goods = new JsonArray();
                int count = 0;
                for (JsonElement e : group.getAsJsonArray("goods")) {
                    JsonObject g = e.getAsJsonObject(), item = new JsonObject();
                    item.add("goods_id", g.getAsJsonObject("goods").get("id"));
                    item.add("title", g.getAsJsonObject("goods").get("title"));
                    item.add("attrs", g.get("attr_name"));
                    item.add("default_icon", g.getAsJsonObject("goods").get("default_icon"));
                    item.add("price", g.getAsJsonObject("goods").get("money"));
                    item.addProperty("amount", g.get("num").getAsInt());
                    item.addProperty("order_id", id);
                    count += g.get("num").getAsInt();
                    goods.add(item);
                    JsonObject row = b.find("carts", "id", g.get("id").getAsString());
                    row.addProperty("amount", row.get("amount").getAsInt() - g.get("num").getAsInt());
                    if (row.get("amount").getAsInt() <= 0) {
                        b.table("carts").remove(row);
                    }
                }
                o.add("child_goods", goods);
                o.addProperty("total_amount", count);
                o.addProperty("goods_price", Member.money(s.get("total_goods_price").getAsDouble()));
                o.addProperty("freight", Member.money(s.get("freight").getAsDouble()));
                o.addProperty("lunch_fee", Member.money(s.get("total_lunch").getAsDouble()));
                o.addProperty("coupon", Member.money(off));
                o.addProperty("money", Member.money(s.get("total_price").getAsDouble() - off));
                JsonElement remark = remarks.has(s.get("plat_type").getAsString())
                        ? remarks.getAsJsonObject(s.get("plat_type").getAsString()).get(s.get("id").getAsString()) : null;
                o.add("remarks", remark == null ? JsonNull.INSTANCE : remark);
                o.add("address", a.deepCopy());
                o.addProperty("add_time", now);
                if (uc != null) {
                    uc.addProperty("status", 1);
                    uc.addProperty("order_sn", o.get("order_sn").getAsString());
                }
                b.table("orders").add(o);
            }
            JsonObject out = new JsonObject();
            out.addProperty("order_sn", paySn);
            return out;
        });
        b.route("app/user/pay", r -> {
            String uid = r.str("uid"), sn = r.str("order_sn");
            JsonArray orders = unpaid(b, uid, sn);
            double total = 0;
            for (JsonElement o : orders) {
                total += o.getAsJsonObject().get("money").getAsDouble();
            }
            JsonObject out = new JsonObject();
            out.addProperty("order_sn", sn);
            switch (r.str("type")) {
                case "1":
                    // Alipay's app payment takes an orderString that the merchant's server signs,
                    // with sign and sign_type among its fields; this one has no signature and a
                    // fixed app_id, and carries only the order number and the total, so the app
                    // has a string to pass on.
                    out.addProperty("orderString", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8"
                            + "&biz_content={\"out_trade_no\":\"" + sn + "\",\"total_amount\":\"" + Member.money(total) + "\"}");
                    return out;
                case "2":
                    JsonObject w = new JsonObject();
                    w.addProperty("appid", "wx0000000000000000");
                    w.addProperty("partnerid", "1900000000");
                    w.addProperty("prepayid", "wx" + sn);
                    w.addProperty("package", "Sign=WXPay");
                    w.addProperty("noncestr", Integer.toHexString(sn.hashCode()));
                    w.addProperty("timestamp", System.currentTimeMillis() / 1000);
                    // WeChat Pay's app request gets its prepayid from WeChat's own order call and
                    // its sign from a digest of the fields made with the merchant's key; here
                    // prepayid is built from the order number and sign is only the hex of
                    // String.hashCode over the number and the total.
                    w.addProperty("sign", Integer.toHexString((sn + total).hashCode()).toUpperCase());
                    out.addProperty("orderString", w.toString());
                    return out;
                case "3":
                    JsonObject u = Member.user(b, r);
                    if (!u.has("pay_password") || u.get("pay_password").getAsString().isEmpty()) {
                        throw new Backend.Fail("请先设置支付密码");
                    }
                    if (!u.get("pay_password").getAsString().equals(r.opt("pwd", ""))) {
                        throw new Backend.Fail("支付密码错误");
                    }
                    if (u.get("money").getAsDouble() < total - 1e-6) {
                        throw new Backend.Fail("余额不足");
                    }
                    Member.book(b, u, 2, -total, sn, "余额");
                    paid(orders, 3);
                    out.addProperty("orderString", "");
                    return out;
                default:
                    throw new Backend.Fail("不支持的支付方式");
            }
        });
        // Shared with the recharges (Member): an order's payment is confirmed once the provider marked it
        // paid; a recharge the provider marked paid is credited once.
        b.route("app/publics/payNotify", r -> {
            JsonObject u = Member.user(b, r), c = b.find("recharges", "order_sn", r.str("order_sn"));
            JsonArray orders = new JsonArray();
            for (JsonObject o : Member.mine(b, "orders", u.get("id").getAsString())) {
                if (sn(o, "order_sn", r) || sn(o, "pay_sn", r)) {
                    orders.add(o);
                }
            }
            if (orders.size() == 0 && (c == null || !u.get("id").getAsString().equals(c.get("uid").getAsString()))) {
                throw new Backend.Fail("订单不存在");
            }
            for (JsonElement o : orders) {
                if (o.getAsJsonObject().get("pay_status").getAsInt() != 1) {
                    throw new Backend.Fail("订单未支付");
                }
            }
            if (orders.size() == 0 && !c.get("paid").getAsBoolean()) {
                throw new Backend.Fail("订单未支付");
            }
            if (orders.size() == 0 && !c.get("done").getAsBoolean()) {
                c.addProperty("done", true);
                Member.book(b, u, 1, c.get("price").getAsDouble(), c.get("order_sn").getAsString(),
                        c.get("type").getAsInt() == 1 ? "支付宝" : "微信");
            }
            return new JsonObject();
        });
    }

    /** Marks the orders paid by the pay type (1 Alipay, 2 WeChat, 3 balance). */
    static void paid(JsonArray orders, int payType) {
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("status", 1);
            o.addProperty("pay_status", 1);
            o.addProperty("pay_type", payType);
            o.addProperty("pay_time", now);
        }
    }

    /** The store groups of the chosen cart rows ([{id, num, type}]) as ShoppingCartConfirm lists them. */
    private static Map<String, JsonObject> confirm(Backend b, String uid, String data) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        JsonArray chosen = new JsonParser().parse(data).getAsJsonArray();
        if (chosen.size() == 0) {
            throw new Backend.Fail("请至少选择一个商品");
        }
        for (JsonElement e : chosen) {
            JsonObject pick = e.getAsJsonObject(), c = cartRow(b, uid, pick.get("id").getAsString());
            int num = pick.get("num").getAsInt(), type = c.get("type").getAsInt();
            JsonObject s = store(b, c), g = goods(b, c);
            JsonObject group = groups.get(type + "-" + s.get("id"));
            if (group == null) {
                group = new JsonObject();
                group.addProperty("type", type);
                group.add("goods", new JsonArray());
                JsonObject st = new JsonObject();
                st.add("id", s.get("id"));
                st.add("nickname", s.get("name"));
                st.addProperty("plat_type", PLAT[type]);
                st.addProperty("freight", num(s, "freight"));
                st.addProperty("amount", 0);
                st.addProperty("total_goods_price", 0);
                st.addProperty("total_lunch", 0);
                JsonArray use = new JsonArray();
                for (JsonObject cp : Member.mine(b, "coupons", uid)) {
                    if (!used(cp) && cp.has("bid") && cp.get("bid").getAsString().equals(s.get("id").getAsString())) {
                        JsonObject coupon = cp.deepCopy();
                        coupon.add("coupon_id", cp.get("id"));
                        use.add(coupon);
                    }
                }
                st.add("use_coupon", use);
                group.add("store", st);
                groups.put(type + "-" + s.get("id"), group);
            }
            JsonObject st = group.getAsJsonObject("store"), item = new JsonObject(), good = new JsonObject();
            for (String k : new String[]{"id", "title", "default_icon", "money"}) {
                good.add(k, g.get(k));
            }
            good.add("name", g.get("title"));
            good.addProperty("lunch_fee", num(g, "lunch_fee"));
            item.add("goods", good);
            item.addProperty("id", c.get("id").getAsString());
            item.addProperty("num", String.valueOf(num));
            item.addProperty("type", type);
            item.add("attr_name", c.get("attr_name"));
            group.getAsJsonArray("goods").add(item);
            double lunch = 0;
            if (type != 1 && num(g, "fee_type") == 1) {
                lunch = num(g, "lunch_fee") * num;
            } else if (type != 1 && num(g, "fee_type") == 2) {
                lunch = num(g, "lunch_fee") * (num(g, "fee_num") == 0 ? 1 : Math.ceil(num / num(g, "fee_num")));
            }
            st.addProperty("amount", st.get("amount").getAsInt() + num);
            st.addProperty("total_goods_price", round(st.get("total_goods_price").getAsDouble() + g.get("money").getAsDouble() * num));
            st.addProperty("total_lunch", round(st.get("total_lunch").getAsDouble() + lunch));
        }
        for (JsonObject group : groups.values()) {
            JsonObject st = group.getAsJsonObject("store");
            st.addProperty("total_price", round(st.get("total_goods_price").getAsDouble()
                    + st.get("total_lunch").getAsDouble() + st.get("freight").getAsDouble()));
        }
        return groups;
    }

    /** The user's unpaid orders of a checkout (pay_sn) or a single order (order_sn). */
    private static JsonArray unpaid(Backend b, String uid, String sn) {
        JsonArray out = new JsonArray();
        for (JsonObject o : Member.mine(b, "orders", uid)) {
            if ((o.get("order_sn").getAsString().equals(sn) || o.has("pay_sn") && o.get("pay_sn").getAsString().equals(sn))
                    && o.get("pay_status").getAsInt() == 0) {
                out.add(o);
            }
        }
        if (out.size() == 0) {
            throw new Backend.Fail("订单不存在或已支付");
        }
        return out;
    }

    private static boolean sn(JsonObject o, String field, Backend.Request r) {
        return o.has(field) && o.get(field).getAsString().equals(r.str("order_sn"));
    }

    private static boolean used(JsonObject coupon) {
        return coupon.has("status") && coupon.get("status").getAsInt() == 1;
    }

    private static JsonObject cartRow(Backend b, String uid, String id) {
        JsonObject c = b.find("carts", "id", id);
        if (c == null || !c.get("uid").getAsString().equals(uid)) {
            throw new Backend.Fail("购物车中没有该商品");
        }
        return c;
    }

    private static JsonObject userCoupon(Backend b, String uid, String id) {
        JsonObject uc = b.find("coupons", "id", id);
        if (uc == null || !uc.get("uid").getAsString().equals(uid) || used(uc) || !uc.has("bid")) {
            throw new Backend.Fail("优惠券不可用");
        }
        return uc;
    }

    /** The address the user last chose for an order (last_check), else the default one, else the first, else null. */
    private static JsonObject address(Backend b, String uid) {
        JsonObject pick = null;
        for (JsonObject a : Member.mine(b, "addresses", uid)) {
            if (num(a, "last_check") == 1) {
                return a;
            }
            pick = pick == null || num(a, "is_default") == 1 && num(pick, "is_default") != 1 ? a : pick;
        }
        return pick;
    }

    private static JsonObject store(Backend b, JsonObject cart) {
        return b.find("stores", "id", cart.get("store_id").getAsString());
    }

    private static JsonObject goods(Backend b, JsonObject cart) {
        return b.find("goods", "id", cart.get("goods_id").getAsString());
    }

    /** A number field of a row, 0 where the row has none. */
    private static double num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
