package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The backend stand-in's endpoints of the member's orders, after-sales and evaluations.
 * Orders are Cart's "orders" rows, each of one module ("shop", "supermarket", "food", "service"),
 * with a "status" that means the same in every module: 0 unpaid, 1 paid (waiting for the store),
 * 2 accepted (picking, cooking, confirmed), 3 on the way (shipped, delivering, in service),
 * 4 finished, -1 cancelled by the user, -2 refused by the store, -3 cancelled by the store; a
 * cancelled order's pay_status becomes 2 (closed) or 3 (refunded). "comment" 1 once rated, "hurry"
 * 1 once hurried, "user_del" 1 once deleted by the user. Goods lines ("child_goods") get an "id"
 * and "comment". Each order list shows the status in its module's own codes.
 * Evaluations ("evaluations": uid, module, order_id, line_id and goods_id (both 0 for the store's
 * rating, which also keeps the module's own levels), title, default_icon, level, content, pics,
 * label, create_time) feed the stores' and goods' comment lists and "my reviews"; refunds ("refunds")
 * are one per goods line of a finished mall order.
 */
class Orders {

    /** By OrderUtils type (1 商城 2 超市 3 外卖 4 预约). */
    private static final String[] MODULES = {"", "shop", "supermarket", "food", "service"};
    /** By the pay type of A.getPayParams (1 商城 2 外卖 3 超市 4 服务). */
    private static final String[] PAY_MODULES = {"", "shop", "food", "supermarket", "service"};
    private static final String[] SHOP_LABELS = {"未付款", "未发货", "拣货中", "配送中", "已完成", "已评价"};
    private static final String[] LABELS = {"已取消", "待支付", "待接单", "备货中", "配送中", "已完成", "商家不接单", "商家已取消"};
    private static final String[] SERVICE_LABELS = {"订单已取消", "待支付", "等待商家确认中", "进行中", "进行中", "订单已完成", "商家不接单", "商家已取消订单"};
    private static final String[] REFUND_LABELS = {"待商家处理", "退款成功", "商家已拒绝"};

    static void register(Backend b) {
        b.route("shop/order/getList", r -> list(b, r, "shop", r.num("model")));
        b.route("market/Order/getOrderList", r -> list(b, r, "supermarket", r.num("type")));
        b.route("food/Order/getUserOrder.html", r -> list(b, r, "food", r.num("type")));
        b.route("service/user/getOrderList", r -> list(b, r, "service", r.num("type")));

        b.route("shop/order/cancel", r -> cancel(b, order(b, r, "shop", "id"), 1));
        b.route("market/Order/cancelOrder", r -> cancel(b, order(b, r, "supermarket", "order_sn"), 0));
        b.route("food/Order/cancelOrder", r -> cancel(b, order(b, r, "food", "order_sn"), 0));
        b.route("service/user/cancelOrder", r -> cancel(b, order(b, r, "service", "order_sn"), 2));
        b.route("app/user/again_pay", r -> {
            int type = r.num("type");
            JsonObject o = order(b, r, PAY_MODULES[type < 1 || type > 4 ? 0 : type], "order_sn"), out = new JsonObject();
            if (st(o) != 0 || o.get("pay_status").getAsInt() != 0) {
                throw new Backend.Fail("订单已支付或已关闭");
            }
            if (Math.abs(o.get("money").getAsDouble() - r.dbl("price")) > 0.001) {
                throw new Backend.Fail("订单金额有误");
            }
            out.add("order_sn", o.get("order_sn"));
            return out;
        });
        b.route("shop/order/confirm", r -> move(order(b, r, "shop", "id"), 3, 3, 4, "订单未发货，不能确认收货"));
        b.route("market/Order/hurry", r -> hurry(order(b, r, "supermarket", "order_sn")));
        b.route("food/Order/hurry", r -> hurry(order(b, r, "food", "order_sn")));
        b.route("market/Order/delete", r -> delete(order(b, r, "supermarket", "order_sn")));
        b.route("food/Order/delete", r -> delete(order(b, r, "food", "order_sn")));
        b.route("service/user/deleteOrder", r -> delete(order(b, r, "service", "order_sn")));
        b.route("service/order/finish_order.html", r -> move(find(b, "service", "order_sn", r.str("order_sn"), null),
                3, 3, 4, "订单当前状态不能完成"));

        b.route("shop/order/addrefunds.html", r -> {
            String uid = Member.user(b, r).get("id").getAsString();
            JsonArray ids = new JsonParser().parse(r.opt("ids", "[]")).getAsJsonArray();
            if (ids.size() == 0) {
                throw new Backend.Fail("请至少选择一个商品");
            }
            if (r.opt("content", "").trim().isEmpty()) {
                throw new Backend.Fail("请填写退款原因");
            }
            List<JsonObject[]> lines = new ArrayList<>();
            for (JsonElement id : ids) {
                JsonObject[] ol = line(b, uid, id.getAsString());
                if (st(ol[0]) != 4) {
                    throw new Backend.Fail("订单未完成，不能申请售后");
                }
                if (b.find("refunds", "line_id", id.getAsString()) != null) {
                    throw new Backend.Fail("该商品已申请售后");
                }
                lines.add(ol);
            }
            for (JsonObject[] ol : lines) {
                JsonObject f = new JsonObject();
                f.addProperty("id", b.nextId("refunds"));
                f.addProperty("uid", Integer.parseInt(uid));
                f.add("order_id", ol[0].get("id"));
                f.add("line_id", ol[1].get("id"));
                f.add("store_name", ol[0].get("store_name"));
                f.add("title", ol[1].get("title"));
                f.add("default_icon", ol[1].get("default_icon"));
                f.addProperty("price", Member.money(ol[1].get("price").getAsDouble() * ol[1].get("amount").getAsInt()));
                f.addProperty("type", r.num("type") == 2 ? 2 : 1);
                f.addProperty("reason", r.str("content").trim());
                f.addProperty("thumb_list", r.opt("thumb_list", "[]"));
                f.addProperty("status", 0);
                f.addProperty("create_time", now());
                b.table("refunds").add(f);
            }
            return new JsonObject();
        });
        b.route("app/user/refundsList", r -> {
            List<JsonObject> rows = newest(Member.mine(b, "refunds", Member.user(b, r).get("id").getAsString()), "create_time");
            JsonArray list = new JsonArray();
            for (JsonObject f : slice(rows, r)) {
                JsonObject x = new JsonObject();
                for (String k : new String[]{"id", "store_name", "title", "default_icon", "price", "create_time"}) {
                    x.add(k, f.get(k));
                }
                x.addProperty("status_str", REFUND_LABELS[f.get("status").getAsInt()]);
                list.add(x);
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            return out;
        });
        b.route("app/user/refundsDetail", r -> {
            JsonObject f = b.find("refunds", "id", r.str("id")), out = new JsonObject(), head = new JsonObject(),
                    info = new JsonObject(), user = new JsonObject();
            if (f == null || !f.get("uid").getAsString().equals(Member.user(b, r).get("id").getAsString())) {
                throw new Backend.Fail("售后记录不存在");
            }
            head.addProperty("title", REFUND_LABELS[f.get("status").getAsInt()]);
            head.add("price", f.get("price"));
            head.add("create_time", f.get("create_time"));
            user.addProperty("type", f.get("type").getAsInt() == 2 ? "仅退款" : "退货退款");
            user.add("reason", f.get("reason"));
            user.add("price", f.get("price"));
            user.add("create_time", f.get("create_time"));
            info.add("business", f.get("business"));
            info.add("user", user);
            out.add("title", head);
            out.add("info", info);
            return out;
        });

        b.route("shop/order/storeEvaluate", r -> {
            JsonObject o = finished(order(b, r, "shop", "id")), out = new JsonObject(), order = new JsonObject();
            JsonArray goods = new JsonArray();
            for (JsonElement e : lines(b, o)) {
                JsonObject g = e.getAsJsonObject(), x = new JsonObject();
                for (String k : new String[]{"id", "goods_id", "amount", "title", "default_icon", "price"}) {
                    x.add(k, g.get(k));
                }
                x.add("store_id", o.get("sid"));
                JsonArray attrs = new JsonArray();
                for (String a : str(g, "attrs") == null ? new String[0] : str(g, "attrs").trim().split("\\s+")) {
                    if (!a.isEmpty()) {
                        attrs.add(a);
                    }
                }
                x.add("attrs", attrs);
                goods.add(x);
            }
            order.add("id", o.get("id"));
            order.add("order_sn", o.get("order_sn"));
            order.add("goods", goods);
            out.add("order", order);
            JsonObject e = evaluation(b, o, null);
            if (e != null) {
                JsonObject c = new JsonObject();
                for (String k : new String[]{"content", "store_level", "goods_level", "logistics_level", "distribution_level"}) {
                    c.addProperty(k, e.get(k).getAsString());
                }
                c.add("pic", e.get("pics"));
                out.add("comment", c);
            }
            return out;
        });
        b.route("shop/order/addStoreEvaluate", r -> rateStore(b, r, order(b, r, "shop", "id"),
                "store_level", "goods_level", "logistics_level", "distribution_level"));
        b.route("shop/order/goodsEvaluate", r -> {
            JsonObject[] ol = line(b, Member.user(b, r).get("id").getAsString(), r.str("orderGoodsId"));
            JsonObject out = new JsonObject(), goods = new JsonObject(), e = evaluation(b, finished(ol[0]), ol[1]);
            goods.add("title", ol[1].get("title"));
            goods.add("default_icon", ol[1].get("default_icon"));
            out.add("goods", goods);
            out.add("label", b.table("evaluate_labels"));
            if (e != null) {
                JsonObject g = new JsonObject();
                g.add("content", e.get("content"));
                g.add("level", e.get("level"));
                out.add("goodsEvaluate", g);
            }
            return out;
        });
        b.route("shop/order/addGoodsEvaluate", r -> {
            JsonObject[] ol = line(b, Member.user(b, r).get("id").getAsString(), r.str("orderGoodsId"));
            int label = r.num("label");
            if (label != 0 && b.find("evaluate_labels", "id", String.valueOf(label)) == null) {
                throw new Backend.Fail("标签不存在");
            }
            rate(b, r, finished(ol[0]), ol[1], "images", "level").addProperty("label", label);
            return new JsonObject();
        });
        b.route("market/Order/comment.html", r -> ratePage(b, finished(order(b, r, "supermarket", "order_sn"))));
        b.route("food/Order/commentPage.html", r -> ratePage(b, finished(find(b, "food", "order_sn", r.str("order_sn"), null))));
        b.route("market/Order/comment", r -> rateStore(b, r, order(b, r, "supermarket", "order_sn"), "business_level", "deliver_level"));
        b.route("food/Order/comment.html", r -> rateStore(b, r, order(b, r, "food", "order_sn"), "b_rate", "d_rate"));
        b.route("market/Order/goodsComment", r -> rateGoods(b, r, order(b, r, "supermarket", "order_sn")));
        b.route("food/Order/goodsComment.html", r -> rateGoods(b, r, order(b, r, "food", "order_sn")));
        // The service's rating page (GET uid, order_sn) and its rating (POST) share one path.
        b.route("service/user/comment", r -> {
            JsonObject o = order(b, r, "service", "order_sn");
            if (r.fields.containsKey("business_level")) {
                return rateStore(b, r, o, "business_level", "attitude_level");
            }
            JsonObject out = new JsonObject();
            finished(o);
            for (String k : new String[]{"id", "bid", "title", "image", "order_sn"}) {
                out.add(k, o.get(k));
            }
            out.add("name", o.get("store_name"));
            out.add("logo", o.get("image"));
            return out;
        });
        b.route("app/user/getEvaluate", r -> {
            String uid = Member.user(b, r).get("id").getAsString();
            int type = r.num("type");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : Member.mine(b, "evaluations", uid)) {
                if (type >= 1 && type <= 4 && MODULES[type].equals(str(e, "module"))) {
                    rows.add(e);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject e : slice(newest(rows, "create_time"), r)) {
                JsonObject x = new JsonObject();
                for (String k : new String[]{"title", "default_icon", "level", "content", "create_time"}) {
                    x.add(k, e.get(k));
                }
                list.add(x);
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            return out;
        });

        // The order pages opened in a WebView: "orderdetail.html?order_sn=" (mall),
        // "orderdetail/order_sn/<sn>.html" (the other modules) and the mall's "logistics.html?id=".
        Backend.Handler detail = r -> {
            JsonObject o = find(b, null, "order_sn", r.str("order_sn"), null);
            StringBuilder s = new StringBuilder("<p>订单编号：" + str(o, "order_sn") + "</p><p>" + str(o, "store_name")
                    + " " + label(o) + "</p><ul>");
            for (JsonElement e : lines(b, o)) {
                JsonObject g = e.getAsJsonObject();
                s.append("<li>").append(str(g, "title")).append(" ￥").append(str(g, "price"))
                        .append(" x").append(str(g, "amount")).append("</li>");
            }
            s.append("</ul><p>合计：￥").append(str(o, "money")).append("</p><p>下单时间：").append(str(o, "add_time")).append("</p>");
            return page("订单详情", s + address(o));
        };
        b.route("app/page/orderdetail.html", detail);
        b.route("app/page/orderdetail", detail);
        b.route("app/page/logistics.html", r -> {
            JsonObject o = find(b, "shop", "id", r.str("id"), null);
            int s = st(o);
            return page("物流详情", "<p>订单编号：" + str(o, "order_sn") + "</p><p>物流状态："
                    + (s == 3 ? "运输中" : s == 4 ? "已签收" : "暂无物流信息") + "</p>" + address(o));
        });
    }

    /** One page of the user's orders of the module under the status tab (the mall's tabs start at -1). */
    private static JsonObject list(Backend b, Backend.Request r, String module, int tab) {
        String uid = Member.user(b, r).get("id").getAsString();
        boolean shop = module.equals("shop");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : b.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            int s = st(o);
            boolean in;
            switch (shop ? tab + 1 : tab) {
                case 0: in = !shop || s >= 0; break;
                case 1: in = s == 0; break;
                case 2: in = shop ? s == 1 || s == 2 : s >= 1 && s <= 3; break;
                case 3: in = shop ? s == 3 : s == 4 && !flag(o, "comment"); break;
                case 4: in = shop && s == 4 && !flag(o, "comment"); break;
                default: in = false;
            }
            if (in && module.equals(str(o, "module")) && uid.equals(str(o, "uid")) && !flag(o, "user_del")) {
                rows.add(o);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : slice(newest(rows, "add_time"), r)) {
            list.add(row(b, o));
        }
        JsonObject out = new JsonObject();
        out.addProperty("page", r.num("page"));
        out.addProperty("total", rows.size());
        out.add("list", list);
        return out;
    }

    /** An order as its module's list shows it. */
    private static JsonObject row(Backend b, JsonObject o) {
        JsonObject s = b.find("stores", "id", str(o, "sid")), x = new JsonObject();
        JsonArray lines = lines(b, o);
        for (String k : new String[]{"id", "order_sn", "sid", "store_name", "pay_status", "total_amount", "freight", "coupon", "add_time"}) {
            x.add(k, o.get(k));
        }
        x.add("price", o.get("money"));
        x.addProperty("status", code(o));
        x.addProperty("comment", flag(o, "comment") ? 1 : 0);
        if (str(o, "module").equals("shop")) {
            boolean open = false;
            JsonArray goods = new JsonArray();
            for (JsonElement e : lines) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                // The app asks a return for the checked lines by their "order_id".
                g.add("order_id", g.get("id"));
                goods.add(g);
                open |= b.find("refunds", "line_id", str(g, "id")) == null;
            }
            x.add("child_goods", goods);
            x.addProperty("refunds_status", open && code(o) == 4 ? 1 : 0);
            return x;
        }
        x.add("name", o.get("store_name"));
        x.add("bid", s != null && s.has("bid") ? s.get("bid") : o.get("bid"));
        x.add("logo", s != null ? s.get("logo") : o.get("image"));
        x.add("goods_name", lines.size() == 0 ? null : lines.get(0).getAsJsonObject().get("title"));
        x.add("goods_num", o.get("total_amount"));
        x.addProperty("order_status", label(o));
        x.add("create_time", o.get("add_time"));
        x.addProperty("is_comment", flag(o, "comment") ? 1 : 0);
        x.addProperty("is_hurry", flag(o, "hurry") ? 1 : 0);
        x.add("business_mobile", s != null ? s.get("mobile") : null);
        x.add("business_tel", s != null ? s.get("mobile") : null);
        for (String k : new String[]{"title", "image", "appointment"}) {
            x.add(k, o.get(k));
        }
        return x;
    }

    /** The status in the module's own codes (see the order views). */
    private static int code(JsonObject o) {
        int s = st(o);
        if (str(o, "module").equals("shop")) {
            return s == 4 && flag(o, "comment") ? 5 : s;
        }
        return s >= 0 ? s + 1 : s == -1 ? 0 : 4 - s;
    }

    private static String label(JsonObject o) {
        int c = code(o);
        String m = str(o, "module");
        return m.equals("shop") ? (c < 0 ? "已取消" : SHOP_LABELS[c]) : (m.equals("service") ? SERVICE_LABELS : LABELS)[c];
    }

    private static JsonObject cancel(Backend b, JsonObject o, int last) {
        if (st(o) < 0 || st(o) > last) {
            throw new Backend.Fail("订单当前状态不能取消");
        }
        boolean paid = o.get("pay_status").getAsInt() == 1;
        if (paid && o.has("pay_type") && o.get("pay_type").getAsInt() == 3) {
            Member.book(b, b.find("users", "id", str(o, "uid")), 2, o.get("money").getAsDouble(), str(o, "order_sn"), "余额");
        }
        o.addProperty("status", -1);
        o.addProperty("pay_status", paid ? 3 : 2);
        return new JsonObject();
    }

    private static JsonObject move(JsonObject o, int from, int to, int next, String refused) {
        if (st(o) < from || st(o) > to) {
            throw new Backend.Fail(refused);
        }
        o.addProperty("status", next);
        return new JsonObject();
    }

    private static JsonObject hurry(JsonObject o) {
        if (st(o) < 1 || st(o) > 3) {
            throw new Backend.Fail("订单当前状态不能催单");
        }
        if (flag(o, "hurry")) {
            throw new Backend.Fail("您已催过单了");
        }
        o.addProperty("hurry", 1);
        return new JsonObject();
    }

    private static JsonObject delete(JsonObject o) {
        if (st(o) >= 0 && st(o) < 4) {
            throw new Backend.Fail("订单未完成，不能删除");
        }
        o.addProperty("user_del", 1);
        return new JsonObject();
    }

    private static JsonObject finished(JsonObject o) {
        if (st(o) != 4) {
            throw new Backend.Fail("订单未完成，不能评价");
        }
        return o;
    }

    /** The store and goods of a finished order as the supermarket and food rating pages show them. */
    private static JsonObject ratePage(Backend b, JsonObject o) {
        JsonObject s = b.find("stores", "id", str(o, "sid")), out = new JsonObject(), order = new JsonObject(), business = new JsonObject();
        business.add("name", o.get("store_name"));
        business.add("logo", s == null ? null : s.get("logo"));
        order.add("bid", o.get("sid"));
        order.add("order_sn", o.get("order_sn"));
        order.add("business", business);
        JsonArray goods = new JsonArray();
        for (JsonElement e : lines(b, o)) {
            JsonObject g = e.getAsJsonObject(), x = new JsonObject();
            x.add("id", g.get("goods_id"));
            x.add("name", g.get("title"));
            x.add("pic", g.get("default_icon"));
            x.addProperty("is_comment", flag(g, "comment") ? 1 : 0);
            goods.add(x);
        }
        out.add("order", order);
        out.add("goods", goods);
        return out;
    }

    /** Rates the store of a finished order by the named levels (the first is the one "my reviews" shows). */
    private static JsonObject rateStore(Backend b, Backend.Request r, JsonObject o, String... levels) {
        JsonObject e = rate(b, r, finished(o), null, r.fields.containsKey("pic") ? "pic" : "thumb_list", levels);
        for (String k : levels) {
            e.addProperty(k, r.dbl(k));
        }
        return new JsonObject();
    }

    private static JsonObject rateGoods(Backend b, Backend.Request r, JsonObject o) {
        for (JsonElement e : lines(b, o)) {
            if (str(e, "goods_id").equals(r.str("goods_id"))) {
                rate(b, r, finished(o), e.getAsJsonObject(), "thumb_list", "level");
                return new JsonObject();
            }
        }
        throw new Backend.Fail("该商品不在订单中");
    }

    /** Writes (or rewrites) the user's evaluation of the order's store (line null) or goods line. */
    private static JsonObject rate(Backend b, Backend.Request r, JsonObject o, JsonObject line, String pics, String... levels) {
        for (String k : levels) {
            if (!(r.dbl(k) >= 1 && r.dbl(k) <= 5)) {
                throw new Backend.Fail("请为每一项打分");
            }
        }
        if (r.opt("content", "").trim().isEmpty()) {
            throw new Backend.Fail("请填写评价内容");
        }
        JsonObject e = evaluation(b, o, line), s = b.find("stores", "id", str(o, "sid"));
        if (e == null) {
            e = new JsonObject();
            e.addProperty("id", b.nextId("evaluations"));
            e.add("uid", o.get("uid"));
            e.add("module", o.get("module"));
            e.add("order_id", o.get("id"));
            e.addProperty("line_id", line == null ? 0 : line.get("id").getAsInt());
            e.addProperty("goods_id", line == null ? 0 : line.get("goods_id").getAsInt());
            e.add("title", line == null ? o.get("store_name") : line.get("title"));
            e.add("default_icon", line != null ? line.get("default_icon") : s != null ? s.get("logo") : o.get("image"));
            b.table("evaluations").add(e);
        }
        e.addProperty("level", r.dbl(levels[0]));
        e.addProperty("content", r.str("content").trim());
        // Uploaded paths come as a JSON array (thumb_list) or joined by commas (pic, images).
        e.addProperty("pics", r.opt(pics, ""));
        e.addProperty("create_time", now());
        (line == null ? o : line).addProperty("comment", 1);
        return e;
    }

    private static JsonObject evaluation(Backend b, JsonObject o, JsonObject line) {
        for (JsonElement e : b.table("evaluations")) {
            if (str(e, "order_id").equals(str(o, "id")) && str(e, "line_id").equals(line == null ? "0" : str(line, "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's order of the module whose field has the request's value. */
    private static JsonObject order(Backend b, Backend.Request r, String module, String field) {
        return find(b, module, field, r.str(field), Member.user(b, r).get("id").getAsString());
    }

    /** The order (of any module where module is null, of anyone where uid is null) that is not deleted. */
    private static JsonObject find(Backend b, String module, String field, String value, String uid) {
        for (JsonElement e : b.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if ((module == null || module.equals(str(o, "module"))) && (uid == null || uid.equals(str(o, "uid")))
                    && value.equals(str(o, field)) && !flag(o, "user_del")) {
                return o;
            }
        }
        throw new Backend.Fail("订单不存在");
    }

    /** The user's mall order and its goods line of the id. */
    private static JsonObject[] line(Backend b, String uid, String id) {
        for (JsonElement e : b.table("orders")) {
            for (JsonElement g : lines(b, e.getAsJsonObject())) {
                if (str(g, "id").equals(id) && str(e, "module").equals("shop") && uid.equals(str(e, "uid"))) {
                    return new JsonObject[]{e.getAsJsonObject(), g.getAsJsonObject()};
                }
            }
        }
        throw new Backend.Fail("订单商品不存在");
    }

    /** The order's goods lines, numbering every line of every order that has no id yet. */
    private static JsonArray lines(Backend b, JsonObject o) {
        int max = 0;
        for (int pass = 0; pass < 2; pass++) {
            for (JsonElement e : b.table("orders")) {
                for (JsonElement g : goods(e.getAsJsonObject())) {
                    JsonObject line = g.getAsJsonObject();
                    if (pass == 0 && line.has("id")) {
                        max = Math.max(max, line.get("id").getAsInt());
                    } else if (pass == 1 && !line.has("id")) {
                        line.addProperty("id", ++max);
                    }
                }
            }
        }
        return goods(o);
    }

    private static JsonArray goods(JsonObject o) {
        return o.has("child_goods") ? o.getAsJsonArray("child_goods") : new JsonArray();
    }

    private static int st(JsonObject o) {
        return o.get("status").getAsInt();
    }

    private static boolean flag(JsonObject o, String k) {
        return o.has(k) && o.get(k).getAsInt() == 1;
    }

    private static String str(JsonElement e, String k) {
        JsonElement v = e.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    /** Newest first, by the field holding the row's time. */
    private static List<JsonObject> newest(List<JsonObject> rows, String time) {
        rows.sort(Comparator.comparing((JsonObject o) -> o.get(time).getAsString()).thenComparingInt(o -> o.get("id").getAsInt()).reversed());
        return rows;
    }

    private static List<JsonObject> slice(List<JsonObject> rows, Backend.Request r) {
        int page = r.num("page"), count = r.num("count");
        return page < 1 || count < 1 ? new ArrayList<>() : rows.subList(Math.min((page - 1) * count, rows.size()), Math.min(page * count, rows.size()));
    }

    private static String address(JsonObject o) {
        JsonObject a = o.has("address") && o.get("address").isJsonObject() ? o.getAsJsonObject("address") : null;
        return a == null ? "" : "<p>收货地址：" + str(a, "nickname") + " " + str(a, "mobile") + " " + str(a, "city") + str(a, "district") + "</p>";
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }
}
