// Stand-in server for the outside hosts the app calls (IPTV provider, content/media/app-host/panel/portal
// hosts and the public feeds). It is not the real service: it answers on 127.0.0.1:443 over TLS, picks the
// host from the Host header, reads its answers from the data files beside it (stubs/data/<host>/...) and
// computes each answer from the request. The activation check stays in force: the provider's register
// and the portal's device restore always refuse.
// The test JVM maps the hosts to 127.0.0.1 (stubs/hosts, or -Dstandin.ip) and trusts the certificate that
// build/standin-cert.sh makes at build time (target/standin/).
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandIn {
    private static final String STARTED = "standin.started";

    /** Starts the server once per JVM (Robolectric loads classes once per sandbox, so the flag lives in System). */
    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperty(STARTED) != null) return;
            try {
                serve(Integer.getInteger("standin.port", 443));
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
            System.setProperty(STARTED, "1");
        }
    }

    public static void main(String[] args) throws Exception {
        serve(args.length > 0 ? Integer.parseInt(args[0]) : 443);
        System.out.println("stand-in server listening on 127.0.0.1");
    }

    private static Path dataDir() {
        return Paths.get(System.getProperty("standin.dir", "stubs"), "data");
    }

    private static void serve(int port) throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin/server.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        // Conscrypt's provider: the JDK's own one breaks inside Robolectric's sandbox.
        SSLContext ssl = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(System.getProperty("standin.ip", "127.0.0.1"), port), 64);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", StandIn::handle);
        server.start();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                params.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            answer(ex, host, path, params);
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void answer(HttpExchange ex, String host, String path, Map<String, String> p) throws Exception {
        switch (host + path) {
            case "provider.example/api/register.php":
                // The activation (purchase/expiry) check: every code is refused.
                json(ex, "{\"success\":\"0\",\"msg\":\"Code " + esc(p.getOrDefault("code", "")) + " invalide ou expiré\"}");
                return;
            case "portal.example/app/restore.php":
                // Device restore is part of the same check: no device has a code here.
                json(ex, "{\"success\":\"0\",\"msg\":\"Aucun code pour l'appareil " + esc(p.getOrDefault("stbid", "")) + "\"}");
                return;
            case "content.example/rvapi/app.php":
            case "panel.example/rvapi/app.php":
                // The rubriques of one activation code: the entry of that code in rvapi.json, else {}.
                String all = read("content.example/rvapi.json");
                org.json.JSONObject codes = new org.json.JSONObject(all == null ? "{}" : all);
                org.json.JSONObject one = codes.optJSONObject(p.getOrDefault("code", ""));
                json(ex, one == null ? "{}" : one.toString());
                return;
            default:
                if (host.equals("provider.example") && provider(ex, path, p)) return;
                if (profiles(ex, host, path, p) || home(ex, host, path, p) || player(ex, host, path, p) || browse(ex, host, path, p)
                        || vod(ex, host, path, p) || youtube(ex, host, path, p) || audio(ex, host, path, p)) return;
                file(ex, host + path);
        }
    }

    /**
     * The provider's session links (what a login hands out): every call needs the session token;
     * lists are filtered by category, details looked up by id, from stubs/data/provider.example/.
     */
    private static boolean provider(HttpExchange ex, String path, Map<String, String> p) throws Exception {
        if (!path.startsWith("/api/") || path.equals("/api/register.php")) return false;
        if (p.getOrDefault("token", "").isEmpty()) {
            json(ex, "{\"success\":\"0\",\"msg\":\"Session invalide\"}");
            return true;
        }
        switch (path) {
            case "/api/categories.php":
                json(ex, new org.json.JSONObject(read("provider.example/categories.json")).optJSONArray(p.getOrDefault("type", "live")).toString());
                return true;
            case "/api/channels.php":
                json(ex, filter(read("provider.example/channels.json"), "catId", p.get("catid")));
                return true;
            case "/api/vods.php":
                json(ex, filter(read("provider.example/vods.json"), "catId", p.get("catid")));
                return true;
            case "/api/series.php":
                json(ex, filter(read("provider.example/series.json"), "catId", p.get("catid")));
                return true;
            case "/api/vod_info.php":
                json(ex, filter(read("provider.example/vod_info.json"), "vodId", p.get("vodid")));
                return true;
            case "/api/serie_info.php":
                org.json.JSONObject info = new org.json.JSONObject(read("provider.example/serie_info.json"));
                Object one = info.opt(p.getOrDefault("serieid", ""));
                json(ex, one == null ? "[]" : one.toString());
                return true;
            default:
                return false;
        }
    }

    /** The objects of a JSON array whose field equals the value. */
    private static String filter(String array, String field, String value) throws Exception {
        org.json.JSONArray all = new org.json.JSONArray(array), out = new org.json.JSONArray();
        for (int i = 0; i < all.length(); i++) {
            org.json.JSONObject o = all.getJSONObject(i);
            if (o.optString(field).equals(value)) out.put(o);
        }
        return out.toString();
    }

    // Each area's own computed answers; false lets the request fall through to the data files.

    private static boolean profiles(HttpExchange ex, String host, String path, Map<String, String> p) throws Exception {
        return false;
    }


    private static boolean home(HttpExchange ex, String host, String path, Map<String, String> p) throws Exception {
        return false;
    }


    private static boolean player(HttpExchange ex, String host, String path, Map<String, String> p) throws Exception {
        if ((host + path).equals("provider.example/api/epg.php")) {
            if (p.getOrDefault("token", "").isEmpty()) {
                json(ex, "{\"success\":\"0\",\"msg\":\"Session invalide\"}");
                return true;
            }
            send(ex, 200, "application/xml; charset=utf-8", epg(System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
            return true;
        }
        return false;
    }

    /**
     * XMLTV for the channels of epg.json around the time of the request: half-hour programmes from
     * yesterday 00:00 UTC to tomorrow 24:00 UTC, each channel's titles in turn (slot n: title n mod count).
     */
    private static String epg(long now) throws Exception {
        org.json.JSONObject all = new org.json.JSONObject(read("provider.example/epg.json"));
        java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("yyyyMMddHHmmss Z", java.util.Locale.ROOT);
        fmt.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        long slot = 30 * 60_000L, day = 24 * 3600_000L, from = (now / day - 1) * day;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n");
        for (String id : all.keySet()) {
            xml.append("  <channel id=\"").append(id).append("\"><display-name>").append(id).append("</display-name></channel>\n");
        }
        for (String id : all.keySet()) {
            org.json.JSONArray titles = all.getJSONArray(id);
            for (long t = from; t < from + 3 * day; t += slot) {
                String title = titles.getString((int) ((t / slot) % titles.length()));
                xml.append("  <programme channel=\"").append(id).append("\" start=\"").append(fmt.format(new java.util.Date(t)))
                        .append("\" stop=\"").append(fmt.format(new java.util.Date(t + slot))).append("\"><title>")
                        .append(title.replace("&", "&amp;").replace("<", "&lt;")).append("</title><desc>").append(title)
                        .append(" sur ").append(id).append("</desc></programme>\n");
            }
        }
        return xml.append("</tv>\n").toString();
    }


    private static boolean browse(HttpExchange ex, String host, String path, Map<String, String> p) throws Exception {
        return false;
    }


    private static boolean vod(HttpExchange ex, String host, String path, Map<String, String> p) throws Exception {
        return false;
    }


    private static boolean youtube(HttpExchange ex, String host, String path, Map<String, String> p) throws Exception {
        return false;
    }


    private static boolean audio(HttpExchange ex, String host, String path, Map<String, String> p) throws Exception {
        return false;
    }

    /** A data file stubs/data/<host>/<path>, or 404. */
    private static void file(HttpExchange ex, String name) throws IOException {
        Path f = dataDir().resolve(name).normalize();
        if (!f.startsWith(dataDir().normalize()) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", ("no stand-in data for " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".json") || name.endsWith(".php") ? "application/json"
                : name.endsWith(".xml") ? "application/xml" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f));
    }

    private static String read(String name) throws IOException {
        Path f = dataDir().resolve(name);
        return Files.isRegularFile(f) ? new String(Files.readAllBytes(f), StandardCharsets.UTF_8) : null;
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> out = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return out;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static String esc(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
