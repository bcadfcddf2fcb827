package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The backend stand-in's endpoints of the merchant entry: the user's applications ("applications",
 * one per user and module: status 1 under review, 2 approved, 0 refused with a "reject" reason; an
 * approved one whose back-office account is set answers 3 with the back-office link "seller_link"),
 * the categories the forms offer (those of the supermarkets, restaurants and services), and the
 * courier app's download address. Photos are the ones Member's app/file/updateFile3 took into
 * "uploads"; SMS codes the ones Gate's sendSms issued into "sms_codes".
 */
class Entry {

    private static final String[] MODULES = {"supermarket", "shop", "food", "service"};
    private static final String[] FIELDS = {"name", "contacts", "mobile", "address_city", "address_district", "niminggo",
            "id_card_face", "id_card_back", "business_license", "address_x", "address_y", "category", "community"};

    static void register(Backend b) {
        b.route("app//seller/apply_status.html", r -> {
            String uid = Member.user(b, r).get("id").getAsString();
            JsonObject o = new JsonObject();
            for (String m : MODULES) {
                JsonObject a = application(b, uid, m), s = new JsonObject();
                int status = a == null ? -1 : a.get("status").getAsInt();
                boolean set = status == 2 && a.has("back_password");
                s.addProperty("id", a == null ? 0 : a.get("id").getAsInt());
                s.addProperty("status", set ? 3 : status);
                s.addProperty("link", set ? b.db.get("seller_link").getAsString() : "");
                s.addProperty("reject", status == 0 ? a.get("reject").getAsString() : "");
                o.add(m, s);
            }
            return o;
        });
        b.route("app/seller/apply", r -> {
            Member.user(b, r);
            JsonObject o = new JsonObject();
            JsonArray services = new JsonArray();
            for (JsonElement e : b.table("service_categories")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.add("child", c.remove("_child"));
                services.add(c);
            }
            o.add("serviceCategories", services);
            o.add("foodCategories", b.table("food_categories"));
            o.add("storeCategories", b.table("market_categories"));
            return o;
        });
        b.route("app/seller/supermarketEntry", r -> apply(b, r, "supermarket"));
        b.route("app/seller/mallEntry", r -> apply(b, r, "shop"));
        b.route("app/seller/foodEntry", r -> apply(b, r, "food"));
        b.route("app/seller/serviceEntry", r -> apply(b, r, "service"));
        b.route("app/seller/setBack.html", r -> {
            JsonObject a = b.find("applications", "id", r.str("id"));
            if (a == null || !a.get("uid").getAsString().equals(Member.user(b, r).get("id").getAsString())
                    || a.get("status").getAsInt() != 2) {
                throw new Backend.Fail("入驻申请未通过审核");
            }
            if (a.has("back_password")) {
                throw new Backend.Fail("后台账号已设置");
            }
            if (r.str("password").length() < 6) {
                throw new Backend.Fail("密码不能少于6位");
            }
            check(b, r.str("mobile"), r.str("code"));
            a.addProperty("back_account", r.str("mobile"));
            a.addProperty("back_password", r.str("password"));
            return new JsonObject();
        });
        b.route("app/Index/getLogisticDownUrl", r -> {
            JsonObject o = new JsonObject();
            o.add("url", b.db.get("courier_app_url"));
            return o;
        });
    }

    /** Takes a new application, or a refused one again, for review. */
    private static JsonObject apply(Backend b, Backend.Request r, String module) {
        String uid = Member.user(b, r).get("id").getAsString();
        JsonObject a = application(b, uid, module);
        if (a != null && a.get("status").getAsInt() != 0) {
            throw new Backend.Fail(a.get("status").getAsInt() == 1 ? "入驻申请正在审核中" : "已入驻");
        }
        for (String k : new String[]{"name", "contacts", "address_city", "address_district"}) {
            if (r.opt(k, "").trim().isEmpty()) {
                throw new Backend.Fail("请完善信息后提交!");
            }
        }
        if (!r.opt("mobile", "").matches("1\\d{10}")) {
            throw new Backend.Fail("手机号格式不正确");
        }
        if (r.dbl("address_x") == 0 && r.dbl("address_y") == 0) {
            throw new Backend.Fail("请在地图上标注店铺位置");
        }
        if (b.find("uploads", "path", r.opt("id_card_face", "")) == null || b.find("uploads", "path", r.opt("id_card_back", "")) == null) {
            throw new Backend.Fail("请上传身份证照片");
        }
        if (b.find("uploads", "path", r.opt("business_license", "")) == null) {
            throw new Backend.Fail("请上传营业执照");
        }
        if (!module.equals("shop") && r.opt("category", "").isEmpty()) {
            throw new Backend.Fail("请选择经营类目");
        }
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", b.nextId("applications"));
            a.addProperty("uid", Integer.parseInt(uid));
            a.addProperty("module", module);
            b.table("applications").add(a);
        }
        for (String k : FIELDS) {
            a.addProperty(k, r.opt(k, ""));
        }
        a.addProperty("status", 1);
        a.remove("reject");
        return new JsonObject();
    }

    private static JsonObject application(Backend b, String uid, String module) {
        for (JsonElement e : b.table("applications")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("uid").getAsString().equals(uid) && o.get("module").getAsString().equals(module)) {
                return o;
            }
        }
        return null;
    }

    /** Checks a code that Gate's sendSms issued for the phone (type 2); a good code is used up. */
    private static void check(Backend b, String mobile, String code) {
        for (JsonElement e : b.table("sms_codes")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("mobile").getAsString().equals(mobile) && o.get("type").getAsString().equals("2")
                    && o.get("code").getAsString().equals(code)) {
                b.table("sms_codes").remove(o);
                return;
            }
        }
        throw new Backend.Fail("验证码错误");
    }
}
