package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's endpoints of search and share: keywords ("search_words": uid, type 1 mall
 * 2 supermarket 3 service 4 food, keyboard, update_time), whose most searched are the hot tags; the
 * stores of a module ("stores" by module) and their goods ("goods" by store_id, "services" by bid)
 * whose name holds the keyword; the share text of a store (with the count of its goods, or of a
 * service seller's services) or goods.
 */
class Search {

    private static final String[] MODULE = {"", "shop", "supermarket", "service", "food"};

    static void register(Backend b) {
        b.route("app/index/getHot", r -> hot(b, r.num("type")));
        b.route("app/user/getSearchWord", r -> {
            List<JsonObject> mine = words(b, r.num("type"), r.str("uid"));
            mine.sort(Comparator.comparingLong((JsonObject w) -> w.get("update_time").getAsLong()).reversed());
            JsonArray search = new JsonArray();
            mine.stream().map(w -> w.get("keyboard").getAsString()).distinct().forEach(search::add);
            JsonObject o = new JsonObject();
            o.add("hot", hot(b, r.num("type")));
            o.add("search", search);
            return o;
        });
        b.route("app/user/addSearch", r -> word(b, r.str("uid"), r.num("type"), r.str("keyboard"), "" + System.currentTimeMillis()));
        b.route("app/user/syscSearchWord", r -> {
            for (JsonElement e : new JsonParser().parse(r.str("data")).getAsJsonArray()) {
                JsonObject t = e.getAsJsonObject();
                word(b, r.str("uid"), t.get("type").getAsInt(), t.get("keyboard").getAsString(), t.get("update_time").getAsString());
            }
            return "";
        });
        b.route("shop/goods/storeSearch", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject s : stores(b, 1, r.str("search"))) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "nickname", "avatar"}) {
                    o.add(k, s.get(k));
                }
                int sales = 0, follows = 0;
                JsonArray goods = new JsonArray();
                for (JsonObject g : goods(b, s)) {
                    sales += g.get("sales").getAsInt();
                    JsonObject x = new JsonObject();
                    for (String k : new String[]{"id", "default_icon", "money"}) {
                        x.add(k, g.get(k));
                    }
                    goods.add(x);
                }
                for (JsonElement f : b.table("follows")) {
                    follows += f.getAsJsonObject().get("store_id").equals(s.get("id")) ? 1 : 0;
                }
                o.addProperty("sales", "" + sales);
                o.addProperty("follow_num", follows);
                o.add("goods", goods);
                found.add(o);
            }
            return result(found, r);
        });
        b.route("shop/goods/search", r -> result(items(b, 1, r.str("search")), r));
        b.route("market/index/search.html", r -> items(b, 2, r));
        b.route("food/api/search", r -> items(b, 4, r));
        b.route("food/api/storeSearch.html", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : Home.near(b.table("stores"), "food", r.dbl("latitude"), r.dbl("longitude"))) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("nickname").getAsString().contains(r.str("search"))) {
                    JsonObject row = Food.listRow(b, s);
                    row.add("range", s.get("distance_text"));
                    // SearchActivity's rows read the new-shop flag as "new".
                    row.add("new", row.get("is_new"));
                    found.add(row);
                }
            }
            return result(found, r);
        });
        b.route("service/index/getSellerList", r -> {
            List<JsonObject> found = stores(b, 3, r.opt("search", ""));
            found.removeIf(s -> !r.opt("cate", "0").equals("0") && !s.get("cate").getAsString().equals(r.str("cate")));
            return result(found, r);
        });
        b.route("service/index/search", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : b.table("services")) {
                if (e.getAsJsonObject().get("title").getAsString().contains(r.str("search"))) {
                    found.add(e.getAsJsonObject());
                }
            }
            return result(found, r);
        });
        b.route("app/Index/getShareDesc", r -> {
            JsonObject o = new JsonObject();
            if (r.str("type").equals("2")) {
                JsonObject g = b.find("goods", "id", r.str("id"));
                if (g == null) {
                    throw new Backend.Fail("商品不存在");
                }
                o.add("title", g.get("title"));
                o.add("desc", g.get("two_title"));
                o.add("pic", g.get("default_icon"));
            } else {
                JsonObject s = b.find("stores", r.str("plat").equals("supermaket") ? "id" : "bid", r.str("id"));
                if (s == null) {
                    throw new Backend.Fail("店铺不存在");
                }
                o.add("title", s.get("nickname"));
                int count = s.get("module").getAsString().equals("service")
                        ? Market.rows(b, "services", "bid", s.get("bid").getAsString()).size() : goods(b, s).size();
                o.addProperty("desc", "共" + count + "件商品");
                o.add("pic", s.get("logo"));
            }
            o.addProperty("url", "$HOST/app/page/share?type=" + r.str("type") + "&plat=" + r.str("plat") + "&id=" + r.str("id"));
            return o;
        });
    }

    /** The most searched keywords of the module, most first. */
    private static JsonArray hot(Backend b, int type) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonElement e : b.table("search_words")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                counts.merge(e.getAsJsonObject().get("keyboard").getAsString(), 1, Integer::sum);
            }
        }
        JsonArray out = new JsonArray();
        counts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .limit(10).forEach(c -> out.add(c.getKey()));
        return out;
    }

    private static List<JsonObject> words(Backend b, int type, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table("search_words")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("type").getAsInt() == type && w.get("uid").getAsString().equals(uid)) {
                out.add(w);
            }
        }
        return out;
    }

    private static String word(Backend b, String uid, int type, String keyboard, String time) {
        JsonObject w = new JsonObject();
        w.addProperty("uid", Integer.parseInt(uid));
        w.addProperty("type", type);
        w.addProperty("keyboard", keyboard);
        w.addProperty("update_time", time);
        b.table("search_words").add(w);
        return "";
    }

    /** The module's stores whose name holds the keyword. */
    private static List<JsonObject> stores(Backend b, int module, String search) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table("stores")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("module").getAsString().equals(MODULE[module]) && s.get("nickname").getAsString().contains(search)) {
                out.add(s);
            }
        }
        return out;
    }

    private static List<JsonObject> goods(Backend b, JsonObject store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table("goods")) {
            if (store.get("id").equals(e.getAsJsonObject().get("store_id"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The goods of the module's stores whose title holds the keyword. */
    private static List<JsonObject> items(Backend b, int module, String search) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : stores(b, module, "")) {
            for (JsonObject g : goods(b, s)) {
                if (g.get("title").getAsString().contains(search)) {
                    out.add(g);
                }
            }
        }
        out.sort(Comparator.comparingInt(g -> g.get("id").getAsInt()));
        return out;
    }

    /** A page of supermarket goods or dishes, as {id, bid, name, price, month_num, pic}. */
    private static JsonObject items(Backend b, int module, Backend.Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : items(b, module, r.str("search"))) {
            JsonObject o = new JsonObject();
            o.add("id", g.get("id"));
            o.add("bid", b.find("stores", "id", g.get("store_id").getAsString()).get("bid"));
            o.add("name", g.get("title"));
            o.add("price", g.get("money"));
            o.add("month_num", g.get("sales"));
            o.add("pic", g.get("default_icon"));
            found.add(o);
        }
        return result(found, r);
    }

    /** The asked page of the rows, with the page number and the total. */
    private static JsonObject result(List<JsonObject> all, Backend.Request r) {
        int page = r.num("page"), count = r.num("count");
        JsonArray list = new JsonArray();
        all.subList(Math.min(all.size(), (page - 1) * count), Math.min(all.size(), page * count)).forEach(list::add);
        JsonObject o = new JsonObject();
        o.addProperty("page", page);
        o.addProperty("total", all.size());
        o.add("list", list);
        return o;
    }
}
