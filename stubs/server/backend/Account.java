package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The backend stand-in's endpoints of account safety, settings and addresses: login and pay
 * passwords, the bound phone, real-name certification ("certifications"), bank card pages
 * ("bank_cards"), the push switch and hot line, and the user's addresses ("addresses").
 * SMS codes are the ones Gate's sendSms issued into "sms_codes".
 */
class Account {

    static void register(Backend b) {
        b.route("app/user/modifyPwd.html", r -> {
            JsonObject u = b.find("users", "username", r.str("mobile"));
            if (u == null) {
                throw new Backend.Fail("该手机号未注册");
            }
            int type = r.num("type");
            if (type != 0 && type != 1) {
                throw new Backend.Fail("参数错误 type");
            }
            check(b, u.get("username").getAsString(), type == 0 ? "2" : "3", r.str("code"));
            u.addProperty(type == 0 ? "password" : "pay_password", r.str("password"));
            return new JsonObject();
        });
        b.route("app/user/verifyPhone", r -> {
            JsonObject u = Member.user(b, r);
            check(b, u.get("username").getAsString(), "5", r.str("code"));
            u.addProperty("phone_verified", true);
            return new JsonObject();
        });
        b.route("app/user/bind", r -> {
            JsonObject u = Member.user(b, r);
            String mobile = r.str("mobile");
            if (!u.has("phone_verified")) {
                throw new Backend.Fail("请先验证原手机");
            }
            if (b.find("users", "username", mobile) != null) {
                throw new Backend.Fail("该手机号已注册");
            }
            check(b, mobile, "4", r.str("code"));
            u.addProperty("username", mobile);
            u.remove("phone_verified");
            return new JsonObject();
        });
        b.route("app/user/is_real_auth", r -> {
            JsonObject c = b.find("certifications", "uid", Member.user(b, r).get("id").getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("real_status", c == null ? "0" : "1");
            o.addProperty("realname", c == null ? "" : c.get("realname").getAsString());
            o.addProperty("id_card", c == null ? "" : c.get("id_card").getAsString());
            return o;
        });
        b.route("app/user/real_auth", r -> {
            JsonObject u = Member.user(b, r);
            if (b.find("certifications", "uid", u.get("id").getAsString()) != null) {
                throw new Backend.Fail("已实名认证");
            }
            String idCard = r.str("id_card");
            if (!idCard.matches("\\d{15}|\\d{17}[\\dXx]")) {
                throw new Backend.Fail("身份证号码不正确");
            }
            check(b, u.get("username").getAsString(), "1", r.str("code"));
            JsonObject c = new JsonObject();
            c.add("uid", u.get("id"));
            c.addProperty("realname", r.str("realname"));
            c.addProperty("id_card", idCard);
            b.table("certifications").add(c);
            return new JsonObject();
        });
        b.route("app/page/my_bank_list", r -> {
            StringBuilder s = new StringBuilder();
            for (JsonObject c : Member.mine(b, "bank_cards", Member.user(b, r).get("id").getAsString())) {
                String no = c.get("card_no").getAsString();
                s.append("<li>").append(c.get("bank").getAsString()).append(" **** ")
                        .append(no.substring(no.length() - 4)).append("</li>");
            }
            return page("银行卡列表", s.length() == 0 ? "<p>暂无银行卡</p>" : "<ul>" + s + "</ul>");
        });
        b.route("app/page/bind_bank_card", r -> {
            JsonObject u = Member.user(b, r);
            JsonObject c = b.find("certifications", "uid", u.get("id").getAsString());
            if (c == null) {
                return page("添加银行卡", "<p>请先完成实名认证</p><button onclick=\"android.Smrz(1)\">去认证</button>"
                        + "<button onclick=\"android.Smrz(0)\">取消</button>");
            }
            String msg = "";
            if (r.fields.containsKey("card_no")) {
                String no = r.str("card_no"), bank = r.opt("bank", "");
                if (!no.matches("\\d{16,19}") || bank.isEmpty()) {
                    msg = "请填写正确的开户行和卡号";
                } else {
                    JsonObject card = new JsonObject();
                    card.addProperty("id", b.nextId("bank_cards"));
                    card.add("uid", u.get("id"));
                    card.addProperty("bank", bank);
                    card.addProperty("card_no", no);
                    card.add("name", c.get("realname"));
                    b.table("bank_cards").add(card);
                    return page("添加银行卡", "<p>绑定成功</p><script>android.Smrz(0)</script>");
                }
            }
            return page("添加银行卡", "<p>" + msg + "</p><form method=\"post\" action=\"bind_bank_card\">"
                    + "<input type=\"hidden\" name=\"uid\" value=\"" + u.get("id").getAsString() + "\"><p>持卡人："
                    + c.get("realname").getAsString() + "</p><input name=\"bank\" placeholder=\"开户行\">"
                    + "<input name=\"card_no\" placeholder=\"卡号\"><button>绑定</button></form>"
                    + "<button onclick=\"android.Smrz(0)\">取消</button>");
        });
        b.route("app/user/getPush.html", r -> {
            JsonObject u = Member.user(b, r), o = new JsonObject();
            o.addProperty("open_push", u.has("open_push") ? u.get("open_push").getAsInt() : 1);
            return o;
        });
        b.route("app/user/setPush", r -> {
            int open = r.num("open_push");
            if (open != 0 && open != 1) {
                throw new Backend.Fail("参数错误 open_push");
            }
            Member.user(b, r).addProperty("open_push", open);
            return new JsonObject();
        });
        b.route("app/user/setting.html", r -> {
            JsonObject o = new JsonObject();
            o.add("tel", b.db.get("hot_line"));
            return o;
        });
        b.route("app/address/lists", r -> {
            JsonArray out = new JsonArray();
            Member.mine(b, "addresses", Member.user(b, r).get("id").getAsString()).forEach(out::add);
            return out;
        });
        b.route("app/address/setDefault", r -> {
            JsonObject a = address(b, r, "addressId");
            for (JsonObject o : Member.mine(b, "addresses", a.get("uid").getAsString())) {
                o.addProperty("is_default", o == a ? 1 : 0);
            }
            return new JsonObject();
        });
        b.route("app/address/delete", r -> {
            b.table("addresses").remove(address(b, r, "addressId"));
            return new JsonObject();
        });
        b.route("app/address/add", r -> {
            JsonObject a = new JsonObject();
            a.addProperty("id", b.nextId("addresses"));
            a.add("uid", Member.user(b, r).get("id"));
            b.table("addresses").add(fill(b, a, r));
            return new JsonObject();
        });
        b.route("app/address/edit", r -> {
            fill(b, address(b, r, "id"), r);
            return new JsonObject();
        });
        b.route("app/address/setLastCheck.html", r -> {
            JsonObject a = address(b, r, "aid");
            for (JsonObject o : Member.mine(b, "addresses", a.get("uid").getAsString())) {
                o.addProperty("last_check", o == a ? 1 : 0);
            }
            return new JsonObject();
        });
    }

    /** The user's address with the id in the given field. */
    private static JsonObject address(Backend b, Backend.Request r, String field) {
        String uid = Member.user(b, r).get("id").getAsString();
        for (JsonObject a : Member.mine(b, "addresses", uid)) {
            if (a.get("id").getAsString().equals(r.str(field))) {
                return a;
            }
        }
        throw new Backend.Fail("地址不存在");
    }

    /** Writes the form's fields into the address; a new default drops the user's old one. */
    private static JsonObject fill(Backend b, JsonObject a, Backend.Request r) {
        String mobile = r.str("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Backend.Fail("手机号格式不正确");
        }
        for (String k : new String[]{"nickname", "city", "district"}) {
            a.addProperty(k, r.str(k));
        }
        a.addProperty("mobile", mobile);
        a.addProperty("address_x", r.dbl("address_x"));
        a.addProperty("address_y", r.dbl("address_y"));
        int isDefault = r.num("is_default");
        if (isDefault == 1) {
            Member.mine(b, "addresses", a.get("uid").getAsString()).forEach(o -> o.addProperty("is_default", 0));
        }
        a.addProperty("is_default", isDefault);
        return a;
    }

    /** Checks a code that Gate's sendSms issued for the phone and purpose; a good code is used up. */
    private static void check(Backend b, String mobile, String type, String code) {
        for (JsonElement e : b.table("sms_codes")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("mobile").getAsString().equals(mobile) && o.get("type").getAsString().equals(type)
                    && o.get("code").getAsString().equals(code)) {
                b.table("sms_codes").remove(o);
                return;
            }
        }
        throw new Backend.Fail("验证码错误");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }
}
