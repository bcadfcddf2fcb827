package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.List;

/**
 * The backend stand-in's endpoints of home services: the categories ("service_categories", whose
 * children the service stores name by "cate"); a service business ("stores" of module "service" by
 * bid: "category" 1 books by the hour, 2 by half-day or day; "connect" its linked shop) and its
 * services ("services" by bid: hour windows time_one/time_two priced price_one/price_two, or a room
 * whose time_one is its unit, half-day or day, at price_one); the comments on it (the service
 * "evaluations" of its orders, rated by business_level); bookings, which are Cart's "orders" of
 * module "service" paid through app/user/pay; and paying a business a typed amount (an order of
 * module "business", paid the same way).
 */
class Services {

    static void register(Backend b) {
        b.route("service/index/getCategory", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.table("service_categories")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                for (JsonElement child : c.getAsJsonArray("_child")) {
                    String id = child.getAsJsonObject().get("id").getAsString();
                    child.getAsJsonObject().addProperty("count", Market.rows(b, "stores", "cate", id).stream()
                            .filter(s -> s.get("module").getAsString().equals("service")).count());
                }
                out.add(c);
            }
            return out;
        });
        b.route("service/Index/getAdmissionImg", r -> {
            JsonObject o = new JsonObject();
            o.add("pic", b.db.get("admission_img"));
            return o;
        });
        b.route("service/business/detail", r -> {
            JsonObject s = business(b, r.str("bid")), out = new JsonObject(), business = new JsonObject();
            s.addProperty("browse", s.get("browse").getAsInt() + 1);
            for (String k : new String[]{"id", "bid", "title", "name", "position", "category", "logo", "introduction",
                    "is_hq", "join_time", "browse", "tel", "uid", "plat_nickname", "pics"}) {
                business.add(k, s.get(k));
            }
            List<JsonObject> comments = comments(b, s);
            double rate = 0;
            for (JsonObject e : comments) {
                rate += e.get("business_level").getAsDouble() / comments.size();
            }
            business.addProperty("b_rate", comments.isEmpty() ? s.get("b_rate").getAsDouble() : Math.round(rate * 10) / 10.0);
            business.addProperty("comment_num", comments.size());
            out.add("business", business);
            out.add("connect", s.get("connect"));
            // The other businesses of the same kind.
            JsonArray lists = new JsonArray(), services = new JsonArray();
            for (JsonObject o : Market.rows(b, "stores", "category", s.get("category").getAsString())) {
                if (o != s && o.get("module").getAsString().equals("service")) {
                    JsonObject x = new JsonObject();
                    for (String k : new String[]{"bid", "title", "name", "logo", "position", "mobile", "is_hq"}) {
                        x.add(k, o.get(k));
                    }
                    lists.add(x);
                }
            }
            for (JsonObject v : Market.rows(b, "services", "bid", s.get("bid").getAsString())) {
                JsonObject x = new JsonObject();
                for (String k : new String[]{"id", "title", "image"}) {
                    x.add(k, v.get(k));
                }
                x.addProperty("price", v.get("price_one").getAsDouble());
                services.add(x);
            }
            out.add("lists", lists);
            out.add("service", services);
            return out;
        });
        b.route("service/business/getCommentList", r -> {
            List<JsonObject> all = comments(b, business(b, r.str("bid")));
            int page = r.num("page"), count = r.num("count");
            JsonArray list = new JsonArray();
            for (JsonObject e : all.subList(Math.min(all.size(), (page - 1) * count), Math.min(all.size(), page * count))) {
                JsonObject c = Market.comment(b, e);
                c.add("b_rate", e.get("business_level"));
                list.add(c);
            }
            JsonObject o = new JsonObject();
            o.addProperty("page", String.valueOf(page));
            o.addProperty("total", all.size());
            o.add("list", list);
            return o;
        });

        b.route("service/service/index", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject v : Market.rows(b, "services", "bid", business(b, r.str("bid")).get("bid").getAsString())) {
                out.add(timed(v));
            }
            return out;
        });
        b.route("service/service/detail", r -> {
            JsonObject u = Member.user(b, r), out = new JsonObject(), a = address(b, u.get("id").getAsString());
            out.add("service", timed(service(b, r.str("id"))));
            if (a != null) {
                JsonObject x = new JsonObject();
                for (String k : new String[]{"id", "nickname", "mobile"}) {
                    x.add(k, a.get(k));
                }
                x.addProperty("address", a.get("city").getAsString() + a.get("district").getAsString());
                out.add("address", x);
            }
            out.add("blance", u.get("money"));
            return out;
        });
        // A bare number, as RegisterActivity reads it.
        b.route("service/service/getPrice", r -> new JsonPrimitive(price(service(b, r.str("id")), r.num("h") * 60 + r.num("m"))));

        b.route("service/hotel/index", r -> {
            JsonObject s = business(b, r.str("bid")), out = new JsonObject();
            out.addProperty("date", date(r.str("time")).toString());
            JsonArray list = new JsonArray();
            for (JsonObject v : Market.rows(b, "services", "bid", s.get("bid").getAsString())) {
                JsonObject x = room(v);
                x.add("bid", v.get("bid"));
                list.add(x);
            }
            out.add("service", list);
            return out;
        });
        b.route("service/hotel/detail", r -> {
            JsonObject u = Member.user(b, r), out = new JsonObject();
            out.addProperty("date", date(r.str("time")).toString());
            out.add("blance", u.get("money"));
            out.add("service", room(service(b, r.str("id"))));
            return out;
        });

        // Books a service: type 1 at "yyyy-MM-dd HH:mm" to the address last chosen (else the default),
        // priced by the hour window; type 2 for a day ("yyyy-M-d") at the room's price.
        b.route("service/order/get_pay_order", r -> {
            JsonObject u = Member.user(b, r), v = service(b, r.str("id")), s = business(b, v.get("bid").getAsString());
            String at = r.str("appointment").trim();
            double price;
            JsonObject a = null;
            if (r.str("type").equals("1")) {
                String[] p = at.split("[ :]");
                if (!at.matches("\\S+ \\d{1,2}:\\d{1,2}")) {
                    throw new Backend.Fail("请选择预约时间");
                }
                date(p[0]);
                price = price(v, Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]));
                a = address(b, u.get("id").getAsString());
                if (a == null) {
                    throw new Backend.Fail("请先添加服务地址");
                }
            } else if (r.str("type").equals("2")) {
                at = date(at).toString();
                price = v.get("price_one").getAsDouble();
            } else {
                throw new Backend.Fail("预约类型错误");
            }
            JsonObject o = order(b, u, s, price);
            o.add("service_id", v.get("id"));
            o.add("title", v.get("title"));
            o.add("image", v.get("image"));
            o.addProperty("appointment", at);
            if (a != null) {
                o.add("address", a.deepCopy());
            }
            return sn(o);
        });
        b.route("service/business/pay_business", r -> {
            JsonObject u = Member.user(b, r), s = business(b, r.str("bid"));
            BigDecimal price;
            try {
                price = new BigDecimal(r.str("price").trim());
            } catch (NumberFormatException e) {
                price = BigDecimal.ZERO;
            }
            if (price.signum() <= 0 || price.stripTrailingZeros().scale() > 2) {
                throw new Backend.Fail("请输入正确的金额");
            }
            JsonObject o = order(b, u, s, price.doubleValue());
            o.addProperty("module", "business");
            o.addProperty("title", "向" + s.get("nickname").getAsString() + "付款");
            return sn(o);
        });
    }

    /** A new unpaid service order of the user at the business, in Cart's "orders". */
    private static JsonObject order(Backend b, JsonObject u, JsonObject s, double price) {
        LocalDateTime now = LocalDateTime.now();
        int id = b.nextId("orders");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("order_sn", now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", id));
        o.add("uid", u.get("id"));
        o.addProperty("module", "service");
        o.add("sid", s.get("id"));
        o.add("bid", s.get("bid"));
        o.add("store_name", s.get("nickname"));
        o.addProperty("status", 0);
        o.addProperty("pay_status", 0);
        o.add("child_goods", new JsonArray());
        o.addProperty("total_amount", 1);
        o.addProperty("money", Member.money(price));
        o.addProperty("add_time", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        b.table("orders").add(o);
        return o;
    }

    private static JsonObject sn(JsonObject order) {
        JsonObject out = new JsonObject();
        out.add("order_sn", order.get("order_sn"));
        return out;
    }

    private static JsonObject business(Backend b, String bid) {
        JsonObject s = b.find("stores", "bid", bid);
        if (s == null || !s.get("module").getAsString().equals("service")) {
            throw new Backend.Fail("商家不存在");
        }
        return s;
    }

    private static JsonObject service(Backend b, String id) {
        JsonObject v = b.find("services", "id", id);
        if (v == null) {
            throw new Backend.Fail("服务不存在");
        }
        return v;
    }

    private static JsonObject timed(JsonObject v) {
        JsonObject x = new JsonObject();
        for (String k : new String[]{"id", "bid", "title", "image", "time_one", "time_two", "price_one", "price_two"}) {
            x.add(k, v.get(k));
        }
        return x;
    }

    private static JsonObject room(JsonObject v) {
        JsonObject x = new JsonObject();
        for (String k : new String[]{"id", "title", "image"}) {
            x.add(k, v.get(k));
        }
        x.add("price", v.get("price_one"));
        return x;
    }

    /** The price at the minute of the day: price_one in the window time_one, price_two in time_two ("HH:mm-HH:mm"). */
    private static double price(JsonObject v, int minute) {
        for (String n : new String[]{"one", "two"}) {
            JsonElement w = v.get("time_" + n);
            if (w != null && w.getAsString().matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d")) {
                String t = w.getAsString();
                int from = Integer.parseInt(t.substring(0, 2)) * 60 + Integer.parseInt(t.substring(3, 5));
                int to = Integer.parseInt(t.substring(6, 8)) * 60 + Integer.parseInt(t.substring(9, 11));
                if (minute >= from && minute < to) {
                    return v.get("price_" + n).getAsDouble();
                }
            }
        }
        throw new Backend.Fail("该时段暂不提供服务");
    }

    /** The day asked for ("yyyy-M-d"), refused when it is not a date or is already past. */
    private static LocalDate date(String s) {
        LocalDate d;
        try {
            d = LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern("y-M-d"));
        } catch (DateTimeParseException e) {
            throw new Backend.Fail("日期格式错误");
        }
        if (d.isBefore(LocalDate.now())) {
            throw new Backend.Fail("请选择今天或以后的日期");
        }
        return d;
    }

    /** The user's address last chosen for an order, else the default one, else the first, else null. */
    private static JsonObject address(Backend b, String uid) {
        JsonObject pick = null;
        for (JsonObject a : Member.mine(b, "addresses", uid)) {
            if (Market.num(a, "last_check") == 1) {
                return a;
            }
            pick = pick == null || Market.num(a, "is_default") == 1 && Market.num(pick, "is_default") != 1 ? a : pick;
        }
        return pick;
    }

    /** The service evaluations of the business's orders, newest first. */
    private static List<JsonObject> comments(Backend b, JsonObject s) {
        List<JsonObject> out = Market.rows(b, "evaluations", "module", "service");
        out.removeIf(e -> {
            JsonObject o = b.find("orders", "id", e.get("order_id").getAsString());
            return o == null || !o.get("sid").equals(s.get("id"));
        });
        out.sort((x, y) -> y.get("create_time").getAsString().compareTo(x.get("create_time").getAsString()));
        return out;
    }
}
