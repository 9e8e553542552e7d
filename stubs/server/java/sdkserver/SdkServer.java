// Stand-in for the servers of the bundled data-collection SDK (com.fenronor.jedai), which cannot be reached:
// a small in-memory HTTP server on 127.0.0.1. The SDK is pointed at it through its own URL settings
// (FenronorConfig remoteConfigUrl / pnsUrl / poiUrl / reportBaseUrl -> JedAIUrlFactory), e.g.
// configUrl(), pnsUrl(), poiUrl(), reportBaseUrl(). It serves one remote config (JedAISDKConfig keys, its report
// URLs pointing back here, with an ETag), keeps every report and push registration it receives, and answers
// POI look-ups from its own few places in Kraków. The SDK's own path suffixes, header names and POI/registration
// JSON keys are hidden in its code; this server therefore takes any path under each base and answers POIs with
// its own keys. Other stand-ins add their hosts with handle(path, handler) (e.g. sdkserver.CampaignHost).
package sdkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public final class SdkServer {

    /** A request as received: method, path (below the server root), query, content type and body (un-gzipped). */
    public record Received(String method, String path, String query, String contentType, byte[] body) {
        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** A place of the server's own POI data. */
    public record Place(String id, String name, String category, double lat, double lon) {
    }

    static final List<Place> PLACES = List.of(
            new Place("krk-001", "Galeria Krakowska", "shopping_mall", 50.0675, 19.9450),
            new Place("krk-002", "Kraków Główny", "train_station", 50.0680, 19.9475),
            new Place("krk-003", "Rynek Główny", "tourist_attraction", 50.0617, 19.9373),
            new Place("krk-004", "Wawel", "museum", 50.0540, 19.9354),
            new Place("krk-005", "Park Jordana", "park", 50.0620, 19.9160),
            new Place("krk-006", "Stacja paliw Dietla", "gas_station", 50.0515, 19.9460),
            new Place("krk-007", "Szpital Uniwersytecki", "hospital", 50.0675, 19.9560),
            new Place("krk-008", "Biurowiec Kapelanka", "office", 50.0380, 19.9250));
    static final double DEFAULT_RADIUS_M = 700;

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final List<Received> reports = new CopyOnWriteArrayList<>();
    private final List<Received> registrations = new CopyOnWriteArrayList<>();
    private final int configBuild = 1;

    private SdkServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(2);
        http.setExecutor(pool);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/config", this::config);
        http.createContext("/reports", ex -> keep(ex, reports));
        http.createContext("/pns", ex -> keep(ex, registrations));
        http.createContext("/poi", this::poi);
    }

    /** Starts on the given port (0 = any free one). */
    public static SdkServer start(int port) {
        try {
            SdkServer s = new SdkServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the SDK servers' replacement on port " + port, e);
        }
    }

    public static void main(String[] args) {
        SdkServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8101);
        System.out.println(s.baseUrl());
    }

    /** Adds a host under the given path (e.g. "/campaigns/"). */
    public void handle(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    public String baseUrl() {
        return base;
    }

    /** FenronorConfig.remoteConfigUrl. */
    public String configUrl() {
        return base + "/config/";
    }

    /** FenronorConfig.reportBaseUrl (the SDK appends e.g. "usage/periodical"). */
    public String reportBaseUrl() {
        return base + "/reports/";
    }

    /** FenronorConfig.pnsUrl. */
    public String pnsUrl() {
        return base + "/pns";
    }

    /** FenronorConfig.poiUrl. */
    public String poiUrl() {
        return base + "/poi";
    }

    public List<Received> reports() {
        return new ArrayList<>(reports);
    }

    public List<Received> registrations() {
        return new ArrayList<>(registrations);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The remote config: JedAISDKConfig's keys, its report URLs pointing here. */
    JsonObject remoteConfig() {
        JsonObject metadata = new JsonObject();
        metadata.addProperty("Version", "sdkserver " + configBuild);
        metadata.addProperty("Build", configBuild);
        JsonObject report = new JsonObject();
        report.add("Events", historical("events/historical", false));
        report.add("Debug", historical("debug/historical", false));
        report.add("JeMATrigger", historical("jema/trigger", true));
        JsonObject microsegments = new JsonObject();
        microsegments.addProperty("Url", reportBaseUrl() + "microsegments/periodical");
        microsegments.addProperty("Active", true);
        report.add("Microsegments", microsegments);
        JsonObject snapshot = new JsonObject();
        snapshot.addProperty("Url", reportBaseUrl() + "microsegments/snapshot");
        report.add("MicrosegmentsSnapshot", snapshot);
        JsonObject resolution = new JsonObject();
        resolution.addProperty("Url", poiUrl() + "/isp");
        JsonObject services = new JsonObject();
        services.add("NetProviderResolution", resolution);
        JsonObject defaults = new JsonObject();
        defaults.add("Metadata", metadata);
        defaults.add("Report", report);
        defaults.add("Services", services);
        JsonObject root = new JsonObject();
        root.add("FenronorDefaultConfig", defaults);
        return root;
    }

    private JsonObject historical(String path, boolean active) {
        JsonObject h = new JsonObject();
        h.addProperty("Active", active);
        h.addProperty("Url", reportBaseUrl() + path);
        JsonObject o = new JsonObject();
        o.add("Historical", h);
        return o;
    }

    private void config(HttpExchange ex) throws IOException {
        String etag = "\"config-" + configBuild + "\"";
        ex.getResponseHeaders().set("ETag", etag);
        if (etag.equals(ex.getRequestHeaders().getFirst("If-None-Match"))) {
            ex.sendResponseHeaders(304, -1);
            ex.close();
            return;
        }
        send(ex, 200, remoteConfig().toString());
    }

    private void keep(HttpExchange ex, List<Received> into) throws IOException {
        Received r = read(ex);
        if (!"POST".equals(r.method()) && !"PUT".equals(r.method())) {
            send(ex, 405, "{}");
            return;
        }
        into.add(r);
        send(ex, 200, "{}");
    }

    /** Places within the radius of the asked point, nearest first. */
    private void poi(HttpExchange ex) throws IOException {
        Received r = read(ex);
        String q = r.query() == null ? "" : URLDecoder.decode(r.query(), StandardCharsets.UTF_8);
        Double lat = param(q, "lat", "latitude");
        Double lon = param(q, "lon", "lng", "longitude");
        double radius = param(q, "radius") != null ? param(q, "radius") : DEFAULT_RADIUS_M;
        if (lat == null || lon == null) {
            // The SDK fills its URL templates with String.format: take the first two decimals of path and query.
            Matcher m = Pattern.compile("-?\\d+\\.\\d+").matcher(r.path() + "?" + q);
            if (m.find()) lat = Double.parseDouble(m.group());
            if (m.find()) lon = Double.parseDouble(m.group());
        }
        if (lat == null || lon == null) {
            send(ex, 400, "{\"error\":\"no location\"}");
            return;
        }
        double la = lat, lo = lon;
        JsonArray pois = new JsonArray();
        PLACES.stream().filter(p -> distance(la, lo, p.lat(), p.lon()) <= radius)
                .sorted(Comparator.comparingDouble(p -> distance(la, lo, p.lat(), p.lon())))
                .forEach(p -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", p.id());
                    o.addProperty("name", p.name());
                    o.addProperty("category", p.category());
                    o.addProperty("lat", p.lat());
                    o.addProperty("lon", p.lon());
                    o.addProperty("distance", Math.round(distance(la, lo, p.lat(), p.lon())));
                    pois.add(o);
                });
        JsonObject body = new JsonObject();
        body.add("pois", pois);
        send(ex, 200, body.toString());
    }

    private static Double param(String query, String... names) {
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            for (String n : names) {
                if (pair.substring(0, eq).equalsIgnoreCase(n)) {
                    try {
                        return Double.parseDouble(pair.substring(eq + 1).trim());
                    } catch (NumberFormatException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Received read(HttpExchange ex) throws IOException {
        byte[] raw;
        try (InputStream in = ex.getRequestBody()) {
            raw = in.readAllBytes();
        }
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding")) && raw.length > 0) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(raw))) {
                raw = in.readAllBytes();
            }
        }
        return new Received(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(),
                ex.getRequestHeaders().getFirst("Content-Type"), raw);
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
