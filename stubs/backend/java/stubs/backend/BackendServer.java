/*
 * Stand-in for the app's backend. The real server can't be had, so this small server, built on the
 * JDK's own com.sun.net.httpserver, answers the app's calls on a loopback port from its own data:
 * Store reads stubs/backend/seed.json (merchants, accounts, shops, categories, products, carts,
 * orders, coupons, addresses) and keeps every change in memory for the life of the server. The app
 * is pointed at it through its own settings: SpUtils key "ybm_api_host" = baseUrl() (ApiUrls adds
 * its "app/" path, which this server strips) and "ybm_api_cdn" = baseUrl() without the last "/",
 * so product pictures ("/ybm/product/...png") and every other picture URL come from here too, as a
 * tiny generated PNG. Requests are read as the app sends them: form-encoded POST bodies, GET
 * queries, JSON bodies or multipart uploads (their text parts as fields, their files for keep()),
 * with token, merchantId and accountId taken from headers or fields. Every
 * answer is the app's envelope (com.valrifen.bean.BaseBean): status "success"/"failure", msg, code
 * (1000 on success, 400 on a refused call, 404 for an unknown path, 500 for a fault here, 90000
 * when the session is missing or expired), data, and a dialog where the app reads one.
 * A path it does not know gets the failure envelope with the path in msg, so a missing one shows.
 * Routes holds the table of paths, Carts the cart and order views, Docs invoices and licences. The seed is found as
 * -Dbackend.seed or stubs/backend/seed.json from the working folder up; its "accounts" are the
 * phone numbers and passwords that sign in. main([port]) starts it and prints baseUrl().
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class BackendServer {
    static final int OK = 1000, REFUSED = 400, UNKNOWN = 404, FAULT = 500, EXPIRED = 90000;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One path's work: returns the envelope's data, or throws Fail for a failure envelope. */
    interface Handler {
        Object handle(Req r);
    }

    /** A failure envelope; dialog, when set, is the app's CommonDialog (title, msg, action, style). */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        JsonObject dialog;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail dialog(String action, int style) {
            dialog = dialogOf(getMessage(), action, style);
            return this;
        }
    }

    /** The app's CommonDialog: style 10 or less only shows msg; a non-empty action is opened. */
    static JsonObject dialogOf(String msg, String action, int style) {
        JsonObject d = new JsonObject();
        d.addProperty("msg", msg);
        d.addProperty("action", action);
        d.addProperty("style", style);
        return d;
    }

    /** One request: its path under the API root, its merged fields and headers, and its session. */
    final class Req {
        final String path;
        final Map<String, String> params;
        final Headers headers;
        /** A CommonDialog to send with a successful answer, set by the handler. */
        JsonObject dialog;
        /** The msg of a successful answer, set by the handler where the app shows it. */
        String msg = "";
        /** Fields of the envelope itself, for the app's beans that read the whole answer (set by the handler). */
        JsonObject top;
        /** The files of a multipart request by field: the file's name and bytes. */
        final Map<String, Map.Entry<String, byte[]>> uploads = new LinkedHashMap<>();

        Req(String path, Map<String, String> params, Headers headers) {
            this.path = path;
            this.params = params;
            this.headers = headers;
        }

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(p(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String header(String key) {
            String v = headers.getFirst(key);
            return v == null ? "" : v;
        }

        /** The token the call carries: the header's, else the field's. */
        String token() {
            return header("token").isEmpty() ? p("token") : header("token");
        }

        /** The signed-in account: a token the server gave out, from a header or a field. */
        JsonObject account() {
            for (String t : new String[]{header("token"), p("token")}) {
                JsonObject a = store.accountOfToken(t);
                if (a != null) return a;
            }
            throw new Fail(EXPIRED, "登录已失效，请重新登录");
        }

        /** The merchant the call is for: header or field merchantId, else the one chosen last. */
        String merchantId() {
            JsonObject a = account();
            for (String m : new String[]{header("merchantId"), p("merchantId")}) {
                if (m.isEmpty()) continue;
                if (!store.ownsMerchant(a, m)) throw new Fail(REFUSED, "无权访问该店铺");
                return m;
            }
            String m = store.currentMerchant(a);
            if (m == null) throw new Fail(REFUSED, "请先选择店铺");
            return m;
        }
    }

    final Store store;
    private final HttpServer http;
    private final ExecutorService workers = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "backend-stub");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    /** Plain pages (e.g. the agreements the sign-in screen links to), by path. */
    final Map<String, String> pages = new HashMap<>();
    /** Files to download (e.g. the app's package for an update, uploaded pictures), by path. */
    final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();

    private BackendServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(workers);
        Routes.install(this);
    }

    /** Starts on 127.0.0.1 at port (0 picks a free one), seeded from stubs/backend/seed.json. */
    public static BackendServer start(int port) {
        return start(port, Store.defaultSeed());
    }

    public static BackendServer start(int port, Path seed) {
        try {
            BackendServer s = new BackendServer(port, Store.load(seed));
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend stub failed to start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's "ybm_api_host" setting, e.g. http://127.0.0.1:40123/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last SMS code this server "sent" to the phone number, as a test reads it off the phone. */
    public String sentCode(String phone) {
        synchronized (store) {
            return store.codes.get(phone);
        }
    }

    /** Ends the sessions of the phone number, as this server does when a session times out. */
    public void expireSessions(String phone) {
        synchronized (store) {
            store.expire(phone);
        }
    }

    /** The monthly purchase statements this server "sent" by email, as "merchantId email yyyy-MM", for tests. */
    public java.util.List<String> sentStatements() {
        synchronized (store) {
            return new java.util.ArrayList<>(store.statements);
        }
    }

    /** The error reports the app sent (errorCollection/save), oldest first, for tests. */
    public java.util.List<JsonObject> errorReports() {
        synchronized (store) {
            return new java.util.ArrayList<>(store.reports);
        }
    }

    public void stop() {
        http.stop(0);
        workers.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    /** Registers a path (space-separated aliases) that needs a signed-in session. */
    void on(String paths, Handler h) {
        for (String p : paths.split(" ")) routes.put(p, h);
    }

    /** Registers a path that answers without a session. */
    void open(String paths, Handler h) {
        for (String p : paths.split(" ")) {
            routes.put(p, h);
            open.put(p, true);
        }
    }

    /** Keeps the request's uploaded file of the field under upload/ and answers its URL on this server. */
    String keep(Req r, String field) {
        Map.Entry<String, byte[]> f = r.uploads.get(field);
        if (f == null || f.getValue().length == 0) throw new Fail(REFUSED, "请选择要上传的文件");
        String path = "upload/" + (files.size() + 1) + "_" + f.getKey().replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, f.getValue());
        return url("/" + path);
    }

    /** An absolute URL on this server for a picture path from the seed ("/img/x.png"). */
    String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path
                : "http://127.0.0.1:" + port() + (path.startsWith("/") ? path : "/" + path);
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String raw = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            String path = raw.substring(1);
            if (files.containsKey(path)) {
                send(ex, "application/octet-stream", files.get(path));
                return;
            }
            if (raw.matches("(?i).*\\.(png|jpe?g|gif|webp)$")) {
                send(ex, "image/png", Png.solid(raw));
                return;
            }
            if (pages.containsKey(path)) {
                send(ex, path.endsWith(".pdf") ? "application/pdf" : "text/html;charset=UTF-8", pages.get(path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("app/") && !routes.containsKey(path)) path = path.substring(4);
            JsonObject env = new JsonObject();
            try {
                Handler h = routes.get(path);
                if (h == null) throw new Fail(UNKNOWN, "unknown path: /" + path);
                Req r = new Req(path, new LinkedHashMap<>(), ex.getRequestHeaders());
                params(ex, r.params, r.uploads);
                if (!open.containsKey(path)) r.account();
                Object data;
                synchronized (store) {
                    data = h.handle(r);
                }
                env.addProperty("status", "success");
                env.addProperty("code", OK);
                env.addProperty("msg", r.msg);
                env.add("data", GSON.toJsonTree(data));
                if (r.dialog != null) env.add("dialog", r.dialog);
                if (r.top != null) for (Map.Entry<String, JsonElement> e : r.top.entrySet()) env.add(e.getKey(), e.getValue());
            } catch (RuntimeException e) {
                // A fault of this server shows as a failure naming the path, like a missing one.
                Fail f = e instanceof Fail ? (Fail) e : new Fail(FAULT, "server error at /" + path + ": " + e);
                if (f != e) e.printStackTrace();
                env = new JsonObject();
                env.addProperty("status", "failure");
                env.addProperty("code", f.code);
                env.addProperty("msg", f.getMessage());
                if (f.dialog != null) env.add("dialog", f.dialog);
            }
            send(ex, "application/json;charset=UTF-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The query's fields, then the body's: a form, a multipart form's text parts, or a JSON object whose members become
     * fields; a multipart form's files go into uploads.
     */
    private static void params(HttpExchange ex, Map<String, String> params, Map<String, Map.Entry<String, byte[]>> uploads) throws IOException {
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        // a multipart body is read byte for byte (Latin-1), so that its files keep their bytes
        String text = new String(ex.getRequestBody().readAllBytes(), type.contains("multipart") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        if (type.contains("json") && text.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (type.contains("multipart")) {
            // A multipart form: each text part's name and value (form-encoded, as the app puts its fields) become a
            // field, as in a form; a file's part (with a filename) goes into uploads under its name.
            String boundary = ex.getRequestHeaders().getFirst("Content-Type").replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : text.split(Pattern.quote("--" + boundary))) {
                int body = part.indexOf("\r\n\r\n");
                String head = body < 0 ? "" : part.substring(0, body);
                Matcher name = Pattern.compile("name=\"?([^\";\r\n]+)").matcher(head);
                if (!name.find()) continue;
                byte[] value = part.substring(body + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                Matcher file = Pattern.compile("filename=\"?([^\";\r\n]+)").matcher(head);
                if (file.find()) {
                    uploads.put(name.group(1), Map.entry(file.group(1), value));
                } else {
                    String v = URLDecoder.decode(new String(value, StandardCharsets.UTF_8), StandardCharsets.UTF_8);
                    params.merge(name.group(1), v, (was, now) -> now.isEmpty() ? was : now);
                }
            }
        } else {
            parseForm(text, params);
        }
    }

    /** Reads a=1&b=2 into the map. A field sent twice keeps its last non-empty value. */
    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (!v.isEmpty() || !into.containsKey(k)) into.put(k, v);
        }
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Pictures: a 16x16 PNG of one colour, the colour taken from the path so pictures differ. */
    static final class Png {
        static byte[] solid(String path) {
            int rgb = path.hashCode() & 0xFFFFFF | 0x404040;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < 16; y++) {
                raw.write(0);
                for (int x = 0; x < 16; x++) {
                    raw.write(rgb >> 16 & 0xFF);
                    raw.write(rgb >> 8 & 0xFF);
                    raw.write(rgb & 0xFF);
                }
            }
            Deflater d = new Deflater();
            d.setInput(raw.toByteArray());
            d.finish();
            byte[] buf = new byte[2048];
            int n = d.deflate(buf);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(png, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
            chunk(png, "IDAT", java.util.Arrays.copyOf(buf, n));
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        }

        private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
            byte[] t = type.getBytes(StandardCharsets.US_ASCII);
            CRC32 crc = new CRC32();
            crc.update(t);
            crc.update(data);
            writeInt(out, data.length);
            out.writeBytes(t);
            out.writeBytes(data);
            writeInt(out, (int) crc.getValue());
        }

        private static void writeInt(ByteArrayOutputStream out, int v) {
            out.write(v >>> 24);
            out.write(v >>> 16 & 0xFF);
            out.write(v >>> 8 & 0xFF);
            out.write(v & 0xFF);
        }
    }
}
