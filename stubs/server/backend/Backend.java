/*
 * Stand-in for the app's backend, which cannot be had here: a small HTTP server on 127.0.0.1 that
 * answers the endpoints the app calls in the app's envelope {"status":1,"message":"...","data":...},
 * computing every reply from the request and an in-memory store seeded from data.json beside it.
 * Image URLs in the data point at this server, which serves a small placeholder image, and so do
 * its download URLs (download/<name>), for which it serves a small placeholder file.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class Backend {

    /** An endpoint: takes the request's fields, returns the reply's data or throws {@link Fail}. */
    public interface Handler {
        Object handle(Request r);
    }

    /** A refused request: status 0 (or the given status) with the message the app shows. */
    public static class Fail extends RuntimeException {
        final int status;

        public Fail(int status, String message) {
            super(message);
            this.status = status;
        }

        public Fail(String message) {
            this(0, message);
        }
    }

    /** The form fields (url-encoded body and query) of one request. */
    public static class Request {
        public final Map<String, String> fields = new HashMap<>();
        /** The raw body (a multipart upload's parts are not parsed into fields). */
        public byte[] body;

        public String str(String name) {
            String v = fields.get(name);
            if (v == null) {
                throw new Fail("缺少参数 " + name);
            }
            return v;
        }

        public String opt(String name, String def) {
            String v = fields.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int num(String name) {
            try {
                return Integer.parseInt(str(name).trim());
            } catch (NumberFormatException e) {
                throw new Fail("参数错误 " + name);
            }
        }

        public double dbl(String name) {
            try {
                return Double.parseDouble(str(name).trim());
            } catch (NumberFormatException e) {
                throw new Fail("参数错误 " + name);
            }
        }
    }

    private static Backend sInstance;

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer mServer;
    private final Map<String, Handler> mRoutes = new HashMap<>();
    private final byte[] mImage;
    /** The store; tests may read and change it. */
    public JsonObject db;
    /** Uploaded images by their path (without the leading slash). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** The one server of this process, started on first use on a free port. */
    public static synchronized Backend get() {
        if (sInstance == null) {
            try {
                sInstance = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sInstance;
    }

    private Backend() throws IOException {
        reset();
        mImage = placeholderImage();
        Home.register(this);
        Entry.register(this);
        Messages.register(this);
        Services.register(this);
        Food.register(this);
        Mall.register(this);
        Market.register(this);
        Orders.register(this);
        Search.register(this);
        Gate.register(this);
        Member.register(this);
        Cart.register(this);
        Account.register(this);
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::serve);
        mServer.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        mServer.start();
    }

    /** The server's address, without a trailing slash, as Uri.URI_HEAD takes it. */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** Reloads the store from data.json, dropping every change. */
    public synchronized void reset() {
        files.clear();
        db = new JsonParser().parse(new InputStreamReader(
                Backend.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public void route(String path, Handler handler) {
        mRoutes.put(path, handler);
    }

    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The first row of the table whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** One more than the largest id in the table. */
    public int nextId(String table) {
        int max = 0;
        for (JsonElement e : table(table)) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        if (path.startsWith("img/")) {
            send(ex, "image/png", files.getOrDefault(path, mImage));
            return;
        }
        if (path.startsWith("download/")) {
            send(ex, "application/vnd.android.package-archive", ("placeholder of " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Request r = new Request();
        parse(ex.getRequestURI().getRawQuery(), r.fields);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        r.body = body;
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), r.fields);
        }
        JsonObject reply = new JsonObject();
        Handler h = mRoutes.get(path);
        // A page may carry its parameters as "/key/value" pairs after its route: "app/page/orderdetail/order_sn/1.html".
        String[] parts = path.replaceFirst("\\.html$", "").split("/");
        for (int n = parts.length - 2; h == null && n > 0; n -= 2) {
            h = mRoutes.get(String.join("/", java.util.Arrays.copyOf(parts, n)));
            for (int i = n; h != null && i + 1 < parts.length; i += 2) {
                r.fields.put(parts[i], parts[i + 1]);
            }
        }
        synchronized (this) {
            try {
                if (h == null) {
                    throw new Fail("未知接口 " + path);
                }
                Object data = h.handle(r);
                if (data instanceof String && path.startsWith("app/page/")) {
                    send(ex, "text/html; charset=utf-8", ((String) data).replace("$HOST", url()).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                reply.addProperty("status", 1);
                reply.addProperty("message", "成功");
                reply.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
            } catch (Fail f) {
                reply.addProperty("status", f.status);
                reply.addProperty("message", f.getMessage());
                reply.add("data", new JsonObject());
            }
        }
        String json = gson.toJson(reply).replace("$HOST", url());
        send(ex, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] placeholderImage() throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                img.setRGB(x, y, Color.LIGHT_GRAY.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
