/*
 * Registers mall handlers on the Backend; they read or edit its JSON tables in place and answer
 * with new objects, mostly built by pick(), which copies the named fields. Goods and stores are
 * fetched through goods() and store(), which fail unless the store's module is "shop", and the
 * user through user(), which fails without a known uid. Seckill slots are judged by status()
 * against now(), both in seconds of the day. List routes return page(), which slices the rows by
 * the 1-based "page" and "count" and adds the total. Adding to the cart and the order preview
 * share cartRow(), which matches the user's type-1 row by goods and option names, and bound the
 * amount by the spec's stock, else the goods'.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The backend stand-in's endpoints of the shopping mall: the goods of the "shop" stores ("goods":
 * store_id, cate, stock, recommend, is_new; "attrs" and their "specs" {ids, stock}) by category
 * ("shop_cates" with childs), the banner ("shop_advs"), promotions ("shop_activities" with their
 * goods), the day's seckill slots ("seckill": slots with goods; the time of day is "mall_clock"
 * where the store has one, else the host's), the detail with the store card, claimable coupons
 * ("shop_coupons" of a store_id; a claim writes the user's "coupons"), the comments ("evaluations"
 * of module "shop", by "evaluate_labels"), favourites and follows ("favourites", "follows"), the
 * cart rows ("carts", type 1) and the single-item order preview.
 */
class Mall {

