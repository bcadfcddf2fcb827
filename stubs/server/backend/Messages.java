package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The backend stand-in's endpoints of the messages: a user's system (type 1) and trade (type 2) messages,
 * the latest first; status "0" unread, "1" read; content is HTML.
 */
class Messages {

    static void register(Backend b) {
        b.route("app/user/getMessageList", r -> {
            String uid = Member.user(b, r).get("id").getAsString(), type = r.str("type");
            int page = r.num("page"), count = r.num("count");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject m : Member.mine(b, "messages", uid)) {
                if (m.get("type").getAsString().equals(type)) {
                    all.add(m);
                }
            }
            all.sort(Comparator.comparing((JsonObject m) -> m.get("create_time").getAsString()).reversed());
            if (page > 1 && all.size() <= (page - 1) * count) {
                throw new Backend.Fail("暂无更多数据");
            }
            JsonArray list = new JsonArray();
            for (JsonObject m : all.subList(Math.max(0, page - 1) * count, Math.min(all.size(), page * count))) {
                JsonObject o = m.deepCopy();
                // The list shows the text of the HTML content.
                o.addProperty("content", o.get("content").getAsString().replaceAll("<[^>]*>", ""));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", String.valueOf(all.size()));
            o.addProperty("page", String.valueOf(page));
            o.add("list", list);
            return o;
        });
        b.route("app/user/getMessageDetail", r -> {
            JsonObject m = message(b, r, r.str("id")), o = new JsonObject();
            for (String k : new String[]{"title", "content", "status"}) {
                o.add(k, m.get(k));
            }
            return o;
        });
        b.route("app/user/changeMessageStatus", r -> {
            for (JsonObject m : messages(b, r)) {
                m.addProperty("status", "1");
            }
            return new JsonObject();
        });
        b.route("app/user/deleteMessage", r -> {
            for (JsonObject m : messages(b, r)) {
                b.table("messages").remove(m);
            }
            return new JsonObject();
        });
    }

    /** The user's message of that id. */
    private static JsonObject message(Backend b, Backend.Request r, String id) {
        JsonObject m = b.find("messages", "id", id);
        if (m == null || !m.get("uid").getAsString().equals(Member.user(b, r).get("id").getAsString())) {
            throw new Backend.Fail("消息不存在");
        }
        return m;
    }

    /** The user's messages named by the repeated "mid[]" field (all of them, or a failure). */
    private static List<JsonObject> messages(Backend b, Backend.Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (String pair : new String(r.body, StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals("mid[]")) {
                out.add(message(b, r, URLDecoder.decode(kv[1], StandardCharsets.UTF_8)));
            }
        }
        if (out.isEmpty()) {
            throw new Backend.Fail("请选择消息");
        }
        return out;
    }
}
