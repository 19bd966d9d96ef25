// Stand-in for the movie API server that the app (com.dalralio.ozel.movieparadise) talks to.
// Used by the tests (in-process, via start/stop) and by the README's start command (main).
// Every answer is computed from a JSON data file (default: stubs/data.json); state lives in memory.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Parses the data file into JSON once at start, orders its movies by the "modified" string from
 * largest to smallest, binds a loopback HTTP server, and then answers each request from that data
 * through handle, which records the raw request line and turns a RuntimeException from routing
 * into a 500 JSON reply. route splits the path into at most three segments and dispatches on
 * method and segment to list, detail, comment, login, user, version or generated image handlers.
 * Login places a random hex token in an in-memory map, which the user endpoints read from the
 * Bearer header. stop ends serving and shuts down the thread pool.
 */
public final class ApiStubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int DEFAULT_LIMIT = 24;

    private final HttpServer http;
    private final ExecutorService pool;
    private final JsonObject data;
    private final List<JsonObject> movies = new ArrayList<>(); // newest first
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    private ApiStubServer(HttpServer http, JsonObject data) {
        this.http = http;
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("movies")) movies.add(e.getAsJsonObject());
        movies.sort(Comparator.comparing((JsonObject m) -> str(m, "modified")).reversed());
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Binds 127.0.0.1:port (0 = any free port), loads the data fresh and starts serving. */
    public static ApiStubServer start(int port, Path dataFile) throws IOException {
        JsonObject data;
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ApiStubServer server = new ApiStubServer(http, data);
        http.start();
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Requests received so far, each as "METHOD path?query" (raw, as sent). */
    public List<String> requests() {
        synchronized (requests) { return new ArrayList<>(requests); }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/data.json");
        System.out.println(start(port, file).baseUrl());
    }

    // ---------------------------------------------------------------- dispatch

    private record Reply(int code, String type, byte[] body) {}

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String rawQuery = ex.getRequestURI().getRawQuery();
        synchronized (requests) {
            requests.add(method + " " + ex.getRequestURI().getRawPath() + (rawQuery == null ? "" : "?" + rawQuery));
        }
        Reply reply;
        try {
            reply = route(ex, method, ex.getRequestURI().getPath(), query(rawQuery));
        } catch (RuntimeException e) {
            reply = json(500, fail("message", "Lỗi máy chủ: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.code(), reply.body().length);
        try (OutputStream out = ex.getResponseBody()) { out.write(reply.body()); }
    }

    private Reply route(HttpExchange ex, String method, String path, Map<String, String> q) throws IOException {
        String p = path.startsWith("/") ? path.substring(1) : path;
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        String[] seg = p.split("/", -1);
        boolean get = method.equals("GET"), post = method.equals("POST");
        if (get && p.startsWith("images/")) return image(p);
        if (seg.length < 2 || !seg[0].equals("api")) return notFound(path);
        if (seg.length > 3) return notFound(path);
        String tail = seg.length == 3 ? seg[2] : null; // api/<seg1>/<tail>
        switch (tail == null ? seg[1] : seg[1] + "/*") {
            case "phim-moi": if (get) return list(q, m -> true, false); break;
            case "tim-kiem": if (get) return list(q, searchFilter(q.get("keyword")), false); break;
            case "danh-sach/*": if (get) return list(q, m -> tail.equals(str(m, "type")), true); break;
            case "the-loai/*": if (get) return list(q, m -> has(m, "category", tail), true); break;
            case "quoc-gia/*": if (get) return list(q, m -> has(m, "country", tail), true); break;
            case "nam/*": if (get) return list(q, m -> tail.equals(str(m, "year")), true); break;
            case "phim/*": if (get) return detail(tail); break;
            case "binh-luan": if (get) return comments(q); break;
            case "auth/*": if (post && tail.equals("login")) return login(ex); break;
            case "user/*":
                if ((get && tail.equals("linh-thach")) || (post && tail.equals("dot-pha"))) return user(ex, tail);
                break;
            case "app/*": if (get && tail.equals("version")) return version(); break;
            default: break;
        }
        return notFound(path);
    }

    // ---------------------------------------------------------------- lists & movies

    private Reply list(Map<String, String> q, Predicate<JsonObject> filter, boolean nested) {
        List<JsonElement> all = new ArrayList<>();
        for (JsonObject m : movies) if (filter.test(m)) all.add(movieJson(m));
        int limit = intParam(q, "limit", DEFAULT_LIMIT), page = intParam(q, "page", 1);
        JsonObject res = ok();
        JsonArray items = slice(all, page, limit);
        if (nested) {
            JsonObject d = new JsonObject();
            d.add("items", items);
            res.add("data", d);
        } else {
            res.add("items", items);
        }
        JsonObject pg = new JsonObject();
        pg.addProperty("currentPage", page);
        pg.addProperty("totalPages", (all.size() + limit - 1) / limit);
        pg.addProperty("totalItems", all.size());
        pg.addProperty("totalItemsPerPage", limit);
        res.add("pagination", pg);
        return json(200, res);
    }

    private static Predicate<JsonObject> searchFilter(String keyword) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        if (k.isEmpty()) return m -> false;
        return m -> str(m, "name").toLowerCase(Locale.ROOT).contains(k)
                || str(m, "origin_name").toLowerCase(Locale.ROOT).contains(k);
    }

    private static boolean has(JsonObject m, String key, String slug) {
        for (JsonElement e : m.getAsJsonArray(key)) if (e.getAsString().equals(slug)) return true;
        return false;
    }

    /** The movie as the app reads it: absolute image addresses, category/country expanded, no "servers". */
    private JsonObject movieJson(JsonObject m) {
        JsonObject o = m.deepCopy();
        o.remove("servers");
        if (!o.has("trailer_url")) o.addProperty("trailer_url", "");
        for (String k : new String[] {"poster_url", "thumb_url"}) {
            String v = str(o, k);
            o.addProperty(k, v.isEmpty() ? "" : baseUrl() + v);
        }
        o.add("category", named(m, "category", "categories"));
        o.add("country", named(m, "country", "countries"));
        return o;
    }

    private JsonArray named(JsonObject m, String key, String table) {
        JsonArray out = new JsonArray();
        JsonObject names = data.getAsJsonObject(table);
        for (JsonElement e : m.getAsJsonArray(key)) {
            JsonObject c = new JsonObject();
            c.addProperty("name", names.has(e.getAsString()) ? names.get(e.getAsString()).getAsString() : e.getAsString());
            c.addProperty("slug", e.getAsString());
            out.add(c);
        }
        return out;
    }

    private Reply detail(String slug) {
        JsonObject m = movies.stream().filter(x -> slug.equals(str(x, "slug"))).findFirst().orElse(null);
        if (m == null) return json(200, fail("msg", "Không tìm thấy phim"));
        JsonObject res = ok();
        res.addProperty("msg", "");
        res.add("movie", movieJson(m));
        JsonArray episodes = new JsonArray();
        int index = 0;
        for (Map.Entry<String, JsonElement> s : m.getAsJsonObject("servers").entrySet()) {
            int count = s.getValue().getAsInt();
            JsonArray list = new JsonArray();
            for (int n = 1; n <= count; n++) {
                String name = count == 1 ? "Full" : String.format("Tập %03d", n);
                String epSlug = count == 1 ? "full" : String.format("tap-%03d", n);
                String where = slug + "/" + index + "/" + n;
                JsonObject ep = new JsonObject();
                ep.addProperty("name", name);
                ep.addProperty("slug", epSlug);
                ep.addProperty("filename", slug + "-" + epSlug);
                ep.addProperty("link_embed", baseUrl() + "embed/" + where);
                ep.addProperty("link_m3u8", baseUrl() + "hls/" + where + ".m3u8");
                list.add(ep);
            }
            JsonObject server = new JsonObject();
            server.addProperty("server_name", s.getKey());
            server.add("server_data", list);
            episodes.add(server);
            index++;
        }
        res.add("episodes", episodes);
        return json(200, res);
    }

    private Reply comments(Map<String, String> q) {
        JsonObject all = data.getAsJsonObject("comments");
        String slug = q.getOrDefault("movieSlug", "");
        List<JsonElement> list = new ArrayList<>();
        if (all.has(slug)) all.getAsJsonArray(slug).forEach(list::add);
        JsonObject res = ok();
        res.add("comments", slice(list, intParam(q, "page", 1), intParam(q, "limit", DEFAULT_LIMIT)));
        return json(200, res);
    }

    // ---------------------------------------------------------------- users

    private Reply login(HttpExchange ex) throws IOException {
        JsonObject body = null;
        try (Reader r = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement e = JsonParser.parseReader(r);
            if (e.isJsonObject()) body = e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // malformed body: treated as missing fields
        }
        String email = body == null ? "" : str(body, "email").trim(), password = body == null ? "" : str(body, "password");
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!email.isEmpty() && email.equalsIgnoreCase(str(u, "email")) && password.equals(str(u, "password"))) {
                byte[] raw = new byte[16];
                random.nextBytes(raw);
                String token = HexFormat.of().formatHex(raw);
                tokens.put(token, u);
                JsonObject res = ok();
                res.addProperty("token", token);
                res.addProperty("name", str(u, "name"));
                res.addProperty("email", str(u, "email"));
                return json(200, res);
            }
        }
        return json(200, fail("message", "Sai email hoặc mật khẩu"));
    }

    private Reply user(HttpExchange ex, String action) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : "";
        JsonObject u = tokens.get(token);
        if (u == null) return json(401, fail("message", "Phiên đăng nhập không hợp lệ"));
        synchronized (u) {
            if (action.equals("dot-pha")) {
                JsonObject next = rank(u.get("rank_level").getAsInt() + 1);
                long have = u.get("linh_thach").getAsLong();
                if (next == null || have < next.get("linh_thach_required").getAsLong()) {
                    return json(200, fail("message", "Chưa đủ Linh Thạch để Đột Phá"));
                }
                u.addProperty("linh_thach", have - next.get("linh_thach_required").getAsLong());
                u.addProperty("rank_level", next.get("rank_level").getAsInt());
            }
            return json(200, linhThach(u));
        }
    }

    private JsonObject linhThach(JsonObject u) {
        int level = u.get("rank_level").getAsInt();
        long have = u.get("linh_thach").getAsLong();
        JsonObject cur = rank(level), next = rank(level + 1);
        long need = next == null ? 0 : next.get("linh_thach_required").getAsLong();
        JsonObject res = ok();
        res.addProperty("linh_thach", have);
        res.addProperty("linh_thach_next", need);
        res.add("rank_info", cur == null ? new JsonObject() : cur.deepCopy());
        res.addProperty("dot_pha_available", next != null && have >= need);
        return res;
    }

    private JsonObject rank(int level) {
        for (JsonElement e : data.getAsJsonArray("ranks")) {
            if (e.getAsJsonObject().get("rank_level").getAsInt() == level) return e.getAsJsonObject();
        }
        return null;
    }

    private Reply version() {
        JsonObject v = data.getAsJsonObject("version");
        JsonObject res = ok();
        res.addProperty("version_code", v.get("version_code").getAsInt());
        res.addProperty("version_name", str(v, "version_name"));
        String apk = str(v, "apk");
        res.addProperty("download_url", baseUrl() + (apk.contains("/") ? apk : "download/" + apk));
        return json(200, res);
    }

    // ---------------------------------------------------------------- images & helpers

    private static Reply image(String path) throws IOException {
        int h = path.hashCode();
        Color c = new Color((h >>> 16) & 0xff, (h >>> 8) & 0xff, h & 0xff);
        BufferedImage img = new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 90; y++) for (int x = 0; x < 60; x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    private static JsonArray slice(List<JsonElement> all, int page, int limit) {
        JsonArray out = new JsonArray();
        long from = (long) (page - 1) * limit;
        for (long i = from; i < Math.min(all.size(), from + limit); i++) out.add(all.get((int) i));
        return out;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                q.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException badEscape) {
                q.putIfAbsent(k, v);
            }
        }
        return q;
    }

    private static int intParam(Map<String, String> q, String key, int dflt) {
        try {
            int v = Integer.parseInt(q.getOrDefault(key, "").trim());
            return v >= 1 ? v : dflt;
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        return o;
    }

    private static JsonObject fail(String key, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty(key, message);
        return o;
    }

    private static Reply notFound(String path) {
        return json(404, fail("message", "Không có đường dẫn " + path));
    }

    private static Reply json(int code, JsonObject body) {
        return new Reply(code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }
}