    static void register(Backend b) {
        b.route("shop/index/index", r -> {
            JsonObject o = new JsonObject();
            JsonArray cates = new JsonArray();
            for (JsonElement e : b.table("shop_cates")) {
                cates.add(pick(e.getAsJsonObject(), "id", "name", "icon"));
            }
            JsonObject all = new JsonObject();
            all.addProperty("id", 0);
            all.addProperty("name", "全部分类");
            all.addProperty("icon", "$HOST/img/cate0.png");
            cates.add(all);
            o.add("cates", cates);
            o.add("advs", b.table("shop_advs"));
            JsonArray acts = new JsonArray();
            for (JsonElement e : b.table("shop_activities")) {
                acts.add(pick(e.getAsJsonObject(), "id", "icon", "title", "desc"));
            }
            o.add("activity", acts);
            o.add("enter", b.db.get("enter"));
            // The running slot counts down to its end, else the next one to its start.
            JsonObject ag = new JsonObject(), next = null;
            int now = now(b);
            for (JsonElement e : b.db.getAsJsonObject("seckill").getAsJsonArray("slots")) {
                JsonObject s = e.getAsJsonObject();
                if (status(s, now) == 2 || status(s, now) == 3 && next == null) {
                    next = s;
                    if (status(s, now) == 2) {
                        break;
                    }
                }
            }
            JsonArray goods = new JsonArray();
            if (next != null) {
                for (JsonElement e : next.getAsJsonArray("goods")) {
                    JsonObject x = pick(goods(b, e.getAsJsonObject().get("goods_id").getAsString()), "id", "title", "default_icon", "money");
                    x.add("now_money", e.getAsJsonObject().get("now_money"));
                    goods.add(x);
                }
            }
            ag.addProperty("time_type", next != null && status(next, now) == 2 ? "2" : "1");
            ag.addProperty("time", next == null ? 0 : secs(next.get(status(next, now) == 2 ? "end_time" : "start_time").getAsString()) - now);
            ag.add("goods", goods);
            o.add("activity_goods", ag);
            return o;
        });
        b.route("shop/Index/getAdmissionImg", r -> {
            JsonObject o = new JsonObject();
            o.add("pic", b.db.get("admission_img"));
            return o;
        });
        // The home screen's "guess you like" (.html) and the mall's like list are one list of mall goods.
        Backend.Handler like = r -> {
            String cate = r.opt("cate", "0");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject g : shopGoods(b)) {
                if (cate.equals("0") || cate.equals(str(g, "cate")) || cate.equals(parentCate(b, str(g, "cate")))) {
                    found.add(pick(g, "id", "title", "two_title", "money", "sales", "default_icon"));
                }
            }
            return page(found, r);
        };
        b.route("shop/Goods/getLoveGoodsList", like);
        b.route("shop/Goods/getLoveGoodsList.html", like);
        b.route("shop/goods/cate", r -> b.table("shop_cates"));
        b.route("shop/goods/activity", r -> {
            JsonObject a = b.find("shop_activities", "id", r.str("aid"));
            if (a == null) {
                throw new Backend.Fail("活动不存在");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : a.getAsJsonArray("goods")) {
                JsonObject x = e.getAsJsonObject().deepCopy(), g = goods(b, x.get("goods_id").getAsString());
                x.add("aid", a.get("id"));
                x.add("sid", g.get("store_id"));
                for (String k : new String[]{"title", "sales", "default_icon", "money"}) {
                    x.add(k, g.get(k));
                }
                found.add(x);
            }
            return page(found, r);
        });
        b.route("shop/Seckill/index", r -> {
            JsonObject sk = b.db.getAsJsonObject("seckill"), o = new JsonObject();
            int now = now(b), difference = 0;
            JsonArray list = new JsonArray();
            for (JsonElement e : sk.getAsJsonArray("slots")) {
                JsonObject s = pick(e.getAsJsonObject(), "id", "start_time", "end_time");
                int st = status(e.getAsJsonObject(), now);
                s.addProperty("status", st);
                s.addProperty("h", s.get("start_time").getAsString().substring(0, 2));
                if (difference == 0 && st != 1) {
                    difference = secs(s.get(st == 2 ? "end_time" : "start_time").getAsString()) - now;
                }
                list.add(s);
            }
            o.addProperty("difference", difference);
            o.add("activity", pick(sk, "id", "icon", "desc"));
            o.add("list", list);
            return o;
        });
        b.route("shop/Seckill/getGoodsList", r -> {
            JsonObject slot = null;
            for (JsonElement e : b.db.getAsJsonObject("seckill").getAsJsonArray("slots")) {
                slot = str(e, "id").equals(r.str("aid")) ? e.getAsJsonObject() : slot;
            }
            if (slot == null) {
                throw new Backend.Fail("秒杀场次不存在");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : slot.getAsJsonArray("goods")) {
                JsonObject x = pick(goods(b, str(e, "goods_id")), "id", "title", "money", "default_icon");
                x.add("now_money", e.getAsJsonObject().get("now_money"));
                x.add("stock", e.getAsJsonObject().get("stock"));
                found.add(x);
            }
            JsonObject o = page(found, r), data = new JsonObject();
            // Seconds from now to the time the slot's tab counts to (its end while running, else its start).
            data.addProperty("difference", Math.max(0, secs(r.str("date")) - now(b)));
            data.add("list", o.remove("list"));
            o.add("data", data);
            return o;
        });
        b.route("shop/goods/detail", r -> {
            JsonObject g = goods(b, r.str("id")), s = b.find("stores", "id", str(g, "store_id")), o = new JsonObject();
            String uid = r.opt("uid", "0");
            JsonObject goods = pick(g, "id", "money", "title", "sales", "stock");
            goods.add("uid", s.get("bid"));
            JsonArray icon = new JsonArray();
            icon.add(g.get("default_icon"));
            goods.add("icon", icon);
            goods.addProperty("content", "<p>" + str(g, "title") + " " + str(g, "two_title") + "</p><img src=\"" + str(g, "default_icon") + "\">");
            goods.addProperty("deliver", money(num(s, "freight")));
            goods.addProperty("is_collection", mine(b, "favourites", uid, "goods_id", str(g, "id")) == null ? 0 : 1);
            o.add("goods", goods);
            o.add("store", storeCard(b, s));
            JsonArray coupons = new JsonArray();
            for (JsonElement e : b.table("shop_coupons")) {
                if (str(e, "store_id").equals(str(s, "id")) && mine(b, "coupons", uid, "coupon_id", str(e, "id")) == null) {
                    coupons.add(pick(e.getAsJsonObject(), "id", "money", "price", "start_time", "end_time"));
                }
            }
            o.add("coupon", coupons);
            JsonArray labels = new JsonArray();
            JsonObject all = new JsonObject();
            all.addProperty("id", 0);
            all.addProperty("title", "全部");
            labels.add(all);
            for (JsonElement l : b.table("evaluate_labels")) {
                if (!comments(b, str(g, "id"), str(l, "id")).isEmpty()) {
                    labels.add(pick(l.getAsJsonObject(), "id", "title"));
                }
            }
            o.add("label", labels);
            o.add("attrs", g.has("attrs") ? g.get("attrs") : new JsonArray());
            int count = 0;
            for (JsonElement c : b.table("carts")) {
                count += str(c, "uid").equals(uid) && str(c, "type").equals("1") ? c.getAsJsonObject().get("amount").getAsInt() : 0;
            }
            o.addProperty("cart_number", count);
            return o;
        });
        b.route("shop/goods/checkAttr", r -> {
            JsonObject g = goods(b, r.str("id")), spec = spec(g, r.str("ids")), o = new JsonObject();
            if (spec == null) {
                throw new Backend.Fail("该商品没有规格");
            }
            o.add("goods_id", g.get("id"));
            o.add("ids", spec.get("ids"));
            o.addProperty("name", attrName(g, spec));
            o.add("price", g.get("money"));
            o.add("icon", g.get("default_icon"));
            o.add("stock", spec.get("stock"));
            return o;
        });
        b.route("shop/goods/comment", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : comments(b, r.str("id"), r.opt("label", "0"))) {
                JsonObject u = b.find("users", "id", str(c, "uid")), x = pick(c, "uid", "content", "create_time");
                x.add("nickname", u == null ? null : u.get("nickname"));
                x.add("head_img", u == null ? null : u.get("head_img"));
                x.addProperty("name", lineAttrs(b, c));
                found.add(x);
            }
            found.sort(Comparator.comparing((JsonObject c) -> str(c, "create_time")).reversed());
            return page(found, r);
        });
        b.route("shop/goods/addCart", r -> {
            JsonObject u = user(b, r), g = goods(b, r.str("id")), spec = spec(g, r.opt("ids", ""));
            int amount = r.num("amount");
            JsonObject c = cartRow(b, u, g, spec, amount);
            if (amount < 1 || c.get("amount").getAsInt() + amount > stock(g, spec)) {
                throw new Backend.Fail(amount < 1 ? "购买数量不正确" : "库存不足");
            }
            c.addProperty("amount", c.get("amount").getAsInt() + amount);
            if (!b.table("carts").contains(c)) {
                b.table("carts").add(c);
            }
            JsonObject pick = new JsonObject();
            pick.add("id", c.get("id"));
            pick.addProperty("num", amount);
            pick.addProperty("type", 1);
            return new JsonPrimitive(pick.toString());
        });
        b.route("shop/goods/collection", r -> toggle(b, "favourites", user(b, r), "goods_id", goods(b, r.str("id")).get("id")));
        b.route("shop/goods/followStore", r -> toggle(b, "follows", user(b, r), "store_id", store(b, r.str("id")).get("id")));
        b.route("shop/goods/coupon", r -> {
            JsonObject u = user(b, r), t = b.find("shop_coupons", "id", r.str("id"));
            if (t == null) {
                throw new Backend.Fail("优惠券不存在");
            }
            if (mine(b, "coupons", str(u, "id"), "coupon_id", str(t, "id")) != null) {
                throw new Backend.Fail("您已领取过该优惠券");
            }
            JsonObject s = store(b, str(t, "store_id")), c = new JsonObject();
            c.addProperty("id", b.nextId("coupons"));
            c.add("uid", u.get("id"));
            c.add("bid", s.get("id"));
            c.addProperty("plat_type", "shop");
            c.addProperty("title", str(s, "nickname") + "满" + str(t, "money") + "减" + str(t, "price"));
            c.add("price", t.get("price"));
            c.add("money", t.get("money"));
            c.add("start_date", t.get("start_time"));
            c.add("end_date", t.get("end_time"));
            c.addProperty("useed_plat", "商城");
            c.add("coupon_id", t.get("id"));
            b.table("coupons").add(c);
            return new JsonObject();
        });
        b.route("shop/goods/store", r -> {
            JsonObject s = store(b, r.str("id")), o = new JsonObject();
            o.addProperty("is_follow", mine(b, "follows", r.opt("uid", "0"), "store_id", str(s, "id")) == null ? 0 : 1);
            o.add("advs", s.has("advs") ? s.get("advs") : new JsonArray());
            return o;
        });
        b.route("shop/goods/getStoreGoods", r -> {
            String sid = str(store(b, r.str("id")), "id");
            boolean recommend = r.opt("recommend", "0").equals("1");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject g : shopGoods(b)) {
                if (sid.equals(str(g, "store_id")) && (!recommend || num(g, "recommend") == 1)) {
                    found.add(pick(g, "id", "title", "money", "sales", "default_icon"));
                }
            }
            return page(found, r);
        });
        b.route("shop/goods/checkOrder", r -> {
            JsonObject u = user(b, r), g = goods(b, r.str("id")), spec = spec(g, r.opt("ids", ""));
            check(g, spec, r.num("amount"));
            JsonObject o = new JsonObject();
            o.addProperty("uid", str(u, "id"));
            o.addProperty("id", str(g, "id"));
            o.addProperty("ids", spec == null ? "," : "," + str(spec, "ids") + ",");
            o.addProperty("amount", r.str("amount"));
            return o;
        });
        b.route("shop/order/ready", r -> {
            JsonObject u = user(b, r), g = goods(b, r.str("id")), spec = spec(g, r.opt("ids", ""));
            int amount = r.num("amount");
            check(g, spec, amount);
            JsonObject s = store(b, str(g, "store_id")), o = new JsonObject(), c = cartRow(b, u, g, spec, amount);
            if (!b.table("carts").contains(c)) {
                c.addProperty("amount", amount);
                b.table("carts").add(c);
            }
            JsonObject a = null, address = new JsonObject();
            for (JsonElement e : b.table("addresses")) {
                if (str(e, "uid").equals(str(u, "id")) && (a == null || num(e.getAsJsonObject(), "is_default") == 1)) {
                    a = e.getAsJsonObject();
                }
            }
            if (a != null) {
                address = pick(a, "id", "uid", "nickname", "mobile");
                address.addProperty("address", str(a, "city") + str(a, "district"));
            }
            o.add("address", address);
            o.add("store", pick(s, "id", "nickname"));
            JsonObject goods = pick(g, "id", "title", "money", "default_icon");
            goods.add("uid", s.get("bid"));
            goods.addProperty("name", attrName(g, spec));
            goods.addProperty("ids", spec == null ? "" : str(spec, "ids"));
            goods.addProperty("amount", String.valueOf(amount));
            goods.addProperty("deliver", num(s, "freight"));
            o.add("goods", goods);
            JsonObject cart = new JsonObject();
            cart.add("id", c.get("id"));
            cart.addProperty("num", amount);
            cart.addProperty("type", 1);
            o.add("cart", cart);
            JsonArray coupons = new JsonArray();
            for (JsonElement e : b.table("coupons")) {
                JsonObject x = e.getAsJsonObject();
                if (str(x, "uid").equals(str(u, "id")) && str(s, "id").equals(str(x, "bid")) && num(x, "status") == 0
                        && num(x, "money") <= num(g, "money") * amount) {
                    JsonObject y = pick(x, "id", "money", "price");
                    y.add("start_time", x.get("start_date"));
                    y.add("end_time", x.get("end_date"));
                    coupons.add(y);
                }
            }
            o.add("coupon", coupons);
            return o;
        });
    }

    /** The mall goods of the id. */
    private static JsonObject goods(Backend b, String id) {
        JsonObject g = b.find("goods", "id", id);
        if (g == null || !"shop".equals(str(b.find("stores", "id", str(g, "store_id")), "module"))) {
            throw new Backend.Fail("商品不存在");
        }
        return g;
    }

    private static List<JsonObject> shopGoods(Backend b) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table("goods")) {
            JsonObject s = b.find("stores", "id", str(e, "store_id"));
            if (s != null && "shop".equals(str(s, "module"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject store(Backend b, String id) {
        JsonObject s = b.find("stores", "id", id);
        if (s == null || !"shop".equals(str(s, "module"))) {
            throw new Backend.Fail("店铺不存在");
        }
        return s;
    }

    private static JsonObject user(Backend b, Backend.Request r) {
        JsonObject u = b.find("users", "id", r.opt("uid", ""));
        if (u == null) {
            throw new Backend.Fail("请先登录");
        }
        return u;
    }

    /** The store card of the goods detail: counts of goods, new goods and followers. */
    private static JsonObject storeCard(Backend b, JsonObject s) {
        JsonObject o = pick(s, "id", "nickname", "avatar");
        o.add("uid", s.get("bid"));
        o.add("plat_nickname", s.get("nickname"));
        int all = 0, fresh = 0, follow = 0;
        for (JsonObject g : shopGoods(b)) {
            all += str(g, "store_id").equals(str(s, "id")) ? 1 : 0;
            fresh += str(g, "store_id").equals(str(s, "id")) && num(g, "is_new") == 1 ? 1 : 0;
        }
        for (JsonElement f : b.table("follows")) {
            follow += str(f, "store_id").equals(str(s, "id")) ? 1 : 0;
        }
        o.addProperty("goods_amount", String.valueOf(all));
        o.addProperty("new_goods_amount", String.valueOf(fresh));
        o.addProperty("follow", String.valueOf(follow));
        o.addProperty("evaluate", s.has("score") ? str(s, "score") : "5.0");
        return o;
    }

    /** The spec of the chosen option ids ("12,30" or ",12,30,"), null for goods without attributes. */
    private static JsonObject spec(JsonObject g, String ids) {
        if (!g.has("attrs") || g.getAsJsonArray("attrs").size() == 0) {
            return null;
        }
        String want = String.join(",", Arrays.stream(ids.split(",")).filter(x -> !x.trim().isEmpty()).toArray(String[]::new));
        for (JsonElement e : g.getAsJsonArray("specs")) {
            if (str(e, "ids").equals(want)) {
                return e.getAsJsonObject();
            }
        }
        throw new Backend.Fail("请选择商品规格");
    }

    /** The option names of the spec, as "500ml 黑色"; "" without one. */
    private static String attrName(JsonObject g, JsonObject spec) {
        List<String> names = new ArrayList<>();
        for (String id : spec == null ? new String[0] : str(spec, "ids").split(",")) {
            for (JsonElement a : g.getAsJsonArray("attrs")) {
                for (JsonElement o : a.getAsJsonObject().getAsJsonArray("list")) {
                    if (str(o, "id").equals(id)) {
                        names.add(str(o, "name"));
                    }
                }
            }
        }
        return String.join(" ", names);
    }

    private static int stock(JsonObject g, JsonObject spec) {
        return (int) num(spec != null ? spec : g, "stock");
    }

    private static void check(JsonObject g, JsonObject spec, int amount) {
        if (amount < 1) {
            throw new Backend.Fail("购买数量不正确");
        }
        if (amount > stock(g, spec)) {
            throw new Backend.Fail("库存不足");
        }
    }

    /** The user's mall cart row of the goods and spec, or a new one (not yet in the table) with amount 0. */
    private static JsonObject cartRow(Backend b, JsonObject u, JsonObject g, JsonObject spec, int amount) {
        String name = attrName(g, spec);
        for (JsonElement e : b.table("carts")) {
            if (str(e, "uid").equals(str(u, "id")) && str(e, "type").equals("1") && str(e, "goods_id").equals(str(g, "id"))
                    && name.equals(e.getAsJsonObject().has("attr_name") ? str(e, "attr_name") : "")) {
                return e.getAsJsonObject();
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", b.nextId("carts"));
        c.add("uid", u.get("id"));
        c.addProperty("type", 1);
        c.add("store_id", g.get("store_id"));
        c.add("goods_id", g.get("id"));
        c.addProperty("amount", 0);
        c.addProperty("attr_name", name);
        return c;
    }

    /** Adds the user's row of the value, or drops it where there is one. */
    private static JsonObject toggle(Backend b, String table, JsonObject u, String field, JsonElement value) {
        JsonObject row = mine(b, table, str(u, "id"), field, value.getAsString());
        if (row != null) {
            b.table(table).remove(row);
        } else {
            row = new JsonObject();
            row.addProperty("id", b.nextId(table));
            row.add("uid", u.get("id"));
            row.add(field, value);
            b.table(table).add(row);
        }
        return new JsonObject();
    }

    /** The user's row of the table whose field has the value, or null. */
    private static JsonObject mine(Backend b, String table, String uid, String field, String value) {
        for (JsonElement e : b.table(table)) {
            if (uid.equals(str(e, "uid")) && value.equals(str(e, field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The comments on the goods, of the label (0: all). */
    private static List<JsonObject> comments(Backend b, String goodsId, String label) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table("evaluations")) {
            if ("shop".equals(str(e, "module")) && goodsId.equals(str(e, "goods_id")) && (label.equals("0") || label.equals(str(e, "label")))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The spec bought in the commented order line. */
    private static String lineAttrs(Backend b, JsonObject c) {
        JsonObject o = b.find("orders", "id", String.valueOf(str(c, "order_id")));
        for (JsonElement e : o == null ? new JsonArray() : o.getAsJsonArray("child_goods")) {
            if (String.valueOf(str(e, "id")).equals(str(c, "line_id"))) {
                return str(e, "attrs");
            }
        }
        return "";
    }

    private static String parentCate(Backend b, String cate) {
        for (JsonElement e : b.table("shop_cates")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("childs")) {
                if (str(c, "id").equals(cate)) {
                    return str(e, "id");
                }
            }
        }
        return null;
    }

    /** 1 ended, 2 running, 3 not started, at the second of the day. */
    private static int status(JsonObject slot, int now) {
        return now >= secs(str(slot, "end_time")) ? 1 : now >= secs(str(slot, "start_time")) ? 2 : 3;
    }

    /** The second of the day now. */
    private static int now(Backend b) {
        return b.db.has("mall_clock") ? secs(b.db.get("mall_clock").getAsString()) : LocalTime.now().toSecondOfDay();
    }

    /** "HH:mm" or "HH:mm:ss" as the second of the day. */
    private static int secs(String time) {
        return LocalTime.parse(time.length() == 5 ? time + ":00" : time).toSecondOfDay();
    }

    /** The asked page of the rows ("page", "count"), with the page number and the total. */
    private static JsonObject page(List<JsonObject> all, Backend.Request r) {
        int page = r.num("page"), count = r.num("count");
        JsonArray list = new JsonArray();
        all.subList(Math.min(all.size(), Math.max(0, page - 1) * count), Math.min(all.size(), Math.max(0, page * count))).forEach(list::add);
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.addProperty("page", page);
        o.add("list", list);
        return o;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.add(k, from.get(k));
        }
        return o;
    }

    private static String str(JsonElement e, String field) {
        JsonElement v = e == null ? null : e.getAsJsonObject().get(field);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static double num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0;
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }
}
