/*
 * Registers handlers on the Backend that read and write its JSON tables. A login, third-party
 * login, bind or registration ends in account(), which stamps the user row with the current time
 * and a loopback address and returns a subset of its fields. Verification codes live in
 * "sms_codes", one row per mobile and purpose ("1" on register, "2" on password change, "3rd" on
 * bind); issue() replaces that row and check() removes it once matched, so a code works once. A
 * third-party login with no matching row in "third_bindings" fails with status 1003.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Random;

/** The backend stand-in's endpoints of the gate: log in (own or third-party), bind, register, SMS codes, reset. */
class Gate {

    private static final Random RANDOM = new Random();

    static void register(Backend b) {
        b.route("app/Publics/login.html", r -> {
            JsonObject u = b.find("users", "username", r.str("username"));
            if (u == null || !u.get("password").getAsString().equals(r.str("password"))) {
                throw new Backend.Fail("账号或密码错误");
            }
            return account(u);
        });
        b.route("app/Third/Login", r -> account(bound(b, r.str("accessToken"), r.str("type"))));
        b.route("app/publics/sendSms", r -> issue(b, r.str("mobile"), r.str("type")));
        b.route("app/Third/sendSms", r -> issue(b, r.str("mobile"), "3rd"));
        b.route("app/Third/bind", r -> {
            String mobile = r.opt("mobile", "");
            check(b, mobile, "3rd", r.opt("verify", ""));
            JsonObject u = b.find("users", "username", mobile);
            if (u == null) {
                u = newUser(b, mobile, "");
            }
            JsonObject bind = new JsonObject();
            bind.addProperty("type", r.str("type"));
            bind.addProperty("accessToken", r.str("accessToken"));
            bind.addProperty("uid", u.get("id").getAsInt());
            b.table("third_bindings").add(bind);
            return account(u);
        });
        b.route("app/Publics/register.html", r -> {
            String mobile = r.str("username");
            if (b.find("users", "username", mobile) != null) {
                throw new Backend.Fail("该手机号已注册");
            }
            check(b, mobile, "1", r.str("code"));
            return account(newUser(b, mobile, r.str("password")));
        });
        b.route("app/publics/modifyPwd", r -> {
            String mobile = r.str("mobile");
            JsonObject u = b.find("users", "username", mobile);
            if (u == null) {
                throw new Backend.Fail("该手机号未注册");
            }
            check(b, mobile, "2", r.str("code"));
            u.addProperty("password", r.str("password"));
            return new JsonObject();
        });
        b.route("index/publics/get_rongyun_token.html", r -> {
            if (b.find("users", "id", r.str("uid")) == null) {
                throw new Backend.Fail("用户不存在");
            }
            JsonObject t = new JsonObject();
            t.addProperty("id", b.nextId("rong_tokens"));
            t.addProperty("uid", r.str("uid"));
            t.addProperty("token", "rong-" + r.str("uid") + "-" + t.get("id").getAsInt());
            b.table("rong_tokens").add(t);
            return t.get("token");
        });
    }

    /** The user bound to the third-party account, or status 1003 when none is. */
    private static JsonObject bound(Backend b, String token, String type) {
        for (JsonElement e : b.table("third_bindings")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("accessToken").getAsString().equals(token) && o.get("type").getAsString().equals(type)) {
                return b.find("users", "id", o.get("uid").getAsString());
            }
        }
        throw new Backend.Fail(1003, "未绑定手机号");
    }

    /** Logs the user in: stamps the time and returns the account as the app's Gate bean. */
    private static JsonObject account(JsonObject u) {
        u.addProperty("last_login_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        u.addProperty("last_login_ip", "127.0.0.1");
        JsonObject g = new JsonObject();
        g.addProperty("uid", u.get("id").getAsString());
        for (String k : new String[]{"username", "nickname", "ps_uid", "sign", "last_login_time", "last_login_ip"}) {
            g.add(k, u.get(k));
        }
        return g;
    }

    private static JsonObject newUser(Backend b, String mobile, String password) {
        JsonObject u = new JsonObject();
        int id = b.nextId("users");
        u.addProperty("id", id);
        u.addProperty("username", mobile);
        u.addProperty("password", password);
        u.addProperty("nickname", mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
        u.addProperty("head_img", "$HOST/img/avatar.png");
        u.addProperty("ps_uid", "ps" + id);
        u.addProperty("sign", Integer.toHexString(RANDOM.nextInt()));
        b.table("users").add(u);
        return u;
    }

    /** Issues a new code for the phone and purpose, replacing an earlier one. */
    private static JsonObject issue(Backend b, String mobile, String type) {
        if (!mobile.matches("1\\d{10}")) {
            throw new Backend.Fail("手机号格式不正确");
        }
        b.table("sms_codes").remove(code(b, mobile, type));
        JsonObject c = new JsonObject();
        c.addProperty("mobile", mobile);
        c.addProperty("type", type);
        c.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        b.table("sms_codes").add(c);
        return new JsonObject();
    }

    /** Checks a code issued for the phone and purpose; a good code is used up. */
    private static void check(Backend b, String mobile, String type, String code) {
        JsonObject c = code(b, mobile, type);
        if (c == null || !c.get("code").getAsString().equals(code)) {
            throw new Backend.Fail("验证码错误");
        }
        b.table("sms_codes").remove(c);
    }

    private static JsonObject code(Backend b, String mobile, String type) {
        for (JsonElement e : b.table("sms_codes")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("mobile").getAsString().equals(mobile) && o.get("type").getAsString().equals(type)) {
                return o;
            }
        }
        return null;
    }
}
