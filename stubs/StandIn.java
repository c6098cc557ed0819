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
        switch (host + path) {
            case "api.met.no/weatherapi/locationforecast/2.0/compact": {
                // The forecast of the nearest point of points.json (within 300 km of lat/lon), else 404.
                double lat, lon;
                try {
                    lat = Double.parseDouble(p.get("lat"));
                    lon = Double.parseDouble(p.get("lon"));
                } catch (RuntimeException e) {
                    send(ex, 400, "text/plain", "lat and lon are required".getBytes(StandardCharsets.UTF_8));
                    return true;
                }
                org.json.JSONArray points = new org.json.JSONObject(read("api.met.no/points.json")).getJSONArray("points");
                org.json.JSONObject best = null;
                double bestKm = 300;
                for (int i = 0; i < points.length(); i++) {
                    org.json.JSONObject pt = points.getJSONObject(i);
                    double km = distanceKm(lat, lon, pt.getDouble("lat"), pt.getDouble("lon"));
                    if (km <= bestKm) { bestKm = km; best = pt; }
                }
                if (best == null) {
                    send(ex, 404, "text/plain", ("no forecast near " + lat + "," + lon).getBytes(StandardCharsets.UTF_8));
                    return true;
                }
                org.json.JSONObject data = new org.json.JSONObject()
                        .put("instant", new org.json.JSONObject().put("details",
                                new org.json.JSONObject().put("air_temperature", best.getDouble("air_temperature"))))
                        .put("next_1_hours", new org.json.JSONObject().put("summary",
                                new org.json.JSONObject().put("symbol_code", best.getString("symbol_code"))));
                String now = java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.HOURS).toString();
                json(ex, new org.json.JSONObject()
                        .put("type", "Feature")
                        .put("geometry", new org.json.JSONObject().put("type", "Point")
                                .put("coordinates", new org.json.JSONArray().put(lon).put(lat)))
                        .put("properties", new org.json.JSONObject().put("timeseries", new org.json.JSONArray()
                                .put(new org.json.JSONObject().put("time", now).put("data", data))))
                        .toString());
                return true;
            }
            case "app-host.example/app/nouveautes.json": {
                // Each release's "at" (unix seconds) is its age in hours ("hours") counted back from now.
                org.json.JSONObject feed = new org.json.JSONObject(read("app-host.example/app/nouveautes.json"));
                org.json.JSONArray items = feed.getJSONArray("items"), out = new org.json.JSONArray();
                long now = System.currentTimeMillis() / 1000;
                for (int i = 0; i < items.length(); i++) {
                    org.json.JSONObject item = new org.json.JSONObject(items.getJSONObject(i).toString());
                    item.put("at", now - item.optLong("hours") * 3600);
                    item.remove("hours");
                    out.put(item);
                }
                json(ex, new org.json.JSONObject().put("items", out).toString());
                return true;
            }
            default:
                return false;
        }
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }


    private static boolean player(HttpExchange ex, String host, String path, Map<String, String> p) throws Exception {
        return false;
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
