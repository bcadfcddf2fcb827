package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The backend stand-in's endpoints of the supermarkets: categories ("market_categories", a store's
 * "cates") and banner ads ("market_advs"); the supermarkets near a point ("stores" of module
 * supermarket; a supermarket's bid is its id); a store's menus ("market_menus") over its goods
 * ("goods" by store_id and menu_id, with a stock); the user's supermarket cart (rows of "carts" with
 * type 3); the comments on a store and on its goods (the supermarket "evaluations": the store's have
 * goods_id 0, with business_level and deliver_level, and belong to it through their order's sid); the
 * order summary of a store's cart, which the cart order (Cart's app/Page/checkcartorder) then turns
 * into an order.
 */
class Market {

    private static final String[] LEVELS = {"", "非常满意", "满意", "一般", "不满意"};

    static void register(Backend b) {
        b.route("market/index/index", r -> {
            JsonObject o = new JsonObject();
            o.add("category", b.table("market_categories"));
            o.add("advs", b.table("market_advs"));
            return o;
        });
        b.route("market/index/getSupermarket.html", r -> {
            String cate = r.opt("cateID", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : Home.near(b.table("stores"), "supermarket", r.dbl("latitude"), r.dbl("longitude"))) {
                JsonObject s = e.getAsJsonObject();
                if ((cate.isEmpty() || s.has("cates") && s.getAsJsonArray("cates").contains(new JsonPrimitive(r.num("cateID"))))
                        && s.get("name").getAsString().contains(r.opt("search", ""))) {
                    found.add(listRow(b, s));
                }
            }
            return page(found, r, "count");
        });
        b.route("market/Business/detail.html", r -> {
            JsonObject s = market(b, r.str("id")), o = new JsonObject(), business = new JsonObject();
            double[] rates = rates(b, s);
            business.add("name", s.get("name"));
            business.add("logo", s.get("logo"));
            business.addProperty("min_price", money(num(s, "min_price")));
            business.add("position", s.get("address"));
            business.addProperty("b_rate", rates[0]);
            business.addProperty("d_rate", rates[1]);
            JsonArray cates = new JsonArray(), goods = new JsonArray();
            for (JsonObject m : rows(b, "market_menus", "bid", s.get("id").getAsString())) {
                JsonArray group = new JsonArray();
                for (JsonObject g : rows(b, "goods", "store_id", s.get("id").getAsString())) {
                    if (g.get("menu_id").equals(m.get("id"))) {
                        JsonObject c = cartRow(b, r.opt("uid", ""), g), d = new JsonObject();
                        d.add("id", g.get("id"));
                        d.add("bid", s.get("id"));
                        d.add("name", g.get("title"));
                        d.add("price", g.get("money"));
                        d.add("pic", g.get("default_icon"));
                        d.addProperty("num", c == null ? 0 : c.get("amount").getAsInt());
                        d.add("month_num", g.get("sales"));
                        d.addProperty("praise_rate", praise(b, g));
                        d.add("category", m.get("id"));
                        group.add(d);
                    }
                }
                cates.add(m);
                if (group.size() > 0) {
                    goods.add(group);
                }
            }
            o.add("business", business);
            o.add("cates", cates);
            o.add("goods", goods);
            return o;
        });
        b.route("market/Business/addCart.html", r -> {
            Member.user(b, r);
            JsonObject g = goods(b, r.str("goods_id"));
            if (!g.get("store_id").getAsString().equals(r.str("bid"))) {
                throw new Backend.Fail("商品不存在");
            }
            JsonObject c = cartRow(b, r.str("uid"), g);
            if ((c == null ? 0 : c.get("amount").getAsInt()) >= g.get("stock").getAsInt()) {
                throw new Backend.Fail("库存不足");
            }
            if (c == null) {
                c = new JsonObject();
                c.addProperty("id", b.nextId("carts"));
                c.addProperty("uid", Integer.parseInt(r.str("uid")));
                c.addProperty("type", 3);
                c.add("store_id", g.get("store_id"));
                c.add("goods_id", g.get("id"));
                c.addProperty("amount", 0);
                c.addProperty("attr_name", "");
                b.table("carts").add(c);
            }
            c.addProperty("amount", c.get("amount").getAsInt() + 1);
            return new JsonObject();
        });
        b.route("market/Business/reduceCart.html", r -> {
            JsonObject g = goods(b, r.str("goods_id")), c = cartRow(b, r.str("uid"), g);
            if (c == null || !g.get("store_id").getAsString().equals(r.str("bid"))) {
                throw new Backend.Fail("购物车中没有该商品");
            }
            c.addProperty("amount", c.get("amount").getAsInt() - 1);
            if (c.get("amount").getAsInt() == 0) {
                b.table("carts").remove(c);
            }
            return new JsonObject();
        });
        b.route("market/Business/deleteCart", r -> {
            cart(b, r).forEach(b.table("carts")::remove);
            return new JsonObject();
        });
        b.route("market/Cart/getCartGoodsByMap.html", r -> {
            JsonArray out = new JsonArray();
            cart(b, r).forEach(c -> out.add(pick(c)));
            if (out.size() == 0) {
                throw new Backend.Fail("购物车为空");
            }
            return out;
        });
        // The confirm summary; payData posts the same path and takes the same reply.
        b.route("market/order/index", r -> {
            JsonObject s = market(b, r.str("bid")), o = new JsonObject(), business = new JsonObject(), address = new JsonObject();
            JsonArray carts = new JsonArray(), data = new JsonArray();
            double total = num(s, "freight");
            for (JsonObject c : cart(b, r)) {
                JsonObject g = goods(b, c.get("goods_id").getAsString()), item = new JsonObject();
                item.add("goods_num", c.get("amount"));
                item.add("name", g.get("title"));
                item.add("pic", g.get("default_icon"));
                item.add("price", g.get("money"));
                item.add("goods_id", g.get("id"));
                carts.add(item);
                data.add(pick(c));
                total += g.get("money").getAsDouble() * c.get("amount").getAsInt();
            }
            if (carts.size() == 0) {
                throw new Backend.Fail("购物车为空");
            }
            JsonObject a = null;
            for (JsonObject x : Member.mine(b, "addresses", r.str("uid"))) {
                a = a == null || x.get("is_default").getAsInt() == 1 ? x : a;
            }
            if (a != null) {
                for (String k : new String[]{"id", "nickname", "mobile", "is_default"}) {
                    address.add(k, a.get(k));
                }
                address.addProperty("address", a.get("city").getAsString() + a.get("district").getAsString());
            }
            business.add("name", s.get("name"));
            business.addProperty("deliver_fee", money(num(s, "freight")));
            o.add("address", address);
            o.addProperty("amount", Math.round(total * 100) / 100.0);
            o.addProperty("rebate", 0); // the stand-in's stores give no rebate
            o.add("business", business);
            o.add("carts", carts);
            o.addProperty("json_data", data.toString());
            return o;
        });
        b.route("market/business/getBusinessRate.html", r -> {
            JsonObject s = market(b, r.str("bid")), o = new JsonObject();
            double[] rates = rates(b, s);
            double rate = (rates[0] + rates[1]) / 2;
            int others = 0, lower = 0;
            for (JsonElement e : b.table("stores")) {
                JsonObject x = e.getAsJsonObject();
                if (x.get("module").getAsString().equals("supermarket") && x != s) {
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
            o.add("bid", s.get("id"));
            return o;
        });
        b.route("market/Business/getCommentList", r -> {
            JsonObject s = market(b, r.str("id"));
            int type = r.num("rate");
            int[] numbers = new int[5];
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject e : comments(b, s, "0")) {
                double br = e.get("business_level").getAsDouble(), dr = e.get("deliver_level").getAsDouble(), rate = (br + dr) / 2;
                int level = level(rate);
                numbers[0]++;
                numbers[level]++;
                if (type == 0 || type == level) {
                    JsonObject o = comment(b, e);
                    o.add("bid", s.get("id"));
                    o.add("order_sn", b.find("orders", "id", e.get("order_id").getAsString()).get("order_sn"));
                    o.addProperty("anonymous", e.has("anonymous") ? e.get("anonymous").getAsInt() : 0);
                    o.addProperty("rate", rate);
                    o.addProperty("b_rate", "" + br);
                    o.addProperty("d_rate", "" + dr);
                    o.addProperty("b_rate_n", br);
                    o.addProperty("d_rate_n", dr);
                    found.add(o);
                }
            }
            JsonObject o = page(found, r, "total");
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
        b.route("market/food/goodsDetail", r -> {
            JsonObject g = goods(b, r.str("goods_id")), o = new JsonObject();
            List<JsonObject> all = comments(b, null, g.get("id").getAsString());
            double sum = 0;
            for (JsonObject e : all) {
                sum += e.get("level").getAsDouble();
            }
            o.add("name", g.get("title"));
            o.addProperty("rate", all.isEmpty() ? 0 : sum / all.size());
            o.add("price", g.get("money"));
            o.add("pic", g.get("default_icon"));
            o.add("month_num", g.get("sales"));
            o.addProperty("praise_rate", praise(b, g));
            return o;
        });
        b.route("market/food/getFoodCommentList", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject e : comments(b, null, goods(b, r.str("goods_id")).get("id").getAsString())) {
                JsonObject o = comment(b, e);
                o.add("rate", e.get("level"));
                o.addProperty("z_rate", LEVELS[level(e.get("level").getAsDouble())]);
                found.add(o);
            }
            return page(found, r, "total");
        });
    }

    /** A supermarket's row of the list by location: its fees, rating, monthly orders and first goods. */
    private static JsonObject listRow(Backend b, JsonObject s) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "logo"}) {
            o.add(k, s.get(k));
        }
        o.add("bid", s.get("id"));
        o.addProperty("min_price", money(num(s, "min_price")));
        o.addProperty("deliver_fee", money(num(s, "freight")));
        o.addProperty("b_rate", rates(b, s)[0]);
        o.addProperty("month_order", rows(b, "orders", "sid", s.get("id").getAsString()).stream()
                .filter(x -> x.get("module").getAsString().equals("supermarket")).count());
        o.add("range", s.get("distance_text"));
        o.addProperty("deliver_time", s.get("deliver_time").getAsString() + "分钟");
        JsonArray goods = new JsonArray();
        for (JsonObject g : rows(b, "goods", "store_id", s.get("id").getAsString())) {
            JsonObject x = new JsonObject();
            x.add("id", g.get("id"));
            x.add("pic", g.get("default_icon"));
            x.add("name", g.get("title"));
            x.add("price", g.get("money"));
            if (goods.size() < 4) {
                goods.add(x);
            }
        }
        o.add("goods", goods);
        return o;
    }

    /** A cart row as the cart order picks it: {id, num, type}. */
    private static JsonObject pick(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.add("num", c.get("amount"));
        o.add("type", c.get("type"));
        return o;
    }

    /** The supermarket of the id (its bid), or a refusal. */
    private static JsonObject market(Backend b, String id) {
        JsonObject s = b.find("stores", "id", id);
        if (s == null || !s.get("module").getAsString().equals("supermarket")) {
            throw new Backend.Fail("超市不存在");
        }
        return s;
    }

    /** A supermarket's goods, or a refusal. */
    private static JsonObject goods(Backend b, String id) {
        JsonObject g = b.find("goods", "id", id);
        if (g == null || !g.has("menu_id")) {
            throw new Backend.Fail("商品不存在");
        }
        return g;
    }

    /** The user's supermarket cart row of the goods, or null. */
    private static JsonObject cartRow(Backend b, String uid, JsonObject goods) {
        for (JsonObject c : cart(b, uid, goods.get("store_id").getAsString())) {
            if (c.get("goods_id").equals(goods.get("id"))) {
                return c;
            }
        }
        return null;
    }

    /** The cart rows of the request's user (uid) in the supermarket (bid). */
    private static List<JsonObject> cart(Backend b, Backend.Request r) {
        Member.user(b, r);
        return cart(b, r.str("uid"), market(b, r.str("bid")).get("id").getAsString());
    }

    private static List<JsonObject> cart(Backend b, String uid, String bid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows(b, "carts", "uid", uid)) {
            if (c.get("type").getAsInt() == 3 && c.get("store_id").getAsString().equals(bid)) {
                out.add(c);
            }
        }
        return out;
    }

    /** The share of the goods' comments that rate it 4 or more, in percent. */
    private static int praise(Backend b, JsonObject g) {
        List<JsonObject> all = comments(b, null, g.get("id").getAsString());
        return all.isEmpty() ? 0 : (int) (all.stream().filter(e -> e.get("level").getAsDouble() >= 4).count() * 100 / all.size());
    }

    /** The average store (b_rate) and delivery (d_rate) ratings of a supermarket's evaluations. */
    private static double[] rates(Backend b, JsonObject s) {
        List<JsonObject> all = comments(b, s, "0");
        double[] out = new double[2];
        for (JsonObject e : all) {
            out[0] += e.get("business_level").getAsDouble() / all.size();
            out[1] += e.get("deliver_level").getAsDouble() / all.size();
        }
        out[0] = Math.round(out[0] * 10) / 10.0;
        out[1] = Math.round(out[1] * 10) / 10.0;
        return out;
    }

    /** The supermarket evaluations ("evaluations") of the store (goods "0") or of the goods, newest first. */
    private static List<JsonObject> comments(Backend b, JsonObject store, String goods) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : rows(b, "evaluations", "goods_id", goods)) {
            JsonObject o = b.find("orders", "id", e.get("order_id").getAsString());
            if (e.get("module").getAsString().equals("supermarket") && (store == null || o != null && o.get("sid").equals(store.get("id")))) {
                out.add(e);
            }
        }
        out.sort(Comparator.comparing((JsonObject e) -> e.get("create_time").getAsString()).reversed());
        return out;
    }

    /** An evaluation as a comment row: its author's name and picture (hidden when anonymous), text and pictures. */
    static JsonObject comment(Backend b, JsonObject e) {
        JsonObject u = b.find("users", "id", e.get("uid").getAsString()), o = new JsonObject();
        boolean hidden = u == null || e.has("anonymous") && e.get("anonymous").getAsInt() == 1;
        String pics = e.get("pics").getAsString();
        o.add("id", e.get("id"));
        o.add("uid", e.get("uid"));
        o.addProperty("username", hidden ? "匿名用户" : u.get("nickname").getAsString());
        o.addProperty("user_image", hidden ? "" : u.get("head_img").getAsString());
        o.add("content", e.get("content"));
        o.add("create_time", e.get("create_time"));
        o.add("pics", pics.startsWith("[") ? new JsonParser().parse(pics) : new JsonArray());
        return o;
    }

    /** The level of a rating as the screens band it: 1 非常满意 (5), 2 满意 ([3, 5)), 3 一般 ((1, 3)), 4 不满意 (up to 1). */
    static int level(double rate) {
        return rate <= 1 ? 4 : rate < 3 ? 3 : rate < 5 ? 2 : 1;
    }

    /** The asked page of the rows, refused when empty as the app expects ("暂无更多数据"). */
    static JsonObject page(List<JsonObject> all, Backend.Request r, String totalKey) {
        int page = r.num("page"), count = r.num("count");
        JsonArray list = new JsonArray();
        all.subList(Math.min(all.size(), (page - 1) * count), Math.min(all.size(), page * count)).forEach(list::add);
        if (list.size() == 0 && !totalKey.equals("count")) {
            throw new Backend.Fail("暂无更多数据");
        }
        JsonObject o = new JsonObject();
        o.addProperty(totalKey, all.size());
        o.addProperty("page", page);
        o.add("list", list);
        return o;
    }

    static List<JsonObject> rows(Backend b, String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    static double num(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsDouble() : 0;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }
}
