package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's endpoints of food delivery: categories ("food_categories", a restaurant's
 * "cates") and ads ("food_advs"); the restaurants near a point ("stores" of module food; the app
 * names a restaurant by its bid); their menus ("market_menus" by store id) over their dishes ("goods"
 * with a menu_id; a limited-time deal has a limited_num left and an old_price); the user's food cart
 * (rows of "carts" with type 2), which the cart order (Cart's app/Page/checkcartorder) turns into an
 * order; the comments on a restaurant (food "evaluations" of goods 0, with b_rate and d_rate, tied to
 * it by their order's sid) and on its dishes. Lists, comments and pages share Market's helpers.
 */
class Food {

    static void register(Backend b) {
        b.route("food/Index/getAdmissionImg", r -> {
            JsonObject o = new JsonObject();
            o.add("pic", b.db.get("admission_img"));
            return o;
        });
        b.route("food/index/index", r -> {
            JsonObject o = new JsonObject();
            JsonArray hq = new JsonArray(), re = new JsonArray();
            for (JsonElement e : Home.near(b.table("stores"), "food", r.dbl("lat"), r.dbl("lng"))) {
                JsonObject s = e.getAsJsonObject(), row = listRow(b, s);
                if (Market.num(s, "is_hq") == 1) {
                    hq.add(row);
                }
                if (Market.num(s, "is_recommend") == 1) {
                    re.add(row);
                }
            }
            o.add("advs", b.db.get("food_advs"));
            o.add("category", b.table("food_categories"));
            o.add("business_hq", hq);
            o.add("business_re", re);
            return o;
        });
        // Sort 0 综合 (as listed), 1 销量最高, 2 距离最近, 3 评分最高.
        b.route("food/food/getBusinessList", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject s : near(b, r)) {
                JsonObject row = listRow(b, s);
                row.add("range", s.get("distance_text"));
                row.add("distance", s.get("distance"));
                found.add(row);
            }
            String[] keys = {"id", "month_order", "distance", "b_rate"};
            Comparator<JsonObject> by = Comparator.comparingDouble(o -> o.get(keys[r.num("sort") % 4]).getAsDouble());
            found.sort(r.num("sort") % 2 == 1 ? by.reversed() : by);
            return Market.page(found, r, "count");
        });
        b.route("food/food/getBestFood", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject s : near(b, r)) {
                for (JsonObject g : dishes(b, s)) {
                    JsonObject o = dishRow(b, s, g);
                    o.add("id", g.get("id"));
                    o.add("name", g.get("title"));
                    o.add("price", g.get("money"));
                    o.add("old_price", g.get("old_price"));
                    o.add("month_num", g.get("sales"));
                    o.addProperty("praise_rate", praise(b, g));
                    found.add(o);
                }
            }
            found.sort(Comparator.comparingInt((JsonObject o) -> o.get("month_num").getAsInt()).reversed());
            return Market.page(found, r, "total");
        });
        b.route("food/food/getLimitedFood", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject s : Market.rows(b, "stores", "module", "food")) {
                for (JsonObject g : dishes(b, s)) {
                    if (g.has("limited_num")) {
                        JsonObject o = dishRow(b, s, g);
                        o.add("goods_id", g.get("id"));
                        o.add("name", g.get("title"));
                        o.add("limited_price", g.get("money"));
                        o.add("price", g.get("old_price"));
                        o.add("now_num", g.get("limited_num"));
                        found.add(o);
                    }
                }
            }
            return Market.page(found, r, "total");
        });
        b.route("food/Business/index.html", r -> {
            JsonObject s = restaurant(b, r.str("bid")), o = new JsonObject(), business = listRow(b, s);
            double[] rates = rates(b, s);
            business.add("position", s.get("address"));
            business.addProperty("d_rate", rates[1]);
            business.addProperty("lunch_fee", 0);
            business.addProperty("comment_num", comments(b, s, "0").size());
            business.addProperty("is_recommend", (int) Market.num(s, "is_recommend"));
            JsonArray cates = new JsonArray(), goods = new JsonArray();
            for (JsonObject m : Market.rows(b, "market_menus", "bid", s.get("id").getAsString())) {
                JsonObject c = new JsonObject();
                c.add("id", m.get("id"));
                c.add("title", m.get("name"));
                c.add("sort", m.get("sort"));
                c.add("bid", s.get("bid"));
                cates.add(c);
            }
            int num = 0;
            for (JsonObject g : dishes(b, s)) {
                JsonObject d = new JsonObject(), c = cartRow(b, r.opt("uid", ""), s, g.get("id").getAsString());
                List<JsonObject> all = comments(b, null, g.get("id").getAsString());
                d.add("id", g.get("id"));
                d.add("bid", s.get("bid"));
                d.add("name", g.get("title"));
                d.add("price", g.get("money"));
                d.addProperty("old_price", g.has("old_price") ? g.get("old_price").getAsString() : "0");
                d.add("pic", g.get("default_icon"));
                d.add("month_num", g.get("sales"));
                d.add("category", g.get("menu_id"));
                d.addProperty("fee_type", (int) Market.num(g, "fee_type"));
                d.addProperty("fee_num", (int) Market.num(g, "fee_num"));
                d.addProperty("lunch_fee", Market.money(Market.num(g, "lunch_fee")));
                d.addProperty("limited", g.has("limited_num") ? g.get("limited_num").getAsString() : "");
                d.addProperty("praise_rate", praise(b, g));
                d.addProperty("comment_num", all.size());
                d.addProperty("status", 1);
                d.addProperty("num", c == null ? 0 : c.get("amount").getAsInt());
                num += c == null ? 0 : c.get("amount").getAsInt();
                goods.add(d);
            }
            o.addProperty("cart_num", "" + num);
            o.addProperty("cart_price", Market.money(cartPrice(b, r.opt("uid", ""), s)));
            o.add("business", business);
            o.add("cates", cates);
            o.add("goods", goods);
            return o;
        });
        b.route("food/Business/addCart.html", r -> {
            Member.user(b, r);
            JsonObject s = restaurant(b, r.str("bid")), g = dish(b, s, r.str("goods_id")), c = cartRow(b, r.str("uid"), s, r.str("goods_id"));
            if (g.has("limited_num") && (c == null ? 0 : c.get("amount").getAsInt()) >= g.get("limited_num").getAsInt()) {
                throw new Backend.Fail("已抢光");
            }
            if (c == null) {
                c = new JsonObject();
                c.addProperty("id", b.nextId("carts"));
                c.addProperty("uid", Integer.parseInt(r.str("uid")));
                c.addProperty("type", 2);
                c.add("store_id", s.get("id"));
                c.add("goods_id", g.get("id"));
                c.addProperty("amount", 0);
                c.addProperty("attr_name", "");
                b.table("carts").add(c);
            }
            c.addProperty("amount", c.get("amount").getAsInt() + 1);
            return price(b, r.str("uid"), s);
        });
        b.route("food/Business/reduceCart.html", r -> {
            Member.user(b, r);
            JsonObject s = restaurant(b, r.str("bid")), c = cartRow(b, r.str("uid"), s, r.str("goods_id"));
            if (c == null) {
                throw new Backend.Fail("购物车中没有该商品");
            }
            c.addProperty("amount", c.get("amount").getAsInt() - 1);
            if (c.get("amount").getAsInt() == 0) {
                b.table("carts").remove(c);
            }
            return price(b, r.str("uid"), s);
        });
        b.route("food/Business/deleteCart", r -> {
            Member.user(b, r);
            cart(b, r.str("uid"), restaurant(b, r.str("bid"))).forEach(b.table("carts")::remove);
            return new JsonObject();
        });
        b.route("food/Cart/getCartGoodsByMap.html", r -> {
            Member.user(b, r);
            JsonArray out = new JsonArray();
            for (JsonObject c : cart(b, r.str("uid"), restaurant(b, r.str("bid")))) {
                JsonObject o = new JsonObject();
                o.add("id", c.get("id"));
                o.add("num", c.get("amount"));
                o.add("type", c.get("type"));
                out.add(o);
            }
            if (out.size() == 0) {
                throw new Backend.Fail("购物车为空");
            }
            return out;
        });
        b.route("food/Cart/index.html", r -> carts(b, Member.user(b, r).get("id").getAsString()));
        b.route("food/Cart/del_goods_cart", r -> {
            String uid = Member.user(b, r).get("id").getAsString();
            JsonObject c = b.find("carts", "id", r.str("id"));
            if (c == null || !c.get("uid").getAsString().equals(uid) || c.get("type").getAsInt() != 2) {
                throw new Backend.Fail("购物车中没有该商品");
            }
            b.table("carts").remove(c);
            return carts(b, uid);
        });
        b.route("food/order/index.html", r -> {
            String uid = Member.user(b, r).get("id").getAsString();
            JsonObject s = restaurant(b, r.str("bid")), o = new JsonObject(), business = listRow(b, s);
            JsonArray list = new JsonArray(), data = new JsonArray();
            double goods = 0, lunch = 0;
            for (JsonObject c : cart(b, uid, s)) {
                JsonObject g = dish(b, s, c.get("goods_id").getAsString()), item = new JsonObject(), pick = new JsonObject();
                int n = c.get("amount").getAsInt();
                item.add("id", g.get("id"));
                item.add("name", g.get("title"));
                item.add("num", c.get("amount"));
                item.add("pic", g.get("default_icon"));
                item.add("price", g.get("money"));
                item.addProperty("amount", Market.money(g.get("money").getAsDouble() * n));
                item.addProperty("lunch_fee", Market.money(lunch(g, n)));
                list.add(item);
                pick.add("id", c.get("id"));
                pick.add("num", c.get("amount"));
                pick.add("type", c.get("type"));
                data.add(pick);
                goods += g.get("money").getAsDouble() * n;
                lunch += lunch(g, n);
            }
            if (list.size() == 0) {
                throw new Backend.Fail("购物车为空");
            }
            JsonObject a = null;
            for (JsonObject x : Member.mine(b, "addresses", uid)) {
                a = a == null || x.get("is_default").getAsInt() == 1 ? x : a;
            }
            if (a != null) {
                JsonObject address = a.deepCopy();
                address.addProperty("address", a.get("city").getAsString() + a.get("district").getAsString());
                o.add("address", address);
            }
            business.add("position", s.get("address"));
            business.add("deliver_time", s.get("deliver_time"));
            o.add("business", business);
            o.add("list", list);
            o.addProperty("lunch_fee", Math.round(lunch * 100) / 100.0);
            o.addProperty("amount", Market.money(goods));
            o.addProperty("total", Market.money(goods + lunch + Market.num(s, "freight")));
            o.addProperty("json_data", data.toString());
            return o;
        });
        b.route("food/business/getBusinessRate.html", r -> {
            JsonObject s = restaurant(b, r.str("bid")), o = new JsonObject();
            double[] rates = rates(b, s);
            double rate = (rates[0] + rates[1]) / 2;
            int others = 0, lower = 0;
            for (JsonObject x : Market.rows(b, "stores", "module", "food")) {
                if (x != s) {
                    double[] xr = rates(b, x);
                    others++;
                    lower += (xr[0] + xr[1]) / 2 < rate ? 1 : 0;
                }
            }
            o.addProperty("rate", rate);
            o.addProperty("over", (others == 0 ? 0 : lower * 100 / others) + "%");
            o.addProperty("b_rate", rates[0]);
            o.addProperty("d_rate", rates[1]);
            o.addProperty("deliver_time", s.get("deliver_time").getAsString());
            o.add("bid", s.get("bid"));
            return o;
        });
        b.route("food/Business/getCommentList.html", r -> {
            JsonObject s = restaurant(b, r.str("bid"));
            int type = r.num("type");
            int[] numbers = new int[5];
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject e : comments(b, s, "0")) {
                double br = e.get("b_rate").getAsDouble(), dr = e.get("d_rate").getAsDouble();
                int level = Market.level((br + dr) / 2);
                numbers[0]++;
                numbers[level]++;
                if (type == 0 || type == level) {
                    JsonObject o = Market.comment(b, e);
                    o.add("bid", s.get("bid"));
                    o.add("order_sn", b.find("orders", "id", e.get("order_id").getAsString()).get("order_sn"));
                    o.addProperty("anonymous", (int) Market.num(e, "anonymous"));
                    o.addProperty("b_rate", br);
                    o.addProperty("d_rate", dr);
                    found.add(o);
                }
            }
            JsonObject o = Market.page(found, r, "total");
            JsonArray n = new JsonArray();
            for (int i = 0; i < 5; i++) {
                JsonObject x = new JsonObject();
                x.addProperty("type", i);
                x.addProperty("number", numbers[i]);
                n.add(x);
            }
            o.add("numbers", n);
            return o;
        });
        b.route("food/food/goodsDetail", r -> {
            JsonObject g = dish(b, null, r.str("goods_id")), o = new JsonObject();
            o.add("name", g.get("title"));
            o.add("price", g.get("money"));
            o.add("pic", g.get("default_icon"));
            o.add("month_num", g.get("sales"));
            o.addProperty("praise_rate", praise(b, g));
            return o;
        });
        b.route("food/food/getFoodCommentList", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject e : comments(b, null, dish(b, null, r.str("goods_id")).get("id").getAsString())) {
                JsonObject o = Market.comment(b, e);
                o.addProperty("b_rate", e.get("level").getAsString());
                found.add(o);
            }
            return Market.page(found, r, "total");
        });
    }

    /** A restaurant as the lists show it: its bid, fees, rating and monthly sales. */
    static JsonObject listRow(Backend b, JsonObject s) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "bid", "name", "nickname", "logo", "is_hq"}) {
            o.add(k, s.get(k));
        }
        o.addProperty("is_new", (int) Market.num(s, "is_new"));
        o.addProperty("min_price", Market.money(Market.num(s, "min_price")));
        o.addProperty("deliver_fee", Market.money(Market.num(s, "freight")));
        o.addProperty("b_rate", rates(b, s)[0]);
        o.addProperty("month_order", dishes(b, s).stream().mapToInt(g -> g.get("sales").getAsInt()).sum());
        o.addProperty("deliver_time", s.get("deliver_time").getAsString() + "分钟");
        return o;
    }

    /** The restaurants near the request's point, of its category ("0" for all). */
    private static List<JsonObject> near(Backend b, Backend.Request r) {
        List<JsonObject> out = new ArrayList<>();
        String cate = r.opt("category", "0");
        for (JsonElement e : Home.near(b.table("stores"), "food", r.dbl("latitude"), r.dbl("longitude"))) {
            JsonObject s = e.getAsJsonObject();
            if (cate.equals("0") || s.has("cates") && s.getAsJsonArray("cates").contains(new JsonPrimitive(r.num("category")))) {
                out.add(s);
            }
        }
        return out;
    }

    /** A dish row's restaurant part: its bid, name, rating and delivery fee. */
    private static JsonObject dishRow(Backend b, JsonObject s, JsonObject g) {
        JsonObject o = new JsonObject();
        o.add("bid", s.get("bid"));
        o.add("b_name", s.get("name"));
        o.addProperty("b_rate", rates(b, s)[0]);
        o.addProperty("deliver_fee", Market.money(Market.num(s, "freight")));
        o.add("pic", g.get("default_icon"));
        return o;
    }

    /** The restaurant of the bid, or a refusal. */
    private static JsonObject restaurant(Backend b, String bid) {
        for (JsonObject s : Market.rows(b, "stores", "bid", bid)) {
            if (s.get("module").getAsString().equals("food")) {
                return s;
            }
        }
        throw new Backend.Fail("商家不存在");
    }

    private static List<JsonObject> dishes(Backend b, JsonObject s) {
        return Market.rows(b, "goods", "store_id", s.get("id").getAsString());
    }

    /** The dish of the id (of the restaurant, where given), or a refusal. */
    private static JsonObject dish(Backend b, JsonObject s, String id) {
        JsonObject g = b.find("goods", "id", id), gs = g == null ? null : b.find("stores", "id", g.get("store_id").getAsString());
        if (gs == null || !gs.get("module").getAsString().equals("food") || s != null && gs != s) {
            throw new Backend.Fail("商品不存在");
        }
        return g;
    }

    /** The user's food cart rows in the restaurant. */
    private static List<JsonObject> cart(Backend b, String uid, JsonObject s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : Market.rows(b, "carts", "uid", uid)) {
            if (c.get("type").getAsInt() == 2 && c.get("store_id").equals(s.get("id"))) {
                out.add(c);
            }
        }
        return out;
    }

    private static JsonObject cartRow(Backend b, String uid, JsonObject s, String goodsId) {
        for (JsonObject c : cart(b, uid, s)) {
            if (c.get("goods_id").getAsString().equals(goodsId)) {
                return c;
            }
        }
        return null;
    }

    private static double cartPrice(Backend b, String uid, JsonObject s) {
        double sum = 0;
        for (JsonObject c : cart(b, uid, s)) {
            sum += b.find("goods", "id", c.get("goods_id").getAsString()).get("money").getAsDouble() * c.get("amount").getAsInt();
        }
        return sum;
    }

    /** The reply to a cart change: the price of the user's cart in the restaurant. */
    private static JsonObject price(Backend b, String uid, JsonObject s) {
        JsonObject o = new JsonObject();
        o.addProperty("price", Market.money(cartPrice(b, uid, s)));
        return o;
    }

    /** The box fee of n of the dish, as the cart order counts it (per unit, or per fee_num units). */
    private static double lunch(JsonObject g, int n) {
        double fee = Market.num(g, "lunch_fee"), per = Market.num(g, "fee_num");
        return Market.num(g, "fee_type") == 1 ? fee * n : Market.num(g, "fee_type") == 2 ? fee * (per == 0 ? 1 : Math.ceil(n / per)) : 0;
    }

    /** The user's food cart by restaurant, with fees and the total of each. */
    private static JsonArray carts(Backend b, String uid) {
        Map<JsonElement, JsonObject> stores = new LinkedHashMap<>();
        for (JsonObject c : Market.rows(b, "carts", "uid", uid)) {
            if (c.get("type").getAsInt() != 2) {
                continue;
            }
            JsonObject s = b.find("stores", "id", c.get("store_id").getAsString()), g = b.find("goods", "id", c.get("goods_id").getAsString());
            JsonObject o = stores.get(s.get("id")), item = new JsonObject();
            if (o == null) {
                o = new JsonObject();
                o.add("bid", s.get("bid"));
                o.add("store_name", s.get("name"));
                o.addProperty("lunch_fee", 0);
                o.addProperty("deliver_fee", Market.num(s, "freight"));
                o.addProperty("amount", Market.num(s, "freight"));
                o.addProperty("count", "0");
                o.add("list", new JsonArray());
                stores.put(s.get("id"), o);
            }
            int n = c.get("amount").getAsInt();
            item.add("id", c.get("id"));
            item.add("pic", g.get("default_icon"));
            item.add("name", g.get("title"));
            item.addProperty("goods_num", n);
            item.add("price", g.get("money"));
            o.getAsJsonArray("list").add(item);
            o.addProperty("lunch_fee", o.get("lunch_fee").getAsDouble() + lunch(g, n));
            o.addProperty("amount", Math.round((o.get("amount").getAsDouble() + lunch(g, n) + g.get("money").getAsDouble() * n) * 100) / 100.0);
            o.addProperty("count", "" + (o.get("count").getAsInt() + n));
        }
        JsonArray out = new JsonArray();
        stores.values().forEach(out::add);
        return out;
    }

    /** Average store (b_rate) and delivery (d_rate) ratings of a restaurant's evaluations. */
    private static double[] rates(Backend b, JsonObject s) {
        List<JsonObject> all = comments(b, s, "0");
        double[] out = new double[2];
        for (JsonObject e : all) {
            out[0] += e.get("b_rate").getAsDouble() / all.size();
            out[1] += e.get("d_rate").getAsDouble() / all.size();
        }
        out[0] = Math.round(out[0] * 10) / 10.0;
        out[1] = Math.round(out[1] * 10) / 10.0;
        return out;
    }

    /** The share of a dish's ratings of 4 or more, in percent. */
    private static int praise(Backend b, JsonObject g) {
        List<JsonObject> all = comments(b, null, g.get("id").getAsString());
        return all.isEmpty() ? 0 : (int) (all.stream().filter(e -> e.get("level").getAsDouble() >= 4).count() * 100 / all.size());
    }

    /** The food evaluations of the restaurant (goods "0") or of the dish, newest first. */
    private static List<JsonObject> comments(Backend b, JsonObject store, String goods) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : Market.rows(b, "evaluations", "goods_id", goods)) {
            JsonObject o = b.find("orders", "id", e.get("order_id").getAsString());
            if (e.get("module").getAsString().equals("food") && (store == null || o != null && o.get("sid").equals(store.get("id")))) {
                out.add(e);
            }
        }
        out.sort(Comparator.comparing((JsonObject e) -> e.get("create_time").getAsString()).reversed());
        return out;
    }
}
