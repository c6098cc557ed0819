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

/**
 * Answers HTTPS requests for many hosts from one local server, with every answer built at request
 * time from the JSON and other files under the data directory. handle merges the URL query and any
 * POST form into one parameter map. answer then switches on host plus path: first the fixed
 * refusals, then the per-service builders in turn, and finally the plain data file. start binds at
 * most one server per JVM, using a system property as the flag. serve loads the PKCS12 key store
 * and runs the handlers on daemon threads.
 */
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
                // The answer holds a single timeseries entry with only air temperature and the
                // next-hour symbol, unlike api.met.no, which returns many hourly entries with more
                // details. Points farther than 300 km give 404 here, while api.met.no covers any
                // coordinates. Request headers such as User-Agent are never checked, although
                // api.met.no refuses requests that lack one.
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
        if (host.equals("provider.example") && path.equals("/api/epg.php")) {
            // The session's epgLink: an XMLTV guide laid out around the time of the request, from
            // epg.json (minutes from the start of the current hour, UTC).
            org.json.JSONArray chans = new org.json.JSONObject(read("provider.example/epg.json")).getJSONArray("channels");
            long hour = System.currentTimeMillis() / 3600_000L * 3600_000L;
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMddHHmmss Z", java.util.Locale.ROOT);
            f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n");
            for (int i = 0; i < chans.length(); i++) {
                org.json.JSONObject c = chans.getJSONObject(i);
                xml.append("<channel id=\"").append(xmlEsc(c.getString("id"))).append("\"><display-name>")
                        .append(xmlEsc(c.getString("name"))).append("</display-name></channel>\n");
            }
            for (int i = 0; i < chans.length(); i++) {
                org.json.JSONObject c = chans.getJSONObject(i);
                org.json.JSONArray progs = c.getJSONArray("programmes");
                for (int j = 0; j < progs.length(); j++) {
                    org.json.JSONObject g = progs.getJSONObject(j);
                    xml.append("<programme channel=\"").append(xmlEsc(c.getString("id")))
                            .append("\" start=\"").append(f.format(hour + g.getLong("from") * 60_000L))
                            .append("\" stop=\"").append(f.format(hour + g.getLong("to") * 60_000L))
                            .append("\"><title>").append(xmlEsc(g.getString("title")))
                            .append("</title><desc>").append(xmlEsc(g.optString("desc"))).append("</desc></programme>\n");
                }
            }
            send(ex, 200, "application/xml; charset=utf-8", xml.append("</tv>\n").toString().getBytes(StandardCharsets.UTF_8));
            return true;
        }
        return false;
    }

    private static String xmlEsc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }


    /**
     * The new-releases feed app-host.example/app/nouveautes.json: each release of
     * app-host.example/nouveautes.json dated by the server's own clock ("day" calendar days ago at local
     * "time", never later than now). A test takes the feed down by naming it in -Dstandin.down (503).
     */
    private static boolean vod(HttpExchange ex, String host, String path, Map<String, String> p) throws Exception {
        if (!(host + path).equals("app-host.example/app/nouveautes.json")) return false;
        if (System.getProperty("standin.down", "").contains(host + path)) {
            send(ex, 503, "text/plain", "feed down".getBytes(StandardCharsets.UTF_8));
            return true;
        }
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now();
        org.json.JSONArray items = new org.json.JSONObject(read("app-host.example/nouveautes.json")).getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            org.json.JSONObject item = items.getJSONObject(i);
            java.time.ZonedDateTime at = now.toLocalDate().minusDays(item.getInt("day"))
                    .atTime(java.time.LocalTime.parse(item.getString("time"))).atZone(now.getZone());
            item.put("at", Math.min(at.toEpochSecond(), now.toEpochSecond()));
            item.remove("day");
            item.remove("time");
        }
        json(ex, new org.json.JSONObject().put("items", items).toString());
        return true;
    }


    /**
     * YouTube's public feeds and pages, from stubs/data/www.youtube.com/channels.json (channel or
     * playlist id -> title, handle, videos): the Atom feed of the asked channel_id/playlist_id, the
     * /@handle page carrying that channel's id, and thumbnails of known videos. The academy's
     * channel catalogue is the one education.json, also asked from content.example.
     */
    private static boolean youtube(HttpExchange ex, String host, String path, Map<String, String> p) throws Exception {
        if (host.equals("content.example") && path.equals("/catalog/education.json")) {
            file(ex, "media.example/catalog/education.json");
            return true;
        }
        if (!host.equals("www.youtube.com") && !host.equals("i.ytimg.com")) return false;
        org.json.JSONObject channels = new org.json.JSONObject(read("www.youtube.com/channels.json"));
        if (path.equals("/feeds/videos.xml")) {
            String id = p.containsKey("channel_id") ? p.get("channel_id") : p.getOrDefault("playlist_id", "");
            org.json.JSONObject ch = channels.optJSONObject(id);
            if (ch == null) {
                send(ex, 404, "text/plain", ("no feed for " + id).getBytes(StandardCharsets.UTF_8));
                return true;
            }
            // Each entry carries only the id, videoId, title and published time, unlike YouTube's
            // Atom feed, which also has links, author and media:group data for each video. An id
            // missing from channels.json gives 404.
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<feed xmlns:yt=\"http://www.youtube.com/xml/schemas/2015\" xmlns=\"http://www.w3.org/2005/Atom\">\n"
                    + " <title>" + xmlText(ch.optString("title")) + "</title>\n");
            org.json.JSONArray videos = ch.optJSONArray("videos");
            for (int i = 0; videos != null && i < videos.length(); i++) {
                org.json.JSONObject v = videos.getJSONObject(i);
                xml.append(" <entry>\n  <id>yt:video:").append(xmlText(v.optString("id"))).append("</id>\n  <yt:videoId>")
                        .append(xmlText(v.optString("id"))).append("</yt:videoId>\n  <title>").append(xmlText(v.optString("title")))
                        .append("</title>\n  <published>").append(xmlText(v.optString("published"))).append("+00:00</published>\n </entry>\n");
            }
            send(ex, 200, "application/atom+xml; charset=utf-8", xml.append("</feed>\n").toString().getBytes(StandardCharsets.UTF_8));
            return true;
        }
        for (String id : channels.keySet()) {
            org.json.JSONObject ch = channels.getJSONObject(id);
            // The handle page here holds only the canonical link and a minimal ytInitialData with
            // the title and externalId, far less than YouTube's real channel page.
            if (host.equals("www.youtube.com") && path.equalsIgnoreCase("/" + ch.optString("handle", "-"))) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><link rel=\"canonical\" href=\"https://www.youtube.com/channel/"
                        + id + "\"></head><body><script>var ytInitialData = {\"metadata\":{\"channelMetadataRenderer\":{\"title\":\""
                        + esc(ch.optString("title")) + "\",\"externalId\":\"" + id + "\"}}};</script></body></html>")
                        .getBytes(StandardCharsets.UTF_8));
                return true;
            }
            org.json.JSONArray videos = ch.optJSONArray("videos");
            for (int i = 0; host.equals("i.ytimg.com") && videos != null && i < videos.length(); i++) {
                if (path.equals("/vi/" + videos.getJSONObject(i).optString("id") + "/hqdefault.jpg")) {
                    // Every known video id gets the same PNG file with Content-Type image/png,
                    // unlike i.ytimg.com, which serves each video's own JPEG at hqdefault.jpg.
                    file(ex, "i.ytimg.com/thumb.png");
                    return true;
                }
            }
        }
        return false;
    }

    private static String xmlText(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }


    private static boolean audio(HttpExchange ex, String host, String path, Map<String, String> p) throws Exception {
        if (host.equals("mp3quran.net") && path.equals("/api/v3/reciters")) {
            json(ex, reciters(p.getOrDefault("language", "eng"), p.get("reciter")));
            return true;
        }
        if (host.matches("server\\d+\\.mp3quran\\.net") && path.endsWith(".mp3")) {
            recitation(ex, "https://" + host + path);
            return true;
        }
        if (host.equals("itunes.apple.com") && path.equals("/search")) {
            json(ex, podcasts(p.getOrDefault("term", ""), p.getOrDefault("country", "us"), p.getOrDefault("media", "all"),
                    Integer.parseInt(p.getOrDefault("limit", "50"))));
            return true;
        }
        if (host.endsWith(".api.radio-browser.info") && path.startsWith("/json/stations/by")) {
            String[] parts = path.substring("/json/stations/".length()).split("/", 2);
            if (parts.length < 2) return false;
            json(ex, stations(parts[0], parts[1], p));
            return true;
        }
        return false;
    }

    /** mp3quran v3 reciters: each name in the asked language (else English), optionally one reciter by id. */
    private static String reciters(String language, String id) throws Exception {
        org.json.JSONArray all = new org.json.JSONObject(read("mp3quran.net/api/v3/reciters.json")).getJSONArray("reciters");
        org.json.JSONArray out = new org.json.JSONArray();
        for (int i = 0; i < all.length(); i++) {
            org.json.JSONObject r = new org.json.JSONObject(all.getJSONObject(i).toString());
            if (id != null && !id.equals(r.optString("id"))) continue;
            for (String field : new String[]{"name", "letter"}) {
                org.json.JSONObject names = r.getJSONObject(field);
                r.put(field, names.optString(language, names.optString("eng")));
            }
            out.put(r);
        }
        return new org.json.JSONObject().put("reciters", out).toString();
    }

    /** A surah MP3 exists when a moshaf has this server folder and the surah (NNN.mp3) in its list. */
    private static void recitation(HttpExchange ex, String url) throws Exception {
        int slash = url.lastIndexOf('/');
        String server = url.substring(0, slash + 1);
        String file = url.substring(slash + 1);
        org.json.JSONArray all = new org.json.JSONObject(read("mp3quran.net/api/v3/reciters.json")).getJSONArray("reciters");
        if (file.matches("\\d{3}\\.mp3")) {
            String surah = String.valueOf(Integer.parseInt(file.substring(0, 3)));
            for (int i = 0; i < all.length(); i++) {
                org.json.JSONArray moshaf = all.getJSONObject(i).getJSONArray("moshaf");
                for (int k = 0; k < moshaf.length(); k++) {
                    org.json.JSONObject m = moshaf.getJSONObject(k);
                    if (m.getString("server").equals(server) && java.util.Arrays.asList(m.getString("surah_list").split(",")).contains(surah)) {
                        send(ex, 200, "audio/mpeg", Files.readAllBytes(dataDir().resolve("mp3quran.net/recitation.mp3")));
                        return;
                    }
                }
            }
        }
        send(ex, 404, "text/plain", ("no recitation at " + url).getBytes(StandardCharsets.UTF_8));
    }

    /** iTunes search: podcasts of that store country whose name, author or genre holds every word of the term. */
    private static String podcasts(String term, String country, String media, int limit) throws Exception {
        org.json.JSONArray all = new org.json.JSONObject(read("itunes.apple.com/podcasts.json")).getJSONArray("results");
        org.json.JSONArray out = new org.json.JSONArray();
        String[] words = term.trim().toLowerCase(java.util.Locale.ROOT).split("\\s+");
        // The limit is used as given, with no upper bound, unlike the iTunes search API, which
        // caps it at 200.
        for (int i = 0; i < all.length() && out.length() < limit; i++) {
            org.json.JSONObject r = all.getJSONObject(i);
            if (!r.optString("country").equalsIgnoreCase(country) || !(media.equals("all") || media.equals(r.optString("kind")))) continue;
            String text = (r.optString("collectionName") + " " + r.optString("artistName") + " " + r.optString("primaryGenreName"))
                    .toLowerCase(java.util.Locale.ROOT);
            boolean every = !term.trim().isEmpty();
            for (String w : words) every &= text.contains(w);
            if (every) out.put(r);
        }
        return new org.json.JSONObject().put("resultCount", out.length()).put("results", out).toString();
    }

    /**
     * radio-browser: bycountrycodeexact / bytag / bylanguage / byname (tag, language and name match in part,
     * without case), hidebroken, order by clickcount or name, reverse, limit.
     */
    private static String stations(String by, String value, Map<String, String> p) throws Exception {
        org.json.JSONArray all = new org.json.JSONArray(read("radio-browser.info/stations.json"));
        java.util.List<org.json.JSONObject> found = new java.util.ArrayList<>();
        String v = value.toLowerCase(java.util.Locale.ROOT);
        for (int i = 0; i < all.length(); i++) {
            org.json.JSONObject s = all.getJSONObject(i);
            if ("true".equals(p.get("hidebroken")) && s.optInt("lastcheckok") != 1) continue;
            boolean match;
            switch (by) {
                case "bycountrycodeexact": match = s.optString("countrycode").equalsIgnoreCase(value); break;
                case "bytag": match = s.optString("tags").toLowerCase(java.util.Locale.ROOT).contains(v); break;
                case "bylanguage": match = s.optString("language").toLowerCase(java.util.Locale.ROOT).contains(v); break;
                case "byname": match = s.optString("name").toLowerCase(java.util.Locale.ROOT).contains(v); break;
                default: match = false;
            }
            if (match) found.add(s);
        }
        // Any order value other than clickcount sorts by name, and offset is ignored.
        // radio-browser, by contrast, accepts further order fields and skips offset results.
        java.util.Comparator<org.json.JSONObject> order = "clickcount".equals(p.get("order"))
                ? java.util.Comparator.comparingInt(s -> s.optInt("clickcount"))
                : java.util.Comparator.comparing(s -> s.optString("name"));
        found.sort("true".equals(p.get("reverse")) ? order.reversed() : order);
        int limit = Integer.parseInt(p.getOrDefault("limit", "100000"));
        return new org.json.JSONArray(found.subList(0, Math.min(limit, found.size()))).toString();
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
