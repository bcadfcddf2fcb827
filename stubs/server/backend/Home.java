/*
 * Registers handlers on the Backend: the version check fails unless the stored "version" code
 * exceeds the app's. The home screen combines stored tables with near(), which copies store rows,
 * adds their haversine distance and keeps those of the module within 20 km, nearest first.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The backend stand-in's endpoints of the start and the home screen. */
class Home {

    static void register(Backend b) {
        b.route("app/version/checkVersion", r -> {
            JsonObject v = b.db.getAsJsonObject("version").deepCopy();
            if (Integer.parseInt(v.get("code").getAsString()) <= r.num("version")) {
                throw new Backend.Fail("没有要升级的版本");
            }
            return v;
        });
        b.route("app/Index/getAdmissionImg", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("pic", b.db.get("admission_img").getAsString());
            return o;
        });
        b.route("app/index/index", r -> {
            double lat = r.dbl("latitude"), lng = r.dbl("longitude");
            JsonObject o = new JsonObject();
            for (String k : new String[]{"carousel", "advertisements", "activity", "tabStrips"}) {
                o.add(k, b.table(k));
            }
            o.add("enter", b.db.get("enter"));
            o.add("sellers", near(b.table("stores"), "food", lat, lng));
            o.add("supermaket", near(b.table("stores"), "supermarket", lat, lng));
            return o;
        });
    }

    /** The stores of a module within 20 km of the point, nearest first, with their distance. */
    static JsonArray near(JsonArray stores, String module, double lat, double lng) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : stores) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            double d = distance(lat, lng, s.get("latitude").getAsDouble(), s.get("longitude").getAsDouble());
            if (s.get("module").getAsString().equals(module) && d <= 20) {
                s.addProperty("distance", d);
                s.addProperty("distance_text", String.format("%.1fkm", d));
                found.add(s);
            }
        }
        found.sort(Comparator.comparingDouble(s -> s.get("distance").getAsDouble()));
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return out;
    }

    /** Great-circle distance in km. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
